/*
 * Robolectric tests that walk the roll-call tab of the home screen from a real login against the
 * stub server. They cover the week strip, a class's info page and roster, calling and amending
 * attendance, adding a student by number, statistics queries and the radar page. Helpers find
 * visible views by text, click them and idle the looper, and wait for lists or dialogs to reach a
 * given state. They also set picker wheels and compare state icons by drawable resource id. Each
 * test logs in afresh through rollCallTab, which keeps the home screen in a static field for
 * destroyHome.
 */
package com.im.zeepson.teacher.callname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.fragment.callname.CallFragment;
import com.im.zeepson.teacher.ui.fragment.callname.CallNameByRadarFragment;
import com.im.zeepson.teacher.ui.fragment.callname.CallNameQueayFragment;
import com.im.zeepson.teacher.ui.fragment.callname.CallRegisterFragment;
import com.im.zeepson.teacher.ui.fragment.callname.NameListFragment;
import com.im.zeepson.teacher.ui.fragment.callname.QueryResuleFragment;
import com.im.zeepson.teacher.ui.fragment.callname.RegisterFragment;
import com.im.zeepson.teacher.ui.fragment.callname.SearchStudentFragment;
import com.im.zeepson.teacher.ui.fragment.callname.StudentListFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.CallNameFragment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** The roll-call jobs, each from the login screen against the backend stand-in (seed: teacher 1001's 篮球 and 足球 today). */
@RunWith(RobolectricTestRunner.class)
public class RollCallJobsTest {
    /**
     * Time rows of today's two classes. withText matches them by contains.
     */
    static final String BASKETBALL = "10:00:00 ～ 11:40:00", FOOTBALL = "16:00:00 ～ 17:40:00";
    /**
     * Day cells of the week strip from Monday to Sunday, indexed by DayOfWeek value minus one.
     */
    static final int[] DAYS = {R.id.ll_layout1, R.id.ll_layout2, R.id.ll_layout3, R.id.ll_layout4, R.id.ll_layout5, R.id.ll_layout6, R.id.ll_layout7};

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    /**
     * Collects visible, non-empty texts depth first in tree order. Unlike
     * StartAppTest.collectTexts, it skips empty fields instead of recording their hint.
     */
    static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static List<String> texts(View v) {
        return texts(v, new ArrayList<>());
    }

    /**
     * Returns the first visible TextView, depth first, whose text contains text; a hidden parent
     * hides its whole subtree. For example, "号" matches any date cell such as "05号".
     */
    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Asserts the target exists, clicks it, then idles once so the click's posted work has run.
     */
    static void click(View v) {
        assertNotNull("nothing to click", v);
        v.performClick();
        TestServer.waitUntil(() -> true);
    }

    /**
     * Looks through every dialog shown so far, keeping only those still showing that contain the
     * text.
     */
    static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) return d;
        return null;
    }

    /** Taps the item with this text in the dialog that shows it. */
    static void choose(String text) {
        // Waits for the dialog first, because it may open only after a server reply.
        TestServer.waitUntil(() -> dialogWith(text) != null);
        click(withText(dialogWith(text).getWindow().getDecorView(), text));
    }

    /**
     * Returns 0 when there is no drawable, otherwise the resource id Robolectric recorded when the
     * drawable was loaded, so icons compare against R.drawable ids.
     */
    static int resId(Drawable d) {
        return d == null ? 0 : Shadows.shadowOf(d).getCreatedFromResId();
    }

    static int stateIcon(RecyclerView list, int row) {
        // row is a child index among the views laid out, not an adapter position.
        return resId(((ImageView) list.getChildAt(row).findViewById(R.id.im_state)).getDrawable());
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(HomeActivity home, Class<T> type) {
        Fragment f = null;
        for (Fragment g : home.getSupportFragmentManager().getFragments()) if (type.isInstance(g)) f = g;
        return (T) f;
    }

    static RecyclerView list(Fragment f, int id, int rows) {
        RecyclerView list = f.getView().findViewById(id);
        // Waits until the adapter reports exactly rows items and all of them are laid out as
        // children, so getChildAt works for every index.
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /**
     * Set by rollCallTab and cleared by destroyHome after each test.
     */
    static HomeActivity home;

    /** Destroys the home screen, so its pages drop their event-bus subscriptions (the bus is static and outlives a test). */
    @After
    public void destroyHome() {
        if (home != null) ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(home);
        home = null;
    }

    static CallNameFragment rollCallTab() {
        home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        // The second tab of the bar opens the roll-call page. That page is a child fragment of one
        // of the activity's fragments, so each child manager is searched.
        click(((ViewGroup) home.findViewById(R.id.id_tl_1)).getChildAt(1));
        CallNameFragment tab = null;
        for (Fragment g : home.getSupportFragmentManager().getFragments())
            for (Fragment c : g.getChildFragmentManager().getFragments()) if (c instanceof CallNameFragment) tab = (CallNameFragment) c;
        View v = tab.getView();
        // The tab counts as loaded once basketball's time row and a date cell (text with 号) are
        // visible.
        TestServer.waitUntil(() -> withText(v, BASKETBALL) != null && withText(v, "号") != null);
        return tab;
    }

    /** Opens the class of today whose time row reads time; returns its info page once loaded. */
    static Fragment classInfo(CallNameFragment tab, String time) {
        // The time text's parent row takes the click. The info page becomes the tab's first child
        // fragment and is ready once its 班级人数 line shows.
        click((View) withText(tab.getView(), time).getParent());
        Fragment info = tab.getChildFragmentManager().getFragments().get(0);
        TestServer.waitUntil(() -> withText(info.getView(), "班级人数") != null);
        return info;
    }

    @Test
    public void weekStripAndTheChosenDaysClasses() {
        View v = rollCallTab().getView();
        // Expected dates come from the Monday of the current week, shown with two digits. For
        // example, a Monday on the 3rd gives "03号".
        LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
        assertEquals(String.format("%02d号", monday.getDayOfMonth()), ((TextView) v.findViewById(R.id.monday_date)).getText().toString());
        assertEquals(String.format("%02d号", monday.plusDays(6).getDayOfMonth()), ((TextView) v.findViewById(R.id.sunday_date)).getText().toString());
        assertEquals("星期日", ((TextView) v.findViewById(R.id.sunday)).getText().toString());
        // day is today's cell. other is Thursday (index 3), or Monday (index 0) when today is
        // Thursday, so other never equals day.
        int day = today.getDayOfWeek().getValue() - 1, other = day == 3 ? 0 : 3;
        assertEquals(R.drawable.write_bg_focus, resId(v.findViewById(DAYS[day]).getBackground()));
        assertNotNull(withText(v, FOOTBALL));
        click(v.findViewById(DAYS[other]));
        // Thursday holds 篮球 in lessons 1-2, Monday 足球 in lessons 5-6.
        TestServer.waitUntil(() -> withText(v, other == 3 ? "08:00:00 ～ 09:40:00" : "14:00:00 ～ 15:40:00") != null);
        // Basketball's row being gone shows that the list was replaced, not appended to.
        assertNull(withText(v, BASKETBALL));
        assertEquals(R.drawable.write_bg_focus, resId(v.findViewById(DAYS[other]).getBackground()));
        assertEquals(R.drawable.write_bg_unfocus, resId(v.findViewById(DAYS[day]).getBackground()));
    }

    @Test
    public void classInfoAndRosterGroupedByClass() {
        CallNameFragment tab = rollCallTab();
        Fragment info = classInfo(tab, BASKETBALL);
        // The info page lies over the day's list: a tap on it must not reach the row beneath.
        View row = (View) withText(tab.getView().findViewById(R.id.recycler_view), FOOTBALL).getParent();
        // A down and up pair at 2 px in from the row's left edge and halfway down, in window
        // coordinates. A tap that got through would open another child fragment beside info.
        int[] at = new int[2];
        row.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 2, at[1] + row.getHeight() / 2, 0));
        TestServer.waitUntil(() -> true);
        assertEquals(Arrays.asList(info), tab.getChildFragmentManager().getFragments());
        // The time line uses today's date, and the count of 5 matches the roster checked below.
        assertEquals(Arrays.asList("篮球", "名单", "课程名称: 篮球", "课程地点: 体育馆A", "授课教师: 张伟",
                "课程时间: " + LocalDate.now() + " 10:00:00～11:40:00", "班级人数: 5", "点名", "雷达点名"), texts(info.getView()));
        click(info.getView().findViewById(R.id.tv_right));
        NameListFragment names = top((HomeActivity) tab.getActivity(), NameListFragment.class);
        // Five items but two class headers in the texts, so each header is part of a student's
        // item view rather than an item of its own.
        list(names, R.id.recyclerView, 5);
        assertEquals(Arrays.asList("名单", "添加", "运训2301", "2023010101", "陈晨", "男", "2023010102", "刘洋", "男", "2023010103", "周婷", "女",
                "运训2302", "2023010201", "吴昊", "男", "2023010202", "孙悦", "女"), texts(names.getView()));
    }

    @Test
    public void callTheRollThenAmendItOnTheSecondTab() {
        CallNameFragment tab = rollCallTab();
        HomeActivity home = (HomeActivity) tab.getActivity();
        // callnamebyname opens the call list, where every student starts without a state icon
        // (resource 0).
        click(classInfo(tab, BASKETBALL).getView().findViewById(R.id.callnamebyname));
        RecyclerView calls = list(top(home, CallFragment.class), R.id.recyclerView_call, 5);
        assertEquals(0, stateIcon(calls, 0));
        // Tapping a student opens a choice dialog. After 迟到 is chosen the first row's icon becomes
        // img05 once the reply has been applied.
        click(calls.getChildAt(0));
        choose("迟到");
        TestServer.waitUntil(() -> stateIcon(calls, 0) == R.drawable.img05);
        View tabs = top(home, CallRegisterFragment.class).getView();
        // Switches to the 补签 tab of the same CallRegisterFragment.
        click(withText(tabs, "补签"));
        // The make-up tab lists the students already called, with the state the server stored.
        RecyclerView signed = list(top(home, RegisterFragment.class), R.id.recyclerView_register, 1);
        assertEquals(Arrays.asList("运训2301", "2023010101", "陈晨", "男"), texts(signed));
        assertEquals(R.drawable.img05, stateIcon(signed, 0));
        click(signed.getChildAt(0));
        choose("事假");
        TestServer.waitUntil(() -> stateIcon(signed, 0) == R.drawable.img06);
        // Back on the call tab, the first row must show the amended state img06, while the second
        // student, never called, still has no icon.
        click(withText(tabs, "点名"));
        TestServer.waitUntil(() -> calls.getChildCount() == 5 && stateIcon(calls, 0) == R.drawable.img06);
        assertEquals(0, stateIcon(calls, 1));
    }

    static void search(EditText field, String number) {
        field.setText(number);
        // The search field submits on the keyboard's send action, so no button is pressed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.waitUntil(() -> true);
    }

    @Test
    public void searchAStudentByNumberAndAddThemToTheSession() {
        CallNameFragment tab = rollCallTab();
        HomeActivity home = (HomeActivity) tab.getActivity();
        Fragment info = classInfo(tab, FOOTBALL);
        click(info.getView().findViewById(R.id.tv_right));
        NameListFragment names = top(home, NameListFragment.class);
        RecyclerView roster = list(names, R.id.recyclerView, 5);
        click(names.getView().findViewById(R.id.tv_right));
        View page = top(home, SearchStudentFragment.class).getView();
        EditText field = page.findViewById(R.id.et_search);
        // An unknown number shows a dialog and opens no student page.
        search(field, "999");
        TestServer.waitUntil(() -> dialogWith("没有查到该学生") != null);
        click(dialogWith("没有查到该学生").findViewById(R.id.tv_exit));
        assertNull(top(home, StudentListFragment.class));
        search(field, "2023010101");
        TestServer.waitUntil(() -> top(home, StudentListFragment.class) != null);
        click(top(home, StudentListFragment.class).getView().findViewById(R.id.iv_back));
        // The history keeps the newest number first; a tap on it opens that student again.
        assertEquals(Arrays.asList("2023010101", "999", "清除历史数据"), texts(page.findViewById(R.id.recycler_view)));
        click(withText(page.findViewById(R.id.recycler_view), "2023010101"));
        StudentListFragment student = top(home, StudentListFragment.class);
        TestServer.waitUntil(() -> withText(student.getView(), "陈晨") != null);
        assertEquals(Arrays.asList("学生列表", "确认", "陈晨", "男", "2023010101", "运训2301"), texts(student.getView()));
        // Confirming adds the student to this session. The roster grows from 5 to 6, and the info
        // page's count follows.
        click(student.getView().findViewById(R.id.tv_right));
        TestServer.waitUntil(() -> dialogWith("添加成功") != null);
        click(dialogWith("添加成功").findViewById(R.id.tv_exit));
        TestServer.waitUntil(() -> roster.getAdapter().getItemCount() == 6 && withText(info.getView(), "班级人数: 6") != null);
        assertNull(top(home, StudentListFragment.class));
    }

    /** Taps the chooser until its picker opens (it opens only once its data has arrived). */
    static void open(View chooser) {
        // performClick is inside the condition, so every poll taps again until the latest dialog
        // is a showing OptionsPickerView.
        TestServer.waitUntil(() -> {
            chooser.performClick();
            return ShadowDialog.getLatestDialog() instanceof OptionsPickerView && ShadowDialog.getLatestDialog().isShowing();
        });
    }

    /**
     * Returns the NumberPickers of the latest dialog in tree order.
     */
    static List<NumberPicker> wheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        return wheels;
    }

    /** Sets the wheels of the open picker and confirms it. */
    static void pick(int... values) {
        // values[i] goes to the i-th wheel, and wheels past the last value keep their setting. 确定
        // then confirms.
        for (int i = 0; i < values.length; i++) wheels().get(i).setValue(values[i]);
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    static void collect(View v, List<NumberPicker> out) {
        // Does not descend into a NumberPicker, so its inner views are not counted as wheels.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Opens the query page and picks this term and the course at this index (0 篮球, 1 足球); the state is left to the caller. */
    static CallNameQueayFragment queryPage(CallNameFragment tab, int course) {
        HomeActivity home = (HomeActivity) tab.getActivity();
        click(tab.getView().findViewById(R.id.iv_right));
        CallNameQueayFragment q = top(home, CallNameQueayFragment.class);
        View v = q.getView();
        int m = LocalDate.now().getMonthValue();
        open(v.findViewById(R.id.choose_year));
        // Sets the first wheel to index 1. The second wheel gets 0 from August through January and
        // 1 from February through July; in March, for example, it gets 1.
        pick(1, m >= 8 || m == 1 ? 0 : 1);
        open(v.findViewById(R.id.choose_course));
        pick(course);
        return q;
    }

    /** Picks state, comparison and count (wheel indexes), presses 查询; returns the course and state labels, then the result rows if a result page opened. */
    static List<String> query(CallNameQueayFragment q, int... state) {
        HomeActivity home = (HomeActivity) q.getActivity();
        open(q.getView().findViewById(R.id.choose_state));
        pick(state);
        // The labels are read after the pickers have set them and before 查询 is pressed.
        List<String> out = new ArrayList<>(Arrays.asList(((TextView) q.getView().findViewById(R.id.second_center)).getText().toString(),
                ((TextView) q.getView().findViewById(R.id.third_center)).getText().toString()));
        click(q.getView().findViewById(R.id.tv_right));
        // Either a result page opens or a 没有查到 dialog does; only a result page adds rows to the
        // output.
        TestServer.waitUntil(() -> top(home, QueryResuleFragment.class) != null || dialogWith("没有查到") != null);
        if (top(home, QueryResuleFragment.class) != null) {
            RecyclerView rows = top(home, QueryResuleFragment.class).getView().findViewById(R.id.recycler_view);
            // Waits until every result row is laid out before reading its texts.
            TestServer.waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount());
            texts(rows, out);
        }
        return out;
    }

    @Test
    public void queryStatisticsListsTheMatchingStudents() {
        CallNameFragment tab = rollCallTab();
        CallNameQueayFragment q = queryPage(tab, 0);
        // State wheels at 2, 0 and 1 give the label 迟到大于2次, and the result lists the single
        // matching student.
        assertEquals(Arrays.asList("篮球/01-TY101", "迟到大于2次"), query(q, 2, 0, 1).subList(0, 2));
        assertEquals(Arrays.asList("篮球/01-TY101", "运训2301", "2023010102", "刘洋", "男", "迟到3"), texts(top((HomeActivity) tab.getActivity(), QueryResuleFragment.class).getView()));
    }

    @Test
    public void radarRollCallScreenOpensWithItsTitleAndGoesBack() {
        CallNameFragment tab = rollCallTab();
        Fragment info = classInfo(tab, BASKETBALL);
        click(info.getView().findViewById(R.id.callnamebyradar));
        CallNameByRadarFragment radar = top((HomeActivity) tab.getActivity(), CallNameByRadarFragment.class);
        assertEquals(Arrays.asList("雷达点名"), texts(radar.getView()));
        click(radar.getView().findViewById(R.id.iv_back));
        // Back removes the radar fragment, so its view is gone and the info page shows again.
        assertTrue(info.isVisible() && radar.getView() == null);
    }
}
