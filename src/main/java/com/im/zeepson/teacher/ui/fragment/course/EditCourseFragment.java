/*
 * Lets a teacher edit one existing course entry and save it to the server. onCreate reads the
 * course and the current week, year and term from the fragment bundle. onCreateView then fills the
 * form from that course, sets up the title bar and builds the option lists for the two cascading
 * pickers. The picker callbacks overwrite the week and lesson codes, which start as the course's
 * own values. The save action sends those codes and the three text inputs as one request, and on
 * success posts a refresh event and the request itself on RxBus.
 */
package com.im.zeepson.teacher.ui.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.FrequencyBean;
import com.im.zeepson.teacher.bean.RxBusBean;
import com.im.zeepson.teacher.bean.WeekDetailBean;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetSetTeacherCourseRQ;
import com.im.zeepson.teacher.http.response.GetSearchCourseByDateOfDayRSTeacher;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.ExitDialog;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.LogUtil;
import com.im.zeepson.teacher.util.RxBus;
import com.im.zeepson.teacher.util.StringUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditCourseFragment extends BaseFragment {


    /**
     * Log tag used for the outgoing request dump and for save errors.
     */
    private static String TAG25 = EditCourseFragment.class.getSimpleName();
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;

    @BindView(R.id.tv_lesson_result)
    TextView tv_lesson_resultl;
    @BindView(R.id.tv_week_result)
    TextView tv_week_result;

    @BindView(R.id.et_course_name)
    EditText courseName;
    @BindView(R.id.et_class_location)
    EditText classLocation;
    @BindView(R.id.et_teacher_name)
    EditText teacherName;
    /**
     * Holds whichever picker was opened last, lesson or week, so handleBackPressed can close it.
     */
    private OptionsPickerView pickerView;
    /**
     * Must be non-null by the time the view is created, because bindCourseData reads it with no
     * null check.
     */
    private GetSearchCourseByDateOfDayRSTeacher searchCourse;//传递而来的单课程数据
    private HomeActivity homeActivity;

    /**
     * The six codes below are what the save request sends. They start as the course's values and
     * are replaced only by picker selections.
     */
    private String startWeek;//开始周
    private String endWeek;//结束周
    private String startLesson;//开始课程
    private String endLesson;//结束课程
    /**
     * Holds "1" to "7" for Monday to Sunday, matching the mapping in bindCourseData and
     * onLessonClick.
     */
    private String weekDetail;//具体的某天（在周一到周日之间）
    /**
     * Holds "0" for all weeks, "1" for odd weeks and "2" for even weeks.
     */
    private String weekType;//周选择的类型
    /**
     * This field and the next two are not edited here; they are passed back unchanged in the
     * RxBusBean after a successful save.
     */
    private String currentWeekName;//当前选择的周数
    private String currentYear;
    private String currentTerm;
    /**
     * Kept so that onDestroy can cancel a save that is still in flight.
     */
    private Subscription saveSubscription;

    /**
     * The wrapped bundle must carry the keys onCreate reads: nowWeeksName, nowWeeksYear, term and
     * the course parcelable.
     */
    public static EditCourseFragment newInstance(FragmentBundle fragmentBundle) {
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        EditCourseFragment fragment = new EditCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be HomeActivity, which supplies the loading indicator and
        // logout used later.
        homeActivity = (HomeActivity) getActivity();
        currentWeekName = fragmentBundle.getBundle().getString("nowWeeksName");
        currentYear = fragmentBundle.getBundle().getString("nowWeeksYear");
        currentTerm = fragmentBundle.getBundle().getString("term");
        searchCourse = fragmentBundle.getBundle().getParcelable("getSearchCourseByDateOfDayRSTeacher");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_course, container, false);
        // Views must be bound before bindCourseData, which writes into them. Picker data may be
        // built afterward because the lists are only read when a picker opens.
        unbinder = ButterKnife.bind(this, view);
        bindCourseData();//绑定已经被传递来的课程数据
        setupTitleBar();
        initPickerData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only while a save is still pending. Unsubscribing drops its callbacks, so the
        // loading indicator shown by the save is hidden here instead.
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
            homeActivity.hideLoading();
        }

    }

    /**
     * 绑定展示数据
     */
    private void bindCourseData() {
        courseName.setText(searchCourse.getCourseName());
        // For each of the three inputs, IME send or Enter hides the keyboard and consumes the
        // event; any other action returns false so default handling continues.
        courseName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        classLocation.setText(searchCourse.getClassLocation());
        classLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        teacherName.setText(searchCourse.getTeacherName());
        teacherName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Copying the course's codes first means a save made without opening either picker resends
        // the original values.
        startWeek = searchCourse.getStartWeek();
        endWeek = searchCourse.getEndWeek();
        startLesson = searchCourse.getStartLesson();
        endLesson = searchCourse.getEndLesson();
        weekDetail = searchCourse.getWeekDetail();
        weekType = searchCourse.getWeekType();

        // Maps weekDetail "1" to "7" to a weekday label. Any other value leaves weekName null,
        // which string concatenation prints as "null".
        String weekName = null;
        if (searchCourse.getWeekDetail().equals("1")) {
            weekName = "周一";
        } else if (searchCourse.getWeekDetail().equals("2")) {
            weekName = "周二";
        } else if (searchCourse.getWeekDetail().equals("3")) {
            weekName = "周三";
        } else if (searchCourse.getWeekDetail().equals("4")) {
            weekName = "周四";
        } else if (searchCourse.getWeekDetail().equals("5")) {
            weekName = "周五";
        } else if (searchCourse.getWeekDetail().equals("6")) {
            weekName = "周六";
        } else if (searchCourse.getWeekDetail().equals("7")) {
            weekName = "周日";
        }

        // For example, weekDetail "3" with lessons "2" and "4" shows as 周三2-4节.
        tv_lesson_resultl.setText(weekName + searchCourse.getStartLesson()  + "-" + searchCourse.getEndLesson() + "节");
        String weekTypeName = "";
        // "0" and "1" get their own labels; every other value, including "2", is shown as even
        // weeks.
        if (searchCourse.getWeekType().equals("0")) {
            weekTypeName = "全选";
        } else if (searchCourse.getWeekType().equals("1")) {
            weekTypeName = "单周";
        } else {
            weekTypeName = "双周";
        }
        // For example, weeks "1" to "16" with weekType "1" shows as 1-16周 (单周).
        tv_week_result.setText(searchCourse.getStartWeek()  + "-" + searchCourse.getEndWeek() + "周 " + "(" + weekTypeName + ")");
    }

    /**
     * 设置标题栏
     */
    private void setupTitleBar() {
        // The right-hand text acts as the save button handled in onRightTextClick.
        titleBarView.setRightTextVisable(true);
        titleBarView.setTitleText("编辑课程");
        titleBarView.setRightText("保存");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                // Hides the keyboard before going back so it does not stay open over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                getActivity().onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightTextClick() {
                // All three text inputs must be non-blank by StringUtil.isBlank. Otherwise only a
                // reminder dialog appears and no request is sent.
                if (!StringUtil.isBlank(courseName.getText().toString()) &&
                        !StringUtil.isBlank(classLocation.getText().toString()) &&
                        !StringUtil.isBlank(teacherName.getText().toString())) {

                    homeActivity.showLoading();

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

                    // The request combines the course id, semester and year from the original
                    // course, teacher id and token from shared preferences, the current text
                    // inputs and the six codes.
                    GetSetTeacherCourseRQ getSetTeacherCourseRQ = new GetSetTeacherCourseRQ();
                    getSetTeacherCourseRQ.setId(searchCourse.getId());
                    getSetTeacherCourseRQ.setTeacherId(SharedPrefsUtils.getString(EditCourseFragment.this.getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
                    getSetTeacherCourseRQ.setToken(SharedPrefsUtils.getString(EditCourseFragment.this.getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
                    getSetTeacherCourseRQ.setTeacherName(String.valueOf(teacherName.getText()));
                    getSetTeacherCourseRQ.setCourseName(String.valueOf(courseName.getText()));
                    getSetTeacherCourseRQ.setStartWeek(startWeek);
                    getSetTeacherCourseRQ.setEndWeek(endWeek);
                    getSetTeacherCourseRQ.setStartLesson(startLesson);
                    getSetTeacherCourseRQ.setEndLesson(endLesson);
                    getSetTeacherCourseRQ.setWeekDetail(weekDetail);
                    getSetTeacherCourseRQ.setClassLocation(String.valueOf(classLocation.getText()));
                    getSetTeacherCourseRQ.setWeekType(weekType);
                    getSetTeacherCourseRQ.setSemesterMark(searchCourse.getSemesterMark());
                    getSetTeacherCourseRQ.setYear(searchCourse.getYear());
                    LogUtil.logLong(TAG25, getSetTeacherCourseRQ.toString());

                    // The request runs on the io scheduler and its callbacks arrive on the main
                    // thread, which the dialogs and views require.
                    saveSubscription = HttpUtils.getInstance().getSetTeacherCourse(getSetTeacherCourseRQ)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure the loading indicator is hidden and a retry
                                    // message is shown. The form keeps its values, so saving can
                                    // simply be tried again.
                                    Log.e(TAG25, String.valueOf(e.getMessage()));
                                    homeActivity.hideLoading();
                                    new RemindDialog(getContext(), "保存失败,请稍后重试").show();
                                }

                                @Override
                                public void onNext(Object o) {
                                    HttpResponseEntity response = (HttpResponseEntity) o;
                                    // Only a response of type "success" counts as saved. Any other
                                    // type is reported as a clash with another course.
                                    if (response.getType().equals("success")) {
                                        Log.e(TAG25, String.valueOf(response.getCode()));
                                        // Code 1001 triggers a remote logout through the host
                                        // activity.
                                        if (response.getCode() == 1001) {
                                            homeActivity.logoutRemote(true);
                                        }
                                        homeActivity.hideLoading();

                                        // Carries the week, year and term this screen received, so
                                        // subscribers can reload that schedule view.
                                        RxBusBean rxBusBean = new RxBusBean();
                                        rxBusBean.setSettingWeek(currentWeekName);
                                        rxBusBean.setSettingYear(currentYear);
                                        rxBusBean.setSettingTerm(currentTerm);
                                        RxBus.getInstance().post(rxBusBean);

                                        // The request object is also posted, so listeners receive
                                        // the saved field values directly.
                                        RxBus.getInstance().post(getSetTeacherCourseRQ);

                                        new ExitDialog(getContext(), "保存成功", homeActivity).show();
                                    } else {
                                        homeActivity.hideLoading();
                                        new RemindDialog(getContext(), "与其他课程冲突,请确认课程信息").show();
                                    }
                                }
                            });
                } else {
                    new RemindDialog(getContext(), "请添加完整的课程信息").show();
                }
            }
        });
    }

    /**
     * Builds a fresh three-column picker on every click: weekday, then start lesson, then end
     * lesson.
     */
    @OnClick(R.id.ll_choose_lesson)
    public void onLessonClick() {
        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                startLesson = startLessonOptions.get(options1).get(options2);
                // End options carry a one-character 到 prefix, which substring(1) strips. For
                // example, 到4 becomes 4.
                String endLessonWithPrefecture = endLessonOptions.get(options1).get(options2).get(options3).getPickerViewText();
                // options3 indexes a list that begins at the chosen start lesson. With start
                // lesson 3 (options2 = 2), options3 = 0 yields 3, so the end is never before the
                // start.
                endLesson = endLessonWithPrefecture.substring(1, endLessonWithPrefecture.length());
                // Unlike bindCourseData, this label puts a space between the weekday and the
                // lesson range.
                tv_lesson_resultl.setText(weekDayItems.get(options1).getPickerViewText() + " " + startLessonOptions.get(options1).get(options2) + "-" + endLessonWithPrefecture.substring(1, endLessonWithPrefecture.length()) + "节");

                // Turns the weekday label back into the code "1" to "7" that the request expects.
                String weekDay = weekDayItems.get(options1).getPickerViewText();
                if (weekDay.equals("周一")) {
                    weekDetail = "1";
                } else if (weekDay.equals("周二")) {
                    weekDetail = "2";
                } else if (weekDay.equals("周三")) {
                    weekDetail = "3";
                } else if (weekDay.equals("周四")) {
                    weekDetail = "4";
                } else if (weekDay.equals("周五")) {
                    weekDetail = "5";
                } else if (weekDay.equals("周六")) {
                    weekDetail = "6";
                } else if (weekDay.equals("周日")) {
                    weekDetail = "7";
                }
            }
        }).setTitleText("请选择课节").build();
        pickerView.setPicker(weekDayItems, startLessonOptions, endLessonOptions);
        pickerView.show();
    }

    @OnClick(R.id.ll_choose_week)
    public void onWeekClick() {
        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The same cascade as the lesson picker: week type, then start week, then an end
                // week drawn from a list that begins at the start week.
                startWeek = startWeekOptions.get(options1).get(options2);
                String endWeekWithPrefecture = endWeekOptions.get(options1).get(options2).get(options3).getPickerViewText();
                endWeek = endWeekWithPrefecture.substring(1, endWeekWithPrefecture.length());
                tv_week_result.setText(weekTypeItems.get(options1).getPickerViewText() + " " + startWeekOptions.get(options1).get(options2) + "-" + endWeekWithPrefecture.substring(1, endWeekWithPrefecture.length()) + "周");
                // Turns the week-type label back into the "0", "1" or "2" code.
                if (weekTypeItems.get(options1).getPickerViewText().equals("全选")) {
                    weekType = "0";
                } else if (weekTypeItems.get(options1).getPickerViewText().equals("单周")) {
                    weekType = "1";
                } else if (weekTypeItems.get(options1).getPickerViewText().equals("双周")) {
                    weekType = "2";
                }
            }
        }).setTitleText("请选择周数").build();
        pickerView.setPicker(weekTypeItems, startWeekOptions, endWeekOptions);
        pickerView.show();
    }

    /**
     * 选择器显示时，返回键先关闭选择器
     */
    @Override
    public boolean handleBackPressed() {
        // While a picker is showing, Back only closes it; otherwise BaseFragment decides.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            return true;
        }
        return super.handleBackPressed();
    }


    /**
     * The label at index 0 to 2 corresponds to weekType code "0" to "2".
     */
    String[] weekTypeNames = {"全选", "单周", "双周"};
    /**
     * Sized for weeks 1 to 25; endWeekNumbers holds the same numbers with the 到 prefix.
     */
    String[] weekNumbers = new String[25];
    String[] endWeekNumbers = new String[25];
    private ArrayList<WeekDetailBean> weekTypeItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> startWeekOptions = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> endWeekOptions = new ArrayList<ArrayList<ArrayList<IPickerViewData>>>();

    String[] weekDayNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Sized for lessons 1 to 12; endLessonNumbers holds the same numbers with the 到 prefix.
     */
    String[] lessonNumbers = new String[12];
    String[] endLessonNumbers = new String[12];
    private ArrayList<WeekDetailBean> weekDayItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> startLessonOptions = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> endLessonOptions = new ArrayList<ArrayList<ArrayList<IPickerViewData>>>();

    /**
     * Fills the number arrays, then builds both pickers' lists. The build methods append to the
     * option lists, so each call adds another full set of entries.
     */
    private void initPickerData() {
        for (int i = 1; i < 26; i++) {
            weekNumbers[i - 1] = String.valueOf(i);
        }
        for (int i = 1; i < 26; i++) {
            endWeekNumbers[i - 1] = "到" + String.valueOf(i);
        }
        for (int i = 1; i < 13; i++) {
            lessonNumbers[i - 1] = String.valueOf(i);
        }
        for (int i = 1; i < 13; i++) {
            endLessonNumbers[i - 1] = "到" + String.valueOf(i);
        }
        buildWeekOptions();
        buildLessonOptions();
    }

    /**
     * startLessonOptions gets the same 12 start lessons under each of the 7 weekdays.
     * endLessonOptions[day][p] holds the end labels from lesson p+1 to 12.
     */
    private void buildLessonOptions() {
        for (int i = 0; i < weekDayNames.length; i++) {
            weekDayItems.add(new WeekDetailBean(weekDayNames[i]));
        }
        for (int i = 0; i < weekDayNames.length; i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();
            for (int c = 0; c < lessonNumbers.length; c++) {
                String name = lessonNumbers[c];
                options2Items_01.add(name);
            }
            startLessonOptions.add(options2Items_01);
        }
        for (int i = 0; i < weekDayNames.length; i++) {
            ArrayList<ArrayList<IPickerViewData>> options2Items_01 = new ArrayList<>();
            for (int p = 0; p < lessonNumbers.length; p++) {

                ArrayList<IPickerViewData> options2Items_01_01 = new ArrayList<>();
                // Starting at e = p keeps end ≥ start. For example, p = 9 (lesson 10) gives only
                // 到10, 到11 and 到12.
                for (int e = p; e < endLessonNumbers.length; e++) {
                    String name = endLessonNumbers[e];
                    options2Items_01_01.add(new FrequencyBean(name));
                }
                options2Items_01.add(options2Items_01_01);
            }
            endLessonOptions.add(options2Items_01);
        }
    }

    /**
     * Same structure as buildLessonOptions, with 3 week types and 25 weeks. For example, start
     * week 20 (p = 19) offers six end choices, 到20 through 到25.
     */
    private void buildWeekOptions() {
        //添加单选的周数类型
        for (int i = 0; i < weekTypeNames.length; i++) {
            weekTypeItems.add(new WeekDetailBean(weekTypeNames[i]));
        }
        for (int i = 0; i < weekTypeNames.length; i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();
            for (int c = 0; c < weekNumbers.length; c++) {
                String name = weekNumbers[c];
                options2Items_01.add(name);
            }
            startWeekOptions.add(options2Items_01);
        }
        for (int i = 0; i < weekTypeNames.length; i++) {
            ArrayList<ArrayList<IPickerViewData>> options2Items_01 = new ArrayList<>();
            for (int p = 0; p < weekNumbers.length; p++) {

                ArrayList<IPickerViewData> options2Items_01_01 = new ArrayList<>();
                for (int e = p; e < endWeekNumbers.length; e++) {
                    String name = endWeekNumbers[e];
                    options2Items_01_01.add(new FrequencyBean(name));
                }
                options2Items_01.add(options2Items_01_01);
            }
            endWeekOptions.add(options2Items_01);
        }
    }


}
