/*
 * Shows test results in a RecyclerView: each row gets the labelled achievement and score, name,
 * student number, a sex badge, a level icon and an avatar. Every field is read from the
 * TestScoreBean at the bound position, and only the view lookups are cached.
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
import com.im.zeepson.teacher.bean.TestScoreBean;

import java.util.ArrayList;

public class TestScoreRecyclerViewAdapter extends RecyclerView.Adapter<TestScoreRecyclerViewAdapter.ScoreViewHolder> {
    private Context context;

    /**
     * Starts empty but is replaced by the constructor's list, which is held by reference.
     */
    ArrayList<TestScoreBean> scores = new ArrayList<>();

    public TestScoreRecyclerViewAdapter(Context context,ArrayList<TestScoreBean> beans){
        this.scores = beans;
        this.context = context;
    }

    @Override
    public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_score_item,parent,false);
        return new ScoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScoreViewHolder holder, int position) {
        // 成绩 labels the achievement and 分数 the score, each as a fixed prefix followed by the
        // bean's value.
        holder.achievement.setText("成绩:"+this.scores.get(position).getRealAchievement());
        holder.realName.setText(this.scores.get(position).getRealName());
        holder.score.setText("分数:"+this.scores.get(position).getScore());
        // Sex code "1" (male) gets the img800 background and any other code gets img801.
        if (this.scores.get(position).getSex().equals("1")){
            //男
            holder.sexView.setBackgroundResource(R.drawable.img800);
        } else {
            holder.sexView.setBackgroundResource(R.drawable.img801);
        }
        holder.studentNo.setText(this.scores.get(position).getStudentNo());
        // getLevel() must be non-null. Codes "0" to "3" pick excellent, good, pass and unpass, and
        // "未考" picks unexam; any other value, including an empty string, leaves a recycled row's
        // previous icon.
        if (this.scores.get(position).getLevel().equals("0")){
            holder.levelIcon.setImageResource(R.drawable.excellent);
        }else if (this.scores.get(position).getLevel().equals("1")){
            holder.levelIcon.setImageResource(R.drawable.good);
        }else if (this.scores.get(position).getLevel().equals("2")){
            holder.levelIcon.setImageResource(R.drawable.pass);
        }else if (this.scores.get(position).getLevel().equals("3")){
            holder.levelIcon.setImageResource(R.drawable.unpass);
        }else if (this.scores.get(position).getLevel().equals("未考")){
            holder.levelIcon.setImageResource(R.drawable.unexam);
        }
        // getHeadUrl() must be non-null; a non-empty URL is loaded by Glide, and an empty one
        // falls back to the boy avatar for sex "1" and the girl avatar otherwise.
        if (!this.scores.get(position).getHeadUrl().isEmpty()){
            Glide
                    .with(this.context)
                    .load(this.scores.get(position).getHeadUrl())
                    .into(holder.headImage);
        } else {
            if (this.scores.get(position).getSex().equals("1")){
                holder.headImage.setImageResource(R.drawable.boy);
            } else {
                holder.headImage.setImageResource(R.drawable.girl);
            }
        }
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    /**
     * Holds the seven row views, found once per inflated row.
     */
    class ScoreViewHolder extends RecyclerView.ViewHolder{
        ImageView headImage;
        TextView achievement;
        TextView realName;
        TextView score;
        TextView sexView;
        TextView studentNo;
        ImageView levelIcon;

        public ScoreViewHolder(View view){
            super(view);
            this.headImage = (ImageView)view.findViewById(R.id.iv_headurl);
            this.achievement = (TextView) view.findViewById(R.id.tv_realAchievement);
            this.realName = (TextView) view.findViewById(R.id.tv_realName);
            this.score = (TextView) view.findViewById(R.id.tv_score);
            this.sexView = (TextView) view.findViewById(R.id.tv_sex);
            this.studentNo = (TextView) view.findViewById(R.id.tv_studentNo);
            this.levelIcon = (ImageView) view.findViewById(R.id.iv_level);
        }
    }
}
