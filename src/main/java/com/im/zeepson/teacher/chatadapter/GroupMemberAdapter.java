/*
 * Shows chat group members as avatar cells, each with a delete icon that appears only in edit
 * mode. Edit mode is a single flag for the whole adapter. A long press on any avatar turns it on
 * and calls notifyDataSetChanged so that every visible cell redraws with its icon, and the owner
 * turns it off through setEditMode. Tapping a delete icon hands that cell's member to the
 * registered OnMemberDeleteListener. The adapter does not remove the member from its own list.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.DbGetChatGroupMembers;
import cn.com.evlario.www.multilib.utils.PicDecorator;

import com.im.zeepson.teacher.R;

import java.util.ArrayList;

public class GroupMemberAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    /**
     * One flag shared by every cell and read on each bind to decide whether the delete icon is
     * shown.
     */
    private boolean editMode = false;
    /**
     * May be null, and then taps on the delete icon do nothing.
     */
    private OnMemberDeleteListener deleteListener;

    ArrayList<DbGetChatGroupMembers> members;

    public GroupMemberAdapter(Context context, ArrayList<DbGetChatGroupMembers> members) {
        this.members = members;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setDeleteListener(OnMemberDeleteListener listener){
        this.deleteListener = listener;
    }

    /**
     * Receives the member shown in the cell whose delete icon was tapped.
     */
    public interface OnMemberDeleteListener{
        public void onDelete(DbGetChatGroupMembers member);
    }

    /**
     * Does not call notifyDataSetChanged, so visible cells keep their current icon state until the
     * list is redrawn.
     */
    public void setEditMode(boolean enabled){
        editMode = enabled;
    }

    public boolean isEditMode(){
        return editMode;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so that the delete listener sends the member currently bound to this cell.
        final DbGetChatGroupMembers member = members.get(position);
        GroupMemberHolder holder;

        if (convertView == null) {
            holder = new GroupMemberHolder();
            convertView = inflater.inflate(R.layout.item_fragment_group_head_icons,
                    null);
            holder.avatar = convertView.findViewById(R.id.id_group_horizontal_head_icon);
            holder.deleteIcon = convertView.findViewById(R.id.id_group_horizontal_delete_icon);
            holder.nameView = convertView.findViewById(R.id.id_group_horizontal_head_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberHolder) convertView.getTag();
        }

        // Sex "1" picks the boy placeholder, and any other value picks the girl placeholder, as in
        // GroupHeadAdapter.
        if (member.getSex().equals("1")) {
            PicDecorator.loadImage(context, PicDecorator.getDefaultAvatar(PicDecorator.Gender.Boy),
                    holder.avatar,
                    member.getImgUrl());
        } else {
            PicDecorator.loadImage(context, PicDecorator.getDefaultAvatar(PicDecorator.Gender.Girl),
                    holder.avatar,
                    member.getImgUrl());
        }
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only the first long press redraws the grid. Later presses in edit mode change
                // nothing. Returning true consumes the long press.
                if (!editMode){
                    editMode = true;
                    notifyDataSetChanged();
                }
                return true;
            }
        });

        // Visibility is set on every bind because a recycled cell may still show the icon state of
        // the other mode.
        if (editMode){
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap is ignored, and the member stays in the list.
                if (deleteListener != null){
                    deleteListener.onDelete(member);
                }
            }
        });
        holder.nameView.setText(member.getRealName());

        return convertView;
    }

    static class GroupMemberHolder {
        public ImageView avatar;
        public ImageView deleteIcon;
        public TextView nameView;
    }
}
