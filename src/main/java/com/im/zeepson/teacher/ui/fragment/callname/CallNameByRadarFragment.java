/*
 * Screen with a title bar reading "雷达点名" whose only active control is the back button. newInstance
 * stores the given FragmentBundle in the arguments, and onCreateView inflates the layout, binds
 * titleBarView with ButterKnife and then sets up the title bar.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class CallNameByRadarFragment extends BaseFragment {
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;

    /**
     * Puts param into the arguments as a Parcelable under the key "DATA_FROME_PARENT".
     */
    public static CallNameByRadarFragment newInstance(FragmentBundle param) {
        CallNameByRadarFragment fragment = new CallNameByRadarFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after ButterKnife.bind, since titleBarView is null until then. Back delegates to
     * the activity's onBackPressed; both right-side clicks do nothing.
     */
    private void setupTitleBar(){
        titleBarView.setTitleText("雷达点名");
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
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_callname_by_radar, container, false);
        // Stores the returned Unbinder in the unbinder field inherited from BaseFragment.
        unbinder = ButterKnife.bind(this,view);
        setupTitleBar();
        return view;
    }
}
