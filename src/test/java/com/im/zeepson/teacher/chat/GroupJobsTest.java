/*
 * Drives the group screens end to end. The app is signed in as 1001, and peer is a raw IM
 * connection for 1002 that receives every group message the app sends. The helpers navigate:
 * groups opens the group list, open shows one group's info page, and create fills in the create
 * form from the list's menu. Some tests set up server state first through ChatKit.post. Results
 * are checked in the UI, in the IM codes the peer receives (15 on creation, 14 on accepting an
 * application, 22 on quitting, 23 on dismissing, 6 for messages), and through ChatKit.http. Server
 * state and the peer persist across the class, so the tests rely on the groups 501 "体育教研组" and 502
 * "篮球兴趣组" existing from the start.
 */
package com.im.zeepson.teacher.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.fragment.chat.GroupCreateFragment;
import com.im.zeepson.teacher.ui.fragment.chat.GroupInfoFragment;
import com.im.zeepson.teacher.ui.fragment.chat.GroupMemberSelectionFragment;
import com.im.zeepson.teacher.ui.fragment.chat.GroupNoticeFragment;
import com.im.zeepson.teacher.ui.fragment.chat.GroupSettingFragment;
import com.im.zeepson.teacher.ui.fragment.chat.GroupTagFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PersonalInfoFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookGroupChatFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookNewFriendsFragment;
import com.jalnelor.chatdemo.ui.RecyclerViewChatActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import q.rorbin.badgeview.QBadgeView;

/** Groups, as teacher 1001 in the app with teacher 1002 on a raw IM connection. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    /**
     * Opened once for the class and closed in stop before the server stops.
     */
    static ChatKit.Peer peer;

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        peer = new ChatKit.Peer(TestServer.PHONE2);
    }

    @Before
    public void reset() throws Exception {
        // Only app-side state is reset; server data such as groups created by earlier tests
        // remains.
        ChatKit.reset();
    }

    @AfterClass
    public static void stop() throws Exception {
        peer.close();
        TestServer.stop();
    }

    /** The group list (contacts, 群聊). */
    static ViewGroup groups(HomeActivity home) {
        // Each call navigates to the list again, so tests keep the returned view and reuse it.
        ChatKit.click(home.findViewById(R.id.id_phone_book_group_chat_lo));
        return ChatKit.find(home, PhoneBookGroupChatFragment.class).getView().findViewById(R.id.id_group_tags_recyclerview);
    }

    static GroupInfoFragment open(HomeActivity home, ViewGroup list, String name) {
        ChatKit.click(ChatKit.row(list, name));
        GroupInfoFragment info = ChatKit.find(home, GroupInfoFragment.class);
        // Waiting for the group's name in the info page's texts confirms its details have loaded.
        TestServer.waitUntil(() -> ChatKit.texts(info.getView()).contains(name));
        return info;
    }

    /** Opens the create page from the group list's menu with a name and an introduction typed in. */
    static GroupCreateFragment create(HomeActivity home, String name, String introduction) {
        // Precondition: the group list page is showing, because the menu is looked up on it.
        ChatKit.click(ChatKit.find(home, PhoneBookGroupChatFragment.class).getView().findViewById(R.id.id_main_titlebar_option_img));
        ChatKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.id_popup_create_group));
        GroupCreateFragment create = ChatKit.find(home, GroupCreateFragment.class);
        ((EditText) create.getView().findViewById(R.id.id_group_name)).setText(name);
        ((EditText) create.getView().findViewById(R.id.id_group_introduction)).setText(introduction);
        return create;
    }

    @Test
    public void createGroupWithPictureTagsAndMembers() throws Exception {
        HomeActivity home = ChatKit.home(true);
        ViewGroup list = groups(home);
        GroupCreateFragment create = create(home, "田径训练小组", "每周训练安排");

        // Choosing the photo item launches a pick activity for a result. The test captures that
        // intent so the answer can be routed back to it.
        ChatKit.click(create.getView().findViewById(R.id.id_group_pic));
        ChatKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        File picture = new File(home.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG written to the cache directory is enough for the app to read and upload
            // as the group picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result must be delivered against the captured pick intent, with the file Uri as
        // data, so the create page receives the image.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ChatKit.click(create.getView().findViewById(R.id.id_group_tag));
        ViewGroup tags = ChatKit.find(home, GroupTagFragment.class).getView().findViewById(R.id.id_group_tags_recyclerview);
        // Tags come from the server, so the tag row is waited for before it is selected. Back
        // returns to the form.
        TestServer.waitUntil(() -> ChatKit.row(tags, "教研") != null);
        ChatKit.click(ChatKit.row(tags, "教研"));
        home.onBackPressed();
        ChatKit.click(create.getView().findViewById(R.id.id_group_member_tag));
        ViewGroup friends = ChatKit.find(home, GroupMemberSelectionFragment.class).getView().findViewById(R.id.id_group_member_selection_recyclerview);
        ChatKit.click(ChatKit.row(friends, "李娜"));
        home.onBackPressed();
        // Lets the form refresh after the two back navigations, so the chosen tag and member show
        // in its texts.
        TestServer.waitUntil(() -> true);
        String form = ChatKit.texts(create.getView());
        assertTrue(form, form.contains("教研") && form.contains("李娜"));

        ChatKit.click(create.getView().findViewById(R.id.id_group_info_create_btn));
        // Creating the group sends the peer a code 15 whose from field holds the new group's id.
        // That id is used for the server lookup below.
        String groupId = peer.next(15).get("from").getAsString();
        TestServer.waitUntil(() -> ChatKit.row(list, "田径训练小组") != null);
        String info = ChatKit.texts(open(home, list, "田径训练小组").getView());
        assertTrue(info, info.contains("每周训练安排") && info.contains("教研") && info.contains("李娜"));
        String server = ChatKit.http("chatGroup/getChatGroupInfo?groupId=" + groupId);
        // A picUrl under the server's files path shows the picture was uploaded, and createBy
        // shows 1001 as the creator.
        assertTrue(server, server.contains("\"picUrl\":\"http://localhost:18080/files/") && server.contains("\"createBy\":\"1001\""));
    }

    @Test
    public void aDoubleTapCreatesOneGroup() throws Exception {
        HomeActivity home = ChatKit.home(true);
        ViewGroup list = groups(home);
        GroupCreateFragment create = create(home, "接力训练小组", "周三训练");
        View button = create.getView().findViewById(R.id.id_group_info_create_btn);
        // Both clicks run before any response can come back, so only the app's own guard can keep
        // the second one from creating a group.
        button.performClick();
        button.performClick();
        String query = "chatGroup/getChatGroups?studentId=1001";
        TestServer.waitUntil(() -> ChatKit.http(query).contains("接力训练小组"));
        // The extra second gives a duplicate request time to reach the server before counting.
        Thread.sleep(1000);
        String server = ChatKit.http(query);
        // Splitting with limit -1 keeps trailing empty parts, so the count is length minus 1. For
        // example, "a X b X" splits into 3 parts, which means 2 occurrences.
        assertEquals(server, 1, server.split("接力训练小组", -1).length - 1);
        TestServer.waitUntil(() -> ChatKit.row(list, "接力训练小组") != null);
    }

    @Test
    public void editNoticeAndSwitches() throws Exception {
        HomeActivity home = ChatKit.home(true);
        GroupInfoFragment info = open(home, groups(home), "体育教研组");
        ChatKit.click(info.getView().findViewById(R.id.id_group_info_notice_modification));
        GroupNoticeFragment notice = ChatKit.find(home, GroupNoticeFragment.class);
        ((EditText) notice.getView().findViewById(R.id.id_chat_group_notice_et)).setText("下周一停训");
        // Saving the notice should bring the new text back into the still-open group page.
        ChatKit.click(notice.getView().findViewById(R.id.id_main_titlebar_option));
        TestServer.waitUntil(() -> ChatKit.texts(info.getView()).contains("下周一停训"));

        // nothing in the app opens the switches page (the sheet's 管理设置 says 暂不支持): pushed over the group page
        GroupSettingFragment settings = new GroupSettingFragment();
        Bundle args = new Bundle();
        // The argument key must match the one the settings page reads. The bundle names the group
        // page as the parent, from which it takes its group.
        args.putParcelable("DATA_FROME_PARENT", new FragmentBundle(info, null));
        settings.setArguments(args);
        home.pushFragment(settings);
        TestServer.waitUntil(() -> true);
        Checkable invite = settings.getView().findViewById(R.id.switch_allow_invite);
        // The invite switch starts checked for group 501, so toggling it turns it off.
        assertTrue(invite.isChecked());
        invite.toggle();
        ChatKit.click(settings.getView().findViewById(R.id.id_main_titlebar_option));
        // The settings page closes itself after saving, so its absence shows the save went
        // through.
        TestServer.waitUntil(() -> ChatKit.find(home, GroupSettingFragment.class) == null);
        String server = ChatKit.http("chatGroup/getChatGroupInfo?groupId=501");
        // The toggled flag should now be 0 and the apply flag should keep its 1. The notice from
        // the first half must also be stored.
        assertTrue(server, server.contains("\"cmemberAdd\":\"0\"") && server.contains("\"capply\":\"1\"") && server.contains("下周一停训"));
    }

    @Test
    public void peerAppliesAndIsAccepted() throws Exception {
        HomeActivity home = ChatKit.home(true);
        // Removing 1002 first makes the application a fresh one even if 1002 is already a member
        // from an earlier test.
        ChatKit.post("chatGroup/outGroup", "groupId", "501", "memberId", "1002");
        ChatKit.post("chatGroup/applyGroup", "groupId", "501", "memberId", "1002");
        View newFriends = home.findViewById(R.id.id_phone_book_new_friend_lo);
        // The group application raises the same badge as a friend request. Unlike the friend test,
        // the parent is cast directly here.
        TestServer.waitUntil(() -> ((ViewGroup) newFriends.getParent()).getChildAt(1) instanceof QBadgeView);
        ChatKit.click(newFriends);
        ListView requests = ChatKit.find(home, PhoneBookNewFriendsFragment.class).getView().findViewById(R.id.id_new_friend_list);
        TestServer.waitUntil(() -> ChatKit.row(requests, "李娜") != null);
        requests.performItemClick(ChatKit.row(requests, "李娜"), 0, 0);
        TestServer.waitUntil(() -> true);
        PersonalInfoFragment applicant = ChatKit.find(home, PersonalInfoFragment.class);
        TestServer.waitUntil(() -> ChatKit.texts(applicant.getView()).contains("李娜|"));
        ChatKit.click(applicant.getView().findViewById(R.id.id_chat_personal_info_agree));
        // Agreeing should send the peer a code 14 whose data has result true, and the server
        // should then list 1002 as a member.
        JsonObject answer = peer.next(14);
        assertTrue(answer.get("dataContent").getAsString().contains("\"result\":true"));
        TestServer.waitUntil(() -> ChatKit.http("chatGroup/getChatGroupMembers?groupId=501").contains("\"friendId\":\"1002\""));
    }

    @Test
    public void quitGroup() throws Exception {
        // 1002's token adds 1001 to group 502, so here 1001 is a member but not the owner and the
        // leave button quits.
        ChatKit.post("chatGroup/addGroup", "token", ChatKit.token(TestServer.PHONE2), "groupId", "502", "memberIds", new String[]{"1001"});
        HomeActivity home = ChatKit.home(true);
        ViewGroup list = groups(home);
        ChatKit.click(open(home, list, "篮球兴趣组").getView().findViewById(R.id.id_group_info_leave));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Quitting should reach the peer as code 22 from group 502, naming 1001 in its data.
        JsonObject left = peer.next(22);
        assertEquals("502", left.get("from").getAsString());
        assertTrue(left.get("dataContent").getAsString().contains("1001"));
        TestServer.waitUntil(() -> ChatKit.texts(list).contains("体育教研组") && !ChatKit.texts(list).contains("篮球兴趣组"));
    }

    @Test
    public void dismissGroup() throws Exception {
        // An empty groupId creates a new group under 1001's token with 1002 as its member, so here
        // 1001 owns the group and the same button dismisses it.
        ChatKit.post("chatGroup/addGroup", "token", ChatKit.token(TestServer.PHONE), "groupId", "", "groupName", "临时小组",
                "description", "用后解散", "memberIds", new String[]{"1002"});
        HomeActivity home = ChatKit.home(true);
        ViewGroup list = groups(home);
        ChatKit.click(open(home, list, "临时小组").getView().findViewById(R.id.id_group_info_leave));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing should reach the peer as code 23 whose from field is the group id, after
        // which the server answers with its not-found message.
        String groupId = peer.next(23).get("from").getAsString();
        TestServer.waitUntil(() -> ChatKit.texts(list).contains("体育教研组") && !ChatKit.texts(list).contains("临时小组"));
        assertTrue(ChatKit.http("chatGroup/getChatGroupInfo?groupId=" + groupId).contains("群不存在"));
    }

    @Test
    public void groupMessageReachesMembers() throws Exception {
        HomeActivity home = ChatKit.home(true);
        ChatKit.click(open(home, groups(home), "体育教研组").getView().findViewById(R.id.id_group_info_chat));
        // The chat button only records an intent to start the chat activity, so the test builds
        // that activity itself from the recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RecyclerViewChatActivity chat = Robolectric.buildActivity(RecyclerViewChatActivity.class, started).setup().get();
        ((EditText) chat.findViewById(R.id.id_chat_input)).setText("周五开会");
        ChatKit.click(chat.findViewById(R.id.id_chat_send));
        // The typed text should reach the peer as a code 6 message addressed to group 501.
        JsonObject sent = peer.next(6);
        assertEquals("501", sent.get("to").getAsString());
        assertTrue(sent.get("dataContent").getAsString().contains("周五开会"));
        peer.send(6, "{\"content\":\"好的\",\"groupId\":\"501\",\"type\":\"1\"}", "501");
        ViewGroup messages = chat.findViewById(R.id.id_chat_message_list);
        // The peer's reply in 501 should appear in the message list as the sender's name followed
        // by the text.
        TestServer.waitUntil(() -> ChatKit.texts(messages).contains("李娜|好的|"));
    }
}
