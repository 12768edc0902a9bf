/*
 * Binds the cancel and exit TextViews of a CustomBaseDialog from its view into the dialog's
 * fields, and clears them on unbind. Each lookup fails at construction if the id is missing or the
 * view is not a TextView.
 */
package com.im.zeepson.teacher.ui.customviews.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;

@SuppressWarnings("SameParameterValue")
public class CustomBaseDialog_ViewBinding implements Unbinder {
    private CustomBaseDialog target;

    @UiThread
    public CustomBaseDialog_ViewBinding(CustomBaseDialog target, View source) {
        this.target = target;

        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'",
                TextView.class);
        target.mTvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'mTvExit'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomBaseDialog target = this.target;
        // A second unbind throws, because the first one set the target reference to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCancel = null;
        target.mTvExit = null;
    }
}
