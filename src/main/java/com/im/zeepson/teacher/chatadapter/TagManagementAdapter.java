/*
 * Lists tag groups, each row a swipe layout whose surface shows the group name with its member
 * count and a comma-joined list of member names. Tapping the surface records the group on the
 * owning fragment and pushes a detail fragment. Swiping reveals a delete button that asks the
 * fragment to delete the tag at that position. The fragment supplies the context for inflation,
 * the selected-group state and the deletion.
 */
package com.im.zeepson.teacher.chatadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.utils.TextViewUtils;

import com.daimajia.swipe.SwipeLayout;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.beansI.BeanAlbumAuth;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookTagManagementFragment;
import com.im.zeepson.teacher.ui.fragment.chat.TagManagementFragment;

import java.util.ArrayList;

public class TagManagementAdapter extends BaseAdapter {
    private ArrayList<BeanAlbumAuth> albumAuthList;
    private LayoutInflater inflater = null;
    /**
     * The owning fragment, used for context, the selected group, navigation and deletion.
     */
    private PhoneBookTagManagementFragment fragment;

    public TagManagementAdapter(PhoneBookTagManagementFragment fragment, ArrayList<BeanAlbumAuth> albumAuthList) {
        this.albumAuthList = albumAuthList;
        this.fragment = fragment;
        // fragment.getContext() is read here, so the adapter has to be built while the fragment is
        // attached.
        inflater = LayoutInflater.from(fragment.getContext());
    }

    @Override
    public int getCount() {
        return albumAuthList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumAuthList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BeanAlbumAuth album = albumAuthList.get(position);
        TagManagementViewHolder holder;
        // A new row looks up its swipe parts and labels once and stores them in a holder tag for
        // reuse.
        if (convertView == null) {
            holder = new TagManagementViewHolder();
            convertView = inflater.inflate(R.layout.item_phone_book_tag_management, null);
            holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.id_tag_management_root);
            holder.pic         = (TextView) convertView.findViewById(R.id.id_tag_management_pic);
            holder.tagName     = (TextView) convertView.findViewById(R.id.id_tag_management_tag_name);
            holder.members     = (TextView) convertView.findViewById(R.id.id_tag_management_members);
            holder.bottomWrapper = (LinearLayout) convertView.findViewById(R.id.id_tag_management_bottom_wrapper);
            holder.delete      = (TextView) convertView.findViewById(R.id.id_tag_management_delete);
            convertView.setTag(holder);
        } else {
            holder = (TagManagementViewHolder) convertView.getTag();
        }


        try {
            // Closes the row immediately, so a recycled row does not show another row's open
            // delete button.
            holder.swipeLayout.close(true);
            String str1 = BaseApplication.context.getString(R.string.str_sns_tag_management_name_family);
            // The member count is converted to a string, passed into the format resource, and the
            // result is appended to the group name.
            holder.tagName.setText(album.getSnsAuthGroupName() + String.format(str1, album.getMembers().size() + ""));

            StringBuilder friendsBuilder = new StringBuilder();
            // Members are cast to DbGetFriends and joined with ", ", with no separator after the
            // last. Members A, B, C give "A, B, C", and an empty group gives an empty string.
            for (int i = 0; i < album.getMembers().size(); i++) {
                DbGetFriends friend = (DbGetFriends) album.getMembers().get(i);
                if (i == album.getMembers().size() - 1) {
                    friendsBuilder.append(friend.getRealName());
                } else {
                    friendsBuilder.append(friend.getRealName() + ", ");
                }
            }
            holder.members.setText(friendsBuilder.toString());
            // In PullOut mode the bottom wrapper slides in from the right edge as the surface
            // moves. The close is repeated after this setup so the row starts shut.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomWrapper);
            holder.swipeLayout.close(true);

            // Listeners are set again on every bind, so they capture this row's album and position
            // rather than those of the row the view was recycled from.
            holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The group is recorded on the fragment before the push, and that same
                        // fragment goes into the new fragment's bundle. The activity cast and the
                        // push run inside a try that only prints failures.
                        fragment.setSelectedGroup(album);
                        ((HomeActivity) fragment.getActivity()).pushFragment(TagManagementFragment.newInstance(new FragmentBundle(fragment, null)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured when the row is bound, so it refers to the row
                    // shown at that moment.
                    fragment.deleteTagAt(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextViewUtils.applyStyle(holder.pic);

        return convertView;
    }


    /**
     * Static nested holder for one row's views, stored as the row's tag.
     */
    static class TagManagementViewHolder {
        public SwipeLayout swipeLayout;
        public TextView pic;
        public TextView tagName;
        public TextView members;
        public LinearLayout bottomWrapper;
        public TextView delete;
    }
}
