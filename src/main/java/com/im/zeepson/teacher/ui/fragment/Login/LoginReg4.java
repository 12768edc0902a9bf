/*
 * Last step of the register and forgotten-password flows. The user types a new password twice, and
 * once both entries match, the password is sent to the server and the back stack is popped to
 * LoginReg1. The purpose string read in onCreate sets the title and decides whether a
 * leave-or-continue dialog appears on entry. It also decides whether register or resetPassword
 * makes the request. onCreateView binds the views and takes the host LoginActivity before
 * initViews runs, and that activity supplies the student and selected university used in requests
 * and in the location label.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

/**
 *教师端注册第四步
 */
public class LoginReg4 extends BaseFragment {
    private static final String TAG = LoginReg4.class.getSimpleName();
    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.id_login_location_university_name)
    TextView tvLocation;
    @BindView(R.id.id_login_back_to_main_directly)
    TextView tvLogin;

    @BindView(R.id.id_login4_new_pw)
    EditText etPw;
    @BindView(R.id.id_login4_new_pw_again)
    EditText etPwAgain;

    /**
     * Holds PURPOSE_REGISTER or PURPOSE_FORGET_PW when set. Any other value leaves the title
     * unchanged and makes uploadNewPw send nothing after validation.
     */
    private String purpose;

    /**
     * Assigned in onCreateView before initViews, because showBackDialog and both requests read
     * from it.
     */
    LoginActivity activity;

    /**
     * The FragmentBundle is stored under the DATA_FROME_PARENT key of the arguments Bundle.
     * onCreate reads the inherited fragmentBundle field rather than this argument directly.
     */
    public static LoginReg4 newInstance(FragmentBundle fragmentBundle){
        LoginReg4 fragment = new LoginReg4();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT",fragmentBundle);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Needs purpose already set by onCreate, since equals is called on it, and needs the bound
     * views and activity from onCreateView.
     */
    private void initViews(){
        //隐藏软件盘
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is resolved at tap time, so the fragment must still be attached.
                // Hiding uses the decor view's window token, so it does not depend on which field
                // holds focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
            }
        });

        // In register mode the dialog appears as soon as the view is built and offers to leave for
        // LoginReg1 before any password is set.
        if (purpose.equals("PURPOSE_REGISTER")) {
            titleBar.titleView.setText(getString(R.string.str_login_register));

            //显示返回登录界面对话框
            showBackDialog();

        }
        else if (purpose.equals("PURPOSE_FORGET_PW")) {
            titleBar.titleView.setText(getString(R.string.str_login_forget_pw));
        }

        // The back arrow does not pop the stack itself. It hides the keyboard and passes a bundle
        // holding this fragment and an ORDER_BACK entry to dispatchBundle, inherited from
        // BaseFragment.
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG,"backAction pressed");


                //隐藏软件盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘

                //上一步返回
                FragmentBundle sBundle = new FragmentBundle();
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_BACK","ORDER_BACK");

                sBundle.setFragment(LoginReg4.this);
                sBundle.setBundle(bundle);
                dispatchBundle(sBundle);
            }
        });

        titleBar.hideOption();


    }

    //显示返回登录界面对话框
    private void showBackDialog() {
        // 弹出对话框 又回到登录界面 否则继续注册


        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(activity);
        normalDialog.setTitle(getString(R.string.str_tip));
        normalDialog.setMessage(getString(R.string.str_login_4_dialog_content));
        // Confirm pops back to LoginReg1 through back2main, while cancel only dismisses and leaves
        // the user on this step. A touch outside the dialog does not dismiss it.
        normalDialog.setPositiveButton(getString(R.string.str_login_4_dialog_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        back2main();
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.str_login_4_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show().setCanceledOnTouchOutside(false);

    }

    /**
     * 注册
     */
    void register(String key){
        // Sends the new password under teacherId from activity.getStudent(); the request runs on
        // io and callbacks run on the main thread.
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The password arrives from uploadNewPw already trimmed and matched against the second
        // entry.
        paramsMap.put("teacherId", activity.getStudent().getId());
        paramsMap.put("password", key);
        
        
        rx.Observable<JSONObject> observable = HissNetworkInterface
                .getInstance().editTeacherPassword(paramsMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {

                    @Override
                    public void onCompleted() {
                        
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        //错误
                        Log.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject apiResult) {
                        //成功
                        try {

                            // toString(4) pretty-prints with four-space indents. It and getString
                            // can throw JSONException, which the catch below handles by printing
                            // the stack trace only.
                            LogUtil.logLong(TAG, "jsonObj = " + apiResult.toString(4));

                            // Only a type field equal to success counts as done. A missing field
                            // or any other value leaves the user on this page with no message.
                            boolean iftypeExist = apiResult.has("type");
                            if (iftypeExist) {
                                if (apiResult.getString("type").equals("success")) {
                                    Log.e(TAG, "修改登录密码成功");
                                    BaseApplication.showShortToast("修改登录密码成功");

                                    // 修改成功 返回主页面
                                    back2main();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }





    /**
     * 重设密码
     */
    void resetPassword(String key){
        // This path identifies the account by student number plus selected university id, not by a
        // single id, and calls updatePassword rather than editTeacherPassword.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("studentNo",activity.getStudent().getStudentNo());
        paramsMap.put("universityId",activity.getSelectedUniversity().getId());
        paramsMap.put("password", key);

        rx.Observable<JSONObject> observable = HissNetworkInterface
                .getInstance().updatePassword(paramsMap);
        // The network call runs on the io scheduler and callbacks run on the main thread, so the
        // toast and back2main execute on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        //错误
                        Log.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject apiResult) {
                        //成功
                        try {

                            LogUtil.logLong(TAG, "jsonObj = " + apiResult.toString(4));

                            boolean iftypeExist = apiResult.has("type");
                            // As in register, success requires type equal to success; anything
                            // else ends without a toast or navigation.
                            if (iftypeExist) {
                                if (apiResult.getString("type").equals("success")) {
                                    Log.e(TAG, "更新密码成功");
                                    BaseApplication.showShortToast("更新密码成功");

                                    // 修改成功 返回主页面
                                    back2main();

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /** 确认更新新的登录密码 注册*/
    @OnClick(R.id.id_change_pw)
    void uploadNewPw(){

        //隐藏软件盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘

        // Both entries are trimmed, so "abc " and "abc" compare equal and "abc" is what gets sent.
        // An entry of only spaces counts as empty.
        String key1 = etPw.getText().toString().trim();
        String key2 = etPwAgain.getText().toString().trim();

        // The checks run in order: first entry empty, second entry empty, then mismatch. Each
        // shows its own toast and returns, so one tap produces at most one message and no request.
        if (key1.length() == 0) {
            BaseApplication.showShortToast(getString(R.string.str_login_4_new_pw_please));
            return;
        }

        if (key2.length() == 0) {
            BaseApplication.showShortToast(getString(R.string.str_login_4_new_pw_again_please));
            return;
        }

        if (!key1.equals(key2)) {
            BaseApplication.showShortToast(getString(R.string.str_login_4_pw_mismatch));
            return;

        }

        //更新密码
        if (purpose.equals("PURPOSE_REGISTER")) {
            register(key1);
        }
        else if (purpose.equals("PURPOSE_FORGET_PW")) {
            resetPassword(key1);
        }

    }


    @OnClick(R.id.id_login_back_to_main_directly)
    void back2main() {
        // 回到第一步
        FragmentNavigator.popFragmentTo(getActivity(), LoginReg1.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // purpose is set only when fragmentBundle exists. Because initViews calls equals on it,
        // the bundle must carry LOGIN_PURPOSE_KEY.
        if (fragmentBundle != null) {
            Bundle bundle = fragmentBundle.getBundle();
            purpose = bundle.getString("LOGIN_PURPOSE_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View curView = inflater.inflate(R.layout.fragment_login_reg4, container, false);
        // Binding comes first because initViews and the location label use the bound fields. The
        // Unbinder is stored in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, curView);
        // The cast expects the host to be LoginActivity. It is set before initViews because
        // showBackDialog builds its dialog from it.
        activity = (LoginActivity) getActivity();
        initViews();

        tvLocation.setText(activity.getSelectedUniversity().getName());

        return curView;
    }
}
