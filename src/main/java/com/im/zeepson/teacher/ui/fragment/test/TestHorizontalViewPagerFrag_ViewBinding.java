/*
 * Links TestHorizontalViewPagerFrag to its layout with ButterKnife. The constructor looks up each
 * of the seven views by id and assigns it to the matching field, checking its type. unbind clears
 * the target and then sets all seven fields back to null.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;

public class TestHorizontalViewPagerFrag_ViewBinding implements Unbinder {
  private TestHorizontalViewPagerFrag target;

  @UiThread
  public TestHorizontalViewPagerFrag_ViewBinding(TestHorizontalViewPagerFrag target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated layout or the view has
    // another type, so every view here must be in the layout.
    target.ll_score = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'll_score'", LinearLayout.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_headUrl = Utils.findRequiredViewAsType(source, R.id.iv_headurl, "field 'iv_headUrl'", ImageView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_student_no = Utils.findRequiredViewAsType(source, R.id.tv_student_no, "field 'tv_student_no'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestHorizontalViewPagerFrag target = this.target;
    // Only one unbind is allowed; after the first call target is null and a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so code that runs after
    // unbind sees null views.
    target.ll_score = null;
    target.tv_score = null;
    target.tv_name = null;
    target.iv_headUrl = null;
    target.tv_sex = null;
    target.tv_student_no = null;
    target.iv_level = null;
  }
}
