/*
 * Robolectric UI tests drive the sports-test screens of HomeActivity against a TestServer that
 * runs for the whole class. Each test logs in, then `open` walks from tab 2's tile grid through
 * the query screen's four pickers to either the score list or the input screen. Score checks read
 * list texts and the pie chart's entries. Input checks type values into dialogs through `enter`,
 * find a student's view with `row`, and confirm the values persisted by re-running the query with
 * `queryAgain`. The failure test stops the server and restarts it before finishing so later tests
 * still reach it.
 */
package com.im.zeepson.teacher.sporttest;

import static com.im.zeepson.teacher.more.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.home.HomeKit;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.fragment.test.MPPieChartFragment;
import com.im.zeepson.teacher.ui.fragment.test.TestInputFragment;
import com.im.zeepson.teacher.ui.fragment.test.TestQueryFragment;
import com.im.zeepson.teacher.ui.fragment.test.TestScoreFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sports tests: pick an item and a class, see scores and the pie; enter scores and BMI from the list and the pager. */
@RunWith(RobolectricTestRunner.class)
public class SportTestJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, so every test logs in against the same running server.
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    /** From the 体测 tab: tile, then 体育学院 / 运动训练 / 运训2301 / year, then the button (查询 or 录入); returns the screen opened. */
    static Fragment open(HomeActivity home, int tile, int yearIndex, int button) throws InterruptedException {
        // `tile` indexes the grid's children directly, so it must name a child that is currently
        // laid out.
        RecyclerView grid = tab(home, 2).findViewById(R.id.recycler_view);
        click(grid.getChildAt(tile));
        Fragment q = top(home);
        assertTrue(q instanceof TestQueryFragment);
        View root = q.getView();
        // The loading dialog is captured right after the tile click, so the wait below watches
        // this dialog and not a later one.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitUntil(() -> !loading.isShowing()); // hidden once the classes arrived
        // The first entry is picked in each of the first three pickers, and only the year varies
        // per caller, for example 7 for querying and 6 for input.
        pick(root.findViewById(R.id.ll_department), 0);
        pick(root.findViewById(R.id.ll_faculty), 0);
        pick(root.findViewById(R.id.ll_class), 0);
        pick(root.findViewById(R.id.ll_year), yearIndex);
        // Checks that the three first-entry picks landed on the expected class before the button
        // is pressed.
        assertEquals("运训2301", ((TextView) root.findViewById(R.id.tv_class)).getText().toString());
        click(root.findViewById(button));
        return top(home);
    }

    @Test
    public void classScoresAndPieOfLevels() throws Exception {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        Fragment scores = open(home, 0, 7, R.id.tv_query);
        assertTrue(scores instanceof TestScoreFragment);
        RecyclerView list = scores.getView().findViewById(R.id.recycler_view);
        // Waiting for both an adapter and exactly three children avoids reading texts while the
        // list is still empty.
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("成绩:4900") && shown.contains("陈晨") && shown.contains("成绩:1800"));
        click(scores.getView().findViewById(R.id.tv_right));
        Fragment pie = top(home);
        assertTrue(pie instanceof MPPieChartFragment);
        // PieChart exposes no getter used here, so its `data` field is read by reflection from the
        // declared field on PieChart itself.
        Field f = PieChart.class.getDeclaredField("data");
        f.setAccessible(true);
        List<String> slices = new ArrayList<>();
        // Each slice is written as label=integer value, so an entry 优秀 with value 1.0 becomes
        // "优秀=1".
        for (PieEntry e : ((PieData) f.get(pie.getView().findViewById(R.id.mp_pie_chart))).getDataSet().getEntries())
            slices.add(e.getLabel() + "=" + (int) e.getValue());
        // Comparing the list's string form also checks the order of the slices.
        assertEquals("[优秀=1, 及格=1, 不及格=1]", slices.toString());
    }

    @Test
    public void aFailedSchoolRequestHidesTheLoadingAndSaysSo() throws Exception {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        RecyclerView grid = tab(home, 2).findViewById(R.id.recycler_view);
        // The server is stopped after login and the tab switch but before the tile click, so only
        // the school request made by the new screen fails.
        TestServer.stop();
        try {
            click(grid.getChildAt(0));
            HomeKit.settle();
            assertNotNull(HomeKit.dialogWith("院系加载失败，请重试"));
            // With no departments loaded, picking index 0 must leave the department text empty.
            View root = top(home).getView();
            pick(root.findViewById(R.id.ll_department), 0);
            assertEquals("", ((TextView) root.findViewById(R.id.tv_department)).getText().toString());
        } finally {
            // Restarted in `finally` so an assertion failure cannot leave later tests, or the
            // class-level stop, without a server.
            TestServer.start();
        }
    }

    /** Types into the dialog just opened and confirms. */
    static void enter(int field, String value, int field2, String value2) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(value);
        // A `field2` of 0 marks a single-field dialog, and `value2` is then ignored.
        if (field2 != 0) ((EditText) d.findViewById(field2)).setText(value2);
        // Confirming goes through tv_certain on that same dialog.
        click(d.findViewById(R.id.tv_certain));
    }

    /** The row or page of the student with this name. */
    static View row(View list, String name) {
        List<View> views = new ArrayList<>();
        collect(list, views);
        // Only visible name views count, so a page the pager holds but does not show is skipped.
        // From the match, the search climbs parents until one contains ll_score, which is the view
        // returned.
        for (View v : views)
            if (v.getId() == R.id.tv_name && v.isShown() && ((TextView) v).getText().toString().equals(name)) {
                while (v.findViewById(R.id.ll_score) == null) v = (View) v.getParent();
                return v;
            }
        // The message names the student, so a wait or an assertion shows which name was absent.
        throw new AssertionError(name + " not shown");
    }

    static String score(View row) {
        return ((TextView) row.findViewById(R.id.tv_score)).getText().toString();
    }

    static List<String> queryAgain(HomeActivity home) {
        home.onBackPressed();
        TestServer.waitUntil(() -> true);
        click(top(home).getView().findViewById(R.id.tv_query));
        RecyclerView list = top(home).getView().findViewById(R.id.recycler_view);
        // Three rows are expected, as in the class query used by classScoresAndPieOfLevels.
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        return texts(list);
    }

    @Test
    public void enterScoresFromListAndPager() throws Exception {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        Fragment input = open(home, 0, 6, R.id.tv_test);
        assertTrue(input instanceof TestInputFragment);
        View fl = input.getView().findViewById(R.id.fl_change);
        TestServer.waitUntil(() -> texts(fl).contains("周婷"));
        click(row(fl, "陈晨").findViewById(R.id.ll_score));
        // A decimal is rejected with a toast, so the row is tapped again before the valid value is
        // entered.
        enter(R.id.et_score, "12.5", 0, null);
        assertEquals("请输入整数", ShadowToast.getTextOfLatestToast());
        click(row(fl, "陈晨").findViewById(R.id.ll_score));
        enter(R.id.et_score, "4400", 0, null);
        TestServer.waitUntil(() -> score(row(fl, "陈晨")).equals("4400"));
        ImageView level = row(fl, "陈晨").findViewById(R.id.iv_level);
        // The level icon must be created from R.drawable.good once 4400 is saved.
        assertEquals(R.drawable.good, shadowOf(level.getDrawable()).getCreatedFromResId());
        // The second segment tab switches fl_change to the pager view.
        click(((ViewGroup) input.getView().findViewById(R.id.segment_tab)).getChildAt(1));
        ViewPager pager = fl.findViewById(R.id.viewpager);
        TestServer.waitUntil(() -> pager.isShown() && texts(pager).contains("刘洋"));
        click(row(pager, "刘洋").findViewById(R.id.ll_score));
        enter(R.id.et_score, "3200", 0, null);
        TestServer.waitUntil(() -> texts(pager).contains("3200"));
        List<String> shown = queryAgain(home);
        // The list entry (4400) and the pager entry (3200) both come back from a fresh query.
        assertTrue(shown.toString(), shown.contains("成绩:4400") && shown.contains("成绩:3200"));
    }

    @Test
    public void enterHeightAndWeight() throws Exception {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        // Tile 8 opens a dialog with separate height and weight fields.
        View fl = open(home, 8, 6, R.id.tv_test).getView().findViewById(R.id.fl_change);
        TestServer.waitUntil(() -> texts(fl).contains("周婷"));
        click(row(fl, "周婷").findViewById(R.id.ll_score));
        enter(R.id.et_height, "160", R.id.et_weight, "50");
        // For 160 cm and 50 kg, 50 / 1.6² = 19.53, which is shown as 19.5.
        TestServer.waitUntil(() -> score(row(fl, "周婷")).equals("19.5"));
        assertTrue(queryAgain(home).contains("成绩:19.5"));
    }
}
