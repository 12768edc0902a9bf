/*
 * Connects CallNameQueayFragment to its layout. The constructor finds each required view by id,
 * casts it into the fragment's fields, and routes clicks on the three choice rows to the
 * fragment's handlers. unbind reverses this so the fragment no longer refers to the views.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class CallNameQueayFragment_ViewBinding implements Unbinder {
  private CallNameQueayFragment target;

  private View chooseCourseView;
  private View chooseYearView;
  private View chooseStateView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw if an id is missing from the layout or
   * has the wrong type, so the layout must contain all seven views.
   */
  @UiThread
  public CallNameQueayFragment_ViewBinding(final CallNameQueayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.choose_course, "field 'choose_course' and method 'onChooseCourseClick'");
    target.choose_course = Utils.castView(view, R.id.choose_course, "field 'choose_course'", LinearLayout.class);
    // Each clickable view is also kept here so that unbind can remove its listener.
    chooseCourseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseCourseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_year, "field 'choose_year' and method 'onChooseYearClick'");
    target.choose_year = Utils.castView(view, R.id.choose_year, "field 'choose_year'", LinearLayout.class);
    chooseYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseYearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_state, "field 'choose_state' and method 'onChooseStateClick'");
    target.choose_state = Utils.castView(view, R.id.choose_state, "field 'choose_state'", LinearLayout.class);
    chooseStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseStateClick();
      }
    });
    // These views are only read and written by the fragment, so no listener is attached to them.
    target.first_center = Utils.findRequiredViewAsType(source, R.id.first_center, "field 'first_center'", TextView.class);
    target.second_center = Utils.findRequiredViewAsType(source, R.id.second_center, "field 'second_center'", TextView.class);
    target.third_center = Utils.findRequiredViewAsType(source, R.id.third_center, "field 'third_center'", TextView.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
  }

  /**
   * unbind can run only once for each binding, and a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CallNameQueayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind call fail.
    this.target = null;

    target.choose_course = null;
    target.choose_year = null;
    target.choose_state = null;
    target.first_center = null;
    target.second_center = null;
    target.third_center = null;
    target.titleBarView = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which refer
    // to the fragment.
    chooseCourseView.setOnClickListener(null);
    chooseCourseView = null;
    chooseYearView.setOnClickListener(null);
    chooseYearView = null;
    chooseStateView.setOnClickListener(null);
    chooseStateView = null;
  }
}
