/*
 * Lets the user edit a chat group's notice text and send it to the server. onCreate takes the
 * group record from the fragment's incoming bundle. onCreateView binds the views, sets up the
 * title bar with a confirm option, and prefills the editor with the current notice. Pressing the
 * option builds a request from the group and the edited text, runs it on an IO thread and handles
 * the reply on the main thread. On success it refreshes the group information screen and navigates
 * back.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;
import cn.com.evlario.www.multilib.utils.TextViewUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupNoticeFragment extends BaseFragment {
    private static final String TAG = GroupNoticeFragment.class.getSimpleName();
    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.id_chat_group_notice_lo)
    LinearLayout noticeLo;
    @BindView(R.id.id_chat_group_notice_et)
    EditText noticeEt;
    @BindView(R.id.id_chat_group_notice_sign)
    TextView tvSign;

    HomeActivity activity;
    private GroupInfoFragment infoFragment;
    /**
     * The parcelled group read in onCreate. It is null when the bundle carries none, and then the
     * editor is not prefilled and submitting sends no request.
     */
    private DbGetChatGroups group;

    public static GroupNoticeFragment newInstance(FragmentBundle fragmentBundle) {
        GroupNoticeFragment fragment = new GroupNoticeFragment();
        Bundle b = new Bundle();
        b.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(b);
        return fragment;
    }

    private void initTitleBar() {
        titleBar.titleView.setText("群公告修改");
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleBar.optionButton.setText("确定");
        // Submission happens only through this option button; the back action leaves without
        // sending edits.
        titleBar.optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNotice();
            }
        });
    }

    private void submitNotice(){
        // Without a group no request is made, and only a toast is shown.
        if (group == null){
            BaseApplication.showShortToast("未获得有效的群信息");
        }else {
            Map<String, Object> publishNoticeParams = new HashMap<>();
            // createBy carries the group's admin id, not the current member's id. Content is sent
            // exactly as typed, including an empty string.
            publishNoticeParams.put("createBy", group.getAdminId());
            publishNoticeParams.put("groupId", group.getGroupId());
            publishNoticeParams.put("content", noticeEt.getText().toString());
            publishNoticeParams.put("token", BaseApplication.getToken());
            // The request runs on the IO scheduler and its callbacks on the main thread, so the
            // toasts and back navigation below happen on the main thread.
            HissNetworkInterface.getInstance().editChatGroupNotice(publishNoticeParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<JSONObject>() {
                        @Override
                        public void onApiError(ApiException e) {
                            // Errors are only logged; the user stays on the screen with the edited
                            // text.
                            Log.e(TAG, e.getMessage());
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            // A null response produces no toast at all.
                            if (response != null) {
                                try {
                                    // toString(4) pretty-prints with an indent of four and can
                                    // throw JSONException, which the catch below handles along
                                    // with getString failures.
                                    LogUtil.logLong(response.toString(4));
                                    if (response.has("type")) {
                                        String result = response.getString("type");
                                        // Only a type of "success" counts. For example,
                                        // {"type":"error"} or a reply with no type field drops
                                        // through to the failure toast after the try.
                                        if (result.equals("success")) {
                                            BaseApplication.showShortToast("群公告修改成功！");
                                            GroupInfoFragment.refreshGroupInfo();
                                            getActivity().onBackPressed();
                                            // Returning here keeps the failure toast below from
                                            // also appearing after success.
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                BaseApplication.showShortToast("群公告修改失败...");
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads through the inherited fragmentBundle, so editing works only when the fragment is
        // created with the group stored under KEY_GROUP_INFO.
        group = fragmentBundle.getBundle().getParcelable("KEY_GROUP_INFO");
        if (parentFragment instanceof GroupInfoFragment) {
            infoFragment = (GroupInfoFragment) parentFragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_group_notice_setting, container, false);
        // Binding must precede initTitleBar and the prefill, which both touch the bound views.
        unbinder = ButterKnife.bind(this, v);
        activity = (HomeActivity) getActivity();
        initTitleBar();
        if (group != null) {
            noticeEt.setText(group.getNotice());
        }
        TextViewUtils.applyStyle(tvSign);
        return v;
    }
}
