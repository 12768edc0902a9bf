/*
 * Binds a list of friend and group request records to the rows of a list view. The constructor
 * stores the list and resets a static map that marks each row index unselected. getView reuses a
 * view holder kept as the row's tag, then fills the date, an optional note, a status label, the
 * avatar, the name and an action text from each record. Records of type "1" and "2" decode only a
 * friend from JSON, while other types also decode a group; the accepted code "11" or "12" picks
 * the approved or rejected wording.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.DbFriendRequestModel;
import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.utils.DateUtil;
import cn.com.evlario.www.multilib.utils.PicDecorator;

import com.google.gson.Gson;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.base.BaseApplication;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class FriendRequestAdapter extends BaseAdapter {
    private static final String TAG = FriendRequestAdapter.class.getSimpleName();
    private List<DbFriendRequestModel> requestList;
    private Context context;
    /**
     * Static, so every instance shares one map, and each constructor replaces it; the map ends up
     * keyed to the list of the adapter built last. Other code reads it through getSelectionMap.
     */
    private static HashMap<Integer, Boolean> selectionMap;

    public FriendRequestAdapter(Context context, List<DbFriendRequestModel> list) {
        this.requestList = list;
        this.context = context;
        selectionMap = new HashMap<>();
        // Must run after requestList is assigned, because it iterates that list.
        initSelection();
    }

    public static HashMap<Integer, Boolean> getSelectionMap() {
        return selectionMap;
    }

    /**
     * Puts false for each index from 0 to size-1, so an empty list leaves the map empty. Items
     * added to the list later get no entry.
     */
    private void initSelection() {
        for (int i = 0; i < requestList.size(); i++) {
            getSelectionMap().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return requestList.size();
    }

    @Override
    public Object getItem(int i) {
        return requestList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's position serves as its id, so an item's id changes when items before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DbFriendRequestModel model = requestList.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        FriendRequestViewHolder holder;
        // A null convertView means no recycled row is available. The new row's views are looked up
        // once and kept in a holder set as the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_phone_book_new_friend, null);
            holder = new FriendRequestViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.id_pic);
            holder.name = (TextView) convertView.findViewById(R.id.id_name);
            holder.function = (TextView) convertView.findViewById(R.id.id_function);
            holder.date = (TextView) convertView.findViewById(R.id.id_date);
            holder.remark = (TextView) convertView.findViewById(R.id.id_ps);
            holder.status = (TextView) convertView.findViewById(R.id.id_status);
            convertView.setTag(holder);
        } else {
            holder = (FriendRequestViewHolder) convertView.getTag();
        }

        // The request time is formatted with this pattern in the device's default time zone.
        holder.date.setText(DateUtil.formatTime(model.getRequestTime(), "yyyy-MM-dd HH:mm:ss", TimeZone.getDefault()));
        // The note row is hidden for a null or empty approve message; otherwise the message is
        // filled into a format string resource.
        if (TextUtils.isEmpty(model.getApproveMessage())) {
            holder.remark.setVisibility(View.GONE);
        } else {
            holder.remark.setVisibility(View.VISIBLE);
            holder.remark.setText(String.format(BaseApplication.context.getString(R.string.str_sns_new_friend_ps), model.getApproveMessage()));
        }

        // The status label shows only for "11" (approved text) and "12" (rejected text). Any other
        // code hides it, which also covers a label left over on a recycled row.
        if (model.getAccepted().equals("11")) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("已通过");
        } else if (model.getAccepted().equals("12")) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("已拒绝");
        } else {
            holder.status.setVisibility(View.GONE);
        }

        // Reset to black on every bind, because the group branch may show colored text.
        holder.function.setTextColor(Color.BLACK);
        Gson gson = new Gson();
        // Types "1" and "2" need only the friend JSON. The placeholder avatar follows sex: "1"
        // picks the boy image and any other value picks the girl image.
        if (model.getType().equals("1") || model.getType().equals("2")) {
            DbGetFriends friend = gson.fromJson(model.getDbFriendStr(), DbGetFriends.class);
            //加载用户性别
            PicDecorator.Gender gender = (friend.getSex().equals("1")) ?
                    PicDecorator.Gender.Boy : PicDecorator.Gender.Girl;
            PicDecorator.loadGenderPic(BaseApplication.context, PicDecorator.defaultPic(gender), holder.avatar, friend.getImgUrl());
            holder.name.setText(friend.getRealName());
            // Type "1" always reads as an incoming friend request. Type "2" wording follows the
            // accepted code, with a pending text for any code other than "11" or "12".
            if (model.getType().equals("1")) {
                holder.function.setText("请求加为好友");
            } else if (model.getType().equals("2")) {
                if (model.getAccepted().equals("11")) {
                    holder.function.setText("同意添加你为好友");
                } else if (model.getAccepted().equals("12")) {
                    holder.function.setText("拒绝添加你为好友");
                } else {
                    holder.function.setText("好友申请待审批");
                }
            }
        } else {
            // Both JSON strings are parsed for every type other than "1" or "2", even though type
            // "4" reads only the group.
            DbGetChatGroups chatGroup = gson.fromJson(model.getDbGroupStr(), DbGetChatGroups.class);
            DbGetFriends friend = gson.fromJson(model.getDbFriendStr(), DbGetFriends.class);
            if (model.getType().equals("3")) {
                PicDecorator.loadPic(BaseApplication.context, R.drawable.hiss_launcher, holder.avatar, friend.getImgUrl());
                holder.name.setText(friend.getRealName());
                try {
                    // Only the group name is colored. The prefix is five characters (four plus an
                    // ideographic space), so for a group named "ABC" the content has 8 characters
                    // and the span covers 5 to 8. EXCLUSIVE_INCLUSIVE also colors text later
                    // appended at the end.
                    String content = "请求加入\u3000" + chatGroup.getGroupName();
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0071A7"));
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    builder.setSpan(span, "请求加入\u3000".length(), content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.function.setText(builder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (model.getType().equals("4")) {
                // Type "4" shows the group's own picture and name, and the accepted code picks the
                // outcome text.
                PicDecorator.loadPic(BaseApplication.context, R.drawable.hiss_launcher, holder.avatar, chatGroup.getPicUrl());
                holder.name.setText(chatGroup.getGroupName());
                if (model.getAccepted().equals("11")) {
                    holder.function.setText("同意添加你入群");
                } else if (model.getAccepted().equals("12")) {
                    holder.function.setText("拒绝添加你入群");
                } else {
                    holder.function.setText("入群申请待审批");
                }
            }
        }
        return convertView;
    }

    /**
     * Holds one row's looked-up views and is stored as that row view's tag.
     */
    class FriendRequestViewHolder {
        ImageView avatar;
        TextView name;
        TextView function;
        TextView date;
        TextView remark;
        TextView status;
    }
}
