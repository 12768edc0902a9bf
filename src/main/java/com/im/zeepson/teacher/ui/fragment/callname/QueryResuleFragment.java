/*
 * Shows student query results passed in through the fragment arguments, grouped under class-name
 * headers, with the course name as the title; nothing is fetched from the network. onCreate shows
 * the activity's loading indicator. onCreateView binds the views, reads "coursename" and the
 * "mlist" parcelable list from the FragmentBundle, builds the rows, then sets up the title bar.
 * showResults turns each result into a GradeQueryBean holding name, number, sex, status, the
 * getHealUrl value and status counts. It hides the loading indicator once the adapter is set.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.QueryResultRecyclerViewAdapter;
import com.im.zeepson.teacher.bean.GradeQueryBean;
import com.im.zeepson.teacher.bean.StudentInfoQueryBean;
import com.im.zeepson.teacher.http.response.GetSearchRollStudentCountByStatusRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.RecyclerViewDivider;
import com.im.zeepson.teacher.ui.view.TitleBarView;

import java.util.ArrayList;

public class QueryResuleFragment  extends BaseFragment{

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    HomeActivity activity;
    QueryResultRecyclerViewAdapter adapter;

    /**
     * Filled from "mlist" in onCreateView; it must not be null when showResults runs, because its
     * size is read.
     */
    ArrayList<GetSearchRollStudentCountByStatusRS.DataBean.AaDataBean> students;
    /**
     * Rows for the adapter, cleared at the start of each showResults call.
     */
    private ArrayList<GradeQueryBean> gradeBeans = new ArrayList<>();

            private String courseName;

    /**
     * "1" yields 男 and any other code yields 女; a null code throws NullPointerException.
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
     * Uses the same grouping as the student list: distinct class names in first-seen order, then,
     * for each name, that many consecutive entries taken from a running offset.
     */
    private void showResults(ArrayList<GetSearchRollStudentCountByStatusRS.DataBean.AaDataBean> list) {
        ArrayList<String> cnameList = new ArrayList<>();
        gradeBeans.clear();

        for (int i = 0; i < list.size(); i++) {
            String classname = list.get(i).getCName();
            if (!cnameList.contains(classname)) {
                cnameList.add(classname);
            }
        }

        Log.e("cnameListsize",cnameList.size()+"");
        // results are taken in list order, one consecutive block per class name
        int allCourseNum = 0;
        for (int j = 0; j < cnameList.size(); j++) {
            String ccName = cnameList.get(j);
            int onlyCourseNum = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCName().equals(cnameList.get(j))) {
                    onlyCourseNum++;
                }
            }
            Log.e("aaaonlyCourseNum", onlyCourseNum + "");
            // Needs input grouped by class name. Example: [X, Y, Y] gives X at k 0; the offset
            // then becomes 1, and Y takes k 1..2.
            for (int k = allCourseNum; k < allCourseNum + onlyCourseNum; k++) {
                StudentInfoQueryBean itemBean = new StudentInfoQueryBean();
                itemBean.setName(list.get(k).getStudentName());
                itemBean.setNo(list.get(k).getStudentNo());
                itemBean.setSex(toGenderText(list.get(k).getStudentSex()));
                itemBean.setState(list.get(k).getStatus());
                itemBean.setHealUrl(list.get(k).getHealUrl());
                itemBean.setStatusCounts(list.get(k).getStatusCounts());

                GradeQueryBean grade = new GradeQueryBean(ccName, itemBean);
                gradeBeans.add(grade);
            }
            allCourseNum += onlyCourseNum;
            Log.e("aaaallCoursenum", allCourseNum + "");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(getContext(), R.color.divider)));

        // Each call builds a new adapter from the rebuilt rows, using the name_list_query_normal
        // row layout.
        adapter = new QueryResultRecyclerViewAdapter(getContext(),gradeBeans,R.layout.name_list_query_normal);

        recyclerView.setAdapter(adapter);

        // Hides the loading indicator shown in onCreate; if building the rows throws first, it
        // stays up.
        activity.hideLoading();
    }

    public static QueryResuleFragment newInstance(FragmentBundle fragmentBundle) {
        QueryResuleFragment fragment = new QueryResuleFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No request is made; the list taken from the arguments is shown directly.
     */
    private void loadResults() {
        showResults(students);
    }

    /**
     * The title is the course name from the arguments, so courseName must be read first; only the
     * back action does anything.
     */
    private void initTitleBar() {
        titleBarView.setTitleText(courseName);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        activity.showLoading();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_resule, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = fragmentBundle.getBundle();
        courseName = bundle.getString("coursename");
        students = bundle.getParcelableArrayList("mlist");
        // Runs before initTitleBar; both need the bound views, and initTitleBar needs courseName
        // set above.
        loadResults();
        initTitleBar();

        return view;
    }
}
