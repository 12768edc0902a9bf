/*
 * Binds a QueryResuleFragment to its inflated layout. The constructor looks up the title bar and
 * the list by ID and stores them in the fragment's fields, and unbind() clears those fields and
 * drops the target.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class QueryResuleFragment_ViewBinding implements Unbinder {
  private QueryResuleFragment target;

  @UiThread
  public QueryResuleFragment_ViewBinding(QueryResuleFragment target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryResuleFragment target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.recyclerView = null;
  }
}
