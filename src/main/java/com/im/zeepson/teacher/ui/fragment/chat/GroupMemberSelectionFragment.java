/*
 * Shows a scrollable list of the logged-in member's friends from the local database, so they can
 * be picked as members of a group being created. onCreate takes the parent GroupCreateFragment.
 * onCreateView binds the views, sets up the title bar and fills the list. The list is built by
 * loading friends, dropping anyone already among the parent's local members, and marking anyone in
 * the parent's current selection as checked. The adapter is given the parent fragment together
 * with that list.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.DbGetChatGroupMembers;
import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.db.DbGetFriendsDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.MemberSelectionAdapter;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupMemberSelectionFragment extends BaseFragment {
    private static final String TAG = GroupMemberSelectionFragment.class.getSimpleName();
    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.id_group_member_selection_recyclerview)
    RecyclerView recyclerView;
    /**
     * The same list object is kept and refilled, so an adapter created earlier keeps seeing
     * current data.
     */
    ArrayList<DbGetFriends> friends = new ArrayList<>();
    MemberSelectionAdapter memberAdapter;

    HomeActivity activity;
    GroupCreateFragment createFragment;

    /**
     * Linear scan that matches on friend id with equals. An empty members list yields false, so
     * nobody is excluded or checked.
     */
    private boolean isMember(DbGetFriends friend, List<DbGetChatGroupMembers> members) {
        for (DbGetChatGroupMembers member : members) {
            if (member.getFriendId().equals(friend.getFriendId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Packs the given bundle into the fragment arguments under DATA_FROME_PARENT, the key every
     * fragment in this package uses.
     */
    public static GroupMemberSelectionFragment newInstance(FragmentBundle fragmentBundle) {
        GroupMemberSelectionFragment fragment = new GroupMemberSelectionFragment();
        Bundle b = new Bundle();
        b.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(b);
        return fragment;
    }

    private void initTitleBar() {
        titleBar.titleView.setText("选择成员");
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleBar.hideOption();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clearing instead of replacing keeps the instance the existing adapter holds. Each new
        // view of this screen reloads friends from the database.
        if (friends == null) {
            friends = new ArrayList<>();
        } else {
            friends.clear();
        }
        friends.addAll(getSelectableFriends());
        // The adapter is built only once per fragment instance and reattached to each newly
        // created RecyclerView.
        if (memberAdapter == null) {
            memberAdapter = new MemberSelectionAdapter(createFragment, friends);
        }
        recyclerView.setAdapter(memberAdapter);
    }

    /**
     * Returns every stored friend whose LoginUserId equals the current member id, in query order,
     * copied into an ArrayList the caller can remove from. No matches gives an empty list.
     */
    private ArrayList<DbGetFriends> loadFriends() {
        ArrayList<DbGetFriends> dbGetFriendses = new ArrayList<>();
        DbGetFriendsDao mDao = HissDbManager.getDaoSession(BaseApplication.context).getDbGetFriendsDao();
        List<DbGetFriends> list = mDao.queryBuilder()
                .where(DbGetFriendsDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()))
                .list();
        for (DbGetFriends temp : list) {
            dbGetFriendses.add(temp);
        }
        return dbGetFriendses;
    }

    //返回可选择的好友列表，已经选择的好友被check，已经是群成员被移除
    private ArrayList<DbGetFriends> getSelectableFriends() {
        ArrayList<DbGetFriends> dbFriends = loadFriends();
        List<DbGetChatGroupMembers> memberses = createFragment.loadLocalMembers();
        List<DbGetChatGroupMembers> selectedFriends = createFragment.getMembers();
        // Iterator removal filters in place without a ConcurrentModificationException. Example:
        // friends A, B and C, with B among local members and C in the current selection, give A
        // unchecked and C checked, with B gone.
        Iterator<DbGetFriends> iterator = dbFriends.iterator();
        while (iterator.hasNext()) {
            DbGetFriends friend = iterator.next();
            // Exclusion is tested first, so a friend who is both a member and selected is removed,
            // not checked.
            if (isMember(friend, memberses)) {
                iterator.remove();
                continue;
            }
            if (isMember(friend, selectedFriends)) {
                // The flag is set in both branches, so the result carries only the check state
                // that comes from the current selection.
                friend.setCheckFlag(true);
            } else {
                friend.setCheckFlag(false);
            }
        }
        return dbFriends;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list can only be built under a GroupCreateFragment parent, because
        // getSelectableFriends reads that parent's members.
        if (parentFragment instanceof GroupCreateFragment) {
            createFragment = (GroupCreateFragment) parentFragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_member_selection, container, false);
        // Binding comes before initTitleBar and initRecyclerView, which use the bound views. The
        // returned unbinder is kept in the inherited field.
        unbinder = ButterKnife.bind(this, v);
        activity = (HomeActivity) getActivity();
        initTitleBar();
        initRecyclerView();
        return v;
    }
}
