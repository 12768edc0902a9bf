/*
 * Checks the timetable's underlying rules with Robolectric and the test server: which weeks show a
 * course, where CourseTableView places and colours lesson blocks, which text a reminder alarm
 * carries, and how DateUtil parses times and detects double clicks. The first test logs in and
 * drives the course tab with helpers from TimetableJobsTest and HomeKit. The other tests build
 * HomeActivity directly without logging in. The server is started once for the whole class and
 * stopped after its last test, so one server instance serves every test.
 */
package com.im.zeepson.teacher.course;

import static com.im.zeepson.teacher.course.TimetableJobsTest.*;
import static com.im.zeepson.teacher.home.HomeKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.http.response.GetTeacherCourseRS;
import com.im.zeepson.teacher.http.response.GetWeekDaysRS;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.view.CourseTableView;
import com.im.zeepson.teacher.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the timetable jobs rest on: weeks and parity, lesson placement in the grid, reminders, date helpers. */
@RunWith(RobolectricTestRunner.class)
public class TimetableRulesTest {
    /**
     * Turns the JSON literals below into DataBean and GetWeekDaysRS objects; those literals use
     * unquoted names and single-quoted values, which Gson's lenient string parsing accepts.
     */
    static final Gson GSON = new Gson();

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        TestServer.stop();
    }

    @Test
    public void aCourseShowsOnlyInTheWeeksOfItsRangeAndParity() throws Exception {
        View tab = courseTab(TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD));
        // Adds a course for teacher 1001 through the server, running weeks 4 to 8 with weekType 2
        // and lessons 1 to 2; the loop below shows that this type keeps only the even weeks.
        server("teaching/teacherCourse/setTeacherCourse", "teacherId", "1001", "courseName", "排球", "classLocation", "馆C",
                "startWeek", "4", "endWeek", "8", "weekType", "2", "weekDetail", "7", "startLesson", "1", "endLesson", "2");
        // Weeks 4 and 8 are the range's ends, 5 is an odd week inside it, and 9 and 10 lie past
        // its end, so both parity and range are checked on each side. Example: week 8 expects the
        // course (even and at most 8), but week 10 does not (even but past 8).
        for (int n : new int[]{4, 5, 8, 9, 10}) {
            week(tab, n);
            assertEquals("even weeks 4-8, week " + n, n % 2 == 0 && n <= 8, withText(grid(tab), "排球@馆C") != null);
            // A seeded entry expected only in odd weeks shows that switching weeks changes the
            // grid's contents, rather than leaving one week's blocks in place.
            assertEquals("odd weeks 1-19, week " + n, n % 2 == 1, withText(grid(tab), "教研活动@") != null);
        }
    }

    @Test
    public void lessonsSitInTheirDayColumnAtTheirLessonRows() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Courses with courseType '0' give their lessons as a comma list in sortNum, while C's
        // type gives a start and end in startSortNum and endSortNum; D has the single lesson 12.
        List<GetTeacherCourseRS.DataBean> courses = GSON.fromJson("[{courseName:A,weekday:周一,courseType:'0',sortNum:'1,2'},"
                + "{courseName:B,weekday:周一,courseType:'0',sortNum:'5,6'},{courseName:C,weekday:周五,courseType:'1',startSortNum:'9',endSortNum:'10'},"
                + "{courseName:D,weekday:周日,courseType:'0',sortNum:'12'}]", new TypeToken<List<GetTeacherCourseRS.DataBean>>() {}.getType());
        ArrayList<GetWeekDaysRS> days = new ArrayList<>();
        // Seven consecutive weekDate values starting on a Monday; the header assertion below reads
        // the first one's month, then each day's weekday name and day number.
        for (String d : "04-29 04-30 05-01 05-02 05-03 05-04 05-05".split(" "))
            days.add(GSON.fromJson("{weekDate:'2024-" + d + "'}", GetWeekDaysRS.class));
        CourseTableView table = new CourseTableView(home);
        table.setOrientation(LinearLayout.VERTICAL);
        GetTeacherCourseRS.DataBean[] clicked = {null};
        table.setTimeTable(home, courses, days, c -> clicked[0] = c);
        // A fixed width of 1080 px with unbounded height lays out every row, so block tops and
        // heights can be compared in pixels.
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        table.layout(0, 0, 1080, table.getMeasuredHeight());
        assertTrue(texts(table).startsWith("04月|星期一|29号|星期二|30号|星期三|01号|"));
        // Each lesson row is 60 dp tall, so a block's top is (first lesson − 1) × row and its
        // height is the lesson count × row.
        int row = table.dpToPx(60);
        // Each triple is {column index, first lesson − 1, lesson count}. Column 0 holds no day, so
        // Monday is 1, Friday 5 and Sunday 7. Example: B with '5,6' gives a top of 4 × row and a
        // height of 2 × row, and C with 9 to 10 gives a top of 8 × row.
        int[][] placed = {{1, 0, 2}, {1, 4, 2}, {5, 8, 2}, {7, 11, 1}};
        for (int i = 0; i < 4; i++) {
            // The course name's TextView sits inside its block, and the block sits inside its day
            // column, which is found two parents up.
            View block = (View) withText(table, "ABCD".substring(i, i + 1)).getParent();
            ViewGroup column = (ViewGroup) block.getParent();
            assertEquals("day of " + i, placed[i][0], ((ViewGroup) column.getParent()).indexOfChild(column));
            assertEquals("first lesson of " + i, placed[i][1] * row, block.getTop());
            assertEquals("lessons of " + i, placed[i][2] * row, block.getHeight());
            // C, the only block with courseType '1', uses select_label_0; every other block uses
            // select_label_1.
            assertEquals(i == 2 ? R.drawable.select_label_0 : R.drawable.select_label_1, shadowOf(block.getBackground()).getCreatedFromResId());
        }
        ((View) withText(table, "C").getParent()).performClick();
        assertEquals("C", clicked[0].getCourseName());
    }

    @Test
    public void aLaterReminderFiresWithItsOwnText() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Two reminders are scheduled in turn. The second replaces the first's alarm instead of
        // adding another, so only one alarm remains and it carries the later text.
        home.scheduleNotification("课程提醒", "篮球   10:00", 60000, true);
        home.scheduleNotification("课程提醒", "足球   16:00", 120000, true);
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The alarm's pending intent is fired by hand. Running the main looper afterwards delivers
        // it, and the delivery posts the notification under id 1.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        TestServer.waitUntil(() -> true);
        Notification n = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("足球   16:00", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void dateHelpers() throws Exception {
        // The expected value is parsed with the default time zone, so the comparison holds in
        // whatever zone runs the test.
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2008-06-27 11:20:30").getTime();
        assertEquals(Long.valueOf(expected), DateUtil.parseDateTime("2008-06-27 11:20:30"));
        // A date without a time part yields null rather than an exception.
        assertNull(DateUtil.parseDateTime("2008-06-27"));
        // isDoubleClick keeps the last click time between calls. The first 700 ms pause moves any
        // earlier click outside the 600 ms window. A click 100 ms after that then counts as
        // double, and a click 700 ms later does not.
        Thread.sleep(700);
        assertFalse(DateUtil.isDoubleClick());
        Thread.sleep(100);
        assertTrue("a second click within 600 ms", DateUtil.isDoubleClick());
        Thread.sleep(700);
        assertFalse(DateUtil.isDoubleClick());
    }
}
