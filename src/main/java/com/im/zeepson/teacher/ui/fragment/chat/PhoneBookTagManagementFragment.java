/*
 * Lists the user's tag groups fetched from the server, deletes a group by list position, and
 * tracks a selected group used when checking whether a name is taken. fetchTags and deleteTag send
 * requests on an IO scheduler and handle replies on the main thread. Replies update groups in
 * place and then notify the adapter. The adapter receives the fragment itself along with the list,
 * so it can reach public methods such as deleteTagAt and setSelectedGroup. The plus button clears
 * the selection and opens TagManagementFragment with this fragment in its bundle, and loadTags
 * lets callers refetch the list.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.beansI.BeanAlbumAuth;
import com.im.zeepson.teacher.chatadapter.TagManagementAdapter;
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

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneBookTagManagementFragment extends BaseFragment {

    private static final String TAG = PhoneBookTagManagementFragment.class.getSimpleName();
    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;

    @BindView(R.id.id_group_tags_listview)
    ListView tagGroupsListView;

    TagManagementAdapter adapter;

    /**
     * Backing list for the adapter. It is refilled in place by fetchTags and shrunk by position in
     * deleteTag, so indexes given to deleteTagAt refer to the current rows.
     */
    private ArrayList<BeanAlbumAuth> groups = new ArrayList<>();
    /**
     * Group exempted from the duplicate-name check in isNameAvailable. It is null after the plus
     * button is pressed.
     */
    private BeanAlbumAuth selectedGroup;
    HomeActivity homeActivity;

    /**
     * Sends the group id with the token and member id. Only a reply whose "type" is "success"
     * removes the row at index; any other reply shows a failure toast. Removal goes by position,
     * so index must still point at the same group when the reply arrives.
     */
    private void deleteTag(String id, final int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("token", BaseApplication.getToken());
        params.put("studentId",BaseApplication.getMemberId());

        // Network work runs on the IO scheduler and callbacks on the main thread, which is
        // required because they touch the adapter.
        HissNetworkInterface.getInstance().deleteAlbumAuthGroup(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException e) {
                        // On an API error the list is left unchanged and nothing is shown to the
                        // user.
                        Log.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // A null reply is ignored without a toast.
                        if(jsonObject != null) {
                            try {
                                LogUtil.logLong(jsonObject.toString(4));
                                if(jsonObject.has("type") && jsonObject.getString("type").equals("success")) {
                                    groups.remove(index);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    BaseApplication.showShortToast("标签删除失败...");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Stores the caller's FragmentBundle under the same "DATA_FROME_PARENT" key used by the other
     * fragments here.
     */
    public static PhoneBookTagManagementFragment newInstance(FragmentBundle fragmentBundle) {
        PhoneBookTagManagementFragment fragment = new PhoneBookTagManagementFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);
        return fragment;
    }

    private void initTitleBar() {
        titleBar.titleView.setText("标签管理");
        titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // showOptionImage returns the title bar's option image view, which is reused as an add
        // button.
        ImageView optionButton = titleBar.showOptionImage();
        optionButton.setImageResource(R.drawable.img_chat_plus);
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clears the selection first, so no group is skipped by isNameAvailable while
                    // a new tag is created.
                    selectedGroup = null;
                    // Passes this fragment as the bundle's first element, with no extra Bundle.
                    homeActivity.pushFragment(TagManagementFragment.newInstance(new FragmentBundle(PhoneBookTagManagementFragment.this, null)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter gets the fragment as well as the list, not a Context.
        adapter = new TagManagementAdapter(this, groups);
        tagGroupsListView.setAdapter(adapter);
    }

    /**
     * Asks the server for this member's groups. On a "success" reply it rebuilds groups from the
     * "data" array; other replies leave the list as it was.
     */
    private void fetchTags() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", BaseApplication.getMemberId());
        params.put("token", BaseApplication.getToken());

        HissNetworkInterface.getInstance().searchAlbumAuthGroups(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException e) {
                        Log.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if(jsonObject != null) {
                            try {
                                LogUtil.logLong(jsonObject.toString(4));
                                if(jsonObject.has("type") && jsonObject.getString("type").equals("success")) {
                                    JSONArray dataArray = jsonObject.getJSONArray("data");
                                    // groups is initialised at declaration, so normally the clear
                                    // branch runs and the adapter keeps the same list object.
                                    if(groups == null) {
                                        groups = new ArrayList<>();
                                    } else {
                                        groups.clear();
                                    }
                                    // Each group needs "snsAuthGroupId", "snsAuthGroupName" and
                                    // "members". Each member needs "imgUrl", "firstLetter",
                                    // "friendId" and "realName", with every value passed through
                                    // StringUtil.normalize. A missing key throws JSONException
                                    // into the catch after the list was cleared. For example, if
                                    // the second of three groups lacks "members", groups holds
                                    // only the first group and the adapter is not notified.
                                    for(int i = 0; i < dataArray.length(); ++i) {
                                        JSONObject group = dataArray.getJSONObject(i);
                                        BeanAlbumAuth groupBean = new BeanAlbumAuth();
                                        groupBean.setSnsAuthGroupId(StringUtil.normalize(group.getString("snsAuthGroupId")));
                                        groupBean.setSnsAuthGroupName(StringUtil.normalize(group.getString("snsAuthGroupName")));
                                        ArrayList<DbGetFriends> members = new ArrayList<>();
                                        JSONArray membersArray = group.getJSONArray("members");
                                        for(int j = 0; j < membersArray.length(); ++j) {
                                            JSONObject member = membersArray.getJSONObject(j);
                                            DbGetFriends memberBean = new DbGetFriends();
                                            memberBean.setImgUrl(StringUtil.normalize(member.getString("imgUrl")));
                                            memberBean.setFirstLetter(StringUtil.normalize(member.getString("firstLetter")));
                                            memberBean.setFriendId(StringUtil.normalize(member.getString("friendId")));
                                            memberBean.setRealName(StringUtil.normalize(member.getString("realName")));
                                            members.add(memberBean);
                                        }
                                        groupBean.setMembers(members);
                                        groups.add(groupBean);
                                    }
                                    // Notified once, after the whole list is rebuilt.
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //Delete at specified index.
    public void deleteTagAt(int index) {
        // An index outside groups throws IndexOutOfBoundsException here, before any request is
        // sent.
        deleteTag(groups.get(index).getSnsAuthGroupId(), index);
    }

    public void setSelectedGroup(BeanAlbumAuth group) {
        selectedGroup = group;
    }

    /**
     * Returns false on the first group whose name exactly equals name, comparing case-sensitively.
     * Groups whose name matches the selected group's name are skipped. For example, with groups
     * "A" and "B" and "A" selected, "A" is available but "B" is not; with nothing selected, "A" is
     * taken. A group with a null name throws NullPointerException.
     */
    public boolean isNameAvailable(String name) {
        boolean result = true;//default yes
        for(BeanAlbumAuth group : groups) {
            if(selectedGroup != null && selectedGroup.getSnsAuthGroupName().equals(group.getSnsAuthGroupName())) {
                continue;//ignore the selected group
            }
            if(group.getSnsAuthGroupName().equals(name)) {
                result = false;
                break;
            }
        }
        return result;
    }

    public BeanAlbumAuth getSelectedGroup() {
        return selectedGroup;
    }

    /**
     * Only exceptions thrown while building or subscribing the request are caught here; reply
     * errors go to onApiError.
     */
    public void loadTags() {
        try {
            fetchTags();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_phone_book_tag_management, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Assumes the host is HomeActivity; the plus button pushes fragments through this
        // reference.
        homeActivity = (HomeActivity)getActivity();
        initTitleBar();
        initAdapter();
        // Called after initAdapter because onSuccess calls adapter.notifyDataSetChanged. The tags
        // are refetched each time the view is recreated.
        fetchTags();
        return v;
    }
}
