/*
 * Shows the current user's recent chats, both students and groups, in a list with pull-to-refresh
 * turned off. loadRecentUsers reads the rows from the local database newest first, lifts the first
 * pinned row to the top and applies the search keyword, then refills recentUsers in place. The
 * adapter is built once over that same list, so every refresh only needs notifyDataSetChanged. A
 * static instance, set in onCreateView and cleared in onDestroy, lets the static refreshInstance
 * be triggered by the chat screen's message callback and by the search bar.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetStudent;
import cn.com.evlario.www.multilib.db.DbRecentlyUser;
import cn.com.evlario.www.multilib.db.DbRecentlyUserDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.hissviews.HissSearchBar;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.extras.SoundPullEventListener;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.ChatHistoryAdapter;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.jalnelor.chatdemo.ui.RecyclerViewChatActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {
  private final static String TAG16 = MessageFragment.class.getSimpleName();

  /**
   * Points at the fragment whose view is live; refreshInstance does nothing while it is null.
   */
  private static MessageFragment instance = null;

  HomeActivity activity;

  @BindView(R.id.id_chat_message_PullToRefreshListView)
  PullToRefreshListView pullToRefreshListView;
  @BindView(R.id.id_chat_main_search_bar)
  HissSearchBar searchBar;

  private ArrayList<DbRecentlyUser> recentUsers;

  private ChatHistoryAdapter adapter; //the adapter will be created once
  /**
   * The empty string means no filtering; onSearch sets it and onCancel resets it.
   */
  private String searchKeyword = "";

  // Moves the first pinned entry to the top of the list.
  private List<DbRecentlyUser> moveTopFlagFirst(List<DbRecentlyUser> origList) {
    for (int i = 0; i < origList.size(); ++i) {
      if (origList.get(i).getTopFlag()) {
        // Takes a clone, removes the original and inserts the clone at index 0. For example, [A,
        // B(pinned), C(pinned)] becomes [B', A, C], so only the first pinned row moves and the
        // later ones keep their place.
        DbRecentlyUser topUser = origList.get(i).clone();
        origList.remove(i);
        origList.add(0, topUser);
        break;
      }
    }
    return origList;
  }

  // Type "0" entries are students, all others are chat groups.
  private List<DbRecentlyUser> filterBySearch(List<DbRecentlyUser> origList) {
    // With an empty keyword the same list object is returned unchanged.
    if (!TextUtils.isEmpty(searchKeyword)) {
      List<DbRecentlyUser> filtered = new ArrayList<>();
      Gson gson = new Gson();
      for (DbRecentlyUser one: origList) {
        if (one.getType().equals("0")) {
          // Each row stores its student or group as a JSON string, which is parsed on every
          // search.
          DbGetStudent student = gson.fromJson(one.getDbGetStudentStr(), DbGetStudent.class);
          // This is a case-sensitive substring match on the real name.
          if (student.getRealName().contains(searchKeyword)) {
            filtered.add(one);
          }
        } else {
          DbGetChatGroups gp = gson.fromJson(one.getDbGetChatGroupsStr(), DbGetChatGroups.class);
          if(gp.getGroupName().contains(searchKeyword)) {
            filtered.add(one);
          }
        }
      }
      return filtered;
    } else {
      return origList;
    }
  }

  private void loadRecentUsers(){
    // The list is cleared and refilled in place rather than replaced, because the adapter holds
    // this exact object.
    if(recentUsers == null){
      recentUsers = new ArrayList<>();
    }

    if(recentUsers.size()>0){
      recentUsers.clear();
    }
    DbRecentlyUserDao recentlyUserDao = HissDbManager.getDaoSession(BaseApplication.context).getDbRecentlyUserDao();
    // Only rows for the logged-in member are read, sorted by RecentTime descending.
    List<DbRecentlyUser> tmpList = recentlyUserDao.queryBuilder()
        .where(DbRecentlyUserDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()))
        .orderDesc(DbRecentlyUserDao.Properties.RecentTime)
        .list();

    // Pinning happens before filtering, so a pinned row that matches the keyword still comes
    // first.
    tmpList = moveTopFlagFirst(tmpList);
    tmpList = filterBySearch(tmpList);
    recentUsers.addAll(tmpList);
  }

  /**
   * Reloads from the database and redraws. Any exception, for example from an entry whose JSON
   * fails to parse, is printed and swallowed, which leaves the list partly refilled.
   */
  public static void refreshInstance(){
    try {
      if (instance != null) {
        instance.loadRecentUsers();
        instance.adapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void refreshList(){
    refreshInstance();
  }

  private void setupListView(PullToRefreshListView pullToRefreshListView) {
    loadRecentUsers();
    // The adapter is created on the first view only; later views reuse it with the freshly
    // reloaded list.
    if (adapter == null) {
      adapter = new ChatHistoryAdapter(getActivity(), recentUsers, activity);
    }

    pullToRefreshListView.setAdapter(adapter);

    // DISABLED turns off both pull directions, so the list behaves like a plain ListView.
    pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

    pullToRefreshListView.setOnPullEventListener(new SoundPullEventListener<android.widget.ListView>(getActivity()));

    pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        Log.e(TAG16, "list item position = " + position + " is clicked");
      }

    });
  }

  public static MessageFragment newInstance(FragmentBundle bundle) {
    MessageFragment fragment = new MessageFragment();
    Bundle args = new Bundle();
    args.putParcelable("DATA_FROME_PARENT", bundle);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private void setupChatCallback() {
    // Registers a static listener, so any message change in the chat screen refreshes whichever
    // MessageFragment is currently live.
    RecyclerViewChatActivity.setOnMessageChangedListener(new RecyclerViewChatActivity.OnMessageChangedListener() {
      @Override
      public void onMessageChanged() {
        MessageFragment.refreshInstance();
      }
    });
  }

  private void setupSearchBar() {
    searchBar.setOnSearchAction(new HissSearchBar.OnSearchActionListener() {
      @Override
      public void onSearch() {
        // The keyword is captured when a search is fired, not as the user types.
        searchKeyword = searchBar.getEditText().getText().toString();
        MessageFragment.refreshInstance();
      }
      @Override
      public void onCancel() {
        searchKeyword = "";
        MessageFragment.refreshInstance();
      }
      @Override
      public void onFocusGained() {}
      @Override
      public void onFocusLost() {}
    });
    searchBar.setHintText("搜索");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView =  inflater.inflate(R.layout.fragment_chat_message, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    activity = (HomeActivity)getActivity();
    setupSearchBar();
    setupChatCallback();
    setupListView(pullToRefreshListView);
    // instance is set only after the adapter exists, so refreshInstance never reaches an adapter
    // that has not been created.
    instance = this;
    return  rootView;
  }

  @Override
  public void onDestroy() {
    // Clearing instance stops later callbacks from refreshing a destroyed fragment.
    instance = null;
    super.onDestroy();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Override
  public void onResume() {
    super.onResume();
    // On resume the list is redrawn from recentUsers without re-querying the database.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
}
