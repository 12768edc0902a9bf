/*
 * Binds the title bar and the recycler view into CheckStudentInfoFragment's fields, throwing if
 * either id is missing or has the wrong type. There are no click handlers, so unbind only clears
 * those two fields and its own target. A second unbind throws IllegalStateException.
 */
package com.im.zeepson.teacher.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class CheckStudentInfoFragment_ViewBinding implements Unbinder {
  private CheckStudentInfoFragment target;

  @UiThread
  public CheckStudentInfoFragment_ViewBinding(CheckStudentInfoFragment target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckStudentInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.mRecyclerView = null;
  }
}
