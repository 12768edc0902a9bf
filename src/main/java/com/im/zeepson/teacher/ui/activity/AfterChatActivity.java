/*
 * Opens a contact's or group's info page from a chat and reuses HomeActivity's fragment stack and
 * back handling. It reads an InfoBrData parcel from the launching intent. It swaps out the
 * GeneralFragment that the parent onCreate installs and roots PersonalInfoFragment or
 * GroupInfoFragment in its place. Because onResume is inherited, HomeActivity.getInstance returns
 * this activity while it is in front.
 */
package com.im.zeepson.teacher.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.InfoBrData;

import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.FragmentNavigator;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.fragment.chat.GroupInfoFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PersonalInfoFragment;

public class AfterChatActivity extends HomeActivity {
    private static final String logTag2 = AfterChatActivity.class.getSimpleName();
    private static AfterChatActivity instance2;

    /**
     * Same as HomeActivity's handler except the last case: with nothing left to pop it simply
     * finishes, rather than asking for a second press and logging out.
     */
    @Override
    public void onBackPressed() {
        try {
            if (currentFragment != null) {
                boolean consumed = currentFragment.handleBackPressed();
                if (consumed) {
                    Log.e(logTag2, "currentSelectedFragment 为" + currentFragment.getClass().getSimpleName() + " , 消耗了后退键");
                    return;
                }
            }
            // Pushed pages are popped first; only after that does the fragment manager's back
            // stack get a turn.
            if (fragmentStack != null && fragmentStack.size() > 0) {
                popFragment();
            } else {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count > 0) {
                    Log.e(logTag2, "back to list " + count);
                    FragmentNavigator.popFragment(this);
                } else if (count <= 0) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag2, "后退键报错：" + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        instance2 = this;

        // super.onCreate has already added GeneralFragment as rootFragment. It is removed here so
        // the info fragment set below becomes the only root, at once, before its tabs could make
        // their page this activity's currentFragment.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(rootFragment);
        transaction.commit();
        fm.executePendingTransactions();

        // The intent must carry a KEY_INFO_ID parcel. friendId wins when both ids are set, and
        // with neither the activity closes with a toast.
        InfoBrData info = this.getIntent().getParcelableExtra("KEY_INFO_ID");
        String friendId = info.getFriendId();
        String groupId = info.getGroupId();

        if (friendId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SCANN_RESULT_ID", friendId);
            bundle.putString("PARENT_ATTRIBUTE", "PARENT_ATTRIBUTE_AFTER_CHAT");     // 区分父级Fragment，是扫码界面还是聊天打开界面

            FragmentBundle fb = new FragmentBundle(null, bundle);

            // setRootFragment also creates this activity's Handler, which HomeActivity assigns
            // only there.
            this.setRootFragment(PersonalInfoFragment.newInstance(fb));
        } else if (groupId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SCANN_RESULT_ID", groupId);
            bundle.putString("PARENT_ATTRIBUTE", "PARENT_ATTRIBUTE_AFTER_CHAT");     // 区分父级Fragment，是扫码界面还是聊天打开界面

            FragmentBundle fb = new FragmentBundle(null, bundle);

            this.setRootFragment(GroupInfoFragment.newInstance(fb));
        } else {
            // No id to show: the activity closes and the root container stays empty until it goes.
            finish();
            BaseApplication.showShortToast("参数校验失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
