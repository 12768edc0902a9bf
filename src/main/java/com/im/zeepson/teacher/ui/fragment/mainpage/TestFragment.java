/*
 * Shows a fixed grid of nine test images, three per row, and opens a TestQueryFragment for the
 * tapped image. onCreateView inflates the layout, binds the views, sets up the title bar and then
 * builds the list and adapter. A click passes the item's position as a string inside a
 * FragmentBundle to HomeActivity.pushFragment.
 */
package com.im.zeepson.teacher.ui.fragment.mainpage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.TestRecyclerViewAdapter;
import com.im.zeepson.teacher.bean.TestIndexBean;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.fragment.test.TestQueryFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends BaseFragment {

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<TestIndexBean> beanList;

    /**
     * Stores the given FragmentBundle as a parcelable argument under the key DATA_FROME_PARENT;
     * nothing in this class reads it back.
     */
    public static TestFragment newInstance(FragmentBundle fragmentBundle) {
        TestFragment fragment = new TestFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    HomeActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        // Binding has to come before initTitleBar and initData because both use the bound
        // titleBarView and recyclerView. The returned unbinder goes into the inherited field so
        // the bindings can be released later.
        unbinder = ButterKnife.bind(this, view);
        activity = (HomeActivity) getActivity();

        initTitleBar();
        initData();
        return view;
    }

    TestRecyclerViewAdapter adapter;
    /**
     * Rebuilds the list on every call. The order of the adds fixes what each position shows; for
     * example, position 1 holds test004, not test002.
     */
    private void initData() {
        beanList = new ArrayList<>();
        TestIndexBean bean = new TestIndexBean();
        bean.setImageId(R.drawable.test001);
        beanList.add(bean);
        TestIndexBean bean1 = new TestIndexBean();
        bean1.setImageId(R.drawable.test004);
        beanList.add(bean1);
        TestIndexBean bean2 = new TestIndexBean();
        bean2.setImageId(R.drawable.test002);
        beanList.add(bean2);
        TestIndexBean bean3 = new TestIndexBean();
        bean3.setImageId(R.drawable.test003);
        beanList.add(bean3);
        TestIndexBean bean4 = new TestIndexBean();
        bean4.setImageId(R.drawable.test005);
        beanList.add(bean4);
        TestIndexBean bean5 = new TestIndexBean();
        bean5.setImageId(R.drawable.test006);
        beanList.add(bean5);
        TestIndexBean bean6 = new TestIndexBean();
        bean6.setImageId(R.drawable.test007);
        beanList.add(bean6);
        TestIndexBean bean7 = new TestIndexBean();
        bean7.setImageId(R.drawable.test008);
        beanList.add(bean7);
        TestIndexBean bean8 = new TestIndexBean();
        bean8.setImageId(R.drawable.test009);
        beanList.add(bean8);


        // Three columns for nine items gives three full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new TestRecyclerViewAdapter(beanList);
        adapter.setListener(new TestRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions are zero-based, so tapping the third image sends the string "2" under
                // the key position. The first FragmentBundle argument is null.
                HomeActivity homeActivity = (HomeActivity) getActivity();
                Bundle bundle = new Bundle();
                bundle.putString("position", String.valueOf(position));
                homeActivity.pushFragment(TestQueryFragment.newInstance(new FragmentBundle(null,bundle)));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initTitleBar() {
        // Hides the left title-bar button and sets a fixed title text.
        titleBarView.setLeftBtnVisable(false);
        titleBarView.setTitleText("体测");
    }
}
