/*
 * Runs the login and registration flow. onCreate sets up the shared library, the network helper
 * and the API interface, then adds LoginMain to id_login_root. Registration fragments report back
 * through onBundle, where a FragmentBundle can ask to go back one step or pop back to a named
 * fragment. The selected University is kept next to the Student, so later steps can read what an
 * earlier step chose.
 */
package com.im.zeepson.teacher.ui.activity;

import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.MultiLibManager;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.Student;
import com.im.zeepson.teacher.bean.University;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.FragmentNavigator;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.manager.NetworkUtil;
import com.im.zeepson.teacher.ui.base.BaseActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.fragment.Login.LoginMain;
import com.im.zeepson.teacher.ui.fragment.Login.LoginReg1;
import com.im.zeepson.teacher.ui.fragment.Login.LoginReg2;
import com.im.zeepson.teacher.ui.fragment.Login.LoginReg3;
import com.im.zeepson.teacher.ui.fragment.Login.LoginReg4;
import com.im.zeepson.teacher.ui.fragment.Login.LoginTerm;

/**
 * Hosts the login and registration fragments in id_login_root. The Student built across the
 * registration steps is read through getStudent.
 */
public class LoginActivity extends BaseActivity {
    private static final String logTag = LoginActivity.class.getSimpleName();

    /**
     * Time of the last hint toast. It starts at 0, so the first back press with an empty back
     * stack always shows the hint.
     */
    private long lastBackPressTime;
    /**
     * One object per activity. getStudent always returns this same instance, so every
     * registration step edits it.
     */
    private Student student = new Student();
    /**
     * Null until setSelectedUniversity is called; getUniversity returns the same value.
     */
    private University selectedUniversity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);

        MultiLibManager.getInstance(BaseApplication.context).init();

        NetworkUtil.getNetworkType(this);

        HissNetworkInterface.getInstance();

        // 跳转到初始登陆界面
        FragmentNavigator.addFragment(this, getLoginRootId(), new LoginMain());

        Log.e(logTag, String.valueOf(NetworkUtil.getNetworkType(getApplicationContext())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void handleOrderBack(FragmentBundle fragmentBundle) {
        // Expects the Bundle inside fragmentBundle to be non-null. ORDER_BACK with any value goes
        // back one level; otherwise ORDER_BACK2 names the fragment to pop back to; with neither
        // key nothing happens.
        String orderBackValue = fragmentBundle.getBundle().getString("ORDER_BACK");
        if (orderBackValue != null) //如果是当前stack的最上级之下orderBack一级
            onBackPressed();
        else {
            orderBackValue = fragmentBundle.getBundle().getString("ORDER_BACK2");
            if (orderBackValue != null)//如果是当前stack的最上级之下orderBack多级
                FragmentNavigator.popFragmentTo(this, orderBackValue);
        }
    }

    public Student getStudent() {
        return this.student;
    }

    public Student getUserInfo() {
        return getStudent();
    }

    public void setSelectedUniversity(University university) {
        this.selectedUniversity = university;
    }

    @Override
    public void onBundle(FragmentBundle fb) {
        Log.e(logTag, "onFragmentInteraction in activity");

        BaseFragment baseFragment = null;

        if (fb != null && fb.getFragment() != null) {
            baseFragment = fb.getFragment();
            Log.e(logTag, "baseFragment.getClass().getSimpleName() = " + baseFragment.getClass().getSimpleName());

            // Matching uses exact class equality, so a subclass of these fragments is ignored, as
            // are LoginMain and a null bundle.
            if (baseFragment.getClass().equals(LoginMain.class)) {
                // LoginMain 不做处理
            } else if (baseFragment.getClass().equals(LoginTerm.class)) {
                handleOrderBack(fb);
            } else if (baseFragment.getClass().equals(LoginReg1.class)) {
                handleOrderBack(fb);
            } else if (baseFragment.getClass().equals(LoginReg2.class)) {
                handleOrderBack(fb);
            } else if (baseFragment.getClass().equals(LoginReg3.class)) {
                handleOrderBack(fb);
            } else if (baseFragment.getClass().equals(LoginReg4.class)) {
                handleOrderBack(fb);
            }
        }
    }

    public University getSelectedUniversity() {
        return this.selectedUniversity;
    }

    public University getUniversity() {
        return getSelectedUniversity();
    }

    public int getLoginRootId() {
        return R.id.id_login_root;
    }

    /**
     * Same id as getLoginRootId, so code that asks for the container lands in id_login_root.
     */
    public int getContainerId() {
        return getLoginRootId();
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // Back-stack entries are popped one per press before the exit logic runs.
        if (count > 0) {
            Log.e(logTag, "back to list " + count);
            FragmentNavigator.popFragment(this);
        } else if (count <= 0) {
            // A second press within 2000 ms exits. Presses at 0 and 1500 ms close the app, while a
            // second press at 2500 ms only shows the hint again and starts a new window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                BaseApplication.showShortToast(getString(R.string.str_login_double_click_2_leave));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit(0) ends the whole process after finish, not just this activity.
                System.exit(0);
            }
        }
    }
}
