/*
 * Connects a GroupSettingFragment to its inflated layout. The constructor looks up the title bar
 * and the three switches by id and stores them in the fragment's fields. unbind clears those
 * fields again. Each binding can be unbound once; a second call finds target already null and
 * throws.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.rey.material.widget.Switch;

public class GroupSettingFragment_ViewBinding implements Unbinder {
  private GroupSettingFragment target;

  @UiThread
  public GroupSettingFragment_ViewBinding(GroupSettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source layout or the view has
    // another type, and the quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.switchInvite = Utils.findRequiredViewAsType(source, R.id.switch_allow_invite, "field 'switchInvite'", Switch.class);
    target.switchApplyable = Utils.findRequiredViewAsType(source, R.id.switch_allow_apply, "field 'switchApplyable'", Switch.class);
    target.switchVerify = Utils.findRequiredViewAsType(source, R.id.switch_verify, "field 'switchVerify'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.switchInvite = null;
    target.switchApplyable = null;
    target.switchVerify = null;
  }
}
