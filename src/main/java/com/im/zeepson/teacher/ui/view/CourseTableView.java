/*
 * Renders a one-week timetable as two horizontal rows. The header holds a month cell and seven day
 * cells; the body holds a column of period numbers 1 to 12 and seven day columns. setTimeTable
 * stores the host activity, courses, week dates and click listener, then buildTimeTable discards
 * the old children and rebuilds both rows. Each day column comes from createDayColumn, which
 * stacks blank spacer rows and course blocks whose heights follow their period ranges. Taps on a
 * block go to the CourseClickListener, and the activity's loading indicator is hidden only when
 * the whole build succeeds.
 */
package com.im.zeepson.teacher.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.response.GetTeacherCourseRS;
import com.im.zeepson.teacher.http.response.GetWeekDaysRS;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseTableView extends LinearLayout {

     private LinearLayout dateLayout;
     private LinearLayout courseLayout;
     /**
      * Height of one period in dp; the 12-period body spans 720 dp.
      */
     private int rowHeight = 60;
    /**
     * Width in dp of the month cell and the period-number column; the day columns share the
     * remaining screen width.
     */
    private int columnWidth = 40;
    /**
     * Header height in dp, split evenly between the weekday-name line and the date line.
     */
    private int titleHeight = 40;

    /**
     * Course blocks use index 1 when courseType is "0" and index 0 for any other type.
     */
    public static int[] labelDrawables = new int[]{R.drawable.select_label_0, R.drawable.select_label_1};

    public CourseClickListener courseClickListener;
    public interface CourseClickListener {
        void onCourseClick(GetTeacherCourseRS.DataBean course);
    }

    HomeActivity activity;

    /**
     * Used as the divisor for day-column width and as the loop bound in buildTimeTable, whose
     * switch only handles columns 0 to 7.
     */
    public static int dayCount = 7;

    public String[] weekNames = new String[]{"星期一","星期二","星期三","星期四","星期五","星期六","星期日"};
    /**
     * Two-character day-of-month labels for Monday to Sunday, refilled by each buildTimeTable.
     */
    public String[] dates = new String[7];

    public CourseTableView(Context context) {
        super(context);
    }

    public CourseTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<GetTeacherCourseRS.DataBean> courses = new ArrayList<>();
    ArrayList<GetWeekDaysRS> weekDays;

    /**
     * Builds a vertical strip of blank cells, each rowHeight by columnWidth dp. The loop starts at
     * 1, so it yields num - 1 cells: 13 gives a full 12-period day, 3 gives 2, and 1 or less gives
     * none.
     */
    private View createEmptyColumn(int num) {
        LinearLayout columnLayout = new LinearLayout(getContext());
        columnLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 1; i <num; i++) {
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setHeight(dpToPx(rowHeight));
            dayView.setWidth(dpToPx(columnWidth));
            columnLayout.addView(dayView);
        }

        return columnLayout;
    }

    /**
     * Without sortNum, the period range comes from startSortNum and endSortNum. With sortNum, the
     * start is the part before the comma and the end is the part after it. Height is (end - start
     * + 1) rows, so periods 3 to 4 give 2 × 60 dp = 120 dp.
     */
    private View createCourseView(final GetTeacherCourseRS.DataBean course) {
        FrameLayout courseLayout=new FrameLayout(getContext());
        TextView courseView = new TextView(getContext());

        int startSortNum =0;
        int endSortNum =0;

        if (course.getSortNum()==null){
            startSortNum = Integer.parseInt(course.getStartSortNum());
            endSortNum = Integer.parseInt(course.getEndSortNum());
        }else {
            startSortNum = parseSortStart(course.getSortNum());
            endSortNum = parseSortEnd(course.getSortNum());
        }

        int sorts=endSortNum-startSortNum+1;

        // Fixed at 50 dp wide, independent of the day-column width set in buildTimeTable.
        courseView.setHeight(dpToPx(sorts * rowHeight));
        courseView.setTextColor(getContext().getResources().getColor(android.R.color.white));
        courseView.setWidth(dpToPx(50));
        courseView.setTextSize(12);
        courseView.setGravity(Gravity.CENTER);

        // Shows the course name alone when the location is blank, otherwise name@location.
        if (StringUtil.isBlank(course.getClassLocations())){
            courseView.setText(course.getCourseName());
        }else {
            courseView.setText(course.getCourseName() + "@" + course.getClassLocations());
        }
        courseLayout.addView(courseView);

        // equals is called on the type string, so a null courseType throws, and the catch in
        // buildTimeTable stops the build.
        if (course.getCourseType().equals("0")) {
            courseLayout.setBackgroundResource(labelDrawables[1]);
        } else {
            courseLayout.setBackgroundResource(labelDrawables[0]);
        }

        courseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tapped course to the listener supplied through setTimeTable.
                courseClickListener.onCourseClick(course);
            }
        });

        return courseLayout;
    }

    /**
     * Courses are laid out in list order. The first course gets createEmptyColumn(start), which is
     * start - 1 blank rows, so a course at periods 3 to 4 sits under two blanks. Each later course
     * gets createEmptyColumn(start - previous end): after 3-4, a course at 7-8 gets 2 blanks for
     * periods 5 and 6, and one at 5-6 gets none.
     */
    private LinearLayout createDayColumn(List<GetTeacherCourseRS.DataBean> data, int week) {
        LinearLayout columnLayout = new LinearLayout(getContext());

        columnLayout.setOrientation(LinearLayout.VERTICAL);


        // A day without courses gets 12 blank rows.
        if (data.size() <= 0) {
            columnLayout.addView(createEmptyColumn(13));

        } else {
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {//第一门课程
                    columnLayout.addView(createEmptyColumn(getStartSort(data, i)));
                    columnLayout.addView(createCourseView(data.get(0)));
                } else {//其余的课程
                    // A course whose start period is not after the previous course's start is not
                    // added to the column.
                    if (getStartSort(data, i) - getStartSort(data, i - 1) > 0) {
                        columnLayout.addView(createEmptyColumn(getStartSort(data, i) - getEndSort(data, i - 1)));
                        columnLayout.addView(createCourseView(data.get(i)));
                    }
                }

                // After the last course, 12 - end is passed, so a last course ending at period 8
                // is followed by createEmptyColumn(4), which adds 3 blank rows.
                if ((i + 1) == data.size()) {
                    columnLayout.addView(createEmptyColumn(12 -getEndSort(data, i)));
                }

            }
        }
        return columnLayout;
    }

    /**
     * Everything runs inside one try block. Any exception, such as fewer than seven week dates, a
     * malformed date string or a non-numeric period, is printed and ends the build, and
     * hideLoading is then not called.
     */
    private void buildTimeTable() {

        try {
            // Characters 8 and 9 of each of the first seven week dates become the day labels. This
            // happens before removeAllViews, so a failure here leaves the previous table on
            // screen.
            for (int i = 0; i < 7; i++) {
                dates[i] = weekDays.get(i).getWeekDate().substring(8, 10);
            }

            dateLayout = new LinearLayout(getContext());

            dateLayout.setOrientation(LinearLayout.HORIZONTAL);
            courseLayout = new LinearLayout(getContext());
            courseLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Clears the previous table so repeated setTimeTable calls replace the rows instead of
            // stacking them; the two new rows are added at the end.
            removeAllViews();

            for (int i = 0; i <= dayCount; i++) {

                switch (i) {
                    case 0:

                        //第一列时间线

                        TextView monthView = new TextView(getContext());
                        // Characters 5 and 6 of the first week date form the month label.
                        monthView.setText(weekDays.get(0).getWeekDate().substring(5, 7) + "月");
                        monthView.setTextSize(12);
                        monthView.setPadding(2, 2, 2, 2);
                        monthView.setTextColor(getResources().getColor(R.color.title_blue));
                        monthView.setGravity(Gravity.CENTER);
                        monthView.setHeight(dpToPx(titleHeight));
                        monthView.setBackground(getResources().getDrawable(R.drawable.transparent_light_white));
                        monthView.setWidth(dpToPx(columnWidth));
                        dateLayout.addView(monthView);

                        LinearLayout timeColumn = new LinearLayout(getContext());

                        timeColumn.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(columnWidth), dpToPx(12 * rowHeight)));
                        timeColumn.setBackground(getResources().getDrawable(R.drawable.transparent_light_white));
                        timeColumn.setOrientation(LinearLayout.VERTICAL);

                        for (int j = 1; j <= 12; j++) {
                            TextView timeView = new TextView(getContext());
                            timeView.setGravity(Gravity.CENTER);
                            timeView.setTextColor(getResources().getColor(R.color.title_blue));

                            timeView.setHeight(dpToPx(rowHeight));
                            timeView.setWidth(dpToPx(columnWidth));
                            timeView.setTextSize(14);
                            timeView.setText(j + "");
                            timeColumn.addView(timeView);

                        }

                        courseLayout.addView(timeColumn);


                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:

                       //课程
                        LinearLayout tvLayout = new LinearLayout(getContext());
                        tvLayout.setOrientation(LinearLayout.VERTICAL);

                        TextView tvWeek = new TextView(getContext());
                        // Each day column gets (screen width - time column px) / dayCount. At 1080
                        // px and density 3 that is (1080 - 120) / 7 = 137 px after integer
                        // division.
                        tvWeek.setWidth((getViewWidth() - dpToPx(columnWidth)) / dayCount);
                        tvWeek.setHeight(dpToPx(titleHeight) / 2);
                        tvWeek.setTextSize(14);
                        tvWeek.setGravity(Gravity.CENTER);
                        tvWeek.setText(weekNames[i - 1]);

                        TextView tvDate = new TextView(getContext());
                        tvDate.setWidth((getViewWidth() - dpToPx(columnWidth)) / dayCount);
                        tvDate.setHeight(dpToPx(titleHeight) / 2);
                        tvDate.setGravity(Gravity.CENTER);
                        tvDate.setTextSize(12);
                        tvDate.setText(dates[i - 1] + "号");

                        LinearLayout dayLayout = new LinearLayout(getContext());
                        dayLayout.setLayoutParams(new LinearLayout.LayoutParams((getViewWidth() - dpToPx(columnWidth)) / dayCount, dpToPx(titleHeight)));
                        dayLayout.setOrientation(LinearLayout.VERTICAL);
                        dayLayout.addView(tvWeek);
                        dayLayout.addView(tvDate);
                        tvLayout.setBackground(getResources().getDrawable(R.drawable.transparent_light_white));
                        tvLayout.addView(dayLayout);
                        dateLayout.addView(tvLayout);

                        List<GetTeacherCourseRS.DataBean> dayCourses = new ArrayList<>();

                        // Every column rescans all courses and maps the weekday text for Monday to
                        // Sunday to 1 to 7. A weekday matching none stays 0, and its course
                        // appears in no column.
                        for (GetTeacherCourseRS.DataBean course : courses) {
                            int day = 0;
                            if (course.getWeekday().equals("周一")) {
                                day = 1;
                            } else if (course.getWeekday().equals("周二")) {
                                day = 2;

                            } else if (course.getWeekday().equals("周三")) {
                                day = 3;

                            } else if (course.getWeekday().equals("周四")) {
                                day = 4;

                            } else if (course.getWeekday().equals("周五")) {
                                day = 5;

                            } else if (course.getWeekday().equals("周六")) {
                                day = 6;

                            } else if (course.getWeekday().equals("周日")) {
                                day = 7;

                            }

                            if (i == day) {
                                dayCourses.add(course);
                            }

                        }

                        LinearLayout dayColumn = createDayColumn(dayCourses, i);

                        dayColumn.setOrientation(LinearLayout.VERTICAL);
                        dayColumn.setLayoutParams(new LinearLayout.LayoutParams((getViewWidth() - dpToPx(columnWidth)) / dayCount, LinearLayout.LayoutParams.MATCH_PARENT));
                        dayColumn.setWeightSum(1);
                        courseLayout.addView(dayColumn);

                        break;
                }

            }

            this.addView(dateLayout);
            this.addView(courseLayout);
            // Reached only when the whole loop succeeds; activity must already have been set by
            // setTimeTable.
            activity.hideLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same choice as createCourseView: startSortNum when sortNum is null, otherwise the
     * part of sortNum before the comma.
     */
    private int getStartSort(List<GetTeacherCourseRS.DataBean> data, int i) {
        if (data.get(i).getSortNum() == null) {
            return Integer.parseInt(data.get(i).getStartSortNum());
        } else {
            return parseSortStart(data.get(i).getSortNum());
        }
    }


    /**
     * Counterpart of getStartSort for the end period, taken from endSortNum or from sortNum after
     * the comma.
     */
    private int getEndSort(List<GetTeacherCourseRS.DataBean> data, int i) {
        if (data.get(i).getSortNum() == null) {
            return Integer.parseInt(data.get(i).getEndSortNum());
        } else {
            return parseSortEnd(data.get(i).getSortNum());
        }
    }

    /**
     * Returns the full display width, not this view's own measured width, so the column widths
     * assume the table spans the screen.
     */
    private int getViewWidth(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    private View getWeekTransverseLine(){
        TextView line = new TextView(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.gray));
        line.setHeight(rowHeight);
        line.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        return line;
    }

    private View getWeekVerticalLine(){
        TextView line = new TextView(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.gray));
        line.setHeight(dpToPx(titleHeight));
        line.setWidth(2);
        return line;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 25 dp at density 1.5 is 37.5,
     * which becomes 38.
     */
    public int dpToPx(float dp) {
        return (int) (dp * this.getContext().getResources().getDisplayMetrics().density + 0.5f);

    }

    /**
     * Returns the part after the first comma, or the whole string when there is no comma. "4,6"
     * gives 6 and "3" gives 3. Used as the end period.
     */
    public  int parseSortEnd(String sortNumStr){

        // The comma check guards split[1], which would be out of range for a single number. A
        // non-numeric part throws NumberFormatException.
        if (sortNumStr.contains(","))
        {
            String[] split = sortNumStr.split(",");
            return  Integer.parseInt(split[1]);
        }
        return  Integer.valueOf(sortNumStr);
    }

    /**
     * Returns the part before the first comma, or the whole string when there is none. "4,6" gives
     * 4. Used as the start period.
     */
    public  int parseSortStart(String sortNumStr){
        // split always yields a first element, so no comma check is needed; "5" gives 5.
        String[] split = sortNumStr.split(",");
        return  Integer.parseInt(split[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Stores the inputs before building because buildTimeTable and the course click handlers read
     * them. The build is synchronous, so the new table is in place when this returns.
     */
    public void setTimeTable(HomeActivity activity, List<GetTeacherCourseRS.DataBean> courses, ArrayList<GetWeekDaysRS> weekDayses, CourseClickListener courseClickListener) {
        this.activity=activity;
        this.courses = courses;
        this.weekDays = weekDayses;
        this.courseClickListener=courseClickListener;

        buildTimeTable();
        invalidate();
    }

}
