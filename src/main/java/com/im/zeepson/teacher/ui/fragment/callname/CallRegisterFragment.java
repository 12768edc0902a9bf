/*
 * Shows two tabs, "点名" and "补签", that switch between a CallFragment and a RegisterFragment in the
 * fl_change container. It takes scheduleId from the inherited fragmentBundle and writes it to
 * shared preferences under "scheduleId" before the child fragments are created. Each tab selection
 * posts a fresh CallRegisterFragment object on RxBus as a signal that the tab changed.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.RxBus;
import com.im.zeepson.teacher.util.SharedPrefsUtil;

import java.util.ArrayList;

public class CallRegisterFragment extends BaseFragment {

    @BindView(R.id.segment_tab)
    SegmentTabLayout segmentTabLayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private String[] tabTitles = {"点名", "补签"};
    private String scheduleId;


    /**
     * Places the given FragmentBundle in the arguments under "DATA_FROME_PARENT", the same key
     * that CallNameQueayFragment uses.
     */
    public static CallRegisterFragment newInstance(FragmentBundle fragmentData) {
        CallRegisterFragment fragment = new CallRegisterFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentData);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_register, container, false);
        unbinder = ButterKnife.bind(this, view);

        //获取scheduleId
        scheduleId = (String) fragmentBundle.getBundle().get("scheduleId");
        // Runs after scheduleId has been read from fragmentBundle, which the initViews setup
        // relies on.
        initViews();
        return view;
    }

    private void initViews() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        // Written before the child fragments are built, so it is already in preferences when they
        // start.
        SharedPrefsUtil.putString(getContext(), "scheduleId", scheduleId);
        CallFragment callFragment = new CallFragment();
        RegisterFragment registerFragment = new RegisterFragment();
        mFragments.add(callFragment);
        mFragments.add(registerFragment);
        // The tab titles and the fragment list must have the same length and order, since tab i
        // shows mFragments entry i.
        segmentTabLayout.setTabData(tabTitles, getActivity(), R.id.fl_change, mFragments);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The null check covers selection callbacks that arrive after the view has been
                // unbound. The RxBus post that follows carries a new, unattached fragment
                // instance, used only as an event object.
                if (segmentTabLayout != null) {
                    segmentTabLayout.notifyDataSetChanged();
                }
                //点击切换后使用rxBus传递消息
                RxBus.getInstance().post(new CallRegisterFragment());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The back arrow goes through the activity's normal back handling.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }
}
