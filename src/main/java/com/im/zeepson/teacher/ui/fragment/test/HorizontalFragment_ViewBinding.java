/*
 * Links HorizontalFragment to its layout with ButterKnife: the constructor finds the ViewPager by
 * id and assigns it, and unbind clears the field again.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;

public class HorizontalFragment_ViewBinding implements Unbinder {
  private HorizontalFragment target;

  @UiThread
  public HorizontalFragment_ViewBinding(HorizontalFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalFragment target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
