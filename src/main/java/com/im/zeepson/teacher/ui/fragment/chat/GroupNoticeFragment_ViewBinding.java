/*
 * Binds the title bar, notice container, notice editor and sign label of a GroupNoticeFragment
 * from the inflated layout, by id and type, and nulls them again on unbind. Binding throws if any
 * of the four views is absent or of another class.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class GroupNoticeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind; a second unbind then throws.
   */
  private GroupNoticeFragment target;

  /**
   * Call on the main thread with the root of the inflated layout as source.
   */
  @UiThread
  public GroupNoticeFragment_ViewBinding(GroupNoticeFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.noticeLo = Utils.findRequiredViewAsType(source, R.id.id_chat_group_notice_lo, "field 'noticeLo'", LinearLayout.class);
    target.noticeEt = Utils.findRequiredViewAsType(source, R.id.id_chat_group_notice_et, "field 'noticeEt'", EditText.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.id_chat_group_notice_sign, "field 'tvSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.noticeLo = null;
    target.noticeEt = null;
    target.tvSign = null;
  }
}
