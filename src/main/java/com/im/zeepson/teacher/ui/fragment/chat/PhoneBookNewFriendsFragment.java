/*
 * Shows the current user's stored friend and group requests, newest first, in a list and opens a
 * personal-info screen when a row is tapped. onCreate reads the requests from the local database
 * into friendRequests. onCreateView binds the views, builds the adapter over that same list and
 * registers the tap handler. Because loadFriendRequests refills that list in place, the static
 * refresh hook can reload it and notify the adapter. refresh reaches the live fragment through a
 * static field that is set in onCreateView and cleared in onDestroy. The screen a tap opens
 * depends on whether the record has a group id, on its type code and on its accepted code.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.DbFriendRequestModel;
import cn.com.evlario.www.multilib.db.DbFriendRequestModelDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.FriendRequestAdapter;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookNewFriendsFragment extends BaseFragment {

    /**
     * Tag used for this class's error-level log lines.
     */
    private static final String TAG = PhoneBookNewFriendsFragment.class.getSimpleName();

    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;

    @BindView(R.id.id_new_friend_list)
    ListView listView;

    FriendRequestAdapter adapter;

    /**
     * Single list object shared with the adapter. loadFriendRequests clears and refills it rather
     * than reassigning it, and row positions index into it directly.
     */
    List<DbFriendRequestModel> friendRequests = new ArrayList<>();
    HomeActivity homeActivity;
    /**
     * The fragment whose view was most recently created, or null after onDestroy, in which case
     * refresh does nothing.
     */
    private static PhoneBookNewFriendsFragment instance;

    /**
     * Stores the caller's FragmentBundle under the "DATA_FROME_PARENT" argument key. This class
     * does not read that key itself.
     */
    public static PhoneBookNewFriendsFragment newInstance(FragmentBundle fragmentBundle) {
        PhoneBookNewFriendsFragment fragment = new PhoneBookNewFriendsFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static hook for other code to reload requests from the database and redraw the list. Any
     * exception, such as a failing query, is printed rather than thrown to the caller.
     */
    public static void refresh() {
        try {
            if (instance != null) {
                instance.loadFriendRequests();
                // Needed after the list is refilled, because the adapter is not told about
                // in-place changes otherwise.
                instance.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back delegates to the activity's back handling, and the title bar's option button is hidden.
     */
    private void initTitleBar() {
        titleBar.titleView.setText("新朋友");
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleBar.hideOption();
    }

    private void initListView() {
        Log.e("htp", "beans.size:" + friendRequests.size());
        // friendRequests is already filled here, since onCreate runs before onCreateView.
        adapter = new FriendRequestAdapter(getActivity(), friendRequests);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position maps straight to friendRequests, which is ordered like the rows. A
                    // null type or accepted value throws on equals, is caught below, and the tap
                    // does nothing.
                    DbFriendRequestModel friendRequestModel = friendRequests.get(position);
                    // A non-empty group id selects the group branch; otherwise the record is
                    // treated as a personal friend request using its own id.
                    if (!TextUtils.isEmpty(friendRequestModel.getGroupId())) {
                        //群通知
                        if (friendRequestModel.getType().equals("3")) {
                            // Accepted codes "11" and "12" both open the applicant's plain
                            // profile. Any other code opens the profile in accept-or-refuse mode.
                            if (friendRequestModel.getAccepted().equals("11")) {
                                //群友详情
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_SCANN_RESULT_ID", friendRequestModel.getGroupApplyPersonId());
                                HomeActivity.getInstance().pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                            } else if(friendRequestModel.getAccepted().equals("12")) {
                                //群友详情
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_SCANN_RESULT_ID", friendRequestModel.getGroupApplyPersonId());
                                HomeActivity.getInstance().pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                            } else {
                                //接受或拒绝群请求
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_SCANN_RESULT_ID", friendRequestModel.getGroupApplyPersonId());
                                bundle.putString("KEY_PURPOSE", "PURPOSE_GROUP_ACCEPT_REFUSE");
                                // The whole record is passed along so the next screen has the
                                // group application details, not just the applicant id.
                                bundle.putParcelable("KEY_APPLY_GROUP_MODEL_BEAN",friendRequestModel);
                                homeActivity.pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                            }
                        } else if (friendRequestModel.getType().equals("2")) {
                            // nothing to do
                        } else {
                            Log.e(TAG, "DbFriendRequestModel type类型有误");
                        }
                    } else {
                        if (friendRequestModel.getType().equals("1")) {
                            if(friendRequestModel.getAccepted().equals("11")){
                                Bundle bundle = new Bundle();
                                // In the friend branch the profile id is the record's own id, not
                                // a group applicant id.
                                bundle.putString("KEY_SCANN_RESULT_ID", friendRequestModel.getId());
                                HomeActivity.getInstance().pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                            } else if(friendRequestModel.getAccepted().equals("12")){
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_SCANN_RESULT_ID", friendRequestModel.getId());
                                HomeActivity.getInstance().pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                            } else {
                                //接受或拒绝好友请求
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_SCANN_RESULT_ID", friendRequestModel.getId());
                                // Unlike the group case, only the id and purpose are passed,
                                // without the record.
                                bundle.putString("KEY_PURPOSE", "PURPOSE_FRIEND_ACCEPT_REFUSE");
                                homeActivity.pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                            }
                        } else if (friendRequestModel.getType().equals("2")) {
                            // nothing to do
                        } else {
                            Log.e(TAG, "DbFriendRequestModel type类型有误");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps only rows whose LoginUserId equals the current member id, sorted by RequestTime
     * descending. For example, rows with times 10, 30 and 20 load as 30, 20, 10. Rows for other
     * logged-in users stay in the table but are not shown.
     */
    void loadFriendRequests() {
        List<DbFriendRequestModel> list = HissDbManager.getDaoSession(BaseApplication.context).getDbFriendRequestModelDao().queryBuilder().
                where(DbFriendRequestModelDao.Properties.LoginUserId.eq(BaseApplication.getMemberId())).orderDesc(DbFriendRequestModelDao.Properties.RequestTime).list();
        friendRequests.clear();
        friendRequests.addAll(list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the view exists so that initListView can show data at once.
        loadFriendRequests();
        Log.e(TAG, "好友请求的总个数：list.size() = " + friendRequests.size());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_new_friends, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Set only once the view and adapter are about to exist, so refresh never runs against a
        // fragment without a list.
        instance = this;
        // Assumes the host is HomeActivity; any other host throws ClassCastException here.
        homeActivity = (HomeActivity) getActivity();
        // Both init calls use the bound views, so they must come after ButterKnife.bind.
        initTitleBar();
        initListView();
        return v;
    }

    @Override
    public void onDestroy() {
        // Cleared so that refresh becomes a no-op and the static field no longer holds a destroyed
        // fragment.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
