/*
 * Hosts the main screen: a root fragment in id_activity_home_container, up to five tab fragments
 * kept in numbered slots, and a stack of pages pushed over them. pushFragment and popFragment keep
 * fragmentStack, currentFragment and rootFragment in step. Back presses walk down that stack
 * before the fragment manager's back stack. When both are empty, a quick second press starts
 * logout: a server request, then the auto-login flag, then an IM step on a background task, then
 * LoginActivity. scheduleNotification arms an alarm that AutoReceiver turns into a notification.
 */
package com.im.zeepson.teacher.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.KeyboardUtils;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.FragmentNavigator;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.AutoReceiver;
import com.im.zeepson.teacher.ui.base.BaseActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.fragment.GeneralFragment;
import com.im.zeepson.teacher.util.LogUtil;
import com.im.zeepson.teacher.util.StatusBarTintHelper;

import java.util.ArrayList;
import java.util.HashMap;

import net.ralvolio.mobileimsdk.android.a_2;
import net.ralvolio.mobileimsdk.android.core.c;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeActivity extends BaseActivity {

    static {
        // Runs once at class load, so the night-mode default is in place before the first
        // HomeActivity or subclass builds its views.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static final String logTag = HomeActivity.class.getSimpleName();
    /**
     * Set in onResume and cleared in navigateToLogin. pushFragment and popFragment read
     * its window, so they need the activity to have resumed at least once.
     */
    private static HomeActivity instance;
    private long lastBackPressTime;
    private long lastLogoutPromptTime = 0;
    public Handler handler;
    /**
     * Pages pushed over the root, with the top at the end; null until the first pushFragment.
     */
    ArrayList<BaseFragment> fragmentStack;
    /**
     * Page that gets back presses first: the stack top after a push or pop, or a slot fragment
     * picked by selectSlot.
     */
    BaseFragment currentFragment;
    BaseFragment rootFragment;

    /**
     * Tab fragments filled by setSlotFragment; any of them may stay null.
     */
    BaseFragment fragment1;
    BaseFragment fragment2;
    BaseFragment fragment3;
    BaseFragment fragment4;
    BaseFragment fragment5;

    /**
     * Last slot passed to setSlotFragment, starting at 1; popFragment reselects it when the stack
     * empties.
     */
    private int fragmentSlot = 1;

    public static HomeActivity getInstance() {  // 获取唯一实例
        return instance;
    }


    /**
     * 隐藏Fragment
     */
    private void hideFragment(FragmentTransaction ft, BaseFragment fragment) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    /*
    从IM服务器注销登陆
     */
    private void logoutIm() {
        // doInBackground runs the server call off the main thread, and onPostExecute gets its
        // Integer result back on the main thread.
        AsyncTask logoutTask = new AsyncTask() {
            protected Integer logoutFromServer(Object... objs) {
                // Stays -1 when the call throws, which handleLogoutResult then treats as a
                // failure.
                int code = -1;
                try {
                    code = c.a(BaseApplication.context).a();
                    Log.e(logTag, "logout IM code = " + code);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "logout IM code = " + code);
                }
                return code;
            }

            protected void handleLogoutResult(Integer code) {

                logMyId();

                // 0 counts as success. Any other code, including -1, shows a toast with that code,
                // and both paths go on to the login screen.
                if (code == 0)
                    Log.e(HomeActivity.class.getSimpleName(), "IM 注销登陆请求已完成！");
                else
                    Toast.makeText(getApplicationContext(), "IM 注销登陆请求发送失败。错误码是：" + code + "！", Toast.LENGTH_SHORT).show();

                // 注销后重新打开登陆界面
                navigateToLogin();
            }

            @Override
            protected Object doInBackground(Object[] os) {
                return logoutFromServer(os);
            }

            @Override
            protected void onPostExecute(Object o) {
                handleLogoutResult((Integer)o);
            }
        };
        logoutTask.execute();
    }

    /**
     * 转跳到登陆界面，并关闭当前HomeActivity
     */
    private void navigateToLogin() {
        // Cached credentials are dropped before LoginActivity starts. Clearing instance makes
        // getInstance return null until a HomeActivity resumes again.
        BaseApplication.clearCachedCredentials();

        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, LoginActivity.class);
        startActivity(intent);
        instance = null;

        HomeActivity.this.finish();
    }

    public void selectSlot(int slot) {
        // Slot numbers outside 1 to 5 leave currentFragment unchanged; a slot never filled sets it
        // to null.
        switch (slot) {
            case 1:
                currentFragment = fragment1;
                break;
            case 2:
                currentFragment = fragment2;
                break;
            case 3:
                currentFragment = fragment3;
                break;
            case 4:
                currentFragment = fragment4;
                break;
            case 5:
                currentFragment = fragment5;
                break;
        }

    }

    public void setSlotFragment(int which, BaseFragment fragment) {
        // A null fragment is refused before fragmentSlot changes, so the recorded slot number
        // stays the same.
        if (fragment == null) {
            BaseApplication.showShortToast("无效的fragment参数");
            return;
        }

        // fragmentSlot is recorded even for numbers outside 1 to 5, which store nothing, so a
        // later selectSlot with that number leaves currentFragment as it is.
        fragmentSlot = which;
        switch (which) {
            case 1:
                fragment1 = fragment;
                break;
            case 2:
                fragment2 = fragment;
                break;
            case 3:
                fragment3 = fragment;
                break;
            case 4:
                fragment4 = fragment;
                break;
            case 5:
                fragment5 = fragment;
                break;
        }
    }

    @Override
    public void onBundle(FragmentBundle bundle) {
        // Only logs which fragment reported in; nothing is navigated here.
        if (bundle != null && bundle.getFragment() != null) {
            BaseFragment baseFragment = bundle.getFragment();
            Log.e(logTag, "onFragmentInteraction : " + baseFragment.getClass().getSimpleName());
        } else
            Log.e(logTag, "onFragmentInteraction : fb == null || fb.getMyself() == null");
    }

    /**
     * Callers that replace an existing root, such as AfterChatActivity, remove the old one before
     * calling this.
     */
    public void setRootFragment(BaseFragment rootFragment) {
        this.rootFragment = rootFragment;
        FragmentNavigator.addFragment(this, R.id.id_activity_home_container, this.rootFragment);

        // handler is assigned only here; the root setup in onCreate leaves it null.
        this.handler = new Handler();
    }

    public void scheduleNotification(String title,String message,long delay,boolean isSendMessage){
        Intent videotemp=new Intent(this, AutoReceiver.class);
        videotemp.setAction("VIDEO_TIMER");
        videotemp.putExtra("title", title);//标题
        videotemp.putExtra("message", message);//内容
        videotemp.putExtra("isSendMessage", isSendMessage);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each call
        // overwrites the extras and AlarmManager.set replaces any alarm still pending for it.
        PendingIntent pendingVideoIntent= PendingIntent.getBroadcast(this, 0, videotemp, PendingIntent.FLAG_UPDATE_CURRENT);  //PendingIntent用来在指定的时间执行Intent
        AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);

        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device: a delay of 60000 fires
        // about one minute after this call.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+delay,pendingVideoIntent);
        //SystemClock.elapsedRealtime()表示手机启动到现在经过的时间

    }


    /**
     * Skips the server request: it sets auto-login to false and goes straight to the IM step and
     * the login screen.
     */
    public void logoutUser() {

        logout(true);
    }

    /**
     * Member id and token are read from the HISS_SPORTS_TEST_SETTINGS preferences. Both onApiError
     * and onSuccess, whatever the type field says, go on to logout.
     */
    public void logoutRemote(final boolean clearAutoLogin) {
        HashMap<String, String> params = new HashMap<>();
        String id = SharedPrefsUtils.getString(HomeActivity.this, "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID");
        String token = SharedPrefsUtils.getString(HomeActivity.this, "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN");
        params.put("memberId", id);
        params.put("token", token);

        ApiSubscriber<JSONObject> subscriber = new ApiSubscriber<JSONObject>() {
            @Override
            public void onApiError(ApiException e) {
                Log.e(logTag, e.getMessage());

                logout(clearAutoLogin);
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    LogUtil.logLong(response.toString(4));

                    if (response.has("type") && response.getString("type").equals("success"))
                        Log.e(logTag, "登出成功！！！");
                    else
                        Log.e(logTag, "登出失败.....");

                    logout(clearAutoLogin);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, e.getMessage());
                }
            }

            @Override
            public void onCompleted() {
            }
        };

        // The request runs on the io scheduler and its callbacks on the main thread, which the
        // Toast and activity calls in the logout chain need.
        HissNetworkInterface.getInstance().logout(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * With clearAutoLogin true, KEY_AUTO_LOGIN is written as false; with false, the stored value
     * is left alone.
     */
    private void logout(boolean clearAutoLogin) {
        if (clearAutoLogin)
            SharedPrefsUtils.putBoolean(HomeActivity.this, "HISS_SPORTS_TEST_SETTINGS", "KEY_AUTO_LOGIN", false);
        logoutIm();
    }

    public int getFragmentSlot() {
        return fragmentSlot;
    }

    /**
     * 压入Fragment，同时记录Fragment显示的
     */
    public void pushFragment(BaseFragment fragment) {
        if (fragmentStack == null)
            fragmentStack = new ArrayList<>();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_left_out);

        // Tagged with its simple class name, so two pages of the same class share a tag.
        ft.add(getContainerId(), fragment, fragment.getClass().getSimpleName());
        currentFragment = fragment;

        // The previous top is hidden along with the root, so only the new page shows in the
        // container.
        if (fragmentStack.size() > 0)
            hideFragment(ft, fragmentStack.get(fragmentStack.size() - 1));
        fragmentStack.add(currentFragment);

        hideFragment(ft, rootFragment);
        ft.show(currentFragment);

        ft.commit();

        KeyboardUtils.hideSoftInput(BaseApplication.context, instance.getWindow().getDecorView());
    }

    /**
     * 关闭当前Fragment，返回上一级Fragment
     */
    protected void popFragment() {
        // Needs a non-empty fragmentStack, which onBackPressed checks. Also needs currentFragment
        // to be the top entry, which pushFragment and this method keep.
        int l = fragmentStack.size();   //Fragment对象栈的长度

        fragmentStack.remove(fragmentStack.size() - 1);

        l = fragmentStack.size();   //Fragment对象栈的长度

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);   //左右滑

        ft.remove(currentFragment);//先remove掉当前fragment

        // Stack now empty: show the root again and pass back presses to the last registered slot's
        // fragment. For example, after one push over slot 2, a pop makes fragment2 current.
        if (fragmentStack.size() == 0) {
            ft.show(rootFragment);
            selectSlot(fragmentSlot);
        } else {
            currentFragment = fragmentStack.get(fragmentStack.size() - 1);//获取当前fragment，也就是栈里面栈顶的fragment
            ft.show(currentFragment);
        }

        ft.commit();

        KeyboardUtils.hideSoftInput(BaseApplication.context, instance.getWindow().getDecorView());
    }

    public int getContainerId() {
        return R.id.id_activity_home_container;
    }

    /*
    输出自己当前的IM id
     */
    public void logMyId() {
        // Logs the string returned by a_2.a().c(); handleLogoutResult calls it once the IM step
        // finishes.
        String myId = a_2.a().c();

        Log.e(logTag, "myid = " + myId);
    }


    @Override
    public void onBackPressed() {
        try {
            if (currentFragment != null) {
                boolean consumed = currentFragment.handleBackPressed();
                if (consumed) {
                    Log.e(logTag, "currentSelectedFragment 为" + currentFragment.getClass().getSimpleName() + " , 消耗了后退键");
                    return;
                }
            }
            // Back handling runs in this order: the current page may consume the press, then
            // pushed pages pop, then the fragment manager's back stack, and only then the exit
            // logic.
            if (fragmentStack != null && fragmentStack.size() > 0) {
                popFragment();
            } else {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count > 0) {
                    Log.e(logTag, "back to list " + count);
                    FragmentNavigator.popFragment(this);
                } else if (count <= 0) {
                    // The first press, or any press more than 1000 ms after the last hint, shows
                    // the hint and starts a new window. Presses at 0 ms and 600 ms reach the
                    // logout path.
                    if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                        BaseApplication.showShortToast(getString(R.string.str_login_double_click_2_leave));
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        long t = System.currentTimeMillis();
                        // lastLogoutPromptTime starts at 0, so the first double press always
                        // passes. A third press at 900 ms is inside the same window but only 300
                        // ms after the logout at 600 ms, so no second request goes out.
                        if (t - lastLogoutPromptTime > 3000) {  // 3秒内不重复登出
                            lastLogoutPromptTime = t;
                            logoutRemote(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "后退键报错：" + e.getMessage());
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏颜色
        StatusBarTintHelper mTintHelper = new StatusBarTintHelper(getWindow(),this);
        mTintHelper.setStatusBarColor(R.color.title_blue);

        setContentView(R.layout.activity_home);
        unbinder = ButterKnife.bind(this);

        // On recreation the fragment manager restores its fragments, so the one already in the
        // container is looked up instead of adding a second GeneralFragment.
        if (savedInstanceState == null) {
            rootFragment = GeneralFragment.newInstance(new FragmentBundle(null, null));
            FragmentNavigator.addFragment(this, R.id.id_activity_home_container, rootFragment);
        } else {
            rootFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.id_activity_home_container);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(logTag, "onNewIntent");
        BaseApplication.showShortToast("MainPage onNewIntent");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Subclasses inherit this, so getInstance returns whichever HomeActivity or
        // AfterChatActivity resumed last.
        instance = this;

        super.onResume();
    }
}
