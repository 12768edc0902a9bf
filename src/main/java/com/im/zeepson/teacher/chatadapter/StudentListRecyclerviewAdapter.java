/*
 * Lists GradeBean entries as student rows under grade headers, using the course_check_student
 * layout. onCreateViewHolder inflates through inflateViewHolder, and onBindViewHolder calls
 * bindStudent. bindStudent sets the header, avatar, student number, name and sex from the entry's
 * StudentInfoBean. Headers assume the list is ordered so that equal grades are adjacent.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.GradeBean;

import java.util.List;

public class StudentListRecyclerviewAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Backing list read by position; getItemCount returns its size.
     */
    private List<GradeBean> grades = null;

    public StudentListRecyclerviewAdapter(Context context, List<GradeBean> grades) {
        this.context = context;
        this.grades = grades;
    }

    public StudentViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_check_student, null);
        return new StudentViewHolder(view);
    }

    public void bindStudent(StudentViewHolder holder, int position){
        GradeBean gradeBean = grades.get(position);
        // The grade header shows only on the first row or where the grade differs from the
        // previous row: grades X, X, Y show it at positions 0 and 2.
        if (position != 0 && grades.get(position-1).getGrade().equals(gradeBean.getGrade())) {
            holder.gradeView.setVisibility(View.GONE);
        }
        else {
            holder.gradeView.setVisibility(View.VISIBLE);
            holder.gradeView.setText(gradeBean.getGrade());
        }
        // A non-empty head URL is loaded with Glide using the adapter's context; getHealUrl must
        // be non-null.
        if (!gradeBean.getStudentInfoBean().getHealUrl().isEmpty()) {
            Glide.with(context).load(gradeBean.getStudentInfoBean().getHealUrl()).into(holder.avatarView);}
        else{
            // Without a URL, the sex is logged at error level and compared with the literal "男". A
            // match gives the boy drawable and anything else gives girl; the same sex text is then
            // shown in sexView below.
            Log.e("sex", gradeBean.getStudentInfoBean().getSex());
            if(gradeBean.getStudentInfoBean().getSex().equals("男")){
                holder.avatarView.setImageResource(R.drawable.boy);
            }else{
                holder.avatarView.setImageResource(R.drawable.girl);
            }
        }
        holder.numberView.setText(gradeBean.getStudentInfoBean().getNo());
        holder.nameView.setText(gradeBean.getStudentInfoBean().getName());
        holder.sexView.setText(gradeBean.getStudentInfoBean().getSex());
    }


    @Override
    public int getItemCount() {
        return grades.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentViewHolder H = (StudentViewHolder) holder;
        bindStudent(H, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Finds each child view once when the holder is created.
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView numberView;
        public TextView nameView;
        public TextView sexView;
        public TextView gradeView;
        public StudentViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.iv_headurl);
            numberView = (TextView) view.findViewById(R.id.tv_studentno);
            nameView = (TextView) view.findViewById(R.id.tv_studnet_name);
            sexView = (TextView) view.findViewById(R.id.tv_sex);
            gradeView = (TextView) view.findViewById(R.id.class_name);
        }
    }
}
