/*
 * Lets the user create or edit a friend tag. It loads the logged-in member's friends from the
 * local database, checks those already in the selected group, and lists them with a letter side
 * bar for jumping. On save it sends the tag name and checked friend IDs to the server. onCreate
 * must read the selected group from the parent before onCreateView builds the list. The one
 * friends list is shared by the adapter, the side bar and the save step, so the check flags on its
 * elements decide the members sent.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.db.DbGetFriendsDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.beansI.BeanAlbumAuth;
import com.im.zeepson.teacher.chatadapter.TagFriendRecyclerViewAdapter;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagManagementFragment extends BaseFragment{

    private static final String TAG = TagManagementFragment.class.getSimpleName();
    HomeActivity homeActivity;

    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.id_chat_tag_management_name)
    EditText tagName;
    @BindView(R.id.id_chat_tag_management_rv)
    RecyclerView rvContacts;
    @BindView(R.id.id_chat_tag_management_side_bar)
    WaveSideBar sideBar;


    TagFriendRecyclerViewAdapter adapter;
    /**
     * The same list instance goes to the adapter and is scanned by the side bar listener and
     * getCheckedFriendIds, so the check flags on its elements are what saving reads.
     */
    private ArrayList<DbGetFriends> friends = new ArrayList<>();
    PhoneBookTagManagementFragment tagListFragment;
    /**
     * The group being edited; null means a new tag is being created, so no "id" is sent on save.
     */
    private BeanAlbumAuth albumAuth;

    public static TagManagementFragment newInstance(FragmentBundle param1){
        TagManagementFragment fragment = new TagManagementFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets each friend's check flag to whether its friend ID appears in members, changes the list
     * in place and returns it. For example, friends A, B, C with members [B] leave only B checked,
     * and null or empty members clear every flag.
     */
    private ArrayList<DbGetFriends> markCheckedFriends(ArrayList<DbGetFriends> friends, ArrayList<DbGetFriends> members){
        for( DbGetFriends friend : friends){
            boolean isInGroup = false;
            if( members != null && members.size()>0){
                for( DbGetFriends  member : members){
                    if ( friend.getFriendId().equals(member.getFriendId())){
                        isInGroup = true;
                        break;
                    }
                }
            }
            friend.setCheckFlag(isInGroup);
        }
        return friends;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selected group is picked up only when the parentFragment inherited from BaseFragment
        // is a PhoneBookTagManagementFragment; otherwise tagListFragment and albumAuth stay null.
        if (parentFragment instanceof PhoneBookTagManagementFragment) {
            tagListFragment = (PhoneBookTagManagementFragment) parentFragment;
            if( tagListFragment.getSelectedGroup() != null){
                albumAuth = tagListFragment.getSelectedGroup();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_tag_management, container, false);
        // The unbinder is kept on the base fragment so the bindings can be released later.
        unbinder = ButterKnife.bind(this, view);
        homeActivity = ((HomeActivity) getActivity());
        // Any setup exception is printed and the view is still returned, so the screen may show
        // partly set up.
        try{
            initTitleBar();
            initRecyclerView();
            initSideBar();
            if( albumAuth != null){
               tagName.setText(albumAuth.getSnsAuthGroupName());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    private void initTitleBar() {
        titleBar.titleView.setText("标签管理");

        TextView goBackBtn= titleBar.showBackText();
        goBackBtn.setText("取消");
        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        titleBar.optionButton.setText("保存");
        titleBar.setOptionAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; a name of spaces passes.
                if( tagName.getText().toString().equals("") ){
                    BaseApplication.showToast("请输入标签名");
                } else {
                    saveTag();
                }
            }
        });
    }

    private void initRecyclerView() {
        if(friends==null)
            friends=new ArrayList<>();
        else
            friends.clear();
        friends.addAll(loadFriends());

        ArrayList<DbGetFriends> members = new ArrayList<>();
        if( albumAuth != null && albumAuth.getMembers()!=null )
            members.addAll(albumAuth.getMembers());
        // markCheckedFriends returns the list it was given, so the adapter below gets the instance
        // that was just filled.
        friends = markCheckedFriends(friends, members);

        // 创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvContacts.setLayoutManager(mLayoutManager);

        adapter=new TagFriendRecyclerViewAdapter(friends);
        adapter.setListener(new TagFriendRecyclerViewAdapter.FriendItemListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Item clicks are only logged here.
                Log.e(TAG, "@@@@@onItemClick " + pos);
            }

            @Override
            public void onItemLongClick(View view, int pos) {
                Log.e(TAG, "#####onItemLongClick " + pos);
            }
        });
        rvContacts.setAdapter(adapter);
    }

    private void initSideBar(){
        sideBar.setTextColor(Color.BLACK);
        sideBar.setMaxOffset(100);
        sideBar.setPosition(0);
        sideBar.setTextAlign(0);
        sideBar.setLazyRespond(false);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String pickedLetter) {
                // This linear scan stops at the first friend with the picked letter. Because
                // loadFriends sorts ascending by FirstLetter, that friend starts the letter's
                // block. If no friend matches, nothing scrolls.
                for (int i=0;i<friends.size();i++) {
                    if (friends.get(i).getFirstLetter().equals(pickedLetter)) {
                        LinearLayoutManager mLayoutManager=(LinearLayoutManager)rvContacts.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Queries only friends whose LoginUserId is the current member, sorted by FirstLetter, and
     * copies them into a new ArrayList.
     */
    private ArrayList<DbGetFriends> loadFriends(){
        ArrayList<DbGetFriends> friends=new ArrayList<>();
        List<DbGetFriends> temp = HissDbManager.getDaoSession(BaseApplication.context)
                .getDbGetFriendsDao()
                .queryBuilder()
                .where(DbGetFriendsDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()))
                .orderAsc(DbGetFriendsDao.Properties.FirstLetter)
                .list();
        for(DbGetFriends friend: temp){
            friends.add(friend);
        }
        return friends;
    }

    /**
     * Collects the IDs of checked friends in list order, giving an empty list when none are
     * checked.
     */
    private List<String>  getCheckedFriendIds (){
        List<String> friendIds = new ArrayList<>();
        for( DbGetFriends friend: friends){
            if(friend.getCheckFlag()){
                friendIds.add(friend.getFriendId());
            }
        }
        return friendIds;
    }

    /**
     * Create and update use the same request and differ only in whether "id" is present. Checks
     * run in order: name accepted by the parent, then at least one member. Either failure shows a
     * toast and sends nothing.
     */
    private void saveTag(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", BaseApplication.getMemberId());
        params.put("token", BaseApplication.getToken());

        String groupName = tagName.getText().toString();

        if (!tagListFragment.isNameAvailable(groupName)) {
            BaseApplication.showToast("标签名称重复");
            return;
        }

        if( albumAuth != null ){
            params.put("id", albumAuth.getSnsAuthGroupId());
        }

        List<String>  checkedFriendIds = getCheckedFriendIds();

        if (checkedFriendIds.size() == 0){
            BaseApplication.showToast("标签内至少包含一名成员");
            return;
        }

        params.put("groupMembers", checkedFriendIds);

        params.put("name", tagName.getText().toString());

        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // views and navigation can be touched.
        HissNetworkInterface.getInstance().createAlbumAuthGroup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException e) {
                        // API errors are only logged; the screen stays open with its input.
                        Log.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null){
                            try{
                                LogUtil.logLong(response.toString(4));
                                // Only a "type" of "success" refreshes the parent's tag list and
                                // leaves the screen; any other response leaves it open.
                                if( response.has("type") && response.getString("type").equals("success"))
                                {
                                    tagListFragment.loadTags();
                                    getActivity().onBackPressed();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


}
