/*
 * Last step of a password change: the user enters and confirms a new password, which is sent to
 * the server. onCompleteClick hides the keyboard and checks four things in order: both fields
 * filled, length, difference from the stored login password and a matching confirmation. Only then
 * does it send a GetEditTeacherPasswordRQ on an IO thread. A "success" answer shows a LogoutDialog
 * tied to the activity, and any other answer shows the server's message. The subscription is kept
 * so onDestroyView can cancel a request still in flight.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetEditTeacherPasswordRQ;
import com.im.zeepson.teacher.manager.CipherHelper;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.LogoutDialog;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.LogUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 重置密码
 */
public class ChangePassword3Fragment extends BaseFragment {
    HomeActivity activity;

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;

    @BindView(R.id.et_password)
    EditText password;

    @BindView(R.id.et_password_confirm)
    EditText password_confirm;

    private String phoneNumber;

    /**
     * Holds only the latest request; it is unsubscribed in onDestroyView so the callbacks cannot
     * show dialogs after the view is gone.
     */
    private Subscription editPasswordSubscription;

    public static ChangePassword3Fragment newInstance(FragmentBundle fragmentBundle) {
        ChangePassword3Fragment fragment = new ChangePassword3Fragment();
        Bundle data = new Bundle();
        data.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(data);
        return fragment;
    }

    private void initView() {
        titleBarView.setTitleText("重置密码");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                getActivity().onBackPressed();

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightTextClick() {

            }
        });
    }

    @OnClick(R.id.bt_complete)
    public void onCompleteClick() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        // A field is treated as empty when its text equals its hint, and either field being empty
        // stops here before any other check.
        if (password.getText().toString().equals(password.getHint().toString())
                || password_confirm.getText().toString().equals(password_confirm.getHint().toString())) {
            new RemindDialog(getContext(), "请输入密码").show();
        } else if (password.getText().length() < 6
                || password.getText().length() > 16) {  //判断密码长度是否在6至16位之间
            new RemindDialog(getContext(), "您的密码不符合要求，请重新设置").show();
        } else {
            // The stored login password is read from the "HISS_SPORTS_TEST_SETTINGS" preferences,
            // decoded, then decrypted with CipherHelper and a fixed key string. It is turned into
            // a String using the platform default charset.
            String encryptedPassword = SharedPrefsUtils.getString(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_LOGIN_PW");
            byte[] openPasswordBytes = CipherHelper.decrypt(CipherHelper.decode(encryptedPassword), "YOUR_CIPHER_KEY");
            String oldPassword = new String(openPasswordBytes);
            // The new-password text is compared with the old one before the confirmation check, so
            // reusing the old password is reported even when the two fields differ.
            if(password.getText().toString().equals(oldPassword)) {
                new RemindDialog(getContext(), "新密码不能与原密码相同").show();
            } else if (password.getText().toString().equals(password_confirm.getText().toString())) { //判断两次密码是否相同
                final GetEditTeacherPasswordRQ getEditTeacherPasswordRQ = new GetEditTeacherPasswordRQ();
                // The teacher id sent is the stored member id, not the phone number from the
                // previous step.
                getEditTeacherPasswordRQ.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
                getEditTeacherPasswordRQ.setPassword(password.getText().toString());
                // Subscribing starts the request at once, and a second tap while it runs replaces
                // the stored subscription with a new one.
                editPasswordSubscription = HttpUtils.getInstance().getEditTeacherPassword(getEditTeacherPasswordRQ)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network failures are only logged, so the user sees no dialog in
                                // that case.
                                Log.e("httpResponseEntity", String.valueOf(e.getMessage()));
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResponse((HttpResponseEntity) o);
                            }

                            public void handleResponse(HttpResponseEntity entity) {
                                Log.e("httpResponseEntity", entity.getType());
                                LogUtil.logLong("httpResponseEntity", entity.getMessage());
                                // Only the exact type "success" counts as done; any other type
                                // shows the server's message.
                                if (entity.getType().equals("success")) {
                                    new LogoutDialog(getContext(), "重置成功,请使用新密码登陆", activity).show();
                                } else {
                                    new RemindDialog(getContext(), entity.getMessage()).show();
                                }
                            }
                        });
            }
            else {
                new RemindDialog(getContext(), "两次输入的密码不一致").show();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password3, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = (HomeActivity) getActivity();
        phoneNumber = fragmentBundle.getBundle().getString("phoneNumber");
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Null until the first valid submit, so the check avoids unsubscribing when no request was
        // ever made.
        if (editPasswordSubscription != null) {
            editPasswordSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
    @OnClick(R.id.ll_main)
    public void onMainClick() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
    }

}
