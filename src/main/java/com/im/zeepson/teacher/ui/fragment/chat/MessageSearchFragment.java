/*
 * Lets the user find other members either by typing a phone number or by scanning a QR code, then
 * opens a profile or group page. onCreateView binds the views first, then sets up the title bar
 * (back and scan buttons), the search bar and the result list. The list adapter is built over
 * searchResults, which searchStudents clears and refills before notifying the adapter. A scan
 * started from the title bar returns through onActivityResult, which parses "id,type" text and
 * pushes PersonalInfoFragment or GroupInfoFragment onto HomeActivity. Tapping a search row pushes
 * PersonalInfoFragment the same way, under the same bundle key.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.DbGetStudent;
import cn.com.evlario.www.multilib.db.StuImage;
import cn.com.evlario.www.multilib.db.StuInterest;
import cn.com.evlario.www.multilib.hissviews.HissSearchBar;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.NewFriendRecyclerAdapter;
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

/**
 * 搜索好友
 */

public class MessageSearchFragment extends BaseFragment {
    private static final String TAG = MessageSearchFragment.class.getSimpleName();

    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.id_hiss_search_bar)
    HissSearchBar searchBar;
    @BindView(R.id.id_message_search_result_list)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so searchStudents clears and refills it in place and then
     * calls notifyDataSetChanged; onItemClick also indexes into it by row position.
     */
    ArrayList<DbGetStudent> searchResults = new ArrayList<>();
    private NewFriendRecyclerAdapter adapter;

    HomeActivity activity;

    /**
     * Stores the caller's FragmentBundle as a Parcelable in the fragment arguments under
     * "DATA_FROME_PARENT", so it is kept if the system recreates the fragment.
     */
    public static MessageSearchFragment newInstance(FragmentBundle bundle) {

        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", bundle);
        MessageSearchFragment fragment = new MessageSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_message_search,container,false);
        // Binding must come before the setup calls below, since each of them dereferences
        // titleBar, searchBar or recyclerView.
        unbinder = ButterKnife.bind(this, view);
        // Assumes the host is HomeActivity; any other host throws ClassCastException here.
        activity = (HomeActivity) getActivity();
        setupTitleBar();
        setupSearchBar();
        setupRecyclerView();
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null when requestCode is not the scanner's, so other results pass through
        // untouched; a non-null result with null contents means the scan was cancelled or read
        // nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            //处理扫描结果
            if (result.getContents() == null) {
                BaseApplication.showShortToast("扫描失败");
            } else {
                String contents = result.getContents();
                String[] strings = contents.split(",");
                // Accepts exactly two comma-separated parts whose second part is "0" or "1":
                // "42,1" gives id "42" and opens the group page, while "42,2" or "a,b,0" fall
                // through to the error toast. The id part itself is not checked, so ",0" passes
                // with an empty id.
                if(strings.length == 2 && (strings[1].equals("0") || strings[1].equals("1"))){
                    // contents 规则：id , type
                    //type : 0 个人  1 群
                    String id = strings[0];
                    String type = strings[1];
                    Log.e(TAG, "id = " + id + " ; type = " + type);
                    Bundle bundle = new Bundle();
                    // Same key the search-row click uses, so PersonalInfoFragment reads the member
                    // id the same way on either path.
                    bundle.putString("KEY_SCANN_RESULT_ID", id);
                    if(type.equals("0")){
                        HomeActivity.getInstance().pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                    } else if(type.equals("1")){
                        HomeActivity.getInstance().pushFragment(GroupInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                    }
                } else {
                    BaseApplication.showShortToast("扫描结果：" + result.getContents() + ",不符合参数规则");
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupTitleBar() {
        titleBar.titleView.setText("搜索好友");
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        ImageView optionImage = titleBar.showOptionImage();
        optionImage.setImageResource(R.drawable.img_chat_scan);
        optionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binding the scanner to this fragment means its result arrives in this fragment's
                // onActivityResult above.
                IntentIntegrator.forSupportFragment(MessageSearchFragment.this).initiateScan();
            }
        });
    }

    private void setupSearchBar() {
        searchBar.setOnSearchAction(new HissSearchBar.OnSearchActionListener() {
            @Override
            public void onSearch() {
                String query = searchBar.getEditText().getText().toString();
                // Only an empty field is rejected; whitespace-only text is sent as typed.
                if(TextUtils.isEmpty(query)){
                    BaseApplication.showShortToast("搜索内容不能为空");
                } else{
                    searchStudents(query);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFocusGained() {

            }

            @Override
            public void onFocusLost() {

            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(HomeActivity.getInstance()));
        // The fragment instance can outlive its view, so the adapter is built once over
        // searchResults and reattached to each new RecyclerView, while the listener is set again
        // every time.
        if (adapter == null) {
            adapter = new NewFriendRecyclerAdapter(HomeActivity.getInstance(), searchResults);
        }
        adapter.setListener(new NewFriendRecyclerAdapter.NewFriendItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 直接去好友详情
                Log.e(TAG, "@@@@@onItemClick " + position);
                // The position maps straight into searchResults because the adapter displays that
                // same list.
                String memberId = searchResults.get(position).getMemberId();
                if (StringUtil.isEmpty(memberId)) {
                    BaseApplication.showShortToast("无效的用户ID");
                } else {
                    // Tapping your own entry does nothing; only other members' profiles open.
                    if (!memberId.equals(BaseApplication.getMemberId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_SCANN_RESULT_ID", memberId);
                        HomeActivity.getInstance().pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Log.e(TAG, "#####onItemLongClick " + position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void searchStudents(String query) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the current user's own member id as "studentId" and the typed text as "phoneNum",
        // so the query is matched as a phone number.
        map.put("studentId", BaseApplication.getMemberId());
        map.put("phoneNum",query);
        // The request runs on the IO scheduler and results arrive on the main thread, which
        // onSuccess needs because it touches the adapter and shows toasts.
        HissNetworkInterface.getInstance().searchMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException e) {
                        // Errors are only logged; the list keeps its previous results and the user
                        // sees no message.
                        Log.e(TAG, e.getMessage() );
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if(jsonObject != null){
                            try {
                                LogUtil.logLong(jsonObject.toString(4));
                                // Only a response whose "type" is "success" changes the list; any
                                // other response leaves it as it was, silently.
                                if(jsonObject.has("type") && jsonObject.getString("type").equals("success")){
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if(searchResults == null){
                                        searchResults = new ArrayList<>();
                                    } else {
                                        searchResults.clear();
                                    }
                                    // Every key read below must be present in each row; getString
                                    // throws on a missing one, ending the loop, and the catch
                                    // block then shows the rows added so far.
                                    for(int i=0;i<jsonArray.length();i++){
                                        JSONObject result = jsonArray.getJSONObject(i);
                                        DbGetStudent student = new DbGetStudent();
                                        StuImage stuImage = new StuImage();
                                        stuImage.setHeadUrl(result.getString("headUrl"));
                                        student.setStuImage(stuImage);
                                        student.setRealName(result.getString("realName"));
                                        student.setSex(result.getString("sex"));
                                        student.setAge(result.getString("age"));
                                        student.setStar(result.getString("star"));
                                        student.setBirthDay(result.getString("birthDay"));
                                        student.setIntroduction(result.getString("aboutSelf"));
                                        student.setClassName(result.getString("className"));
                                        student.setUniversityName(result.getString("universityName"));
                                        StuInterest stuInterest = new StuInterest("","",result.getString("interest"));
                                        student.setStuInterest(stuInterest);
                                        // The server's "studentId" becomes the memberId that
                                        // onItemClick later reads.
                                        student.setMemberId(result.getString("studentId"));
                                        searchResults.add(student);
                                    }
                                    // An empty "data" array leaves the list cleared and shows a
                                    // "nothing found" toast.
                                    if(searchResults.size() == 0){
                                        BaseApplication.showShortToast("未搜索到有效结果");
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Refreshes the view so it matches the cleared or partly filled
                                // list left when parsing failed.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}
