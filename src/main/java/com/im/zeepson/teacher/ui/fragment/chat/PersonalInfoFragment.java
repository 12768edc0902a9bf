/*
 * Shows another member's profile fetched from the server and, depending on the purpose passed in,
 * offers chat, add-friend, or accept/refuse buttons for a friend or group request. onCreate reads
 * the target id, purpose, optional group request bean and parent attribute from the fragment
 * bundle. onCreateView binds the views and sets up the title bar and list, and onResume calls
 * loadPersonalInfo, whose success callback stores personalData and friend and calls
 * bindPersonalInfo to fill the views and wire the buttons. Responses and friend deletion go out
 * through the messaging SDK; their callbacks update local DAO tables and refresh the phonebook and
 * message fragments. The settings sheet opened from the title bar works on the same friendId,
 * friend and student state.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.ChatDbManager;
import cn.com.evlario.www.multilib.db.DbFriendRequestModel;
import cn.com.evlario.www.multilib.db.DbFriendRequestModelDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembers;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembersDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.db.DbGetFriendsDao;
import cn.com.evlario.www.multilib.db.DbGetStudent;
import cn.com.evlario.www.multilib.db.DbRecentlyUser;
import cn.com.evlario.www.multilib.db.DbRecentlyUserDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.db.StuImage;
import cn.com.evlario.www.multilib.db.StuInterest;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;
import cn.com.evlario.www.multilib.utils.PicDecorator;
import cn.com.evlario.www.multilib.utils.ChatHelper;
import cn.com.evlario.www.multilib.utils.DateUtil;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.MomentAdapter;
import com.im.zeepson.teacher.chatadapter.MoreDetailAdapter;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.customviews.HissFriendRequestDialog;
import com.im.zeepson.teacher.util.LogUtil;
import com.im.zeepson.teacher.util.TagFlowHelper;
import com.jalnelor.chatdemo.ui.RecyclerViewChatActivity;
import com.rey.material.app.BottomSheetDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ralvolio.mobileimsdk.android.core.c;
import net.ralvolio.mobileimsdk.server.protocal.Protocal;
import net.ralvolio.mobileimsdk.server.protocal.ProtocalFactory;
import net.ralvolio.mobileimsdk.server.protocal.c.PFriendAskResponse;
import net.ralvolio.mobileimsdk.server.protocal.c.PGroupResponse;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends BaseFragment, from which fragmentBundle and unbinder are inherited, since this class
 * reads and assigns them without declaring them.
 */
public class PersonalInfoFragment extends BaseFragment {

    /**
     * Log tag used for API errors and for the group-member insert messages in respondGroupRequest.
     */
    private static final String TAG18 = PersonalInfoFragment.class.getSimpleName();
    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.id_student_presenter_items_flowlayout)
    TagFlowLayout itemsFlowLayout;
    @BindView(R.id.id_student_presenter_mainpic)
    ImageView bgImg;
    @BindView(R.id.id_student_presenter_mypic)
    ImageView studentImg;
    @BindView(R.id.id_student_presenter_tag_flowlayout)
    TagFlowLayout tagsFlowLayout;
    @BindView(R.id.id_student_presenter_name)
    TextView studentName;
    @BindView(R.id.id_student_presenter_personalized_signature)
    TextView studentSignature;
    @BindView(R.id.id_chat_personal_info_PullToRefreshListView)
    PullToRefreshListView listView;
    @BindView(R.id.id_student_presenter_root)
    LinearLayout studentLayout;
    @BindView(R.id.id_chat_personal_info_agree)
    Button agreeBtn;
    @BindView(R.id.id_student_presenter_grid1)
    GridView gridview;
    @BindView(R.id.id_student_presenter_tag_lo)
    LinearLayout tagLo;
    @BindView(R.id.id_persional_info_allow_or_not)
    LinearLayout allowOrNotLo;
    @BindView(R.id.id_persional_info_no_friend_lo)
    LinearLayout notFriendLo;
    @BindView(R.id.id_chat_personal_info_refuse)
    Button refuseBtn;
    @BindView(R.id.id_chat_personal_info_send)
    Button sendMessageAddFriend;
    /**
     * Id of the member being shown, read in onCreate from KEY_SCANN_RESULT_ID. It is sent as
     * otherId in the profile request, is the receiver of friend responses and deletion, and is the
     * key for local friend, request and recent-user lookups.
     */
    String friendId = "";
    /**
     * Created over an empty list in initListView and attached to the pull-to-refresh list.
     */
    MomentAdapter listAdapter;
    MoreDetailAdapter infoAdapter;
    HomeActivity homeActivity;
    /**
     * Parsed from the profile data after binding; it is handed to HissFriendRequestDialog and
     * supplies the id whose chat log is cleared.
     */
    private DbGetFriends friend;
    /**
     * Built by bindPersonalInfo from the profile data, so it stays null until a successful load;
     * the chat buttons pass it to ChatHelper as the chat target.
     */
    DbGetStudent student;
    /**
     * The "data" object of the last successful profile response; respondFriendRequest parses it
     * again to build the friend row it stores.
     */
    private JSONObject personalData;
    /**
     * Rebuilt on every call to showSettingsDialog; each sheet listener dismisses whichever
     * instance was built last.
     */
    private BottomSheetDialog settingsSheet;

    //globleConfig 中的 cexam 值
    String cexamFlag ="0";
    /**
     * Replaced in onCreate when the bundle has KEY_PURPOSE; PURPOSE_FRIEND_ACCEPT_REFUSE and
     * PURPOSE_GROUP_ACCEPT_REFUSE select the accept/refuse wiring, and any other value falls
     * through to the friend / non-friend branch.
     */
    private String purpose = "PURPOSE_SHOW_INFO";
    /**
     * Set only when purpose is PURPOSE_GROUP_ACCEPT_REFUSE; respondGroupRequest reads the group
     * and applicant JSON strings stored in it.
     */
    private cn.com.evlario.www.multilib.db.DbFriendRequestModel friendRequest = null;

    /**
     * Requests the profile with the logged-in member as selfId and the target as otherId. The call
     * runs on the IO scheduler and delivers on the main thread so the callback can touch views.
     */
    private void loadPersonalInfo(String friendId) {
        HashMap bookShelfMap = new HashMap<>();
        bookShelfMap.put("selfId", BaseApplication.getMemberId());
        bookShelfMap.put("otherId", friendId);

        HissNetworkInterface.getInstance().getMemberInfo(bookShelfMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException e) {
                        // API errors are only logged; the views keep whatever they showed before.
                        Log.e(TAG18, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                // Logs the response pretty-printed with an indent of 4 spaces.
                                LogUtil.logLong(response.toString(4));
                                // Only a response whose "type" is exactly "success" is bound; any
                                // other response is ignored without feedback.
                                if (response.has("type") && response.getString("type").equals("success")) {
                                    personalData = response.getJSONObject("data");
                                    // friend is assigned only after binding, but the click
                                    // listeners installed here read the field when clicked, so
                                    // they see the parsed value.
                                    bindPersonalInfo(personalData);
                                    friend = BaseApplication.parseFriend(personalData);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Copies the profile JSON into a DbGetStudent, fills the header, tag and detail views, and
     * chooses which action buttons to show. Each getString throws a JSONException when its key is
     * absent, which jumps to the single catch at the end. Views set before that point keep their
     * values, and the rest of the fields and all button listeners stay unset.
     */
    private void bindPersonalInfo(JSONObject personalData) {
        try {
            student = new DbGetStudent();
            student.setMemberId(StringUtil.isEmpty(personalData.getString("studentId")) ? "" : personalData.getString("studentId"));
            student.setImgUrl(StringUtil.isEmpty(personalData.getString("backgroundUrl")) ? "" : personalData.getString("backgroundUrl"));
            StuImage stuImage = new StuImage();
            stuImage.setHeadUrl(StringUtil.isEmpty(personalData.getString("headUrl")) ? "" : personalData.getString("headUrl"));
            student.setStuImage(stuImage);
            student.setRealName(StringUtil.isEmpty(personalData.getString("realName")) ? "" : personalData.getString("realName"));
            student.setSex(StringUtil.isEmpty(personalData.getString("sex")) ? "" : personalData.getString("sex"));
            // The age is set here and then set again below, either from cardNo or from "age" once
            // more.
            student.setAge(StringUtil.isEmpty(personalData.getString("age")) ? "" : personalData.getString("age"));

            // When cardNo is present the age is derived from the birthday DateUtil reads from the
            // card number and stored as its string form, so it replaces the server's "age".
            if (personalData.has("cardNo")){
                int age = DateUtil.getAge(DateUtil.getBirthdayFromCardNo(StringUtil.isEmpty(personalData.getString("cardNo")) ? "" : personalData.getString("cardNo")));
                student.setAge(age + "");
            }else {
                student.setAge(StringUtil.isEmpty(personalData.getString("age")) ? "" : personalData.getString("age"));
            }

            student.setStar(StringUtil.isEmpty(personalData.getString("star")) ? "" : personalData.getString("star"));
            student.setBirthDay(StringUtil.isEmpty(personalData.getString("birthDay")) ? "" : personalData.getString("birthDay"));
            student.setClassName(StringUtil.isEmpty(personalData.getString("className")) ? "" : personalData.getString("className"));
            student.setUniversityName(StringUtil.isEmpty(personalData.getString("universityName")) ? "" : personalData.getString("universityName"));

            student.setStuInterest(new StuInterest("", "", StringUtil.isEmpty(personalData.getString("interest")) ? "" : personalData.getString("interest")));
            PicDecorator.loadImage(getActivity(), R.drawable.hiss_launcher, bgImg, personalData.getString("backgroundUrl"));
            // The placeholder head image is chosen from the student's sex before the remote head
            // URL is loaded.
            PicDecorator.loadHeadImage(getActivity(), PicDecorator.getDefaultHead(student.getSex()), studentImg, personalData.getString("headUrl"));
            studentName.setText(personalData.getString("realName"));

            ArrayList<String> items = new ArrayList<>();
            // A non-empty sex of "1" gives ♂ and any other non-empty value gives ♀, and the age is
            // appended. For example sex "1" and age "20" give "♂20"; an empty sex and empty age
            // give "", which is not added as a tag.
            String ageSexDes = StringUtil.isEmpty(personalData.getString("sex")) ? "" : (personalData.getString("sex").equals("1") ? "♂" : "♀");
            ageSexDes += student.getAge();
            if (!StringUtil.isEmpty(ageSexDes)) items.add(ageSexDes);
            if (!StringUtil.isEmpty(personalData.getString("star"))) items.add(personalData.getString("star"));
            if (!StringUtil.isEmpty(personalData.getString("birthDay"))) items.add(personalData.getString("birthDay"));

            // Fills the header tag row with the sex/age, star and birthday entries that were
            // non-empty, in that order.
            TagFlowHelper.fillTagLayout(getActivity(), itemsFlowLayout, R.layout.flowlayout_more_age, items);

            studentSignature.setVisibility(View.VISIBLE);
            studentSignature.setText(personalData.getString("intro"));

            // Detail pairs are added only for keys that are present and non-empty, in the order
            // className, universityName, interest, hometown. The has() check keeps these optional
            // keys from throwing.
            ArrayList<BasicNameValuePair> extraList = new ArrayList<>();
            if (personalData.has("className") && !StringUtil.isEmpty(personalData.getString("className")))
                extraList.add(new BasicNameValuePair("className", personalData.getString("className")));
            if (personalData.has("universityName") && !StringUtil.isEmpty(personalData.getString("universityName")))
                extraList.add(new BasicNameValuePair("universityName", personalData.getString("universityName")));
            if (personalData.has("interest") && !StringUtil.isEmpty(personalData.getString("interest")))
                extraList.add(new BasicNameValuePair("interest", personalData.getString("interest")));
            if (personalData.has("hometown") && !StringUtil.isEmpty(personalData.getString("hometown")))
                extraList.add(new BasicNameValuePair("hometown", personalData.getString("hometown")));

            // The tag section is hidden in every branch.
            tagLo.setVisibility(View.GONE);
            infoAdapter = new MoreDetailAdapter(getActivity(), extraList);
            gridview.setAdapter(infoAdapter);
            // purpose decides the action area. The two request purposes show accept/refuse and
            // hide the send button. Otherwise the server's "friend" flag chooses between a chat
            // button and an add-friend button.
            if (purpose.equals("PURPOSE_FRIEND_ACCEPT_REFUSE")) {
                notFriendLo.setVisibility(View.VISIBLE);
                //不是好友的情况下对方发送好友邀请时响应
                allowOrNotLo.setVisibility(View.VISIBLE);
                sendMessageAddFriend.setVisibility(View.GONE);
                // Both buttons call respondFriendRequest, which sends the answer and leaves this
                // screen.
                refuseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拒绝好友请求
                        respondFriendRequest(false);
                    }
                });
                agreeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //同意好友请求
                        respondFriendRequest(true);
                    }
                });
            } else if (purpose.equals("PURPOSE_GROUP_ACCEPT_REFUSE")) {
                notFriendLo.setVisibility(View.VISIBLE);
                allowOrNotLo.setVisibility(View.VISIBLE);
                sendMessageAddFriend.setVisibility(View.GONE);
                // Same layout as the friend case, but the answer is about a group join request and
                // is built from friendRequest.
                refuseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拒绝加群请求
                        respondGroupRequest(false);
                    }
                });
                agreeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //同意加群请求
                        respondGroupRequest(true);
                    }
                });
            } else {
                // getBoolean throws when "friend" is missing, which skips every button setup
                // below.
                if (personalData.getBoolean("friend")) {
                    //表示为好友
                    notFriendLo.setVisibility(View.VISIBLE);
                    sendMessageAddFriend.setText("发信息");
                    // Sets the shown student as a one-to-one chat target, with "0" as the first
                    // argument and no group, then opens the chat activity.
                    sendMessageAddFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatHelper.setChatTarget("0", BaseApplication.getCurrentStudent(), student, null);
                            Intent chatActivity = new Intent(getActivity(), RecyclerViewChatActivity.class);
                            startActivity(chatActivity);
                        }
                    });
                    // When opened from the chat screen (PARENT_ATTRIBUTE_AFTER_CHAT), the chat
                    // button is hidden.
                    try {
                        if (parentAttribute != null && parentAttribute.equals("PARENT_ATTRIBUTE_AFTER_CHAT")) {
                            sendMessageAddFriend.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //表示不是好友
                    allowOrNotLo.setVisibility(View.GONE);
                    sendMessageAddFriend.setVisibility(View.VISIBLE);
                    sendMessageAddFriend.setText("添加好友");

                    // Without globleConfig, cexamFlag keeps its current value, which is "0" unless
                    // an earlier load changed it.
                    if (personalData.has("globleConfig")){
                        cexamFlag = personalData.getJSONObject("globleConfig").getString("cexam").toString();
                    }

                    //发送添加好友请求
                    sendMessageAddFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // With "1" the dialog is built in mode 1 and shown; otherwise it is
                            // built in mode 0 and confirm() is called without showing it.
                            if (cexamFlag.equals("1")){
                                HissFriendRequestDialog existCondition = new HissFriendRequestDialog(getActivity(), friend, 1);
                                existCondition.show();
                                existCondition.setCanceledOnTouchOutside(true);
                            }else {
                                HissFriendRequestDialog existCondition = new HissFriendRequestDialog(getActivity(), friend, 0);
                                existCondition.confirm();
                                existCondition.setCanceledOnTouchOutside(true);
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the accept or refuse answer for a friend request from friendId. The reply object is
     * serialized with Gson and wrapped by ProtocalFactory.createFriendResponse. The overridden
     * callback runs later, after this fragment has already been popped, so it uses
     * BaseApplication.context and static refresh hooks instead of the fragment's views.
     */
    private void respondFriendRequest(final boolean isAgree) {
        PFriendAskResponse pfea = new PFriendAskResponse(isAgree, "");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(pfea);
        Protocal p = ProtocalFactory.createFriendResponse(BaseApplication.getMemberId(), jsonStr, friendId);
        //发送
        new c.a(p) {
            @Override
            protected void a(Integer code) {
                // The local work below runs only when c.a(code) returns true; otherwise a failure
                // toast is shown.
                if (net.ralvolio.mobileimsdk.android.core.c.a(code)) {
                    DbFriendRequestModelDao requestDao = HissDbManager.getDaoSession(BaseApplication.context)
                            .getDbFriendRequestModelDao();
                    // Finds the stored request row for the logged-in user whose Id equals
                    // friendId.
                    DbFriendRequestModel requestModel = requestDao.queryBuilder().where(
                            DbFriendRequestModelDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
                            DbFriendRequestModelDao.Properties.Id.eq(friendId)
                    ).unique();
                    //接收该好友添加请求
                    if (requestModel != null) {
                        // Marks the request "11" when agreed and "12" when refused.
                        requestModel.setAccepted(isAgree ? "11" : "12");
                        requestDao.updateInTx(requestModel);

                        //将该好友添加到本地好友库
                        if (isAgree) {
                            // On agreement the friend is upserted. When a row for this user and
                            // friend id exists, its DbId is copied onto the new model so the
                            // update overwrites that row instead of adding a second one.
                            try {
                                DbGetFriends friendModel = BaseApplication.parseFriend(personalData);
                                DbGetFriendsDao friendsModels = HissDbManager.getDaoSession(BaseApplication.context).getDbGetFriendsDao();
                                DbGetFriends requestModel1 = friendsModels.queryBuilder().where(
                                        DbGetFriendsDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
                                        DbGetFriendsDao.Properties.FriendId.eq(friendModel.getFriendId())
                                ).unique();
                                if (requestModel1 == null) friendsModels.insert(friendModel);
                                else {
                                    friendModel.setDbId(requestModel1.getDbId());
                                    friendsModels.updateInTx(friendModel);
                                }
                                PhoneBookFragment.refreshContacts();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The new-friends list is refreshed even when no matching request row was
                    // found.
                    PhoneBookNewFriendsFragment.refresh();
                } else {
                    BaseApplication.showLongToast((isAgree ? "同意" : "拒绝") + "好友申请命令发送失败");
                }
            }
        }.execute();
        // Leaves the screen right after starting the send, without waiting for the callback.
        getActivity().onBackPressed();
    }

    /**
     * Stores the FragmentBundle under "DATA_FROME_PARENT"; the key must match the spelling used
     * wherever the bundle is read back.
     */
    public static PersonalInfoFragment newInstance(FragmentBundle bundle) {
        PersonalInfoFragment fragment = new PersonalInfoFragment();

        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the accept or refuse answer for a group join request held in friendRequest, so it
     * needs the purpose to have been PURPOSE_GROUP_ACCEPT_REFUSE in onCreate. The local friend
     * parsed here is the applicant and hides the field of the same name. The message is addressed
     * to the applicant's id, not to friendId.
     */
    private void respondGroupRequest(final boolean isAgree) {
        Gson gson = new Gson();
        DbGetChatGroups model = gson.fromJson(friendRequest.getDbGroupStr(), DbGetChatGroups.class);
        DbGetFriends friend = gson.fromJson(friendRequest.getDbFriendStr(), DbGetFriends.class);

        PGroupResponse pageAsk = new PGroupResponse(model.getGroupId(),isAgree);
        String jsonStr = gson.toJson(pageAsk);
        // Builds a Protocal of type 14 from the current member to the applicant, carrying the
        // serialized group id and decision.
        Protocal p = new Protocal(14, jsonStr, BaseApplication.getMemberId(), friend.getFriendId(), true, null);
        //发送
        new c.a(p) {
            @Override
            protected void a(Integer code) {
                if (net.ralvolio.mobileimsdk.android.core.c.a(code)) {
                    DbFriendRequestModelDao requestDao = HissDbManager.getDaoSession(BaseApplication.context)
                            .getDbFriendRequestModelDao();
                    // The request row is matched by group id and applicant id, not by friendId as
                    // in the friend case.
                    DbFriendRequestModel requestModel = requestDao.queryBuilder().where(
                            DbFriendRequestModelDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
                            DbFriendRequestModelDao.Properties.GroupId.eq(model.getGroupId()),
                            DbFriendRequestModelDao.Properties.GroupApplyPersonId.eq(friend.getFriendId())
                    ).unique();
                    //加入该群
                    if (requestModel != null) {
                        // Same accepted codes as for friend requests: "11" for agree and "12" for
                        // refuse.
                        requestModel.setAccepted(isAgree ? "11" : "12");
                        requestDao.updateInTx(requestModel);
                        //将申请人加入本地群成员
                        if (isAgree) {
                            try {
                                DbGetChatGroupMembersDao membersDB = HissDbManager.getDaoSession(BaseApplication.context).getDbGetChatGroupMembersDao();
                                // Looks for an existing member row with the same applicant and
                                // group, so agreeing twice does not insert a duplicate member.
                                DbGetChatGroupMembers memberModel = membersDB.queryBuilder().where(DbGetChatGroupMembersDao.Properties.FriendId.eq(friend.getFriendId()),
                                        DbGetChatGroupMembersDao.Properties.GroupId.eq(model.getGroupId())).unique();
                                if (memberModel == null) {
                                    //将好友加入本地群
                                    Log.e(TAG18, "好友" + friendRequest.getDbFriendStr() + "添加入数据库");
                                    // Converts the applicant into a group member row for this
                                    // group before inserting it.
                                    membersDB.insert(DbGetFriends.getMemberByFriend(friend, model.getGroupId()));
                                    //刷新群成员
                                    PhoneBookFragment.refreshContacts();
                                } else {
                                    //群成员数据库已存在
                                    Log.e(TAG18, "好友" + friendRequest.getDbFriendStr() + "已存在");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // The new-friends list is refreshed on every successful send, whether or not a
                    // request row matched.
                    PhoneBookNewFriendsFragment.refresh();
                } else {
                    BaseApplication.showLongToast((isAgree ? "同意" : "拒绝") + "群申请命令发送失败");
                }
            }
        }.execute();
        // As with friend requests, the screen is left immediately while the send is still pending.
        getActivity().onBackPressed();
    }

    /**
     * Sets the title and back action. The option image opens the settings sheet only when isFriend
     * finds a local friend row, which does not depend on the server's "friend" flag.
     */
    private void initTitleBar() {
        titleBar.titleView.setText("个人信息");
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleBar.showOptionImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFriend()) {
                    showSettingsDialog();
                } else {
                    BaseApplication.showShortToast("非好友关系无法设置");
                }
            }
        });
    }

    /**
     * Counts the target as a friend only when the local friend table has a row for the logged-in
     * user and friendId.
     */
    private boolean isFriend() {
        DbGetFriendsDao dbFriend = HissDbManager.getDaoSession(BaseApplication.context).getDbGetFriendsDao();
        DbGetFriends model = dbFriend.queryBuilder().where(DbGetFriendsDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
                DbGetFriendsDao.Properties.FriendId.eq(friendId)).unique();

        return model != null;
    }

    /**
     * Builds a bottom sheet of per-friend actions using homeActivity as the context, so it needs
     * onCreateView to have run.
     */
    private void showSettingsDialog() {
        settingsSheet = new BottomSheetDialog(homeActivity, R.style.Material_App_BottomSheetDialog);
        LayoutInflater inflater = LayoutInflater.from(homeActivity);
        View view = inflater.inflate(R.layout.bottomsheet_personal_setting, null);

        TextView tag = (TextView) view.findViewById(R.id.id_bottom_personal_setting1_modify_tag);
        TextView push = (TextView) view.findViewById(R.id.id_bottom_personal_setting2_push);
        TextView cleanHisto = (TextView) view.findViewById(R.id.id_bottom_personal_setting3_clean_history);
        TextView checkHistoDivider = (TextView) view.findViewById(R.id.id_bottom_personal_setting4_check_history_divider);
        TextView checkHisto = (TextView) view.findViewById(R.id.id_bottom_personal_setting4_check_history);
        TextView deleteFriendDivider = (TextView) view.findViewById(R.id.id_bottom_personal_setting5_delete_friend_divider);
        TextView deleteFriend = (TextView) view.findViewById(R.id.id_bottom_personal_setting5_delete_friend);
        TextView cancelBtn = (TextView) view.findViewById(R.id.id_bottom_personal_setting_cancel);

        // When opened from the chat screen, the view-history row and its divider are hidden.
        if (parentAttribute != null && parentAttribute.equals("PARENT_ATTRIBUTE_AFTER_CHAT")) {
            //表示从聊天界面跳过来的，把查看聊天记录删除
            try {
                checkHistoDivider.setVisibility(View.GONE);
                checkHisto.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The tag and push entries only show a "not supported" toast and dismiss the sheet.
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.showShortToast("暂不支持");
                settingsSheet.dismiss();
            }
        });
        push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.showShortToast("暂不支持");
                settingsSheet.dismiss();
            }
        });
        // Clears history in two stores: it deletes the recent-contact rows for friendId, then
        // clears the chat log for friend's id. If friend has not been set yet, the exception is
        // caught and the success toast is not shown.
        cleanHisto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsSheet.dismiss();
                //清空聊天记录
                try {
                    //删除最近联系人数据表
                    DbRecentlyUserDao dbRecentlyUserDao = HissDbManager.getDaoSession(BaseApplication.context).getDbRecentlyUserDao();
                    List<DbRecentlyUser> list = dbRecentlyUserDao.queryBuilder().where(DbRecentlyUserDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
                            DbRecentlyUserDao.Properties.Id.eq(friendId)).orderDesc(DbRecentlyUserDao.Properties.RecentTime).list();
                    dbRecentlyUserDao.deleteInTx(list);
                    //清空该表中的记录
                    ChatDbManager.getInstance().clearLogData(BaseApplication.getMemberId(), friend.getFriendId());

                    //刷新聊天界面专注的相关联系人信息
                    if (parentAttribute != null && parentAttribute.equals("PARENT_ATTRIBUTE_AFTER_CHAT") && ChatHelper.getChatGroup() == null) {
                        try {
                            RecyclerViewChatActivity.instance.refreshMessages();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //刷新消息列表界面存在的各种信息
                    MessageFragment.refreshInstance();
                    BaseApplication.showShortToast("清空聊天记录成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the chat with this member; the null check covers the case where the profile has
        // not loaded yet.
        checkHisto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看聊天记录
                settingsSheet.dismiss();
                if (student == null) {
                    BaseApplication.showShortToast("未获取到用户数据");
                } else {
                    ChatHelper.setChatTarget("0", BaseApplication.getCurrentStudent(), student, null);
                    Intent chatActivity = new Intent(getActivity(), RecyclerViewChatActivity.class);
                    startActivity(chatActivity);
                }
            }
        });
        // The toast appears before sending. A Protocal of type 12 with an empty body goes to
        // friendId, and the local record is removed only when the callback's c.a(code) is true.
        deleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.showShortToast("删除好友请求已发出");
                settingsSheet.dismiss();
                //发出删除该好友请求
                Protocal p1 = new Protocal(12, "", BaseApplication.getMemberId(), friendId, true, null);
                new net.ralvolio.mobileimsdk.android.core.c.a(p1) {
                    @Override
                    protected void a(Integer code) {
                        if (net.ralvolio.mobileimsdk.android.core.c.a(code)) {
                            BaseApplication.removeFriendRecord(friendId);
                            PhoneBookFragment.refreshContacts();
                        } else {
                            BaseApplication.showLongToast("删除好友请求发送失败");
                        }
                    }
                }.execute();
                // The fragment is popped before the result arrives. If it came from chat, the chat
                // activity instance is also finished and the contacts are refreshed.
                homeActivity.onBackPressed();

                //如果是聊天那边过来的,则关闭整个聊天界面
                try {
                    if (parentAttribute != null && parentAttribute.equals("PARENT_ATTRIBUTE_AFTER_CHAT")) {
                        //关闭聊天界面
                        RecyclerViewChatActivity.instance.finish();
                        PhoneBookFragment.refreshContacts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsSheet.dismiss();
            }
        });

        // The inflated view becomes the sheet's content before the sheet is shown.
        settingsSheet.contentView(view).show();

    }

    /**
     * Attaches a MomentAdapter built over an empty list.
     */
    private void initListView() {
        ArrayList params = new ArrayList<>();
        listAdapter = new MomentAdapter(getActivity(), params);
        listView.setAdapter(listAdapter);
    }

    /**
     * Reads the target id and purpose from the bundle inherited from BaseFragment. The local
     * purpose shadows the field, so the default stays when the key is missing. The group request
     * bean is read only for the group purpose.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendId = fragmentBundle.getBundle().getString("KEY_SCANN_RESULT_ID");
        String purpose = fragmentBundle.getBundle().getString("KEY_PURPOSE");
        if (purpose != null) {
            this.purpose = purpose;
            if (this.purpose.equals("PURPOSE_GROUP_ACCEPT_REFUSE")) {
                friendRequest = fragmentBundle.getBundle().getParcelable("KEY_APPLY_GROUP_MODEL_BEAN");
            }
        }

        // parentAttribute is left null unless the bundle carries PARENT_ATTRIBUTE.
        if (fragmentBundle.getBundle().containsKey("PARENT_ATTRIBUTE"))
            parentAttribute = fragmentBundle.getBundle().getString("PARENT_ATTRIBUTE");
    }

    /**
     * Equal to "PARENT_ATTRIBUTE_AFTER_CHAT" when opened from the chat screen. That value hides
     * the chat button and view-history row, refreshes the chat after clearing history, and
     * finishes the chat activity after deleting the friend.
     */
    private String parentAttribute = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_personal_info, container, false);

        // Views must be bound before initTitleBar and initListView, since both use bound fields.
        unbinder = ButterKnife.bind(this, view);

        // The cast assumes the host is HomeActivity; any other host throws ClassCastException
        // here.
        homeActivity = (HomeActivity) getActivity();
        initTitleBar();
        initListView();
        return view;
    }

    /**
     * Reloads the profile every time the fragment resumes while its user-visible hint is true, so
     * returning from chat or a dialog shows fresh data and re-wires the buttons.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if(getUserVisibleHint()){
                loadPersonalInfo(friendId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
