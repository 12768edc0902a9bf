/*
 * Binds the chat page's three view fields to their layout views by id and clears them again on
 * unbind, as the two halves of one binding lifecycle.
 */
package com.im.zeepson.teacher.ui.fragment.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.im.zeepson.teacher.R;

public class LetterFragment_ViewBinding implements Unbinder {
  private LetterFragment target;

  /**
   * Each lookup is required, so a layout missing one of the ids fails here instead of leaving a
   * null field.
   */
  @UiThread
  public LetterFragment_ViewBinding(LetterFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_chat_title_selector, "field 'tabLayout'", SegmentTabLayout.class);
    target.ivTitleOption = Utils.findRequiredViewAsType(source, R.id.id_chat_options, "field 'ivTitleOption'", ImageView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.id_chat_content_root, "field 'contentRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterFragment target = this.target;
    // Unbinding twice throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.ivTitleOption = null;
    target.contentRoot = null;
  }
}
