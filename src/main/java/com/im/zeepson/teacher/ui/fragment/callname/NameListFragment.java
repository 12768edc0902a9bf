/*
 * Lists the students of one schedule grouped under class names, and links to the student search
 * screen. onCreate shows loading and subscribes to search events. onCreateView binds the views,
 * reads the schedule id and calls loadStudents, and every later search event calls it again.
 * loadStudents cancels any earlier request and fetches the students with the stored token and
 * teacher id. On success it hands the list to showStudents, which builds one GradeBean row per
 * student, gives the rows to the adapter and hides loading. studentsSubscription is ended in
 * onDestroyView and dataSubscription in onDestroy.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.NameListRecyclerviewAdapter;
import com.im.zeepson.teacher.bean.GradeBean;
import com.im.zeepson.teacher.bean.RxSearchBean;
import com.im.zeepson.teacher.bean.StudentInfoBean;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetStudentsByScheduleIdRQ;
import com.im.zeepson.teacher.http.response.GetStudentsByScheduleIdRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.RecyclerViewDivider;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NameListFragment extends BaseFragment {

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set in onCreate and used by the callbacks to hide loading and log out.
     */
    HomeActivity activity;

    private Subscription dataSubscription;

    /**
     * The request now in flight; kept so that a newer load or onDestroyView can cancel it.
     */
    private Subscription studentsSubscription;

    private String scheduleId;
    /**
     * Flattened rows for the adapter, rebuilt from scratch by each showStudents call.
     */
    private ArrayList<GradeBean> gradeBeans = new ArrayList<>();

    private boolean loaded = false;


    /**
     * Created once with the fragment and reused on every load; showStudents hands it fresh data
     * each time.
     */
    NameListRecyclerviewAdapter mMyItemAdapter = new NameListRecyclerviewAdapter();

    /**
     * Maps the sex code to a label: "1" gives 男 and every other value gives 女; the code must not
     * be null, since equals is called on it.
     */
    private String toGenderText(String gender) {

        String ret = "";
        if (gender.equals("1")) {
            ret = "男";
        } else {
            ret = "女";
        }
        return ret;

    }



    /**
     * Collects the distinct class names in order of first appearance, counts each name's students,
     * and takes that many consecutive entries from the list, labelling each with the name.
     */
    private void showStudents(ArrayList<GetStudentsByScheduleIdRS> stulist) {


        if (gradeBeans.size() > 0) {
            gradeBeans.clear();
        }


        ArrayList<String> cnameList = new ArrayList<>();

        for (int i = 0; i < stulist.size(); i++) {
            String classname = stulist.get(i).getcName();
            if (!cnameList.contains(classname)) {
                cnameList.add(classname);
            }
        }

        Log.e("cnameListsize",cnameList.size()+"");
        // students are taken in list order, one consecutive block per class name
        int allCourseNum = 0;
        for (int j = 0; j < cnameList.size(); j++) {
            String ccName = cnameList.get(j);
            int onlyCourseNum = 0;
            for (int i = 0; i < stulist.size(); i++) {
                if (stulist.get(i).getcName().equals(cnameList.get(j))) {
                    onlyCourseNum++;
                }
            }
            Log.e("aaaonlyCourseNum", onlyCourseNum + "");
            // The range assumes the list is grouped by class name. Example: names [A, A, B, B, B]
            // give cnameList [A, B]; A counts 2 and takes k 0..1, then allCourseNum becomes 2 and
            // B takes k 2..4. With [A, B, A], rows are labelled by position, so index 1 falls in
            // A's block.
            for (int k = allCourseNum; k < allCourseNum + onlyCourseNum; k++) {
                StudentInfoBean itemBean = new StudentInfoBean();
                itemBean.setName(stulist.get(k).getRealName());
                Log.e("onlyCourseNum",stulist.get(k).getRealName());
                itemBean.setNo(stulist.get(k).getStudentNo());
                String gender = toGenderText(stulist.get(k).getSex());
                itemBean.setSex(gender);
                itemBean.setHealUrl(stulist.get(k).getHealUrl());
                GradeBean grade = new GradeBean(ccName, itemBean);
                gradeBeans.add(grade);
            }
            allCourseNum += onlyCourseNum;
            Log.e("aaaallCoursenum", allCourseNum + "");
        }

        // The layout manager and adapter are set on every display, and the adapter receives the
        // rebuilt rows before it is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mMyItemAdapter.setData(getContext(), gradeBeans);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(getContext(), R.color.divider)));
        recyclerView.setAdapter(mMyItemAdapter);

        // Hides the loading indicator shown in onCreate. On a network error it is hidden in loadStudents.
        activity.hideLoading();
    }


    /**
     * The right-hand text "添加" opens the search screen for this schedule; the right button is
     * hidden.
     */
    private void initTitleBar() {
        titleBarView.setRightTextVisable(true);
        titleBarView.setRightBtnVisable(false);
        titleBarView.setRightText("添加");
        titleBarView.setTitleText("名单");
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
                activity.pushFragment(SearchStudentFragment.newInstance(new FragmentBundle(null, bundle)));
            }
        });
    }


    public NameListFragment() {
    }

    public static NameListFragment newInstance(FragmentBundle fragmentBundle) {
        NameListFragment fragment = new NameListFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the token and teacher id from preferences on each call, so a value stored between
     * loads is used by the next request.
     */
    private void loadStudents() {
        GetStudentsByScheduleIdRQ request = new GetStudentsByScheduleIdRQ();
        request.setScheduleId(scheduleId);
        request.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        request.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));

        // Ends a previous request that is still running, so only the newest response reaches
        // showStudents.
        if (studentsSubscription != null && !studentsSubscription.isUnsubscribed()) {
            studentsSubscription.unsubscribe();
        }
        // Runs the request on the IO scheduler and delivers results on the main thread, where the
        // views are updated.
        studentsSubscription = HttpUtils.getInstance().getStudentsByScheduleId(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("网络获取失败", String.valueOf(e.getMessage()));
                        activity.hideLoading();
                        Toast.makeText(getContext(), "网络获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponseEntity<List<GetStudentsByScheduleIdRS>>) o);
                    }


                    public void handleResponse(HttpResponseEntity<List<GetStudentsByScheduleIdRS>> response) {
                        // Only a "success" type is displayed; anything else hides loading and
                        // shows the same failure toast as onError.
                        if (response.getType().equals("success")) {
                            // Code 1001 triggers remote logout, and the data is still shown below.
                            if(response.getCode() == 1001){
                                activity.logoutRemote(true);
                            }
                            // Empties the previous list object before the field points to the new
                            // one; the cast needs the data to be an ArrayList.
                            if (!students.isEmpty()) {
                                students.clear();
                            }
                            students = (ArrayList<GetStudentsByScheduleIdRS>) response.getData();
                            showStudents(students);
                        } else {
                            activity.hideLoading();
                            Toast.makeText(getContext(), "网络获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }
    ArrayList<GetStudentsByScheduleIdRS> students = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        activity.showLoading();

        // reload the student list whenever a search event is posted
        dataSubscription = RxBus.getInstance().toObservable(RxSearchBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RxSearchBean>() {

                    @Override
                    public void call(RxSearchBean rxSearchBean) {
                        onSearchChanged(rxSearchBean);
                    }

                    public void onSearchChanged(RxSearchBean rxSearchBean) {
                        loadStudents();

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_name_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = fragmentBundle.getBundle();
        // This is null when the key is absent, and that null is then sent in requests and passed
        // to the search screen.
        scheduleId = bundle.getString("scheduleId", null);

        initTitleBar();
        loadStudents();


        return view;
    }

    /**
     * Cancels any pending student request when the view is torn down, so its result no longer
     * reaches showStudents.
     */
    @Override
    public void onDestroyView() {
        if (studentsSubscription != null && !studentsSubscription.isUnsubscribed()) {
            studentsSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * The search subscription lasts from onCreate to here, so it outlives any single view.
     */
    @Override
    public void onDestroy() {
        if (!dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
