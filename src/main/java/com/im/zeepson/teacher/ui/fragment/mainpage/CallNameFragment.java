/*
 * Shows a seven-day strip for the current teaching week and a list of roll-call courses for the
 * chosen day. onCreateView reads the teacher id and token from SharedPreferences and then starts
 * two requests. One fetches the week's days into weekDays and fills and highlights the strip. The
 * other loads today's courses into the RecyclerView. Tapping a day resets the strip backgrounds
 * and reloads the list for that day's date. Tapping a course opens CourseInfoFragment as a child
 * fragment. weekDays is shared state filled by an asynchronous callback, so day taps made before
 * it arrives change only the background. The loading indicator shown in onCreate is hidden by
 * highlightToday, by showCourseList or on a failed request.
 */
package com.im.zeepson.teacher.ui.fragment.mainpage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.CallNameMainAdapter;
import com.im.zeepson.teacher.bean.TeachingWeekList;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.response.GetTeacherRollCourseRS;
import com.im.zeepson.teacher.http.response.GetWeekDaysRS;
import com.im.zeepson.teacher.http.response.GetWeeksDateRollByYearTermRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.FragmentNavigator;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.fragment.callname.CallNameQueayFragment;
import com.im.zeepson.teacher.ui.fragment.callname.CourseInfoFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallNameFragment extends BaseFragment {

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.ll_layout1)
    LinearLayout ll_layout1;
    @BindView(R.id.monday)
    TextView monday;
    @BindView(R.id.monday_date)
    TextView monday_date;
    @BindView(R.id.tuesday)
    TextView tuesday;
    @BindView(R.id.tuesday_date)
    TextView tuesday_date;
    @BindView(R.id.wednesday)
    TextView wednesday;
    @BindView(R.id.wednesday_date)
    TextView wednesday_date;
    @BindView(R.id.thurseday)
    TextView thurseday;
    @BindView(R.id.thurseday_date)
    TextView thurseday_date;
    @BindView(R.id.friday)
    TextView friday;
    @BindView(R.id.friday_date)
    TextView friday_date;
    @BindView(R.id.saturday)
    TextView saturday;
    @BindView(R.id.saturday_date)
    TextView saturday_date;
    @BindView(R.id.sunday)
    TextView sunday;
    @BindView(R.id.sunday_date)
    TextView sunday_date;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.ll_layout2)
    LinearLayout ll_layout2;
    @BindView(R.id.ll_layout3)
    LinearLayout ll_layout3;
    @BindView(R.id.ll_layout4)
    LinearLayout ll_layout4;
    @BindView(R.id.ll_layout5)
    LinearLayout ll_layout5;
    @BindView(R.id.ll_layout6)
    LinearLayout ll_layout6;
    @BindView(R.id.ll_layout7)
    LinearLayout ll_layout7;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private HomeActivity homeActivity;
    private String teacherId;
    private String token;
    /**
     * Last day layout tapped; compared only inside ChangeBgColor.
     */
    private View selectedView;
    /**
     * Switches from 0 to 1 the first time ChangeBgColor sees an earlier selection, and is never
     * set back.
     */
    private int selectionReset = 0;

    /**
     * Days of the current teaching week, in strip order: index 0 fills the first column and index
     * 6 the last. It is appended to by the week request's callback.
     */
    ArrayList<GetWeekDaysRS> weekDays = new ArrayList<>();

    /**
     * Maps the short weekday label at index i to its long form; any label outside the seven listed
     * gives null.
     */
    private String getWeekDayName(int i) {
        return weekDays.get(i).getWeekDay().equals("周一") ? "星期一" :
                weekDays.get(i).getWeekDay().equals("周二") ? "星期二" :
                        weekDays.get(i).getWeekDay().equals("周三") ? "星期三" :
                                weekDays.get(i).getWeekDay().equals("周四") ? "星期四" :
                                        weekDays.get(i).getWeekDay().equals("周五") ? "星期五" :
                                                weekDays.get(i).getWeekDay().equals("周六") ? "星期六" :
                                                        weekDays.get(i).getWeekDay().equals("周日") ? "星期日" : null;
    }

    /**
     * Takes the characters from length-i1 up to length-i2 of the day's date. For a "yyyy-MM-dd"
     * value of length 10, (5, 3) gives positions 5 to 6, the month, and (2, 0) gives the last two
     * characters, the day.
     */
    private String getDateSubstring(int i, int i1, int i2) {
        return weekDays.get(i).getWeekDate().substring(weekDays.get(i).getWeekDate().length() - i1, weekDays.get(i).getWeekDate().length() - i2);

    }

    /**
     * Shows the loading indicator. It is hidden in showCourseList, and also on an error or a
     * non-"success" response.
     */
    private void loadRollCourse(String classDate) {

        homeActivity.showLoading();
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // so the views can be touched directly inside them.
        HttpUtils.getInstance().getTeacherRollCourse(classDate, teacherId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("网络连接失败", String.valueOf(e.getMessage()));
                        homeActivity.hideLoading();
                        // Views may already be unbound by the time the error arrives; if they are
                        // still bound, the list is replaced with an empty one so no courses from
                        // an earlier day stay on screen.
                        if (recyclerView != null) {
                            showCourseList(new ArrayList<GetTeacherRollCourseRS>());
                        }
                        Toast.makeText(homeActivity, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponseEntity<List<GetTeacherRollCourseRS>>)o);
                    }

                    public void handleResponse(HttpResponseEntity<List<GetTeacherRollCourseRS>> optionsResponseEntity) {
                        // A response counts as successful only when its type is "success";
                        // anything else shows a toast and leaves the list as it was.
                        if (optionsResponseEntity.getType().equals("success")){
                            // Code 1001 inside a success response triggers logoutRemote(true); the
                            // data is still shown afterwards.
                            if (optionsResponseEntity.getCode()==1001){
                                homeActivity.logoutRemote(true);
                            }
                            Log.e("网络连接成功", optionsResponseEntity.getType());
                            // getData is cast to ArrayList, so showCourseList receives it as
                            // returned.
                            ArrayList<GetTeacherRollCourseRS> data = (ArrayList<GetTeacherRollCourseRS>) optionsResponseEntity.getData();
                            showCourseList(data);
                        } else {
                            homeActivity.hideLoading();
                            Toast.makeText(homeActivity, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Each call installs a new layout manager and adapter, so the list always shows exactly the
     * given courses.
     */
    private void showCourseList(final ArrayList<GetTeacherRollCourseRS> courseList) {
        recyclerView.setLayoutManager(new LinearLayoutManager((HomeActivity) getActivity()));
        CallNameMainAdapter callNameMainAdapter = new CallNameMainAdapter(courseList);
        callNameMainAdapter.setOnItemClickListener(new CallNameMainAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The course details screen gets the course's classDate and scheduleId together
                // with the teacher id and token read in onCreateView.
                Bundle bundle = new Bundle();
                bundle.putString("classDate", courseList.get(position).getClassDate());
                bundle.putString("teacherId", teacherId);
                bundle.putString("token", token);
                bundle.putString("scheduleId", courseList.get(position).getScheduleId());
                CourseInfoFragment courseInfoFragment = CourseInfoFragment.newInstance(new FragmentBundle(CallNameFragment.this, bundle));
                // Shown as a child fragment inside R.id.rl_callname, not pushed on the activity.
                FragmentNavigator.replaceChildFragment(CallNameFragment.this, R.id.rl_callname, courseInfoFragment);
            }
        });
        recyclerView.setAdapter(callNameMainAdapter);

        homeActivity.hideLoading();
    }

    public static CallNameFragment newInstance(FragmentBundle bundle) {
        CallNameFragment fragmentAco = new CallNameFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("DATA_FROME_PARENT", bundle);
        fragmentAco.setArguments(arguments);
        return fragmentAco;
    }

    private void initTitleBar() {
        // The back button is hidden and onBackClick does nothing. The right button shows a search
        // icon that pushes CallNameQueayFragment with no bundle.
        titleBarView.setLeftBtnVisable(false);
        titleBarView.setRightBtnVisable(true);
        titleBarView.setRightImage(getResources().getDrawable(R.drawable.search));
        titleBarView.setTitleText("点名");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                CallNameQueayFragment callNameQueayFragment = CallNameQueayFragment.newInstance(new FragmentBundle(CallNameFragment.this, null));
                homeActivity.pushFragment(callNameQueayFragment);
            }

            @Override
            public void onRightTextClick() {

            }

            @Override
            public void onBackClick() {
            }
        });
    }

    private void loadWeekAndClassDate() {
        // Errors from this request are only logged, so weekDays stays empty and day taps do not
        // load courses.
        HttpUtils.getInstance().getWeeksDateRollByYearTerm("1", "0", null, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("weekList", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleWeeks((HttpResponseEntity<GetWeeksDateRollByYearTermRS<List<TeachingWeekList<List<GetWeekDaysRS>>>, List<GetWeekDaysRS>>>) o);
                    }

                    public void handleWeeks(HttpResponseEntity<GetWeeksDateRollByYearTermRS<List<TeachingWeekList<List<GetWeekDaysRS>>>, List<GetWeekDaysRS>>> optionsResponseEntity) {

                        ArrayList weekDaysList = (ArrayList) optionsResponseEntity.getData().getWeekDays();
                        // Appended rather than replaced, so weekDays keeps growing if this
                        // callback runs again on the same instance.
                        weekDays.addAll(weekDaysList);
                        Log.e("weekList", String.valueOf(weekDays.size()));

                        // highlightToday reads indexes 0 to 6, so it is only called when days
                        // arrived; it also needs at least seven of them.
                        if (weekDays.size() > 0) {
                            highlightToday();
                        }
                    }
                });

        // Runs straight after subscribing, without waiting for the week data, so both requests are
        // in flight together. Calendar.MONTH is zero-based, hence the +1; month and day are
        // written without zero padding.
        Calendar calendar =Calendar.getInstance();
        String classDate = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
        Log.e("classDate",classDate+"####"+SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
        loadRollCourse(classDate);
    }

    private void highlightToday() {
        // The month label comes from the first day's date only.
        tv_month.setText(getDateSubstring(0, 5, 3) + "月");
        monday_date.setText(getDateSubstring(0, 2, 0) + "号");  //截取日期
        tuesday_date.setText(getDateSubstring(1, 2, 0) + "号");
        wednesday_date.setText(getDateSubstring(2, 2, 0) + "号");
        thurseday_date.setText(getDateSubstring(3, 2, 0) + "号");
        friday_date.setText(getDateSubstring(4, 2, 0) + "号");
        saturday_date.setText(getDateSubstring(5, 2, 0) + "号");
        sunday_date.setText(getDateSubstring(6, 2, 0) + "号");

        monday.setText(getWeekDayName(0));
        tuesday.setText(getWeekDayName(1));
        wednesday.setText(getWeekDayName(2));
        thurseday.setText(getWeekDayName(3));
        friday.setText(getWeekDayName(4));
        saturday.setText(getWeekDayName(5));
        sunday.setText(getWeekDayName(6));


        //将当天日期高亮显示
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        String classDate;
        int day = ca.get(Calendar.DATE);
        // 日期按两位补零，与周日期格式一致
        String dayText = day < 10 ? "0" + day : String.valueOf(day);
        // Calendar.MONTH is zero-based, so indexes 0 to 8 need a leading zero: index 8 gives "09",
        // while index 9 gives "10" as it is.
        if (month < 9) {
            classDate = (year + "-0" + (month + 1) + "-" + dayText).toString();
        } else {
            classDate = (year + "-" + (month + 1) + "-" + dayText).toString();
        }

        // boss is only used in the log line below.
        String boss = weekDays.get(2).getWeekDate().toString();

        Log.e("classDate+boss",classDate+"###"+boss+"####"+boss.equals(classDate));

        // Each column is compared on its own, so the one whose date equals today gets the focus
        // background, and none does if today is outside this week.
        if (weekDays.get(0).getWeekDate().equals(classDate)) {
            ll_layout1.setBackgroundResource(R.drawable.write_bg_focus);
        }
        if (weekDays.get(1).getWeekDate().equals(classDate)) {
            ll_layout2.setBackgroundResource(R.drawable.write_bg_focus);
        }
        if (weekDays.get(2).getWeekDate().equals(classDate)) {
            ll_layout3.setBackgroundResource(R.drawable.write_bg_focus);
        }
        if (weekDays.get(3).getWeekDate().equals(classDate)) {
            ll_layout4.setBackgroundResource(R.drawable.write_bg_focus);
        }
        if (weekDays.get(4).getWeekDate().equals(classDate)) {
            ll_layout5.setBackgroundResource(R.drawable.write_bg_focus);
        }
        if (weekDays.get(5).getWeekDate().equals(classDate)) {
            ll_layout6.setBackgroundResource(R.drawable.write_bg_focus);
        }
        if (weekDays.get(6).getWeekDate().equals(classDate)) {
            ll_layout7.setBackgroundResource(R.drawable.write_bg_focus);
        }

        homeActivity.hideLoading();

    }
    @OnClick({R.id.ll_layout1, R.id.ll_layout2, R.id.ll_layout3,
            R.id.ll_layout4, R.id.ll_layout5, R.id.ll_layout6, R.id.ll_layout7})
    public void ChangeBgColor(View view) {

        // Every day gets the unfocused background before the tapped one gets the focused one, so
        // only one day stays highlighted, including any highlighted by highlightToday.
        ll_layout1.setBackgroundResource(R.drawable.write_bg_unfocus);
        ll_layout2.setBackgroundResource(R.drawable.write_bg_unfocus);
        ll_layout3.setBackgroundResource(R.drawable.write_bg_unfocus);
        ll_layout4.setBackgroundResource(R.drawable.write_bg_unfocus);
        ll_layout5.setBackgroundResource(R.drawable.write_bg_unfocus);
        ll_layout6.setBackgroundResource(R.drawable.write_bg_unfocus);
        ll_layout7.setBackgroundResource(R.drawable.write_bg_unfocus);
        view.setBackgroundResource(R.drawable.write_bg_focus);

        // Runs at most once, since selectionReset never returns to 0.
        if (selectedView != null && selectionReset == 0) {
            selectedView.setBackgroundResource(R.drawable.write_bg_unfocus);
            selectionReset = 1;
        }
        selectedView = view;
        // Before the week data arrives, a tap only moves the highlight. Afterwards the layout id
        // selects the weekDays index, 0 for ll_layout1 through 6 for ll_layout7, whose date is
        // sent to loadRollCourse.
        if (weekDays != null && weekDays.size() > 0) {
            switch (view.getId()) {
                case R.id.ll_layout1:
                    loadRollCourse(weekDays.get(0).getWeekDate());
                    break;
                case R.id.ll_layout2:
                    loadRollCourse(weekDays.get(1).getWeekDate());
                    break;
                case R.id.ll_layout3:
                    loadRollCourse(weekDays.get(2).getWeekDate());
                    break;
                case R.id.ll_layout4:
                    loadRollCourse(weekDays.get(3).getWeekDate());
                    break;
                case R.id.ll_layout5:
                    loadRollCourse(weekDays.get(4).getWeekDate());
                    break;
                case R.id.ll_layout6:
                    loadRollCourse(weekDays.get(5).getWeekDate());
                    break;
                case R.id.ll_layout7:
                    loadRollCourse(weekDays.get(6).getWeekDate());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
        // The indicator is shown before any view exists; highlightToday or the course request
        // later hides it.
        homeActivity.showLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_callname, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // teacherId and token are read before loadWeekAndClassDate, because loadRollCourse sends
        // teacherId and the course item click passes both on.
        teacherId = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID");
        token = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN");
        initTitleBar();
        loadWeekAndClassDate();
        return inflate;
    }



}
