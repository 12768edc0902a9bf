/*
 * Binds PhoneBookGroupChatFragment's titleBar and rv fields to the views with matching ids,
 * failing if either is missing or of the wrong type. unbind nulls both fields once; a second call
 * throws because the target was already cleared.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class PhoneBookGroupChatFragment_ViewBinding implements Unbinder {
  private PhoneBookGroupChatFragment target;

  @UiThread
  public PhoneBookGroupChatFragment_ViewBinding(PhoneBookGroupChatFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.id_group_tags_recyclerview, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBookGroupChatFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv = null;
  }
}
