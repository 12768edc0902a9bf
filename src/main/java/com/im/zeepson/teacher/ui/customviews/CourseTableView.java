/*
 * Weekly timetable view. setTimeTable stores the courses, seven week days and a click listener,
 * then buildTable replaces all children with a header row and a body row. The body's first column
 * lists slot numbers 1 to 12. Each of the seven following columns holds the courses whose weekday
 * text maps to that day, stacked as blank spacer cells and course cells sized in whole 60 dp
 * slots. Slot ranges come either from sortNum (a "start,end" pair or a single number) or from
 * separate start and end fields. Tapping a course cell passes its data to the
 * OnCourseClickListener.
 */
package com.im.zeepson.teacher.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evlario.www.multilib.utils.StringUtil;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.response.GetTeacherCourseRS;
import com.im.zeepson.teacher.http.response.GetWeekDaysRS;
import com.im.zeepson.teacher.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseTableView extends LinearLayout {
    //选课标签颜色
    public static int[] labelBackgrounds = new int[]{R.drawable.select_label_0, R.drawable.select_label_1};
    //天数
    public static int dayCount = 7;
    HomeActivity activity;
    public OnCourseClickListener clickListener;
    private LinearLayout headerLayout;
    private LinearLayout bodyLayout;
    /**
     * Height of one lesson slot in dp. A course covering n slots is n times this tall.
     */
    private int rowHeight = 60;
    /**
     * Width in dp of the slot-number column. The day columns share the screen width left after it.
     */
    private int columnWidth = 40;
    private int headerHeight = 40;

    public CourseTableView(Context context) {
        super(context);
    }

    public CourseTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String[] weekdayNames = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /**
     * Two-character day-of-month strings filled by buildTable, one per day column in the same
     * order as weekdayNames.
     */
    public String[] dates = new String[7];
    private List<GetTeacherCourseRS.DataBean> courses = new ArrayList<>();
    ArrayList<GetWeekDaysRS> weekDays;

    /**
     * Returns a vertical stack of count − 1 empty slot-sized cells, because the loop starts at 1.
     * For example, createBlankCells(13) gives the 12 cells of an empty day, and
     * createBlankCells(3) before a course starting at slot 3 fills slots 1 and 2. An argument of 1
     * or less gives an empty stack.
     */
    private View createBlankCells(int count) {
        LinearLayout zones = new LinearLayout(getContext());
        zones.setOrientation(LinearLayout.VERTICAL);
        for (int i = 1; i < count; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setHeight(dpToPx(rowHeight));
            cell.setWidth(dpToPx(columnWidth));
            zones.addView(cell);
        }
        return zones;
    }


    private View createCourseView(final GetTeacherCourseRS.DataBean course) {
        int startTime;
        int endTime;
        //兼容处理
        LinearLayout zones = new LinearLayout(getContext());
        zones.setOrientation(LinearLayout.VERTICAL);
        TextView cell = new TextView(getContext());

        // With no sortNum, the separate start and end fields are parsed. Otherwise sortNum is
        // split, so "3,4" gives slots 3 to 4 and "5" gives slot 5 to 5.
        if (course.getSortNum() == null) {
            startTime = Integer.parseInt(course.getStartSortNum());
            endTime = Integer.parseInt(course.getEndSortNum());

        } else {
            startTime = parseFirstSlot(course.getSortNum());
            endTime = parseSecondSlot(course.getSortNum());

        }
        // Height spans the inclusive slot range: slots 3 to 4 give (4 − 3 + 1) × 60 = 120 dp.
        cell.setHeight(dpToPx((endTime - startTime + 1) * rowHeight));
        cell.setTextColor(getContext().getResources().getColor(android.R.color.white));
        cell.setWidth(dpToPx(50));
        cell.setTextSize(12);
        cell.setGravity(Gravity.CENTER);
        if (StringUtil.isEmpty(course.getClassLocations())) {
            cell.setText(course.getCourseName());
        } else {
            cell.setText(course.getCourseName() + "@" + course.getClassLocations());
        }
        zones.addView(cell);
        if (course.getCourseType().equals("0")) {
            zones.setBackgroundResource(labelBackgrounds[1]);
        } else {
            zones.setBackgroundResource(labelBackgrounds[0]);
        }


        // clickListener is read at tap time, so setTimeTable must have set it before the user
        // taps.
        zones.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onCourseClick(course);
            }
        });
        return zones;
    }


    /**
     * Expects dayCourseList ordered by start slot. The first course is preceded by spacers up to
     * its start, and each later course by spacers for the gap after the previous course's end. The
     * last course is followed by spacers toward slot 12. An empty day gets a full blank column.
     */
    private LinearLayout createDayColumn(List<GetTeacherCourseRS.DataBean> dayCourseList, int day) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (dayCourseList.size() <= 0) {
            column.addView(createBlankCells(13));
        } else {
            for (int i = 0; i < dayCourseList.size(); i++) {
                if (i == 0) {
                    column.addView(createBlankCells(getStartSlot(dayCourseList, i)));
                    column.addView(createCourseView(dayCourseList.get(0)));

                } else {
                    // A course whose start is not after the previous course's start adds neither
                    // spacer nor cell, so a second course starting at the same slot is dropped.
                    // Example: the previous course ends at 4 and the next starts at 7, so
                    // createBlankCells(3) adds cells for slots 5 and 6.
                    int diff = Integer.valueOf(getStartSlot(dayCourseList, i))
                            - Integer.valueOf(getStartSlot(dayCourseList, i - 1));
                    if (diff > 0) {
                        column.addView(createBlankCells(getStartSlot(dayCourseList, i)
                                - getEndSlot(dayCourseList, i - 1)));
                        column.addView(createCourseView(dayCourseList.get(i)));
                    }
                }
                if (i + 1 == dayCourseList.size()) {
                    // Trailing spacers pass 12 − end as the argument, so a day ending at slot 10
                    // passes 2 and gets one spacer cell.
                    column.addView(createBlankCells(12 - getEndSlot(dayCourseList, i)));
                }

            }

        }

        return column;

    }

    private void buildTable() {
        // Any exception, such as fewer than seven week days or an unparsable slot, is only
        // printed. Since removeAllViews may already have run, the view can be left empty.
        try {
            for (int i = 0; i < 7; i++) {
                // Takes the characters at index 8 and 9 of each week date for the 号 label. The
                // month label below uses index 5 and 6 of the first date.
                dates[i] = weekDays.get(i).getWeekDate().substring(8, 10);
            }
            headerLayout = new LinearLayout(getContext());
            headerLayout.setOrientation(LinearLayout.HORIZONTAL);
            bodyLayout = new LinearLayout(getContext());
            bodyLayout.setOrientation(HORIZONTAL);
            this.removeAllViews();
            // Runs dayCount + 1 times. Case 0 builds the month header cell and the slot-number
            // column, and cases 1 to 7 each build one weekday header and its course column.
            for (int i = 0; i < dayCount + 1; i++) {
                switch (i) {
                    case 0: {
                        TextView month = new TextView(getContext());
                        String monthStr = weekDays.get(0).getWeekDate().substring(5, 7) + "月";
                        month.setText(monthStr);
                        month.setTextSize(12);
                        month.setPadding(2, 2, 2, 2);
                        month.setTextColor(getResources().getColor(R.color.title_blue));
                        month.setGravity(Gravity.CENTER);
                        month.setHeight(dpToPx(headerHeight));
                        month.setBackground(getResources().getDrawable(R.drawable.transparent_light_white));
                        month.setWidth(dpToPx(columnWidth));
                        headerLayout.addView(month);
                        LinearLayout times = new LinearLayout(getContext());
                        times.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(columnWidth), dpToPx(rowHeight * 12)));
                        times.setBackground(getResources().getDrawable(R.drawable.transparent_light_white));
                        times.setOrientation(LinearLayout.VERTICAL);
                        for (int time = 1; time <= 12; time++) {
                            TextView timeBox = new TextView(getContext());
                            timeBox.setGravity(Gravity.CENTER);
                            timeBox.setTextColor(getResources().getColor(R.color.title_blue));
                            timeBox.setHeight(dpToPx(rowHeight));
                            timeBox.setWidth(dpToPx(columnWidth));
                            timeBox.setTextSize(14);
                            timeBox.setText(time + "");
                            times.addView(timeBox);
                        }
                        bodyLayout.addView(times);
                        break;
                    }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7: {
                        LinearLayout headerCellLayout = new LinearLayout(getContext());
                        headerCellLayout.setOrientation(VERTICAL);
                        TextView weekDayLbl = new TextView(getContext());
                        // Each day column takes an equal share of the screen width minus the slot
                        // column: on a 1080 px screen at density 3, (1080 − 120) / 7 = 137 px.
                        weekDayLbl.setWidth((getViewWidth() - dpToPx(columnWidth)) / dayCount);
                        weekDayLbl.setHeight(dpToPx(headerHeight) / 2);
                        weekDayLbl.setTextSize(14);
                        weekDayLbl.setTextColor(getResources().getColor(R.color.black));
                        weekDayLbl.setGravity(Gravity.CENTER);
                        weekDayLbl.setText(weekdayNames[i - 1]);
                        TextView dayLbl = new TextView(getContext());
                        dayLbl.setWidth((getViewWidth() - dpToPx(columnWidth)) / dayCount);
                        dayLbl.setHeight(dpToPx(headerHeight) / 2);
                        dayLbl.setGravity(Gravity.CENTER);
                        dayLbl.setTextSize(12);
                        dayLbl.setTextColor(getResources().getColor(R.color.black));
                        dayLbl.setText(dates[i - 1] + "号");
                        LinearLayout labels = new LinearLayout(getContext());
                        labels.setLayoutParams(new LinearLayout.LayoutParams((getViewWidth() - dpToPx(columnWidth))
                                / dayCount, dpToPx(headerHeight)));
                        labels.setOrientation(VERTICAL);
                        labels.addView(weekDayLbl);
                        labels.addView(dayLbl);
                        headerCellLayout.setBackground(getResources().getDrawable(R.drawable.transparent_light_white));
                        headerCellLayout.addView(labels);
                        headerLayout.addView(headerCellLayout);

                        List<GetTeacherCourseRS.DataBean> data = new ArrayList<>();
                        // Weekday strings 周一 to 周日 map to columns 1 to 7. Any other text maps to
                        // 0, which matches no column, so that course is not shown.
                        for (GetTeacherCourseRS.DataBean dataBean : courses) {
                            int day;
                            if (dataBean.getWeekday().equals("周一")) {
                                day = 1;
                            } else if (dataBean.getWeekday().equals("周二")) {
                                day = 2;
                            } else if (dataBean.getWeekday().equals("周三")) {
                                day = 3;
                            } else if (dataBean.getWeekday().equals("周四")) {
                                day = 4;
                            } else if (dataBean.getWeekday().equals("周五")) {
                                day = 5;
                            } else if (dataBean.getWeekday().equals("周六")) {
                                day = 6;
                            } else if (dataBean.getWeekday().equals("周日")) {
                                day = 7;
                            } else {
                                day = 0;
                            }

                            if (day == i) {
                                data.add(dataBean);
                            }
                        }
                        LinearLayout day = createDayColumn(data, i);
                        day.setOrientation(VERTICAL);
                        day.setLayoutParams(new LinearLayout.LayoutParams((getViewWidth() - dpToPx(columnWidth)) /
                                dayCount, LayoutParams.MATCH_PARENT));

                        day.setWeightSum(1);
                        bodyLayout.addView(day);
                        break;
                    }
                }
            }
            this.addView(headerLayout);
            this.addView(bodyLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getStartSlot(List<GetTeacherCourseRS.DataBean> dayCourseList, int i) {
        int startSlot;
        if (dayCourseList.get(i).getSortNum() == null) {
            startSlot = Integer.parseInt(dayCourseList.get(i).getStartSortNum());
        } else {
            startSlot = parseFirstSlot(dayCourseList.get(i).getSortNum());
        }
        return startSlot;
    }

    private int getEndSlot(List<GetTeacherCourseRS.DataBean> dayCourseList, int i) {
        int endSlot;
        if (dayCourseList.get(i).getSortNum() == null) {
            endSlot = Integer.parseInt(dayCourseList.get(i).getEndSortNum());
        } else {
            endSlot = parseSecondSlot(dayCourseList.get(i).getSortNum());
        }
        return endSlot;
    }

    /**
     * Uses the full display width rather than this view's measured width, so buildTable can run
     * before layout.
     */
    private int getViewWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }


    private View getWeekTransverseLine() {
        TextView line = new TextView(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.gray));
        // rowHeight is used here as raw pixels, without dpToPx.
        line.setHeight(rowHeight);
        line.setWidth(-1);
        return line;
    }

    private View getWeekVerticalLine() {
        TextView line = new TextView(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.gray));
        line.setHeight(dpToPx(headerHeight));
        line.setWidth(2);
        return line;
    }

    /**
     * Adds 0.5 before truncating so the result rounds: 45 dp at density 1.5 is 67.5 + 0.5 = 68.
     */
    public int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * "3,4" gives 4 and a single value "5" gives 5. Text after a second comma is ignored.
     */
    public int parseSecondSlot(String sortNum) {
        int slot;
        if (sortNum.contains(",")) {
            slot = Integer.parseInt(sortNum.split(",")[1]);
        } else {
            slot = Integer.valueOf(sortNum);
        }
        return slot;
    }

    /**
     * Returns the part before the first comma, or the whole string when there is none: "3,4" gives
     * 3 and "5" gives 5.
     */
    public int parseFirstSlot(String sortNum) {
        return Integer.parseInt(sortNum.split(",")[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Rebuilds the whole table at once from the given lists. The courses list is held by
     * reference, so later changes to it show only after the next call.
     */
    public void setTimeTable(HomeActivity context, List<GetTeacherCourseRS.DataBean> courses, ArrayList<GetWeekDaysRS> weekDays, OnCourseClickListener listener) {
        this.activity = context;
        this.courses = courses;
        this.weekDays = weekDays;
        this.clickListener = listener;
        this.buildTable();
        this.invalidate();
    }

    public interface OnCourseClickListener {
        void onCourseClick(GetTeacherCourseRS.DataBean course);
    }
}
