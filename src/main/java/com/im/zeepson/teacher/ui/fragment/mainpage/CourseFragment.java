/*
 * Shows the teacher's weekly timetable. On view creation it asks the server for the teaching weeks
 * of a year and term, fills the week title, the year/term label and the week picker lists, then
 * requests that week's courses and hands them, ordered by weekday and period, to the
 * CourseTableView. The fields term, year, nowWeeksName, weekDays, weekNames and weekChooseBeans
 * are shared state: the loadWeeks response writes them, and loadCourses, the picker and the
 * settings popup read them. Picking a week, or an RxBusBean event carrying year, term and week
 * settings, reruns loadWeeks. Clicking a course opens CheckCourseFragment, and the title-bar menu
 * opens AddCourseFragment or BaseSettingFragment.
 */
package com.im.zeepson.teacher.ui.fragment.mainpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.RxBusBean;
import com.im.zeepson.teacher.bean.WeekChooseBean;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.response.GetTeacherCourseRS;
import com.im.zeepson.teacher.http.response.GetTeachingWeekListRs;
import com.im.zeepson.teacher.http.response.GetWeekDaysRS;
import com.im.zeepson.teacher.http.response.GetWeeksDateByYearTermRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.fragment.course.AddCourseFragment;
import com.im.zeepson.teacher.ui.fragment.course.BaseSettingFragment;
import com.im.zeepson.teacher.ui.fragment.course.CheckCourseFragment;
import com.im.zeepson.teacher.ui.view.CourseAddSettingPopup;
import com.im.zeepson.teacher.ui.view.CourseTableView;
import com.im.zeepson.teacher.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseFragment extends BaseFragment {


    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.iv_right)
    ImageView title_iv_right;
    @BindView(R.id.course_table)
    CourseTableView mCourseTableView;
    @BindView(R.id.weeks)
    TextView weeks;
    @BindView(R.id.year_term)
    TextView year_term;
    /**
     * The flat list handed to the table runs Monday's courses first, then Tuesday's, and so on,
     * with each day sorted by period; loadCourses rebuilds it on every response.
     */
    ArrayList<GetTeacherCourseRS.DataBean> courseBeans = new ArrayList<>();
    ArrayList<WeekChooseBean> weekChooseBeans = new ArrayList<>();
    /**
     * weekNames and weekChooseBeans are parallel lists filled in the same loop, so the picker
     * index options1 selects both the display text and the raw week name sent to the server.
     */
    ArrayList<String> weekNames = new ArrayList<>();
    List<GetTeacherCourseRS.DataBean> teacherCourses = new ArrayList<>();
    /**
     * teachingWeeks and weekDays come from the last week response, and loadCourses reads weekDays,
     * so courses can only be shown after a loadWeeks response.
     */
    List<GetTeachingWeekListRs<List<GetWeekDaysRS>>> teachingWeeks;
    ArrayList<GetWeekDaysRS> weekDays;
    private String universityId;
    private OptionsPickerView pickerView;
    private HomeActivity homeActivity;
    private String nowWeeksName;
    /**
     * term and year start as null; once a loadWeeks response arrives they hold the server's
     * values, which changes how later requests set dateMode.
     */
    private String term, year;
    /**
     * Sent as "0" only when week, term and year are all null, as on the very first load of the
     * current week, and as "1" otherwise.
     */
    private String dateMode;
    //订阅数据
    Subscription rxSubscription;


    /**
     * @param courseBean 判断 数据的类型
     * @return 用于排序的节次编号
     */
    private String getSortValue(GetTeacherCourseRS.DataBean courseBean) {
        // For type "0" the key is the first entry of sortNum; for other types it is endSortNum,
        // or the first entry of sortNum when endSortNum is empty.
        // Example: sortNum "3,4" gives "3". The result goes into Integer.valueOf, so a non-numeric
        // key throws NumberFormatException.
        return courseBean.getCourseType().equals("0") || TextUtils.isEmpty(courseBean.getEndSortNum())
                ? firstPart(courseBean.getSortNum()) : courseBean.getEndSortNum();
    }

    /**
     * Keeps the courses whose weekday string equals the label of dayNum (0 is 周一, 6 is 周日), drops
     * those with no period number, and orders the rest by getSortValue ascending. During sorting,
     * the two swapped slots receive what getNewInstance returns for each course of the pair.
     */
    private List<GetTeacherCourseRS.DataBean> getCoursesByWeekday(List<GetTeacherCourseRS.DataBean> fromCourseBeanlist, int dayNum) {
        Weekday weekday = Weekday.fromIndex(dayNum);
        Log.e("星期表示:", weekday.getLabel());

        // 根据星期过滤课程
        List<GetTeacherCourseRS.DataBean> teacherCourseList = new ArrayList<>();
        for (GetTeacherCourseRS.DataBean newCourseBean : fromCourseBeanlist) {
            if (newCourseBean.getWeekday().equals(weekday.getLabel())) {
                // A course is kept if either period field is non-empty, but for course type "0"
                // getSortValue reads only sortNum.
                if (!TextUtils.isEmpty(newCourseBean.getEndSortNum()) || !TextUtils.isEmpty(newCourseBean.getSortNum())) {
                    teacherCourseList.add(newCourseBean);
                }
            }
        }

        // 排序
        for (int j = 0; j < teacherCourseList.size(); j++) {
            for (int i = 0; i < teacherCourseList.size() - j; i++) {
                GetTeacherCourseRS.DataBean courseBean0 = teacherCourseList.get(i);
                // Skips the last index of the pass, which has no right-hand neighbour to compare
                // with.
                if (i < teacherCourseList.size() - j - 1) {

                    GetTeacherCourseRS.DataBean courseBean1 = teacherCourseList.get(i + 1);
                    if (Integer.valueOf(getSortValue(courseBean0)).intValue()
                            >= Integer.valueOf(getSortValue(courseBean1))) {
                        // 交换
                        GetTeacherCourseRS.DataBean temp = courseBean0.getNewInstance(courseBean0);
                        teacherCourseList.set(i, courseBean0.getNewInstance(courseBean1));
                        teacherCourseList.set(i + 1, temp);
                    }
                }
            }
        }

        return teacherCourseList;
    }

    /**
     * Shows the loading indicator and requests the week dates for universityId with the current
     * year and term. On success it stores the response in the shared week fields and chains into
     * loadCourses. A null weekName means the server's current week is used; otherwise that week is
     * kept as nowWeeksName. The indicator is hidden on error and at the end of every onNext, while
     * loadCourses runs without it.
     */
    private void loadWeeks(final String weekName) {
        homeActivity.showLoading();
        if (weekName == null && term == null && year == null) {
            dateMode = "0";
        } else {
            dateMode = "1";
        }
        Log.e("universityId", universityId + "###" + dateMode + "###" + weekName + "###" + term + "###" + year);
        // observeOn the main thread lets onNext update the views directly, while subscribeOn runs
        // the request on the io scheduler.
        HttpUtils.getInstance().getWeeksDateByYearTerm(universityId, dateMode, year, term, weekName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResponseEntity<GetWeeksDateByYearTermRS<List<GetTeachingWeekListRs<List<GetWeekDaysRS>>>,
                        List<GetWeekDaysRS>>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeActivity.hideLoading();
                        Log.e("getWeeks", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(HttpResponseEntity<GetWeeksDateByYearTermRS<List<GetTeachingWeekListRs<List<GetWeekDaysRS>>>,
                            List<GetWeekDaysRS>>> entity) {
                        Log.e("getWeeks", entity.getType());
                        Log.e("getWeeks", entity.getData().toString());
                        if (entity.getType().equals("success")) {
                            // A 1001 code inside a success response triggers a remote logout, but
                            // the payload below is still processed.
                            if (entity.getCode() == 1001) {//登录失效
                                homeActivity.logoutRemote(true);
                            }
                            // The cast requires the response's weekDays list to be an ArrayList.
                            weekDays = (ArrayList<GetWeekDaysRS>) entity.getData().getWeekDays();
                            weeks.setText("第" + entity.getData().getWeeksName() + "周");
                            if (weekName == null) {
                                nowWeeksName = entity.getData().getNowWeeksName();// 当前周
                            } else {
                                nowWeeksName = weekName;//传入周
                            }
                            term = entity.getData().getTerm();//学期
                            year = entity.getData().getYear();//学年
                            teachingWeeks = entity.getData().getTeachingWeeklist();//教学周
                            // Both picker lists are emptied before refilling, so repeated
                            // responses do not append the same weeks again.
                            if (!weekChooseBeans.isEmpty()) {
                                weekChooseBeans.clear();
                            }
                            weekNames.clear();
                            for (int i = 0; i < teachingWeeks.size(); i++) {
                                weekNames.add(teachingWeeks.get(i).getWeeksName());
                                WeekChooseBean weekChooseBean = new WeekChooseBean("第" + teachingWeeks.get(i).getWeeksName() + "周");
                                weekChooseBeans.add(weekChooseBean);
                            }
//设置学年、学期名称
                            year_term.setText(year + "学年 第" + term + "学期");
                            // loadCourses is chained only when the week name, term and year are
                            // all present; otherwise the table keeps its previous content.
                            if (nowWeeksName != null && term != null && year != null) {
                                loadCourses(nowWeeksName, term, year);
                            }
                        }
                        homeActivity.hideLoading();
                    }
                });
    }

    /**
     * Fetches one week's courses using the member and university ids saved in shared preferences,
     * not the universityId field, then regroups them Monday to Sunday and redraws the table. The
     * parameters shadow the fields of the same names and are captured by the click listener, so
     * each course click reports the week the table was loaded for.
     */
    private void loadCourses(final String nowWeeksName, final String term, final String year) {
        String ID = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID");
        String universityId = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID");
        HttpUtils.getInstance().getTeacherCourse(year, nowWeeksName, term, ID, universityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GetTeacherCourseRS>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("initCourseData", "错误:" + e.getMessage());
                    }

                    @Override
                    public void onNext(GetTeacherCourseRS rs) {
                        Log.e("coursefragmenttt", rs.toString());
                        teacherCourses = rs.getData();
                        // An empty course list from the server leaves courseBeans empty, and the
                        // table is still redrawn with no courses when weekDays has entries.
                        if (courseBeans == null) {
                            courseBeans = new ArrayList<>();
                        } else {
                            courseBeans.clear();
                        }
                        if (!teacherCourses.isEmpty()) {
                            // Indexes 0 to 6 map through Weekday.fromIndex, so the combined list
                            // runs from Monday to Sunday.
                            for (int i = 0; i < 7; i++) {
                                List<GetTeacherCourseRS.DataBean> mList = getCoursesByWeekday(teacherCourses, i);
                                Log.e("mListsize", String.valueOf(courseBeans.size()));
                                courseBeans.addAll(mList);
                            }
                        }
                        // The table is redrawn only when the last week response had day dates;
                        // with an empty weekDays the old table stays.
                        if (!weekDays.isEmpty()) {
                            mCourseTableView.setTimeTable(homeActivity, courseBeans, weekDays, new CourseTableView.CourseClickListener() {
                                @Override
                                public void onCourseClick(GetTeacherCourseRS.DataBean course) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("KEY_COURSE_BEAN", course);//bean类 核心数据
                                    // Course type "0" is passed as 0, and any other value as 1.
                                    bundle.putInt("courseType", course.getCourseType().equals("0") ? 0 : 1);
                                    bundle.putString("nowWeeksName", nowWeeksName);
                                    bundle.putString("nowWeeksYear", year);
                                    bundle.putString("term", term);
                                    FragmentBundle mFragmentBundle = new FragmentBundle(null, bundle);
                                    homeActivity.pushFragment(CheckCourseFragment.newInstance(mFragmentBundle));
                                }
                            });
                        }
                    }
                });
    }

    public static CourseFragment newInstance(FragmentBundle bundle) {
        CourseFragment fragment = new CourseFragment();
        Bundle args = new Bundle();
        // The caller's FragmentBundle travels in the fragment arguments under the key
        // "DATA_FROME_PARENT".
        args.putParcelable("DATA_FROME_PARENT", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 只获取第一节课
     *
     * @param sortNo 排序编号
     * @return 第一节课编号
     */
    private String firstPart(String sortNo) {
        // Example: "3,4" returns "3"; "5" has no comma and comes back unchanged, as does an empty
        // string.
        if (sortNo.contains(",")) {
            String[] parts = sortNo.split(",");
            return parts[0];
        }

        return sortNo;
    }

    /**
     * Tapping the title area opens the week picker. The right-hand icon opens a popup: choice 1
     * opens AddCourseFragment with the current term, year and week, choice 2 opens
     * BaseSettingFragment, and any other index does nothing.
     */
    private void initClickListeners() {
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWeekPicker();
            }
        });
        /*右上角三个点点开两个设置方式*/
        title_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CourseAddSettingPopup(getContext(), new CourseAddSettingPopup.OnSettingSelectedListener() {
                    @Override
                    public void onSelected(int index) {
                        if (index == 1) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("term", term);
                            mBundle.putString("year", year);
                            mBundle.putString("nowWeeksName", nowWeeksName);
                            FragmentBundle fragmentBundle = new FragmentBundle(CourseFragment.this, mBundle);
                            homeActivity.pushFragment(AddCourseFragment.newInstance(fragmentBundle));
                        } else if (index == 2) {
                            FragmentBundle fragmentBundle = new FragmentBundle(CourseFragment.this, null);
                            homeActivity.pushFragment(BaseSettingFragment.newInstance(fragmentBundle));
                        }
                    }
                })
                        //根据所依附的 View 来定位
                        .anchorView(title_iv_right)
                        .triangleWidth(20f)
                        .triangleHeight(10f)
                        .gravity(Gravity.BOTTOM)
                        //显示动画
                        .showAnim(null)
                        //消失动画
                        .dismissAnim(null)
                        .bubbleColor(CourseFragment.this.getResources().getColor(R.color.white))
                        .show();
            }
        });
    }

    @Override
    public boolean handleBackPressed() {
        boolean result = false;
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            result = true;
        } else {
            result = super.handleBackPressed();
        }
        return result;
    }

    /**
     * Builds a new picker on every call from weekChooseBeans, so it lists the weeks of the last
     * loadWeeks response; before any response that list is empty.
     */
    public void showWeekPicker() {
        //条件选择器
        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                weeks.setText(weekChooseBeans.get(options1).getPickerViewText());//将点击的文字给textview显示
                // The raw week name at the same index goes to loadWeeks, which then sends dateMode
                // "1" and reloads the courses for that week.
                loadWeeks(weekNames.get(options1));//需要的参数是周的数量

            }
        })
                .setTitleText("请选择周")
                .build();
        pickerView.setPicker(weekChooseBeans);
        pickerView.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
        // The subscription is kept so that onDestroy can cancel it.
        rxSubscription = RxBus.getInstance().toObservable(RxBusBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusBean) {
                        // Each RxBusBean overwrites year and term before reloading. An empty
                        // settings week loads the current week, but dateMode stays "1" unless year
                        // and term are also null.
                        year = rxBusBean.getSettingYear();
                        term = rxBusBean.getSettingTerm();
                        if (!StringUtil.isEmpty(rxBusBean.getSettingWeek())) {
                            loadWeeks(rxBusBean.getSettingWeek());
                        } else {
                            loadWeeks(null);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course, container, false);
        // Binding must come before initClickListeners and loadWeeks, because both use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // universityId is read before loadWeeks because the week request sends it.
        universityId = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID");
        initClickListeners();
        loadWeeks(null);//开始进行选择
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the bus subscription so that later settings events no longer reach this
        // fragment.
        if (!rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    /**
     * iv_title opens the same week picker as the title area.
     */
    @OnClick(R.id.iv_title)
    public void onTitleClick() {
        showWeekPicker();
    }

    /**
     * Labels must match the weekday strings in the course data exactly, because
     * getCoursesByWeekday compares them with equals.
     */
    public enum Weekday {
        Monday("周一"), Tuesday("周二"), Wednesday("周三"), Thursday("周四"), Friday("周五"), Saturday("周六"), Sunday("周日");

        private String label;

        Weekday(String label) {
            this.label = label;
        }

        /**
         * Maps 0 to Monday through 6 to Sunday; any other index logs an error and falls back to
         * Monday.
         */
        public static Weekday fromIndex(int index) {
            Weekday result;

            switch (index) {
                case 0:
                    result = Monday;
                    break;
                case 1:
                    result = Tuesday;
                    break;
                case 2:
                    result = Wednesday;
                    break;
                case 3:
                    result = Thursday;
                    break;
                case 4:
                    result = Friday;
                    break;
                case 5:
                    result = Saturday;
                    break;
                case 6:
                    result = Sunday;
                    break;
                default:
                    result = Monday;
                    Log.e("getWeekdayByNum", "数据不符合要求");
                    break;
            }

            return result;
        }

        public String getLabel() {
            return label;
        }
    }
}
