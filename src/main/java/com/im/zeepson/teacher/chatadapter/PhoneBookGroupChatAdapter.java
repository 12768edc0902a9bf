/*
 * Shows a list of ChatGroups in RecyclerView rows with an index header, the group name and the
 * group picture. onCreateViewHolder inflates item_phone_book_group_chat through inflateViewHolder,
 * and onBindViewHolder casts to GroupViewHolder and calls bindGroup. Headers rely on the list
 * being ordered so that entries with the same index are adjacent. Click and long-click callbacks
 * go to the GroupItemListener if one was set before binding.
 */
package com.im.zeepson.teacher.chatadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evlario.www.multilib.utils.PicDecorator;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.model.ChatGroups;
import com.im.zeepson.teacher.ui.base.BaseApplication;

import java.util.List;

public class PhoneBookGroupChatAdapter extends RecyclerView.Adapter{
    private GroupItemListener listener;
    /**
     * Backing list read by position; getItemCount returns its size.
     */
    private List<ChatGroups> groups = null;


    public PhoneBookGroupChatAdapter(List<ChatGroups> groups) {
        this.groups = groups;
    }

    public GroupViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_book_group_chat, parent, false);
        return new GroupViewHolder(view);
    }


    public void bindGroup(final GroupViewHolder holder, int position){
        ChatGroups group = this.groups.get(position);

        // The header shows only on the first row or where the index differs from the previous row:
        // for indices A, A, B it appears at positions 0 and 2. The previous entry's index must be
        // non-null, since equals is called on it.
        if (position != 0 && this.groups.get(position-1).getIndex().equals(group.getIndex())) {
            holder.indexView.setVisibility(View.GONE);
        }
        else {
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(group.getIndex());
        }
        holder.nameView.setText(group.getDbGetChatGroups().getGroupName());

        // A failure while loading the picture is printed and ignored, so the name set above still
        // shows.
        try {
            holder.avatarView.setVisibility(View.VISIBLE);
            PicDecorator.displayImage(BaseApplication.appContext, R.drawable.hiss_launcher,
                    holder.avatarView, group.getDbGetChatGroups().getPicUrl());

        }
        catch(Exception e) {
            e.printStackTrace();
        }

        if(listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when the event fires, so it follows the row after
                    // inserts or moves.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

    }

    public void setListener(GroupItemListener listener){
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder H = (GroupViewHolder) holder;
        bindGroup(H, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Caches the row's child views, found once when the holder is created.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView dividerView;

        public GroupViewHolder(View view) {
            super(view);
            indexView = (TextView) view.findViewById(R.id.id_adpter_reg1_index);
            avatarView = (ImageView) view.findViewById(R.id.id_adpter_reg1_avatar);
            nameView = (TextView) view.findViewById(R.id.id_adpter_reg1_name);
            dividerView = (TextView) view.findViewById(R.id.id_adpter_reg1_divider);
        }
    }

    /**
     * Callbacks receive the row's root view and its layout position.
     */
    public interface GroupItemListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
