/*
 * Lists students for score entry in a RecyclerView; each row shows avatar, name, sex, student
 * number, current achievement and a level icon. Tapping a row's score area opens an input dialog
 * for that student, year and sportNo, unless the sport and the student's sex conflict, in which
 * case a toast is shown instead. Sport "8" opens BmiInputDialog and every other allowed sport
 * opens ScoreInputDialog. Either dialog reports back through a listener that rewrites the row's
 * score text.
 */
package com.im.zeepson.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.base.BaseManager;
import cn.com.evlario.www.multilib.utils.PicDecorator;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.response.GetSearchExamClassRS.DataBean.ListBean;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.view.BmiInputDialog;
import com.im.zeepson.teacher.ui.view.ScoreInputDialog;

import java.util.ArrayList;

public class TestInputRecyclerviewAdapter extends RecyclerView.Adapter<TestInputRecyclerviewAdapter.TestInputViewHolder> {
    private ArrayList<ListBean> items;
    private HomeActivity activity;
    private Context context;
    /**
     * year and sportNo are fixed per adapter and passed into every dialog it opens.
     */
    private String year;
    private String sportNo;

    /**
     * Rounds to the nearest pixel for positive values: 150 dp at density 2.0 gives 300.5,
     * truncated to 300; at density 1.5 it gives 225.
     */
    public static int dipToPx(Context context, float dip) {
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        int px = (int) (dip * d.density + 0.5f);
        return px;
    }

    public TestInputRecyclerviewAdapter(HomeActivity activity, Context context, ArrayList<ListBean> beans, String year, String sportNo){
        this.items = beans;
        this.activity = activity;
        this.context = context;
        this.year = year;
        this.sportNo = sportNo;
    }

    @Override
    public TestInputViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_input_item,parent,false);
        return new TestInputViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TestInputViewHolder holder, final int position) {
        final ListBean item = items.get(position);
        // A null or empty head URL falls back to a placeholder by sex code, "1" for the boy
        // drawable and any other code for the girl one; with a URL, the logo drawable is passed
        // along with it.
        if (item.getHeadUrl()!=null && !item.getHeadUrl().isEmpty()){
            PicDecorator.displayImage(context,R.drawable.logo,holder.avatar,item.getHeadUrl());
        } else {
            if (item.getSex().equals("1")){
                PicDecorator.displayImage(context,R.drawable.boy,holder.avatar,"");
            }else {
                PicDecorator.displayImage(context,R.drawable.girl,holder.avatar,"");
            }
        }

        holder.name.setText(item.getRealName());
        // Sex code "1" is shown as 男 (male) and any other code as 女 (female).
        if (item.getSex().equals("1")){
            holder.sex.setText("男");
        } else {
            holder.sex.setText("女");
        }
        holder.score.setText(item.getRealAchievement());
        // Codes "0" to "3" map to the excellent, good, pass and unpass icons, and "未考" (not
        // tested), null or empty to unexam; any other value leaves the icon from the recycled
        // row's previous bind.
        if (item.getLevel()!=null&&!item.getLevel().equals("")){
            if (item.getLevel().equals("0")){
                holder.levelIcon.setImageResource(R.drawable.excellent);
            }else if (item.getLevel().equals("1")){
                holder.levelIcon.setImageResource(R.drawable.good);
            }else if (item.getLevel().equals("2")){
                holder.levelIcon.setImageResource(R.drawable.pass);
            }else if (item.getLevel().equals("3")){
                holder.levelIcon.setImageResource(R.drawable.unpass);
            }else if (item.getLevel().equals("未考")){
                holder.levelIcon.setImageResource(R.drawable.unexam);
            }
        }else {
            holder.levelIcon.setImageResource(R.drawable.unexam);
        }

        holder.studentNo.setText(item.getStudentNo());
        // The listener captures this bind's item, holder and position; a later bind of the same
        // view replaces it.
        holder.scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Per the messages, sport "5" (1000 m run) and "4" (pull-ups) are refused for sex
                // "2", and "7" (800 m run) and "6" (sit-ups) for sex "1"; a refusal shows a toast
                // and opens no dialog.
                if (sportNo.equals("5")&&item.getSex().equals("2")){
                    BaseApplication.showShortToast("1000米跑为男生项目,此人为女生");
                }else if (sportNo.equals("7")&&item.getSex().equals("1")){
                    BaseApplication.showShortToast("800米跑为女生项目,此人为男生");
                }else if (sportNo.equals("6")&&item.getSex().equals("1")){
                    BaseApplication.showShortToast("仰卧起坐为女生测试项目,此人为男生");
                }else if (sportNo.equals("4")&&item.getSex().equals("2")){
                    BaseApplication.showShortToast("引体向上为男生测试项目,此人为女生");
                }else {
                    // Only the BMI dialog also receives the student's sex.
                    if (sportNo.equals("8")){
                        BmiInputDialog dialog = new BmiInputDialog(activity,context,R.style.testScoreDialog,item.getStudentId(),year,sportNo,item.getStudentNo(),item.getUploadId(),position,item.getSex());
                        dialog.setListener(new BmiInputDialog.BmiResultListener() {
                            @Override
                            public void onResult(String result) {
                                // Only the visible text changes here; this adapter does not write
                                // the result into the ListBean.
                                holder.score.setText(result);
                            }
                        });
                        // The window is pinned to the top and pushed down 150 dp; the attributes
                        // must be set back on the window for the offset to take effect.
                        Window dialogWindow = dialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.TOP);//可以设置显示的位置
                        lp.y=dipToPx(BaseManager.getContext(),150);
                        dialogWindow.setAttributes(lp);
                        dialog.show();
                    }else {
                        ScoreInputDialog dialog = new ScoreInputDialog(activity,context,R.style.testScoreDialog,item.getStudentId(),year,sportNo,item.getStudentNo(),item.getUploadId(),position);
                        dialog.setListener(new ScoreInputDialog.ScoreResultListener() {
                            @Override
                            public void onResult(String result) {
                                holder.score.setText(result);
                            }
                        });
                        // Same placement as the BMI dialog, with dp converted through this
                        // adapter's context.
                        Window dialogWindow = dialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.TOP);//可以设置显示的位置
                        lp.y=dipToPx(context,150);
                        dialogWindow.setAttributes(lp);
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TestInputViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        TextView score;
        TextView name;
        TextView sex;
        TextView studentNo;
        ImageView levelIcon;
        LinearLayout scoreLayout;

        public TestInputViewHolder(View view){
            super(view);
            this.levelIcon = (ImageView)view.findViewById(R.id.iv_level);
            this.score = (TextView) view.findViewById(R.id.tv_score);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.sex = (TextView) view.findViewById(R.id.tv_sex);
            this.studentNo = (TextView) view.findViewById(R.id.tv_student_no);
            this.avatar = (ImageView)view.findViewById(R.id.iv_headurl);
            this.scoreLayout = (LinearLayout) view.findViewById(R.id.ll_score);
        }
    }
}
