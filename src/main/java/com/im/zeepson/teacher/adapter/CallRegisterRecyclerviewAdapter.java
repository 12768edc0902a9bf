/*
 * Shows a roll-call register: one row per student with number, name, sex, an attendance-state icon
 * and an avatar, grouped under class headers. A header appears only on the first row of each run
 * of equal grades, so the list must keep students of one grade next to each other or headers
 * repeat. Avatars load through Glide from the student's image URL, or fall back to a boy or girl
 * drawable chosen by sex. If a listener is set before rows are bound, taps and long presses report
 * the row's current layout position.
 */
package com.im.zeepson.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.GradeBean;

import java.util.List;

public class CallRegisterRecyclerviewAdapter extends RecyclerView.Adapter {
    private List<GradeBean> grades;
    private int layoutId;
    private Context context;

    /**
     * The list is kept by reference, and layoutId lets the same adapter inflate different row
     * layouts as long as they contain the ids RegisterViewHolder looks up.
     */
    public CallRegisterRecyclerviewAdapter( Context context, List<GradeBean> grades, int layoutId) {
        this.grades = grades;
        this.layoutId = layoutId;
        this.context = context;
    }

    public RegisterViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so layout parameters written on the root of the row
        // layout are not applied from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        RegisterViewHolder holder = new RegisterViewHolder(view);
        return holder;
    }

    /**
     * Read when each row is bound; rows bound while it is null get no click handlers, so set it
     * before the list is first shown.
     */
    private ItemClickListener listener;

    public void bindViewHolder(final RegisterViewHolder holder, int position) {
        GradeBean gradeBean = grades.get(position);
        // With grades A, A, B, rows 0 and 2 show the header and row 1 hides it. The header is set
        // visible again in the first branch because holders are reused. GONE also removes the
        // space the header would take.
        if (position==0||!grades.get(position-1).getGrade().equals(gradeBean.getGrade())){
            holder.className.setVisibility(View.VISIBLE);
            holder.className.setText(gradeBean.getGrade());
        }else {
            holder.className.setVisibility(View.GONE);

        }
        holder.studentNo.setText(gradeBean.getStudentInfoBean().getNo());
        holder.name.setText(gradeBean.getStudentInfoBean().getName());
        holder.sex.setText(gradeBean.getStudentInfoBean().getSex());
       String stateString = gradeBean.getStudentInfoBean().getState();
      // Each state code picks a status icon. A code that matches none leaves the icon unchanged on
      // this reused holder.
      if (stateString.equals("11")){//到勤
          holder.stateIcon.setImageResource(R.drawable.img03);
      }else if(stateString.equals("16")){ //缺勤
          holder.stateIcon.setImageResource(R.drawable.img04);
      }else if(stateString.equals("12")){ //迟到
          holder.stateIcon.setImageResource(R.drawable.img05);
      }else if(stateString.equals("15")){
          holder.stateIcon.setImageResource(R.drawable.img07);
      }else if(stateString.equals("14")){
          holder.stateIcon.setImageResource(R.drawable.img06);
      }else if(stateString.equals("13")){
          holder.stateIcon.setImageResource(R.drawable.img09);
      }else if(stateString.equals("17")){
          holder.stateIcon.setImageResource(R.drawable.img08);
      }
        // A head-image URL of length zero falls back to a drawable chosen by the sex text; the URL
        // must not be null here.
        if (gradeBean.getStudentInfoBean().getHealUrl().length()>0) {
            Glide.with(context).load(gradeBean.getStudentInfoBean().getHealUrl()).into(holder.avatar);
        }else {
            if (gradeBean.getStudentInfoBean().getSex().equals("男")){
                Glide.with(context).load(R.drawable.boy).into(holder.avatar);
            }else{
                Glide.with(context).load(R.drawable.girl).into(holder.avatar);
            }    
        }
        // Handlers are attached only while a listener exists, and they capture the holder rather
        // than the position so later moves are reported correctly.
        if (listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, layoutPosition);
                    }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning false leaves the long press unhandled, so releasing it can also
                    // trigger the click listener.
                    return false;
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener =  listener;
    }
    @Override
    public int getItemCount() {
        return grades.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders and always builds a
        // RegisterViewHolder.
        bindViewHolder((RegisterViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    class RegisterViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView studentNo;
        public TextView name;
        public TextView sex;
        public TextView className;
        public ImageView stateIcon;

        public RegisterViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_headurl);
            studentNo = (TextView) itemView.findViewById(R.id.tv_studentno);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            sex = (TextView) itemView.findViewById(R.id.tv_sex);
            className = (TextView) itemView.findViewById(R.id.class_name);
            stateIcon = (ImageView) itemView.findViewById(R.id.im_state);
        }
    }

    /**
     * Both callbacks receive the row view and its layout position at the time of the event.
     */
    public interface ItemClickListener{
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }
}
