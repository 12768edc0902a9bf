/*
 * Connects BaseSettingFragment to its inflated layout. The constructor looks up three views by id
 * and writes them into the fragment's fields. It also attaches debounced click listeners that
 * route the term and week buttons to onChooseTermClick and onChooseWeekClick. The two clicked
 * views are kept so unbind can detach their listeners and null the fields. It can run only once; a
 * second call throws.
 */
package com.im.zeepson.teacher.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class BaseSettingFragment_ViewBinding implements Unbinder {
  private BaseSettingFragment target;

  private View chooseTermView;
  private View chooseWeekView;

  @UiThread
  public BaseSettingFragment_ViewBinding(final BaseSettingFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The description string goes into
    // that error message.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.choose_term_result = Utils.findRequiredViewAsType(source, R.id.choose_term_result, "field 'choose_term_result'", TextView.class);
    target.choose_week_result = Utils.findRequiredViewAsType(source, R.id.choose_week_result, "field 'choose_week_result'", TextView.class);
    View view;
    // This view is only a click target, so it is kept here and not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.choose_term, "method 'onChooseTermClick'");
    chooseTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTermClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_week, "method 'onChooseWeekClick'");
    chooseWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseWeekClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSettingFragment target = this.target;
    // The target is nulled first, so this check makes a repeated unbind fail instead of silently
    // re-clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.choose_term_result = null;
    target.choose_week_result = null;

    chooseTermView.setOnClickListener(null);
    chooseTermView = null;
    chooseWeekView.setOnClickListener(null);
    chooseWeekView = null;
  }
}
