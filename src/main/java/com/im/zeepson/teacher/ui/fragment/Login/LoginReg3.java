/*
 * Handles the third step of registration and password reset: it checks the code the user types.
 * The expected code arrives in the "code" entry from LoginReg2, and a tap on the getter view can
 * request it again. A shared 60-second countdown thread updates the getter view's text and limits
 * how often a new code can be requested. When the input matches, a registration activates the
 * account and then opens LoginReg4. A password reset opens LoginReg4 directly, and both carry the
 * purpose along.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.CodeHasher;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.FragmentNavigator;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.LoginActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginReg3 extends BaseFragment
{
    private static final String TAG6 = LoginReg3.class.getSimpleName();

    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.id_login_location_university_name)
    TextView tvLocation;
    @BindView(R.id.id_login_back_to_main_directly)
    TextView tvLogin; // 点击后直接返回LoginReg1(登录界面)

    @BindView(R.id.id_identifying_code)
    EditText etIdentifyingCodeInput; // 验证码输入框
    @BindView(R.id.id_previous)
    Button btnPrevious;
    @BindView(R.id.id_next)
    TextView btnNext;
    @BindView(R.id.id_identifying_code_getter)
    TextView etIdentifyingCodeGetter;

    /**
     * Set from the "code" entry in onCreateView and replaced after a successful resend.
     * nextFragment compares the hashed input against it.
     */
    private String identifyingCode = null; // 用来存放code
    /**
     * Declared static, so only one countdown runs across all LoginReg3 instances. A new instance
     * that is created while the thread is alive reuses that countdown rather than starting a
     * second one.
     */
    private static Thread countdownThread = null;

    private String purpose;
    LoginActivity activity;

    public static LoginReg3 newInstance(FragmentBundle fragmentBundle)
    {
        LoginReg3 instance = new LoginReg3();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.fragment_login_reg3, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);

        // Reads the "code" that LoginReg2 put in the inner Bundle of the FragmentBundle.
        Bundle data = fragmentBundle.getBundle();
        identifyingCode = data.getString("code");

        startCountdown(); // 启动等待线程

        activity = (LoginActivity) getActivity();
        setupViews();
        tvLocation.setText(activity.getUniversity().getName()); // 设置学校名
        return fragmentView;
    }

    private void startCountdown()
    {
        // A new thread starts only when none has been created or the last one has finished. This
        // makes repeated calls during a countdown no-ops.
        if (countdownThread == null || !countdownThread.isAlive())
        { // 重点保护资源
            countdownThread = new Thread()
            {
                @Override
                public void run()
                {
                    super.run();
                    // The loop decrements before each one-second sleep. The text therefore shows
                    // 59 after the first second and 0 after sixty seconds, and then the loop
                    // exits.
                    int second = 60; // 倒计时秒数
                    try
                    {
                        while (second > 0)
                        {
                            second--;
                            sleep(1000);
                            // ButterKnife's unbind sets this field to null, so the check skips
                            // text updates once the view is gone. The try/catch covers the case
                            // where it becomes null after the check but before the Runnable runs.
                            if (etIdentifyingCodeGetter != null)
                            {
                                final String text = String.format(LoginReg3.this.getResources().getString(R.string.str_login_3_identifying_code_wait), "" + second);
                                getActivity().runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        try
                                        {
                                            etIdentifyingCodeGetter.setText(text);
                                        }
                                        catch (Exception e)
                                        {
                                            Log.e(TAG6, "报错....");
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                        // When the countdown ends, the getter text is replaced with the "get code"
                        // string, which signals that a new request is allowed.
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    etIdentifyingCodeGetter.setText(getString(R.string.str_login_3_get_identifying_code_failed));
                                }
                                catch (Exception e)
                                {
                                }
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            };
            countdownThread.start();
        }
    }

    private void setupViews()
    {
        ll_main.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //操作前收起软键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        // purpose was set in onCreate, which runs before onCreateView. It chooses the title
        // exactly as in LoginReg2.
        if (purpose.equals("PURPOSE_REGISTER"))
        {
            titleBar.titleView.setText(getString(R.string.str_login_register));
        }
        else if (purpose.equals("PURPOSE_FORGET_PW"))
        {
            titleBar.titleView.setText(getString(R.string.str_login_forget_pw));
        }
        titleBar.setBackAction(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e(TAG6, "backAction pressed");
                //操作前收起软键盘
                InputMethodManager imm =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                FragmentBundle fb = new FragmentBundle();
                Bundle b = new Bundle();
                b.putString("ORDER_BACK", "ORDER_BACK");
                fb.setFragment(LoginReg3.this);
                fb.setBundle(b);
                dispatchBundle(fb);
            }
        });
        titleBar.hideOption();
    }

    @OnClick(R.id.id_login_back_to_main_directly)
    void back2main()
    {
        FragmentNavigator.popFragmentTo(getActivity(), LoginReg1.class.getSimpleName());
    }

    @OnClick(R.id.id_identifying_code_getter)
    void getIdentifyingcode()
    {
        // A new code is requested only when no countdown is running. startCountdown below is then
        // called in every case, and it does nothing if the thread is still alive.
        if (countdownThread == null || !countdownThread.isAlive())
        { // 重新获取验证码: 注册同 LoginReg2.sendPhoneCode, 忘记密码同 LoginReg2.resetPassword
            HashMap map = new HashMap<>();
            map.put("teacherNo", activity.getUserInfo().getStudentNo());
            map.put("universityId", activity.getUniversity().getId());
            // The tempPassword rule matches LoginReg2: the card number when the university needs
            // one, otherwise the same fixed literal.
            map.put("tempPassword", activity.getUniversity().getNeedCardId() ? activity.getUserInfo().getCardNo() : "123456");
            map.put("phoneNum", activity.getUserInfo().getPhone());
            (purpose.equals("PURPOSE_REGISTER") ? HissNetworkInterface.getInstance().getActivateCode(activity.getUserInfo().getPhone())
                    : HissNetworkInterface.getInstance().forgetPassword(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<JSONObject>()
                    {
                        @Override
                        protected void onApiError(ApiException e)
                        {
                            Log.e(TAG6, e.getMessage());
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObj)
                        {
                            if ("success".equals(jsonObj.optString("type")))
                            {
                                JSONObject data = jsonObj.optJSONObject("data");
                                // The register path's "data" is a plain string, so optJSONObject
                                // returns null and the string itself is used. The forgot-password
                                // path's "data" is an object, and its "code" field is used.
                                identifyingCode = data != null ? data.optString("code") : jsonObj.optString("data");
                            }
                        }
                    });
        }
        startCountdown();
    }

    @OnClick(R.id.id_previous)
    void previousFragment()
    {
        // Goes back through the activity's back handling, which is not the same path as the title
        // bar's ORDER_BACK dispatch.
        LoginReg3.this.getActivity().onBackPressed();
    }

    /**
     * Sends the phone number as loginName. On success the returned id is stored in the shared user
     * info before LoginReg4 opens.
     */
    void activateUser()
    {
        HashMap map = new HashMap<>();
        map.put("teacherNo", activity.getUserInfo().getStudentNo());
        map.put("universityId", activity.getUniversity().getId());
        map.put("loginName", activity.getUserInfo().getPhone());
        HissNetworkInterface.getInstance().activate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>()
                {
                    @Override
                    public void onApiError(ApiException e)
                    {
                        Log.e(TAG6, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObj)
                    {
                        try
                        {
                            LogUtil.logLong(TAG6, "jsonObj = " + jsonObj.toString(4));

                            if (jsonObj.has("type") && jsonObj.getString("type").equals("success"))
                            {
                                String data = jsonObj.getString("data");
                                // 激活成功
                                activity.getUserInfo().setId(data);
                                goToNextStep();
                            }
                            else
                            {
                                // 激活失败
                                BaseApplication.showShortToast(getString(R.string.str_login_3_active_user_failed));
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    void goToNextStep()
    {
        // Only the purpose is passed to LoginReg4. Everything else stays in the activity's user
        // info.
        Bundle data = new Bundle();
        data.putString("LOGIN_PURPOSE_KEY", purpose);
        FragmentNavigator.replaceFragment(activity,
                activity.getContainerId(),
                LoginReg4.newInstance(new FragmentBundle(LoginReg3.this, data)));
    }

    @OnClick(R.id.id_next)
    void nextFragment()
    {
        // An empty trimmed input is rejected first. The second check handles a code that was never
        // received.
        if (etIdentifyingCodeInput.getText().toString().trim().length() == 0)
        {
            BaseApplication.showShortToast(getString(R.string.str_login_3_please_input_identifying_code));
            return;
        }
        if (identifyingCode == null)
        {
            BaseApplication.showShortToast(getString(R.string.str_login_3_identifying_code_order_failed));
            return;
        }
        // The typed code goes through CodeHasher.hash and is compared with the stored code,
        // ignoring case. For a registration a match still needs the activate call to succeed
        // before the flow moves on.
        if (identifyingCode.equalsIgnoreCase(CodeHasher.hash(etIdentifyingCodeInput.getText().toString().trim())))
        {
            if (purpose.equals("PURPOSE_REGISTER"))
            {
                activateUser();
            }
            else if (purpose.equals("PURPOSE_FORGET_PW"))
            { // 直接进入下一步
                goToNextStep();
            }
        }
        else
        {
            BaseApplication.showShortToast(getString(R.string.str_login_3_identifying_code_mismatch));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Runs before onCreateView, so setupViews and the click handlers can rely on purpose. If
        // fragmentBundle is null, purpose stays null.
        super.onCreate(savedInstanceState);
        if (fragmentBundle != null)
        {
            Bundle data = fragmentBundle.getBundle();
            purpose = data.getString("LOGIN_PURPOSE_KEY");
        }
    }
}
