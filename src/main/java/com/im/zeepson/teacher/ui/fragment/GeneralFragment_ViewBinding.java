/*
 * Binds GeneralFragment's tab layout from its inflated view into mTabLayout_1 and clears it on
 * unbind. The lookup fails at construction if the id is missing or the view is not a
 * CommonTabLayout.
 */
package com.im.zeepson.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.im.zeepson.teacher.R;

@SuppressWarnings("SameParameterValue")
public class GeneralFragment_ViewBinding implements Unbinder {
    private GeneralFragment target;

    @UiThread
    public GeneralFragment_ViewBinding(GeneralFragment target, View source)
    {
        this.target = target;

        target.mTabLayout_1 = Utils.findRequiredViewAsType(source, R.id.id_tl_1, "field 'mTabLayout_1'",
                CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        GeneralFragment target = this.target;
        // Unbinding twice throws, since the first call sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout_1 = null;
    }
}
