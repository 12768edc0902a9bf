/*
 * Second step of a password change: it shows the phone number, verifies the code the user enters
 * and can request a new code after a countdown. onCreateView reads phoneNumber and the expected
 * code from the inherited fragmentBundle, then initView starts a one-second Handler tick. Each
 * tick lowers countdown and shows it; at zero the label turns into a resend button. A resend
 * replaces activateCode when the server answers and restarts the ticks. onNext hashes the entered
 * code with CodeHasher and, on a match, pushes ChangePassword3Fragment with the phone number.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.manager.CodeHasher;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找回密碼
 */
public class ChangePassword2Fragment extends BaseFragment {

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;

    @BindView(R.id.phone_number)
    TextView tv_phone_number;

    @BindView(R.id.send_again)
    TextView tv_send_again;

    @BindView(R.id.et_activate_code)
    EditText et_activate_code;

    /**
     * Shared by the handler ticks and the resend click; it is decremented before display, so a
     * start of 60 shows 59 first.
     */
    private int countdown = 60;  //重发倒计时秒数
    HomeActivity activity;

    private String phoneNumber;
    /**
     * Holds the expected code in the same form CodeHasher.hash produces, because onNext compares
     * it against the hash of the input. A successful resend overwrites it.
     */
    private String activateCode;

    public static ChangePassword2Fragment newInstance(FragmentBundle fragmentBundle) {
        ChangePassword2Fragment fragment = new ChangePassword2Fragment();
        Bundle data = new Bundle();
        data.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(data);
        return fragment;
    }

    private void initView() {
        tv_phone_number.setText(phoneNumber);
        titleBarView.setTitleText("更改密码");
        // Only what 1 is handled by the handler, so this message starts the countdown one second
        // after the view is built.
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Assumes the previous step put both "phoneNumber" and "activateCode" into the bundle; a
        // missing activateCode makes onNext throw.
        phoneNumber = fragmentBundle.getBundle().getString("phoneNumber");
        activateCode = fragmentBundle.getBundle().getString("activateCode");
        activity = (HomeActivity) getActivity();
        initView();
        return view;
    }

    /**
     * Created on the thread that constructs the fragment, so ticks run on that thread's looper.
     * Each tick posts the next, forming a chain that only stops at zero or in onDestroy.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    countdown--;
                    // Ticks can arrive after unbind has nulled the view, so such ticks are
                    // skipped, and the chain ends there.
                    if (tv_send_again != null) {
                        tv_send_again.setText(countdown + "秒");
                        tv_send_again.setVisibility(View.VISIBLE);
                        // The chain ends when countdown reaches 0: from 60 that is the 60th tick,
                        // about one minute after initView.
                        if (countdown > 0) {
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                        } else {
                            tv_send_again.setText("重发");
                            // Setting a click listener also makes the view clickable again, which
                            // undoes the setClickable(false) from an earlier resend.
                            tv_send_again.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HttpUtils.getInstance().getActivateCode(phoneNumber)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Subscriber() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onNext(Object o) {
                                                    handleResponse((HttpResponseEntity) o);
                                                }

                                                public void handleResponse(HttpResponseEntity entity) {
                                                    if (entity.getType().equals("success")) {
                                                        // Only a "success" answer replaces the expected
                                                        // code. Errors are ignored, so the old code stays
                                                        // valid.
                                                        activateCode = entity.getData().toString();
                                                    }
                                                }
                                            });
                                    // Set to 59 rather than 60 because the tick decrements before
                                    // display, so the label shows 58 first and runs down to 0
                                    // again.
                                    countdown = 59; //点一次按钮就发送一个验证码
                                    Message message = handler.obtainMessage(1);
                                    handler.sendMessageDelayed(message, 1000);
                                    // Blocks further resends until the countdown ends and the
                                    // listener is set again.
                                    tv_send_again.setClickable(false);

                                }
                            });
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending tick, so no message fires against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @OnClick(R.id.ll_main)
    public void onMainClick() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
    }

    @OnClick(R.id.bt_next)
    public void onNext() {
        // The entered code is trimmed and hashed before comparing, so the stored activateCode must
        // never hold the plain code.
        if (activateCode.equals(CodeHasher.hash(et_activate_code.getText().toString().trim()))) {
            Bundle data = new Bundle();
            data.putString("phoneNumber", phoneNumber);
            FragmentBundle fragmentBundle = new FragmentBundle(null, data);
            activity.pushFragment(ChangePassword3Fragment.newInstance(fragmentBundle));
        } else {
            new RemindDialog(getContext(), "填写的验证码不正确").show();
        }
    }

}
