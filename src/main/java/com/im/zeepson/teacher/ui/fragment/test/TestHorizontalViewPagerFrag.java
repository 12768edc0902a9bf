/*
 * Shows one student's page inside HorizontalFragment's pager and lets the teacher enter that
 * student's score. onCreate reads year, sportNo, position and the student from the inherited
 * fragmentBundle. onCreateView binds the views and calls bindData, which fills in name, score,
 * sex, number, photo and level icon and attaches the score click handler. Tapping the score either
 * shows a toast for certain test and sex pairs or opens a score dialog near the top of the screen.
 * Whatever the dialog returns is written into the score text.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.PicDecorator;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.response.GetSearchExamClassRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.BmiInputDialog;
import com.im.zeepson.teacher.ui.view.ScoreInputDialog;

public class TestHorizontalViewPagerFrag extends BaseFragment {
    @BindView(R.id.ll_score)
    LinearLayout ll_score;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_headurl)
    ImageView iv_headUrl;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_student_no)
    TextView tv_student_no;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    private String year;
    private String sportNo;
    private GetSearchExamClassRS.DataBean.ListBean student;
    private int position;

    /**
     * Expects student to be set by onCreate with non-null sex and level, because both are compared
     * with equals.
     */
    private void bindData() {
        tv_name.setText(student.getRealName());
        tv_score.setText(student.getRealAchievement());
        // A sex code of "1" gets the first label; any other value, including "2", gets the second.
        if(student.getSex().equals("1"))
            tv_sex.setText("男");
        else
            tv_sex.setText("女");
        tv_student_no.setText(student.getStudentNo());
        // With no head URL, a built-in picture is chosen by sex and an empty URL is passed;
        // otherwise the student's URL is loaded, with the logo drawable also handed to
        // PicDecorator.
        if(student.getHeadUrl() == null || student.getHeadUrl().isEmpty())
            if(student.getSex().equals("1"))
                PicDecorator.loadImage(getContext(), R.drawable.boy, iv_headUrl, "");
            else
                PicDecorator.loadImage(getContext(), R.drawable.girl, iv_headUrl, "");
        else
            PicDecorator.loadImage(getContext(), R.drawable.logo, iv_headUrl, student.getHeadUrl());

        // Levels "0" to "3" and the literal not-tested text each map to an icon; any other value
        // leaves iv_level showing what the layout defines.
        if(student.getLevel().equals("0")){
            iv_level.setImageResource(R.drawable.excellent);
        }else if(student.getLevel().equals("1")){
            iv_level.setImageResource(R.drawable.good);
        }else if(student.getLevel().equals("2")){
            iv_level.setImageResource(R.drawable.pass);
        }else if(student.getLevel().equals("3")){
            iv_level.setImageResource(R.drawable.unpass);
        }else if(student.getLevel().equals("未考")){
            iv_level.setImageResource(R.drawable.unexam);
        }

        ll_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These sportNo and sex code pairs only show a toast and open no dialog; each pair
                // is checked before the generic dialog branch.
                if(sportNo.equals("5")&&student.getSex().equals("2")){
                    BaseApplication.showToast("1000米跑为男生项目,此人为女生");
                }else if(sportNo.equals("7")&&student.getSex().equals("1")){
                    BaseApplication.showToast("800米跑为女生项目,此人为男生");
                }else if(sportNo.equals("6")&&student.getSex().equals("1")){
                    BaseApplication.showToast("仰卧起坐为女生测试项目,此人为男生");
                }else if(sportNo.equals("8")){
                        BmiInputDialog dialog = new BmiInputDialog((HomeActivity) getActivity(), getContext(), R.style.testScoreDialog,student.getStudentId(),year, sportNo, student.getStudentNo(), student.getUploadId(),position,student.getSex());
                        dialog.setListener(new BmiInputDialog.BmiResultListener() {
                            @Override
                            public void onResult(String result) {
                                tv_score.setText(result);
                            }
                        });
                        // Anchors the dialog to the top of the window, pushed down by 150 dp
                        // converted to pixels for the current screen.
                        Window window = dialog.getWindow();
                        //设置dialog靠上显示
                        WindowManager.LayoutParams lp = window.getAttributes();
                        window.setGravity(Gravity.TOP);
                        lp.y = dpToPx(getContext(),150);
                        window.setAttributes(lp);
                        dialog.show();
                }else {
                    ScoreInputDialog dialog = new ScoreInputDialog((HomeActivity) getActivity(), getContext(), R.style.testScoreDialog,student.getStudentId(),year, sportNo, student.getStudentNo(), student.getUploadId(),position);
                    dialog.setListener(new ScoreInputDialog.ScoreResultListener() {
                        @Override
                        public void onResult(String result) {
                            tv_score.setText(result);
                        }
                    });
                    Window window = dialog.getWindow();
                    //设置dialog靠上显示
                    WindowManager.LayoutParams lp = window.getAttributes();
                    window.setGravity(Gravity.TOP);
                    lp.y = dpToPx(getContext(),150);
                    window.setAttributes(lp);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel: 150 dp at density 2.0 gives 300
     * + 0.5 = 300.5, truncated to 300.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static TestHorizontalViewPagerFrag newInstance(FragmentBundle data){
        TestHorizontalViewPagerFrag fragment = new TestHorizontalViewPagerFrag();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT",data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments are unpacked here so they are in place before onCreateView calls bindData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        year = fragmentBundle.getBundle().getString("year");
        sportNo = fragmentBundle.getBundle().getString("sportNo");
        position = fragmentBundle.getBundle().getInt("position");
        student = (GetSearchExamClassRS.DataBean.ListBean) fragmentBundle.getBundle().getParcelable("studentInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_horizontal_viewpager,container,false);
        // Views must be bound before bindData, which writes into every bound field.
        ButterKnife.bind(this,view);
        bindData();
        return view;
    }
}
