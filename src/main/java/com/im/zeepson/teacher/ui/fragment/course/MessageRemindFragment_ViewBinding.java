/*
 * Connects a MessageRemindFragment to its inflated layout. The constructor looks up each required
 * view by id and assigns it to the matching fragment field. It also attaches debounced click
 * listeners that forward to onSwitchButtonClick and onSetTimeClick. unbind reverses all of this.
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
import com.kyleduo.switchbutton.SwitchButton;

public class MessageRemindFragment_ViewBinding implements Unbinder {
  private MessageRemindFragment target;

  private View setTimeView;

  private View switchButtonView;

  @UiThread
  public MessageRemindFragment_ViewBinding(final MessageRemindFragment target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.setTime = Utils.findRequiredViewAsType(source, R.id.tv_set_time_result, "field 'setTime'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    // The switch view serves as both a bound field and a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.switch_button, "field 'switch_button' and method 'onSwitchButtonClick'");
    target.switch_button = Utils.castView(view, R.id.switch_button, "field 'switch_button'", SwitchButton.class);
    switchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchButtonClick();
      }
    });
    // The set-time row is only a click source, so no fragment field is assigned for it.
    view = Utils.findRequiredView(source, R.id.ll_set_time, "method 'onSetTimeClick'");
    setTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetTimeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRemindFragment target = this.target;
    // A second call fails fast, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets later callbacks test them, as CallNameFragment does
    // with recyclerView.
    target.titleBarView = null;
    target.setTime = null;
    target.tv_state = null;
    target.switch_button = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the fragment.
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;
    setTimeView.setOnClickListener(null);
    setTimeView = null;
  }
}
