/*
 * Lets the user enter a new phone number and, once it passes a local format check, runs two server
 * calls in sequence: one validates the number, and only on a "success" reply does a second request
 * an activation code. When both succeed, the number and the returned code are bundled and pushed
 * onto HomeActivity as a ChangePhoneFragment. Each network call runs on the io scheduler and
 * delivers its result on the main thread, so the callbacks can touch views and dialogs directly.
 * Several listeners hide the soft keyboard before they act.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetCheckPhoneRQ;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePhoneNumberFragment extends BaseFragment{
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.et_phone_number)
    EditText phoneNumber;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Log tag taken from the class's simple name; the network callbacks append "1" to it.
     */
    private String tag = ChangePhoneNumberFragment.class.getSimpleName();

    /**
     * Host activity, cast in onCreateView and used later to push the next fragment; the host must
     * be a HomeActivity or the cast throws ClassCastException.
     */
    HomeActivity homeActivity;

    public static ChangePhoneNumberFragment newInstance(FragmentBundle fBundle) {
        ChangePhoneNumberFragment instance = new ChangePhoneNumberFragment();
        Bundle bundle = new Bundle();
        // The key is spelled exactly as it stands, so any code reading these arguments must use
        // the same spelling.
        bundle.putParcelable("DATA_FROME_PARENT", fBundle);
        instance.setArguments(bundle);

        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_phone_number, container, false);
        // The returned binder is stored in the inherited unbinder field so the bindings can be
        // released later; the bound fields are null until this call.
        unbinder = ButterKnife.bind(this, view);
        homeActivity = (HomeActivity) getActivity();

        // Listeners are attached only after binding, because setupListeners dereferences the bound
        // views.
        setupListeners();
        return view;
    }

    @OnClick(R.id.bt_next)
    public void onNextClick() {
        // "[0-9]*" alone would also accept an empty string, so the length test on the next line is
        // what rejects empty or short input. For example, "13800138000" passes, "1380013800" (10
        // digits) fails, and "1380013800a" fails the pattern.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(phoneNumber.getText());
        if (isNum.matches() && phoneNumber.getText().length() == 11) {
            InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            // The keyboard is hidden before the request starts, so it is out of the way when a
            // dialog or the next screen appears.
            manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            checkPhoneNumber();
        } else {
            // Any input that is not exactly 11 digits gets a reminder dialog and sends no request.
            new RemindDialog(getContext(), "请填写正确的手机号码").show();
        }
    }

    //    校验手机号
    private void checkPhoneNumber() {
        GetCheckPhoneRQ getCheckPhoneRQ = new GetCheckPhoneRQ();
        getCheckPhoneRQ.setPhoneNum(phoneNumber.getText().toString());
        // subscribeOn(io) runs the request off the UI thread, and observeOn(mainThread) brings
        // onNext back to the UI thread. A failure is only logged; the user sees nothing.
        HttpUtils.getInstance().getCheckPhone(getCheckPhoneRQ)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(tag +"1", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(Object result) {
                handleCheckResponse((HttpResponseEntity)result);
            }
        });
    }

    /**
     * Second stage of the flow: a validation reply whose type is "success" triggers the
     * activation-code request, and any other type shows the server's message to the user.
     */
    private void handleCheckResponse(HttpResponseEntity entity) {
        // The catch covers the whole method, so a reply with a null type or a bad cast is printed
        // and dropped, not thrown.
        try {
            LogUtil.logLong(tag+"1",entity.toString());
            if (entity.getType().equals("success")) {
                HttpUtils.getInstance().getActivateCode(phoneNumber.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object result) {
                        handleActivateResponse((HttpResponseEntity)result);
                    }

                    private void handleActivateResponse(HttpResponseEntity sendCodeEntity){
                        // Only a "success" reply moves to the next screen; any other reply leaves
                        // the user on this one with no message.
                        if (sendCodeEntity.getType().equals("success")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("phoneNumber",String.valueOf(phoneNumber.getText()));
                            // The code returned in the reply's data is passed on as text under
                            // "activateCode", next to the number under "phoneNumber", for
                            // ChangePhoneFragment to read.
                            bundle.putString("activateCode",String.valueOf(sendCodeEntity.getData()));
                            FragmentBundle fb = new FragmentBundle(null,bundle);
                            homeActivity.pushFragment(ChangePhoneFragment.newInstance(fb));
                        }
                    }
                });
            } else {
                new RemindDialog(getContext(),entity.getMessage()).show();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        // Tapping the background container hides the keyboard, so the user can dismiss it without
        // pressing Next.
        ll_main.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                    .getWindowToken(), 0);
            }
        });

        phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                // IME actions can arrive with a null KeyEvent, hence the null check before reading
                // the key code. Either the Send action or the Enter key qualifies.
                if (actionId== EditorInfo.IME_ACTION_SEND
                        ||(event!=null&&event.getKeyCode()== KeyEvent.KEYCODE_ENTER)){
                    InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    // Returning true consumes the event. This only hides the keyboard; it does not
                    // start validation, which happens only on the Next button.
                    handle = true;
                }
                return handle;
            }
        });

        titleBarView.setTitleText("更换号码");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightTextClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                        .getWindowToken(), 0);
                // The keyboard is hidden first, while the window still has a valid token, and the
                // back navigation happens after that.
                getActivity().onBackPressed();
            }
        });
    }

}
