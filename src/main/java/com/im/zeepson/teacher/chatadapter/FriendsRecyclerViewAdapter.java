/*
 * Lists friends as RecyclerView rows grouped under first-letter headings, each with an avatar and
 * a real name. The create and bind callbacks forward to createFriendViewHolder and bindViewHolder,
 * which fill a row from the list given to the constructor. Headings and dividers depend on
 * comparing a friend's first letter with its neighbours, so the list should be sorted by that
 * letter. setListener must be called before rows are bound for taps to reach the caller.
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

public class FriendsRecyclerViewAdapter extends RecyclerView.Adapter {

    public interface ItemClickListener {
        void onItemClick(View childView, int position);

        void onItemLongClick(View childView, int position);
    }

    private static final String TAG = FriendsRecyclerViewAdapter.class.getSimpleName();

    private List<DbGetFriends> friends;
    private ItemClickListener listener;


    public FriendsRecyclerViewAdapter(List<DbGetFriends> friends) {
        super();
        this.friends = friends;
    }

    public FriendViewHolder createFriendViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_book_group_chat, parent, false);
        return new FriendViewHolder(view);
    }

    public void bindViewHolder(final FriendViewHolder holder, final int position) {
        try {
            DbGetFriends friend = friends.get(position);
            // A heading appears when the row is first or its letter differs from the row above.
            // With letters A, A, C, rows 0 and 2 show A and C, and row 1 hides its heading.
            if (position == 0 || !friends.get(position - 1).getFirstLetter().equals(friend.getFirstLetter())) {
                holder.indexView.setVisibility(View.VISIBLE);
                holder.indexView.setText(friend.getFirstLetter());
            } else {
                holder.indexView.setVisibility(View.GONE);
            }

            // The divider is hidden only where the next row starts a new letter. With A, A, C, row
            // 1 hides it, and row 2, being last, shows it.
            if (position == friends.size() - 1) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else if (!friends.get(position + 1).getFirstLetter().equals(friend.getFirstLetter())) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // The avatar image is made visible and then loaded from the friend's image URL, with a
            // default picture that PicDecorator picks from the friend's sex.
            holder.avatarView.setVisibility(View.VISIBLE);
            PicDecorator.loadAvatar(
                    BaseApplication.context, PicDecorator.defaultAvatarForSex(friend.getSex()),
                    holder.avatarView, friend.getImgUrl());
            holder.nameView.setText(friend.getRealName());

            // Rows bound before setListener was called stay without click handling until they are
            // bound again.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, layoutPosition);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The position is read at tap time, so it matches the row's current place
                        // even after items shift.
                        int layoutPosition = holder.getLayoutPosition();
                        listener.onItemLongClick(holder.itemView, layoutPosition);
                        return false;
                    }
                });
            }

        } catch (Exception e) {
            // An error such as a null first letter is only printed, and it stops the remaining
            // steps for this row.
            e.printStackTrace();
        }
    }

    /**
     * The listener is only stored here; it takes effect at the next bind of each row.
     */
    public void setListener(ItemClickListener l) {
        listener = l;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView dividerView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.id_adpter_reg1_index);
            avatarView = (ImageView) itemView.findViewById(R.id.id_adpter_reg1_avatar);
            nameView = (TextView) itemView.findViewById(R.id.id_adpter_reg1_name);
            dividerView = (TextView) itemView.findViewById(R.id.id_adpter_reg1_divider);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FriendViewHolder instances.
        bindViewHolder((FriendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFriendViewHolder(parent, viewType);
    }
}
