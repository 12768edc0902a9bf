/*
 * Wires NameListFragment's title bar and recycler view fields to the views with matching ids in
 * the inflated layout, and clears both on unbind. Each lookup is a required, typed view lookup.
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

public class NameListFragment_ViewBinding implements Unbinder {
  private NameListFragment target;

  @UiThread
  public NameListFragment_ViewBinding(NameListFragment target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameListFragment target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.recyclerView = null;
  }
}
