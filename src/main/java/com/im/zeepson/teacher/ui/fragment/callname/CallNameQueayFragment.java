/*
 * Lets a teacher pick a year and term, then a course from that term, then an attendance condition,
 * and send a roll-count query whose matching student records open in QueryResuleFragment. onCreate
 * reads the teacher id and token from shared preferences. onCreateView starts the term download,
 * builds the fixed attendance picker data and sets up the title bar. Choosing a year and term
 * triggers loadCourses, which fills courseList and courseIdMap. Choosing a course then resolves
 * its courseTeacherId from that map. The three center TextViews record which choices have been
 * made, and the title bar's query text sends a request only when all three are non-empty.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.CourseChooseBean;
import com.im.zeepson.teacher.bean.FrequencyBean;
import com.im.zeepson.teacher.bean.PopupwindowBean;
import com.im.zeepson.teacher.bean.YearChooseBean;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetSearchCourseByTeacherIdAndWeeksRQ;
import com.im.zeepson.teacher.http.request.GetSearchRollCountByStatusRQ;
import com.im.zeepson.teacher.http.response.GetSearchCourseByTeacherIdAndWeeksRS;
import com.im.zeepson.teacher.http.response.GetSearchRollStudentCountByStatusRS;
import com.im.zeepson.teacher.http.response.GetTermByUniversityRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The host activity is cast to HomeActivity in onCreate, so this fragment only works inside that
 * activity.
 */
public class CallNameQueayFragment extends BaseFragment {

    @BindView(R.id.choose_course)
    LinearLayout choose_course;
    @BindView(R.id.choose_year)
    LinearLayout choose_year;
    @BindView(R.id.choose_state)
    LinearLayout choose_state;
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.first_center)
    TextView first_center;
    @BindView(R.id.second_center)
    TextView second_center;
    @BindView(R.id.third_center)
    TextView third_center;

    private HomeActivity homeActivity;
    /**
     * Maps each course label of the form courseName/itemNo-courseNo to its courseTeacherId. It is
     * replaced on every course load, and lookups use the exact label text shown in the course
     * picker.
     */
    HashMap courseIdMap;//课程名 -> courseTeacherId
    /**
     * Holds the single leading digit of the chosen count label, for example "3" from "3次".
     */
    private String statusCount;                //多少次字符串
    /**
     * Holds the numeric status code chosen by label text in showStatePicker, not the label itself.
     */
    private String status;                   //考勤状态
    /**
     * Holds "2", "1" or "0" for greater than, equal to or less than, as set in showStatePicker.
     */
    private String statusMark;               //大于、等于或小于
    private String courseTeacherId;           //课程队伍id -> coureseTeacherId
    /**
     * The order here sets the first picker column. Codes are matched by label text, so a renamed
     * entry also needs its branch in showStatePicker changed.
     */
    String[] attendanceStatuses = {"到勤", "缺勤", "迟到", "事假", "早退", "公假", "病假"};  //考勤状态选择列表
    String[] comparisonOperators = {"大于", "等于", "小于"};   //比较条件选择列表
    String[] frequencyOptions = {"1次", "2次", "3次", "4次", "5次"};  //次数选择列表

    private ArrayList<CourseChooseBean> courseList = new ArrayList<>();
    private ArrayList<YearChooseBean> yearList = new ArrayList<>();   //包含年份数据
    /**
     * Entry i holds the terms of yearList entry i, so both lists must stay index-aligned for the
     * two-level year picker.
     */
    private ArrayList<ArrayList<String>> termLists = new ArrayList<>();  //包含学期数据
    private ArrayList<PopupwindowBean> statusList = new ArrayList<>();  //考勤状态选择
    /**
     * Holds one copy of the three operators for each status, because the linked picker needs a
     * child list per parent index.
     */
    private ArrayList<ArrayList<String>> comparisonLists = new ArrayList<>();    //大于or小于
    /**
     * Nested as status, then operator, then count, so that each picker level has its own child
     * list.
     */
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> frequencyLists = new ArrayList<>();   //次数选择
    /**
     * Holds whichever picker was shown last. handleBackPressed uses it to close an open picker
     * before leaving.
     */
    OptionsPickerView pickerView;
    /**
     * Only the roll-count request is kept, so onDestroyView can cancel it.
     */
    private Subscription rollCountSubscription;

    private String teacherId;     //老师id
    private String universityId;   //学校id
    private String token;
    private String courseYear;              //学年
    private String term;                 //学期
    private String courseName;          //课程名

    private static String TAG = CallNameQueayFragment.class.getSimpleName();


    /**
     * Places the given FragmentBundle in the arguments under the key "DATA_FROME_PARENT".
     */
    public static CallNameQueayFragment newInstance(FragmentBundle fragmentData) {
        CallNameQueayFragment fragment = new CallNameQueayFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the loading indicator before any view exists. It is hidden later by loadTerms once
     * years arrive, or by its error handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
        teacherId = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID");
        token = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN");

        homeActivity.showLoading();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_callname_query, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read here, before loadTerms, because the term request is keyed by this university id.
        universityId = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID");
        // The request is asynchronous. onChooseYearClick refuses to open the picker until yearList
        // and termLists have been filled.
        loadTerms();
        // Builds the fixed status, operator and count lists locally, with no network call.
        initPickerData();
        initTitleBar();
        return view;
    }

    private void initTitleBar() {
        titleBarView.setRightTextVisable(true);
        titleBarView.setRightText("查询");
        titleBarView.setTitleText("点名查询");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightTextClick() {
                // The labels act as completion flags. Picking a new year clears second_center, so
                // a course must be chosen again before querying.
                if (!first_center.getText().toString().isEmpty() && !second_center.getText().toString().isEmpty()
                        && !third_center.getText().toString().isEmpty())
                    //查询点名次数请求
                    queryRollCount();
                else {
                    // Shown when any of the three conditions is still unset.
                    new RemindDialog(getContext(), "请先设定条件").show();
                }
            }
        });
    }


    /**
     * Sends every chosen condition along with the stored teacher id and token. The request runs on
     * the io scheduler and its result is delivered on the main thread.
     */
    private void queryRollCount() {
        GetSearchRollCountByStatusRQ rq = new GetSearchRollCountByStatusRQ();
        rq.setTeacherId(teacherId);
        rq.setToken(token);
        rq.setCourseTeacherId(courseTeacherId);
        rq.setCourseYear(courseYear);
        rq.setTerm(term);
        rq.setStatusCount(statusCount);
        rq.setStatus(status);
        rq.setStatusMark(statusMark);

        LogUtil.logLong(rq.toString());
        // The Subscription is stored so that leaving the view cancels the pending request.
        rollCountSubscription = HttpUtils.getInstance().getSearchRollCountByStatus(rq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((GetSearchRollStudentCountByStatusRS) object);
                    }

                    public void handleResponse(GetSearchRollStudentCountByStatusRS response) {
                        // Unlike loadTerms, this response's code is compared as a String.
                        if (response.getType().equals("success")) {
                            if (response.getCode().equals("1001")) {
                                homeActivity.logoutRemote(true);
                            }
                            // Each aaData element is a student record matching the condition. The
                            // list is passed on as parcelables.
                            ArrayList<GetSearchRollStudentCountByStatusRS.DataBean.AaDataBean> aaDatas = (ArrayList) response.getData().getAaData();
                            if (aaDatas.size() > 0 && !aaDatas.isEmpty()) {
                                // QueryResuleFragment receives the records under "mlist" and the
                                // course label under "coursename".
                                Bundle args = new Bundle();
                                args.putParcelableArrayList("mlist", aaDatas);
                                args.putString("coursename", courseName);
                                FragmentBundle data = new FragmentBundle(null, args);
                                homeActivity.pushFragment(QueryResuleFragment.newInstance(data));
                            } else {
                                // An empty result keeps the user on this screen with the
                                // conditions unchanged so they can adjust them.
                                new RemindDialog(getContext(), "没有查到符合该状态的学生，请重新选择").show();
                                homeActivity.hideLoading();
                            }
                        }
                    }
                });
    }

    /**
     * Token and teacher id are read again from shared preferences rather than taken from the
     * fields set in onCreate. courseYear and term must already be set by showYearPicker.
     */
    private void loadCourses() {
        homeActivity.showLoading();
        Log.e("courseYear+term", courseYear + "###" + term);
        GetSearchCourseByTeacherIdAndWeeksRQ rq = new GetSearchCourseByTeacherIdAndWeeksRQ();
        rq.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        rq.setCourseYear(courseYear);
        rq.setTerm(term);
        rq.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
        HttpUtils.getInstance().getSearchCourseByTeacherIdAndWeeks(rq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides loading and reports the failure. The course list keeps whatever it
                        // held before.
                        homeActivity.hideLoading();
                        new RemindDialog(getContext(), "课程加载失败，请重试").show();
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((GetSearchCourseByTeacherIdAndWeeksRS) object);
                    }

                    public void handleResponse(GetSearchCourseByTeacherIdAndWeeksRS response) {
                        if (response.getType().equals("success")) {
                            if (response.getCode().equals("1001")) {
                                homeActivity.logoutRemote(true);
                            }

                            // Old entries are removed so that courses from a previously chosen
                            // term do not stay in the picker.
                            if (courseList == null) {
                                courseList = new ArrayList<>();
                            } else {
                                if (courseList.size() > 0) {
                                    courseList.clear();
                                }
                            }
                            courseIdMap = new HashMap();     //用于存储某个课程对应的courseTeacherId
                            for (int i = 0; i < response.getData().size(); i++) {
                                // The label and the map key are built the same way. For example,
                                // course "Swim" with itemNo 2 and courseNo 7 becomes "Swim/2-7" in
                                // both places, which is what lets showCoursePicker find its id.
                                courseList.add(new CourseChooseBean(response.getData().get(i).getCourseName() + "/" + response.getData().get(i).getItemNo() + "-" + response.getData().get(i).getCourseNo()));
                                courseIdMap.put(response.getData().get(i).getCourseName() + "/" + response.getData().get(i).getItemNo() + "-" + response.getData().get(i).getCourseNo(), response.getData().get(i).getCourseTeacherId());
                            }
                            LogUtil.logLong(courseIdMap.toString());
                            homeActivity.hideLoading();
                        }
                    }
                });
    }

    /**
     * Fills yearList and termLists in parallel from the university's term data. Each year's terms
     * are turned into strings so the picker can show them and showYearPicker can send them as the
     * term value.
     */
    private void loadTerms() {
        HttpUtils.getInstance().getTermByUniversity(universityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also hides the loading shown in onCreate, because this is the first
                        // request made.
                        homeActivity.hideLoading();
                        new RemindDialog(getContext(), "学期加载失败，请重试").show();
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((GetTermByUniversityRS) object);
                    }

                    public void handleResponse(GetTermByUniversityRS response) {
                        if (response.getType().equals("success")) {
                            if (response.getCode() == 1001) {
                                homeActivity.logoutRemote(true);
                            }

                            ArrayList<GetTermByUniversityRS.DataBean> d = (ArrayList) response.getData();
                            for (int i = 0; i < d.size(); i++) {
                                yearList.add(new YearChooseBean(response.getData().get(i).getYear()));
                            }
                            for (int i = 0; i < d.size(); i++) {
                                ArrayList<String> list = new ArrayList<>();
                                for (int j = 0; j < response.getData().get(i).getTermlist().size(); j++) {
                                    // Each term is turned into its text form with "" +, which is
                                    // the value later sent as term.
                                    list.add("" + response.getData().get(i).getTermlist().get(j).getTerm());
                                }
                                termLists.add(list);
                            }
                            // If the response has no years, this branch does not hide the loading
                            // indicator.
                            if ((yearList.size() != 0) && (termLists.size() != 0)) {
                                homeActivity.hideLoading();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the three linked picker levels: 7 statuses, 7 copies of the 3 operators, and 7×3
     * lists of the 5 counts, which makes 105 FrequencyBean objects.
     */
    private void initPickerData() {
        for (int i = 0; i < attendanceStatuses.length; i++) {  //考勤状态选择列表
            statusList.add(new PopupwindowBean(attendanceStatuses[i]));
        }
        for (int i = 0; i < attendanceStatuses.length; i++) {  //比较条件列表
            ArrayList<String> tmps = new ArrayList<>();
            for (int j = 0; j < comparisonOperators.length; j++) {
                tmps.add(comparisonOperators[j]);
            }
            comparisonLists.add(tmps);
        }
        for (int s = 0; s < attendanceStatuses.length; s++) {
            ArrayList<ArrayList<IPickerViewData>> tmps = new ArrayList<>();
            for (int i = 0; i < comparisonOperators.length; i++) {
                ArrayList<IPickerViewData> tmps2 = new ArrayList<>();
                for (int j = 0; j < frequencyOptions.length; j++) {
                    tmps2.add(new FrequencyBean(frequencyOptions[j]));
                }
                tmps.add(tmps2);
            }
            frequencyLists.add(tmps);
        }
    }

    /**
     * Opens a two-level year and term picker built from the lists filled by loadTerms.
     */
    private void showYearPicker() {
        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // For example, year index 0 with term index 1 shows yearList[0], two spaces, then
                // termLists[0][1].
                first_center.setText(yearList.get(options1).getPickerViewText() + "  " + (termLists.get(options1).get(options2)));

                courseYear = yearList.get(options1).getPickerViewText();
                term = termLists.get(options1).get(options2);
                // Changing the term clears the earlier course choice and id, because that course
                // may not exist in the new term.
                second_center.setText("");
                courseName = null;
                courseTeacherId = null;

                // This reloads courseList for the new term. onChooseCourseClick only opens when
                // that list is non-empty.
                loadCourses();
            }
        }).build();
        pickerView.setPicker(yearList, termLists);
        pickerView.show();
    }

    /**
     * Opens a single-level picker over courseList. The chosen label is then used as the
     * courseIdMap key.
     */
    private void showCoursePicker() {
        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                second_center.setText(courseList.get(options1).getPickerViewText());
                courseName = courseList.get(options1).getPickerViewText();
                // Returns null if the label is absent from the map. This cannot happen when both
                // were built in the same loadCourses pass.
                courseTeacherId = (String) courseIdMap.get(courseName);
            }
        }).build();
        pickerView.setPicker(courseList);
        pickerView.show();
    }

    /**
     * Opens the three-level status, operator and count picker. The chosen levels are turned into
     * the request fields status, statusMark and statusCount.
     */
    private void showStatePicker() {
        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = statusList.get(options1).getPickerViewText() + comparisonLists.get(options1).get(options2) + frequencyLists.get(options1).get(options2).get(options3).getPickerViewText();
                // For example, indexes (2, 0, 2) give "迟到大于3次". Below, the same choice sets status
                // "12", statusMark "2" and statusCount "3".
                third_center.setText(tx);

                // Codes are assigned by label, not by position, so the order of attendanceStatuses
                // does not affect them.
                if (statusList.get(options1).getPickerViewText().equals("到勤")) {
                    status = "11";
                } else if (statusList.get(options1).getPickerViewText().equals("迟到")) {
                    status = "12";
                } else if (statusList.get(options1).getPickerViewText().equals("早退")) {
                    status = "13";
                } else if (statusList.get(options1).getPickerViewText().equals("事假")) {
                    status = "14";
                } else if (statusList.get(options1).getPickerViewText().equals("病假")) {
                    status = "15";
                } else if (statusList.get(options1).getPickerViewText().equals("缺勤")) {
                    status = "16";
                } else if (statusList.get(options1).getPickerViewText().equals("公假")) {
                    status = "17";
                }

                // Takes only the first character. This works because every count label from "1次"
                // to "5次" starts with a single digit.
                statusCount = frequencyLists.get(options1).get(options2).get(options3).getPickerViewText().substring(0, 1);  //次数

                if (comparisonLists.get(options1).get(options2).equals("大于")) {
                    statusMark = "2";
                } else if (comparisonLists.get(options1).get(options2).equals("等于")) {
                    statusMark = "1";
                } else if (comparisonLists.get(options1).get(options2).equals("小于")) {
                    statusMark = "0";
                }

            }
        }).build();

        pickerView.setPicker(statusList, comparisonLists, frequencyLists);//三级
        pickerView.show();
    }

    /**
     * Cancels the roll-count request before the view goes away. The term and course requests are
     * not stored and are not cancelled here.
     */
    @Override
    public void onDestroyView() {
        if (rollCountSubscription != null) {
            rollCountSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public boolean handleBackPressed() {
        boolean needPop;
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            needPop = true;
        } else {
            needPop = super.handleBackPressed();
        }
        return needPop;
    }

    @OnClick({R.id.choose_course})
    public void onChooseCourseClick() {
        // The year label serves as the sign that a term has been chosen.
        String x = (String) first_center.getText();
        if (x.isEmpty()) {
            new RemindDialog(getContext(), "请先选择学期").show();
        }
        // With a term chosen but courseList still empty, because courses are loading or none were
        // found, the click does nothing.
        if (courseList.size() != 0 && !x.isEmpty()) {   //确保数据拿到在进行选择
            showCoursePicker();
        }
    }

    /**
     * The lists are filled synchronously in onCreateView, so this check passes once the view
     * exists.
     */
    @OnClick({R.id.choose_state})     //点击状态选择
    public void onChooseStateClick() {
        if (statusList.size() != 0 && comparisonLists.size() != 0 && frequencyLists.size() != 0) {
            showStatePicker();
        }
    }

    /**
     * Stays inactive until loadTerms has delivered at least one year.
     */
    @OnClick({R.id.choose_year})    //点击年份选择
    public void onChooseYearClick() {
        if (yearList.size() != 0 && termLists.size() != 0) {
            showYearPicker();
        }
    }

}
