/*
 * Shows the signed-in user's friends, read from the local database, sorted by first letter and
 * optionally narrowed by a search keyword, in a RecyclerView with a letter side bar that jumps to
 * the first friend under a letter. A static reference to the live fragment is set in onCreateView
 * and cleared in onDestroy, so other code can call refreshContacts or refreshBadge to reload the
 * list or the new-friend badge. The adapter holds the same friends list object, so loadFriends
 * refills that list in place and notifyDataSetChanged makes the change visible. Tapping a friend
 * or one of the three menu rows pushes a screen onto HomeActivity; the new-friend row also clears
 * a stored flag and pending friend and group notifications.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.common.HissNotificationType;
import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.db.DbGetFriendsDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.hissviews.HissSearchBar;
import cn.com.evlario.www.multilib.utils.TextViewUtils;
import cn.com.evlario.www.multilib.utils.NotificationUtils;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.FriendsRecyclerViewAdapter;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class PhoneBookFragment extends BaseFragment {
    private final static String TAG20 = PhoneBookFragment.class.getSimpleName();

    @BindView(R.id.id_chat_main_search_bar)
    HissSearchBar searchBar;
    @BindView(R.id.id_phone_book_new_friend_lo)
    LinearLayout llNewFriend;
    @BindView(R.id.id_phone_book_group_chat_lo)
    LinearLayout llGroupChat;
    @BindView(R.id.id_phone_book_tag_management_lo)
    LinearLayout llTagManagement;
    @BindView(R.id.id_phone_book_new_friend_icon)
    TextView llNewFriendIcon;
    @BindView(R.id.id_phone_book_group_chat_icon)
    TextView llGroupChatIcon;
    @BindView(R.id.id_phone_book_tag_management_icon)
    TextView llTagManagementIcon;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    @BindView(R.id.id_login_contacts)
    RecyclerView rvContacts;

    /**
     * Handed by reference to the adapter in initRecyclerView; loadFriends clears and refills this
     * same object rather than replacing it, so the adapter and the side bar see the new rows.
     */
    private ArrayList<DbGetFriends> friends = new ArrayList<>();
    HomeActivity homeActivity;
    FriendsRecyclerViewAdapter adapter;
    /**
     * Empty means no filtering; set from the search bar text on search and reset to empty on
     * cancel.
     */
    private String keyword = "";
    /**
     * The badge most recently bound by updateBadge; kept so a later call can hide it.
     */
    private Badge newFriendBadge;

    /**
     * The fragment whose view currently exists; the static refresh methods act on it and do
     * nothing while it is null.
     */
    private static PhoneBookFragment instance;

    /**
     * Returns the input list itself when the keyword is empty; otherwise a new list of the friends
     * whose real name contains the keyword as a case-sensitive substring, in the input order.
     * Example: keyword "Li" keeps "Li Wei" and drops "li ming".
     */
    private List<DbGetFriends> filterByKeyword(List<DbGetFriends> target) {
        if (!TextUtils.isEmpty(keyword)) {
            List<DbGetFriends> rs = new ArrayList<>();
            for (DbGetFriends v : target) {
                String name = v.getRealName();
                if (name.contains(keyword)) {
                    rs.add(v);
                }
            }
            return rs;
        } else {
            return target;
        }
    }

    /**
     * A negative badge number makes QBadgeView draw a plain dot with no count; updateBadge hides
     * it again by setting the number to 0.
     */
    private void styleBadge(Badge badge) {
        badge.setBadgeBackgroundColor(Color.parseColor("#AC262D"))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(20.0f, 20.0f, true)
                .setBadgeNumber(-1);
    }

    /**
     * Stores the given bundle as the fragment arguments under the same key the group chat fragment
     * uses.
     */
    public static PhoneBookFragment newInstance(FragmentBundle fragmentBundle) {
        PhoneBookFragment fragment = new PhoneBookFragment();

        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Re-queries the database with the current keyword, then notifies the adapter; any exception
     * is printed rather than thrown to the caller.
     */
    public static void refreshContacts() {
        try {
            if (instance != null) {
                instance.loadFriends();
                instance.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the new-friend flag for the live fragment; does nothing when no view is showing.
     */
    public static void refreshBadge() {
        try {
            if (instance != null) {
                instance.updateBadge();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both search and cancel go through the static refreshContacts, which acts on the live
     * instance, so the list reloads with the new keyword.
     */
    private void initSearchBar() {
        searchBar.setOnSearchAction(new HissSearchBar.OnSearchActionListener() {
            @Override
            public void onSearch() {
                keyword = searchBar.getEditText().getText().toString();
                refreshContacts();
            }

            @Override
            public void onCancel() {
                keyword = "";
                refreshContacts();
            }

            @Override
            public void onFocusGained() {

            }

            @Override
            public void onFocusLost() {

            }
        });
        searchBar.setHintText("搜索");
    }

    /**
     * Keeps the friends object identity (only creates one if null) because the adapter was built
     * around it.
     */
    private void loadFriends() {
        if (friends == null) {
            friends = new ArrayList<>();
        } else {
            friends.clear();
        }
        // Only rows whose LoginUserId matches the current member are read, in ascending
        // FirstLetter order; the side bar depends on this order to find the start of each letter
        // group.
        List<DbGetFriends> dbFriends = HissDbManager.getDaoSession(BaseApplication.context).getDbGetFriendsDao().queryBuilder().where(DbGetFriendsDao.Properties.LoginUserId.eq(BaseApplication.getMemberId())).orderAsc(DbGetFriendsDao.Properties.FirstLetter).list();
        friends.addAll(filterByKeyword(dbFriends));
    }

    /**
     * Click positions index straight into friends, which matches the adapter's rows because both
     * share the same list.
     */
    private void initRecyclerView() {
        rvContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FriendsRecyclerViewAdapter(friends);
        adapter.setListener(new FriendsRecyclerViewAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                Log.e(TAG20, "@@@@@onItemClick " + position);
                Bundle bundle = new Bundle();
                // The friend id goes under the same key the group chat screen uses for a scanned
                // personal QR code, so PersonalInfoFragment receives it the same way from both
                // places.
                bundle.putString("KEY_SCANN_RESULT_ID", friends.get(position).getFriendId());
                homeActivity.pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                Log.e(TAG20, "#####onItemLongClick " + position);
            }
        });
        rvContacts.setAdapter(adapter);
    }

    private void initSideBar() {
        sideBar.setTextColor(Color.BLACK);
        sideBar.setMaxOffset(100);
        sideBar.setPosition(0);
        sideBar.setTextAlign(0);
        sideBar.setLazyRespond(false);

        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Linear scan for the first friend whose FirstLetter equals the touched index;
                // because the list is sorted by letter this is the top of that section, and offset
                // 0 puts it at the top of the view. With no match the list does not move.
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).getFirstLetter().equals(index)) {
                        ((LinearLayoutManager) rvContacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    /**
     * When the stored flag is true a new dot badge is bound to the new-friend row; when false the
     * last badge, if any, is hidden. Errors are printed, not thrown.
     */
    private void updateBadge() {
        try {
            boolean showNewfriendSign = SharedPrefsUtils.getBoolean(BaseApplication.context, "HISS_SPORTS_TEST_SETTINGS",
                    "KEY_NEW_FRIEND_SIGN");
            if (showNewfriendSign) {
                // 显示新好友入口红点
                newFriendBadge = new QBadgeView(getContext()).bindTarget(llNewFriend);
                styleBadge(newFriendBadge);
            } else {
                if (newFriendBadge != null) {
                    newFriendBadge.setBadgeNumber(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag must be written false before updateBadge runs, otherwise updateBadge would read
     * true and draw the dot again.
     */
    @OnClick(R.id.id_phone_book_new_friend_lo)
    void newFriend() {
        homeActivity.pushFragment(PhoneBookNewFriendsFragment.newInstance(new FragmentBundle(null, null)));
        // 取消新好友入口红点
        SharedPrefsUtils.putBoolean(BaseApplication.context, "HISS_SPORTS_TEST_SETTINGS",
                "KEY_NEW_FRIEND_SIGN", false);
        updateBadge();
        try {
            // 取消通知提示信息
            NotificationUtils.cancelNotification(BaseApplication.context, HissNotificationType.FriendAdd);
            NotificationUtils.cancelNotification(BaseApplication.context, HissNotificationType.FriendAddResp);
            NotificationUtils.cancelNotification(BaseApplication.context, HissNotificationType.GroupAdd);
            NotificationUtils.cancelNotification(BaseApplication.context, HissNotificationType.GroupAddResp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.id_phone_book_group_chat_lo)
    void groupChat() {
        homeActivity.pushFragment(PhoneBookGroupChatFragment.newInstance(new FragmentBundle(null, null)));
    }

    @OnClick(R.id.id_phone_book_tag_management_lo)
    void tagManagement() {
        homeActivity.pushFragment(PhoneBookTagManagementFragment.newInstance(new FragmentBundle(null, null)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binding must come first since every init step touches bound views; loadFriends runs before
     * initRecyclerView so the adapter starts with rows, and the side bar is set up after the
     * RecyclerView has its layout manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_phone_book, container, false);

        unbinder = ButterKnife.bind(this, view);

        instance = this;

        homeActivity = (HomeActivity) getActivity();

        initSearchBar();
        loadFriends();
        initRecyclerView();
        initSideBar();
        updateBadge();

        TextViewUtils.setIconFont(llNewFriendIcon);
        TextViewUtils.setIconFont(llGroupChatIcon);
        TextViewUtils.setIconFont(llTagManagementIcon);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clearing the static reference turns later refreshContacts and refreshBadge calls into
     * no-ops.
     */
    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
