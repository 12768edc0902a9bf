/*
 * Drives the login screen as a user would, against the test server. It covers a successful login
 * and the data it stores, prefilled and automatic login on reopening, empty fields, a wrong
 * password, the terms page and the back key. Small helpers type into fields, click by id and run
 * the main looper, and assertOpens waits for the next activity Robolectric records as started. The
 * checks read the app's SharedPreferences file, the DaoSession tables, a_2.a().c(), toasts and
 * dialogs.
 */
package com.im.zeepson.teacher.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.evlario.www.multilib.db.DaoSession;
import cn.com.evlario.www.multilib.db.HissDbManager;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.activity.LoginActivity;
import com.im.zeepson.teacher.ui.fragment.Login.LoginMain;
import com.im.zeepson.teacher.ui.fragment.Login.LoginTerm;

import net.ralvolio.mobileimsdk.android.a_2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the login screen: log in (saved name, auto-login, empty fields, wrong password), terms, back. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The prefs file that holds login state; these tests read KEY_MEMBER_ID and cexam from it and
     * set KEY_AUTO_LOGIN in it.
     */
    static final String PREFS = "HISS_SPORTS_TEST_SETTINGS";

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static LoginActivity open() {
        return TestServer.openLogin();
    }

    static Fragment shown(LoginActivity a) {
        // The fragment in the login root container shows which sub-screen is open.
        return a.getSupportFragmentManager().findFragmentById(R.id.id_login_root);
    }

    /** Types s into an emptied field, through the field's own key listener and filters as a keyboard's text goes. */
    static void type(LoginActivity a, int id, String s) {
        EditText e = a.findViewById(id);
        // Clearing first keeps text from an earlier logIn on the same screen out of the new value.
        e.setText("");
        e.getText().append(s);
    }

    static void click(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        // Lets the main looper run the work the click posted before the caller's checks.
        TestServer.waitUntil(() -> true);
    }

    static void logIn(LoginActivity a, String phone, String pw) {
        type(a, R.id.id_login_name, phone);
        type(a, R.id.id_login_pw, pw);
        click(a, R.id.id_login_btn);
    }

    static void assertOpens(Class<?> type) {
        Intent[] started = new Intent[1];
        // Waits while the looper runs, because the start can follow an asynchronous login reply.
        TestServer.waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void logInLoadsTheTeachersDataAndOpensHome_thenPrefillsOrLogsInAutomatically() {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        // A login saves member id 1001 and cexam "1", and fills the group, member, friend and
        // student tables from the server.
        assertEquals("1001", app().getSharedPreferences(PREFS, 0).getString("KEY_MEMBER_ID", null));
        assertEquals("1", app().getSharedPreferences(PREFS, 0).getString("cexam", null));
        DaoSession db = HissDbManager.getDaoSession(app());
        // Waits until all three group members are stored, so the reads below see a complete load
        // rather than a partial one.
        TestServer.waitUntil(() -> db.getDbGetChatGroupMembersDao().loadAll().size() == 3);
        assertEquals("501", db.getDbGetChatGroupsDao().loadAll().get(0).getGroupId());
        assertEquals(2, db.getDbGetFriendsDao().loadAll().size());
        assertEquals("张伟", db.getDbGetStudentDao().loadAll().get(0).getRealName());
        // a_2.a().c() returns the member id once login has completed.
        assertEquals("1001", a_2.a().c());
        assertFalse(home.isFinishing());

        // commit writes the flag synchronously before the next login screen is opened.
        app().getSharedPreferences(PREFS, 0).edit().putBoolean("KEY_AUTO_LOGIN", false).commit();
        LoginActivity again = open();
        // With auto-login off, reopening prefills the saved phone number but not the password, and
        // starts no activity.
        assertEquals(TestServer.PHONE, ((EditText) again.findViewById(R.id.id_login_name)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.id_login_pw)).getText().toString());
        assertNull(shadowOf(app()).getNextStartedActivity());

        app().getSharedPreferences(PREFS, 0).edit().putBoolean("KEY_AUTO_LOGIN", true).commit();
        // With auto-login on, the login screen opens home by itself and finishes.
        LoginActivity auto = open();
        assertOpens(HomeActivity.class);
        assertTrue(auto.isFinishing());
    }

    @Test
    public void emptyNameOrPasswordToastsAndCallsNothing() {
        LoginActivity login = open();
        // Each empty field gets its own toast. No dialog appears and no activity starts, which
        // shows that the check happens before any request.
        logIn(login, "", TestServer.PASSWORD);
        assertEquals(app().getString(R.string.str_login_login_name_notnull), ShadowToast.getTextOfLatestToast());
        logIn(login, TestServer.PHONE, "");
        assertEquals(app().getString(R.string.str_login_login_pw_notnull), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheFailureAndStays() {
        LoginActivity login = open();
        // The server rejects this password. The test waits for the failure toast because the reply
        // arrives asynchronously.
        logIn(login, TestServer.PHONE, "wrong1");
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app().getString(R.string.str_login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // After the failure the loading dialog is no longer showing and the activity stays open;
        // this line expects some dialog to have been shown earlier.
        assertFalse(login.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(login) instanceof LoginMain);
    }

    @Test
    public void termsOfServiceOpensItsPage() {
        LoginActivity login = open();
        click(login, R.id.id_login_term_of_service);
        assertTrue(shown(login) instanceof LoginTerm);
        WebView web = login.findViewById(R.id.id_login_term_webview);
        // The terms sub-screen loads a fixed agreement page into its WebView.
        assertEquals("http://app.example/health-webservice/static/agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backStepsOutOfTheSubScreensAndOnTheLoginScreenAsksForASecondPress() {
        LoginActivity login = open();
        // Register returns through its title bar back button and forgot-password through the
        // system back key; both land on LoginMain.
        click(login, R.id.id_login_register);
        click(login, R.id.id_main_titlebar_back);
        assertTrue(shown(login) instanceof LoginMain);
        click(login, R.id.id_login_forget_pw);
        login.onBackPressed();
        TestServer.waitUntil(() -> true);
        assertTrue(shown(login) instanceof LoginMain);
        // On LoginMain itself, back only shows the press-again toast and leaves the activity open.
        login.onBackPressed();
        TestServer.waitUntil(() -> true);
        assertEquals(app().getString(R.string.str_login_double_click_2_leave), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
