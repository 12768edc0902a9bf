/*
 * Drives the friend screens end to end. The app is signed in as 1001 through ChatKit.home, and
 * peer is a second IM connection logged in with PHONE2, which the assertions show to be 1002.
 * peer.send injects messages as 1002, and peer.next(type) returns what the app sent. Results are
 * checked both in the contacts list and on the server through ChatKit.http. The server and the
 * peer last for the whole class while only ChatKit.reset runs per test, so each test first sends
 * code 12 or an acceptance to put the friendship into a known state.
 */
package com.im.zeepson.teacher.chat;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.daimajia.swipe.SwipeLayout;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.fragment.chat.MessageSearchFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PersonalInfoFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookNewFriendsFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookTagManagementFragment;
import com.im.zeepson.teacher.ui.fragment.chat.TagManagementFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import q.rorbin.badgeview.QBadgeView;

/** Friends, as teacher 1001 in the app with teacher 1002 on a raw IM connection. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {
    /**
     * Body of a code 10 reply: result true with an empty reason.
     */
    static final String ACCEPT = "{\"result\":true,\"reason\":\"\"}";
    /**
     * Opened once after the server starts, and closed in stop before the server stops.
     */
    static ChatKit.Peer peer;

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
        peer = new ChatKit.Peer(TestServer.PHONE2);
    }

    @Before
    public void reset() throws Exception {
        // Only app-side state is reset here; the peer connection and the server data carry over
        // between tests.
        ChatKit.reset();
    }

    @AfterClass
    public static void stop() throws Exception {
        peer.close();
        TestServer.stop();
    }

    /**
     * Flattens every text in the contacts view into one string, so the tests check names with
     * contains.
     */
    static String contacts(HomeActivity home) {
        return ChatKit.texts(ChatKit.find(home, PhoneBookFragment.class).getView().findViewById(R.id.id_login_contacts));
    }

    static boolean peerHasMe() {
        // A raw substring match on the server's JSON for 1002's friends: true when 1001 is listed
        // as a friendId.
        return ChatKit.http("friend/getFriends?studentId=1002").contains("\"friendId\":\"1001\"");
    }

    static PersonalInfoFragment profile(HomeActivity home) {
        PersonalInfoFragment info = ChatKit.find(home, PersonalInfoFragment.class);
        // The trailing bar marks the end of one text in the joined string, so the name has to be a
        // whole text and the profile must have loaded.
        TestServer.waitUntil(() -> ChatKit.texts(info.getView()).contains("李娜|"));
        return info;
    }

    @Test
    public void findByPhoneAndRequestFriendship() throws Exception {
        // Code 12 from the peer removes the friendship as the app sees it, which
        // deleteFriendOnBothSides shows at its end, so the search starts from strangers.
        peer.send(12, "", "1001");
        HomeActivity home = ChatKit.home(true);
        assertFalse(contacts(home).contains("李娜"));
        ChatKit.click(home.findViewById(R.id.id_chat_options));
        // The options button opens a popup dialog, and its new-friend item opens the search page.
        ChatKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.id_popup_chat_main_new_friend));
        MessageSearchFragment search = ChatKit.find(home, MessageSearchFragment.class);
        EditText query = search.getView().findViewById(R.id.id_searchbar_et);
        query.setText(TestServer.PHONE2);
        // The search is triggered through the keyboard's search action, which is the only trigger
        // used here.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup results = search.getView().findViewById(R.id.id_message_search_result_list);
        // Results arrive asynchronously from the server, so the row is waited for before it is
        // clicked.
        TestServer.waitUntil(() -> ChatKit.row(results, "李娜") != null);
        ChatKit.click(ChatKit.row(results, "李娜"));
        ChatKit.click(profile(home).getView().findViewById(R.id.id_chat_personal_info_send));
        // Sending from the profile page should reach the peer as a code 9 request from 1001.
        assertEquals("1001", peer.next(9).get("from").getAsString());
        peer.send(10, ACCEPT, "1001");
        home.onBackPressed();
        // After the peer's code 10 acceptance, the name must show in contacts and the server must
        // list 1001 among 1002's friends.
        TestServer.waitUntil(() -> contacts(home).contains("李娜"));
        assertTrue(peerHasMe());
    }

    @Test
    public void peerRequestArrivesAndIsAccepted() throws Exception {
        peer.send(12, "", "1001");
        HomeActivity home = ChatKit.home(true);
        // The peer's code 9 request carries a greeting text as its data.
        peer.send(9, "我是李娜", "1001");
        View newFriends = home.findViewById(R.id.id_phone_book_new_friend_lo);
        // The badge shows up as a QBadgeView in slot 1 of the entry's parent. The parent's type is
        // checked first so the cast cannot fail while the view is still being built.
        TestServer.waitUntil(() -> newFriends.getParent() instanceof ViewGroup
                && ((ViewGroup) newFriends.getParent()).getChildAt(1) instanceof QBadgeView);
        ChatKit.click(newFriends);
        ListView list = ChatKit.find(home, PhoneBookNewFriendsFragment.class).getView().findViewById(R.id.id_new_friend_list);
        TestServer.waitUntil(() -> ChatKit.row(list, "李娜") != null);
        // Position and id are passed as 0 because the row view itself is what the click handler
        // needs here.
        list.performItemClick(ChatKit.row(list, "李娜"), 0, 0);
        TestServer.waitUntil(() -> true);
        ChatKit.click(profile(home).getView().findViewById(R.id.id_chat_personal_info_agree));
        // Agreeing should send the peer a code 10 whose data contains true.
        assertTrue(peer.next(10).get("dataContent").getAsString().contains("true"));
        home.onBackPressed();
        TestServer.waitUntil(() -> contacts(home).contains("李娜"));
        assertTrue(peerHasMe());
    }

    @Test
    public void deleteFriendOnBothSides() throws Exception {
        // The test starts from friends: the peer's acceptance makes 1002 a contact.
        peer.send(10, ACCEPT, "1001");
        HomeActivity home = ChatKit.home(true);
        ViewGroup list = home.findViewById(R.id.id_login_contacts);
        TestServer.waitUntil(() -> ChatKit.row(list, "李娜") != null);
        ChatKit.click(ChatKit.row(list, "李娜"));
        ChatKit.click(profile(home).getView().findViewById(R.id.id_main_titlebar_option_img));
        // The title's option image opens a bottom sheet, and its delete item removes the friend.
        ChatKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.id_bottom_personal_setting5_delete_friend));
        // Deleting should send the peer code 101 from 1001, and the server should then drop 1001
        // from 1002's list.
        assertEquals("1001", peer.next(101).get("from").getAsString());
        TestServer.waitUntil(() -> !contacts(home).contains("李娜"));
        assertFalse(peerHasMe());
        // Accepting again brings the name back, then code 12 from the peer removes it. This covers
        // removal started from the other side.
        peer.send(10, ACCEPT, "1001");
        TestServer.waitUntil(() -> contacts(home).contains("李娜"));
        peer.send(12, "", "1001");
        TestServer.waitUntil(() -> !contacts(home).contains("李娜"));
    }

    @Test
    public void albumTagGroupCreateEditDelete() throws Exception {
        HomeActivity home = ChatKit.home(true);
        ChatKit.click(home.findViewById(R.id.id_phone_book_tag_management_lo));
        PhoneBookTagManagementFragment tags = ChatKit.find(home, PhoneBookTagManagementFragment.class);
        ListView list = tags.getView().findViewById(R.id.id_group_tags_listview);
        // The list is filled from the server, which already holds the existing tag waited for
        // here.
        TestServer.waitUntil(() -> ChatKit.texts(list).contains("同事"));
        // The title option opens an empty tag page, which editTag fills in.
        ChatKit.click(tags.getView().findViewById(R.id.id_main_titlebar_option_img));
        editTag(home, "学生", "陈晨");
        TestServer.waitUntil(() -> ChatKit.texts(list).contains("学生"));
        // Clicking the surface of the swipe row reopens the existing tag for editing. Passing null
        // keeps its members unchanged.
        ChatKit.click(((SwipeLayout) ChatKit.row(list, "学生").findViewById(R.id.id_tag_management_root)).getSurfaceView());
        editTag(home, "我的学生", null);
        TestServer.waitUntil(() -> ChatKit.texts(list).contains("我的学生"));
        String server = ChatKit.http("albumAuth/searchAlbumAuthGroup?studentId=1001");
        // The old name is matched with its quotes, so the check is not fooled by the new name
        // containing it. friendId 2001 is the member added at 295.
        assertTrue(server, server.contains("\"snsAuthGroupName\":\"我的学生\"") && server.contains("\"friendId\":\"2001\"") && !server.contains("\"学生\""));
        // The delete button sits behind the swipe row's surface and removes the tag both in the
        // list and on the server.
        ChatKit.click(ChatKit.row(list, "我的学生").findViewById(R.id.id_tag_management_delete));
        TestServer.waitUntil(() -> !ChatKit.texts(list).contains("我的学生"));
        assertFalse(ChatKit.http("albumAuth/searchAlbumAuthGroup?studentId=1001").contains("我的学生"));
    }

    /** Names the open tag page's group, toggles a friend in it when given, and saves. */
    static void editTag(HomeActivity home, String name, String friend) {
        // Precondition: a tag page is the fragment currently shown.
        TagManagementFragment tag = ChatKit.find(home, TagManagementFragment.class);
        ((EditText) tag.getView().findViewById(R.id.id_chat_tag_management_name)).setText(name);
        ViewGroup friends = tag.getView().findViewById(R.id.id_chat_tag_management_rv);
        // A click toggles membership, so clicking a friend who is already selected would remove
        // them; callers pass null when membership should stay as it is.
        if (friend != null) ChatKit.click(ChatKit.row(friends, friend));
        // The title option saves the tag.
        ChatKit.click(tag.getView().findViewById(R.id.id_main_titlebar_option));
    }
}
