/*
 * Shows a member-selection screen titled "选择成员" with a back button and no title-bar option.
 * onCreate keeps a typed reference to parentFragment only when it is a
 * PhoneBookTagManagementFragment. onCreateView then binds the title bar, records the host
 * HomeActivity, sets up the bar, and calls initViews.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;

import java.util.ArrayList;

public class PersonalTagFragment extends BaseFragment {
    private static final String TAG = PersonalTagFragment.class.getSimpleName();

    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;

    /**
     * Stays null unless parentFragment is a PhoneBookTagManagementFragment, so any use must check
     * for null.
     */
    PhoneBookTagManagementFragment tagManagementFragment;

    HomeActivity activity;

    private ArrayList<DbGetFriends> selectedFriends = new ArrayList<>();
    private ArrayList<String> selectedMemberIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(parentFragment instanceof PhoneBookTagManagementFragment){
            tagManagementFragment = (PhoneBookTagManagementFragment) parentFragment;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_tag, container, false);
        // Binding must precede setupTitleBar, which dereferences titleBar.
        unbinder = ButterKnife.bind(this, view);
        // Assumes the host is HomeActivity; any other host throws ClassCastException.
        activity = (HomeActivity) getActivity();
        setupTitleBar();
        initViews();
        return view;
    }


    private void setupTitleBar() {
        titleBar.titleView.setText("选择成员");
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleBar.hideOption();
    }

    private void initViews() {

    }

}
