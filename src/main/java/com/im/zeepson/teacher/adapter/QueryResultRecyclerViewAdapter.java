/*
 * Shows attendance query results: one row per student with a class header on the first row of each
 * grade, an avatar, number, name, sex, and a state line. The state line joins the text label for
 * the student's state code, from stateToText, with the student's status-count string. Avatars come
 * from the image URL through Glide, or from a boy or girl drawable when the URL is empty. Rows of
 * one grade must sit next to each other for headers to appear once per grade.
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
import com.im.zeepson.teacher.bean.GradeQueryBean;

import java.util.List;

public class QueryResultRecyclerViewAdapter extends RecyclerView.Adapter {
    private List<GradeQueryBean> items;
    private int layoutId;
    private Context context;

    /**
     * Keeps the list by reference, and uses layoutId so any row layout with the ids the holder
     * looks up can be used.
     */
    public QueryResultRecyclerViewAdapter( Context context, List<GradeQueryBean> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
    }

    public QueryResultViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the row's root are not applied from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        QueryResultViewHolder holder = new QueryResultViewHolder(view);
        return holder;
    }
    /**
     * Maps seven state codes to labels: 11 present, 16 absent, 12 late, 15 sick leave, 14 personal
     * leave, 13 left early, 17 official leave. A null code throws, because equals is called on it.
     */
    public  String stateToText(String state){
        if (state.equals("11")){
            return "到勤";
        }else  if (state.equals("16")){
            return "缺勤";
        }else  if (state.equals("12")){
            return "迟到";
        }else  if (state.equals("15")){
            return "病假";
        }else  if (state.equals("14")){
            return "事假";
        }else  if (state.equals("13")){
            return "早退";
        }
        else  if (state.equals("17")){
            return "公假";
        }
        // For any other code the result is null, and the string concatenation in bindViewHolder
        // shows it as the text "null" before the count.
        return null;
    }
    public void bindViewHolder(final QueryResultViewHolder holder, int position) {
        GradeQueryBean data = items.get(position);
        //判断班级是否为同一个班级 不是则显示不同
        if (position==0||!items.get(position-1).getGrade().equals(data.getGrade())){
            holder.className.setVisibility(View.VISIBLE);
            holder.className.setText(data.getGrade());
        }else {
            holder.className.setVisibility(View.GONE);
        }
        //头像
        if (!data.getStudentInfoBean().getHealUrl().isEmpty()){
            Glide.with(context).load(data.getStudentInfoBean().getHealUrl()).into(holder.avatar);
        }else {
            if (data.getStudentInfoBean().getSex().equals("男")){
                Glide.with(context).load(R.drawable.boy).into(holder.avatar);
            }else {
                Glide.with(context).load(R.drawable.girl).into(holder.avatar);
            }
        }

        holder.studentNo.setText(data.getStudentInfoBean().getNo());
        holder.name.setText(data.getStudentInfoBean().getName());
        holder.sex.setText(data.getStudentInfoBean().getSex());
           String stateString = data.getStudentInfoBean().getState();
         String stateCounts = data.getStudentInfoBean().getStatusCounts();
        String state = stateToText(stateString);
        // The label comes first and the count follows with no separator, e.g. state "12" and count
        // "2" give 迟到2 (late, 2).
        holder.stateView.setText(state+ stateCounts);
        }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((QueryResultViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Every row layout passed as layoutId must contain these six ids, or the fields stay null and
     * binding fails.
     */
    class QueryResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView studentNo;
        public TextView name;
        public TextView sex;
        public TextView className;
        public TextView stateView;

        public QueryResultViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_headurl);
            studentNo = (TextView) itemView.findViewById(R.id.tv_studentno);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            sex = (TextView) itemView.findViewById(R.id.tv_sex);
            className = (TextView) itemView.findViewById(R.id.class_name);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
