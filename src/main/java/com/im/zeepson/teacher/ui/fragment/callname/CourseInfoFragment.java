/*
 * Shows one scheduled class's details (name, place, teacher, time and head count) and offers entry
 * points to roll call by name, roll call by radar and the student list. onCreate shows the
 * activity's loading indicator, reads the member id and token from shared preferences and
 * subscribes to search events. onCreateView binds the views, reads the schedule id from the
 * fragment bundle, sets up the title bar and click handlers, and requests the details. The
 * response is handled on the main thread, fills the text views from the first returned record and
 * hides the loading indicator. The request and navigation code share the activity, schedule id,
 * member id and token set up in these two lifecycle methods.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.RxSearchBean;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetClassDetailsByCourseIdRQ;
import com.im.zeepson.teacher.http.response.GetClassDetailsByCourseIdRS;
import com.im.zeepson.teacher.http.response.GetClassDetailsByCourseIdRsCourseInfo;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.RxBus;
import com.im.zeepson.teacher.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseInfoFragment extends BaseFragment {
    @BindView(R.id.callnamebyname)
    LinearLayout callNameByName;
    @BindView(R.id.callnamebyradar)
    LinearLayout callNameByRadar;
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.course_name)
    TextView course_name;
    @BindView(R.id.course_address)
    TextView course_address;
    @BindView(R.id.course_teacher)
    TextView course_teacher;
    @BindView(R.id.course_time)
    TextView course_time;
    @BindView(R.id.course_stunum)
    TextView course_stunum;

    /**
     * Held so onDestroy can end the search-event subscription opened in onCreate.
     */
    private Subscription dataSubscription;

    /**
     * Captured in onCreate and used by the response callbacks to hide loading and log out; the
     * cast assumes the host is a HomeActivity.
     */
    private HomeActivity activity;

    private String classDate;
    /**
     * Sent with the details request and passed on to the name-list and register screens; filled
     * from the bundle in onCreateView.
     */
    private String scheduleId;

    /**
     * Teacher id and session token, read from the "HISS_SPORTS_TEST_SETTINGS" preferences in
     * onCreate and sent with every details request.
     */
    private String memberId;
    private String token;

    /**
     * The right-hand text "名单" opens the student list for this schedule; the right button handler
     * does nothing.
     */
    private void initTitleBar() {
        titleBarView.setRightTextVisable(true);
        titleBarView.setRightText("名单");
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

                HomeActivity activity = (HomeActivity) getActivity();
                Bundle bundle = new Bundle();
                bundle.putString("scheduleId", scheduleId);
                activity.pushFragment(NameListFragment.newInstance(new FragmentBundle(null, bundle)));
            }
        });
    }


    /**
     * Builds the request from the schedule id and the stored teacher id and token, then runs it;
     * it runs again on each search event, and every response repaints the same views.
     */
    private void loadCourseDetails() {
        GetClassDetailsByCourseIdRQ request = new GetClassDetailsByCourseIdRQ();
        request.setScheduleId(scheduleId);
        request.setTeacherId(memberId);
        request.setToken(token);

        // subscribeOn moves the HTTP work to the IO scheduler, while observeOn delivers onNext and
        // onError on the main thread, which the view updates in handleResponse require.
        HttpUtils.getInstance().getClassDetailsByCourseId(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // Only hides the loading indicator; no message is shown and the views keep
                    // their previous text.
                    @Override
                    public void onError(Throwable e) {
                        activity.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {

                        // The raw Subscriber receives Object, so the payload is cast to the
                        // expected entity; a payload of another shape fails with
                        // ClassCastException at the point where it is used.
                        handleResponse((HttpResponseEntity<GetClassDetailsByCourseIdRS<List<GetClassDetailsByCourseIdRsCourseInfo>>>) o);
                    }



                    // Acts only when the type string is "success"; any other type leaves the views
                    // untouched and the loading indicator showing.
                    public void handleResponse(HttpResponseEntity<GetClassDetailsByCourseIdRS<List<GetClassDetailsByCourseIdRsCourseInfo>>> response) {
                        Log.e("qqqqqqq",response.getType());
                        if (response.getType().equals("success")) {

                            // Code 1001 inside a success response makes the activity log out
                            // remotely, after which the data is still read and shown below.
                            if(response.getCode() == 1001){
                                activity.logoutRemote(true);
                            }
                            // The cast requires getClassDetails to return an ArrayList.
                            ArrayList<GetClassDetailsByCourseIdRsCourseInfo> courseInfoCommonlist = (ArrayList<GetClassDetailsByCourseIdRsCourseInfo>) response.getData().getClassDetails();
                            course_stunum.setText("班级人数: " + response.getData().getStuNums());
                            showCourseInfo(courseInfoCommonlist);

                        }
                    }
                });
    }

    /**
     * Reads every field from the first record only, so the list must hold at least one entry; an
     * empty list throws IndexOutOfBoundsException before the loading indicator is hidden.
     */
    private void showCourseInfo(ArrayList<GetClassDetailsByCourseIdRsCourseInfo> List) {
        titleBarView.setTitleText(List.get(0).getCourseName());
        // A null or blank location still shows the label, as "课程地点: " with nothing after it.
        if (StringUtil.isBlank(List.get(0).getClassLocations())) {
            course_address.setText("课程地点: ");
        } else {
            course_address.setText("课程地点: " + List.get(0).getClassLocations());
        }
        course_name.setText("课程名称: " + List.get(0).getCourseName());
        course_teacher.setText("授课教师: " + List.get(0).getTeacherName());
        // Joins date, start and end, e.g. start "08:00" and end "09:30" give "课程时间: <date>
        // 08:00～09:30".
        course_time.setText("课程时间: " + List.get(0).getClassDate() + " " + List.get(0).getStartTime() + "～" + List.get(0).getEndTime());
        // The loading indicator shown in onCreate is hidden here, or in onError if the request errors.
        // If the response is not a success, it stays up.
        activity.hideLoading();

    }

    /**
     * Roll call by name receives the schedule id; roll call by radar is opened with an empty
     * FragmentBundle.
     */
    private void initClickListeners() {
        callNameByName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity activity = (HomeActivity) getActivity();
                Bundle bundle = new Bundle();
                bundle.putString("scheduleId", scheduleId);
                activity.pushFragment(CallRegisterFragment.newInstance(new FragmentBundle(null, bundle)));
            }
        });
        callNameByRadar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity activity = (HomeActivity) getActivity();
                activity.pushFragment(CallNameByRadarFragment.newInstance(new FragmentBundle(null, null)));
            }
        });
    }


    public CourseInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the FragmentBundle in the arguments under "DATA_FROME_PARENT"; onCreateView reads the
     * inherited fragmentBundle field.
     */
    public static CourseInfoFragment newInstance(FragmentBundle fragmentBundle) {
        CourseInfoFragment fragment = new CourseInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is shown here, before any view exists, and hidden only by showCourseInfo or
        // onError.
        activity = (HomeActivity) getActivity();
        activity.showLoading();
        memberId = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID");
        token = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN");

        // reload the course details whenever a search event is posted
        dataSubscription = RxBus.getInstance().toObservable(RxSearchBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RxSearchBean>() {

                    @Override
                    public void call(RxSearchBean rxSearchBean) {
                        onSearchChanged(rxSearchBean);
                    }

                    public void onSearchChanged(RxSearchBean rxSearchBean) {
                        loadCourseDetails();

                    }
                });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_info, container, false);
        unbinder = ButterKnife.bind(this, view);


        Bundle bundle = fragmentBundle.getBundle();
        // Both keys must be present: get returns null for a missing key, and toString on it throws
        // NullPointerException.
        classDate = bundle.get("classDate").toString();
        scheduleId = bundle.get("scheduleId").toString();

        // The title bar and click handlers are set up after binding, since they use the bound
        // views.
        initTitleBar();
        initClickListeners();

        // First load; later loads come from search events.
        loadCourseDetails();

        return view;
    }

    @Override
    public void onDestroy() {
        // Ends the RxBus subscription, so search events posted after destroy no longer reload.
        dataSubscription.unsubscribe();
        super.onDestroy();
    }
}
