/*
 * Robolectric tests that log in against TestServer and build the score and BMI input dialogs for
 * one student. They type values, press confirm, and check either the refusal toast or what the
 * dialog produced. Two lists collect that output during each test: posted receives every IndexBean
 * sent on the app's RxBus, and shown receives the text each dialog hands to its listener. The
 * server starts once per class. Every test logs in anew first and releases its bus subscription
 * afterwards.
 */
package com.im.zeepson.teacher.sporttest;

import static com.im.zeepson.teacher.more.Steps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.bean.IndexBean;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.view.BmiInputDialog;
import com.im.zeepson.teacher.ui.view.ScoreInputDialog;
import com.im.zeepson.teacher.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;

/** The checks of the score dialog, the levels of entered scores and the BMI arithmetic with its levels. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {
    /**
     * Static, but reassigned by login before every test; score and bmi pass it as both context
     * arguments.
     */
    static HomeActivity home;
    /**
     * Every IndexBean sent on RxBus while subscribed, in order; enter compares its size before and
     * after a click to notice an accepted entry, and tests read its last element.
     */
    final List<IndexBean> posted = new ArrayList<>();
    /**
     * Texts the dialogs hand to their listener; refused entries must add nothing here.
     */
    final List<String> shown = new ArrayList<>();
    /**
     * Released in unsubscribe after each test, otherwise an earlier test's subscription would keep
     * receiving events during later tests.
     */
    Subscription bus;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    @Before
    public void login() {
        // A fresh login per test, so each test starts from HomeActivity with no state left by
        // another test.
        home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        bus = RxBus.getInstance().toObservable(IndexBean.class).subscribe(posted::add);
    }

    @After
    public void unsubscribe() {
        bus.unsubscribe();
    }

    /** Enters values into the dialog for student 2001 (male) and confirms; returns the toast shown, if any. */
    String enter(Dialog d, String... values) {
        d.show();
        // BMI dialogs take height then weight in that order; all others take one value, and fewer
        // values than fields throws ArrayIndexOutOfBoundsException.
        int[] fields = d instanceof BmiInputDialog ? new int[]{R.id.et_height, R.id.et_weight} : new int[]{R.id.et_score};
        for (int i = 0; i < fields.length; i++) ((EditText) d.findViewById(fields[i])).setText(values[i]);
        // Clears earlier toasts so a refusal from a previous entry can't be read as this one's;
        // getTextOfLatestToast is null again until a new toast shows.
        ShadowToast.reset();
        int before = posted.size();
        click(d.findViewById(R.id.tv_certain));
        // Stops at whichever comes first, a toast or a new bus event; a null result therefore
        // means the entry was accepted silently.
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || posted.size() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    ScoreInputDialog score(String sport) {
        // Only the sport code varies between calls; the tests use codes 0 to 7 and each code
        // selects its own checks.
        ScoreInputDialog d = new ScoreInputDialog(home, home, R.style.testScoreDialog, "2001", "2019", sport, "2023010101", "", 0);
        d.setListener(shown::add);
        return d;
    }

    BmiInputDialog bmi(String gender) {
        // gender is "1" or "2"; the same 160 cm and 44 kg give level 0 with "2" but level 1 with
        // "1".
        BmiInputDialog d = new BmiInputDialog(home, home, R.style.testScoreDialog, "2001", "2019", "8", "2023010101", "", 0, gender);
        d.setListener(shown::add);
        return d;
    }

    @Test
    public void scoreChecksRefuse() {
        // Each row is sport code, typed text and expected toast; for example, sport 0 refuses 12.5
        // with the integer message.
        String[][] refused = {{"0", "", "请填写测试成绩"}, {"0", "12.5", "请输入整数"}, {"4", "0", "请输入正确大小的值"},
                {"6", "20000", "请输入正确大小的值"}, {"5", "3", "请填写正确格式的时间,如1.40代表1分40秒"},
                {"7", "3.x", "请填写正确的格式"}};
        for (String[] c : refused) assertEquals(c[0] + " " + c[1], c[2], enter(score(c[0]), c[1]));
        // No refused entry may reach the listener or the bus.
        assertTrue(shown.isEmpty() && posted.isEmpty());
    }

    @Test
    public void timedScoresAreSentInSecondsAndGetTheirLevel() {
        // Each row is sport code, typed text and expected level; the posted value must equal the
        // typed text exactly, so 3.25 for sport 5 posts "3.25" with level 0.
        String[][] accepted = {{"5", "3.25", "0"}, {"5", "4.40", "3"}, {"0", "4300", "1"}, {"0", "3100", "2"}, {"1", "7", "1"}, {"2", "12.5", "2"}};
        for (String[] c : accepted) {
            assertEquals(null, enter(score(c[0]), c[1]));
            IndexBean e = posted.get(posted.size() - 1);
            assertEquals(c[0] + " " + c[1], c[1] + " " + c[2], e.getValue() + " " + e.getLevel());
        }
        // The listener got the typed text of each accepted entry, in entry order.
        assertEquals("[3.25, 4.40, 4300, 3100, 7, 12.5]", shown.toString());
    }

    @Test
    public void bmiArithmeticAndLevels() {
        // An empty height is refused before the weight is looked at.
        assertEquals("请输入身高", enter(bmi("1"), "", "60"));
        assertEquals("请输入体重", enter(bmi("1"), "170", ""));
        // Each row is height cm, weight kg, gender, expected BMI and level. For example, 60 /
        // 1.70² = 60 / 2.89 = 20.76, shown as 20.8; 85.8 / 1.75² = 28.02 gives 28.0; 44 / 1.60² =
        // 17.19 gives 17.2.
        String[][] cases = {{"170", "60", "1", "20.8", "0"}, {"170", "50", "1", "17.3", "1"}, {"160", "44", "2", "17.2", "0"},
                {"160", "44", "1", "17.2", "1"}, {"170", "70", "2", "24.2", "1"}, {"175", "85.8", "1", "28.0", "2"}};
        for (String[] c : cases) {
            assertEquals(null, enter(bmi(c[2]), c[0], c[1]));
            IndexBean e = posted.get(posted.size() - 1);
            assertEquals(String.join(" ", c), c[3] + " " + c[4], e.getValue() + " " + e.getLevel());
        }
        // Six accepted entries; the two refusals above sent nothing to the listener.
        assertEquals(6, shown.size());
    }
}
