/*
 * Shows the details of one course in one of two modes chosen by courseType: a teacher mode where
 * the course time can be set and the course edited or deleted, and a read-only mode with a student
 * roster. onCreate takes the course bean from the inherited fragment bundle. It also subscribes to
 * RxBus so that every posted GetSetTeacherCourseRQ reloads the details, and it shows the loading
 * indicator that the load callbacks later hide. onCreateView reads the mode flags, builds the
 * time-picker options and starts the first load. loadCourseDetail calls the teacher or the school
 * endpoint, fills the labels and shared fields such as courseId, courseScheduleId and
 * startTimeStr, and ends with updateTitleBar, which decides whether the reminder action appears.
 */
package com.im.zeepson.teacher.ui.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.StudentHeadRecyclerViewAdapter;
import com.im.zeepson.teacher.bean.RxBusBean;
import com.im.zeepson.teacher.bean.StudentListBean;
import com.im.zeepson.teacher.bean.TeacherCourseDetailBean;
import com.im.zeepson.teacher.bean.TimeDetailBean;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetDeleteTeacherCourseRQ;
import com.im.zeepson.teacher.http.request.GetSearchCourseByDateOfDayRQ;
import com.im.zeepson.teacher.http.request.GetSetTeacherCourseRQ;
import com.im.zeepson.teacher.http.response.GetSearchCourseByDateOfDayRSSchool;
import com.im.zeepson.teacher.http.response.GetSearchCourseByDateOfDayRSTeacher;
import com.im.zeepson.teacher.http.response.GetTeacherCourseRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.ExitDialog;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.DateUtil;
import com.im.zeepson.teacher.util.LogUtil;
import com.im.zeepson.teacher.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Course detail screen; create it through newInstance so the FragmentBundle arrives as an
 * argument.
 */
public class CheckCourseFragment extends BaseFragment {
    /**
     * Visible only in teacher mode; a click opens EditCourseFragment with the teacher response.
     */
    @BindView(R.id.edit_course_info)
    TextView edit_course_info;


    @BindView(R.id.tv_course_name)
    TextView tv_courseName;//课程名称

    @BindView(R.id.tv_teachername)
    TextView teacherName; //老师姓名

    @BindView(R.id.tv_course_location)
    TextView courseLocation;//课程地点

    @BindView(R.id.tv_lesson)
    TextView lesson; //节次

    @BindView(R.id.tv_week)
    TextView weekNum;//周次信息

    @BindView(R.id.tv_set_time_result)
    TextView setTimeResult;//设置课程时间

    /**
     * Filled only by the school load, as "同学(n)" where n is the server's count.
     */
    @BindView(R.id.student_number)
    TextView studentNumber;
    @BindView(R.id.ll_student)
    LinearLayout ll_student; //学生身份可见
    /**
     * Horizontal strip of student heads; it gets an adapter only when the school load returns at
     * least one student.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_set_time)
    LinearLayout ll_set_time;//老师身份可见


    @BindView(R.id.delete_class)
    TextView deleteClass; //删除课程按钮



    /**
     * Set in onCreate by casting the host activity, so the host must be a HomeActivity; used for
     * loading, navigation and remote logout.
     */
    private HomeActivity homeActivity;
    /**
     * term, year and weekName are read from the bundle in onCreateView and forwarded to the edit
     * screen and to the refresh event posted after a delete.
     */
    private String term;
    private String year;

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    private String weekName;
    /**
     * Set in onCreateView from the "courseType" entry; every branch between the teacher and school
     * paths tests this value against 1.
     */
    private int courseType; //1是老师
    /**
     * Filled by either load and sent to the reminder screen.
     */
    private String courseName;
    /**
     * The teacher load stores the response id here; the school load stores the first
     * teacher-detail entry's course id.
     */
    private String courseId;
    /**
     * Set only by the teacher load; it is the id sent with the set-time and delete requests, so
     * both need a finished teacher load.
     */
    private String courseScheduleId;
    /**
     * In teacher mode this holds the start time as "HH:mm", from the response or from a successful
     * pick, and is joined with the class date to get the reminder time.
     */
    private String startTimeStr;
    /**
     * RxBus subscription opened in onCreate and released in onDestroy.
     */
    Subscription subscription;
    /**
     * Course from the caller's bundle; its class date, ids and start time feed the requests and
     * the reminder time.
     */
    private GetTeacherCourseRS.DataBean courseBean;
    StudentHeadRecyclerViewAdapter studentHeadAdapter;

    /**
     * Teacher-mode response kept whole so onEditClick can pass it on; it stays null until that
     * load succeeds.
     */
    GetSearchCourseByDateOfDayRSTeacher courseDetail;
    /**
     * The same list instance is filled by the school load, shown by the adapter and passed to the
     * student info screen.
     */
    ArrayList<StudentListBean> studentList = new ArrayList<>();
    /**
     * Rebuilt on each set-time click; handleBackPressed uses it to close an open picker first.
     */
    OptionsPickerView timePicker;
    /**
     * First picker column: 216 start times at five-minute steps.
     */
    private ArrayList<TimeDetailBean> timeDetails = new ArrayList<>();
    /**
     * Second picker column: for each start slot, the end times from that slot to the last one.
     */
    private ArrayList<ArrayList<String>> endTimeOptions = new ArrayList<>();


    /**
     * Stores the given FragmentBundle as a Parcelable argument under "DATA_FROME_PARENT" and
     * returns the new fragment.
     */
    public static CheckCourseFragment newInstance(FragmentBundle fragmentBundle) {
        CheckCourseFragment checkCourseFragment = new CheckCourseFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        checkCourseFragment.setArguments(args);
        return checkCourseFragment;
    }

    /**
     * Builds slots from 06:00 to 23:55 in five-minute steps: the hour is i / 12 + 6 and the minute
     * is (i % 12) * 5. For example, i = 50 gives 50 / 12 = 4, so hour 10, and 50 % 12 = 2, so
     * minute 10, which makes "10:10". The values are appended, so the lists grow with each call.
     */
    private void initTimeOptions() {
        for (int i = 0; i < 216; i++) {
            String hourStr = String.valueOf(i / 12 + 6);
            // Indices below 48 cover hours 6 to 9, which need a leading zero to read "06" to "09".
            if (i < 48) {
                hourStr = "0" + hourStr;
            }

            String minuteStr = String.valueOf(i % 12 * 5);
            // Only minutes 0 and 5 are one digit, so only i % 12 of 0 or 1 gets padded to "00" or
            // "05".
            if (i % 12 == 0 || i % 12 == 1) {
                minuteStr = "0" + minuteStr;
            }

            String mainTimestr = hourStr + ":" + minuteStr;
            timeDetails.add(new TimeDetailBean(mainTimestr));

            ArrayList<String> endTimeStr = new ArrayList<>();
            // Starting at j = i lets the end equal the start, and slot i gets 216 - i ends; for
            // example, i = 215 yields the single end "23:55".
            for (int j = i; j < 216; j++) {
                String hourStr2 = String.valueOf(j / 12 + 6);
                if (j < 48) {
                    hourStr2 = "0" + hourStr2;
                }
                String minuteStr2 = String.valueOf(j % 12 * 5);
                if (j % 12 == 0 || j % 12 == 1) {
                    minuteStr2 = "0" + minuteStr2;
                }

                String endTimeString = hourStr2 + ":" + minuteStr2;
                endTimeStr.add(endTimeString);
            }

            // Added in the same pass as the start slot, so endTimeOptions.get(k) always belongs to
            // timeDetails.get(k).
            endTimeOptions.add(endTimeStr);
        }
    }

    /**
     * Fetches the course and fills the screen. Teacher mode asks by timetable id and course type;
     * the other mode sends the full course key plus the university id. Both paths end in
     * updateTitleBar, and both hide the loading indicator that onCreate showed.
     */
    private void loadCourseDetail() {
        if (courseType == 1) {
            GetSearchCourseByDateOfDayRQ rq = new GetSearchCourseByDateOfDayRQ();
            rq.setCourseType(courseBean.getCourseType());
            rq.setScheduleId(courseBean.getTeacherTimeTableId());
            LogUtil.logLong(rq.toString());
            HttpUtils.getInstance().getSearchCourseByDateOfDayTeacher(rq)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<HttpResponseEntity<GetSearchCourseByDateOfDayRSTeacher>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a failed request the labels keep their current text; only the
                            // loading indicator is cleared.
                            homeActivity.hideLoading();
                            Log.e("jjjjjjson", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onNext(HttpResponseEntity<GetSearchCourseByDateOfDayRSTeacher> getSearchCourseByDateOfDayRSTeacherHttpResponseEntity) {
                            try {
                                // Only "success" responses fill the screen. Code 1001 starts a
                                // remote logout, but the rest of the block still runs.
                                if (getSearchCourseByDateOfDayRSTeacherHttpResponseEntity.getType().equals("success")) {
                                    if (getSearchCourseByDateOfDayRSTeacherHttpResponseEntity.getCode() == 1001) {
                                        homeActivity.logoutRemote(true);
                                    }
                                    LogUtil.logLong(getSearchCourseByDateOfDayRSTeacherHttpResponseEntity.toString());
                                    courseDetail = getSearchCourseByDateOfDayRSTeacherHttpResponseEntity.getData();
                                    tv_courseName.setText(courseDetail.getCourseName());
                                    courseName = courseDetail.getCourseName();
                                    courseLocation.setText(courseDetail.getClassLocation());
                                    teacherName.setText(courseDetail.getTeacherName());
                                    courseId = courseDetail.getId();

                                    String weekDetail = null;
                                    // Maps "1" to "7" onto Monday to Sunday labels; any other
                                    // value leaves weekDetail null.
                                    if (courseDetail.getWeekDetail().equals("1")) {
                                        weekDetail = "周一";
                                    } else if (courseDetail.getWeekDetail().equals("2")) {
                                        weekDetail = "周二";
                                    } else if (courseDetail.getWeekDetail().equals("3")) {
                                        weekDetail = "周三";
                                    } else if (courseDetail.getWeekDetail().equals("4")) {
                                        weekDetail = "周四";

                                    } else if (courseDetail.getWeekDetail().equals("5")) {
                                        weekDetail = "周五";
                                    } else if (courseDetail.getWeekDetail().equals("6")) {
                                        weekDetail = "周六";
                                    } else if (courseDetail.getWeekDetail().equals("7")) {
                                        weekDetail = "周日";
                                    }

                                    // For example, weekDetail "3" with lessons 1 and 2 gives
                                    // "周三1-2节".
                                    lesson.setText(weekDetail + courseDetail.getStartLesson() + "-" + courseDetail.getEndLesson() + "节");
                                    String type = "";
                                    // Week type "0" means every week and "1" means odd weeks; any
                                    // other value is shown as even weeks.
                                    if (courseDetail.getWeekType().equals("0")) {
                                        type = "全选";
                                    } else if (courseDetail.getWeekType().equals("1")) {
                                        type = "单周";
                                    } else {
                                        type = "双周";
                                    }
                                    // For example, weeks 1 and 16 with type "1" give "1-16周 (单周)".
                                    weekNum.setText(courseDetail.getStartWeek() + "-" + courseDetail.getEndWeek() + "周 (" + type + ")");
                                    // The label "未设定" is only used when both times are null;
                                    // updateTitleBar and the reminder click test for that exact
                                    // text.
                                    if (courseDetail.getStartTimeStr() == null && courseDetail.getEndTimeStr() == null) {
                                        setTimeResult.setText("未设定");
                                    } else {
                                        setTimeResult.setText(courseDetail.getStartTimeStr() + "-" + courseDetail.getEndTimeStr());
                                        startTimeStr = courseDetail.getStartTimeStr();

                                    }

                                    // The same response id serves as both courseId and the
                                    // schedule id used by the set-time and delete requests.
                                    courseScheduleId = courseDetail.getId();
                                    // Must run after setTimeResult is filled, because
                                    // updateTitleBar parses that label.
                                    updateTitleBar();
                                }
                                // Hides the indicator for non-success types as well, as long as
                                // nothing above threw.
                                homeActivity.hideLoading();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } else {
            // School mode builds its request from the course bean's keys plus the university id
            // stored in shared preferences.
            GetSearchCourseByDateOfDayRQ rq = new GetSearchCourseByDateOfDayRQ();
            Log.e("coursefragmenttt", courseBean.toString());
            rq.setCourseType(courseBean.getCourseType());
            rq.setCourseId(courseBean.getCourseId());
            rq.setScheduleId(courseBean.getScheduleId());
            rq.setCourseTeacherId(courseBean.getTeacherCourseId());
            rq.setYear(courseBean.getYear());
            rq.setSemesterMark(courseBean.getTerm());
            rq.setNodeStr(courseBean.getSortNum());
            rq.setClassDateStr(courseBean.getClassDate());
            rq.setUniversityId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID"));

            HttpUtils.getInstance().getSearchCourseByDateOfDaySchool(rq)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<HttpResponseEntity<GetSearchCourseByDateOfDayRSSchool<List<StudentListBean>, List<TeacherCourseDetailBean>>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            homeActivity.hideLoading();
                            Log.e("jjjjjjson", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onNext(HttpResponseEntity<GetSearchCourseByDateOfDayRSSchool<List<StudentListBean>, List<TeacherCourseDetailBean>>> getSearchCourseByDateOfDayRSSchoolHttpResponseEntity) {
                            LogUtil.logLong(getSearchCourseByDateOfDayRSSchoolHttpResponseEntity.toString());
                            if (getSearchCourseByDateOfDayRSSchoolHttpResponseEntity.getType().equals("success")) {
                                if (getSearchCourseByDateOfDayRSSchoolHttpResponseEntity.getCode() == 1001) {
                                    homeActivity.logoutRemote(true);
                                }
                                GetSearchCourseByDateOfDayRSSchool<List<StudentListBean>, List<TeacherCourseDetailBean>> rs = getSearchCourseByDateOfDayRSSchoolHttpResponseEntity.getData();
                                lesson.setText(rs.getWeekDetail() + rs.getSortName() + "节");
                                weekNum.setText(rs.getStartWeek() + "-" + rs.getEndWeek() + "周");

                                // Only the first teacher-detail entry supplies the name, location,
                                // teacher and id. The cast needs the runtime list to be an
                                // ArrayList, and the list must not be empty.
                                ArrayList<TeacherCourseDetailBean> list = (ArrayList<TeacherCourseDetailBean>) rs.getTeacherCourseDetail();

                                courseName = list.get(0).getCourseName();
                                // The title joins the course name, item number and course number,
                                // for example name + "3" + "-" + "12".
                                tv_courseName.setText(list.get(0).getCourseName() + list.get(0).getItemNo() + "-" + list.get(0).getCourseNo());
                                courseLocation.setText(list.get(0).getClassLocations());
                                teacherName.setText(list.get(0).getTeacherName());

                                courseId = list.get(0).getCourseId();

                                startTimeStr = list.get(0).getCourseId();


                                // The count comes from the server field, not from the size of the
                                // returned list.
                                studentNumber.setText("同学(" + rs.getStudentListSize() + ")");

                                updateTitleBar();

                                // addAll appends to whatever the list already holds; the adapter
                                // is created only when the list is non-empty.
                                studentList.addAll((ArrayList<StudentListBean>) rs.getStudentList());
                                if (studentList.size() > 0) {
                                    initStudentList();
                                }
                            }
                            // Runs for every response type, so the indicator from onCreate is
                            // always cleared here.
                            homeActivity.hideLoading();
                        }

                    });
        }
    }

    /**
     * Lays out the student heads in a horizontal row; the adapter wraps the shared studentList
     * instance.
     */
    private void initStudentList() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        studentHeadAdapter = new StudentHeadRecyclerViewAdapter(getContext(), studentList);
        mRecyclerView.setAdapter(studentHeadAdapter);
    }


    /**
     * A back press first closes an open time picker and reports the press as handled; otherwise
     * the base class decides.
     */
    @Override
    public boolean handleBackPressed() {
        if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    /**
     * Sets the title and reminder action. The "提醒" action is only ever switched on here, and only
     * when the class starts more than 300000 ms (five minutes) from now. The click listener is
     * replaced on each call.
     */
    public void updateTitleBar() {
        if (courseType == 1) {
            // With no time set, teacher mode hides the right button.
            if (setTimeResult.getText().toString().equals("未设定")) {
                titleBarView.setRightBtnVisable(false);
            } else {
                // The first five characters of the label are the start time. For example,
                // "08:00-09:30" gives "08:00", which is parsed as classDate + " 08:00:00".
                long startTime = DateUtil.parseDateTime(courseBean.getClassDate() + " " + setTimeResult.getText().toString().substring(0, 5) + ":00");
                if (startTime > System.currentTimeMillis() + 300000) {
                    titleBarView.setRightTextVisable(true);
                }
            }
        } else {
            // The last eight characters of the bean's start time are taken as "HH:mm:ss"; a value
            // ending in "08:00:00" yields exactly that.
            long startTime = DateUtil.parseDateTime(courseBean.getClassDate() + " " + TextUtils.substring(courseBean.getStartTime(), courseBean.getStartTime().length() - 8, courseBean.getStartTime().length()));
            if (startTime > System.currentTimeMillis() + 300000) {
                titleBarView.setRightTextVisable(true);
            }
        }

        titleBarView.setRightText("提醒");
        titleBarView.setTitleText("课程查看");

        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                // Hides the soft keyboard before leaving so it does not stay open over the
                // previous screen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                getActivity().onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightTextClick() {
                // Teacher mode needs a set time, so it shows a prompt while the label still reads
                // "未设定".
                if (courseType == 1) {
                    if (setTimeResult.getText().toString().equals("未设定")) {
                        RemindDialog remindDialog = new RemindDialog(getContext(), "请设置课程时间再开启提醒");
                        remindDialog.show();
                    } else {
                        Log.e("时间,startTime", courseBean.getClassDate() + " " + startTimeStr + ":00");
                        // Uses startTimeStr rather than the label, so a picked time only counts
                        // after the server accepted it.
                        long startTime = DateUtil.parseDateTime(courseBean.getClassDate() + " " + startTimeStr + ":00");
                        Log.e("时间,startTime", startTime + "");
                        // The reminder screen gets the name, the start time as epoch millis, the
                        // "HH:mm" text and the course id.
                        Bundle messageRemind = new Bundle();
                        messageRemind.putString("courseName", courseName);
                        messageRemind.putLong("startTime", startTime);
                        messageRemind.putString("courseStartTime", startTimeStr);
                        messageRemind.putString("courseId", courseId);
                        FragmentBundle fragmentBundleRemind = new FragmentBundle(null, messageRemind);
                        homeActivity.pushFragment(MessageRemindFragment.newInstance(fragmentBundleRemind));
                    }

                } else {
                    Log.e("时间,startTime", courseBean.toString());
                    // Non-teacher mode always has a start time from the bean, so no unset check is
                    // made.
                    long startTime = DateUtil.parseDateTime(courseBean.getClassDate() + " " + TextUtils.substring(courseBean.getStartTime(), courseBean.getStartTime().length() - 8, courseBean.getStartTime().length()));
                    Log.e("时间,startTime", startTime + "");
                    Bundle messageRemind = new Bundle();
                    messageRemind.putString("courseName", courseName);
                    messageRemind.putLong("startTime", startTime);
                    // Cutting from length - 8 to length - 3 drops the seconds, so "08:00:00"
                    // becomes "08:00".
                    messageRemind.putString("courseStartTime", (TextUtils.substring(courseBean.getStartTime(), courseBean.getStartTime().length() - 8, courseBean.getStartTime().length() - 3)));
                    messageRemind.putString("courseId", courseId);
                    FragmentBundle fragmentBundleRemind = new FragmentBundle(null, messageRemind);
                    homeActivity.pushFragment(MessageRemindFragment.newInstance(fragmentBundleRemind));
                }
            }
        });
    }

    /**
     * Opens the student info screen with the loaded student list.
     */
    @OnClick(R.id.ll_student)
    public void onChenkClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("mStudentList", studentList);
        FragmentBundle fragmentBundle = new FragmentBundle(null, bundle);
        homeActivity.pushFragment(CheckStudentInfoFragment.newInstance(fragmentBundle));
    }

    /**
     * Runs before onCreateView, so courseBean and the RxBus subscription exist before the first
     * load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
        courseBean = fragmentBundle.getBundle().getParcelable("KEY_COURSE_BEAN");

        // Any GetSetTeacherCourseRQ posted on RxBus reloads the details on the main thread; the
        // event's content is not read.
        subscription = RxBus.getInstance().toObservable(GetSetTeacherCourseRQ.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<GetSetTeacherCourseRQ>() {
                    @Override
                    public void call(GetSetTeacherCourseRQ getSetTeacherCourseRQ) {
                        loadCourseDetail();
                    }

                });
        // Shown here and hidden by the load callbacks.
        homeActivity.showLoading();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views, reads the mode flags, builds the picker options and starts the first
        // load.
        View view = inflater.inflate(R.layout.fragment_check_course, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The cast unboxes the value, so the bundle must hold an Integer under "courseType" or
        // this line throws.
        courseType = (int) fragmentBundle.getBundle().get("courseType"); //是否从老师进入的
        weekName = (String) fragmentBundle.getBundle().get("nowWeeksName");
        year = (String) fragmentBundle.getBundle().get("nowWeeksYear");
        term = (String) fragmentBundle.getBundle().get("term");
        // Only teacher mode changes visibility; other modes keep the layout's defaults.
        if (courseType == 1) {
            edit_course_info.setVisibility(View.VISIBLE);
            ll_set_time.setVisibility(View.VISIBLE);
            ll_student.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            deleteClass.setVisibility(View.VISIBLE);
        }
        // The options are built before the load so the set-time picker is ready when the labels
        // appear.
        initTimeOptions();
        loadCourseDetail();
        return view;
    }

    /**
     * Asks for confirmation, then deletes the course schedule on the server.
     */
    @OnClick(R.id.delete_class)
    public void onDeleteClick() {
        final NormalDialog dialog = new NormalDialog(getContext());

        dialog.content("确认删除本节课?")
                .showAnim(null)
                .dismissAnim(null)
                .show();
        // The first listener only closes the dialog; the second sends the delete request.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        GetDeleteTeacherCourseRQ rq = new GetDeleteTeacherCourseRQ();
                        // courseScheduleId comes from the teacher load, and the member id and
                        // token come from shared preferences.
                        rq.setId(courseScheduleId);
                        rq.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
                        rq.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));

                        HttpUtils.getInstance().getDeleteTeacherCourse(rq)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<HttpResponseEntity>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(HttpResponseEntity httpResponseEntity) {
                                        if (httpResponseEntity.getType().equals("success")) {
                                            if (httpResponseEntity.getCode() == 1001) {
                                                    homeActivity.logoutRemote(true);
                                            }
                                            // Posts the term, year and week on RxBus so that other
                                            // subscribers holding that week can reload it.
                                            RxBusBean rxBusBean = new RxBusBean();

                                            rxBusBean.setSettingTerm(term);
                                            rxBusBean.setSettingYear(year);
                                            rxBusBean.setSettingWeek(weekName);
                                            LogUtil.logLong("rxbusbean", rxBusBean.toString());
                                            RxBus.getInstance().post(rxBusBean);
                                            // The result dialog is shown only for a "success"
                                            // response.
                                            ExitDialog exitDialog = new ExitDialog(getContext(), "删除课程成功", homeActivity);
                                            exitDialog.show();
                                        }
                                    }
                                });
                        // The dialog closes right after the request is subscribed; the request
                        // carries on without it.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Unsubscribes from RxBus before the base teardown, so a later event cannot reload a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Passes the teacher response and the week context to EditCourseFragment; courseDetail is null
     * until the teacher load has succeeded.
     */
    @OnClick(R.id.edit_course_info)
    public void onEditClick() {
        Bundle bundle = new Bundle();
        bundle.putString("nowWeeksName", weekName);
        bundle.putString("nowWeeksYear", year);
        bundle.putString("term", term);
        bundle.putParcelable("getSearchCourseByDateOfDayRSTeacher", courseDetail);
        FragmentBundle fragmentBundle = new FragmentBundle(null, bundle);
        homeActivity.pushFragment(EditCourseFragment.newInstance(fragmentBundle));

    }

    /**
     * Opens a linked start/end picker and saves the chosen times on the server.
     */
    @OnClick(R.id.tv_set_time_result)
    public void onSetTimeClick() {
        // Without options the picker would be empty, so the click does nothing.
        if (timeDetails.size() == 0 || endTimeOptions.size() == 0) {
            return;
        }

        //返回的分别是三个级别的选中位置
        timePicker = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, int option2, int options3, View v) {
                // Every callback path below hides this indicator again.
                homeActivity.showLoading();
                // Kept so that the label can be put back when the save fails.
                final String previousTime = setTimeResult.getText().toString();
                // option2 indexes the end list that belongs to options1, not the full slot list,
                // so both indices must be read together. The label is set before the request and
                // restored to the previous time if the save fails.
                setTimeResult.setText(timeDetails.get(options1).getPickerViewText() + "-" + endTimeOptions.get(options1).get(option2));
                GetSetTeacherCourseRQ rq = new GetSetTeacherCourseRQ();
                rq.setId(courseScheduleId);
                rq.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
                rq.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
                // The saved start and end are the same strings shown in the label.
                rq.setStartTimeStr(timeDetails.get(options1).getPickerViewText());
                rq.setEndTimeStr(endTimeOptions.get(options1).get(option2));
                LogUtil.logLong("httpResponseentity", rq.toString());
                HttpUtils.getInstance().getSetTeacherCourse(rq)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<HttpResponseEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The view may already be unbound when the error arrives, so the
                                // label is restored only if it is still there.
                                if (setTimeResult != null) {
                                    setTimeResult.setText(previousTime);
                                }
                                homeActivity.hideLoading();
                                Log.e("httpResponseentity", String.valueOf(e.getMessage()));
                            }

                            @Override
                            public void onNext(HttpResponseEntity httpResponseEntity) {
                                Log.e("httpResponseentity", httpResponseEntity.getCode() + "");

                                // Code 1001 on a success response starts a remote logout; the
                                // success branch below still runs.
                                if (httpResponseEntity.getType().equals("success")) {
                                    if (httpResponseEntity.getCode() == 1001) {
                                        homeActivity.logoutRemote(true);
                                    }
                                }
                                if (httpResponseEntity.getType().equals("success")) {
                                    RemindDialog remindDialog = new RemindDialog(getContext(), "时间设定成功");
                                    remindDialog.show();
                                    // startTimeStr changes only after the server accepts the time.
                                    // The reminder action appears if the new start is more than
                                    // five minutes away.
                                    startTimeStr = timeDetails.get(options1).getPickerViewText();
                                    long startTime = DateUtil.parseDateTime(courseBean.getClassDate() + " " + startTimeStr + ":00");
                                    if (startTime > System.currentTimeMillis() + 300000) {
                                        titleBarView.setRightTextVisable(true);
                                    }

                                } else {
                                    // For a non-success type the label reverts and the server
                                    // message is shown.
                                    setTimeResult.setText(previousTime);
                                    RemindDialog remindDialog = new RemindDialog(getContext(), httpResponseEntity.getMessage());
                                    remindDialog.show();
                                }
                                homeActivity.hideLoading();
                            }
                        });

            }

        }).build();

        // Passing both lists makes the second column follow the selected start slot.
        timePicker.setPicker(timeDetails, endTimeOptions);
        timePicker.show();
    }

}
