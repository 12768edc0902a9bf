/*
 * Tests two chat flows end to end. Teacher 1001 is logged in to the app, and a Peer logged in as
 * PHONE2 talks over the raw IM socket. The first test sends a message from the app, checks what
 * the peer receives, lets the peer reply, and then checks that the recent-chats list shows the
 * reply. The second uploads a picture over HTTP, has the peer post it to a group, then opens it
 * from the recent list into the image viewer. The peer and server live for the whole class, and
 * ChatKit.reset runs before each test.
 */
package com.im.zeepson.teacher.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.fragment.chat.MessageFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PersonalInfoFragment;
import com.daimajia.swipe.SwipeLayout;
import com.jalnelor.chatdemo.ui.ImageViewActivity;
import com.jalnelor.chatdemo.ui.RecyclerViewChatActivity;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chatting with a friend, as teacher 1001 in the app with teacher 1002 on a raw IM connection. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Shared by both tests. Its inbox keeps every message it has received since it logged in.
     */
    static ChatKit.Peer peer;

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        // Needs the server already listening, so it must come after start().
        peer = new ChatKit.Peer(TestServer.PHONE2);
    }

    @Before
    public void reset() throws Exception {
        // Drops the previous test's IM login before this test logs in again.
        ChatKit.reset();
    }

    @AfterClass
    public static void stop() throws Exception {
        // The peer closes before the server stops, which ends its reader thread.
        peer.close();
        TestServer.stop();
    }

    @Test
    public void chatWithFriendAndSeeItInRecentChats() throws Exception {
        HomeActivity home = ChatKit.home(true);
        ViewGroup contacts = home.findViewById(R.id.id_login_contacts);
        // Contacts load asynchronously, so the test waits for the friend's row.
        TestServer.waitUntil(() -> ChatKit.row(contacts, "李娜") != null);
        ChatKit.click(ChatKit.row(contacts, "李娜"));
        PersonalInfoFragment info = ChatKit.find(home, PersonalInfoFragment.class);
        TextView send = info.getView().findViewById(R.id.id_chat_personal_info_send);
        // The send button is usable only once its text has loaded.
        TestServer.waitUntil(() -> send.getText().toString().equals("发信息"));
        ChatKit.click(send);
        // Robolectric only records started activities, so the recorded intent is built into a real
        // chat activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RecyclerViewChatActivity chat = Robolectric.buildActivity(RecyclerViewChatActivity.class, started).setup().get();
        ((EditText) chat.findViewById(R.id.id_chat_input)).setText("你好，李老师");
        ChatKit.click(chat.findViewById(R.id.id_chat_send));
        // Type 2 packets carry chat text. Packets of other types that arrive first are dropped.
        JsonObject sent = peer.next(2);
        assertEquals("你好，李老师", sent.get("dataContent").getAsString());
        assertEquals("1001", sent.get("from").getAsString());
        ViewGroup messages = chat.findViewById(R.id.id_chat_message_list);
        TestServer.waitUntil(() -> ChatKit.texts(messages).contains("你好，李老师"));
        // The reply is addressed to 1001, the app's user.
        peer.send(2, "收到，谢谢", "1001");
        TestServer.waitUntil(() -> ChatKit.texts(messages).contains("收到，谢谢"));
        chat.finish();
        home.onBackPressed();
        // Child 0 of the title selector is the recent-chats page, and child 1 is contacts.
        ChatKit.click(((ViewGroup) home.findViewById(R.id.id_chat_title_selector)).getChildAt(0));
        String recent = ChatKit.texts(ChatKit.find(home, MessageFragment.class).getView());
        // Texts are joined with '|', so this means the name is followed directly by the last
        // message.
        assertTrue(recent, recent.contains("李娜|收到，谢谢|"));
    }

    @Test
    public void pictureInGroupChatOpensInViewer() throws Exception {
        // Upload endpoint on the test server. The JSON reply's data field holds the picture's URL.
        HttpURLConnection put = (HttpURLConnection) new URL("http://localhost:18080/files/pic.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        // An 8x8 PNG is enough to give the viewer a drawable.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, put.getOutputStream());
        String url = ChatKit.GSON.fromJson(new InputStreamReader(put.getInputStream(), "UTF-8"), JsonObject.class).get("data").getAsString();
        HomeActivity home = ChatKit.home(false);
        // A type 6 packet to group 501, whose content JSON marks it as type "4" and carries the
        // uploaded URL. The recent list should then show it as a picture.
        peer.send(6, "{\"content\":\"" + url + "\",\"groupId\":\"501\",\"type\":\"4\"}", "501");
        ViewGroup recent = (ViewGroup) ((ViewGroup) ChatKit.find(home, MessageFragment.class).getView()
                .findViewById(R.id.id_chat_message_PullToRefreshListView)).getChildAt(0);
        TestServer.waitUntil(() -> ChatKit.texts(recent).contains("体育教研组|[图片]|"));
        // The tap goes to the swipe layout's surface view, which is where the row takes clicks.
        ChatKit.click(((SwipeLayout) ChatKit.row(recent, "体育教研组").findViewById(R.id.id_sns_swipe_layout_root)).getSurfaceView());
        RecyclerViewChatActivity chat = Robolectric.buildActivity(RecyclerViewChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Tapping the picture's content view in the chat must start the viewer.
        ChatKit.click(ChatKit.row((ViewGroup) chat.findViewById(R.id.id_chat_message_list), "[图片]").findViewById(R.id.id_chat_item_content));
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        // The viewer receives the same URL the upload returned.
        assertEquals(url, viewer.getStringExtra(ImageViewActivity.KEY_IMAGE_PATH));
        ImageViewActivity shown = Robolectric.buildActivity(ImageViewActivity.class, viewer).setup().get();
        ImageView picture = shown.findViewById(R.id.imageView_item_giv);
        // The image loads asynchronously, so the test waits until it is visible and has a
        // drawable.
        TestServer.waitUntil(() -> picture.getVisibility() == View.VISIBLE && picture.getDrawable() != null);
        ChatKit.click(picture);
        // A tap on the picture closes the viewer.
        assertTrue(shown.isFinishing());
    }
}
