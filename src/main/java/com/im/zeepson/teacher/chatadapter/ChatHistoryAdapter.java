/*
 * Renders recent-conversation records as swipeable rows, choosing for each record between a
 * single-student chat and a group chat. getView recycles rows through a holder kept in the view
 * tag and decodes the stored student or group JSON with Gson. It then fills in the avatar, name, a
 * preview of the last message, its time and an unread badge. Tapping the row surface clears the
 * unread count in the database, sets the chat target and opens RecyclerViewChatActivity. The three
 * swipe buttons pass the record to DbRecentlyUser.topLog, mark it unread, or delete it, and each
 * then calls MessageFragment.refreshList.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetStudent;
import cn.com.evlario.www.multilib.db.DbRecentlyUser;
import cn.com.evlario.www.multilib.db.DbRecentlyUserDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.utils.ChatHelper;
import cn.com.evlario.www.multilib.utils.DateUtil;
import cn.com.evlario.www.multilib.utils.PicDecorator;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.fragment.chat.MessageFragment;
import com.jalnelor.chatdemo.ui.RecyclerViewChatActivity;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.TimeZone;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ChatHistoryAdapter extends BaseAdapter{

    private static final String TAG = ChatHistoryAdapter.class.getSimpleName();

    /**
     * The caller's list itself, read for count, items and binding.
     */
    private ArrayList<DbRecentlyUser> items;
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * One Gson instance, reused on every bind to parse the student or group JSON string stored on
     * each record.
     */
    private Gson gson = new Gson();
    private HomeActivity activity;
    private boolean enabled = true;


    static class ChatHistoryHolder  {
        public SwipeLayout swipeLayout;
        public ImageView avatar;
        public TextView nameView;
        public EmojiconTextView historyView;
        public TextView timeView;
        public LinearLayout bottomWrapper;
        public TextView setTopButton;
        public TextView setUnreadButton;
        public TextView deleteButton;
        public Badge badge;
    }

    public ChatHistoryAdapter(Context context, ArrayList<DbRecentlyUser> items, HomeActivity activity) {
        this.items = items;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Runs once for each newly inflated row. Recycled rows keep the badge style they were given
     * then.
     */
    private void styleBadge(Badge badge){
        badge.setBadgeTextSize(9, true);
        badge.setBadgeTextColor(Color.parseColor("#ffffff"));
        badge.setBadgeBackgroundColor(Color.parseColor("#AC262D"));
        badge.setBadgeGravity(Gravity.BOTTOM | Gravity.CENTER);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Effectively final, so the anonymous listeners below can capture it along with holder and
        // the parsed student or group.
        DbRecentlyUser item = items.get(position);
        ChatHistoryHolder holder;

        if (convertView == null) {
            holder = new ChatHistoryHolder();
            convertView = inflater.inflate(R.layout.item_swiplayout_chat_message_history,
                    null);
            // The badge is bound to its target view once per inflated row and is then reached
            // through the holder.
            holder.badge = new QBadgeView(context)
                    .bindTarget(convertView.findViewById(R.id.id_sns_swipe_layout_badge_tv));
            styleBadge(holder.badge);
            holder.swipeLayout = convertView.findViewById(R.id.id_sns_swipe_layout_root);
            holder.avatar = convertView.findViewById(R.id.id_sns_swipe_layout_avatar);
            holder.nameView = convertView.findViewById(R.id.id_sns_swipe_layout_name);
            holder.historyView = (EmojiconTextView) convertView.findViewById(R.id.id_sns_swipe_layout_history);
            holder.timeView = convertView.findViewById(R.id.id_sns_swipe_layout_time);
            holder.bottomWrapper = convertView.findViewById(R.id.id_sns_swipe_layout_bottom_wrapper);
            holder.setTopButton= convertView.findViewById(R.id.id_sns_swipe_layout_set_top);
            holder.setUnreadButton= convertView.findViewById(R.id.id_sns_swipe_layout_set_unread);
            holder.deleteButton= convertView.findViewById(R.id.id_sns_swipe_layout_delete);
            convertView.setTag(holder);
        } else {
            holder = (ChatHistoryHolder) convertView.getTag();
        }
        try {
            // Closes any swipe a recycled row was left in, so the surface shows before new data is
            // bound.
            holder.swipeLayout.close(true);
            // type "0" is a chat with a single student, anything else a group chat
            if (item.getType().equals("0")){
                // Parsed from the JSON string stored on the record. If the result is null or
                // malformed, the exception from the calls that follow is caught at the end of
                // getView.
                DbGetStudent student = gson.fromJson(item.getDbGetStudentStr(), DbGetStudent.class);
                PicDecorator.loadImage(context,
                        PicDecorator.getDefaultAvatarBySex(student.getSex()),
                        holder.avatar,
                        student.getStuImage().getHeadUrl());
                holder.nameView.setText(student.getRealName());
                // Builds the preview from the content type. "1" shows the message text itself, and
                // "2" to "5" each show a fixed bracketed label. Any other type leaves the preview
                // text the recycled row already had.
                if (item.getContentType().equals("1")){
                    holder.historyView.setText(item.getContentData());
                } else if (item.getContentType().equals("4")){
                    holder.historyView.setText("[图片]");
                } else if (item.getContentType().equals("5")){
                    holder.historyView.setText("[位置]");
                } else if (item.getContentType().equals("2")){
                    holder.historyView.setText("[视频]");
                } else if (item.getContentType().equals("3")){
                    holder.historyView.setText("[语音]");
                }
                // Uses the device's default time zone with a month-day hour:minute pattern.
                holder.timeView.setText(DateUtil.format(item.getRecentTime(), "MM-dd HH:mm", TimeZone.getDefault()));

                // Fetched on each bind and captured by the listeners below, which use it to write
                // changes to the stored record.
                DbRecentlyUserDao dao = HissDbManager.getDaoSession(BaseApplication.appContext).getDbRecentlyUserDao();

                String unreadCount = item.getUnreadCount();
                // Integer.valueOf needs a numeric string. A null or non-numeric count throws here,
                // and the catch then leaves this row's swipe setup and listeners as they were from
                // the row's earlier binding.
                holder.badge.setBadgeNumber(Integer.valueOf(unreadCount));

                holder.swipeLayout.close(true);
                holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomWrapper);
                holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the in-memory record to zero, writes it to the database and clears
                        // the badge at once, so the row looks read without waiting for a list
                        // refresh.
                        item.setUnreadCount("0");
                        dao.updateInTx(item);
                        holder.badge.setBadgeNumber(0);
                        String type = item.getType();
                        // Target kind "0" carries the student with a null group. The group branch
                        // passes "1" with a null student.
                        ChatHelper.setChatTarget("0", BaseApplication.getCurrentStudent(), student, null);
                        Intent intent = new Intent(activity, RecyclerViewChatActivity.class);
                        activity.startActivity(intent);
                    }
                });

                holder.setTopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the context, member id and record to topLog, then refreshList
                        // redraws the conversation list.
                        DbRecentlyUser.topLog(
                                BaseApplication.appContext,
                                BaseApplication.getMemberId(), item);
                        MessageFragment.refreshList();
                    }
                });

                holder.setUnreadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the record unread by storing a count of "1", which the badge shows
                        // after refreshList.
                        item.setUnreadCount("1");
                        dao.updateInTx(item);
                        MessageFragment.refreshList();
                    }
                });

                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by database key only. The in-memory list is not changed here, so
                        // the row disappears only when refreshList replaces the data.
                        dao.deleteByKey(item.getDbId());
                        MessageFragment.refreshList();
                    }
                });
            } else {
                // Only a group that parses to non-null is bound. When it is null, the recycled row
                // keeps its earlier content and listeners.
                DbGetChatGroups chatGroup = gson.fromJson(item.getDbGetChatGroupsStr(), DbGetChatGroups.class);
                if (chatGroup != null) {
                    // The app launcher drawable is the placeholder while, or if, the group picture
                    // at getPicUrl does not load.
                    PicDecorator.loadImage(context,
                            R.drawable.hiss_launcher,
                            holder.avatar,
                            chatGroup.getPicUrl());
                    holder.nameView.setText(chatGroup.getGroupName());
                    if (item.getContentType().equals("1")) {
                        holder.historyView.setText(item.getContentData());
                    } else if (item.getContentType().equals("4")) {
                        holder.historyView.setText("[图片]");
                    } else if (item.getContentType().equals("5")) {
                        holder.historyView.setText("[位置]");
                    } else if (item.getContentType().equals("2")) {
                        holder.historyView.setText("[视频]");
                    } else if (item.getContentType().equals("3")) {
                        holder.historyView.setText("[语音]");
                    }
                    holder.timeView.setText(DateUtil.format(item.getRecentTime(), "MM-dd HH:mm", TimeZone.getDefault()));

                    DbRecentlyUserDao dao = HissDbManager.getDaoSession(BaseApplication.appContext).getDbRecentlyUserDao();

                    String unreadCount = item.getUnreadCount();
                    // Same numeric requirement as the student branch: a count that does not parse
                    // ends binding here through the outer catch.
                    holder.badge.setBadgeNumber(Integer.valueOf(unreadCount));

                    holder.swipeLayout.close(true);
                    holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                    holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomWrapper);
                    holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears unread state the same way as for a student chat: memory,
                            // database and badge.
                            item.setUnreadCount("0");
                            dao.updateInTx(item);
                            holder.badge.setBadgeNumber(0);
                            // Group target: kind "1", a null student and the parsed group.
                            ChatHelper.setChatTarget("1", BaseApplication.getCurrentStudent(), null, chatGroup);
                            Intent intent = new Intent(activity, RecyclerViewChatActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                    holder.setTopButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DbRecentlyUser.topLog(
                                    BaseApplication.appContext,
                                    BaseApplication.getMemberId(), item);
                            MessageFragment.refreshList();
                        }
                    });

                    holder.setUnreadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setUnreadCount("1");
                            dao.updateInTx(item);
                            MessageFragment.refreshList();
                        }
                    });

                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the stored record by key. The list on screen changes only
                            // after refreshList.
                            dao.deleteByKey(item.getDbId());
                            MessageFragment.refreshList();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is returned even when binding stopped early in the catch.
        return convertView;
    }



}
