/*
 * Drives the teacher login screen: it loops a background video, checks the name and password
 * fields, and runs a strict chain of requests: login, chat groups, friends, permission flags,
 * teacher profile, then IM login, before opening HomeActivity. Each step starts the next only from
 * its own success callback. Every step except the per-group member fetch sends failures to
 * onLoginFailed, which hides LoginActivity's loading indicator. Session values such as member id,
 * token, encrypted credentials and flags are shared through the HISS_SPORTS_TEST_SETTINGS
 * preferences. Fetched records are upserted into the local database through HissDbManager after it
 * has been wiped.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.ImLoginHelper;
import cn.com.evlario.www.multilib.db.BeanGroupTags;
import cn.com.evlario.www.multilib.db.ChatGroupConfig;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembers;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembersDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetChatGroupsDao;
import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.db.DbGetFriendsDao;
import cn.com.evlario.www.multilib.db.DbGetStudent;
import cn.com.evlario.www.multilib.db.DbGetStudentDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.db.StuImage;
import cn.com.evlario.www.multilib.db.StuInterest;
import cn.com.evlario.www.multilib.utils.ChatHelper;
import cn.com.evlario.www.multilib.utils.HissFileService;
import cn.com.evlario.www.multilib.utils.PathConstants;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.init.DatabaseHelper;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.manager.CipherHelper;
import com.im.zeepson.teacher.manager.NetworkUtil;
import com.im.zeepson.teacher.manager.FragmentNavigator;
import com.im.zeepson.teacher.manager.LanguageUtil;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.activity.LoginActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 *登陆
 */
public class LoginMain extends BaseFragment {
    @BindView(R.id.id_login_name)
    EditText etLoginName = null;
    @BindView(R.id.id_login_pw)
    EditText etLoginPsw = null;
    @BindView(R.id.id_login_btn)
    Button btnLogin = null;
    /**
     * Background video surface, stopped in onDestroyView before the view is torn down.
     */
    @BindView(R.id.videoView)
    VideoView mVideoView;
    /**
     * Raw resource that prepareVideoFile copies once into the private file moments.mp4, because
     * playVideo plays from a file path and not from the resource.
     */
    private int videoResId = R.raw.moments;
    /**
     * Host activity, set in onCreateView. It supplies the container id for fragment replacement
     * and the showLoading/hideLoading indicator used by every step of the login chain.
     */
    LoginActivity loginActivity;
    @BindView(R.id.id_login_forget_pw)
    Button btnForgetPw = null;
    @BindView(R.id.id_login_register)
    Button btnRegister = null;
    @BindView(R.id.id_login_term_of_service)
    Button btnTerm;//服务条款
    /**
     * Root layout of the screen; tapping it hides the soft keyboard.
     */
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Log tag shared by all request handlers in this class.
     */
    private static final String TAG3 = LoginMain.class.getSimpleName();
    /**
     * Captured from the fields at the start of doLogin. The success handler reuses them to store
     * encrypted copies, and loadStudentInfo reuses them for the IM login, so edits made while
     * requests are running do not change what is stored or sent.
     */
    private String loginName;
    private String loginPassword;


    public LoginMain() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * 忘记密码
     */
    @OnClick(R.id.id_login_forget_pw)
    public void forgetPw() {
        // Forgot-password and register both open the same LoginReg1 screen; the LOGIN_PURPOSE_KEY
        // string in the bundle is the only thing that tells the two flows apart here.
        Log.e(TAG3, "id_login_forget_pw is pressed");
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN_PURPOSE_KEY", "PURPOSE_FORGET_PW");
        // The FragmentBundle carries this fragment as its source together with the purpose bundle.
        FragmentNavigator.replaceFragment(loginActivity, loginActivity.getLoginRootId(), LoginReg1.newInstance(new FragmentBundle(this, bundle)));
    }
    /**
     * 注册
     */
    @OnClick(R.id.id_login_register)
    public void register() {
        Bundle bundle = new Bundle();
        // Same navigation as forgetPw, only with PURPOSE_REGISTER as the purpose value.
        bundle.putString("LOGIN_PURPOSE_KEY", "PURPOSE_REGISTER");
        FragmentNavigator.replaceFragment(loginActivity, loginActivity.getLoginRootId(), LoginReg1.newInstance(new FragmentBundle(this, bundle)));

    }

    /**
     * 服务条款
     */
    @OnClick(R.id.id_login_term_of_service)
    public void term() {
        // This fragment is passed to dispatchBundle before the switch, while LoginTerm itself
        // receives a FragmentBundle with neither a source nor arguments.
        dispatchBundle(new FragmentBundle(this, null));
        FragmentNavigator.replaceFragment(loginActivity, loginActivity.getLoginRootId(), LoginTerm.newInstance(new FragmentBundle(null, null)));
    }


    @OnClick(R.id.id_login_btn)
    void loginAction() {
        // The checks compare with equals(""), so a name made only of spaces passes and is sent as
        // typed. Each failed check shows its own toast and returns before the loading indicator
        // appears.
        if (etLoginName.getText().toString().equals("")) {
            BaseApplication.showShortToast(getString(R.string.str_login_login_name_notnull));
            return;
        }
        if (etLoginPsw.getText().toString().equals("")) {
            BaseApplication.showShortToast(getString(R.string.str_login_login_pw_notnull));
            return;
        }
        // The indicator is shown here and again at the top of doLogin. Every later outcome has to
        // reach hideLoading, through onLoginFailed, the IM failure callback or navigateToHome.
        loginActivity.showLoading();
        doLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_login_main, container, false);
        // Binding has to happen before any @BindView field is touched below; the returned Unbinder
        // is stored in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, v);
        // The cast assumes LoginActivity hosts this fragment; any other host throws
        // ClassCastException here.
        loginActivity = (LoginActivity) getActivity();
        //隐藏软键盘
        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        // The database is initialised before the auto-login below, which may immediately start the
        // request chain that writes through HissDbManager.
        DatabaseHelper.initDatabase(BaseApplication.context);
        // Must run before any login attempt, because doLogin sends the stored value as phoneUuid.
        ensurePhoneUuid();
        // KEY_AUTO_LOGIN turns true once the first request of a login succeeds (see doLogin).
        // Later views then fill both fields from the stored encrypted values and submit at once
        // through loginAction, which repeats the empty checks.
        if (SharedPrefsUtils.getBooleanSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_AUTO_LOGIN")) {
            String tempLoginName = SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_LOGIN_NAME");
            String tempLoginPw = SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_LOGIN_PW");
            // Reading reverses the write side: stored text is decoded first and then decrypted
            // with the same key string that doLogin used to encrypt and encode it.
            etLoginName.setText(new String(CipherHelper.decrypt(CipherHelper.decode(tempLoginName), "YOUR_CIPHER_KEY")));
            etLoginPsw.setText(new String(CipherHelper.decrypt(CipherHelper.decode(tempLoginPw), "YOUR_CIPHER_KEY")));
           Log.e(TAG3,"自动登录！！！！！！！！！");
            loginAction();
        } else {
            // Without auto-login only the name is restored. A missing value skips decryption, and
            // a value that fails to decode or decrypt is caught, so the field keeps its layout
            // default.
            String tempLoginName = SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_LOGIN_NAME");
            if (!TextUtils.isEmpty(tempLoginName)) {
                try {
                    etLoginName.setText(new String(CipherHelper.decrypt(CipherHelper.decode(tempLoginName), "YOUR_CIPHER_KEY")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // getFileStreamPath points into the app's private files directory. The raw video is copied
        // there only when that file does not exist yet.
        File file = getActivity().getFileStreamPath("moments.mp4");
        if (!file.exists()) {
            file = prepareVideoFile();
        }
        playVideo(file);
        try {
            // Creates the base directory named by PathConstants; a failure is only printed, so the
            // login screen still appears.
            HissFileService.prepareDirectory(new File(PathConstants.BASE_DIR));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Playback is stopped while the view still exists, before super.onDestroyView. Errors are
        // swallowed so that teardown always reaches the superclass call.
        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Sets the path and stretches the view to fill its RelativeLayout parent. Playback starts only
     * when the MediaPlayer reports it is prepared, and looping repeats the clip for as long as the
     * screen is shown.
     */
    private void playVideo(File videoFile) {
        mVideoView.setVideoPath(videoFile.getPath());
        // ActionBar.LayoutParams.MATCH_PARENT is the inherited ViewGroup constant, so this is a
        // plain match-parent size in both directions.
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams
                (ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();
            }
        });
    }

    /**
     * Copies the raw resource into the private file. IO errors are only printed, so the existence
     * check after the copy decides the result: if no file was created it throws, which aborts
     * onCreateView.
     */
    @NonNull
    private File prepareVideoFile() {
        try {
            FileOutputStream out = getActivity().openFileOutput("moments.mp4", Context.MODE_PRIVATE);
            InputStream in = getResources().openRawResource(videoResId);
            byte[] buff = new byte[1024];
            int read = 0;
            // The copy runs in 1024-byte chunks. For example, a 2500-byte clip is written as reads
            // of 1024, 1024 and 452 bytes, and then read returns -1 and the loop ends.
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File videoFile = getActivity().getFileStreamPath("moments.mp4");
        if (!videoFile.exists()) {
            throw new RuntimeException("video file has problem, are"
                    + " you sure you have welcome_video.mp4 in res/raw folder?");
        }
        return videoFile;
    }

    /**
     * Generates a random UUID only when none is stored, so every login from this install sends the
     * same phoneUuid. hasPhoneUuid checks only for null, so an empty stored string counts as
     * present.
     */
    private void ensurePhoneUuid() {
        if (!hasPhoneUuid()) {
            SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_PHONE_UUID", UUID.randomUUID().toString());
        }
    }

    private boolean hasPhoneUuid() {
        return SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_PHONE_UUID") != null;
    }

    /**
     * One-way latch: it turns false on the first navigation and nothing in this class resets it,
     * so repeated IM success callbacks cannot start HomeActivity twice.
     */
    private boolean canNavigateHome = true;

    /**
     * Hides the indicator, opens HomeActivity and finishes the host activity, so Back does not
     * return to the login screen.
     */
    private void navigateToHome() {
        if (canNavigateHome) {
            canNavigateHome = false;
            loginActivity.hideLoading();
            startActivity(new Intent(loginActivity, HomeActivity.class));
            getActivity().finish();
        }
    }

    /**
     * First link of the chain. It builds the request map from the fields and device values; a
     * success response stores the session and starts loadChatGroups, and every other outcome ends
     * in onLoginFailed.
     */
    private void doLogin() {
        loginActivity.showLoading();
        Log.e("开始登陆", "开始登陆");
        // The ipAddress parameter carries a network-type label, not an address. Codes 0 to 4 map
        // to the labels below and any other code keeps the default: for example, 4 gives "WIFI"
        // while 7 stays "ipv4".
        String ipAddress = "ipv4";
        int netWorkType = NetworkUtil.getNetworkType(getActivity());
        if (netWorkType == 0) {
            ipAddress = "unknown_network";
        } else if (netWorkType == 1) {
            ipAddress = "WAP";
        } else if (netWorkType == 2) {
            ipAddress = "2G";
        } else if (netWorkType == 3) {
            ipAddress = "3G";
        } else if (netWorkType == 4) {
            ipAddress = "WIFI";
        }
        // Fields are read once here into loginName and loginPassword, which the later steps reuse.
        loginName = etLoginName.getText().toString();
        loginPassword = etLoginPsw.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("password", loginPassword);
        // Value created by ensurePhoneUuid in onCreateView.
        map.put("phoneUuid", SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_PHONE_UUID"));
        map.put("ipAddress", ipAddress);
        map.put("sourceType", "android");
        map.put("language",LanguageUtil.getLocalLanguage());

        // The request runs on the io scheduler and callbacks arrive on the main thread, so the
        // handlers can touch views, toasts and preferences directly. Every request in this class
        // follows the same pattern.
        HissNetworkInterface.getInstance()
                .login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException ex) {
                        Log.e(TAG3, ex.getMessage());
                        Log.e("网络登录失败", ex.getMessage());
                        onLoginFailed();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Pretty-prints the whole response with a four-space indent through
                            // LogUtil.logLong; every handler in this class does the same.
                            LogUtil.logLong(response.toString(4));
                            // Only a response whose type field equals "success" counts. A missing
                            // type or any other value is treated as a failed login.
                            if (response.has("type") && response.getString("type").equals("success")) {
                                JSONObject mData = response.getJSONObject("data");
                                // KEY_MEMBER_ID and KEY_TOKEN are read back by loadChatGroups,
                                // loadFriends and loadStudentInfo. A missing field makes getString
                                // throw into the catch, after the earlier preferences may already
                                // have been written.
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID", mData.getString("id"));
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN", mData.getString("token"));
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID", mData.getString("universityId"));
                                // The profile's studentNo value is stored under KEY_TEACHER_NO.
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TEACHER_NO", mData.getString("studentNo"));
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_FACULTY_CLASS_ID", mData.getString("facultyClassId"));
                                // Both credentials are encrypted and then encoded, the reverse of
                                // the decode-then-decrypt order used in onCreateView.
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_LOGIN_NAME", CipherHelper.encode(CipherHelper.encrypt(loginName, "YOUR_CIPHER_KEY")));
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_LOGIN_PW", CipherHelper.encode(CipherHelper.encrypt(loginPassword, "YOUR_CIPHER_KEY")));

                                // Auto-login turns on as soon as this first request succeeds,
                                // before groups, friends, permissions, profile and IM login have
                                // finished. A failure in any later step still leaves the next view
                                // auto-submitting the same credentials.
                                SharedPrefsUtils.setBooleanSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_AUTO_LOGIN", true);
                                // 清理数据库数据
                                HissDbManager.deleteAllData(BaseApplication.context);
                                // Local tables were just cleared, so the upserts in the following
                                // steps start from an empty database for this session.
                                loadChatGroups();
                            } else {
                                BaseApplication.showShortToast(getString(R.string.str_login_failed));
                                onLoginFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG3, e.getMessage());
                            onLoginFailed();
                        }
                    }
                });
    }

    /**
     * Last network step before IM login. It fetches the teacher profile with the stored member id
     * and token, saves it as a DbGetStudent row, makes it the current chat user, then logs into IM
     * with the credentials captured in doLogin.
     */
    private void loadStudentInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
        map.put("token", SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        HissNetworkInterface.getInstance()
                .getTeacher(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException ex) {
                        Log.e(TAG3, ex.getMessage());
                        onLoginFailed();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            LogUtil.logLong(response.toString(4));
                            if (response.has("type") && response.getString("type").equals("success")) {
                                JSONObject mData = response.getJSONObject("data");
                                // Required fields use getString, so a missing one throws and fails
                                // the whole login. Only aboutSelf uses optString, which gives an
                                // empty string when the key is absent.
                                DbGetStudent student = new DbGetStudent();
                                student.setImgUrl(mData.getString("imgUrl"));
                                student.setRealName(mData.getString("realName"));
                                student.setSex(mData.getString("sex"));
                                student.setAge(mData.getString("age"));
                                student.setStar(mData.getString("star"));
                                student.setBirthDay(mData.getString("birthDay"));
                                student.setIntroduction(mData.getString("introduction"));
                                student.setAboutSelf(mData.optString("aboutSelf"));
                                student.setClassName(mData.getString("className"));
                                student.setUniversityName(mData.getString("universityName"));
                                StuInterest stuInterest = new StuInterest();
                                // Interest parsing has its own catch: a missing or malformed
                                // stuInterest leaves an empty or partly filled StuInterest
                                // attached instead of failing the login.
                                try {
                                    JSONObject sl = mData.getJSONObject("stuInterest");
                                    stuInterest.setId(StringUtil.isNullOrEmpty(sl.getString("id")) ? "" : sl.getString("id"));
                                    stuInterest.setStudentId(StringUtil.isNullOrEmpty(sl.getString("studentId")) ? "" : sl.getString("studentId"));
                                    stuInterest.setInterest(StringUtil.isNullOrEmpty(sl.getString("interest")) ? "" : sl.getString("interest"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                student.setStuInterest(stuInterest);
                                student.setHometown(mData.getString("hometown"));
                                // stuImage is read as text and then parsed as a separate JSON
                                // object. A value that StringUtil.isNullOrEmpty rejects gives an
                                // empty StuImage, while text that is not valid JSON throws and
                                // fails the login.
                                String sz = mData.getString("stuImage");
                                if (StringUtil.isNullOrEmpty(sz)) {
                                    student.setStuImage(new StuImage());
                                } else {
                                    JSONObject image = new JSONObject(sz);
                                    StuImage stuImage = new StuImage();
                                    stuImage.setBackgroundUrl(StringUtil.isNullOrEmpty(image.getString("backgroundUrl")) ? "" : image.getString("backgroundUrl"));
                                    stuImage.setId(StringUtil.isNullOrEmpty(image.getString("id")) ? "" : image.getString("id"));
                                    stuImage.setStudentId(StringUtil.isNullOrEmpty(image.getString("studentId")) ? "" : image.getString("studentId"));
                                    stuImage.setHeadUrl(StringUtil.isNullOrEmpty(image.getString("headUrl")) ? "" : image.getString("headUrl"));
                                    student.setStuImage(stuImage);
                                }
                                // Rows are keyed by BaseApplication.getMemberId(), and the same
                                // value drives the lookup just below.
                                student.setMemberId(BaseApplication.getMemberId());
                                DbGetStudentDao studentDao = HissDbManager.getDaoSession(BaseApplication.context).getDbGetStudentDao();
                                // Upsert on member id: an existing row lends its dbId so that
                                // updateInTx overwrites it in place; otherwise a new row is
                                // inserted.
                                DbGetStudent tempStudent = studentDao.queryBuilder().where(DbGetStudentDao.Properties.MemberId.eq(BaseApplication.getMemberId())).unique();
                                if (tempStudent == null) {
                                    Log.e(TAG3, "没有存储过用户：" + BaseApplication.getMemberId());
                                    studentDao.insert(student);
                                } else {
                                    student.setDbId(tempStudent.getDbId());
                                    studentDao.updateInTx(new DbGetStudent[]{student});
                                }
                                // The saved profile becomes the current chat user before the IM
                                // login starts.
                                ChatHelper.setCurrentUser("0", student, null, null);
                                // IM login is the final gate. Success goes through navigateToHome.
                                // Failure only hides the indicator and shows a toast, which leaves
                                // the user on this screen with all fetched data already saved.
                                ImLoginHelper.newInstance(new ImLoginHelper.LoginCallback() {
                                    @Override
                                    public void onSuccess() {
                                        navigateToHome();
                                    }

                                    @Override
                                    public void onFailure() {
                                        loginActivity.hideLoading();
                                        BaseApplication.showShortToast("IM登录失败！！！！！！！！！！！");
                                    }
                                }).login(BaseApplication.context, loginName, loginPassword);
                            } else {
                                Log.e(TAG3, "获得数据失败...");
                                onLoginFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoginFailed();
                        }
                    }
                });
    }

    /**
     * Common failure exit for the chain: it shows the failure toast and hides the loading
     * indicator. It clears neither the stored session nor the auto-login flag.
     */
    private void onLoginFailed() {
        BaseApplication.showShortToast(getString(R.string.str_login_failed));
        loginActivity.hideLoading();
    }

    /**
     * Third link. It fetches the friend list, sending the stored member id as studentId, upserts
     * each entry keyed on login user and friend id, then calls loadPermissions(2). An empty data
     * array skips the loop but still continues the chain.
     */
    private void loadFriends() {
        HashMap<String, String> map = new HashMap<>();
        map.put("studentId", SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
        map.put("token", SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        HissNetworkInterface.getInstance()
                .getFriends(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException ex) {
                        Log.e(TAG3, ex.getMessage());
                        onLoginFailed();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            LogUtil.logLong(response.toString(4));
                            if (response.has("type") && response.getString("type").equals("success")) {
                                JSONArray mArray = response.getJSONArray("data");
                                if (mArray.length() > 0) {
                                    for (int i = 0; i < mArray.length(); i++) {
                                        JSONObject mData = mArray.getJSONObject(i);
                                        DbGetFriends friends = new DbGetFriends();
                                        friends.setLoginUserId(BaseApplication.getMemberId());
                                        // Every field goes through the same guard: a value that
                                        // StringUtil.isNullOrEmpty rejects is stored as an empty
                                        // string, while a missing key makes getString throw and
                                        // fails the login.
                                        friends.setFriendId(StringUtil.isNullOrEmpty(mData.getString("friendId")) ? "" : mData.getString("friendId"));
                                        friends.setRealName(StringUtil.isNullOrEmpty(mData.getString("realName")) ? "" : mData.getString("realName"));
                                        friends.setFirstLetter(StringUtil.isNullOrEmpty(mData.getString("firstLetter")) ? "" : mData.getString("firstLetter"));
                                        friends.setFriendRemark(StringUtil.isNullOrEmpty(mData.getString("friendRemark")) ? "" : mData.getString("friendRemark"));
                                        friends.setUniversityName(StringUtil.isNullOrEmpty(mData.getString("universityName")) ? "" : mData.getString("universityName"));
                                        friends.setSex(StringUtil.isNullOrEmpty(mData.getString("sex")) ? "" : mData.getString("sex"));
                                        friends.setClassName(StringUtil.isNullOrEmpty(mData.getString("className")) ? "" : mData.getString("className"));
                                        friends.setAge(StringUtil.isNullOrEmpty(mData.getString("age")) ? "" : mData.getString("age"));
                                        friends.setImgUrl(StringUtil.isNullOrEmpty(mData.getString("imgUrl")) ? "" : mData.getString("imgUrl"));

                                        DbGetFriendsDao dbGetFriendsDao = HissDbManager.getDaoSession(BaseApplication.context).getDbGetFriendsDao();
                                        // A uniqueness query runs for each entry, so a friend that
                                        // appears twice in one response updates the row inserted
                                        // moments earlier and does not add a second one.
                                        DbGetFriends tempF = dbGetFriendsDao.queryBuilder().where(DbGetFriendsDao.Properties.LoginUserId.eq(friends.getLoginUserId()), DbGetFriendsDao.Properties.FriendId.eq(friends.getFriendId())).unique();
                                        if (tempF == null) {
                                            dbGetFriendsDao.insert(friends);
                                        } else {
                                            friends.setDbId(tempF.getDbId());
                                            dbGetFriendsDao.updateInTx(new DbGetFriends[]{friends});
                                        }
                                    }
                                }
                                loadPermissions(2);
                            } else {
                                Log.e(TAG3, "获得数据失败...");
                                onLoginFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoginFailed();
                        }
                    }
                });
    }

    /**
     * Second link. It builds a DbGetChatGroups for each entry with its tags and config, starts a
     * member fetch per group, and upserts the group keyed on login user and group id. After the
     * loop it continues with loadFriends, even when the array is empty.
     */
    private void loadChatGroups() {
        HashMap<String, String> map = new HashMap<>();
        map.put("studentId", SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
        map.put("token", SharedPrefsUtils.getStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        HissNetworkInterface.getInstance()
                .getChatGroupsByMap(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException ex) {
                        Log.e(TAG3, ex.getMessage());
                        onLoginFailed();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            LogUtil.logLong(response.toString(4));
                            if (response.has("type") && response.getString("type").equals("success")) {
                                JSONArray mArray = response.getJSONArray("data");
                                if (mArray.length() > 0) {
                                    for (int i = 0; i < mArray.length(); i++) {
                                        JSONObject mData = mArray.getJSONObject(i);
                                        DbGetChatGroups group = new DbGetChatGroups();
                                        group.setLoginUserId(BaseApplication.getMemberId());
                                        group.setGroupId(StringUtil.isNullOrEmpty(mData.getString("groupId")) ? "" : mData.getString("groupId"));
                                        group.setGroupName(StringUtil.isNullOrEmpty(mData.getString("groupName")) ? "" : mData.getString("groupName"));
                                        group.setDescription(StringUtil.isNullOrEmpty(mData.getString("description")) ? "" : mData.getString("description"));
                                        // isDel is always stored as an empty string, whatever the
                                        // response holds.
                                        group.setIsDel("");
                                        group.setCreateTime(StringUtil.isNullOrEmpty(mData.getString("createTime")) ? "" : mData.getString("createTime"));
                                        group.setPicUrl(StringUtil.isNullOrEmpty(mData.getString("picUrl")) ? "" : mData.getString("picUrl"));
                                        group.setAdminId(StringUtil.isNullOrEmpty(mData.getString("adminId")) ? "" : mData.getString("adminId"));
                                        ArrayList<BeanGroupTags> tags = new ArrayList<>();
                                        // Tags are parsed only when the tags value is non-empty,
                                        // and each one is marked checked; otherwise the group gets
                                        // an empty list.
                                        if (!StringUtil.isNullOrEmpty(mData.getString("tags"))) {
                                            JSONArray array = mData.getJSONArray("tags");
                                            for (int j = 0; j < array.length(); j++) {
                                                JSONObject temp = array.getJSONObject(j);
                                                BeanGroupTags tag = new BeanGroupTags();
                                                tag.setId(temp.getString("id"));
                                                tag.setTagName(temp.getString("tagName"));
                                                tag.setChecked(true);
                                                tags.add(tag);
                                            }
                                        }
                                        group.setTags(tags);
                                        group.setNotice(StringUtil.isNullOrEmpty(mData.getString("notice")) ? "" : mData.getString("notice"));
                                        ChatGroupConfig chatGroupConfig = new ChatGroupConfig();
                                        // Config fields are copied only when present; otherwise
                                        // the group carries a ChatGroupConfig with nothing set.
                                        if (!StringUtil.isNullOrEmpty(mData.getString("chatGroupConfig"))) {
                                            JSONObject temp = mData.getJSONObject("chatGroupConfig");
                                            chatGroupConfig.setId(StringUtil.isNullOrEmpty(temp.getString("id")) ? "" : temp.getString("id"));
                                            chatGroupConfig.setGroupId(StringUtil.isNullOrEmpty(temp.getString("groupId")) ? "" : temp.getString("groupId"));
                                            chatGroupConfig.setCmemberAdd(StringUtil.isNullOrEmpty(temp.getString("cmemberAdd")) ? "" : temp.getString("cmemberAdd"));
                                            chatGroupConfig.setCapply(StringUtil.isNullOrEmpty(temp.getString("capply")) ? "" : temp.getString("capply"));
                                            chatGroupConfig.setCnickname(StringUtil.isNullOrEmpty(temp.getString("cnickname")) ? "" : temp.getString("cnickname"));
                                            chatGroupConfig.setCexam(StringUtil.isNullOrEmpty(temp.getString("cexam")) ? "" : temp.getString("cexam"));
                                        }
                                        group.setChatGroupConfig(chatGroupConfig);
                                        Log.e(TAG3, "group.getGroupId() = " + group.getGroupId());
                                        // Member fetches are fired per group and not awaited.
                                        // loadFriends starts as soon as this loop ends, so member
                                        // rows may still be arriving after navigation. Member rows
                                        // carry only the groupId string, so issuing the fetch
                                        // before the group row is saved does not matter to them.
                                        loadGroupMembers(group.getGroupId());
                                        DbGetChatGroupsDao dbGetChatGroupsDao = HissDbManager.getDaoSession(BaseApplication.context).getDbGetChatGroupsDao();
                                        // Upsert keyed on login user and group id: an existing row
                                        // lends its dbId, otherwise the group is inserted.
                                        DbGetChatGroups tempG = dbGetChatGroupsDao.queryBuilder().where(DbGetChatGroupsDao.Properties.LoginUserId.eq(group.getLoginUserId()), DbGetChatGroupsDao.Properties.GroupId.eq(group.getGroupId())).unique();
                                        if (tempG == null) {
                                            dbGetChatGroupsDao.insert(group);
                                        } else {
                                            group.setDbId(tempG.getDbId());
                                            dbGetChatGroupsDao.updateInTx(new DbGetChatGroups[]{group});
                                        }
                                    }
                                }
                                loadFriends();
                            } else {
                                Log.e(TAG3, "获得数据失败...");
                                onLoginFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoginFailed();
                        }
                    }
                });
    }

    /**
     * Fetches and upserts the members of one group, keyed on friend and group id. Unlike the other
     * steps it never calls onLoginFailed: errors and non-success responses are only logged.
     * synchronized covers only setting up the subscription, and the callbacks run later on the
     * main thread, outside the lock.
     */
    private synchronized void loadGroupMembers(final String groupId) {
        HissNetworkInterface.getInstance()
                .getChatGroupMembers(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException ex) {
                        Log.e(TAG3, ex.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            LogUtil.logLong(response.toString(4));
                            if (response.has("type") && response.getString("type").equals("success")) {
                                JSONArray mArray = response.getJSONArray("data");
                                // The DAO is fetched once per response and shared by every member
                                // in the loop.
                                DbGetChatGroupMembersDao membersDao = HissDbManager.getDaoSession(BaseApplication.context).getDbGetChatGroupMembersDao();
                                if (mArray.length() > 0) {
                                    for (int i = 0; i < mArray.length(); i++) {
                                        JSONObject mData = mArray.getJSONObject(i);
                                        DbGetChatGroupMembers members = new DbGetChatGroupMembers();
                                        members.setGroupId(groupId);
                                        members.setFriendId(StringUtil.isNullOrEmpty(mData.getString("friendId")) ? "" : mData.getString("friendId"));
                                        members.setRealName(StringUtil.isNullOrEmpty(mData.getString("realName")) ? "" : mData.getString("realName"));
                                        members.setUniversityName(StringUtil.isNullOrEmpty(mData.getString("universityName")) ? "" : mData.getString("universityName"));
                                        members.setFriendRemark(StringUtil.isNullOrEmpty(mData.getString("friendRemark")) ? "" : mData.getString("friendRemark"));
                                        members.setAge(StringUtil.isNullOrEmpty(mData.getString("age")) ? "" : mData.getString("age"));
                                        members.setSex(StringUtil.isNullOrEmpty(mData.getString("sex")) ? "" : mData.getString("sex"));
                                        members.setClassName(StringUtil.isNullOrEmpty(mData.getString("className")) ? "" : mData.getString("className"));
                                        members.setImgUrl(StringUtil.isNullOrEmpty(mData.getString("imgUrl")) ? "" : mData.getString("imgUrl"));
                                        members.setFirstLetter(StringUtil.isNullOrEmpty(mData.getString("firstLetter")) ? "" : mData.getString("firstLetter"));
                                        DbGetChatGroupMembers tempM = membersDao.queryBuilder().where(DbGetChatGroupMembersDao.Properties.FriendId.eq(members.getFriendId()), DbGetChatGroupMembersDao.Properties.GroupId.eq(members.getGroupId())).unique();
                                        if (tempM == null) {
                                            membersDao.insert(members);
                                        } else {
                                            members.setDbId(tempM.getDbId());
                                            membersDao.updateInTx(new DbGetChatGroupMembers[]{members});
                                        }
                                    }
                                }
                            } else {
                                Log.e(TAG3, "获得数据失败...");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fourth link. It requests configuration for the given type (the only caller passes 2) using
     * the member id and token from BaseApplication, not from preferences. It stores cexam, calbum,
     * csearch and cinfo as strings, then continues with loadStudentInfo. A missing key throws and
     * fails the login.
     */
    private void loadPermissions(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", BaseApplication.getMemberId());
        map.put("token", BaseApplication.getToken());
        HissNetworkInterface.getInstance()
                .getConfig(type, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException ex) {
                        Log.e(TAG3, ex.getMessage());
                        onLoginFailed();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            LogUtil.logLong(response.toString(4));
                            if (response.has("type") && response.getString("type").equals("success")) {
                                JSONObject mData = response.getJSONObject("data");
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "cexam",
                                        mData.getString("cexam"));
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "calbum",
                                        mData.getString("calbum"));
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "csearch",
                                        mData.getString("csearch"));
                                SharedPrefsUtils.setStringSharedPreference(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "cinfo",
                                        mData.getString("cinfo"));
                                loadStudentInfo();
                            } else {
                                Log.e(TAG3, "获得数据失败...");
                                onLoginFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoginFailed();
                        }
                    }
                });
    }
}
