/*
 * Shows each StudentListBean as a round avatar in a RecyclerView, using the student_head layout.
 * onBindViewHolder casts to StudentHeadViewHolder and calls bindHead. bindHead loads the head URL
 * with Glide or, when that URL is empty, falls back to a drawable chosen by sex.
 */
package com.im.zeepson.teacher.chatadapter;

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

    private Context context;
    /**
     * Read by position in bindHead; getItemCount returns its size.
     */
    ArrayList<StudentListBean> students;

    public StudentHeadViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_head, null);
        return new StudentHeadViewHolder(view);
    }

    public void bindHead(StudentHeadViewHolder holder, int position){

        // getHealUrl must be non-null because isEmpty is called on it; an empty string selects a
        // local drawable instead of a Glide load.
        if(!students.get(position).getHealUrl().isEmpty()){
            Glide.with(holder.avatar.getContext()).load(students.get(position).getHealUrl()).into(holder.avatar);
        }
        else {
            // Sex "1" selects the boy drawable, and any other value selects girl; getSex must be
            // non-null here.
            if(students.get(position).getSex().equals("1")){
                holder.avatar.setImageResource(R.drawable.boy);
            }else{
                holder.avatar.setImageResource(R.drawable.girl);
            }
        }
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentHeadViewHolder H = (StudentHeadViewHolder) holder;
        bindHead(H, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    /**
     * Finds the round image view once when the holder is created.
     */
    public class StudentHeadViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatar;

        public StudentHeadViewHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.iv_student_head);
        }
    }
}
