/*
 * Shows chat group members as cells with an avatar and a name, recycling cells through a
 * GroupHeadHolder kept in the view tag. Each avatar loads from the member's image URL, with a
 * default picture chosen by the sex field, and the name comes from the member's real name. No
 * click handling is set on the cells.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.DbGetChatGroupMembers;
import cn.com.evlario.www.multilib.utils.PicDecorator;

import com.im.zeepson.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class GroupHeadAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    Context context;

    /**
     * The caller's list itself, not a copy.
     */
    ArrayList<DbGetChatGroupMembers> members;

    public GroupHeadAdapter(Context context, ArrayList<DbGetChatGroupMembers> members){
        this.members = members;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes if members are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DbGetChatGroupMembers member = members.get(position);
        GroupHeadHolder holder;

        if (convertView == null) {
            holder = new GroupHeadHolder();
            // Inflated without a parent view.
            convertView = inflater.inflate(R.layout.item_fragment_group_head_icons,
                    null);
            holder.avatar = convertView.findViewById(R.id.id_group_horizontal_head_icon);
            holder.nameView = convertView.findViewById(R.id.id_group_horizontal_head_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHeadHolder) convertView.getTag();
        }

        // Any exception while binding, such as a null sex or name, is printed, and the cell is
        // returned showing what it held before.
        try {
            // Sex "1" picks the boy placeholder. Every other value, including unknown codes, picks
            // the girl placeholder.
            if (member.getSex().equals("1")) {
                PicDecorator.loadImage(context, PicDecorator.getDefaultAvatar(PicDecorator.Gender.Boy),
                        holder.avatar,
                        member.getImgUrl());
            } else {
                PicDecorator.loadImage(context, PicDecorator.getDefaultAvatar(PicDecorator.Gender.Girl),
                        holder.avatar,
                        member.getImgUrl());
            }
            holder.nameView.setText(member.getRealName());

        } catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    static class GroupHeadHolder {
        public RoundedImageView avatar;
        public TextView nameView;
    }
}
