/*
 * Checks how IM broadcasts change the local database and how contacts get their index letters,
 * without going through the app's screens. Before each test, signedIn signs the app in as member
 * 1001 and empties every table. receive then feeds one JSON message through the same local
 * broadcast the IM layer uses. The assertions read the friend, group, member, recent-chat and
 * friend-request tables straight from the DaoSession, so each one depends on the broadcast having
 * been handled by the time receive returns.
 */
package com.im.zeepson.teacher.chat;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.DaoSession;
import cn.com.evlario.www.multilib.db.DbFriendRequestModel;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembers;
import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.db.DbRecentlyUser;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.chatadapter.FriendsRecyclerViewAdapter;
import com.im.zeepson.teacher.ui.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules under the chat jobs: IM dispatch by code, pinyin letters of contacts, database upserts. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    /**
     * Both fields are set again in signedIn before every test.
     */
    Context app;
    DaoSession db;

    /**
     * The server runs once for the whole class and is shut down in stop.
     */
    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        TestServer.stop();
    }

    @Before
    public void signedIn() throws Exception {
        // The member id is stored before the session is fetched and the data wiped, so every test
        // runs as 1001 over empty tables.
        ChatKit.reset();
        app = RuntimeEnvironment.getApplication();
        // 1001 is also the loginUserId of the groups built by group and the "to" of every direct
        // message below.
        SharedPrefsUtils.putString(app, "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID", "1001");
        db = HissDbManager.getDaoSession(app);
        // Wiping the tables is what lets size checks such as one request row or one recent row
        // hold in every test, whatever ran before.
        HissDbManager.deleteAllData(app);
    }

    /** An IM message as the IM layer hands it to the app. */
    void receive(int type, String data, String from, String to) {
        // dataContent goes through GSON.toJson, so even nested JSON arrives as a quoted string,
        // and an empty data gives an empty quoted string. from and to are pasted in unescaped, so
        // ids must not contain quotes.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("BROADCAST_IM_MESSAGE_RECEIVED").putExtra("string_info",
                String.format("{\"type\":%d,\"dataContent\":%s,\"from\":\"%s\",\"to\":\"%s\",\"QoS\":true}", type, ChatKit.GSON.toJson(data), from, to)));
        // The condition is always true, so this makes one wait pass before the caller's assertions
        // read the tables.
        TestServer.waitUntil(() -> true);
    }

    DbGetFriends friend(String id, String name) throws Exception {
        // The row comes from the app's own parser, so derived fields such as the first letter are
        // computed as they are in production; only id and name vary.
        return BaseApplication.parseFriend(new JSONObject().put("studentId", id).put("realName", name).put("universityName", "")
                .put("sex", "1").put("className", "").put("age", "").put("headUrl", ""));
    }

    void group(String id, String... members) {
        // Builds a group owned and administered by 1001, named from its id, with one member row
        // per id given.
        DbGetChatGroups g = new DbGetChatGroups();
        g.setLoginUserId("1001");
        g.setGroupId(id);
        g.setGroupName("群" + id);
        g.setAdminId("1001");
        db.getDbGetChatGroupsDao().insert(g);
        for (String m : members) {
            DbGetChatGroupMembers member = new DbGetChatGroupMembers();
            member.setGroupId(id);
            member.setFriendId(m);
            db.getDbGetChatGroupMembersDao().insert(member);
        }
    }

    DbRecentlyUser recent(String id) {
        // A linear scan over every recent row; null means no entry, and the tests use that to
        // prove a removal.
        for (DbRecentlyUser r : db.getDbRecentlyUserDao().loadAll()) if (r.getId().equals(id)) return r;
        return null;
    }

    @Test
    public void imMessagesAreDispatchedByCode() throws Exception {
        // Setup: 1002 is a friend, group 501 holds 1001 and 1002, and group 502 holds only 1001.
        db.getDbGetFriendsDao().insert(friend("1002", "李娜"));
        group("501", "1001", "1002");
        group("502", "1001");
        // Code 2 is a direct message. It should produce a recent row keyed by the sender, with
        // type 0, the text as content and unread count 1.
        receive(2, "你好", "1002", "1001");
        // Code 6 is a group message. Its recent row is keyed by the "to" group id 502, has type 1,
        // and takes its content from the inner JSON's content field.
        receive(6, "{\"content\":\"开会\",\"groupId\":\"502\",\"type\":\"1\"}", "1002", "502");
        assertEquals("0|你好|1", recent("1002").getType() + "|" + recent("1002").getContentData() + "|" + recent("1002").getUnreadCount());
        assertEquals("1|开会", recent("502").getType() + "|" + recent("502").getContentData());
        // Code 22 from group 501, naming member 1002, should leave only 1001's row for that group,
        // so 1 of its 2 member rows remains.
        receive(22, "{\"memberId\":\"1002\",\"content\":\"李娜退出了群聊\"}", "501", "1001");
        assertEquals(1, db.getDbGetChatGroupMembersDao().loadAll().stream().filter(m -> m.getGroupId().equals("501")).count());
        // Code 23 from 502 should drop that group, leaving only 501, and also drop its recent row.
        receive(23, "", "502", "1001");
        assertEquals(1, DbGetChatGroups.getAllGroupsByUserId(app, "1001").size());
        assertNull(recent("502"));
        // Code 101 from 1002 should remove the friend row and that friend's recent row.
        receive(101, "", "1002", "1001");
        assertTrue(db.getDbGetFriendsDao().loadAll().isEmpty());
        assertNull(recent("1002"));
    }

    @Test
    public void contactsAreGroupedByPinyinInitial() throws Exception {
        List<DbGetFriends> friends = new ArrayList<>();
        // All four share id "1" because only the letter is under test, and none of them is ever
        // inserted.
        for (String name : new String[]{"李娜", "刘洋", "王强", "Tom"}) friends.add(friend("1", name));
        // Chinese names are expected to give the upper-case initial of their pinyin, and a Latin
        // name its own first letter.
        assertEquals("L L W T", friends.get(0).getFirstLetter() + " " + friends.get(1).getFirstLetter() + " "
                + friends.get(2).getFirstLetter() + " " + friends.get(3).getFirstLetter());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Only the first three are passed, already in letter order L, L, W, so the headers depend
        // only on whether a row's letter differs from the row before it.
        list.setAdapter(new FriendsRecyclerViewAdapter(new ArrayList<>(friends.subList(0, 3))));
        host.setContentView(list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            TextView index = ChatKit.row(list, i).findViewById(R.id.id_adpter_reg1_index);
            // A visible index adds "letter:" in front of the name and a hidden one adds nothing.
            // The expected string therefore means the second L row shows no header.
            shown.append(index.getVisibility() == View.VISIBLE ? index.getText() + ":" : "")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.id_adpter_reg1_name)).getText()).append(' ');
        }
        assertEquals("L:李娜 刘洋 W:王强 ", shown.toString());
    }

    @Test
    public void receivedRequestsAndChatsAreUpserted() throws Exception {
        // Two code 9 requests from the same sender should update one row rather than add a second
        // one. The first wait confirms the row exists before the repeat arrives.
        receive(9, "我是李娜", "1002", "1001");
        TestServer.waitUntil(() -> db.getDbFriendRequestModelDao().loadAll().size() == 1);
        receive(9, "再次申请", "1002", "1001");
        TestServer.waitUntil(() -> "再次申请".equals(db.getDbFriendRequestModelDao().loadAll().get(0).getApproveMessage()));
        // Code 10 with result true should mark the request accepted as "11". The second reply at
        // 146 only overwrites the approve message with its reason.
        receive(10, "{\"result\":true,\"reason\":\"\"}", "1002", "1001");
        TestServer.waitUntil(() -> "11".equals(db.getDbFriendRequestModelDao().loadAll().get(0).getAccepted()));
        receive(10, "{\"result\":true,\"reason\":\"again\"}", "1002", "1001");
        TestServer.waitUntil(() -> "again".equals(db.getDbFriendRequestModelDao().loadAll().get(0).getApproveMessage()));
        // After all four messages there is still one request row, of type "2", and the acceptance
        // has added exactly one friend.
        List<DbFriendRequestModel> requests = db.getDbFriendRequestModelDao().loadAll();
        assertEquals(1, requests.size());
        assertEquals("2", requests.get(0).getType());
        assertEquals(1, db.getDbGetFriendsDao().loadAll().size());
        // Two direct messages from one sender keep a single recent row, holding the latest text
        // and an unread count of 2.
        receive(2, "第一条", "1002", "1001");
        receive(2, "第二条", "1002", "1001");
        assertEquals(1, db.getDbRecentlyUserDao().loadAll().size());
        assertEquals("第二条|2", recent("1002").getContentData() + "|" + recent("1002").getUnreadCount());
    }
}
