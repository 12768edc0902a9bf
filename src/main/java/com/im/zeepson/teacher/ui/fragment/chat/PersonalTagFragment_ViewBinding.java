/*
 * Binds PersonalTagFragment's single title bar by id and clears it on unbind. A missing or wrongly
 * typed view throws during binding, and a second unbind throws because target is already null.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class PersonalTagFragment_ViewBinding implements Unbinder {
  private PersonalTagFragment target;

  @UiThread
  public PersonalTagFragment_ViewBinding(PersonalTagFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalTagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
