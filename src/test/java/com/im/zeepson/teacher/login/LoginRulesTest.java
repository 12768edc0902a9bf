/*
 * Robolectric tests that drive the login screens of LoginActivity against a local TestServer,
 * which is started once for the class and stopped after its last test. Each test opens the
 * activity through the helpers imported from LoginJobsTest and acts on views by id. It then checks
 * the outcome by the fragment on screen and by the text of the latest toast. The first three tests
 * cover choosing a university, the field and server checks of the teacher-data step, and the code
 * and password steps. The last shows that a second login with the same account ends the first
 * session.
 */
package com.im.zeepson.teacher.login;

import static com.im.zeepson.teacher.login.LoginJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.bean.University;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.CodeHasher;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.FragmentNavigator;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.LoginActivity;
import com.im.zeepson.teacher.ui.fragment.Login.LoginMain;
import com.im.zeepson.teacher.ui.fragment.Login.LoginReg2;
import com.im.zeepson.teacher.ui.fragment.Login.LoginReg3;
import com.im.zeepson.teacher.ui.fragment.Login.LoginReg4;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.android.schedulers.AndroidSchedulers;

/** Rules the login jobs rest on: university choice, the checks of steps 2-4, the session taken over elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * Runs once before any test of the class, so every test in it talks to the same running server
     * until the method below stops it after the last one.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    /**
     * Blocks until the latest toast reads exactly text, so a check after an action does not read
     * the toast before the app has shown it. An older toast or one with other text keeps it
     * waiting; when to give up is left to waitUntil.
     */
    static void assertToast(String text) {
        TestServer.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void universityIsFoundByLetterIndexOrFullNameAndOtherTextIsRefused() {
        LoginActivity a = open();
        click(a, R.id.id_login_register);
        RecyclerView list = a.findViewById(R.id.id_login_contacts);
        // The list fills only after its data arrives; waiting for a second child keeps the reads
        // below off an empty list.
        TestServer.waitUntil(() -> list.getChildCount() > 1);
        // Before the side bar is touched, the list starts at the group whose index view reads A.
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.id_adpter_reg1_index)).getText().toString());
        View bar = a.findViewById(R.id.side_bar);
        // line is a slot height of 14 times the screen density times 1.4, and y is the middle of
        // the eighth slot in a column of 27 such slots centred in the bar. With density 1 and a
        // 600 px bar, line = 19.6 and the column spans 529.2 px. It starts at (600 - 529.2) / 2 =
        // 35.4, giving y = 35.4 + 7.5 * 19.6 = 182.4.
        float line = 14 * a.getResources().getDisplayMetrics().density * 1.4f, y = (bar.getHeight() - 27 * line) / 2 + 7.5f * line;
        // A single ACTION_DOWN two pixels in from the bar's right edge at that height; no move or
        // up event follows it.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 2, y, 0));
        // A condition that holds at once, used as a step between the touch and the position check,
        // the same way Steps.click surrounds each tap.
        TestServer.waitUntil(() -> true);
        // The touch must bring adapter position 4 to the top of the list, and that row must be the
        // university named on the next line.
        assertEquals(4, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("华西体育学院", ((TextView) list.getChildAt(0).findViewById(R.id.id_adpter_reg1_name)).getText().toString());

        AutoCompleteTextView search = a.findViewById(R.id.id_search_view_search);
        // Blank text is refused with the invalid-data toast.
        search.setText(" ");
        click(a, R.id.id_search_view_search_iv);
        assertToast(a.getString(R.string.str_please_input_valid_data));
        // Part of a name is refused as well, with the no-related-university toast; the search
        // button takes only a full university name.
        search.setText("北方");
        click(a, R.id.id_search_view_search_iv);
        assertToast(a.getString(R.string.str_login_1_no_related_university));
        search.setText("北方体育大学");
        // The full name sent through the keyboard search action goes straight to step 2, which
        // shows that university.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitUntil(() -> shown(a) instanceof LoginReg2);
        assertEquals("北方体育大学", ((TextView) a.findViewById(R.id.id_login_location_university_name)).getText().toString());
    }

    @Test
    public void teacherDataStepChecksItsFieldsAndTheServersAnswerThenBackToLogin() {
        LoginActivity a = open();
        click(a, R.id.id_login_register);
        RecyclerView list = a.findViewById(R.id.id_login_contacts);
        TestServer.waitUntil(() -> list.getChildCount() > 1);
        // Tapping a university row chooses it and opens step 2.
        list.getChildAt(1).performClick();
        TestServer.waitUntil(() -> shown(a) instanceof LoginReg2);
        // Each row holds teacher number, last six of the ID, phone and the expected toast. The
        // four rows with resource-string toasts each leave one field wrong; the all-empty row
        // shows the number is checked before the other fields, and 36789 has only five digits. The
        // last three rows pass those checks and are refused with the server's own text: an unknown
        // number, a teacher already activated, and an ID that does not match the number.
        String[][] cases = {
                {"", "", "", a.getString(R.string.str_login_2_student_num_not_null)},
                {"10003", "", "13800000009", a.getString(R.string.str_login_2_id_last6_not_null)},
                {"10003", "036789", "", a.getString(R.string.str_login_2_phone_not_null)},
                {"10003", "36789", "13800000009", a.getString(R.string.str_login_2_id_last6_please)},
                {"99999", "036789", "13800000009", "教师不存在"},
                {"10001", "011234", "13800000009", "已经激活过"},
                {"10003", "000000", "13800000009", "身份证后六位与教师编号不匹配"}};
        // All three fields are typed on every pass, so no value from the previous case carries
        // over.
        for (String[] c : cases) {
            type(a, R.id.id_school_num, c[0]);
            type(a, R.id.id_ID, c[1]);
            type(a, R.id.id_phone, c[2]);
            click(a, R.id.id_next);
            assertToast(c[3]);
            // Every refusal keeps step 2 on screen.
            assertTrue(shown(a) instanceof LoginReg2);
        }
        // The back link returns straight to LoginMain, not to the university list.
        click(a, R.id.id_login_back_to_main_directly);
        assertTrue(shown(a) instanceof LoginMain);
    }

    @Test
    public void codeAndPasswordStepsCheckTheirFields() {
        LoginActivity a = open();
        // The activity holds the university chosen in step 1; it is set by hand because this test
        // skips that step.
        University u = new University();
        u.setName("北方体育大学");
        a.setSelectedUniversity(u);
        Bundle b = new Bundle();
        // The step is told it serves a forgotten password and is given the hash of 123456 as the
        // expected code, so typing 123456 must let it pass.
        b.putString("LOGIN_PURPOSE_KEY", "PURPOSE_FORGET_PW");
        b.putString("code", CodeHasher.hash("123456"));
        // Step 3 is placed straight into the activity's container, so steps 1 and 2 never run.
        FragmentNavigator.replaceFragment(a, a.getContainerId(), LoginReg3.newInstance(new FragmentBundle(null, b)));
        TestServer.waitUntil(() -> true);
        // An empty code is refused first.
        click(a, R.id.id_next);
        assertToast(a.getString(R.string.str_login_3_please_input_identifying_code));
        type(a, R.id.id_identifying_code, "123456");
        click(a, R.id.id_next);
        assertTrue(shown(a) instanceof LoginReg4);
        // Step 4 is checked in this order: new password empty, then confirmation empty, then the
        // two differing (abc123 against abc124). Each time step 4 stays on screen.
        click(a, R.id.id_change_pw);
        assertToast(a.getString(R.string.str_login_4_new_pw_please));
        type(a, R.id.id_login4_new_pw, "abc123");
        click(a, R.id.id_change_pw);
        assertToast(a.getString(R.string.str_login_4_new_pw_again_please));
        type(a, R.id.id_login4_new_pw_again, "abc124");
        click(a, R.id.id_change_pw);
        assertToast(a.getString(R.string.str_login_4_pw_mismatch));
        assertTrue(shown(a) instanceof LoginReg4);
    }

    @Test
    public void aSessionTakenOverElsewhereLogsOutToTheLoginScreen() throws Exception {
        // The first session, opened through the UI and now on the home screen.
        TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        HashMap<String, String> map = new HashMap<>();
        map.put("loginName", TestServer.PHONE);
        map.put("password", TestServer.PASSWORD);
        // A second login with the same phone and password, made through the network interface and
        // not the UI, must succeed; it is what displaces the first session.
        JSONObject other = HissNetworkInterface.getInstance().login(map).toBlocking().first();
        assertEquals("success", other.getString("type"));
        boolean[] success = {false};
        HashMap<String, String> old = new HashMap<>();
        old.put("studentId", "1001");
        // The request carries the first session's token as stored in prefs, which the second login
        // has replaced on the server.
        old.put("token", app().getSharedPreferences(PREFS, 0).getString("KEY_TOKEN", null));
        // The answer is observed on the main thread, where the app handles replies. onApiError
        // does nothing, so the logout checked below is not caused here.
        HissNetworkInterface.getInstance().getFriends(old).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<JSONObject>() {
            @Override
            protected void onApiError(ApiException e) {
            }

            @Override
            public void onSuccess(JSONObject o) {
                success[0] = true;
            }
        });
        assertOpens(LoginActivity.class);
        assertTrue(ShadowToast.showedToast("您的账号在其他设备登录，如果非您本人操作，请修改密码..."));
        // The default of true makes this fail unless the app has actually written false, so the
        // auto-login flag must be cleared explicitly.
        assertFalse(app().getSharedPreferences(PREFS, 0).getBoolean("KEY_AUTO_LOGIN", true));
        // onSuccess must never run for the stale token.
        assertFalse(success[0]);
    }
}
