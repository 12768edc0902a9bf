/*
 * Robolectric tests that change the bound phone and the password from the My tab of HomeActivity.
 * Each change ends at a dialog that sends the teacher to the login screen, and a new login then
 * proves it took effect. The shared Steps helpers do the taps and read the top fragment of the
 * home container. smsCode types the code the TestServer sent, and toLogin waits for a given dialog
 * message before pressing the dialog's exit view. The two tests use different accounts, PHONE and
 * PHONE2.
 */
package com.im.zeepson.teacher.more;

import static com.im.zeepson.teacher.more.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.fragment.more.ChangePassword2Fragment;
import com.im.zeepson.teacher.ui.fragment.more.ChangePassword3Fragment;
import com.im.zeepson.teacher.ui.fragment.more.ChangePasswordFragment;
import com.im.zeepson.teacher.ui.fragment.more.ChangePhoneFragment;
import com.im.zeepson.teacher.ui.fragment.more.ChangePhoneNumberFragment;
import com.im.zeepson.teacher.ui.fragment.more.MyPhoneFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Change the bound phone and the password, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    /** Types the SMS code the server sent to phone and taps the button; the next screen opens. */
    static void smsCode(HomeActivity home, String phone, int button) throws Exception {
        // Acts on whatever fragment is on top, so the caller must first wait until the code screen
        // is shown.
        View v = top(home).getView();
        text(v, R.id.et_activate_code, TestServer.lastSmsCode(phone));
        click(v.findViewById(button));
    }

    /** Taps the button of the dialog that sends the teacher back to the login screen. */
    static void toLogin(String message) {
        // Waits for this exact message, so the exit view of some other dialog is never pressed.
        TestServer.waitUntil(() -> message.equals(dialogMessage()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit));
    }

    @Test
    public void changeBoundPhoneThenLogIn() throws Exception {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        Fragment mine = my(home, R.id.ll_phone_number);
        assertTrue(mine instanceof MyPhoneFragment);
        // Before the change, the page lists the current phone.
        assertTrue(texts(mine.getView()).contains(TestServer.PHONE));
        click(mine.getView().findViewById(R.id.ll_phone_number));
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        // Taps the first item of every ListView in the dialog the row opened; that choice leads to
        // the new-number screen.
        for (View x : views) if (x instanceof ListView) ((ListView) x).performItemClick(null, 0, 0);
        TestServer.waitUntil(() -> top(home) instanceof ChangePhoneNumberFragment);
        View v = top(home).getView();
        text(v, R.id.et_phone_number, "13800000009");
        click(v.findViewById(R.id.bt_next));
        TestServer.waitUntil(() -> top(home) instanceof ChangePhoneFragment);
        // The code is the one sent to the new number, not the old one.
        smsCode(home, "13800000009", R.id.bt_complete);
        toLogin("请重新用新的手机号登陆");
        HomeActivity again = loginAgain("13800000009", TestServer.PASSWORD);
        // texts returns the shown texts in tree order, so a value follows its label. In [...,
        // 我的手机, 13800000009, ...], indexOf plus one lands on the number.
        assertEquals("13800000009", texts(tab(again, 4)).get(texts(tab(again, 4)).indexOf("我的手机") + 1));
    }

    @Test
    public void changePasswordThenLogIn() throws Exception {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE2, TestServer.PASSWORD);
        Fragment step1 = my(home, R.id.change_password);
        assertTrue(step1 instanceof ChangePasswordFragment);
        text(step1.getView(), R.id.et_phone_number, TestServer.PHONE2);
        click(step1.getView().findViewById(R.id.bt_next));
        TestServer.waitUntil(() -> top(home) instanceof ChangePassword2Fragment);
        smsCode(home, TestServer.PHONE2, R.id.bt_next);
        // Checked without a wait, because Steps.click already waits after the tap.
        assertTrue(top(home) instanceof ChangePassword3Fragment);
        View v = top(home).getView();
        text(v, R.id.et_password, "abc12345");
        text(v, R.id.et_password_confirm, "abc12345");
        click(v.findViewById(R.id.bt_complete));
        toLogin("重置成功,请使用新密码登陆");
        loginAgain(TestServer.PHONE2, "abc12345");
    }
}
