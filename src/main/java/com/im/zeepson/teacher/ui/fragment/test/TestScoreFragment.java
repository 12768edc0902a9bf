/*
 * Shows one class's exam scores for a sport and year as a list, and opens a pie chart of grade
 * counts from the title bar. onCreate takes the host HomeActivity and starts its loading
 * indicator. onCreateView binds the views, reads the class id, year, sport number and title from
 * the fragment bundle and the university id from shared preferences, then calls loadScores and
 * setupTitleBar. loadScores requests the data on the io scheduler and handles the reply on the
 * main thread. The reply fills scoreBeans for the adapter and keeps the response data for the pie
 * chart. The success, failure and error branches each hide the loading indicator, and
 * onDestroyView cancels a request that is still pending.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.TestScoreRecyclerViewAdapter;
import com.im.zeepson.teacher.bean.TestScoreBean;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetSearchExamClassRQ;
import com.im.zeepson.teacher.http.response.GetSearchExamClassRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 * 成绩
 */
public class TestScoreFragment extends BaseFragment {

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private HomeActivity homeActivity;
    /**
     * Replaced with a new instance on each showScores call rather than being reused.
     */
    TestScoreRecyclerViewAdapter adapter;
    ArrayList<TestScoreBean> scoreBeans = new ArrayList<>();
    private String classId;
    private String title;
    private String sportNo;
    private String year;
    private String universityId;
    /**
     * Stays null until a response of type "success" arrives; onRightTextClick checks it to choose
     * between opening the pie chart and showing a toast.
     */
    GetSearchExamClassRS.DataBean data;
    /**
     * Handle to the pending score request, kept so onDestroyView can cancel it.
     */
    private Subscription subscription;
    public TestScoreFragment() {
        // Required empty public constructor
    }
    /**
     * Sets a new layout manager and adapter over mlist each time instead of notifying an existing
     * adapter, then hides the loading indicator.
     */
    private void showScores(ArrayList<TestScoreBean> mlist) {
        recyclerView.setLayoutManager(new LinearLayoutManager(homeActivity));
        Log.e("mlist.size",String.valueOf(mlist));
        adapter = new TestScoreRecyclerViewAdapter(getContext(), mlist);
        recyclerView.setAdapter(adapter);
        homeActivity.hideLoading();
    }
    /**
     * Stores the given FragmentBundle in the fragment arguments under the key "DATA_FROME_PARENT".
     */
    public static TestScoreFragment newInstance(FragmentBundle data) {
        TestScoreFragment fragment = new TestScoreFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", data);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Builds the request from universityId, classId, sportNo and year, so onCreateView must set
     * these fields before calling it.
     */
    private void loadScores(){
        Log.e("classyear",classId+"##"+year+"##"+universityId+"##"+sportNo);
        GetSearchExamClassRQ rq = new GetSearchExamClassRQ();
        rq.setUniversityId(universityId);
        rq.setClassId(classId);
        rq.setSportNo(sportNo);
        rq.setYear(year);
        Log.e("testScoreFragment",rq.toString());
        // subscribeOn runs the request on the io scheduler, and observeOn delivers onNext and
        // onError on the main thread, where they touch views and the activity.
        subscription = HttpUtils.getInstance().getSearchExamClass(rq).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GetSearchExamClassRS>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testScoreFragment",String.valueOf(e.getMessage()));
                        homeActivity.hideLoading();
                    }

                    @Override
                    public void onNext(GetSearchExamClassRS getSearchExamClassRS) {
                        Log.e("testScoreFragment",getSearchExamClassRS.toString());
                        // Any type other than "success" leads only to a toast and hiding the
                        // loader; the list and data are left as they were.
                        if(getSearchExamClassRS.getType().equals("success")){
                            // Code "1001" calls logoutRemote(true), but the rows below are still
                            // copied and shown afterwards.
                            if(getSearchExamClassRS.getCode().equals("1001")){
                                homeActivity.logoutRemote(true);
                            }
                            List<GetSearchExamClassRS.DataBean.ListBean> list=getSearchExamClassRS.getData().getList();
                            // Kept for the pie chart, which reads its five grade counts from it.
                            data = getSearchExamClassRS.getData();
                            // Copies only the display fields of each row into TestScoreBean. The
                            // rows replace those in scoreBeans.
                            scoreBeans.clear();
                            for (int i=0;i<list.size();i++){
                                TestScoreBean bean = new TestScoreBean();
                                bean.setRealName(list.get(i).getRealName());
                                bean.setSex(list.get(i).getSex());
                                bean.setStudentNo(list.get(i).getStudentNo());
                                bean.setRealAchievement(list.get(i).getRealAchievement());
                                bean.setScore(list.get(i).getScore());
                                bean.setLevel(list.get(i).getLevel());
                                bean.setHeadUrl(list.get(i).getHeadUrl());
                                scoreBeans.add(bean);
                            }
                            // With zero rows, no adapter is set, so on a first load the list stays
                            // blank and only the hideLoading call below runs.
                            if(!scoreBeans.isEmpty()) {
                                showScores(scoreBeans);
                            }
                            homeActivity.hideLoading();
                        }else {
                            BaseApplication.showToast("没有查到数据");
                            homeActivity.hideLoading();
                        }
                    }
                });
    }
    /**
     * Uses title, so it must run after onCreateView has read it from the bundle.
     */
    private void setupTitleBar() {
        titleBarView.setTitleText(title);
        titleBarView.setRightTextVisable(true);
        titleBarView.setRightText("饼图");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                TestScoreFragment.this.getActivity().onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightTextClick() {
                // A tap before the first successful reply, or after only failed replies, shows a
                // toast instead.
                if (data!=null) {
                    HomeActivity mainActivity = (HomeActivity) getActivity();
                    Bundle args = new Bundle();
                    args.putString("mTitle", title);
                    // Passes the five grade counts as ints in a new FragmentBundle, with null as
                    // its first argument, to MPPieChartFragment.
                    args.putInt("excellent",data.getExcellent());
                    args.putInt("good",data.getGood());
                    args.putInt("pass",data.getPass());
                    args.putInt("unpass",data.getUnpass());
                    args.putInt("untest",data.getUntest());
                    mainActivity.pushFragment(MPPieChartFragment.newInstance(new FragmentBundle(null,args)));
                }else {
                    BaseApplication.showToast("没有数据,不显示饼图");
                }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is HomeActivity; any other host makes this cast throw
        // ClassCastException.
        homeActivity = (HomeActivity) getActivity();
        homeActivity.showLoading();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_score, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Bundle.get returns null for a missing key, so a missing "classId", "year", "position" or
        // "mTitle" throws NullPointerException on toString; sportNo comes from the "position" key.
        classId=fragmentBundle.getBundle().get("classId").toString();
        year = fragmentBundle.getBundle().get("year").toString();
        sportNo=fragmentBundle.getBundle().get("position").toString();
        title=fragmentBundle.getBundle().get("mTitle").toString();
        universityId = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID");
        // Once the request starts, the title bar is set up; data is still null at that point, so
        // an early pie-chart tap shows the toast.
        loadScores();
        setupTitleBar();
        return view;
    }

    @Override
    public void onDestroyView() {
        // If the request is still running, neither onNext nor onError will run after it is
        // cancelled, so the loading indicator is hidden here instead.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            homeActivity.hideLoading();
        }
        super.onDestroyView();
    }

}
