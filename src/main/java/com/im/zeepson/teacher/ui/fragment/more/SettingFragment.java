/*
 * Shows two switches for the cexam and cinfo settings, starts them from values stored in shared
 * preferences and sends each new value to the server when a switch is tapped. updateSetting builds
 * a GetEditConfigRQ from the member id read in onCreate and the stored token. It runs the request
 * on an IO thread and handles the reply on the main thread. A changed value is written back to
 * preferences only after a success reply; on a request error the switches are reloaded from
 * preferences, undoing the toggle. onCreateView binds the views before initTitleBar and
 * loadSettings, since both use bound fields.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetEditConfigRQ;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.switch_button_1)
    com.kyleduo.switchbutton.SwitchButton switch_button_1;
    @BindView(R.id.switch_button_2)
    com.kyleduo.switchbutton.SwitchButton switch_button_2;

    /**
     * Filled by loadSettings; true only when the stored string equals "1".
     */
    private boolean cexamEnabled;
    private boolean cinfoEnabled;
    /**
     * Read once in onCreate; every update request carries it.
     */
    private String memberId;
    /**
     * Set in onCreate by casting the host activity, so the host must be a HomeActivity or that
     * cast throws ClassCastException.
     */
    HomeActivity activity;
    private String tag = SettingFragment.class.getSimpleName();

    /**
     * Pass null for a setting that should not change. For example, updateSetting("1", null) sends
     * only cexam, so cinfo is neither set in the request nor written to preferences.
     */
    private void updateSetting(String cexam,String cinfo){
        GetEditConfigRQ getEditConfigRQ=new GetEditConfigRQ();
        getEditConfigRQ.setMemberId(memberId);
        if (cexam!=null)
            getEditConfigRQ.setCexam(cexam);
        if (cinfo!=null)
            getEditConfigRQ.setCinfo(cinfo);
        // The token is read at call time rather than cached, so a token stored after onCreate is
        // still used.
        getEditConfigRQ.setToken(SharedPrefsUtils.getString(getContext(),"HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        LogUtil.logLong(tag,getEditConfigRQ.toString());
        HttpUtils.getInstance().getEditConfig(getEditConfigRQ)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing error resets both switches to the last saved
                        // values. This happens only while the view exists, because loadSettings
                        // touches bound views.
                        Log.e(tag,String.valueOf(e.getMessage()),e);
                        if (getView()!=null)
                            loadSettings();
                        BaseApplication.showShortToast("设置失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each emitted item is cast to
                        // HttpResponseEntity before it is handled.
                        handleResponse((HttpResponseEntity) o);
                    }
                    public void handleResponse(HttpResponseEntity responseEntity){
                        try {
                            LogUtil.logLong(tag, responseEntity.toString());
                            // A "success" reply with code 1001 triggers a remote logout instead of
                            // saving. Any other code saves the values that were sent, shows a
                            // toast and leaves the screen.
                            if (responseEntity.getType().equals("success")){
                                if (responseEntity.getCode()==1001){
                                    activity.logoutRemote(true);
                                }else{
                                    /**更新成功保存数据*/
                                    if (cexam!=null)
                                        SharedPrefsUtils.putString(getActivity(),"HISS_SPORTS_TEST_SETTINGS","cexam",cexam);
                                    if (cinfo!=null)
                                        SharedPrefsUtils.putString(getActivity(),"HISS_SPORTS_TEST_SETTINGS","cinfo",cinfo);
                                    BaseApplication.showShortToast("设置成功");
                                    getActivity().onBackPressed();
                                }
                            }else{
                                BaseApplication.showShortToast("设置失败");
                            }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                    }
                });

    }

    /**
     * Stores the bundle in the fragment arguments under "DATA_FROME_PARENT", the same key the
     * other screens here use.
     */
    public static SettingFragment newInstance(FragmentBundle fragmentBundle) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Preferences hold the flags as strings. A stored "0", or any value other than "1", shows the
     * switch off.
     */
    private void loadSettings(){
        // 从SP中读取数据
        cexamEnabled=SharedPrefsUtils.getString(BaseApplication.context,"HISS_SPORTS_TEST_SETTINGS","cexam").equals("1") ? true:false;
        cinfoEnabled=SharedPrefsUtils.getString(BaseApplication.context,"HISS_SPORTS_TEST_SETTINGS","cinfo").equals("1") ? true:false;
        // 更新UI
        switch_button_1.setChecked(cexamEnabled);
        switch_button_2.setChecked(cinfoEnabled);
    }

    private void initTitleBar() {
        titleBarView.setTitleText("设置");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onRightTextClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
    }
    /**
     * The switch's current checked state is sent as "1" or "0" for cexam, with cinfo left out.
     */
    @OnClick(R.id.switch_button_1)
    public void OnSwitchButton1Click(){
        if (switch_button_1.isChecked()){
            updateSetting("1",null);
        }else{
            updateSetting("0",null);
        }
    }
    /**
     * Same as the first switch, but only cinfo is sent.
     */
    @OnClick(R.id.switch_button_2)
    public void OnSwitchButton2Click(){
        if (switch_button_2.isChecked()){
            updateSetting(null,"1");
        }else{
            updateSetting(null,"0");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast here and used later, when a reply asks for a logout.
        activity=(HomeActivity)getActivity();
        memberId= SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // unbinder is inherited from BaseFragment. Binding must come first because initTitleBar
        // and loadSettings use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initTitleBar();
        loadSettings();
        return view;
    }
}
