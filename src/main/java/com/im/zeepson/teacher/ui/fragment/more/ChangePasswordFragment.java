/*
 * First step of changing the password: the user types a phone number, and Next checks it before
 * asking the server for an activation code. Next hides the keyboard and requires exactly 11
 * digits. It then compares the number with the login name stored in shared preferences, after that
 * value has been decoded and decrypted. If they match, it calls getActivateCode. A "success"
 * response pushes ChangePassword2Fragment with the number and the returned code. The view fields
 * are filled by ChangePasswordFragment_ViewBinding when ButterKnife.bind runs in onCreateView, so
 * initViews and the click handlers depend on that binding.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.im.zeepson.teacher.manager.CipherHelper;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordFragment extends BaseFragment {


    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.et_phone_number)
    EditText phoneNumber;

    /**
     * Cast from getActivity in onCreateView. pushFragment is called on it later, so hosting this
     * fragment in any other activity type fails with a ClassCastException at creation.
     */
    HomeActivity activity;



    /**
     * Wraps the caller's FragmentBundle in the arguments under the key "DATA_FROME_PARENT",
     * spelled as it stands.
     */
    public static ChangePasswordFragment newInstance(FragmentBundle fragmentBundle) {
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        changePasswordFragment.setArguments(bundle);
        return changePasswordFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Binding must come before initViews, because the view fields stay null until ButterKnife
        // fills them.
        unbinder = ButterKnife.bind(this, root);
        activity=(HomeActivity)getActivity();
        initViews();
        return root;
    }


    private void initViews() {
        //设置回车键回收键盘
        phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The key event can be null when a soft keyboard reports only an action id, hence
                // the null check. Returning true consumes Send or Enter after hiding the keyboard.
                // Returning false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity()
                                    .getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        titleBarView.setTitleText("更换密码");

        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                ((InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity()
                                .getWindow().getDecorView().getWindowToken(), 0);
                // The keyboard is hidden before delegating to the activity's back handling, so it
                // does not stay open over the previous screen.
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


    @OnClick(R.id.ll_main)
    public void onMainClick() {
        //点击空白处回收键盘
        ((InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getActivity()
                        .getWindow().getDecorView().getWindowToken(), 0);

    }
    @OnClick(R.id.bt_next)
    public void onNextClick() {
        ((InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getActivity()
                        .getWindow().getDecorView().getWindowToken(), 0);
        // With matches(), the whole text must be digits, but "[0-9]*" also accepts the empty
        // string. The length check on the if below is what rejects it. For example, "1380013800a"
        // fails the pattern, while any 11-digit string passes both checks.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(phoneNumber.getText());
        String login_name = SharedPrefsUtils.getString(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_LOGIN_NAME");

        // The stored login name is first passed through CipherHelper.decode, and that result is
        // decrypted with the constant key, in that order.
        String login_namescrate = new String(CipherHelper.decrypt(CipherHelper.decode(login_name), "YOUR_CIPHER_KEY"));
        Log.e("loginName", login_namescrate);
        Log.e("loginName", String.valueOf(phoneNumber.getText()));

        // Format is checked before ownership, so a malformed number gets the format dialog even if
        // it would also mismatch the account.
        if(m.matches()&&phoneNumber.getText().length()==11) {
            if (phoneNumber.getText().toString().equals(login_namescrate)) {
                // subscribeOn(io) runs the request off the main thread. observeOn(mainThread)
                // delivers handleResponse on the main thread, where pushing a fragment is allowed.
                HttpUtils.getInstance().getActivateCode(phoneNumber.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Object>() {
                            // Only a response whose type is "success" advances. Any other type,
                            // and any error reaching the empty onError, leaves this screen
                            // unchanged.
                            public void handleResponse(HttpResponseEntity httpResponseEntity) {
                                if(httpResponseEntity.getType().equals("success")){
                                    Bundle bundle=new Bundle();
                                    bundle.putString("phoneNumber",String.valueOf(phoneNumber.getText()));
                                    // The response data is stringified and passed on under
                                    // "activateCode" together with the typed number under
                                    // "phoneNumber".
                                    bundle.putString("activateCode",String.valueOf(httpResponseEntity.getData()));
                                    FragmentBundle fragmentBundle =new FragmentBundle(null,bundle);
                                    activity.pushFragment(ChangePassword2Fragment.newInstance(fragmentBundle));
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
                                // Every emitted item is cast to HttpResponseEntity, so an item of
                                // another type would throw here.
                                handleResponse((HttpResponseEntity) o);
                            }
                        });
            } else {
                // Reached when the number is 11 digits but differs from the decrypted stored login
                // name.
                new RemindDialog(getContext(), "不是当前账号的绑定手机").show();

            }
        }
        else {
            // Reached for non-digit input or any length other than 11, including empty input.
            new RemindDialog(getContext(), "请填写正确的手机号码").show();

        }
    }
}
