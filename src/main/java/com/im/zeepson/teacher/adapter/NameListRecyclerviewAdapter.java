/*
 * Shows a plain name list of students grouped by class, with number, name, sex and avatar, and no
 * click handling. Data and the Glide context arrive through setData, not the constructor, so
 * setData must run before the RecyclerView asks for the item count. A class header is shown only
 * when the grade differs from the previous row. An empty image URL selects a boy or girl drawable
 * by sex text; otherwise Glide loads the URL.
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

import java.util.ArrayList;
import java.util.List;

public class NameListRecyclerviewAdapter extends RecyclerView.Adapter {

    private List<GradeBean> grades;
    private Context context;

    public NameViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so layout parameters on the root of name_list_normal
        // are not taken from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_list_normal, null);
        NameViewHolder holder = new NameViewHolder(view);
        return holder;
    }
    /**
     * The list is kept by reference and nothing here notifies the RecyclerView, so a caller
     * replacing data after it is attached must call notifyDataSetChanged.
     */
    public void setData(Context context, ArrayList<GradeBean> grades) {
        this.grades = grades;
        this.context = context;
    }

    public void bindViewHolder(final NameViewHolder holder, int position) {
        GradeBean gradeBean = grades.get(position);
        //判断班级是否为同一个班级 不是则显示不同
        if (position==0||!grades.get(position-1).getGrade().equals(gradeBean.getGrade())){
            // Setting VISIBLE again matters because a reused holder may have been hidden for a row
            // lower in a group.
            holder.className.setVisibility(View.VISIBLE);
            holder.className.setText(gradeBean.getGrade());
        }else {
            holder.className.setVisibility(View.GONE);

        }
        holder.studentNo.setText(gradeBean.getStudentInfoBean().getNo());
        holder.name.setText(gradeBean.getStudentInfoBean().getName());
        holder.sex.setText(gradeBean.getStudentInfoBean().getSex());

        // The URL must not be null; an empty one uses a local drawable set directly, without going
        // through Glide.
        if (gradeBean.getStudentInfoBean().getHealUrl().isEmpty()){
            //判断性别 选择不同的头像
            if (gradeBean.getStudentInfoBean().getSex().equals("男")){
                holder.avatar.setImageResource(R.drawable.boy);
            }else {
                holder.avatar.setImageResource(R.drawable.girl);
            }
        }else {
            Glide.with(context).load(gradeBean.getStudentInfoBean().getHealUrl()).into(holder.avatar);

        }
    }

    @Override
    public int getItemCount() {
        // This throws if setData has not been called yet, because grades starts out null.
        return grades.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class NameViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView studentNo;
        public TextView name;
        public TextView sex;
        public TextView className;


        public NameViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_headurl);
            studentNo = (TextView) itemView.findViewById(R.id.tv_studentno);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            sex = (TextView) itemView.findViewById(R.id.tv_sex);
            className = (TextView) itemView.findViewById(R.id.class_name);

        }
    }
}
