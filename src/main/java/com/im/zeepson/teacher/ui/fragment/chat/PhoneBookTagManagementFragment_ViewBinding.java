/*
 * Connects PhoneBookTagManagementFragment's title bar and tag list fields to views in the inflated
 * layout, and disconnects them. Each lookup demands a view of the stated type under the given id
 * and fails at bind time otherwise. unbind nulls both view fields and the stored target, so a
 * second call throws IllegalStateException.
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

public class PhoneBookTagManagementFragment_ViewBinding implements Unbinder {
    private PhoneBookTagManagementFragment target;

    @UiThread
    public PhoneBookTagManagementFragment_ViewBinding(PhoneBookTagManagementFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
        target.tagGroupsListView = Utils.findRequiredViewAsType(source, R.id.id_group_tags_listview, "field 'tagGroupsListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneBookTagManagementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, which is what makes a repeated unbind
        // detectable by the check above.
        this.target = null;

        target.titleBar = null;
        target.tagGroupsListView = null;
    }
}
