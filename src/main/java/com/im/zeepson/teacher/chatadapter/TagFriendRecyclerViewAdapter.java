/*
 * Shows a list of DbGetFriends as selectable rows with a first-letter header, a divider, the name,
 * a check mark and an avatar, built from the item_phone_book_tag_create layout. onBindViewHolder
 * casts to FriendViewHolder and calls bindFriend. Each friend's check flag is kept on its
 * DbGetFriends object: a click flips the flag and swaps the check image, and every bind redraws
 * the image from the flag, so the selection survives recycling. The header and divider logic
 * assume the list is ordered so that equal first letters are adjacent.
 */
package com.im.zeepson.teacher.chatadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.utils.PicDecorator;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.base.BaseApplication;

import java.util.List;

public class TagFriendRecyclerViewAdapter extends RecyclerView.Adapter{


    private static final String TAG = TagFriendRecyclerViewAdapter.class.getSimpleName();
    private FriendItemListener listener;
    /**
     * Clicks write their check flags into these same objects.
     */
    private List<DbGetFriends> friends = null;



    public TagFriendRecyclerViewAdapter(List<DbGetFriends> friends) {
        this.friends = friends;
    }

    public FriendViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_book_tag_create, parent, false);
        return new FriendViewHolder(view);
    }

    public void bindFriend(final FriendViewHolder holder, int position) {
        // Any exception, such as a null first letter, is printed and swallowed, which leaves the
        // row partly bound.
        try {
            final DbGetFriends friend = friends.get(position);

            //如果是第一位, 或者和前一位的索引不同就显示
            if (position != 0 && this.friends.get(position-1).getFirstLetter().equals(friend.getFirstLetter())) {
                holder.indexView.setVisibility(View.GONE);
            }
            else {
                holder.indexView.setVisibility(View.VISIBLE);
                holder.indexView.setText(friend.getFirstLetter());
            }

            //如果是最后位
            if (position == (this.friends.size()-1)) {
                // The divider shows at the end of the list and between rows with the same letter,
                // and it hides on the last row of a letter group. For letters A, A, B, positions 0
                // and 2 show it and position 1 hides it.
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            //如果和后面位的索引不同
            else if (!this.friends.get(position+1).getFirstLetter().equals(friend.getFirstLetter())) {
                holder.dividerView.setVisibility(View.GONE);
            }
            else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            holder.nameView.setText(friend.getRealName());

            // Handlers are attached only if a listener was set before this bind.
            if(listener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, pos);

                        // The flag is flipped only after the listener has run, so getCheckFlag
                        // read inside onItemClick still gives the old value. friend is the object
                        // captured at bind time, not one looked up by pos.
                        boolean flag = friend.getCheckFlag();
                        if (flag) {
                            friend.setCheckFlag(false);
                            holder.flagView.setImageResource(R.drawable.pic_friend_unselected);
                        }
                        else {
                            friend.setCheckFlag(true);
                            holder.flagView.setImageResource(R.drawable.pic_friend_selected);
                        }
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

            // The check image is redrawn from the model flag on every bind, whether or not a
            // listener is set, so a recycled holder never keeps another friend's mark.
            if (friend.getCheckFlag()) {
                holder.flagView.setImageResource(R.drawable.pic_friend_selected);
            }
            else {
                holder.flagView.setImageResource(R.drawable.pic_friend_unselected);
            }


            // The fallback avatar passed to PicDecorator is chosen from the friend's sex by
            // PicDecorator.getDefaultAvatar.
            PicDecorator.displayImage(BaseApplication.appContext, PicDecorator.getDefaultAvatar(friend.getSex()),
                    holder.avatarView, friend.getImgUrl());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(FriendItemListener listener){
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendViewHolder H = (FriendViewHolder) holder;
        bindFriend(H, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Caches the row's child views, found once when the holder is created.
     */
    class FriendViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public ImageView flagView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView dividerView;

        public FriendViewHolder(View view) {
            super(view);
            indexView = (TextView) view.findViewById(R.id.id_tag_create_item_index);
            flagView = (ImageView) view.findViewById(R.id.id_tag_create_flag);
            avatarView = (ImageView) view.findViewById(R.id.id_tag_create_img);
            nameView = (TextView) view.findViewById(R.id.id_tag_create_name);
            dividerView = (TextView) view.findViewById(R.id.id_tag_create_item_divider);
        }
    }

    /**
     * Callbacks receive the row's root view and its layout position; onItemClick fires before the
     * check flag changes.
     */
    public interface FriendItemListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
