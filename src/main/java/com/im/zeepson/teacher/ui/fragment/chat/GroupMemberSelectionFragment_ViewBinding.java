/*
 * Fills the title bar and recycler view fields of a GroupMemberSelectionFragment from an inflated
 * layout and clears them on unbind. A missing or mistyped view makes binding throw. Unbinding
 * twice throws, because the cleared target is the marker.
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

public class GroupMemberSelectionFragment_ViewBinding implements Unbinder {
  private GroupMemberSelectionFragment target;

  @UiThread
  public GroupMemberSelectionFragment_ViewBinding(GroupMemberSelectionFragment target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_member_selection_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields, so any later unbind fails the check above.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
