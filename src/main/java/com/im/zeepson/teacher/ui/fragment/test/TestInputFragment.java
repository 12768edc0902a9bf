/*
 * Loads the student list for one class, year and sport and shows it under two segment tabs.
 * onCreate copies classId, year, position (kept as sportNo) and mTitle from the fragment's bundle.
 * onCreateView binds the views, starts requestExamClasses and sets up the title bar. The request
 * runs on an IO thread and answers on the main thread, where a "success" response with at least
 * one student leads to setupTabs, which hands the same list to a VerticalFragment and a
 * HorizontalFragment. The live subscription is kept so onDestroyView can cancel it and hide the
 * loading indicator.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetSearchExamClassRQ;
import com.im.zeepson.teacher.http.response.GetSearchExamClassRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 成绩录入fragment
 */

public class TestInputFragment extends BaseFragment{


    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.segment_tab)
    SegmentTabLayout segmentTabLayout;


    private String TAG30 = TestInputFragment.class.getSimpleName();
    /**
     * Host activity, cast in onCreate and used to show and hide the loading indicator, so this
     * fragment must be hosted by a HomeActivity.
     */
    private HomeActivity activity;

    /**
     * Tab labels in the same order as the fragments added in setupTabs: index 0 shows
     * VerticalFragment and index 1 shows HorizontalFragment.
     */
    private String[] tabTitles = {"纵向", "横向"};
    private String classId;
    private String year;
    private String sportNo;
    private String title;
    /**
     * Students from the last successful response, passed to both tabs as one parcelable list.
     */
    private List<GetSearchExamClassRS.DataBean.ListBean> studentList;
    /**
     * Held so onDestroyView can cancel a request that is still in flight.
     */
    private Subscription subscription;

    /**
     * Stores the caller's FragmentBundle under DATA_FROME_PARENT; the bundle inside must carry
     * classId, year, position and mTitle, because onCreate calls toString on each of them.
     */
    public static TestInputFragment newInstance(FragmentBundle fragmentBundle) {
        TestInputFragment fragment = new TestInputFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * handleResult and onError hide the loading shown here; if the view is destroyed first,
     * onDestroyView hides it instead.
     */
    private void requestExamClasses() {
        activity.showLoading();

        GetSearchExamClassRQ getSearchExamClassRQ = new GetSearchExamClassRQ();
        getSearchExamClassRQ.setClassId(classId);
        getSearchExamClassRQ.setSportNo(sportNo);
        // The university id comes from the HISS_SPORTS_TEST_SETTINGS preferences, the same store
        // TestQueryFragment reads it from.
        getSearchExamClassRQ.setUniversityId(SharedPrefsUtils.getString(getContext(),"HISS_SPORTS_TEST_SETTINGS","KEY_UNIVERSITY_ID"));
        getSearchExamClassRQ.setYear(year);

        Log.e(TAG30, getSearchExamClassRQ.toString());

        // subscribeOn acts on the source wherever it stands in the chain, so the call runs on
        // Schedulers.io() while observeOn delivers results on the main thread, where views and
        // Toast may be touched.
        subscription = HttpUtils.getInstance().getSearchExamClassTest(getSearchExamClassRQ)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GetSearchExamClassRS>() {
                    private void handleResult(GetSearchExamClassRS getSearchExamClassRS) {
                        Log.e(TAG30, getSearchExamClassRS.toString());
                        if (getSearchExamClassRS.getType().toString().equals("success")) {
                            studentList = getSearchExamClassRS.getData().getList();
                            // An empty list leaves the tab layout without data, so no child
                            // fragment is shown; loading is still hidden below.
                            if (studentList.size() > 0) {
                                setupTabs();
                            }
                        } else {
                            // Any type other than success shows the server's message instead of
                            // building tabs.
                            Toast.makeText(getContext(), getSearchExamClassRS.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        activity.hideLoading();
                    }
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into text, so Log.e never receives
                        // null.
                        Log.e(TAG30, String.valueOf(e.getMessage()));
                        // An error only logs and hides loading; the user sees no message and no
                        // tabs.
                        activity.hideLoading();
                    }
                    @Override
                    public void onNext(GetSearchExamClassRS getSearchExamClassRS) {
                        handleResult(getSearchExamClassRS);
                    }
                });
    }


    /**
     * Both tab fragments get one shared FragmentBundle holding year, sportNo and the student list;
     * classId is not passed on.
     */
    private void setupTabs() {
        ArrayList<Fragment> tabFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("year",year);
        bundle.putString("sportNo",sportNo);
        // The raw cast requires the response list to be an ArrayList; any other List
        // implementation would throw ClassCastException here.
        bundle.putParcelableArrayList("studentList", (ArrayList) studentList);

        FragmentBundle fragmentBundle = new FragmentBundle(null, bundle);

        VerticalFragment fragment1 = VerticalFragment.newInstance(fragmentBundle);
        HorizontalFragment fragment2 = HorizontalFragment.newInstance(fragmentBundle);

        tabFragments.add(fragment1);
        tabFragments.add(fragment2);

        // SegmentTabLayout places the two fragments in the fl_change container through the
        // activity and switches between them as tabs are chosen.
        segmentTabLayout.setTabData(tabTitles, getActivity(), R.id.fl_change, tabFragments);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The null check covers a tab event that arrives after unbinding has cleared the
                // field.
                if (segmentTabLayout != null)
                    segmentTabLayout.notifyDataSetChanged();

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    private void setupTitleBar() {
        titleBarView.setTitleText(title);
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

            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is not a HomeActivity.
        activity = (HomeActivity) getActivity();

        // Each of the four keys below must be present: get returns null for a missing key, and
        // toString then throws.
        Bundle bundle = fragmentBundle.getBundle();

        classId = bundle.get("classId").toString();
        year = bundle.get("year").toString();
        // The sport number arrives under the key position, the same sport index TestQueryFragment
        // uses to choose its title.
        sportNo = bundle.get("position").toString();
        title = bundle.get("mTitle").toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_test_input, container, false);
        // Binding must come first, because setupTitleBar and the later tab setup use titleBarView
        // and segmentTabLayout.
        unbinder = ButterKnife.bind(this, v);

        requestExamClasses();
        setupTitleBar();
        return v;
    }

    @Override
    public void onDestroyView() {
        // A subscription that has already delivered its result is unsubscribed, so this branch
        // runs only for a request still in flight; its callbacks will then never hide loading, so
        // it is hidden here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            activity.hideLoading();
        }
        super.onDestroyView();
    }

}
