/*
 * Wires a CallRegisterFragment's back icon and segment tab fields to the views with matching ids
 * in an inflated layout, and clears them again on unbind. Each lookup is a required, typed view
 * lookup, so binding fails at once if an id is absent or of another type.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.im.zeepson.teacher.R;

public class CallRegisterFragment_ViewBinding implements Unbinder {
  private CallRegisterFragment target;

  @UiThread
  public CallRegisterFragment_ViewBinding(CallRegisterFragment target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segment_tab, "field 'segmentTabLayout'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRegisterFragment target = this.target;
    // The stored target is cleared first, so calling unbind a second time finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.segmentTabLayout = null;
  }
}
