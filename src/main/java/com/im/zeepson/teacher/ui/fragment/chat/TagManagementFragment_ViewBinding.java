/*
 * Links the fragment's four views to its fields from the inflated root view, and on unbind nulls
 * them so the fragment no longer holds them. findRequiredViewAsType fails if an ID is missing or
 * the view has the wrong type.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.im.zeepson.teacher.R;

public class TagManagementFragment_ViewBinding implements Unbinder {
  private TagManagementFragment target;

  @UiThread
  public TagManagementFragment_ViewBinding(TagManagementFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.tagName = Utils.findRequiredViewAsType(source, R.id.id_chat_tag_management_name, "field 'tagName'", EditText.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.id_chat_tag_management_rv, "field 'rvContacts'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.id_chat_tag_management_side_bar, "field 'sideBar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagManagementFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tagName = null;
    target.rvContacts = null;
    target.sideBar = null;
  }
}
