/*
 * Connects a MessageFragment to its inflated layout by storing the search bar and the
 * pull-to-refresh list in the fragment's fields. unbind nulls both fields and clears target, so
 * the binding can be released only once. A second unbind throws IllegalStateException.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissSearchBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.im.zeepson.teacher.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // The lookup throws if either id is missing from the layout or has another view type.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.id_chat_main_search_bar, "field 'searchBar'", HissSearchBar.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.id_chat_message_PullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.pullToRefreshListView = null;
  }
}
