/*
 * Collects a new course's name, teacher, classroom, week range and lesson slot on one screen and
 * submits them to the server as a course-setting request. Three edit fields supply the text. Two
 * three-level option pickers fill the week fields (type, start, end) and the lesson fields
 * (weekday, start, end) stored on the fragment, and each picker's select callback turns the
 * visible labels into the codes the request needs. The picker lists are built in onCreateView
 * before any picker can open. Pressing the title bar's right text checks every field, sends the
 * request on an IO thread and handles the response on the main thread, posting the screen's term,
 * year and week on the RxBus after a successful submit.
 */
package com.im.zeepson.teacher.ui.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class AddCourseFragment extends BaseFragment {


    private HomeActivity homeActivity;
    @BindView(R.id.et_course_name) EditText courseNmae;
    @BindView(R.id.et_teacher_name) EditText teacherName;
    @BindView(R.id.et_class_name) EditText classLocation;
    @BindView(R.id.tv_choose_week) TextView chooseWeek;
    @BindView(R.id.tv_choose_pitch) TextView chooseLesson;
    @BindView(R.id.title_bar_view) TitleBarView titleBarView;
    @BindView(R.id.ll_main) LinearLayout ll_main;

    /**
     * Picker-derived request values; each stays null until its picker is confirmed, and the submit
     * check refuses to send while any of them is null.
     */
    private String startWeek;
    private String endWeek;
    private String startLesson;
    private String endLesson;
    private String weekDetail;
    private String weekType;
    /**
     * term, year and settingWeek are read from the parent's bundle in onCreate; term and year go
     * into the request, and all three are echoed in the success bus event.
     */
    private String term;
    private String year;
    private String settingWeek;
    /**
     * Kept so onDestroyView can cancel a request that has not finished.
     */
    private Subscription subscription;

    public static AddCourseFragment newInstance(FragmentBundle bundle) {
        AddCourseFragment fragment = new AddCourseFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("DATA_FROME_PARENT",bundle);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Shared by both pickers: it holds whichever picker was built last, and that is the one
     * handleBackPressed dismisses.
     */
    OptionsPickerView pickerView;

    /**
     * Week picker levels: the first column picks every, odd or even weeks, the second a start week
     * 1-25, the third an end week labelled "到n".
     */
    String[] weekTypeNames={"全选","单周","双周"};
    String[] weekNumbers=new String[25];
    String[] weekEndOptions=new String[25];
    private ArrayList<WeekDetailBean> weekTypeItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> weekStartItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> weekEndItems = new ArrayList<>();

    /**
     * Lesson picker levels: weekday Monday to Sunday, start lesson 1-12, end lesson labelled "到n".
     */
    String[] weekDayNames={"周一","周二","周三","周四","周五","周六","周日"};
    String[] lessonStartNumbers=new String[12];
    String[] lessonEndOptions=new String[12];
    private ArrayList<WeekDetailBean> dayItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> lessonStartItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> lessonEndItems = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        term = fragmentBundle.getBundle().getString("term");
        year = fragmentBundle.getBundle().getString("year");
        settingWeek = fragmentBundle.getBundle().getString("nowWeeksName");
        // The cast requires a HomeActivity host; the loading overlay, remote logout and exit
        // dialog all go through it.
        homeActivity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_course,container,false);
        unbinder = ButterKnife.bind(this,view);
        // Picker lists are filled here, before the title bar listener or either click handler can
        // read them.
        initPickerData();
        initTitleBar();

        return view;
    }

    /**
     * The label arrays are filled first because initWeekData and initLessonData copy from them;
     * for example, index 0 holds "1" and "到1", and index 24 of the week arrays holds "25" and
     * "到25".
     */
    private void initPickerData() {
        for(int i=1;i<26;i++){
            weekNumbers[i-1]=String.valueOf(i);
        }

        for (int i=1;i<26;i++){
            weekEndOptions[i-1]="到"+ i;
        }

        for(int i=1;i<13;i++){
            lessonStartNumbers[i-1]=String.valueOf(i);
        }
        for (int i=1;i<13;i++){
            lessonEndOptions[i-1]="到"+ i;
        }
        initWeekData();
        initLessonData();
    }

    /**
     * Builds the lesson picker's three parallel levels: seven weekday items, a full 1-12 start
     * list for each weekday, and for each start index j an end list running from
     * lessonEndOptions[j] onward.
     */
    private void initLessonData() {
        for (int i = 0; i < weekDayNames.length; i++) {
            dayItems.add(new WeekDetailBean(weekDayNames[i]));
        }
        for (int i = 0; i < weekDayNames.length; i++) {
            ArrayList<String> weekNumberItem = new ArrayList<>();
            for (int j = 0; j < lessonStartNumbers.length; j++) {
                weekNumberItem.add(lessonStartNumbers[j]);
            }
            lessonStartItems.add(weekNumberItem);
        }
        for (int i = 0; i < weekDayNames.length; i++) {
            ArrayList<ArrayList<IPickerViewData>> secondaryWeekItem = new ArrayList<>();
            for (int j = 0; j < lessonStartNumbers.length; j++) {
                // For start index 4 (lesson 5) this list holds 到5 through 到12, eight items, so the
                // picker's third index counts from the start lesson, not from lesson 1.
                ArrayList<IPickerViewData> thirdWeekItem = new ArrayList<>();
                // only end lessons not before the chosen start lesson are offered
                for (int m = j; m < lessonEndOptions.length; m++) {
                    thirdWeekItem.add(new FrequencyBean(lessonEndOptions[m]));
                }
                secondaryWeekItem.add(thirdWeekItem);
            }
            lessonEndItems.add(secondaryWeekItem);
        }
    }




    /**
     * Shows the right text button labelled "完成" and the title; both the back action and the done
     * action first hide the soft keyboard using the decor view's window token.
     */
    private void initTitleBar() {
        titleBarView.setRightTextVisable( true);
        titleBarView.setRightText( "完成");
        titleBarView.setTitleText( "创建课程");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                getActivity().onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightTextClick() {
                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                homeActivity.showLoading();

                // Every text field must be non-blank and all six picker values non-null; if any
                // one is missing, a single reminder dialog is shown and nothing is sent.
                if ((!StringUtil.isBlank(teacherName.getText().toString())) &&
                        (!StringUtil.isBlank(courseNmae.getText().toString()))&&
                        (startWeek != null)&& (endWeek != null)&& (startLesson != null)&&
                        (endLesson != null)&&(weekDetail != null)&&
                        (!StringUtil.isBlank(classLocation.getText().toString()))&&
                        (weekType != null)){
                    GetSetTeacherCourseRQ course = new GetSetTeacherCourseRQ();
                    // Teacher id and token are read from shared preferences each time the form is
                    // submitted.
                    course.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
                    course.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
                    course.setTeacherName(teacherName.getText().toString());
                    course.setCourseName(courseNmae.getText().toString());
                    course.setStartWeek(startWeek);
                    course.setEndWeek(endWeek);
                    course.setStartLesson(startLesson);
                    course.setEndLesson(endLesson);
                    course.setWeekDetail(weekDetail);
                    course.setClassLocation(classLocation.getText().toString());
                    course.setWeekType(weekType);
                    course.setSemesterMark(term);
                    course.setYear(year);

                    LogUtil.logLong(course.toString());

                    // The request runs on an IO thread and its callbacks arrive on the main
                    // thread, where they open dialogs and call the activity. The stored
                    // subscription lets onDestroyView cancel it.
                    subscription = HttpUtils.getInstance().getSetTeacherCourse(course).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("meeessage",String.valueOf(e.getMessage()), e);
                                    new RemindDialog(getContext(),"提交失败,请检查网络后重试").show();
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleResponse((HttpResponseEntity) o);
                                }

                                // A response typed "success" counts as created; any other type is
                                // reported as a clash with another course. On success, code 1001
                                // also triggers the activity's remote logout, and the bus event
                                // and success dialog still follow.
                                void handleResponse(HttpResponseEntity httpResponse) {
                                    if (httpResponse.getType().equals("success")){
                                        if (httpResponse.getCode() == 1001) {
                                            homeActivity.logoutRemote( true);
                                        }
                                        // Echoes on the RxBus the term, year and week this screen
                                        // was opened with.
                                        RxBusBean rxBusBean = new RxBusBean();
                                        rxBusBean.setSettingWeek(settingWeek);
                                        rxBusBean.setSettingYear(year);
                                        rxBusBean.setSettingTerm(term);
                                        RxBus.getInstance().post(rxBusBean);
                                        new ExitDialog(getContext(),"提交成功",homeActivity).show();
                                    }else {
                                        new RemindDialog(getContext(),"与其他课程冲突,请确认信息后添加").show();
                                    }
                                    homeActivity.hideLoading();
                                }
                            });

                }else {
                    new RemindDialog(getContext(),"请添加完整的课程信息").show();
                }

                homeActivity.hideLoading();
            }
        });
    }

    /**
     * Same three-level shape as initLessonData: three week types, all 25 start weeks under each
     * type, and for each start index j the end labels from weekEndOptions[j] up to 到25.
     */
    private void initWeekData() {
        for (int i = 0; i < weekTypeNames.length; i++) {
            weekTypeItems.add(new WeekDetailBean(weekTypeNames[i]));
        }
        for (int i = 0; i < weekTypeNames.length; i++) {
            ArrayList<String> weekNumberItem = new ArrayList<>();
            for (int j = 0; j < weekNumbers.length; j++) {
                weekNumberItem.add(weekNumbers[j]);
            }
            weekStartItems.add(weekNumberItem);
        }
        for (int i = 0; i < weekTypeNames.length; i++) {
            ArrayList<ArrayList<IPickerViewData>> secondaryWeekItem = new ArrayList<>();
            for (int j = 0; j < weekNumbers.length; j++) {
                ArrayList<IPickerViewData> thirdWeekItem = new ArrayList<>();
                // only end weeks not before the chosen start week are offered
                for (int m = j; m < weekEndOptions.length; m++) {
                    thirdWeekItem.add(new FrequencyBean(weekEndOptions[m]));
                }
                secondaryWeekItem.add(thirdWeekItem);
            }
            weekEndItems.add(secondaryWeekItem);
        }
    }


    @Override
    public boolean handleBackPressed() {
        boolean ret = false;
        if (pickerView != null) {
            if (pickerView.isShowing()) {
                pickerView.dismiss();
                ret = true;
            } else {
                ret = super.handleBackPressed();
            }
        } else {
            ret = super.handleBackPressed();
        }

        return ret;
    }

    @OnClick(R.id.ll_choose_lesson)
    public void choosePitch() {
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                startLesson = lessonStartItems.get(options1).get(options2);
                // options3 indexes the end list trimmed at the start lesson, so the label is read
                // from that same nested list rather than computed; for example, options2 = 2
                // (lesson 3) with options3 = 1 gives "到4".
                String endlesson = lessonEndItems.get(options1).get(options2).get(options3).getPickerViewText();

                // Drops the one-character "到" prefix, leaving "4"; the row then shows text such as
                // "周三 3-4节".
                endLesson = endlesson.substring(1,endlesson.length());
                String tx = dayItems.get(options1).getPickerViewText() + " " + lessonStartItems.get(options1).get(options2)
                        +"-"+ endlesson.substring(1,endlesson.length()) +"节";
                chooseLesson.setText(tx);
                // Maps the weekday label to its day code, from Monday "1" to Sunday "7"; a label
                // outside the seven would leave weekDetail unchanged.
                String dayDetail = dayItems.get(options1).getPickerViewText();
                if (dayDetail.equals("周一")) {
                    weekDetail = "1";
                }
                else if (dayDetail.equals("周二")) {
                    weekDetail = "2";
                }
                else if (dayDetail.equals("周三")) {
                    weekDetail = "3";
                }
                else if (dayDetail.equals("周四")) {
                    weekDetail = "4";
                }
                else if (dayDetail.equals("周五")) {
                    weekDetail = "5";
                }
                else if (dayDetail.equals("周六")) {
                    weekDetail = "6";
                }
                else if (dayDetail.equals("周日")) {
                    weekDetail = "7";
                }

            }
        })
                .setTitleText("请选择课节")
                .build();
        pickerView.setPicker(dayItems, lessonStartItems, lessonEndItems);
        pickerView.show();
    }

    @OnClick(R.id.ll_choose_week)
    public void chooseWeek() {
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                startWeek = weekStartItems.get(options1).get(options2);
                String endweek = weekEndItems.get(options1).get(options2).get(options3).getPickerViewText();

                // Example: start index 2 ("3") with end index 7 gives "到10", which is stored as
                // "10".
                endWeek = endweek.substring(1,endweek.length());
                String tx = weekTypeItems.get(options1).getPickerViewText() + " " + weekStartItems.get(options1).get(options2)
                        +"-"+ endweek.substring(1,endweek.length()) +"周";
                chooseWeek.setText(tx);
                // Week type codes: every week "0", odd weeks "1", even weeks "2".
                if (weekTypeItems.get(options1).getPickerViewText().equals("全选")) {
                    weekType = "0";
                }
                else if (weekTypeItems.get(options1).getPickerViewText().equals("单周")) {
                    weekType = "1";
                }
                else if (weekTypeItems.get(options1).getPickerViewText().equals("双周")) {
                    weekType = "2";
                }

            }
        })
                .setTitleText("请选择周数")
                .build();
        pickerView.setPicker(weekTypeItems, weekStartItems, weekEndItems);
        pickerView.show();
    }

    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.ll_main)
    public void OnMainClick() {
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

    }


}
