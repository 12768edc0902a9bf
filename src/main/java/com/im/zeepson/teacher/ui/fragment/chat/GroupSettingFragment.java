/*
 * Edits three on/off options of a chat group and submits them. onCreate takes the group from the
 * parent GroupInfoFragment. onCreateView binds the switches, adds a submit option to the title
 * bar, and sets each switch from the group's stored config. Submitting reads the switches at that
 * moment, turns each into 1 or 0, and sends them with the member id, token and group id. The reply
 * is handled on the main thread, and on success the fragment refreshes the group information
 * screen and goes back.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.ChatGroupConfig;
import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.LogUtil;
import com.rey.material.widget.Switch;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupSettingFragment extends BaseFragment{
    private static final String TAG = GroupSettingFragment.class.getSimpleName();
    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.switch_allow_invite)
    Switch switchInvite;
    @BindView(R.id.switch_allow_apply)
    Switch switchApplyable;
    @BindView(R.id.switch_verify)
    Switch switchVerify;

    HomeActivity activity;
    /**
     * The same group object the parent holds, taken in onCreate and read by loadSettings and
     * submitSettings.
     */
    public DbGetChatGroups group;

    private void initTitleBar() {
        titleBar.titleView.setText("编辑群");
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleBar.optionButton.setText("提交");
        titleBar.optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSettings();
            }
        });
    }

    /**
     * 群聊设置
     */
    private void loadSettings(){
        // Any exception, such as a null group, config or flag string, is caught here. Switches not
        // yet set keep whatever the layout defines.
        ChatGroupConfig config = null;
        try {
            config = group.getChatGroupConfig();
            // Only the exact string "0" turns a switch off; "1", "2" or any other non-null value
            // turns it on. The checks run in order, so an exception on the second leaves the first
            // already applied.
            if (config.getCmemberAdd().equals("0")){
                switchInvite.setChecked(false);
            }else {
                switchInvite.setChecked(true);
            }
            if (config.getCapply().equals("0")){
                switchApplyable.setChecked(false);
            }else {
                switchApplyable.setChecked(true);
            }
            if (config.getCexam().equals("0")){
                switchVerify.setChecked(false);
            }else {
                switchVerify.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //cmemberAdd:成员添加,  capply:群允许申请, cexam:成员添加需要审批
    private void submitSettings() {
        final Map<String, Object> map = new HashMap<>();
        map.put("memberId", BaseApplication.getMemberId());
        map.put("token", BaseApplication.getToken());
        map.put("groupId", group.getGroupId());
        // Checked maps to 1 and unchecked to 0, so a stored "2" that was shown as checked goes
        // back as 1.
        int cMemberAdd = switchInvite.isChecked() ? 1 : 0;
        map.put("cmemberAdd", cMemberAdd);
        int cApply = switchApplyable.isChecked() ? 1 : 0;
        map.put("capply", cApply);
        int cExam = switchVerify.isChecked() ? 1 : 0;
        map.put("cexam", cExam);
        // The request runs on the IO scheduler and the callbacks below run on the main thread.
        HissNetworkInterface.getInstance().editConfig(2, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException e) {
                        // Failures are only logged; the switches keep the user's choices and the
                        // screen stays open.
                        Log.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                LogUtil.logLong(response.toString(4));
                                // has is checked first, so a reply without a type field reaches
                                // the failure toast instead of throwing.
                                if (response.has("type") && response.getString("type").equals("success")) {
                                    BaseApplication.showShortToast("群设置修改成功");
                                    GroupInfoFragment.refreshGroupInfo();
                                    // Goes back through the activity cached in onCreateView.
                                    activity.onBackPressed();
                                } else {
                                    BaseApplication.showShortToast("群设置修改失败...");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any non-null parent is treated as a GroupInfoFragment, so this screen has to be opened
        // from one. onCreate runs before onCreateView, so group is ready when loadSettings reads
        // it. With no parent, group stays null.
        if (parentFragment != null) {
            GroupInfoFragment infoFragment = (GroupInfoFragment) parentFragment;
            group = infoFragment.group;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_group_settings, container, false);
        unbinder = ButterKnife.bind(this, v);
        activity = (HomeActivity) getActivity();
        initTitleBar();
        // loadSettings must follow the binding, since it sets the bound switches.
        loadSettings();
        return v;
    }
}
