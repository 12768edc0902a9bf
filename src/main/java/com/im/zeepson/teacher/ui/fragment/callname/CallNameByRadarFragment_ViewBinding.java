/*
 * Binds and releases CallNameByRadarFragment's titleBarView: the constructor finds the view in the
 * inflated layout and stores it on the fragment, and unbind clears it again.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class CallNameByRadarFragment_ViewBinding implements Unbinder {
    private CallNameByRadarFragment target;

    @UiThread
    public CallNameByRadarFragment_ViewBinding(CallNameByRadarFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if title_bar_view is absent from source, naming the field
        // in its message.
        target.titleBarView = Utils.findRequiredViewAsType(source,R.id.title_bar_view,"field 'titleBarView'", TitleBarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallNameByRadarFragment target = this.target;
        // A second unbind call throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the field drops the fragment's reference to the view.
        target.titleBarView = null;
    }
}
