/*
 * Application subclass that sets up process-wide services and turns incoming instant-messaging
 * packets into local database changes, notifications and screen refreshes. On creation it installs
 * MultiDex, initializes the database open helper, creates a main-thread toast handler, registers a
 * local broadcast receiver and configures the file downloader. IM payloads arrive as JSON inside
 * local broadcasts, are parsed with Gson into Protocal objects and routed by dispatchProtocal on
 * their numeric type. Friend and group requests are assembled by handleRequestProtocal and
 * finished in network callbacks that fetch profile or group details and then upsert rows. Those
 * callbacks run on the main thread, and friend, group and request rows are keyed to the member id
 * that getMemberId reads from shared preferences.
 */
package com.im.zeepson.teacher.ui.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import cn.com.evlario.www.multilib.common.HissNotificationType;
import cn.com.evlario.www.multilib.db.BeanGroupTags;
import cn.com.evlario.www.multilib.db.ChatGroupConfig;
import cn.com.evlario.www.multilib.db.DbFriendRequestModel;
import cn.com.evlario.www.multilib.db.DbFriendRequestModelDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembers;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembersDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetChatGroupsDao;
import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.db.DbGetFriendsDao;
import cn.com.evlario.www.multilib.db.DbGetStudent;
import cn.com.evlario.www.multilib.db.DbGetStudentDao;
import cn.com.evlario.www.multilib.db.DbRecentlyUser;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.db.base.BaseManager;
import cn.com.evlario.www.multilib.utils.InfoBrData;
import cn.com.evlario.www.multilib.utils.PinyinUtil;
import cn.com.evlario.www.multilib.utils.DateUtil;
import cn.com.evlario.www.multilib.utils.NotificationHelper;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.google.gson.Gson;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.AfterChatActivity;
import com.im.zeepson.teacher.ui.activity.LoginActivity;
import com.im.zeepson.teacher.ui.broadcast.HissBroadcast;
import com.im.zeepson.teacher.ui.fragment.chat.MessageFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookGroupChatFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookNewFriendsFragment;
import com.im.zeepson.teacher.util.LogUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.jalnelor.chatdemo.ui.RecyclerViewChatActivity;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ralvolio.mobileimsdk.server.protocal.Protocal;
import net.ralvolio.mobileimsdk.server.protocal.ProtocalFactory;
import net.ralvolio.mobileimsdk.server.protocal.c.PFriendAskResponse;
import net.ralvolio.mobileimsdk.server.protocal.c.PGroupRequest;
import net.ralvolio.mobileimsdk.server.protocal.c.PGroupResponse;
import net.ralvolio.mobileimsdk.server.protocal.c.PGroupSignoutAution;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基类，包含应用的控制类，各种基础参数
 */

public class BaseApplication extends Application {
    /**
     * Tag for every Log.e call in this class, including the calls made inside the anonymous
     * subscribers and the static fetch methods.
     */
    private static final String logTag = BaseApplication.class.getSimpleName();

    // 应用上下文
    public static Context context;
    /**
     * Both fields point at this Application from onCreate onward. The static helpers, getMemberId,
     * getToken and the toast handler all read context, so none of them has a usable context before
     * onCreate has run.
     */
    public static Context appContext;

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static float scaledDensity;
    public static float xDpi;

    /**
     * Created in onCreate with the no-argument Handler constructor, so it is bound to the looper
     * of the thread running onCreate. This is what lets showShortToast and showLongToast be called
     * from any thread while the Toast itself is shown on that thread.
     */
    private static Handler toastHandler;

    public static boolean initialized = false;

    public static String currentChatTarget = "";

    /**
     * Reset by clearCachedCredentials; getMemberId and getToken read shared preferences directly
     * rather than reading these two fields.
     */
    private static String cachedMemberId = "";

    private static String cachedToken = "";

    /**
     * Built and registered in registerReceivers. It reacts only to the actions it tests with
     * equals, so any other action in the filter reaches onReceive and leaves without effect.
     */
    BroadcastReceiver imReceiver;
    LocalBroadcastManager localBroadcastManager;

    /**
     * Shared through getGson for parsing Protocal packets and their JSON data content, and for
     * serializing friend and group snapshots into request records.
     */
    private Gson gson = new Gson();

    /**
     * Instance-wide counter read and written by the callback in sendProtocalWithRetry. It goes
     * back to zero after a successful result or after the tenth resend has also failed.
     */
    private int retryCount = 0; // 发送失败后的重试次数

    /**
     * The statics are assigned first because every later helper (database lookups, preference
     * reads, toasts) goes through context. The toast handler is created before registerReceivers
     * so that any toast triggered by a received broadcast has a handler to post to.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        context = this;
        appContext = this;

        BaseManager.initOpenHelper(this);
        // The value of what selects the Toast length: 0 gives LENGTH_SHORT and 1 gives
        // LENGTH_LONG, and anything else is ignored. obj is cast to String, so a message carrying
        // another type throws ClassCastException, which the catch prints instead of crashing the
        // main thread.
        toastHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 0:
                            String str = (String) msg.obj;
                            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            String str_long = (String) msg.obj;
                            Toast.makeText(context, str_long, Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        registerReceivers();

        // Download connections use a plain URL connection with 15,000 ms (15 second) connect and
        // read timeouts and bypass any system proxy.
        FileDownloader.init(getApplicationContext(), new DownloadMgrInitialParams.InitCustomMaker()
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                        .proxy(Proxy.NO_PROXY) // set proxy
                )));
    }

    /**
     * Below API 23 (M) MultiDex is installed here, before onCreate, so that classes in secondary
     * dex files can be loaded from the start.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            MultiDex.install(this);
        }
    }

    /**
     * Everything goes through LocalBroadcastManager, so only intents sent in-process through the
     * same manager reach imReceiver. Delivery happens on the main thread.
     */
    void registerReceivers() {
        // 广播引入的作用是：
        // 当后台服务接收到IM返回的消息后，可通过广播传递信息到Activity
        // 进行相关的处理。
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("BROADCAST_IM_MESSAGE_RECEIVED"); // 接收IM消息
        localIntentFilter.addAction("BROADCAST_APP_START_BY_NOTIFICATION"); // 通过通知将应用拉至最前
        localIntentFilter.addAction("BROADCAST_SERVICE_START_BY_NOTIFICATION"); // 通过通知将应用拉至最前
        localIntentFilter.addAction("BROADCAST_FRAGMENT_AFTER_CHAT_ACTIVITY"); // 聊天界面之后的跳转
        localIntentFilter.addAction(Intent.ACTION_TIME_TICK); // 检测手机上的时间变化

        imReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The IM payload is a JSON string under the extra "string_info". It is parsed into
                // Protocal and handed to dispatchProtocal. The inner catch stops malformed JSON
                // from escaping. The outer catch covers a missing extras bundle, which makes
                // bundle.getString throw.
                if (intent.getAction().equals("BROADCAST_IM_MESSAGE_RECEIVED")) {
                    try {
                        Bundle bundle = intent.getExtras();
                        String msg=bundle.getString("string_info");
                        Log.e(logTag, "@@@@@@@@@@@@@@@@@@@@@@@@\u63a5\u6536\u5230IM\u6d88\u606f\uff1a" + msg);

                        try {
                            Protocal protocal = getGson().fromJson(msg, Protocal.class);

                            if (protocal.isQoS()) {
                            }

                            dispatchProtocal(protocal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (intent.getAction().equals("BROADCAST_APP_START_BY_NOTIFICATION")) {
                    try {
                        // The app is only brought forward when isAppInForeground reports false, so
                        // tapping a notification while the app is already visible changes nothing.
                        if (!isAppInForeground(BaseApplication.context)) {
                            bringAppToFront();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (intent.getAction().equals("BROADCAST_FRAGMENT_AFTER_CHAT_ACTIVITY")) {
                    try {
                        // Reads an InfoBrData parcel under "KEY_INFO_ID" and forwards the same
                        // parcel to AfterChatActivity. The launch needs at least one of infoId or
                        // infoName to be non-null. It is started from the static
                        // RecyclerViewChatActivity.instance, so a null instance throws and the
                        // catch only logs the failure.
                        InfoBrData infoBrData = intent.getParcelableExtra(
                                "KEY_INFO_ID");
                        String infoId = infoBrData.getInfoId();
                        String infoName = infoBrData.getInfoName();

                        if (infoId != null || infoName != null) {
                            Intent afterChatIntent = new Intent(RecyclerViewChatActivity.instance,
                                    AfterChatActivity.class);
                            intent.getExtras();
                            afterChatIntent.putExtra("KEY_INFO_ID", infoBrData);
                            RecyclerViewChatActivity.instance.startActivity(afterChatIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Registering through the local manager keeps these action strings private to the process;
        // other apps cannot deliver them.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(imReceiver, localIntentFilter);
    }

    /**
     * The four packet kinds handled by handleRequestProtocal. They map to the stored request types
     * "1" (PERSON_REQUEST), "2" (PERSON_RESPONSE), "3" (GROUP_REQUEST) and "4" (GROUP_RESPONSE).
     */
    enum FriendRequestType {
        PERSON_REQUEST, GROUP_REQUEST, PERSON_RESPONSE, GROUP_RESPONSE
    }

    /**
     * Builds an unsaved DbFriendRequestModel for the logged-in user, stamped with the current
     * time, and fills it according to the kind of packet. Nothing is written here. The model is
     * passed to handlePersonRequest, fetchFriendAndHandle or handleGroupApply, and their network
     * callbacks perform the insert or update once the extra profile or group data has arrived.
     */
    private void handleRequestProtocal(FriendRequestType type, Protocal protocal) {
        final DbFriendRequestModel requestModel = new DbFriendRequestModel();

        requestModel.setLoginUserId(getMemberId());
        requestModel.setRequestTime(System.currentTimeMillis());

        if (type == FriendRequestType.PERSON_REQUEST || type == FriendRequestType.PERSON_RESPONSE) {
            // Person records are identified by the sender's id with no group id, so one row exists
            // per sender for the current user.
            requestModel.setId(protocal.getFrom()); // 请求ID
            requestModel.setGroupId("");

            DbFriendRequestModel cur = (DbFriendRequestModel) HissDbManager.getDaoSession(context)
                    .getDbFriendRequestModelDao()
                    .queryBuilder()
                    .where(DbFriendRequestModelDao.Properties.LoginUserId.eq(getMemberId()),
                            DbFriendRequestModelDao.Properties.Id.eq(protocal.getFrom()))
                    .unique();

            // Copying the existing row's dbId lets the later updateInTx overwrite that row, so
            // repeated requests from the same sender do not pile up as separate records.
            if (cur != null) {
                requestModel.setDbId(cur.getDbId()); // 请求ID
            }

            // An incoming request stores the sender's text as the verification message with
            // accepted "10". A response's data content is parsed as PFriendAskResponse: a true
            // getResult stores "11" and a false one stores "12", and its reason becomes the
            // message.
            if (type == FriendRequestType.PERSON_REQUEST) {
                requestModel.setType("1");
                requestModel.setApproveMessage(protocal.getDataContent()); // 验证消息
                requestModel.setAccepted("10");
                handlePersonRequest(requestModel.getId(), FriendRequestType.PERSON_REQUEST,
                        requestModel);
            } else {
                requestModel.setType("2");
                String jsonStr = protocal.getDataContent();
                PFriendAskResponse response = getGson().fromJson(jsonStr, PFriendAskResponse.class);
                requestModel.setApproveMessage(response.getReason()); // 验证消息
                requestModel.setAccepted(response.getResult() ? "11" : "12");
                handlePersonRequest(requestModel.getId(), FriendRequestType.PERSON_RESPONSE,
                        requestModel);
            }
        } else if (type == FriendRequestType.GROUP_REQUEST ||
                type == FriendRequestType.GROUP_RESPONSE) {
            // 请求人的ID
            requestModel.setId("");

            // For a group request the applicant is the packet's sender, and the group id comes
            // from the PGroupRequest JSON in the data content. The existing-row lookup uses the
            // triple (login user, group id, applicant). The applicant's profile is then fetched
            // before the group is handled.
            if (type == FriendRequestType.GROUP_REQUEST) {
                requestModel.setGroupApplyPersonId(protocal.getFrom()); // 请求ID
                requestModel.setType("3");
                String jsonStr = protocal.getDataContent();
                PGroupRequest groupRequest = getGson().fromJson(jsonStr, PGroupRequest.class);
                requestModel.setApproveMessage(""); // 验证消息
                requestModel.setGroupId(groupRequest.getGroupId()); // 群ID

                DbFriendRequestModel cur = (DbFriendRequestModel) HissDbManager.getDaoSession
                        (context)
                        .getDbFriendRequestModelDao()
                        .queryBuilder()
                        .where(DbFriendRequestModelDao.Properties.LoginUserId.eq(getMemberId()),
                                DbFriendRequestModelDao.Properties.GroupId.eq(
                                        requestModel.getGroupId()),
                                DbFriendRequestModelDao.Properties.GroupApplyPersonId.eq(
                                        requestModel.getGroupApplyPersonId()))
                        .unique();

                requestModel.setAccepted("10");
                if (cur != null) {
                    requestModel.setDbId(cur.getDbId()); // 请求ID
                }
                fetchFriendAndHandle(protocal.getFrom(), requestModel.getGroupId(),
                        FriendRequestType.GROUP_REQUEST, requestModel);
            } else {
                // 发回响应的人
                requestModel.setGroupApplyPersonId(getMemberId());
                // For a group response the applicant recorded is the current user, so the triple
                // lookup finds the row for this user's own application to that group. The accepted
                // value follows the same true to "11", false to "12" rule as person responses.
                requestModel.setType("4");
                String jsonStr = protocal.getDataContent();
                PGroupResponse groupResp = getGson().fromJson(jsonStr, PGroupResponse.class);
                requestModel.setApproveMessage(""); // 验证消息

                // 设置群ID
                requestModel.setGroupId(groupResp.getGroupId());

                DbFriendRequestModel cur = (DbFriendRequestModel) HissDbManager.getDaoSession
                        (context)
                        .getDbFriendRequestModelDao()
                        .queryBuilder()
                        .where(DbFriendRequestModelDao.Properties.LoginUserId.eq(getMemberId()),
                                DbFriendRequestModelDao.Properties.GroupId.eq(
                                        requestModel.getGroupId()),
                                DbFriendRequestModelDao.Properties.GroupApplyPersonId.eq(
                                        requestModel.getGroupApplyPersonId()))
                        .unique();

                requestModel.setAccepted(groupResp.getResult() ? "11" : "12");
                if (cur != null) {
                    requestModel.setDbId(cur.getDbId()); // 请求ID
                }
                // A response brings no applicant profile to fetch, so a blank friend is passed;
                // handleGroupApply serializes it into dbFriendStr as it stands.
                DbGetFriends null_friend = new DbGetFriends();
                handleGroupApply(null_friend, requestModel.getGroupId(),
                        FriendRequestType.GROUP_RESPONSE,
                        requestModel);
            }
        }
    }

    // 群请求的处理
    private synchronized void handleGroupApply(
            final DbGetFriends friends,
            final String groupId,
            final FriendRequestType type,
            final DbFriendRequestModel requestModel) {

        // 获得群的基本信息
        HissNetworkInterface hissNetworkInterface = HissNetworkInterface.getInstance();
        // Entry point for both group request kinds. synchronized covers only building and
        // subscribing the request; onSuccess runs later on the main thread outside the lock. For
        // GROUP_REQUEST, friends is the applicant fetched by fetchFriendAndHandle.
        Observable<JSONObject> observable = hissNetworkInterface.getChatGroupInfo(groupId);
        // The request runs on the io scheduler and results are observed on the main thread. That
        // is why the database writes, toasts and fragment refreshes in onSuccess run on the UI
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException exception) {
                        Log.e(logTag, exception.getMessage());
                    }

                    // Acts only when the body has "type" equal to "success". The group from "data"
                    // is parsed and the group and friend snapshots are stored as JSON strings
                    // inside the request row. Any exception thrown while handling, including a
                    // null group from parseChatGroup, is caught and printed.
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            if (jsonObject != null) {
                                LogUtil.logLong(jsonObject.toString(4));

                                if (jsonObject.has("type") && jsonObject.getString("type").equals
                                        ("success")) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    DbGetChatGroups group = parseChatGroup(dataObject);

                                    requestModel.setDbGroupStr(getGson().toJson(group));
                                    requestModel.setDbFriendStr(getGson().toJson(friends));

                                    DbFriendRequestModelDao dao = HissDbManager.getDaoSession
                                            (context)
                                            .getDbFriendRequestModelDao();
                                    // The row is looked up again at callback time because the
                                    // network round trip can take long enough for the table to
                                    // change after handleRequestProtocal looked. An update relies
                                    // on the dbId that handleRequestProtocal copied onto
                                    // requestModel.
                                    DbFriendRequestModel curFriendRequestModel = (DbFriendRequestModel) dao.queryBuilder()
                                            .where(DbFriendRequestModelDao.Properties.LoginUserId.eq(getMemberId()),
                                                    DbFriendRequestModelDao.Properties.GroupId.eq(requestModel.getGroupId()),
                                                    DbFriendRequestModelDao.Properties.GroupApplyPersonId.eq(requestModel.getGroupApplyPersonId()))
                                            .unique();
                                    if (curFriendRequestModel == null) {
                                        dao.insert(requestModel);
                                    } else {
                                        dao.updateInTx(requestModel);
                                    }

                                    // A request notification shows the applicant's real name and
                                    // the group name.
                                    if (type == FriendRequestType.GROUP_REQUEST) {
                                        // 群请求的处理
                                        NotificationHelper notification = new NotificationHelper();
                                        notification.showNotification(context, HissNotificationType.GroupAdd, friends.getRealName(),
                                                group.getGroupName(), true);
                                    } else if (type == FriendRequestType.GROUP_RESPONSE) {
                                        // 群响应的处理
                                        DbGetChatGroups responseGroup = parseChatGroup(dataObject);

                                        // On acceptance ("11") the group is upserted by (login
                                        // user, group id), the group list is refreshed and the
                                        // member list is downloaded. A rejection only shows a
                                        // toast that includes the group name.
                                        if (requestModel.getAccepted().equals("11")) {
                                            // 添加群
                                            DbGetChatGroupsDao groupsDao = HissDbManager.
                                                    getDaoSession(context)
                                                    .getDbGetChatGroupsDao();
                                            DbGetChatGroups entJudge = (DbGetChatGroups) groupsDao
                                                    .queryBuilder()
                                                    .where(
                                                            DbGetChatGroupsDao.Properties
                                                                    .LoginUserId
                                                                    .eq(getMemberId()),
                                                            DbGetChatGroupsDao.Properties
                                                                    .GroupId
                                                                    .eq(requestModel
                                                                            .getGroupId())
                                                    )
                                                    .unique();

                                            // No stored row means insert. Otherwise the stored
                                            // dbId is copied onto the fresh object so updateInTx
                                            // replaces that row rather than adding a duplicate.
                                            if (entJudge == null) {
                                                groupsDao.insert(responseGroup);
                                            } else {
                                                responseGroup.setDbId(entJudge.getDbId());
                                                groupsDao.updateInTx(responseGroup);
                                            }

                                            // 刷新群聊列表
                                            PhoneBookGroupChatFragment.refresh();
                                            // 添加群成员的代码
                                            fetchGroupMembers(groupId);
                                        } else {
                                            showShortToast("\u7533\u8bf7\u52a0\u7fa4 " + responseGroup
                                                    .getGroupName() + " \u88ab\u62d2\u7edd");
                                        }

                                        // The response notification is shown on both outcomes; its
                                        // last argument says whether the application was accepted.
                                        NotificationHelper notification = new NotificationHelper();
                                        notification.showNotification(context, HissNotificationType.GroupAddResp, group.getGroupName(),
                                                "", requestModel.getAccepted().equals("11"));
                                    }

                                    // 刷新新朋友数据
                                    PhoneBookNewFriendsFragment.refresh();
                                } else {
                                    showShortToast("\u83b7\u5f97\u7fa4\u57fa\u672c\u4fe1\u606f\u5931\u8d25...");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 个人请求的处理
    private synchronized void handlePersonRequest(
            final String otherId,
            final FriendRequestType type,
            final DbFriendRequestModel requestModel) {
        // Fetches the other person's profile with selfId set to the current member and otherId set
        // to the sender, then finishes the person request or response inside onSuccess. Like
        // handleGroupApply, the lock covers only the subscription setup.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("selfId", getMemberId());
        params.put("otherId", otherId);

        // 好友用户的详细信息
        HissNetworkInterface hissNetworkInterface = HissNetworkInterface.getInstance();
        Observable<JSONObject> observable = hissNetworkInterface.getMemberInfo(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException exception) {
                        Log.e(logTag, exception.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            if (jsonObject != null) {
                                LogUtil.logLong(jsonObject.toString(4));

                                if (jsonObject.has("type") && jsonObject.getString("type").equals
                                        ("success")) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    // parseFriend returns null when the profile lacks a required
                                    // key. A null friend is serialized as it is, and the later
                                    // getRealName call then throws, which the surrounding catch
                                    // prints.
                                    DbGetFriends friend = parseFriend(dataObject);

                                    // 设置JSON字符串
                                    requestModel.setDbFriendStr(getGson().toJson(friend));

                                    // 插入或者修改好友请求数据
                                    DbFriendRequestModelDao dao = HissDbManager.getDaoSession(context)
                                            .getDbFriendRequestModelDao();
                                    // Person request rows are matched on (login user, sender id),
                                    // the same key handleRequestProtocal used to pick up the
                                    // existing dbId.
                                    DbFriendRequestModel curFriendRequestModel = (DbFriendRequestModel) dao.queryBuilder()
                                            .where(DbFriendRequestModelDao.Properties.LoginUserId.eq(getMemberId()),
                                                    DbFriendRequestModelDao.Properties.Id.eq(requestModel.getId()))
                                            .unique();

                                    if (curFriendRequestModel == null) {
                                        dao.insert(requestModel);
                                    } else {
                                        dao.updateInTx(requestModel);
                                    }

                                    // 这里处理一下Cexam配置
                                    if (type == FriendRequestType.PERSON_REQUEST) {
                                        // When friend verification is switched off, an incoming
                                        // request is accepted automatically. The stored row is set
                                        // to "11", the friend is upserted, an acceptance response
                                        // is sent back with retries and the contacts list is
                                        // refreshed. The friend-add notification below is shown in
                                        // both cases.
                                        if (isFriendVerificationOff()) {
                                            // The row written just above is read back so the
                                            // accepted flag is set on the persisted entity itself
                                            // before it is updated.
                                            DbFriendRequestModel modelObj = (DbFriendRequestModel)
                                                    dao.queryBuilder()
                                                            .where(DbFriendRequestModelDao.Properties.LoginUserId.eq(getMemberId()),
                                                                    DbFriendRequestModelDao.Properties.Id.eq(requestModel.getId()))
                                                            .unique();
                                            if (modelObj != null) {
                                                modelObj.setAccepted("11");
                                                dao.updateInTx(modelObj);
                                            }

                                            // 添加好友
                                            DbGetFriends parsedFriend = parseFriend(dataObject);

                                            DbGetFriendsDao ldao = HissDbManager.getDaoSession
                                                    (context)
                                                    .getDbGetFriendsDao();
                                            DbGetFriends persistFriendsVal = (DbGetFriends) ldao
                                                    .queryBuilder()
                                                    .where(DbGetFriendsDao.Properties.LoginUserId.eq
                                                                    (getMemberId()),
                                                            DbGetFriendsDao.Properties.FriendId.eq
                                                                    (parsedFriend.getFriendId()))
                                                    .unique();
                                            if (persistFriendsVal == null) {
                                                ldao.insert(parsedFriend);
                                            } else {
                                                parsedFriend.setDbId(persistFriendsVal.getDbId());
                                                ldao.updateInTx(parsedFriend);
                                            }

                                            // Builds an accepting PFriendAskResponse with an empty
                                            // reason, serializes it to JSON as the data content,
                                            // and addresses the friend-response packet from the
                                            // current member to the new friend's id.
                                            PFriendAskResponse response = new PFriendAskResponse(
                                                    true, "");
                                            // 自动回复
                                            String backMsg = new Gson().toJson(response);
                                            Protocal pToSend = ProtocalFactory.createFriendResponse
                                                    (getMemberId(), backMsg,
                                                            parsedFriend.getFriendId());
                                            sendProtocalWithRetry(pToSend);

                                            // 刷新通讯录
                                            PhoneBookFragment.refreshContacts();
                                        }

                                        NotificationHelper notification = new NotificationHelper();
                                        notification.showNotification(context, HissNotificationType.FriendAdd, friend.getRealName(),
                                                "", true);
                                    } else if (type == FriendRequestType.PERSON_RESPONSE) {
                                        // For a response, "11" stores the friend using the same
                                        // upsert on (login user, friend id) and refreshes
                                        // contacts, and "12" shows a rejection toast with the
                                        // friend's name. The notification is shown for either
                                        // value, flagged with whether it was accepted.
                                        DbGetFriends parsedFriend = parseFriend(dataObject);

                                        // 好友请求的响应代码
                                        if (requestModel.getAccepted().equals("11")) {
                                            DbGetFriendsDao ldao = HissDbManager.getDaoSession
                                                    (context)
                                                    .getDbGetFriendsDao();
                                            DbGetFriends persistFriendsVal = (DbGetFriends) ldao
                                                    .queryBuilder()
                                                    .where(DbGetFriendsDao.Properties.LoginUserId.eq
                                                                    (getMemberId()),
                                                            DbGetFriendsDao.Properties.FriendId.eq
                                                                    (parsedFriend.getFriendId()))
                                                    .unique();
                                            if (persistFriendsVal == null) {
                                                ldao.insert(parsedFriend);
                                            } else {
                                                parsedFriend.setDbId(persistFriendsVal.getDbId());
                                                ldao.updateInTx(parsedFriend);
                                            }

                                            // 刷新通讯录
                                            PhoneBookFragment.refreshContacts();
                                        } else if (requestModel.getAccepted().equals("12")) {
                                            showShortToast("\u7533\u8bf7\u6dfb\u52a0\u597d\u53cb " + parsedFriend
                                                    .getRealName() + " \u88ab\u62d2\u7edd");
                                        }

                                        NotificationHelper notification = new NotificationHelper();
                                        notification.showNotification(context, HissNotificationType.FriendAddResp, parsedFriend.getRealName(),
                                                "", requestModel.getAccepted().equals("11"));
                                    }

                                    // 刷新新朋友数据
                                    PhoneBookNewFriendsFragment.refresh();
                                } else {
                                    showShortToast("\u83b7\u5f97\u7528\u6237\u8be6\u7ec6\u4fe1\u606f\u5931\u8d25...");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 先获取申请人的详细信息，再处理群请求
    private void fetchFriendAndHandle(
            final String otherId,
            final String groupId,
            final FriendRequestType type,
            final DbFriendRequestModel requestModel) {
        // Used only for group requests, to fetch the applicant's profile before handleGroupApply
        // runs. If the call fails or the body's type is not "success", nothing is stored and no
        // toast is shown; only the error is logged.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("selfId", getMemberId());
        params.put("otherId", otherId);

        HissNetworkInterface hissNetworkInterface = HissNetworkInterface.getInstance();
        Observable<JSONObject> observable = hissNetworkInterface.getMemberInfo(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException exception) {
                        Log.e(logTag, exception.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                LogUtil.logLong(jsonObject.toString(4));

                                if (jsonObject.has("type") && jsonObject.getString("type").equals
                                        ("success")) {
                                    // The parsed applicant is passed on even if parseFriend
                                    // returned null. In that case handleGroupApply stores the
                                    // snapshot and only the notification step throws.
                                    DbGetFriends friend = parseFriend(jsonObject.getJSONObject("data"));
                                    handleGroupApply(friend, groupId, type, requestModel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // 根据返回的JsonObject构造用户对象
    public static DbGetFriends parseFriend(JSONObject friendObj) {
        // Builds an unsaved friend row for the logged-in member from a profile JSON object. Each
        // getString throws when its key is absent, so a missing studentId, realName,
        // universityName, sex, className or headUrl, or a missing age when there is no cardNo,
        // makes the method print the error and return null. Empty values are stored as "".
        DbGetFriends friend;
        try {
            friend = new DbGetFriends();
            friend.setLoginUserId(getMemberId());
            friend.setFriendId(
                    StringUtil.isEmpty(friendObj.getString("studentId")) ? "" :
                            friendObj.getString("studentId"));
            friend.setRealName(
                    StringUtil.isEmpty(friendObj.getString("realName")) ? "" :
                            friendObj.getString("realName"));

            // The index letter is the first character of PinyinUtil.getPinyin's result,
            // uppercased; for example a result beginning with "w" gives "W". An empty result gives
            // an empty letter rather than a substring error.
            String realNameFirst = PinyinUtil.getPinyin(
                    friend.getRealName());
            if (realNameFirst.length() > 0) {
                friend.setFirstLetter(realNameFirst.substring(0, 1).toUpperCase());
            } else {
                friend.setFirstLetter("");
            }

            friend.setFriendRemark("");
            friend.setUniversityName(
                    StringUtil.isEmpty(friendObj.getString("universityName")) ? "" :
                            friendObj.getString("universityName"));
            friend.setSex(StringUtil.isEmpty(friendObj.getString("sex")) ? "" :
                    friendObj.getString("sex"));
            friend.setClassName(
                    StringUtil.isEmpty(friendObj.getString("className")) ? "" :
                            friendObj.getString("className"));

            // When "cardNo" is present the age is computed from the birthday derived from the card
            // number, and any "age" field is ignored. Otherwise "age" is required and copied as
            // given. The computed age is stored as a decimal string.
            if (friendObj.has("cardNo")) {
                friend.setAge("" + DateUtil.getAge(DateUtil.getBirthdayFromCardNo(
                        StringUtil.isEmpty(friendObj.getString("cardNo")) ? "" :
                                friendObj.getString("cardNo"))));
            } else {
                friend.setAge(StringUtil.isEmpty(friendObj.getString("age")) ? "" :
                        friendObj.getString("age"));
            }

            friend.setImgUrl(StringUtil.isEmpty(friendObj.getString("headUrl")) ? "" :
                    friendObj.getString("headUrl"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return friend;
    }

    // 根据返回的JsonObject构造群对象
    public static DbGetChatGroups parseChatGroup(JSONObject dataObject) {
        // Builds a group row for the logged-in member from a group-detail JSON object that uses
        // the keys "id", "title" and "createBy". These differ from the "groupId", "groupName" and
        // "adminId" keys read in fetchChatGroups. "notice" is optional, but "tags" and
        // "chatGroupConfig" are required. Any missing required key makes the method print the
        // error and return null.
        DbGetChatGroups result;

        try {
            result = new DbGetChatGroups();
            result.setLoginUserId(getMemberId());
            result.setGroupId(StringUtil.nullToEmpty(dataObject.getString("id")));
            result.setGroupName(StringUtil.nullToEmpty(dataObject.getString("title")));
            result.setDescription(StringUtil.nullToEmpty(dataObject.getString("description")));
            result.setCreateTime(StringUtil.nullToEmpty(dataObject.getString("createTime")));
            result.setPicUrl(StringUtil.nullToEmpty(dataObject.getString("picUrl")));
            result.setAdminId(StringUtil.nullToEmpty(dataObject.getString("createBy")));
            if (dataObject.has("notice")) {
                result.setNotice(dataObject.getString("notice"));
            }

            // Tags built here are stored unchecked (false), while fetchChatGroups marks the tags
            // it parses as checked.
            ArrayList<BeanGroupTags> tags = new ArrayList<>();
            JSONArray inTagsArray = dataObject.getJSONArray("tags");
            for (int k = 0; k < inTagsArray.length(); k++) {
                JSONObject inObj2 = inTagsArray.getJSONObject(k);
                BeanGroupTags tag = new BeanGroupTags();
                tag.setId(StringUtil.nullToEmpty(inObj2.getString("id")));
                tag.setTagName(StringUtil.nullToEmpty(inObj2.getString("tagName")));
                tag.setChecked(false);
                tags.add(tag);
            }

            result.setTags(tags);

            ChatGroupConfig chatGroupConfig = new ChatGroupConfig();
            JSONObject configObject = dataObject.getJSONObject("chatGroupConfig");
            chatGroupConfig.setGroupId(StringUtil.nullToEmpty(configObject.getString("groupId")));
            chatGroupConfig.setCmemberAdd(StringUtil.nullToEmpty(configObject.getString("cmemberAdd")));
            chatGroupConfig.setCapply(StringUtil.nullToEmpty(configObject.getString("capply")));
            chatGroupConfig.setCnickname(StringUtil.nullToEmpty(configObject.getString("cnickname")));
            chatGroupConfig.setCexam(StringUtil.nullToEmpty(configObject.getString("cexam")));
            chatGroupConfig.setId(StringUtil.nullToEmpty(configObject.getString("id")));

            result.setChatGroupConfig(chatGroupConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Routes one parsed packet on its numeric type; types not listed are ignored. Both type 2 and
     * type 6 are handed to RecyclerViewChatActivity. The four request kinds also set the
     * new-friend flag at once, before their network callbacks finish. The outer catch keeps any
     * failure from reaching the broadcast receiver.
     */
    private void dispatchProtocal(Protocal p) {
        try {
            if (p.getType() == 2) {
                RecyclerViewChatActivity.receiveProtocal(BaseApplication.context, p);
            } else if (p.getType() == 6) { // 群消息
                RecyclerViewChatActivity.receiveProtocal(BaseApplication.context, p);
            } else if (p.getType() == 9) { // 好友请求
                handleRequestProtocal(FriendRequestType.PERSON_REQUEST, p);
                setNewFriendSign();
            } else if (p.getType() == 10) { // 好友请求响应
                handleRequestProtocal(FriendRequestType.PERSON_RESPONSE, p);
                setNewFriendSign();
            } else if (p.getType() == 13) { // 群请求
                handleRequestProtocal(FriendRequestType.GROUP_REQUEST, p);
                setNewFriendSign();
            } else if (p.getType() == 14) { // 群请求响应
                handleRequestProtocal(FriendRequestType.GROUP_RESPONSE, p);
                setNewFriendSign();
            } else if (p.getType() == 15) { // 被添加群通知
                String groupId = p.getFrom();
                String memberId = BaseApplication.getMemberId();
                // A join notice does not carry group details, so the full group list is fetched
                // again with the stored member id and token, and each group's members are fetched
                // along with it.
                fetchChatGroups(memberId, BaseApplication.getToken());
            } else if (p.getType() == 101) { // 被申请删除好友
                String fromId = p.getFrom();
                String toId = p.getTo();
                // The sender's id names the friend to remove from the local friends table and chat
                // history.
                deleteFriend(fromId);
            } else if (p.getType() == 21) { // 群成员增加
                // For group events (21, 22 and 23) the packet's from field holds the group id
                // rather than a person's id.
                String groupId = p.getFrom();
                String ids = p.getDataContent();
                // The whole member list of the group is fetched again and upserted; the data
                // content is not parsed.
                fetchGroupMembers(groupId);
            } else if (p.getType() == 22) { // 群成员减少
                try {
                    String groupId = p.getFrom();
                    PGroupSignoutAution groupSignoutAution = new PGroupSignoutAution();
                    // 解析服务器返回的内容
                    String str = p.getDataContent();
                    // The data content is JSON with "memberId" and "content". A missing key throws
                    // and is caught here, so nothing is removed for that packet.
                    JSONObject jsonObject = new JSONObject(str);
                    groupSignoutAution.setMemberId(StringUtil.isEmpty(
                            jsonObject.getString("memberId")) ? "" : jsonObject.getString(
                            "memberId"));
                    groupSignoutAution.setContent(StringUtil.isEmpty(
                            jsonObject.getString("content")) ? "" : jsonObject.getString(
                            "content"));

                    DbGetChatGroups.deleteOnMember(context, groupId,
                            groupSignoutAution.getMemberId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (p.getType() == 23) { // 群解散
                String groupId = p.getFrom();

                try {
                    DbGetChatGroupsDao groupsDao = HissDbManager.getDaoSession
                            (context).getDbGetChatGroupsDao();
                    DbGetChatGroups groupsObj = (DbGetChatGroups) groupsDao.queryBuilder()
                            .where(DbGetChatGroupsDao.Properties.LoginUserId.eq(getMemberId()),
                                    DbGetChatGroupsDao.Properties.GroupId.eq(groupId))
                            .unique();
                    // The group's stored name is needed for the notification, so it is looked up
                    // before deletion. A group not stored locally gives no notification.
                    if (groupsObj != null) {
                        NotificationHelper notification = new NotificationHelper();
                        notification.showNotification(context, HissNotificationType.GroupDismiss, groupsObj.getGroupName(),
                                "", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The deletion and the refreshes run outside the inner try, so a failure in the
                // notification lookup does not stop the group being removed.
                DbGetChatGroups.deleteGroupInfo(context, getMemberId(), groupId);
                MessageFragment.refreshInstance();
                PhoneBookGroupChatFragment.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除好友，其中包括对聊天记录的删除
    public static void removeFriendRecord(String friendId) {
        // Used for a removal started locally: the friend row goes away with a toast naming the
        // friend, rather than the system notification used by deleteFriend. Recent chat history
        // with that id is cleared and the message list refreshed even when no friend row matched.
        try {
            DbGetFriendsDao dbGetFriendsDao = HissDbManager.getDaoSession(context)
                    .getDbGetFriendsDao();
            DbGetFriends selFriendObj = (DbGetFriends) dbGetFriendsDao.queryBuilder()
                    .where(DbGetFriendsDao.Properties.LoginUserId.eq(getMemberId()),
                            DbGetFriendsDao.Properties.FriendId.eq(friendId))
                    .unique();

            if (selFriendObj != null) {
                String notificationText = "\u7528\u6237<<" + selFriendObj.getRealName() + ">>\u5df2\u4ece\u597d\u53cb\u5217\u8868\u79fb\u9664";
                showShortToast(notificationText);
                dbGetFriendsDao.delete(selFriendObj);
                PhoneBookFragment.refreshContacts();
            }

            //删除聊天记录
            DbRecentlyUser.deleteRecentLog(BaseApplication.context, BaseApplication.getMemberId(),
                    friendId);
            MessageFragment.refreshInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除好友
    public static void deleteFriend(String friendId) {
        // Called for a removal announced by the server (packet type 101). A matched friend row is
        // deleted and a FriendDeleted notification shows the name. The recent chat log is cleared
        // whether or not a row was found.
        try {
            DbGetFriendsDao dbGetFriendsDao = HissDbManager.getDaoSession(context)
                    .getDbGetFriendsDao();
            DbGetFriends selFriendObj = (DbGetFriends) dbGetFriendsDao.queryBuilder()
                    .where(DbGetFriendsDao.Properties.LoginUserId.eq(getMemberId()),
                            DbGetFriendsDao.Properties.FriendId.eq(friendId))
                    .unique();

            if (selFriendObj != null) {
                dbGetFriendsDao.delete(selFriendObj);
                NotificationHelper notification = new NotificationHelper();
                notification.showNotification(context, HissNotificationType.FriendDeleted, selFriendObj.getRealName(),
                        "", true);
                PhoneBookFragment.refreshContacts();
            }

            //删除聊天记录
            DbRecentlyUser.deleteRecentLog(BaseApplication.context, BaseApplication.getMemberId(),
                    friendId);
            MessageFragment.refreshInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 发送协议，失败时最多重试10次
    private void sendProtocalWithRetry(Protocal p) {
        // Wraps the packet in an anonymous subclass whose callback receives an Integer result
        // code, then executes it. A code that passes the static check resets retryCount. Otherwise
        // the method calls itself while retryCount is below 10. Starting from zero, a packet that
        // keeps failing is sent once plus ten resends (eleven times) before the counter returns to
        // zero and sending stops.
        net.ralvolio.mobileimsdk.android.core.c.a qosa = new net.ralvolio.mobileimsdk.android
                .core.c.a(p) {
            @Override
            protected void a(Integer code) {
                if (net.ralvolio.mobileimsdk.android.core.c.a(code)) {
                    retryCount = 0;
                } else {
                    if (retryCount < 10) {
                        retryCount = retryCount + 1;
                        sendProtocalWithRetry(p);
                    } else {
                        retryCount = 0;
                    }
                }
            }
        };

        qosa.execute();
    }

    // 请求群成员
    public static synchronized void fetchGroupMembers(String groupId) {
        // Downloads one group's member list and upserts each member. The lookup key is (friend id,
        // group id) with no login-user column. An empty array does nothing, and members missing
        // from the response are not removed here.
        HissNetworkInterface hissNetworkInterface = HissNetworkInterface.getInstance();
        Observable<JSONObject> observable = hissNetworkInterface.getChatGroupMembers(groupId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException exception) {
                        Log.e(logTag, exception.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                LogUtil.logLong(jsonObject.toString(4));

                                if (jsonObject.has("type") && jsonObject.getString("type").equals
                                        ("success")) {
                                    JSONArray dataArray = jsonObject.getJSONArray("data");

                                    DbGetChatGroupMembersDao dao =
                                            HissDbManager.getDaoSession(context)
                                                    .getDbGetChatGroupMembersDao();

                                    // A member lacking any of the keys read below throws, and the
                                    // catch ends the loop; members written before that one stay
                                    // stored.
                                    if (dataArray.length() > 0) {
                                        for (int j = 0; j < dataArray.length(); j++) {
                                            JSONObject indObj = dataArray.getJSONObject(j);
                                            DbGetChatGroupMembers member = new
                                                    DbGetChatGroupMembers();
                                            member.setGroupId(groupId);
                                            member.setFriendId(StringUtil.isEmpty(
                                                    indObj.getString("friendId")) ? "" :
                                                    indObj.getString("friendId"));
                                            member.setRealName(StringUtil.isEmpty(
                                                    indObj.getString("realName")) ? "" :
                                                    indObj.getString("realName"));
                                            member.setUniversityName(StringUtil.isEmpty(
                                                    indObj.getString(
                                                            "universityName")) ? "" :
                                                    indObj.getString(
                                                            "universityName"));
                                            member.setFriendRemark(StringUtil.isEmpty(
                                                    indObj.getString("friendRemark")) ? "" :
                                                    indObj.getString("friendRemark"));
                                            member.setAge(StringUtil.isEmpty(indObj.getString("age")) ?
                                                    "" : indObj.getString("age"));
                                            member.setSex(StringUtil.isEmpty(indObj.getString("sex")) ?
                                                    "" : indObj.getString("sex"));
                                            member.setClassName(StringUtil.isEmpty(
                                                    indObj.getString("className")) ? "" :
                                                    indObj.getString("className"));
                                            member.setImgUrl(StringUtil.isEmpty(indObj.getString("imgUrl")) ?
                                                    "" : indObj.getString("imgUrl"));
                                            member.setFirstLetter(StringUtil.isEmpty(
                                                    indObj.getString("firstLetter")) ? "" :
                                                    indObj.getString("firstLetter"));

                                            DbGetChatGroupMembers memberJudge = (DbGetChatGroupMembers) dao.queryBuilder()
                                                    .where(DbGetChatGroupMembersDao.Properties.FriendId.eq(member.getFriendId()),
                                                            DbGetChatGroupMembersDao.Properties.GroupId.eq(member.getGroupId()))
                                                    .unique();

                                            // Existing members get their stored dbId copied over
                                            // so updateInTx replaces the row rather than
                                            // duplicating it.
                                            if (memberJudge == null) {
                                                dao.insert(member);
                                            } else {
                                                member.setDbId(memberJudge.getDbId());
                                                dao.updateInTx(member);
                                            }
                                        }
                                    }
                                } else {
                                    Log.e(logTag, "\u83b7\u5f97\u6570\u636e\u5931\u8d25...");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Read from shared preferences on every call, so a change written by login elsewhere is seen
     * straight away. An unset key gives whatever SharedPrefsUtils.getString returns as its
     * default.
     */
    public static String getMemberId() {
        return SharedPrefsUtils.getString(context, "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID");
    }

    /**
     * Resets only the two in-memory fields; the preference values behind getMemberId and getToken
     * are untouched.
     */
    public static void clearCachedCredentials() {
        cachedMemberId = "";
        cachedToken = "";
    }

    /**
     * Read fresh from the same preference file as the member id on every call.
     */
    public static String getToken() {
        return SharedPrefsUtils.getString(context, "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN");
    }

    // 检查应用是否在前台
    private boolean isAppInForeground(Context context) {
        // On API 21 and above the running processes are scanned for any process with foreground
        // importance whose package list contains this package. Earlier versions check whether the
        // top activity of the most recent task belongs to this package. If neither matches, the
        // result stays false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isAppInForeground = false;

        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : tasks) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo
                        .IMPORTANCE_FOREGROUND) {
                    String[] activeProcesses = appProcess.pkgList;
                    for (String appProcessName : activeProcesses) {
                        if (appProcessName.equals(context.getPackageName())) {
                            isAppInForeground = true;
                        }
                    }
                }
            }
        } else {
            ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isAppInForeground = true;
            }
        }
        return isAppInForeground;
    }

    // 获取当前登录的学生信息
    public static DbGetStudent getCurrentStudent() {
        // Returns the student row whose MemberId equals the stored member id, or null when there
        // is none.
        return (DbGetStudent) HissDbManager
                .getDaoSession(context)
                .getDbGetStudentDao()
                .queryBuilder()
                .where(DbGetStudentDao.Properties.MemberId
                        .eq(getMemberId()))
                .unique();
    }

    // 请求获取群聊列表，同时刷新群聊信息表
    public static synchronized void fetchChatGroups(final String memberId,
                                                    final String token) {
        // Requests the member's group list with "studentId" and "token" and upserts every returned
        // group keyed by (login user, group id). Groups missing from the response stay in the
        // table. An empty array leaves everything unchanged.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("studentId", memberId);
        paramMap.put("token", token);
        HissNetworkInterface hissNetworkInterface = HissNetworkInterface.getInstance();
        Observable<JSONObject> observable = hissNetworkInterface
                .getChatGroupsByMap(paramMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException exception) {
                        Log.e(logTag, exception.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                LogUtil.logLong(jsonObject.toString(4));

                                if (jsonObject.has("type") && jsonObject.getString("type").equals
                                        ("success")) {
                                    JSONArray dataArray = jsonObject.getJSONArray("data");
                                    if (dataArray.length() > 0) {
                                        DbGetChatGroupsDao dao = HissDbManager.getDaoSession
                                                (context)
                                                .getDbGetChatGroupsDao();
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject obj = dataArray.getJSONObject(i);
                                            DbGetChatGroups group = new DbGetChatGroups();
                                            group.setLoginUserId(getMemberId());
                                            // This list endpoint uses the keys "groupId",
                                            // "groupName" and "adminId", and isDel is always
                                            // written as "".
                                            group.setGroupId(StringUtil.isEmpty(obj.getString("groupId"))
                                                    ? "" : obj.getString(
                                                    "groupId"));
                                            group.setGroupName(StringUtil.isEmpty(
                                                    obj.getString("groupName")) ? "" :
                                                    obj.getString("groupName"));
                                            group.setDescription(StringUtil.isEmpty(
                                                    obj.getString("description")) ? "" :
                                                    obj.getString("description"));
                                            group.setIsDel("");
                                            group.setCreateTime(StringUtil.isEmpty(
                                                    obj.getString("createTime")) ? "" :
                                                    obj.getString("createTime"));
                                            group.setPicUrl(StringUtil.isEmpty(obj.getString("picUrl")) ?
                                                    "" : obj.getString("picUrl"));
                                            group.setAdminId(StringUtil.isEmpty(obj.getString("adminId")) ?
                                                    "" : obj.getString("adminId"));

                                            ArrayList<BeanGroupTags> tagsList = new ArrayList<>();
                                            // getString returns the tags value as text, so an
                                            // empty value skips parsing and leaves an empty tag
                                            // list. A missing "tags" key throws and ends the loop
                                            // through the catch. Tags from this endpoint are
                                            // stored as checked.
                                            if (!StringUtil.isEmpty(obj.getString("tags"))) {
                                                JSONArray tagsArray = obj.getJSONArray("tags");
                                                for (int j = 0; j < tagsArray.length(); j++) {
                                                    JSONObject tagObj = tagsArray.getJSONObject
                                                            (j);
                                                    BeanGroupTags tag = new BeanGroupTags();
                                                    tag.setId(tagObj.getString("id"));
                                                    tag.setTagName(tagObj.getString("tagName"));
                                                    tag.setChecked(true);
                                                    tagsList.add(tag);
                                                }
                                            }
                                            group.setTags(tagsList);
                                            group.setNotice(StringUtil.isEmpty(
                                                    obj.getString("notice")) ? "" :
                                                    obj.getString("notice"));

                                            ChatGroupConfig chatGroupConfig = new ChatGroupConfig();
                                            // An empty chatGroupConfig value leaves a blank config
                                            // object attached to the group instead of skipping the
                                            // group.
                                            if (!StringUtil.isEmpty(obj.getString("chatGroupConfig"))) {
                                                JSONObject configObject = obj.getJSONObject
                                                        ("chatGroupConfig");
                                                chatGroupConfig.setId(StringUtil.isEmpty(configObject
                                                        .getString("id")) ? "" : configObject
                                                        .getString("id"));
                                                chatGroupConfig.setGroupId(
                                                        StringUtil.isEmpty(configObject.getString(
                                                                "groupId")) ? "" : configObject
                                                                .getString("groupId"));
                                                chatGroupConfig.setCmemberAdd(StringUtil.isEmpty
                                                        (configObject
                                                                .getString("cmemberAdd")) ? ""
                                                        : configObject.getString("cmemberAdd"));
                                                chatGroupConfig.setCapply(
                                                        StringUtil.isEmpty(configObject.getString(
                                                                "capply")) ? "" : configObject
                                                                .getString("capply"));
                                                chatGroupConfig.setCnickname(StringUtil
                                                        .isEmpty(configObject
                                                                .getString("cnickname"))
                                                        ? "" : configObject.getString("cnickname"));
                                                chatGroupConfig.setCexam(
                                                        StringUtil.isEmpty(configObject.getString(
                                                                "cexam")) ? "" : configObject
                                                                .getString("cexam"));
                                            }
                                            group.setChatGroupConfig(chatGroupConfig);

                                            Log.e(logTag, "group.getGroupId() = " + group.getGroupId());
                                            // The member fetch is asynchronous and separate for
                                            // each group, so member rows can arrive before or
                                            // after the group row below is written.
                                            fetchGroupMembers(group.getGroupId());

                                            DbGetChatGroups groupCur = (DbGetChatGroups) dao.queryBuilder()
                                                    .where(DbGetChatGroupsDao.Properties.LoginUserId.eq(getMemberId()),
                                                            DbGetChatGroupsDao.Properties.GroupId.eq(group.getGroupId()))
                                                    .unique();

                                            if (groupCur == null) {
                                                dao.insert(group);
                                            } else {
                                                group.setDbId(groupCur.getDbId());
                                                dao.updateInTx(group);
                                            }
                                        }
                                    }
                                } else {
                                    Log.e(logTag, "\u83b7\u5f97\u6570\u636e\u5931\u8d25...");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // toast提示
    public static void showShortToast(String msg) {
        // Posts what 0 (short) with the text to toastHandler, so it may be called from any thread
        // once onCreate has created the handler.
        Message message = Message.obtain(toastHandler, 0, msg);
        toastHandler.sendMessage(message);
    }

    /**
     * Alias that always gives the short duration.
     */
    public static void showToast(String msg) {
        showShortToast(msg);
    }

    // toast提示
    public static void showLongToast(String msg) {
        // Same as showShortToast but with what 1, which the handler shows as LENGTH_LONG.
        Message message = Message.obtain(toastHandler, 1, msg);
        toastHandler.sendMessage(message);
    }

    /**
     * Falls back to a new Gson if the field is null, so callers never get a null parser.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Closes the chat activity if one is open, then moves the first of up to 100 running tasks
     * whose top activity belongs to this package to the front. The chat activity is finished even
     * when such a task is found.
     */
    private void bringAppToFront() {
        if (RecyclerViewChatActivity.instance != null) {
            RecyclerViewChatActivity.instance.finish();
        }

        ActivityManager activityManager = (ActivityManager) BaseApplication.context.getSystemService
                (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : taskInfos) {
            if (info.topActivity.getPackageName().equals(BaseApplication.context.getPackageName
                    ())) {
                activityManager.moveTaskToFront(info.id, 0);
                return;
            }
        }

        // 若走到这里，说明应用已关闭，应该重新登录
        goToLogin(BaseApplication.context);
    }

    // 跳转到登录界面
    private void goToLogin(Context context) {
        // The receive time is stamped before the session is cleared and the login screen opened.
        // FLAG_ACTIVITY_NEW_TASK is required because the activity may be started from a
        // non-activity context such as the application.
        HissBroadcast.lastReceiveTime = System.currentTimeMillis();
        clearSession(context);

        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void clearSession(Context context) {
    }

    // 设置新朋友标志
    private void setNewFriendSign() {
        // The flag is stored before the badge refresh so the refresh can read it.
        SharedPrefsUtils.putBoolean(context, "HISS_SPORTS_TEST_SETTINGS", "KEY_NEW_FRIEND_SIGN", true);
        PhoneBookFragment.refreshBadge();
    }

    /**
     * True unless the stored "cexam" value is missing (null) or equal to "1". For example "0"
     * gives true and automatic acceptance in handlePersonRequest, while "1" gives false.
     */
    private boolean isFriendVerificationOff() {
        boolean result = false;

        String cexamInValue = SharedPrefsUtils.getString(
                context, "HISS_SPORTS_TEST_SETTINGS", "cexam");
        if (cexamInValue != null) {
            if (!cexamInValue.equals("1")) {
                if (cexamInValue.equals("0")) {
                }
                result = true;
            }
        }

        return result;
    }
}
