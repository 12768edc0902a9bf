/*
 * Binds entries of a JSONArray to moment rows, showing an avatar, a creation time and a real name
 * for each. The create and bind callbacks forward to createMomentViewHolder and bindViewHolder,
 * and MyViewHolder gets its views through ButterKnife binding. The content text and picture grid
 * in the holder are not filled by this adapter.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.DateUtil;
import cn.com.evlario.www.multilib.utils.PicDecorator;

import com.im.zeepson.teacher.R;

import java.util.TimeZone;

import org.json.JSONArray;

public class MomentsInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    private JSONArray items;

    public MomentsInfoAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    public MyViewHolder createMomentViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the adapter's own context, not the parent's.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_personal_info_moment, parent, false));
    }

    public void bindViewHolder(MyViewHolder holder, int position) {
        try {
            String img = items.getJSONObject(position).getString("headUrl");
            // The headUrl value is passed to PicDecorator as the image source, with 0 as its
            // second argument.
            PicDecorator.loadImage(context, 0,holder.image,img);


            // createTime is read as a long and shown in the device's default time zone in the
            // yyyy-MM-dd HH:mm:ss format.
            Long alarmTime = items.getJSONObject(position).getLong("createTime");
            holder.textTime.setText(DateUtil.formatTime(alarmTime, "yyyy-MM-dd HH:mm:ss", TimeZone.getDefault()));


            String username = items.getJSONObject(position).getString("realName");
            holder.textName.setText(username);
        } catch (Exception e) {
            // The reads stop at the first failing key. If createTime is missing, the avatar is
            // already set, but time and name keep whatever the recycled row showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives 0 instead of failing. The empty check returns 0, which length() would
        // give anyway.
        return items == null || items.length() == 0 ? 0 : items.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_sns_moments_avatar)
        ImageView image;
        @BindView(R.id.id_sns_moments_name)
        TextView textName;
        @BindView(R.id.id_sns_moments_time)
        TextView textTime;
        @BindView(R.id.id_sns_moments_content)
        TextView textContent;
        @BindView(R.id.id_sns_moments_gridview)
        GridView momentsGridView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMomentViewHolder(parent, viewType);
    }
}
