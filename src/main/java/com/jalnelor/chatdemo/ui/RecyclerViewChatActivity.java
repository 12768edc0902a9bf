/*
 * Shows and sends the messages of one conversation, and records incoming ones for every
 * conversation. onCreate reads the partner or group from ChatHelper, loads the stored rows for the
 * logged-in member and that target, and zeroes the conversation's unread count. A send builds a
 * Protocal. Inside the override a(code) of a c.a subclass, when c.a(code) holds, store writes the
 * message row and then creates or updates the conversation's recent row. receiveProtocal reaches
 * the open screen through the static instance field, so an incoming message is either shown there
 * or counted unread. Every write ends in messageChanged, which notifies the one static listener.
 */
package com.jalnelor.chatdemo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.jalnelor.chatdemo.R;

import net.ralvolio.mobileimsdk.android.core.c;
import net.ralvolio.mobileimsdk.server.protocal.Protocal;
import net.ralvolio.mobileimsdk.server.protocal.c.PGroupMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import cn.com.evlario.www.multilib.db.DaoSession;
import cn.com.evlario.www.multilib.db.DbChatMessageBean;
import cn.com.evlario.www.multilib.db.DbChatMessageBeanDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembers;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembersDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetChatGroupsDao;
import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.db.DbGetFriendsDao;
import cn.com.evlario.www.multilib.db.DbGetStudent;
import cn.com.evlario.www.multilib.db.DbRecentlyUser;
import cn.com.evlario.www.multilib.db.DbRecentlyUserDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.db.StuImage;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;
import cn.com.evlario.www.multilib.utils.ChatHelper;
import cn.com.evlario.www.multilib.utils.DateUtil;
import cn.com.evlario.www.multilib.utils.InfoBrData;

/**
 * The conversation chosen through ChatHelper: type "0" with a person (IM type 2, dataContent = the
 * text), "1" with a group (IM type 6, dataContent = PGroupMsg JSON). Messages are kept as
 * DbChatMessageBean rows and each conversation as a DbRecentlyUser row.
 */
public class RecyclerViewChatActivity extends AppCompatActivity {

    /**
     * Called after store or clearUnread has changed stored messages or recent rows. Only one
     * listener is held at a time.
     */
    public interface OnMessageChangedListener {
        void onMessageChanged();
    }

    /**
     * The chat screen created last, or null. onDestroy clears it only while it still points at
     * that screen, so an older screen destroyed after a newer one was created leaves the newer
     * one's entry in place.
     */
    public static RecyclerViewChatActivity instance;
    /**
     * Single static slot: setting a listener replaces the previous one, and null turns
     * notifications off.
     */
    private static OnMessageChangedListener onMessageChangedListener;
    private static final Gson gson = new Gson();

    /**
     * Compared against "1" (group) everywhere on this screen; any other value takes the person
     * branch.
     */
    private String chatType;
    /**
     * The group id in a group chat, otherwise the partner's member id. Together with the logged-in
     * member id it selects both the message rows and the recent row.
     */
    private String targetId;
    private DbGetStudent student;
    private DbGetChatGroups group;
    /**
     * Backing list of the adapter, ordered by CreateTime on reload and appended to by showMessage.
     * Every change is followed by an adapter notify call so the RecyclerView stays in step.
     */
    private final List<DbChatMessageBean> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private RecyclerView recyclerView;
    private EditText inputView;

    public static void setOnMessageChangedListener(OnMessageChangedListener listener) {
        onMessageChangedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_recycler_view);
        // ChatHelper must already hold the chosen conversation, because the matching one of group
        // or student is dereferenced right below.
        chatType = ChatHelper.getChatType();
        student = ChatHelper.getChatStudent();
        group = ChatHelper.getChatGroup();
        boolean isGroup = "1".equals(chatType);
        targetId = isGroup ? group.getGroupId() : student.getMemberId();

        HissTitleBar titleBar = findViewById(R.id.id_hiss_title_bar);
        titleBar.titleView.setText(isGroup ? group.getGroupName() : student.getRealName());
        titleBar.optionButton.setText(R.string.chatscreen_info);
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOptionAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BaseApplication opens AfterChatActivity (the person's or the group's page) on top
                InfoBrData info = "1".equals(chatType) ? new InfoBrData(null, targetId, group.getGroupName())
                        : new InfoBrData(targetId, null, student.getRealName());
                // The InfoBrData built above carries the member id in its first slot for a person,
                // or the group id in its second slot for a group, and leaves the other slot null.
                LocalBroadcastManager.getInstance(RecyclerViewChatActivity.this).sendBroadcast(
                        new Intent("BROADCAST_FRAGMENT_AFTER_CHAT_ACTIVITY").putExtra("KEY_INFO_ID", info));
            }
        });

        recyclerView = findViewById(R.id.id_chat_message_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        inputView = findViewById(R.id.id_chat_input);
        findViewById(R.id.id_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });

        // instance is published only after the adapter and views exist, because receiveProtocal
        // calls showMessage on it. clearUnread runs last because the whole conversation is now on
        // screen.
        instance = this;
        reloadMessages();
        clearUnread();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Reloads the messages of this conversation (after its log was cleared). */
    public void refreshMessages() {
        reloadMessages();
    }

    /**
     * Replaces the list with every stored row of the logged-in member and this target, oldest
     * first, then rebinds the whole list and jumps to the newest message.
     */
    public void reloadMessages() {
        messages.clear();
        messages.addAll(HissDbManager.getDaoSession(this).getDbChatMessageBeanDao().queryBuilder()
                .where(DbChatMessageBeanDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
                        DbChatMessageBeanDao.Properties.TargetId.eq(targetId))
                .orderAsc(DbChatMessageBeanDao.Properties.CreateTime).list());
        adapter.notifyDataSetChanged();
        scrollToEnd();
    }

    private void scrollToEnd() {
        // Guards an empty conversation, where position size - 1 would be -1.
        if (messages.size() > 0) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Appends a message that store has already saved. notifyItemInserted at the new last index
     * binds only that row instead of the whole list.
     */
    private void showMessage(DbChatMessageBean bean) {
        messages.add(bean);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToEnd();
    }

    /**
     * Writes "0" and notifies the listener only when the count was something else, so opening an
     * already-read chat writes nothing. A conversation without a recent row is left alone.
     */
    private void clearUnread() {
        DbRecentlyUser row = findRecent(this, BaseApplication.getMemberId(), targetId);
        if (row != null && !"0".equals(row.getUnreadCount())) {
            row.setUnreadCount("0");
            HissDbManager.getDaoSession(this).getDbRecentlyUserDao().updateInTx(row);
            messageChanged();
        }
    }

    private void sendText() {
        final String text = inputView.getText().toString();
        // Whitespace-only input is ignored, but non-blank text is sent as typed, untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // me and fp are final because the anonymous class below reads them. fp, a random UUID, is
        // both the Protocal's fingerprint and the stored row's Fp.
        final String me = BaseApplication.getMemberId();
        final String fp = UUID.randomUUID().toString();
        Protocal p;
        if ("1".equals(chatType)) {
            PGroupMsg msg = new PGroupMsg();
            msg.setContent(text);
            // msg type "1" is read back as contentType by receiveProtocal on the other side. It is
            // the content type this screen uses for text, while "4" marks a picture.
            msg.setCreateDate(DateUtil.format("yyyy-MM-dd HH:mm:ss"));
            msg.setGroupId(targetId);
            msg.setType("1");
            // The fifth argument, true, sets QoS; the sixth is the fingerprint.
            p = new Protocal(6, gson.toJson(msg), me, targetId, true, fp);
        } else {
            p = new Protocal(2, text, me, targetId, true, fp);
        }
        // Only when c.a(code) holds is anything stored or shown. Otherwise the input keeps its
        // text, so the user can try again after the toast.
        new c.a(p) {
            @Override
            protected void a(Integer code) {
                if (c.a(code)) {
                    inputView.setText("");
                    // This screen's student and group are passed along, so a new recent row copies
                    // them instead of looking them up. unread is false, which resets the count to
                    // "0".
                    DbChatMessageBean bean = store(RecyclerViewChatActivity.this, me, chatType, targetId, me, "1", text, fp,
                            student, group, false);
                    // The message is stored in every case, but it is added to the list only while
                    // instance still points at this screen, not at a newer or destroyed one.
                    if (instance == RecyclerViewChatActivity.this) {
                        showMessage(bean);
                    }
                } else {
                    Toast.makeText(RecyclerViewChatActivity.this, R.string.chatscreen_send_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * A chat (type 2) or group (type 6) message from the IM server: stored, counted unread unless its
     * conversation is open, and shown there.
     */
    public static void receiveProtocal(Context context, Protocal p) {
        // Defaults suit a person message: the conversation is keyed by the sender, and the raw
        // dataContent is stored with contentType "1".
        String me = BaseApplication.getMemberId();
        String type = "0";
        String targetId = p.getFrom();
        String contentType = "1";
        String content = p.getDataContent();
        // For type 6 the conversation is the group in getTo, the text comes from the PGroupMsg
        // JSON, and its type, when present, replaces contentType. Any other protocol type goes the
        // person way.
        if (p.getType() == 6) {
            PGroupMsg msg = gson.fromJson(p.getDataContent(), PGroupMsg.class);
            type = "1";
            targetId = p.getTo();
            // If the content is null, String.valueOf turns it into the text "null", so no null is
            // stored.
            content = String.valueOf(msg.getContent());
            if (msg.getType() != null) {
                contentType = msg.getType();
            }
        }
        // instance is read once into a local, so the check and showMessage act on the same screen.
        RecyclerViewChatActivity open = instance;
        // Both chat type and target must match. For example, a group message for group 7 while the
        // person chat with member 7 is open has type "1" against "0", so it counts as unread.
        boolean isOpen = open != null && type.equals(open.chatType) && targetId.equals(open.targetId);
        // When the conversation is open, its screen's student or group is handed to store for a
        // possible new recent row. Otherwise null makes store look them up, and unread is true.
        DbChatMessageBean bean = store(context, me, type, targetId, p.getFrom(), contentType, content, null,
                isOpen ? open.student : null, isOpen ? open.group : null, !isOpen);
        if (isOpen) {
            open.showMessage(bean);
        }
    }

    /**
     * Inserts the message row, then the recent row for (me, targetId) mirrors it. Both rows get
     * the same timestamp, and the recent row also gets this message's content type and text.
     */
    private static DbChatMessageBean store(Context context, String me, String type, String targetId, String fromId,
                                           String contentType, String content, String fp, DbGetStudent student,
                                           DbGetChatGroups group, boolean unread) {
        DaoSession session = HissDbManager.getDaoSession(context);
        long now = System.currentTimeMillis();
        DbChatMessageBean bean = new DbChatMessageBean();
        bean.setLoginUserId(me);
        bean.setTargetId(targetId);
        bean.setFromId(fromId);
        bean.setChatType(type);
        bean.setContentType(contentType);
        bean.setContentData(content);
        bean.setFp(fp);
        bean.setCreateTime(now);
        session.getDbChatMessageBeanDao().insert(bean);

        DbRecentlyUserDao dao = session.getDbRecentlyUserDao();
        DbRecentlyUser row = findRecent(context, me, targetId);
        // A new recent row starts at "0" unread. The JSON of the partner or group is written only
        // here, so later messages never refresh it.
        boolean isNew = row == null;
        if (isNew) {
            row = new DbRecentlyUser();
            row.setLoginUserId(me);
            row.setId(targetId);
            row.setType(type);
            row.setIsFriend(targetId);
            row.setUnreadCount("0");
            // Type "0" stores partner JSON and any other type stores group JSON. Objects passed in
            // are used before the database lookups.
            if (type.equals("0")) {
                row.setDbGetStudentStr(gson.toJson(student != null ? student : studentOf(session, me, targetId)));
            } else {
                row.setDbGetChatGroupsStr(gson.toJson(group != null ? group : groupOf(session, me, targetId)));
            }
        }
        // With unread true a count of "2" becomes "3". With unread false the count becomes "0"
        // whatever it was, so sending a message also clears the badge.
        row.setUnreadCount(unread ? String.valueOf(Integer.valueOf(row.getUnreadCount()) + 1) : "0");
        row.setRecentTime(now);
        row.setContentType(contentType);
        row.setContentData(content);
        if (isNew) {
            dao.insert(row);
        } else {
            dao.updateInTx(row);
        }
        // The listener fires after both writes, so it sees the new message and the updated recent
        // row.
        messageChanged();
        return bean;
    }

    /**
     * Matches on the logged-in member and target id only, not on chat type, and takes the first
     * match; it returns null when there is none.
     */
    private static DbRecentlyUser findRecent(Context context, String me, String targetId) {
        List<DbRecentlyUser> rows = HissDbManager.getDaoSession(context).getDbRecentlyUserDao().queryBuilder()
                .where(DbRecentlyUserDao.Properties.LoginUserId.eq(me), DbRecentlyUserDao.Properties.Id.eq(targetId))
                .list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The partner as the recent-chat list shows it, from the friend list when there. */
    private static DbGetStudent studentOf(DaoSession session, String me, String id) {
        // If the partner is not in the friend list, the id doubles as the name and the StuImage
        // stays empty.
        DbGetStudent s = new DbGetStudent();
        StuImage image = new StuImage();
        s.setMemberId(id);
        s.setRealName(id);
        s.setStuImage(image);
        List<DbGetFriends> friends = session.getDbGetFriendsDao().queryBuilder()
                .where(DbGetFriendsDao.Properties.LoginUserId.eq(me), DbGetFriendsDao.Properties.FriendId.eq(id)).list();
        if (!friends.isEmpty()) {
            DbGetFriends f = friends.get(0);
            s.setRealName(f.getRealName());
            s.setSex(f.getSex());
            s.setAge(f.getAge());
            s.setClassName(f.getClassName());
            s.setUniversityName(f.getUniversityName());
            image.setHeadUrl(f.getImgUrl());
        }
        return s;
    }

    /**
     * The member's stored group with that id if there is one, otherwise a new group named by its
     * id.
     */
    private static DbGetChatGroups groupOf(DaoSession session, String me, String id) {
        List<DbGetChatGroups> groups = session.getDbGetChatGroupsDao().queryBuilder()
                .where(DbGetChatGroupsDao.Properties.LoginUserId.eq(me), DbGetChatGroupsDao.Properties.GroupId.eq(id)).list();
        if (!groups.isEmpty()) {
            return groups.get(0);
        }
        DbGetChatGroups g = new DbGetChatGroups();
        g.setGroupId(id);
        g.setGroupName(id);
        return g;
    }

    /**
     * Calls the single registered listener, if any, directly on the calling thread.
     */
    private static void messageChanged() {
        if (onMessageChangedListener != null) {
            onMessageChangedListener.onMessageChanged();
        }
    }

    /** A group member's name, the id when not known. */
    private String memberName(String memberId) {
        // Filters on group (targetId) and member only, not on the logged-in member. It runs once
        // per bound row, so every group message shown costs one query.
        List<DbGetChatGroupMembers> members = HissDbManager.getDaoSession(this).getDbGetChatGroupMembersDao().queryBuilder()
                .where(DbGetChatGroupMembersDao.Properties.GroupId.eq(targetId),
                        DbGetChatGroupMembersDao.Properties.FriendId.eq(memberId)).list();
        return members.isEmpty() ? memberId : members.get(0).getRealName();
    }

    /**
     * Holds a row's three text views. A view is null when the inflated layout lacks its id, which
     * onBindViewHolder checks for nameView.
     */
    private static class MessageHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView contentView;
        TextView timeView;

        MessageHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.id_chat_item_name);
            contentView = itemView.findViewById(R.id.id_chat_item_content);
            timeView = itemView.findViewById(R.id.id_chat_item_time);
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        @Override
        public int getItemViewType(int position) {
            // View type 1 for messages whose FromId is the logged-in member, 0 for all others.
            // onCreateViewHolder picks the sent or received layout from it.
            return BaseApplication.getMemberId().equals(messages.get(position).getFromId()) ? 1 : 0;
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == 1
                    ? R.layout.chat_item_message_sent : R.layout.chat_item_message_received, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            final DbChatMessageBean bean = messages.get(position);
            // a picture (contentType "4", the content is its path or URL) opens in the image viewer
            boolean picture = "4".equals(bean.getContentType());
            holder.contentView.setText(picture ? getString(R.string.chatscreen_image) : bean.getContentData());
            // The listener is set or cleared on every bind because holders are reused. Otherwise a
            // recycled text row could keep a picture's listener.
            holder.contentView.setOnClickListener(!picture ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(RecyclerViewChatActivity.this, ImageViewActivity.class)
                            .putExtra(ImageViewActivity.KEY_IMAGE_PATH, bean.getContentData()));
                }
            });
            // The stored millisecond CreateTime is shown as month-day and hour:minute in the
            // device's time zone.
            holder.timeView.setText(DateUtil.format(bean.getCreateTime(), "MM-dd HH:mm", TimeZone.getDefault()));
            if (holder.nameView != null) {
                // Sender names appear only in group chats, each looked up through memberName.
                boolean showName = "1".equals(chatType);
                holder.nameView.setVisibility(showName ? View.VISIBLE : View.GONE);
                if (showName) {
                    holder.nameView.setText(memberName(bean.getFromId()));
                }
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
