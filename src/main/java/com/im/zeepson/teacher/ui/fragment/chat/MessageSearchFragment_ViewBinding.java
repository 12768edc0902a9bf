/*
 * Finds the three views the search screen uses by their ids in the inflated layout, stores them
 * into MessageSearchFragment's fields, and nulls those fields again on unbind.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissSearchBar;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class MessageSearchFragment_ViewBinding implements Unbinder {
  private MessageSearchFragment target;

  @UiThread
  public MessageSearchFragment_ViewBinding(MessageSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so a layout mismatch
    // fails at bind time instead of later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_search_bar, "field 'searchBar'", HissSearchBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_message_search_result_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSearchFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.searchBar = null;
    target.recyclerView = null;
  }
}
