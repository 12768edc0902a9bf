/*
 * Connects a GroupTagFragment to its inflated layout by storing the title bar and the tag
 * RecyclerView in the fragment's fields. unbind nulls them again and may be called only once per
 * binding. A second call throws IllegalStateException.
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

public class GroupTagFragment_ViewBinding implements Unbinder {
  private GroupTagFragment target;

  @UiThread
  public GroupTagFragment_ViewBinding(GroupTagFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, naming the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_tags_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
