/*
 * Handles the second step of the teacher registration and forgot-password flows. It collects a
 * staff number, a six-character card number when the university asks for one, and a phone number.
 * After checking them it stores them in the host LoginActivity's user info, then calls the server.
 * For registration it checks the account and requests a phone code; for a password reset it calls
 * forgetPassword. On success it replaces itself with LoginReg3, passing the purpose and the
 * returned code. purpose is read in onCreate, so it is set before onCreateView and the click
 * handlers use it.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.content.Context;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.FragmentNavigator;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.LoginActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.LogUtil;
import com.im.zeepson.teacher.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginReg2 extends BaseFragment
{
    private static final String TAG5 = LoginReg2.class.getSimpleName();

    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;

    @BindView(R.id.id_login_location_university_name)
    TextView tvLocation;
    @BindView(R.id.id_login_back_to_main_directly)
    TextView tvLogin; // 点击后直接返回LoginReg1(登录界面)
    @BindView(R.id.id_school_num)
    EditText etSchoolNum; // 输入学号
    @BindView(R.id.id_ID)
    EditText etSchoolID; // 输入ID
    @BindView(R.id.id_next)
    TextView btnNext;
    @BindView(R.id.id_phone)
    EditText etPhone;

    /**
     * Copied from the activity's university in onCreateView. It decides three things: whether the
     * card layout is shown, whether next() checks the card field, and whether the card number or a
     * fixed literal goes into tempPassword.
     */
    private boolean needCardId; // 所在学校是否要求填写证件号
    /**
     * Holds "PURPOSE_REGISTER" or "PURPOSE_FORGET_PW" as sent by the previous step. Any other
     * value leaves the title as it is, and next() then sends no request.
     */
    private String purpose;
    LoginActivity activity;

    /**
     * The FragmentBundle goes under "DATA_FROME_PARENT". The caller is expected to put the purpose
     * under "LOGIN_PURPOSE_KEY" inside its inner Bundle.
     */
    public static LoginReg2 newInstance(FragmentBundle fragmentBundle)
    {
        LoginReg2 instance = new LoginReg2();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // fragmentBundle is inherited from BaseFragment. If it is null, purpose stays null.
        if (fragmentBundle != null)
        {
            Bundle data = fragmentBundle.getBundle();
            purpose = data.getString("LOGIN_PURPOSE_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.fragment_login_reg2, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);

        // The host must be a LoginActivity. Its university and user info are shared by every step
        // of the flow, and LoginReg3 reads back what this fragment stores there.
        activity = (LoginActivity) getActivity();
        setupTitleBar();
        tvLocation.setText(activity.getUniversity().getName());

        needCardId = activity.getUniversity().getNeedCardId();
        if (!needCardId)
        {
            // With the card layout gone the user cannot enter a card number, so next() skips both
            // card checks whenever needCardId is false.
            fragmentView.findViewById(R.id.card_layout).setVisibility(View.GONE);
        }
        setupKeyListeners();
        return fragmentView;
    }

    private void setupTitleBar()
    {
        if (purpose.equals("PURPOSE_REGISTER"))
        {
            titleBar.titleView.setText(getString(R.string.str_login_register));
        }
        else if (purpose.equals("PURPOSE_FORGET_PW"))
        {
            titleBar.titleView.setText(getString(R.string.str_login_forget_pw));
        }
        // The back action does not pop the stack itself. It sends an "ORDER_BACK" FragmentBundle
        // naming this fragment through the inherited dispatchBundle, which lets the receiver
        // decide how to go back.
        titleBar.setBackAction(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e(TAG5, "backAction pressed");
                // 先收起软键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

                FragmentBundle fb = new FragmentBundle();
                Bundle b = new Bundle();
                b.putString("ORDER_BACK", "ORDER_BACK");
                fb.setFragment(LoginReg2.this);
                fb.setBundle(b);
                dispatchBundle(fb);
            }
        });
        titleBar.hideOption();
    }

    private void setupKeyListeners()
    {
        // DigitsKeyListener(false, true) accepts only the digits 0-9 and a decimal point, with no
        // sign. Spaces and letters therefore cannot be typed into any of the three fields.
        etSchoolNum.setKeyListener(new DigitsKeyListener(false, true));
        etSchoolID.setKeyListener(new DigitsKeyListener(false, true));
        etPhone.setKeyListener(new DigitsKeyListener(false, true));
    }

    @OnClick(R.id.id_login_back_to_main_directly)
    void back2main()
    {
        // Asks FragmentNavigator to pop back to the entry named by LoginReg1's simple class name,
        // skipping any steps in between.
        FragmentNavigator.popFragmentTo(getActivity(), LoginReg1.class.getSimpleName());
    }

    @OnClick(R.id.id_next)
    public void next()
    {
        // 先收起软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first so that the toasts and the next screen are not covered by
        // it.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        /** 判断输入框是否合适 */
        if ("".equals(etSchoolNum.getText().toString())) // 先判空
        {
            BaseApplication.showShortToast(getString(R.string.str_login_2_student_num_not_null));
            return;
        }
        else if ("".equals(etSchoolID.getText().toString().trim()) && needCardId) // 再判空
        {
            BaseApplication.showShortToast(getString(R.string.str_login_2_id_last6_not_null));
            return;
        }
        else if ("".equals(etPhone.getText().toString().trim())) // 再判空
        {
            BaseApplication.showShortToast(getString(R.string.str_login_2_phone_not_null));
            return;
        }
        // A card number must be exactly six characters after trimming. For example "12345" (length
        // 5) shows the "last 6" toast and sends nothing.
        if (etSchoolID.getText().toString().trim().length() != 6 && needCardId)
        {
            BaseApplication.showShortToast(getString(R.string.str_login_2_id_last6_please));
            return;
        }
        // Trimmed values are written into the shared user info, and the card number is written
        // even when it is not required. register, resetPassword and LoginReg3 all read these
        // fields back rather than the EditTexts.
        activity.getUserInfo().setStudentNo(etSchoolNum.getText().toString().trim());
        activity.getUserInfo().setCardNo(etSchoolID.getText().toString().trim());
        activity.getUserInfo().setPhone(etPhone.getText().toString().trim());

        // Exactly one request runs per valid tap. If purpose matches neither value, the inputs are
        // stored but no call is made.
        if (purpose.equals("PURPOSE_REGISTER"))
        {
            register();
        }
        else if (purpose.equals("PURPOSE_FORGET_PW"))
        {
            resetPassword();
        }
    }

    private void register()
    {
        // register and resetPassword build the same four-field map, and LoginReg3 rebuilds it when
        // a code is requested again.
        HashMap map = new HashMap<>();
        map.put("teacherNo", activity.getUserInfo().getStudentNo());
        map.put("universityId", activity.getUniversity().getId());
        if (needCardId)
        {
            map.put("tempPassword", activity.getUserInfo().getCardNo());
        }
        else
        {
            // When the university needs no card number, this fixed literal is sent as tempPassword
            // in place of the card number.
            map.put("tempPassword", "123456");
        }
        map.put("phoneNum", activity.getUserInfo().getPhone());

        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // toasts and fragment changes in them happen on the UI thread.
        HissNetworkInterface.getInstance().checkTeacherAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>()
                {
                    @Override
                    public void onApiError(ApiException e)
                    {
                        Log.e(TAG5, "失败信息：" + e.getMessage() + "11");
                        Log.e(TAG5, e.getMessage());
                        // The error message from ApiException is shown to the user as it is.
                        BaseApplication.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onSuccess(JSONObject jsonObj)
                    {
                        try
                        {
                            LogUtil.logLong(TAG5, "jsonObj = " + jsonObj.toString(4));

                            // Only a "success" type reads data as a result code. Any other type
                            // falls through to the message branch.
                            if (jsonObj.has("type") && jsonObj.getString("type").equals("success"))
                            { // 发送验证码
                                // Only "11000" moves on, to request the phone code. Each of the
                                // other listed codes shows its own toast, and a data value not
                                // listed here shows nothing.
                                if (jsonObj.getString("data").equals("11000"))
                                { // 成功
                                    sendPhoneCode();
                                }
                                else if (jsonObj.getString("data").equals("11001"))
                                {
                                    BaseApplication.showShortToast("手机号非法");
                                    return;
                                }
                                else if (jsonObj.getString("data").equals("11002"))
                                {
                                    BaseApplication.showShortToast("手机号被其他账号绑定");
                                    return;
                                }
                                else if (jsonObj.getString("data").equals("11003"))
                                {
                                    BaseApplication.showShortToast("教师不存在");
                                    return;
                                }
                                else if (jsonObj.getString("data").equals("11004"))
                                {
                                    BaseApplication.showShortToast("已经激活过");
                                    return;
                                }
                                else if (jsonObj.getString("data").equals("11005"))
                                {
                                    BaseApplication.showShortToast("身份证后六位与教师编号不匹配");
                                    return;
                                }
                            }
                            else
                            { // 注册失败
                                Log.e(TAG5, "失败信息：" + jsonObj.getString("message") + "111");
                                // If the server message is blank, a generic "information is wrong"
                                // toast is shown in its place.
                                if(StringUtil.isBlank(jsonObj.getString("message"))){
                                    BaseApplication.showShortToast("信息不对,请添加正确有效的信息");
                                }else{
                                    BaseApplication.showShortToast(jsonObj.getString("message"));
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // A missing "data" or "message" key makes getString throw a
                            // JSONException. It lands here, is only printed, and the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void sendPhoneCode()
    {
        // The loading indicator is hidden in both onApiError and onSuccess, so every finished
        // request clears it.
        activity.showLoading();
        String phone = activity.getUserInfo().getPhone();
        HissNetworkInterface.getInstance().getActivateCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>()
                {
                    @Override
                    protected void onApiError(ApiException e)
                    {
                        activity.hideLoading();
                        Log.e(TAG5, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObj)
                    {
                        activity.hideLoading();
                        try
                        {
                            // 响应中含验证码,只记录结果类型
                            LogUtil.logLong(TAG5, "type = " + jsonObj.optString("type"));

                            // The code returned in "data" is passed on as "code", together with
                            // the purpose. LoginReg3 reads both in its own lifecycle methods.
                            if (jsonObj.has("type") && jsonObj.getString("type").equals("success"))
                            {
                                Bundle data = new Bundle();
                                data.putString("LOGIN_PURPOSE_KEY", purpose);
                                data.putString("code", jsonObj.getString("data"));
                                FragmentNavigator.replaceFragment(activity, activity.getContainerId(), LoginReg3.newInstance(new FragmentBundle(LoginReg2.this, data)));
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

    private void resetPassword()
    {
        // This is the same map as in register. Here it goes to forgetPassword, which answers with
        // both the teacher id and the code.
        HashMap map = new HashMap<>();
        map.put("teacherNo", activity.getUserInfo().getStudentNo());
        map.put("universityId", activity.getUniversity().getId());
        if (needCardId)
        {
            map.put("tempPassword", activity.getUserInfo().getCardNo());
        }
        else
        {
            map.put("tempPassword", "123456");
        }
        map.put("phoneNum", activity.getUserInfo().getPhone());

        HissNetworkInterface.getInstance().forgetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>()
                {
                    @Override
                    public void onApiError(ApiException e)
                    {
                        // A failed reset request is only logged. Unlike register, it shows no
                        // toast and no loading indicator.
                        Log.e(TAG5, e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onSuccess(JSONObject jsonObj)
                    {
                        try
                        {
                            // 响应中含验证码,只记录结果类型
                            LogUtil.logLong(TAG5, "type = " + jsonObj.optString("type"));
                            // getString throws if "type" is absent. The catch block below takes
                            // that case, and no toast is shown.
                            if (jsonObj.getString("type").equals("success"))
                            {
                                Bundle data = new Bundle();
                                data.putString("LOGIN_PURPOSE_KEY", purpose);
                                // In this response "data" is an object holding teacherId and code,
                                // not the plain string that the register path returns.
                                data.putString("teacherId", jsonObj.getJSONObject("data").getString("teacherId"));
                                data.putString("code", jsonObj.getJSONObject("data").getString("code"));
                                FragmentNavigator.replaceFragment(activity, activity.getContainerId(), LoginReg3.newInstance(new FragmentBundle(LoginReg2.this, data)));
                            }
                            else
                            {
                                Log.e(TAG5, jsonObj.getString("message"));
                                BaseApplication.showShortToast(jsonObj.getString("message"));
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
