/*
 * Shows the students handed over by a parent screen, each row labelled with a course name.
 * onCreate reads the list "mStudentList" from the inherited fragmentBundle. onCreateView binds the
 * views, sets up the title bar and calls showStudents. showStudents turns the students into
 * GradeBean rows that pair a course name with a StudentInfoBean, then gives them to
 * StudentListRecyclerviewAdapter in a vertical list with dividers.
 */
package com.im.zeepson.teacher.ui.fragment.course;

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
import com.im.zeepson.teacher.adapter.StudentListRecyclerviewAdapter;
import com.im.zeepson.teacher.bean.GradeBean;
import com.im.zeepson.teacher.bean.StudentInfoBean;
import com.im.zeepson.teacher.bean.StudentListBean;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.RecyclerViewDivider;
import com.im.zeepson.teacher.ui.view.TitleBarView;

import java.util.ArrayList;

public class CheckStudentInfoFragment extends BaseFragment {

    StudentListRecyclerviewAdapter studentAdapter;
    /**
     * Rebuilt from scratch on each showStudents call and shared with the adapter.
     */
    ArrayList<GradeBean> gradeList = new ArrayList<>();
    ArrayList<StudentListBean> studentList;

    /**
     * Only "1" gives the first label. Any other value, including an empty string, gives the
     * second, and a null value throws NullPointerException.
     */
    private String toSexText(String sex){
        return sex.equals("1") ? "男" : "女";
    }

    private void showStudents(ArrayList<StudentListBean> studentsList){
                gradeList.clear();

                // The first pass collects the distinct course names in the order they first
                // appear.
                ArrayList<String> cnameList = new ArrayList<>();
                for (int i = 0; i < studentsList.size(); i++) {
                    String cname = studentsList.get(i).getcName();
                    if (!cnameList.contains(cname)) {
                        cnameList.add(cname);
                    }
                }
                Log.e("cnameListsize", "" + cnameList.size());
                // Running offset where the current course's group of students starts in
                // studentsList.
                int allCoursenum = 0;
                for (int i = 0; i < cnameList.size(); i++) {
                    String courseName = cnameList.get(i);
                    int onlyCourseNum = 0;
                    for (int c = 0; c < studentsList.size(); c++) {
                        if (studentsList.get(c).getcName().equals(cnameList.get(i))) {
                            onlyCourseNum++;
                        }
                    }
                    Log.e("aaaonlyCourseNum", "" + onlyCourseNum);
                    // Rows are taken from consecutive positions after the offset, so row labels
                    // match each student's own cName only when equal names are adjacent in the
                    // input. For example, names A,A,B give counts 2 and 1, so rows 0–1 get A and
                    // row 2 gets B.
                    for (int k = allCoursenum; k < allCoursenum + onlyCourseNum; k++) {
                        StudentInfoBean studentInfoBean = new StudentInfoBean();
                        studentInfoBean.setName(studentsList.get(k).getRealName());
                        studentInfoBean.setNo(studentsList.get(k).getStudentNo());
                        studentInfoBean.setSex(toSexText(studentsList.get(k).getSex()));
                        studentInfoBean.setHealUrl(studentsList.get(k).getHealUrl());
                        GradeBean gradeBean = new GradeBean(courseName, studentInfoBean);
                        gradeList.add(gradeBean);
                    }
                    // Advances the offset past the group just added, so the next course starts
                    // where this one ended.
                    allCoursenum += onlyCourseNum;
                    Log.e("aaaallCoursenum", "" + allCoursenum);

        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        studentAdapter = new StudentListRecyclerviewAdapter(getContext(), gradeList);
        // Adds a divider 1 unit thick between vertical rows, with its colour taken from the
        // divider resource.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(getContext(), R.color.divider)));
        mRecyclerView.setAdapter(studentAdapter);
    }

    public static CheckStudentInfoFragment newInstance(FragmentBundle fragmentBundle) {
        CheckStudentInfoFragment fragment = new CheckStudentInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private void initTitleBar() {
        titleBarView.setTitleText("学生信息");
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
        // If this list is null, showStudents throws on its first size call.
        studentList = fragmentBundle.getBundle().getParcelableArrayList("mStudentList");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_student_info, container, false);
        // Must run before showStudents, which uses mRecyclerView.
        unbinder = ButterKnife.bind(this,view);
        initTitleBar();
        showStudents(studentList);

        return view;
    }
}
