/*
 * Connects PhoneBookNewFriendsFragment's title bar and list fields to views in the inflated
 * layout, and disconnects them later. The constructor looks each view up by id with a required
 * type, so a missing or mistyped view fails at bind time. unbind nulls both fields and the stored
 * target, so it can run only once.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class PhoneBookNewFriendsFragment_ViewBinding implements Unbinder {
    private PhoneBookNewFriendsFragment target;

    @UiThread
    public PhoneBookNewFriendsFragment_ViewBinding(PhoneBookNewFriendsFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.id_new_friend_list, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneBookNewFriendsFragment target = this.target;
        // A second unbind call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.listView = null;
    }
}
