/*
 * Robolectric tests of the two flows that set a password through the four login steps, run against
 * a TestServer that lives for the whole class. Register picks the university by typing its pinyin
 * into the search box and enters teacher data. It then proves the SMS code, read back from the
 * server, sets a password and logs in with it. Forgotten password takes the same steps from a
 * tapped university row. At the end it checks that the old password is refused while the new one
 * opens HomeActivity.
 */
package com.im.zeepson.teacher.login;

import static com.im.zeepson.teacher.login.LoginJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.activity.LoginActivity;
import com.im.zeepson.teacher.ui.fragment.Login.LoginMain;
import com.im.zeepson.teacher.ui.fragment.Login.LoginReg2;
import com.im.zeepson.teacher.ui.fragment.Login.LoginReg3;
import com.im.zeepson.teacher.ui.fragment.Login.LoginReg4;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register and forgotten password: university, teacher data, SMS code, password, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    @Test
    public void registerPicksTheUniversityByPinyinChecksTheSmsCodeAndTheNewPasswordLogsIn() throws Exception {
        LoginActivity a = open();
        click(a, R.id.id_login_register);
        RecyclerView list = a.findViewById(R.id.id_login_contacts);
        // Waits on the adapter's item count, since the search below uses the data and not the
        // laid-out rows.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        AutoCompleteTextView search = a.findViewById(R.id.id_search_view_search);
        search.setText("qinghe");
        // The pinyin must narrow the suggestions to exactly one university.
        TestServer.waitUntil(() -> search.getAdapter().getCount() == 1);
        // The suggestion row is built from the adapter and handed to the item click listener
        // directly, which has the effect of a tap on the drop-down entry.
        View row = search.getAdapter().getView(0, null, (ViewGroup) search.getParent());
        search.getOnItemClickListener().onItemClick(null, row, 0, 0);
        TestServer.waitUntil(() -> shown(a) instanceof LoginReg2);
        // In this registration the card layout is hidden, so only the number and the phone are
        // typed.
        assertEquals(View.GONE, a.findViewById(R.id.card_layout).getVisibility());

        type(a, R.id.id_school_num, "20001");
        type(a, R.id.id_phone, "13800000004");
        click(a, R.id.id_next);
        TestServer.waitUntil(() -> shown(a) instanceof LoginReg3);
        // Types a code sure to differ from the real one: 000001 when the server sent 000000, and
        // 000000 otherwise.
        type(a, R.id.id_identifying_code, "000000".equals(TestServer.lastSmsCode("13800000004")) ? "000001" : "000000");
        click(a, R.id.id_next);
        // The toast is read at once after the tap, without waiting; the wrong code must keep step
        // 3 on screen.
        assertEquals(a.getString(R.string.str_login_3_identifying_code_mismatch), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a) instanceof LoginReg3);
        // The code the server recorded for this phone now lets the step pass.
        type(a, R.id.id_identifying_code, TestServer.lastSmsCode("13800000004"));
        click(a, R.id.id_next);
        TestServer.waitUntil(() -> shown(a) instanceof LoginReg4);
        // Step 4 opens with a dialog, which is closed through its negative button before the
        // password fields are filled.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        type(a, R.id.id_login4_new_pw, "abc123");
        type(a, R.id.id_login4_new_pw_again, "abc123");
        click(a, R.id.id_change_pw);
        // Matching passwords finish the flow and bring back LoginMain.
        TestServer.waitUntil(() -> shown(a) instanceof LoginMain);

        logIn(a, "13800000004", "abc123");
        assertOpens(HomeActivity.class);
    }

    @Test
    public void forgottenPasswordSetsANewOneAndTheOldOneNoLongerLogsIn() throws Exception {
        LoginActivity a = open();
        click(a, R.id.id_login_forget_pw);
        RecyclerView list = a.findViewById(R.id.id_login_contacts);
        TestServer.waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        TestServer.waitUntil(() -> shown(a) instanceof LoginReg2);
        type(a, R.id.id_school_num, "10002");
        // In this flow the ID field is filled as well.
        type(a, R.id.id_ID, "052345");
        type(a, R.id.id_phone, TestServer.PHONE2);
        click(a, R.id.id_next);
        TestServer.waitUntil(() -> shown(a) instanceof LoginReg3);
        type(a, R.id.id_identifying_code, TestServer.lastSmsCode(TestServer.PHONE2));
        click(a, R.id.id_next);
        TestServer.waitUntil(() -> shown(a) instanceof LoginReg4);
        type(a, R.id.id_login4_new_pw, "newpw9");
        type(a, R.id.id_login4_new_pw_again, "newpw9");
        click(a, R.id.id_change_pw);
        TestServer.waitUntil(() -> shown(a) instanceof LoginMain);

        logIn(a, TestServer.PHONE2, TestServer.PASSWORD);
        // The old password now fails with the login-failed toast.
        TestServer.waitUntil(() -> a.getString(R.string.str_login_failed).equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity also removes the intent it returns; null here means the failed
        // login started no activity at all.
        assertNull(shadowOf(app()).getNextStartedActivity());
        logIn(a, TestServer.PHONE2, "newpw9");
        assertOpens(HomeActivity.class);
    }
}
