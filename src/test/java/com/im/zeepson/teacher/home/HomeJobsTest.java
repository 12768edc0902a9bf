/*
 * Runs the home screen's user journeys end to end. Each test logs in through
 * TestServer.loginToHome, works the real views with HomeKit's click, find and dialog helpers, and
 * checks fragments, toasts, started activities and server answers. nextStarted, session and
 * assertLoggedOut are shared checks. A logout counts as complete only when the login activity
 * starts, home finishes, a_2.a().c() turns null and the server rejects the old token. The server
 * is started once for the class.
 */
package com.im.zeepson.teacher.home;

import static com.im.zeepson.teacher.home.HomeKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.com.evlario.www.multilib.utils.PathConstants;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.AfterChatActivity;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.activity.LoginActivity;
import com.im.zeepson.teacher.ui.fragment.GeneralFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PersonalInfoFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.CallNameFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.CourseFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.LetterFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.MoreFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.TestFragment;
import com.im.zeepson.teacher.ui.fragment.more.AboutUsFragment;
import com.jalnelor.chatdemo.ui.RecyclerViewChatActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.ralvolio.mobileimsdk.android.a_2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, each from the login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The five tab pages in tab bar order, so PAGES[i] is the page that tab i must show.
     */
    static final Class<?>[] PAGES = {CourseFragment.class, CallNameFragment.class, TestFragment.class, LetterFragment.class, MoreFragment.class};

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        TestServer.stop();
    }

    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Polls Robolectric's record of started activities while the looper runs, because a start
        // can follow a network reply; the one-element array lets the lambda hand the intent back.
        TestServer.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The session's token, once both the server and IM have logged the teacher in. */
    static String session() {
        // Asserts that a_2.a().c() is set before the token is read, so a session that never
        // completed fails here rather than in a later check.
        assertNotNull(a_2.a().c());
        return SharedPrefsUtils.getString(RuntimeEnvironment.getApplication(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN");
    }

    /** The session ends on the server and in IM, and the login screen opens in place of home. */
    static void assertLoggedOut(HomeActivity home, String token) throws Exception {
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(a_2.a().c());
        // Reusing the old token must get code 1001. This shows the session ended on the server
        // too, not only in the app.
        assertTrue(server("teaching/teacherCourse/getTeacherCourse", "token", token).contains("\"code\":1001"));
    }

    @Test
    public void fiveTabsSwitchAndPushedPagesComeBack() {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        View pages = home.findViewById(R.id.id_activity_home_container);
        int[] at = new int[2];
        pages.getLocationInWindow(at);
        // Compares the page container's window position with the top system inset, so the title
        // bars must start at or below the status bar.
        int bar = pages.getRootWindowInsets().getSystemWindowInsetTop();
        assertTrue("title bars below the status bar: " + at[1] + " < " + bar, bar > 0 && at[1] >= bar);
        ViewGroup tabs = home.findViewById(R.id.id_tl_1);
        assertEquals("课表|点名|体测|消息|我的|", texts(tabs));
        // A click on the course page's title opens the week picker dialog.
        click(find(home, CourseFragment.class).getView().findViewById(R.id.rl_title));
        assertNotNull(dialogWith("请选择周"));
        // Back must close the picker first; the next two lines check that it is gone and that no
        // exit toast appeared.
        home.onBackPressed();
        assertNull("back closes the week picker first", dialogWith("请选择周"));
        assertNull(ShadowToast.getLatestToast());
        // Clicks the tabs from last to first so that every click changes the page. After each
        // click, exactly one of the five pages is visible and the rest are hidden or absent.
        for (int i = 4; i >= 0; i--) {
            click(tabs.getChildAt(i));
            for (Class<?> page : PAGES) {
                Fragment f = find(home, page.asSubclass(Fragment.class));
                assertEquals(page.getSimpleName(), page == PAGES[i], f != null && f.isVisible());
            }
        }
        click(tabs.getChildAt(4));
        // About us is pushed over the general page and hides it. Back pops it, which removes the
        // fragment and shows the My tab again.
        click(home.findViewById(R.id.about_us));
        assertTrue(find(home, AboutUsFragment.class).isVisible());
        assertFalse(find(home, GeneralFragment.class).isVisible());
        home.onBackPressed();
        // Lets the pop transaction run before the checks.
        TestServer.waitUntil(() -> true);
        assertNull(find(home, AboutUsFragment.class));
        assertTrue(find(home, MoreFragment.class).isVisible());
    }

    @Test
    public void aRecreatedHomeScreenShowsOnePageOfEachKind() {
        // recreate rebuilds the activity from its saved state; the check is that restoring adds
        // neither a second root fragment nor a second child page.
        TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD).recreate();
        TestServer.waitUntil(() -> true);
        List<Fragment> roots = HomeActivity.getInstance().getSupportFragmentManager().getFragments();
        assertEquals(1, roots.size());
        assertEquals(1, roots.get(0).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void doubleBackLogsOut() throws Exception {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        String token = session();
        // The first back only shows the press-again toast and keeps home open. The second back
        // within the window logs out.
        home.onBackPressed();
        TestServer.waitUntil(() -> true);
        assertEquals(home.getString(R.string.str_login_double_click_2_leave), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertLoggedOut(home, token);
    }

    @Test
    public void logoutFromTheMyTab() throws Exception {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        String token = session();
        click(((ViewGroup) home.findViewById(R.id.id_tl_1)).getChildAt(4));
        click(home.findViewById(R.id.logout_btn));
        assertLoggedOut(home, token);
    }

    @Test
    public void bootCompletedIsLoggedToTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(PathConstants.BASE_DIR, "hiss_log.txt");
        // The log is deleted first, so waiting for the file to exist waits for this broadcast's
        // write. The pattern allows fixed text, a yyyy-MM-dd HH:mm:ss time and one newline, so the
        // file must hold exactly one line.
        log.delete();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestServer.waitUntil(() -> log.exists());
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
                .matches("HissBroadcast 接到开机启动广播 : \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n"));
    }

    @Test
    public void profilePageOpenedFromAChat() {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        // Tab 3 is the messages page, and child 1 of its title selector switches to the contact
        // list.
        click(((ViewGroup) home.findViewById(R.id.id_tl_1)).getChildAt(3));
        click(((ViewGroup) home.findViewById(R.id.id_chat_title_selector)).getChildAt(1));
        ViewGroup contacts = home.findViewById(R.id.id_login_contacts);
        // rowWith lays the screen out first, so the list has created its rows before the search.
        click(rowWith(contacts, "李娜"));
        PersonalInfoFragment info = find(home, PersonalInfoFragment.class);
        // Waits for the profile to load, because the send-message button appears only then.
        TestServer.waitUntil(() -> withText(info.getView(), "发信息") != null);
        click(withText(info.getView(), "发信息"));
        Intent chat = nextStarted();
        assertEquals(RecyclerViewChatActivity.class.getName(), chat.getComponent().getClassName());
        // Robolectric only records intents, so each recorded intent is built into an activity by
        // hand.
        Activity chatScreen = Robolectric.buildActivity(RecyclerViewChatActivity.class, chat).setup().get();
        click(chatScreen.findViewById(R.id.id_main_titlebar_option));
        Intent after = nextStarted();
        assertEquals(AfterChatActivity.class.getName(), after.getComponent().getClassName());
        AfterChatActivity page = Robolectric.buildActivity(AfterChatActivity.class, after).setup().get();
        PersonalInfoFragment profile = find(page, PersonalInfoFragment.class);
        TestServer.waitUntil(() -> withText(profile.getView(), "李娜") != null);
        // The same profile fragment, opened from the chat screen's title option, has no send
        // button and no GeneralFragment around it. Back there finishes the whole activity.
        assertNull("no send button on the page opened from the chat", withText(profile.getView(), "发信息"));
        assertNull(find(page, GeneralFragment.class));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
