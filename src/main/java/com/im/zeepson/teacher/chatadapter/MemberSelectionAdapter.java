/*
 * Lists friends as selectable rows for building a group, with avatar, name, sex icon and
 * university. A tap flips the friend's check flag and tells the owning GroupCreateFragment to add
 * or remove a member made from that friend, then redraws the row. The check state lives on the
 * DbGetFriends objects, so recycled rows redraw correctly from them.
 */
package com.im.zeepson.teacher.chatadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.utils.PicDecorator;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.fragment.chat.GroupCreateFragment;

import java.util.ArrayList;

public class MemberSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    class MemberViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView avatarView;
        TextView nameView;
        ImageView sexView;
        TextView schoolView;
        ImageView checkBox;


        public MemberViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.id_member_selection_lo);
            avatarView = (ImageView) itemView.findViewById(R.id.id_member_selection_pic);
            nameView = (TextView) itemView.findViewById(R.id.id_member_selection_name);
            sexView = (ImageView) itemView.findViewById(R.id.id_member_selection_sexuality);
            schoolView = (TextView) itemView.findViewById(R.id.id_member_selection_school);
            checkBox = (ImageView) itemView.findViewById(R.id.id_member_selection_checkbox);
        }
    }

    /**
     * Held directly, so check flags set here are visible to anyone holding the same friend
     * objects.
     */
    private ArrayList<DbGetFriends> friends;
    private GroupCreateFragment fragment;

    public MemberSelectionAdapter(GroupCreateFragment f, ArrayList<DbGetFriends> fs) {
        friends = fs;
        fragment = f;
    }

    /**
     * Any exception while drawing the row or attaching the listener is printed, and the row is
     * left partly drawn.
     */
    private void bindMember(final MemberViewHolder holder, final DbGetFriends friend) {
        try {
            renderMember(holder, friend);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flag and fragment are updated together, so the fragment's member set follows
                    // the visible check marks as long as taps are the only changes.
                    if (friend.getCheckFlag()) {
                        friend.setCheckFlag(false);
                        // The member is built anew for each call with an empty second argument, so
                        // removal depends on how the fragment matches members, not on object
                        // identity.
                        fragment.removeMember(DbGetFriends.getMemberByFriend(friend, ""));
                    } else {
                        friend.setCheckFlag(true);
                        fragment.addMember(DbGetFriends.getMemberByFriend(friend, ""));
                    }
                    renderMember(holder, friend);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A sex of "1" picks the boy avatar and icon; any other value, null included, picks the girl
     * ones.
     */
    private void renderMember(MemberViewHolder holder, DbGetFriends friend) {
        // The sex value is compared with "1" the same way here and for the sex icon below, so
        // avatar and icon always agree.
        PicDecorator.loadAvatar(
                BaseApplication.context,
                PicDecorator.defaultAvatarForGender("1".equals(friend.getSex()) ?
                        PicDecorator.Gender.Boy : PicDecorator.Gender.Girl),
                holder.avatarView,
                friend.getImgUrl());
        holder.nameView.setText(friend.getRealName());
        if ("1".equals(friend.getSex())) {
            holder.sexView.setImageResource(R.drawable.pic_item_member_selection_boy);
        } else {
            holder.sexView.setImageResource(R.drawable.pic_item_member_selection_girl);
        }
        holder.schoolView.setText(friend.getUniversityName());
        // Checked rows show the mark and an orange background, and unchecked rows hide the mark
        // with INVISIBLE so the row layout does not move.
        if (friend.getCheckFlag()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundResource(R.drawable.selector_orange_button);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.layout.setBackgroundResource(R.drawable.selector_white_bg);
        }
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The friend is looked up by the bound position, and the click listener captures that
        // object rather than the position.
        final DbGetFriends friend = friends.get(position);
        bindMember((MemberViewHolder) holder, friend);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_selection, parent, false);
        return new MemberViewHolder(view);
    }
}
