/*
 * Shows a horizontally paged list of students, one page per student, and keeps those pages in step
 * with score updates. newInstance wraps a FragmentBundle in the arguments, and onCreate reads
 * year, sportNo and the student list from the inherited fragmentBundle. onCreate also subscribes
 * to IndexBean events on RxBus. onCreateView binds the ViewPager, builds one
 * TestHorizontalViewPagerFrag per student and attaches a FragAdapter that shares the same
 * fragments list. When an event arrives, the student at the event's index is updated, every page
 * is rebuilt and the adapter is told to refresh. The subscription lives from onCreate until
 * onDestroy.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.IndexBean;
import com.im.zeepson.teacher.http.response.GetSearchExamClassRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HorizontalFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private String year;
    private String sportNo;
    /**
     * Read from the arguments in onCreate and changed in place by the RxBus callback, so an
     * IndexBean index is a position in this list.
     */
    private List<GetSearchExamClassRS.DataBean.ListBean> students;
    /**
     * The adapter keeps a reference to this same list, so createFragments refills it in place
     * instead of replacing it.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private Subscription subscription;
    private FragAdapter adapter;

    public static HorizontalFragment newInstance(FragmentBundle data){
        HorizontalFragment fragment = new HorizontalFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT",data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after createFragments and after ButterKnife has bound mViewPager; the adapter reads
     * its count and pages straight from the shared list.
     */
    private void initAdapter() {
        adapter = new FragAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
    }

    /**
     * Rebuilds every page from the current students: each fragment gets its own bundle holding
     * that student, year, sportNo and its index. For example, three students give pages at
     * positions 0, 1 and 2.
     */
    private void createFragments() {
        if(fragments.size()>0){
            fragments.clear();
        }
        for(int i = 0;i < students.size(); i++){
            Bundle bundle = new Bundle();
            bundle.putParcelable("studentInfo", students.get(i));
            bundle.putString("year", year);
            bundle.putString("sportNo", sportNo);
            bundle.putInt("position",i);

            FragmentBundle data = new FragmentBundle(null,bundle);

            TestHorizontalViewPagerFrag fragment = TestHorizontalViewPagerFrag.newInstance(data);
            fragments.add(fragment);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        year = fragmentBundle.getBundle().getString("year");
        sportNo = fragmentBundle.getBundle().getString("sportNo");
        students = fragmentBundle.getBundle().getParcelableArrayList("studentList");

        //订阅成绩更新事件
        subscription = RxBus.getInstance().toObservable(IndexBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Action1<IndexBean>() {
                    @Override
                    public void call(IndexBean indexBean) {
                        // The event's index picks the student, whose achievement and level are
                        // overwritten before all pages are recreated so that the changed page
                        // shows the new values. An index of 2 updates students.get(2).
                        students.get(indexBean.getIndex()).setRealAchievement(indexBean.getValue());
                        students.get(indexBean.getIndex()).setLevel(indexBean.getLevel());
                        createFragments();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horizontal,container,false);
        ButterKnife.bind(this,view);

        // Pages are built before the adapter is created, so the pager's first getCount already
        // sees one page per student.
        createFragments();
        initAdapter();
        return view;
    }

    public class FragAdapter extends FragmentStatePagerAdapter{
        private List<Fragment> fragments;
        public FragAdapter(FragmentManager fm, List<Fragment> fragments){
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Returning POSITION_NONE makes the pager drop and re-request every page on
         * notifyDataSetChanged, which is needed because createFragments puts new fragment
         * instances into the list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus events reaching this fragment after it is destroyed; the check skips a
        // subscription that has already ended.
        if(!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
