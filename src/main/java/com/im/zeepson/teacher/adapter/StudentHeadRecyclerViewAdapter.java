/*
 * Shows a row of rounded student avatars, one per StudentListBean. When a student's image URL is
 * empty, a built-in drawable is chosen from the sex code; otherwise Glide loads the URL into the
 * image. The list and the Glide context are given to the constructor and kept by reference. As
 * usual, RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createHolder and bindViewHolder.
 */
package com.im.zeepson.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.StudentListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class StudentHeadRecyclerViewAdapter extends RecyclerView.Adapter {
     ArrayList<StudentListBean> students;
    private Context context;

    public StudentHeadRecyclerViewAdapter(Context context, ArrayList<StudentListBean> students) {
        this.students = students;
        this.context = context;
    }
    public StudentHeadViewHolder createHolder(ViewGroup parent, int viewType){
        // Inflated without a parent, so the root layout parameters in student_head are not applied
        // from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_head, null);
        StudentHeadViewHolder holder = new StudentHeadViewHolder(view);
        return holder;
    }
    public void bindViewHolder(final StudentHeadViewHolder holder, int position){
        // The URL must not be null, because isEmpty is called on it directly.
        if (students.get(position).getHealUrl().isEmpty()){
            // Sex here is a code, not text as in the other adapters; any value other than "1",
            // empty included, selects the girl drawable.
            if (students.get(position).getSex().equals("1")){//性别：男是1
                holder.avatar.setImageResource(R.drawable.boy);
            }else {
                holder.avatar.setImageResource(R.drawable.girl);
            }

        }else {
            Glide.with(context).load(students.get(position).getHealUrl()).into(holder.avatar);

        }
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((StudentHeadViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    /**
     * The iv_student_head view in the layout must be a RoundedImageView, or the cast in this
     * constructor throws.
     */
    public class StudentHeadViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        public StudentHeadViewHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.iv_student_head);
        }
    }
}
