/*
 * Binds ZXingFragment's title bar and QR image view by resource id. unbind clears both fields and
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class ZXingFragment_ViewBinding implements Unbinder {
  private ZXingFragment target;

  @UiThread
  public ZXingFragment_ViewBinding(ZXingFragment target, View source) {
    this.target = target;

    // Throws if either id is absent from the inflated layout or the view has a different type.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.iv_zxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'iv_zxing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZXingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null here makes a repeated unbind fail at the check above.
    this.target = null;

    target.titleBarView = null;
    target.iv_zxing = null;
  }
}
