/*
 * Checks roll-call rules by driving the roll-call tab through the UI helpers of RollCallJobsTest,
 * with TestServer running once for the whole class. callRoll is the shared step: it opens a
 * lesson's call page, sets states row by row and waits for each icon before returning to the tab.
 * The first test hands out all seven states once over two lessons and then queries each state
 * back. The second exercises the query's comparisons and counts, and the third compares the roster
 * page with the call page. The home activity is destroyed after each test, so every test starts
 * again from rollCallTab().
 */
package com.im.zeepson.teacher.callname;

import static com.im.zeepson.teacher.callname.RollCallJobsTest.FOOTBALL;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.choose;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.classInfo;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.click;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.dialogWith;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.list;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.query;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.queryPage;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.rollCallTab;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.stateIcon;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.texts;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.top;
import static com.im.zeepson.teacher.callname.RollCallJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.fragment.callname.CallFragment;
import com.im.zeepson.teacher.ui.fragment.callname.CallNameQueayFragment;
import com.im.zeepson.teacher.ui.fragment.callname.CallRegisterFragment;
import com.im.zeepson.teacher.ui.fragment.callname.NameListFragment;
import com.im.zeepson.teacher.ui.fragment.callname.QueryResuleFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.CallNameFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the roll-call jobs rest on: the state codes, the query's filtering, the grouping of rosters by class. */
@RunWith(RobolectricTestRunner.class)
public class RollCallRulesTest {
    // The roll-call menu's states in its order, and the icon each one's code shows.
    static final String[] STATES = {"到勤", "缺勤", "迟到", "病假", "事假", "早退", "公假"};
    /**
     * Parallel to STATES, so ICONS[i] is the icon for STATES[i]. The drawables are not in name
     * order (index 3 uses img07 and index 4 uses img06), so the pairing goes by state.
     */
    static final int[] ICONS = {R.drawable.img03, R.drawable.img04, R.drawable.img05, R.drawable.img07, R.drawable.img06, R.drawable.img09, R.drawable.img08};
    /**
     * The flattened texts of a grouped roster: each class name is followed by three texts per
     * student. That gives three classes and five students, which is why callers read five rows.
     */
    static final List<String> FOOTBALL_ROSTER = Arrays.asList("体教2301", "2023010301", "郑凯", "男", "2023010302", "何静", "女",
            "数学2301", "2023010401", "马超", "男", "运训2302", "2023010201", "吴昊", "男", "2023010202", "孙悦", "女");

    /**
     * One server serves every test in the class, so the data written by one test's roll call stays
     * visible to later queries.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Must run before any test logs in.
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Runs only after all tests have finished.
        TestServer.stop();
    }

    @After
    public void destroyHome() {
        // Uses RollCallJobsTest's teardown, so both classes clean up the home activity the same
        // way.
        new RollCallJobsTest().destroyHome();
    }

    /** In the class at this time, gives the students from the first row on the states from index first on, then goes back to the tab. */
    static void callRoll(CallNameFragment tab, String time, int first, int count) {
        // The tab's own activity, needed to find the fragments pushed on top of it.
        HomeActivity home = (HomeActivity) tab.getActivity();
        // Opens the info page of the lesson listed at this time.
        Fragment info = classInfo(tab, time);
        // Opens the call-by-name page, whose list is read next.
        click(info.getView().findViewById(R.id.callnamebyname));
        // Waits for the call list of five rows.
        RecyclerView calls = list(top(home, CallFragment.class), R.id.recyclerView_call, 5);
        // Row i gets STATES[first + i], so first + count must stay at most 7 and count at most 5.
        // For example, first 5 and count 2 gives rows 0 and 1 the states at indexes 5 and 6.
        for (int i = 0; i < count; i++) {
            // Copied into per-iteration locals because the lambda below needs effectively final
            // values.
            int row = i, state = first + i;
            // Tapping a row opens the state menu that choose picks from.
            click(calls.getChildAt(row));
            choose(STATES[state]);
            // Waits until the row's icon changes, so each choice is confirmed before the next row
            // is tapped.
            TestServer.waitUntil(() -> stateIcon(calls, row) == ICONS[state]);
        }
        // Back from the register page and then from the info page, in that order, leaving the tab
        // on top as the next call expects.
        click(top(home, CallRegisterFragment.class).getView().findViewById(R.id.iv_back));
        click(info.getView().findViewById(R.id.iv_back));
    }

    @Test
    public void everyStateIsStoredUnderItsCodeAndQueriedUnderItsName() {
        CallNameFragment tab = rollCallTab();
        // Rows 0 to 4 of this lesson get the states at indexes 0 to 4.
        callRoll(tab, FOOTBALL, 0, 5);
        // Monday's 足球 (lessons 5-6) takes the last two states.
        click(tab.getView().findViewById(R.id.ll_layout1));
        // The list reloads after the click, so the test waits until the 14:00:00 lesson appears
        // before opening it.
        TestServer.waitUntil(() -> withText(tab.getView(), "14:00:00") != null);
        // Rows 0 and 1 get the last two states, so each of the seven states has been given exactly
        // once.
        callRoll(tab, "14:00:00", 5, 2);
        CallNameQueayFragment q = queryPage(tab, 1);
        // The query's states in its picker order, each with the one student given it once.
        String[][] expected = {{"到勤", "郑凯"}, {"缺勤", "何静"}, {"迟到", "马超"}, {"事假", "孙悦"}, {"早退", "郑凯"}, {"公假", "何静"}, {"病假", "吴昊"}};
        for (int i = 0; i < expected.length; i++) {
            // In this file's assertions, the third argument picks the comparison (0 greater, 1
            // equal, 2 less) and the fourth gives a count one less than the number shown. Here
            // that is "equal to 1" for state i.
            List<String> result = query(q, i, 1, 0);
            // Index 1 holds the condition text, built from the state name.
            assertEquals(expected[i][0] + "等于1次", result.get(1));
            // Index 4 holds the one student's name.
            assertEquals(expected[i][1], result.get(4));
            // Index 6 holds that student's tally of this state.
            assertEquals(expected[i][0] + "1", result.get(6));
            // Seven texts mean the course, the condition and exactly one student row.
            assertEquals(7, result.size());
            // Leaves the result page so the next query starts from the query page.
            click(top((HomeActivity) tab.getActivity(), QueryResuleFragment.class).getView().findViewById(R.id.iv_back));
        }
    }

    @Test
    public void queryFiltersByComparisonAndCount() {
        CallNameFragment tab = rollCallTab();
        CallNameQueayFragment q = queryPage(tab, 0);
        // Running the query before any condition is set must only raise the dialog.
        click(q.getView().findViewById(R.id.tv_right));
        assertNotNull(dialogWith("请先设定条件"));
        // Dismisses the dialog before the real queries start.
        click(dialogWith("请先设定条件").findViewById(R.id.tv_exit));
        // 刘洋 was late three times in 篮球, the others never.
        assertEquals(Arrays.asList("篮球/01-TY101", "迟到等于3次", "运训2301", "2023010102", "刘洋", "男", "迟到3"), query(q, 2, 1, 2));
        click(top((HomeActivity) tab.getActivity(), QueryResuleFragment.class).getView().findViewById(R.id.iv_back));
        // Less than 3 returns every other student, grouped by class, each with a tally of 0.
        assertEquals(Arrays.asList("篮球/01-TY101", "迟到小于3次", "运训2301", "2023010101", "陈晨", "男", "迟到0", "2023010103", "周婷", "女", "迟到0",
                "运训2302", "2023010201", "吴昊", "男", "迟到0", "2023010202", "孙悦", "女", "迟到0"), query(q, 2, 2, 2));
        click(top((HomeActivity) tab.getActivity(), QueryResuleFragment.class).getView().findViewById(R.id.iv_back));
        // Greater than 3 matches no one. Only the course and condition texts remain, and the
        // empty-result dialog shows.
        assertEquals(Arrays.asList("篮球/01-TY101", "迟到大于3次"), query(q, 2, 0, 2));
        assertNotNull(dialogWith("没有查到符合该状态的学生，请重新选择"));
    }

    @Test
    public void rostersGroupStudentsUnderTheirClassNames() {
        CallNameFragment tab = rollCallTab();
        HomeActivity home = (HomeActivity) tab.getActivity();
        Fragment info = classInfo(tab, FOOTBALL);
        // The info page's right button opens the roster page.
        click(info.getView().findViewById(R.id.tv_right));
        NameListFragment names = top(home, NameListFragment.class);
        // The roster is grouped by class in the same flattened shape as FOOTBALL_ROSTER.
        assertEquals(FOOTBALL_ROSTER, texts(list(names, R.id.recyclerView, 5)));
        // Returns to the info page so its call-by-name button can be used.
        click(names.getView().findViewById(R.id.iv_back));
        click(info.getView().findViewById(R.id.callnamebyname));
        // The call page must show the same grouping and order as the roster page.
        assertEquals(FOOTBALL_ROSTER, texts(list(top(home, CallFragment.class), R.id.recyclerView_call, 5)));
    }
}
