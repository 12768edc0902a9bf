/*
 * Drives the timetable tab from login through viewing, adding, editing and deleting courses, and
 * through course reminders. It uses TestServer and the HomeKit helpers find, click, pick,
 * withText, texts, dialogWith, settle and server. The server places today in week 6, so week n
 * begins on this week's Monday plus n - 6 weeks. ownCourses reads the server's copy of 1001's
 * courses so that a save can be checked beyond the screen. Every test logs in fresh through
 * courseTab, which also sets home for the helpers that need it.
 */
package com.im.zeepson.teacher.course;

import static com.im.zeepson.teacher.home.HomeKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.fragment.course.AddCourseFragment;
import com.im.zeepson.teacher.ui.fragment.course.BaseSettingFragment;
import com.im.zeepson.teacher.ui.fragment.course.CheckCourseFragment;
import com.im.zeepson.teacher.ui.fragment.course.CheckStudentInfoFragment;
import com.im.zeepson.teacher.ui.fragment.course.EditCourseFragment;
import com.im.zeepson.teacher.ui.fragment.course.MessageRemindFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.CourseFragment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The timetable jobs, each from the login screen against the backend stand-in (today lies in its week 6). */
@RunWith(RobolectricTestRunner.class)
public class TimetableJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        TestServer.stop();
    }

    /**
     * Set by courseTab at the start of each test; open and the find calls use it.
     */
    HomeActivity home;

    View courseTab() {
        // The assignment happens inside the argument so that the logged-in activity is kept for
        // later helpers.
        return courseTab(home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD));
    }

    /** The timetable tab once its grid shows courses. */
    static View courseTab(HomeActivity home) {
        View tab = find(home, CourseFragment.class).getView();
        // Course blocks read name@room (the room may be empty), so any text with @ means the grid
        // has loaded courses.
        TestServer.waitUntil(() -> withText(grid(tab), "@") != null);
        return tab;
    }

    static View grid(View tab) {
        return tab.findViewById(R.id.course_table);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks week n in the title's week picker and waits for that week's grid. */
    static void week(View tab, int n) {
        click(tab.findViewById(R.id.rl_title));
        // Picker rows are zero-based, so week n is row n - 1. For example, week 7 picks row 6 and
        // waits for the header of this Monday plus one week.
        pick("请选择周", n - 1);
        TestServer.waitUntil(() -> texts(grid(tab)).startsWith(header(LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(n - 6))));
    }

    /** How the grid's header starts for the week of this Monday. */
    static String header(LocalDate monday) {
        // Month and day are padded to two digits, so month 3 and day 9 give 03 and 09, each
        // followed by its unit character.
        return String.format("%02d月|星期一|%02d号|", monday.getMonthValue(), monday.getDayOfMonth());
    }

    /** Opens the course block showing s and waits for its details. */
    View open(View tab, String s, String loaded) {
        // The click goes to the container of the matching text.
        click((View) withText(grid(tab), s).getParent());
        View page = find(home, CheckCourseFragment.class).getView();
        // The loaded text only appears once the details have arrived, which keeps the assertions
        // from reading an empty page.
        TestServer.waitUntil(() -> withText(page, loaded) != null);
        return page;
    }

    /** Confirms the dialog that says s with its button. */
    static void confirm(String s) {
        TestServer.waitUntil(() -> dialogWith(s) != null);
        // tv_exit is the dialog's confirm button.
        click(dialogWith(s).findViewById(R.id.tv_exit));
    }

    /** What the server holds for the first teacher in week n of the term the tab shows. */
    static String ownCourses(View tab, int n) throws Exception {
        String yearTerm = text(tab, R.id.year_term);
        return server("teaching/teacherCourse/getTeacherCourse", "teacherId", "1001", "weeksName", "" + n,
                "courseYear", yearTerm.substring(0, 9), "term", yearTerm.substring(13, 14));
    }

    @Test
    public void currentWeeksCoursesInTheGrid() {
        View tab = courseTab();
        assertEquals("第6周", text(tab, R.id.weeks));
        assertTrue(text(tab, R.id.year_term).matches("\\d{4}-\\d{4}学年 第[12]学期"));
        assertTrue(texts(grid(tab)).startsWith(header(LocalDate.now().with(DayOfWeek.MONDAY))));
        // Two lessons are 120 dp, converted to pixels and rounded as in the app. Each of the three
        // week-6 courses spans two lessons.
        int twoLessons = (int) (120 * home.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(twoLessons, withText(grid(tab), "体能训练@").getMinHeight());
        assertEquals(twoLessons, withText(grid(tab), "篮球@体育馆A").getMinHeight());
        assertEquals(twoLessons, withText(grid(tab), "足球@东田径场").getMinHeight());
        // The teaching activity is held only in odd weeks, so it must not show in week 6.
        assertNull("odd weeks only", withText(grid(tab), "教研活动"));
    }

    @Test
    public void anotherWeekYearAndTerm() {
        View tab = courseTab();
        week(tab, 7);
        assertEquals("第7周", text(tab, R.id.weeks));
        String year = text(tab, R.id.year_term).substring(0, 9);
        // A start year Y gives the previous school year (Y-1)-Y, which the term picker's first row
        // is expected to hold.
        String lastYear = (Integer.parseInt(year.substring(0, 4)) - 1) + "-" + year.substring(0, 4);
        click(tab.findViewById(R.id.iv_right));
        click(withText(dialogWith("课表设置").getWindow().getDecorView(), "课表设置"));
        View setting = find(home, BaseSettingFragment.class).getView();
        // Lets the settings page finish loading before a picker is opened.
        settle();
        click(setting.findViewById(R.id.choose_term));
        // Column 0 row 0 is expected to be the previous year and row 1 of the term column to be
        // term 2, giving two spaces and 2 in the result.
        pick("确定", 0, 1);
        assertEquals(lastYear + "  2", text(setting, R.id.choose_term_result));
        settle();
        click(setting.findViewById(R.id.choose_week));
        pick("确定", 2);
        click(setting.findViewById(R.id.tv_right));
        confirm("保存成功");
        assertNull(find(home, BaseSettingFragment.class));
        // The term switched to has no courses, so no text in the grid should contain @.
        TestServer.waitUntil(() -> text(tab, R.id.year_term).equals(lastYear + "学年 第2学期") && withText(grid(tab), "@") == null);
        assertEquals("第3周", text(tab, R.id.weeks));
    }

    @Test
    public void addOwnCourse() throws Exception {
        View tab = courseTab();
        // Saved so that a rejected submit can be shown to leave the server unchanged.
        String before = ownCourses(tab, 6);
        click(tab.findViewById(R.id.iv_right));
        click(withText(dialogWith("添加课程").getWindow().getDecorView(), "添加课程"));
        View add = find(home, AddCourseFragment.class).getView();
        ((EditText) add.findViewById(R.id.et_teacher_name)).setText("张伟");
        ((EditText) add.findViewById(R.id.et_class_name)).setText("体育馆B");
        click(add.findViewById(R.id.ll_choose_week));
        // The expected labels at 709 show which picker rows were chosen: all weeks 1 to 20, and
        // Wednesday lessons 11 to 12.
        pick("请选择周数", 0, 0, 19);
        click(add.findViewById(R.id.ll_choose_lesson));
        pick("请选择课节", 2, 10, 1);
        assertEquals("全选 1-20周|周三 11-12节|", texts(add.findViewById(R.id.tv_choose_week)) + texts(add.findViewById(R.id.tv_choose_pitch)));
        click(add.findViewById(R.id.tv_right));
        // Without a course name, submitting only shows the incomplete-info dialog.
        confirm("请添加完整的课程信息");
        assertEquals("nothing sent without a name", before, ownCourses(tab, 6));
        ((EditText) add.findViewById(R.id.et_course_name)).setText("羽毛球");
        click(add.findViewById(R.id.tv_right));
        confirm("提交成功");
        assertNull(find(home, AddCourseFragment.class));
        // The new course falls in week 6, so it shows in the current grid after submitting.
        TestServer.waitUntil(() -> withText(grid(tab), "羽毛球@体育馆B") != null);
        assertTrue(ownCourses(tab, 6).contains("羽毛球"));
    }

    @Test
    public void courseDetailsAndStudents() {
        View tab = courseTab();
        // The student count label only appears after the details load, so the page is opened
        // waiting for it.
        View page = open(tab, "篮球@体育馆A", "同学(5)");
        assertTrue(texts(page), texts(page).contains("篮球01-TY101|"));
        assertTrue(texts(page).contains("体育馆A|"));
        click(page.findViewById(R.id.check_student));
        String students = texts(find(home, CheckStudentInfoFragment.class).getView());
        // The pattern fixes the order: each class name comes before its students, and the two
        // classes appear in sequence.
        assertTrue(students, students.matches(".*运训2301.*陈晨.*刘洋.*周婷.*运训2302.*吴昊.*孙悦.*"));
    }

    @Test
    public void editOwnCourse() throws Exception {
        View tab = courseTab();
        View page = open(tab, "体能训练@", "周五9-10节");
        assertTrue(texts(page), texts(page).contains("1-20周 (全选)|"));
        click(page.findViewById(R.id.edit_course_info));
        View edit = find(home, EditCourseFragment.class).getView();
        EditText room = edit.findViewById(R.id.et_class_location);
        // Clearing the room must block saving in the same way a missing name blocks adding.
        room.setText("");
        String before = ownCourses(tab, 6);
        click(edit.findViewById(R.id.tv_right));
        confirm("请添加完整的课程信息");
        assertEquals("nothing sent without a room", before, ownCourses(tab, 6));
        room.setText("体操馆");
        click(edit.findViewById(R.id.tv_right));
        confirm("保存成功");
        // The detail page updates first, and the grid only after going back.
        TestServer.waitUntil(() -> withText(page, "体操馆") != null);
        click(page.findViewById(R.id.iv_back));
        TestServer.waitUntil(() -> withText(grid(tab), "体能训练@体操馆") != null);
        assertTrue(ownCourses(tab, 6).contains("体操馆"));
    }

    @Test
    public void deleteOwnCourse() throws Exception {
        View tab = courseTab();
        // The teaching activity exists only in odd weeks, so week 7 is needed to open it.
        week(tab, 7);
        View page = open(tab, "教研活动@", "周二9-10节");
        // A course without a set time gets no reminder button.
        assertEquals("no 提醒 over the back arrow without a time", View.GONE, page.findViewById(R.id.tv_right).getVisibility());
        click(page.findViewById(R.id.delete_class));
        // The delete confirmation is answered with its confirm text, and then the success dialog
        // is closed.
        click(withText(dialogWith("确认删除本节课?").getWindow().getDecorView(), "确定"));
        confirm("删除课程成功");
        TestServer.waitUntil(() -> withText(grid(tab), "教研活动") == null);
        assertFalse(ownCourses(tab, 7).contains("教研活动"));
    }

    @Test
    public void reminderFiresAsANotificationThatStays() throws Exception {
        View tab = courseTab();
        week(tab, 7);
        View page = open(tab, "体能训练@", "周五9-10节");
        TextView remind = page.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, remind.getVisibility());
        click(remind);
        View set = find(home, MessageRemindFragment.class).getView();
        click(set.findViewById(R.id.switch_button));
        assertEquals("已开启", text(set, R.id.tv_state));
        click(set.findViewById(R.id.ll_set_time));
        pick("请选择时间", 0);
        // Reads the start of the time range, for example "HH:MM-HH:MM" gives hours and minutes.
        String[] time = text(page, R.id.tv_set_time_result).split("-")[0].split(":");
        // The reminded course is next week's Friday (week 7) at the chosen start time, in the
        // device's time zone.
        long start = LocalDate.now().with(DayOfWeek.FRIDAY).plusWeeks(1).atTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm uses elapsed-realtime time, so the test converts: now on that clock plus the
        // gap from wall-clock now to 5 minutes before the start. A start 2 hours away gives an
        // alarm 1 hour 55 minutes from now. A 5 s tolerance absorbs the drift between the
        // readings.
        long due = SystemClock.elapsedRealtime() + start - 5 * 60000 - System.currentTimeMillis();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - due) < 5000);
        // Firing the scheduled PendingIntent by hand has the same effect as the alarm going off.
        alarm.operation.send();
        TestServer.waitUntil(() -> true);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("课程提醒", n.extras.getString(Notification.EXTRA_TITLE));
        // The text is the course name, three spaces, then the start time joined back with a colon.
        assertEquals("体能训练   " + String.join(":", time), n.extras.getString(Notification.EXTRA_TEXT));
        TestServer.waitUntil(() -> true);
        // After a further wait there is still exactly one notification, so firing the reminder
        // leaves it in place.
        assertEquals(1, shadowOf(nm).size());
    }
}
