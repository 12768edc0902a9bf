/*
 * Fills the dialog's three view fields from the inflated layout and clears them again on unbind;
 * ButterKnife.bind in the dialog creates this binding.
 */
package com.im.zeepson.teacher.ui.customviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;

public class HissFriendRequestDialog_ViewBinding implements Unbinder {
  private HissFriendRequestDialog target;

  @UiThread
  public HissFriendRequestDialog_ViewBinding(HissFriendRequestDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, naming the
    // field in the message.
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.id_dialog_add_new_user_et, "field 'etInfo'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HissFriendRequestDialog target = this.target;
    // target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInfo = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
  }
}
