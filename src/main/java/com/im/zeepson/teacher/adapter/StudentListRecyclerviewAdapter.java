/*
 * Binds GradeBean entries to student rows in a RecyclerView, showing a grade header above the
 * first student of each run of equal grades. Each row also shows the avatar, student number, name
 * and sex taken from the bean's student info.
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

public class StudentListRecyclerviewAdapter extends RecyclerView.Adapter<StudentListRecyclerviewAdapter.StudentViewHolder> {
    private List<GradeBean> grades;
    private Context context;

    public StudentListRecyclerviewAdapter (Context context,List<GradeBean> beans){
        this.grades = beans;
        this.context = context;
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_check_student,null);
        return new StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentViewHolder holder, int position) {
        GradeBean bean = this.grades.get(position);
        // Only the first student of each grade shows the grade header
        if (position!=0&&grades.get(position-1).getGrade().equals(bean.getGrade())){
            holder.grade.setVisibility(View.GONE);
        } else {
            holder.grade.setVisibility(View.VISIBLE);
            holder.grade.setText(bean.getGrade());
        }
        // getHealUrl() must be non-null. A non-empty URL is loaded with Glide; otherwise a
        // placeholder is chosen by sex, where only "男" gets the boy drawable and every other value
        // gets the girl one.
        if (!bean.getStudentInfoBean().getHealUrl().isEmpty()){
            Glide
                    .with(context)
                    .load(bean.getStudentInfoBean().getHealUrl())
                    .into(holder.avatar);
        }else {
            if (bean.getStudentInfoBean().getSex().equals("男")){
                holder.avatar.setImageResource(R.drawable.boy);
            }else {
                holder.avatar.setImageResource(R.drawable.girl);
            }
        }
        holder.number.setText(bean.getStudentInfoBean().getNo());
        holder.studentName.setText(bean.getStudentInfoBean().getName());
        holder.sex.setText(bean.getStudentInfoBean().getSex());
    }

    @Override
    public int getItemCount() {
        return this.grades.size();
    }

    /**
     * Finds the five row views once per inflated row, so binding only sets content.
     */
    class StudentViewHolder extends RecyclerView.ViewHolder{
        public ImageView avatar;
        public TextView number;
        public TextView studentName;
        public TextView sex;
        public TextView grade;

        public StudentViewHolder(View view){
            super(view);
            this.avatar = (ImageView)view.findViewById(R.id.iv_headurl);
            this.number = (TextView) view.findViewById(R.id.tv_studentno);
            this.studentName = (TextView) view.findViewById(R.id.tv_studnet_name);
            this.sex = (TextView) view.findViewById(R.id.tv_sex);
            this.grade = (TextView) view.findViewById(R.id.class_name);
        }
    }

}
