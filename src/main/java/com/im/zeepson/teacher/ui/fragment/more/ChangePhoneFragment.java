/*
 * Second step of changing the bound phone: the user enters the activation code sent to the number
 * received from the previous screen. A 60-second countdown, driven by delayed Handler messages
 * with what 1, turns the send-again label into a resend control. Resending fetches a new code and
 * restarts the countdown. Complete hashes the entered code with CodeHasher and compares it with
 * the stored activateCode. On a match, it sends an update request built from shared-preference
 * identifiers. onDestroy removes pending countdown messages and cancels the update request, ending
 * both asynchronous paths.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetUpdatePhoneNoRQ;
import com.im.zeepson.teacher.manager.CodeHasher;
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

public class ChangePhoneFragment extends BaseFragment {
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.phone_number)
    TextView tv_phone_number;
    @BindView(R.id.send_again)
    TextView tv_send_again;
    @BindView(R.id.et_activate_code)
    EditText et_activate_code;



    /**
     * Both values come from the bundle in onCreateView. activateCode may later be replaced by a
     * resend.
     */
    private String phoneNumber;
    private String activateCode;
    /**
     * The first tick decrements before displaying, so the label runs "59秒" down to "0秒" and is
     * then replaced by "重发" on that same tick: sixty ticks, about sixty seconds.
     */
    private int countdownSeconds = 60;
    /**
     * Kept so onDestroy can cancel an update request that is still in flight.
     */
    private Subscription updatePhoneSubscription;
    HomeActivity activity;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment. Each
     * what-1 message is one countdown tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    countdownSeconds--;
                    // After unbind nulls the view, a late tick does nothing and posts no
                    // follow-up, which stops the countdown.
                    if (tv_send_again != null) {
                        tv_send_again.setText(countdownSeconds + "秒");
                        tv_send_again.setVisibility(View.VISIBLE);
                        // While time remains, each tick schedules the next one a second later, so
                        // only one tick is pending at a time.
                        if (countdownSeconds > 0) {
                            msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        } else {
                            //重发
                            tv_send_again.setText("重发");
                            // Installed only once the count reaches zero. setOnClickListener also
                            // makes the label clickable again, which undoes the
                            // setClickable(false) from any earlier resend.
                            tv_send_again.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HttpUtils.getInstance().getActivateCode(phoneNumber)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Subscriber<Object>() {
                                                public void handleResponse(HttpResponseEntity httpResponseEntity) {
                                                    if (httpResponseEntity.getType().equals("success")) {
                                                        //保存新的验证码
                                                        activateCode = httpResponseEntity.getData().toString();
                                                    }

                                                }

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
                                            });
                                    // Restarting at 59 means the next tick shows "58秒", so a
                                    // resend countdown is one second shorter than the first.
                                    countdownSeconds = 59;
                                    Message msg2 = handler.obtainMessage(1);
                                    handler.sendMessageDelayed(msg2, 1000);
                                    // Blocks repeat resends until the count hits zero again and
                                    // the listener is reinstalled.
                                    tv_send_again.setClickable(false);
                                }
                            });
                        }
                    }
                    break;
            }
        }
    };

    public static ChangePhoneFragment newInstance(FragmentBundle fragmentBundle) {

        ChangePhoneFragment changePhoneFragment = new ChangePhoneFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        changePhoneFragment.setArguments(bundle);

        return changePhoneFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading indicator shown here is hidden in initViews, which runs from onCreateView.
        activity = (HomeActivity) getActivity();
        activity.showLoading();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_phone, container, false);
        unbinder = ButterKnife.bind(this, root);

        // fragmentBundle comes from BaseFragment. The keys "phoneNumber" and "activateCode" must
        // match those the caller put in the bundle.
        phoneNumber = fragmentBundle.getBundle().getString("phoneNumber");
        activateCode = fragmentBundle.getBundle().getString("activateCode");
        initViews();

        return root;
    }

    private void initViews() {
        tv_phone_number.setText(phoneNumber);
        titleBarView.setTitleText("更改手机");
        activity.hideLoading();
        //启动重发倒计时
        Message msg = handler.obtainMessage(1);
        // Starts the countdown; the first tick arrives after one second.
        handler.sendMessageDelayed(msg, 1000);
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                ((InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity()
                                .getWindow().getDecorView().getWindowToken(), 0);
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
    public void onComplietClick() {

        // The entered text is trimmed and hashed, so activateCode must hold the same form that
        // CodeHasher.hash produces. Surrounding spaces in the input are ignored.
        if (activateCode.equals(CodeHasher.hash(et_activate_code.getText().toString().trim()))) {
            GetUpdatePhoneNoRQ getVerificationNumRQ = new GetUpdatePhoneNoRQ();
            getVerificationNumRQ.setPhoneNum(phoneNumber);
            // Teacher number, member id, university id and token all come from the same
            // shared-preferences file.
            getVerificationNumRQ.setTeacherNo(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TEACHER_NO"));
            getVerificationNumRQ.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
            getVerificationNumRQ.setUniversityId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID"));
            getVerificationNumRQ.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));

            updatePhoneSubscription = HttpUtils.getInstance().getUpdatePhoneNo(getVerificationNumRQ)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Object>() {
                        public void handleResponse(HttpResponseEntity httpResponseEntity) {
                            Log.e("httpresponseentity", httpResponseEntity.getType());
                            LogUtil.logLong("httpresponseentity", httpResponseEntity.getMessage());
                            if (httpResponseEntity.getType().equals("success")) {
                                //更改成功重新登录
                                if (httpResponseEntity.getCode() == 1001) {
                                    activity.logoutRemote(true);
                                }
                                new LogoutDialog(getContext(), "请重新用新的手机号登陆", activity)
                                        .show();
                            } else {
                                // The server's message is shown as the reason for a non-success
                                // response.
                                new RemindDialog(getContext(), httpResponseEntity.getMessage()).show();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // String.valueOf turns a null exception message into the text "null"
                            // before logging.
                            Log.e("httpresponseentity", String.valueOf(e.getMessage()));

                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((HttpResponseEntity) o);
                        }
                    });
        }
        else {
            new RemindDialog(getContext(), "填写的验证码不正确").show();

        }

    }


    @OnClick(R.id.ll_main)
    public void onMainClick() {

        ((InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getActivity()
                        .getWindow().getDecorView().getWindowToken(), 0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending countdown tick, so no tick runs against a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
        if (updatePhoneSubscription != null) {
            updatePhoneSubscription.unsubscribe();
        }
    }
}
