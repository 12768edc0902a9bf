/*
 * Shows the groups of the signed-in user in a RecyclerView, with groups that user administers
 * first, labeled as created, and all others after, labeled as joined. The title bar's back action
 * defers to the activity, and its plus icon opens a GroupMenuPopup anchored under it and built
 * with this fragment. onActivityResult reads a zxing scan result of the form "id,type" and opens
 * personal info for type 0 or group info for type 1. A static reference set in onCreateView and
 * cleared in onDestroy lets refresh reload the list, which is refilled in place because the
 * adapter holds the same list object.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.flyco.animation.SlideEnter.SlideTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.PhoneBookGroupChatAdapter;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.model.ChatGroups;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.customviews.GroupMenuPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊
 */
public class PhoneBookGroupChatFragment extends BaseFragment {
    private final static String TAG21 = PhoneBookGroupChatFragment.class.getSimpleName();

    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.id_group_tags_recyclerview)
    RecyclerView rv;

    /**
     * Shared by reference with the adapter; loadGroups clears and refills it rather than replacing
     * it.
     */
    private ArrayList<ChatGroups> chatGroups = new ArrayList<>();
    HomeActivity homeActivity;
    PhoneBookGroupChatAdapter adapter;

    /**
     * The fragment whose view currently exists; refresh does nothing while it is null.
     */
    private static PhoneBookGroupChatFragment instance;

    public static PhoneBookGroupChatFragment newInstance(FragmentBundle fragmentBundle) {
        PhoneBookGroupChatFragment fragment = new PhoneBookGroupChatFragment();

        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reloads groups for the live fragment and notifies its adapter; exceptions are printed, not
     * thrown.
     */
    public static void refresh() {
        try {
            if (instance != null) {
                instance.reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        titleBar.titleView.setText("群聊");
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        final ImageView optionImage = titleBar.showOptionImage();
        optionImage.setImageResource(R.drawable.img_chat_plus);
        optionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupMenuPopup popup = new GroupMenuPopup(PhoneBookGroupChatFragment.this);
                popup.gravity(Gravity.BOTTOM)
                        .anchorView(optionImage)
                        .triangleWidth(20)
                        .triangleHeight(10)
                        .bubbleColor(Color.parseColor("#ffffff"))
                        .showAnim(new SlideTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .show();
            }
        });
    }

    /**
     * Splits groups into two buckets by comparing each group's admin id with the current member
     * id, then appends the admin bucket before the other, each keeping database order. Example: A
     * (admin me), B (admin other), C (admin me) gives A, C as created, then B as joined. Empty
     * buckets add nothing.
     */
    private void loadGroups() {
        List<DbGetChatGroups> groups = DbGetChatGroups.getAllGroupsByUserId(BaseApplication.context, BaseApplication.getMemberId());

        if (chatGroups == null) {
            chatGroups = new ArrayList<>();
        } else {
            chatGroups.clear();
        }

        ArrayList<ChatGroups> chatGroupsAdmin = new ArrayList<>();
        ArrayList<ChatGroups> chatGroupsOthers = new ArrayList<>();

        for (DbGetChatGroups v : groups) {
            // This local shadows the field of the same name, which is why the appends below use
            // this.chatGroups.
            ChatGroups chatGroups = new ChatGroups();
            if (v.getAdminId().equals(BaseApplication.getMemberId())) {
                chatGroups.setIndex("我创建的群");
                chatGroups.setDbGetChatGroups(v);
                chatGroupsAdmin.add(chatGroups);
            } else {
                chatGroups.setIndex("我加入的群");
                chatGroups.setDbGetChatGroups(v);
                chatGroupsOthers.add(chatGroups);
            }
        }

        if (chatGroupsAdmin.size() > 0) {
            this.chatGroups.addAll(chatGroupsAdmin);
        }
        if (chatGroupsOthers.size() > 0) {
            this.chatGroups.addAll(chatGroupsOthers);
        }
    }

    /**
     * Must run after initRecyclerView, since it notifies the adapter created there.
     */
    private void reload() {
        loadGroups();
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PhoneBookGroupChatAdapter(chatGroups);
        adapter.setListener(new PhoneBookGroupChatAdapter.GroupItemListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                Log.e(TAG21, "@@@@@onItemClick " + position);
                Bundle bundle = new Bundle();
                // The group id goes under the same key used for a scanned group QR code, and this
                // fragment is passed as the parent in the FragmentBundle.
                bundle.putString("KEY_SCANN_RESULT_ID", chatGroups.get(position).getDbGetChatGroups().getGroupId());
                homeActivity.pushFragment(GroupInfoFragment.newInstance(new FragmentBundle(PhoneBookGroupChatFragment.this, bundle)));
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                Log.e(TAG21, "#####onItemLongClick " + position);
            }
        });
        rv.setAdapter(adapter);
    }

    // 处理二维码扫描结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null when the request code is not the scanner's, so
        // unrelated results fall through silently. A null content (scan cancelled or failed) shows
        // a toast.
        try {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                if (result.getContents() == null) {
                    BaseApplication.showShortToast("扫描失败");
                } else {
                    // Only exactly two comma-separated parts with type "0" or "1" are accepted.
                    // Example: "123,1" opens group info for id "123"; "123,2", "a,b,c" or "123,"
                    // (split drops the empty trailing part, leaving one) show the rule-mismatch
                    // toast.
                    String[] data = result.getContents().split(",");
                    if (data.length == 2 && (data[1].equals("0") || data[1].equals("1"))) {
                        String id = data[0];
                        String type = data[1];
                        Log.e(TAG21, "id = " + id + " ; type = " + type);
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_SCANN_RESULT_ID", id);
                        if (type.equals("0")) {     // scan personal qrcode
                            homeActivity.pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                        } else if (type.equals("1")) {  // scan group qrcode
                            homeActivity.pushFragment(GroupInfoFragment.newInstance(new FragmentBundle(PhoneBookGroupChatFragment.this, bundle)));
                        }
                    } else {
                        BaseApplication.showShortToast("扫描结果：" + result.getContents() + ",不符合参数规则");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are bound before the title bar and list are set up, and groups are loaded before the
     * adapter is created so it starts with rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_group_tag_selection, container, false);

        unbinder = ButterKnife.bind(this, view);

        instance = this;

        homeActivity = (HomeActivity) getActivity();

        initTitleBar();
        loadGroups();
        initRecyclerView();

        return view;
    }

    /**
     * Clearing the static reference makes later refresh calls no-ops.
     */
    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
