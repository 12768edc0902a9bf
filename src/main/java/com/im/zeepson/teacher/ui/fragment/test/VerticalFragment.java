/*
 * Lists students for vertical entry of test results, with swipe-to-refresh and live updates.
 * onCreate reads the year, sport number and student list from the fragment bundle and subscribes
 * to IndexBean events on RxBus. Each event writes a result and level into studentList at the
 * event's index. The change reaches the screen when studentList is copied into students, the list
 * the adapter was built with, and notifyDataSetChanged is called. onDestroy drops the event
 * subscription.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.TestInputRecyclerviewAdapter;
import com.im.zeepson.teacher.bean.IndexBean;
import com.im.zeepson.teacher.http.response.GetSearchExamClassRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 竖向录入测试成绩的界面
 */
public class VerticalFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Subscription indexSubscription;
    public VerticalFragment() {
    }

    private TestInputRecyclerviewAdapter adapter;

    private String year,sportNo;

    /**
     * Source list taken from the bundle; events edit its rows directly.
     */
    private List<GetSearchExamClassRS.DataBean.ListBean> studentList;
    /**
     * List handed to the adapter; it only changes through refreshStudents.
     */
    ArrayList<GetSearchExamClassRS.DataBean.ListBean> students = new ArrayList<>();

    public static VerticalFragment newInstance(FragmentBundle data) {
        VerticalFragment fragment = new VerticalFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears students and copies every row of studentList into it, so a list of 30 rows always
     * leaves exactly 30, never 60; a null studentList would throw NullPointerException here.
     */
    private void refreshStudents() {
        if (students.size() > 0) {
            students.clear();
        }

        if (studentList.size() > 0) {
            students.addAll(studentList);
        }
    }
    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives the host cast to HomeActivity, the students list, and the year and
        // sport number read in onCreate.
        adapter = new TestInputRecyclerviewAdapter((HomeActivity) getActivity(), getContext(),students,year,sportNo);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStudents();
                adapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        year = fragmentBundle.getBundle().getString("year");
        sportNo = fragmentBundle.getBundle().getString("sportNo");
        studentList = fragmentBundle.getBundle().getParcelableArrayList("studentList");
        indexSubscription = RxBus.getInstance()
                .toObservable(IndexBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<IndexBean>() {
                    @Override
                    public void call(IndexBean item) {
                        // item.getIndex() must be a valid position in studentList, or get throws
                        // IndexOutOfBoundsException.
                        studentList.get(item.getIndex()).setRealAchievement(item.getValue());
                        studentList.get(item.getIndex()).setLevel(item.getLevel());
                        // Copy first, then notify, so the adapter redraws from the updated rows.
                        refreshStudents();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vertical, container, false);
        ButterKnife.bind(this, view);
        refreshStudents();
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // indexSubscription is always assigned in onCreate, so only its unsubscribed state needs
        // checking.
        if (!indexSubscription.isUnsubscribed()) {
            indexSubscription.unsubscribe();
        }
    }
}
