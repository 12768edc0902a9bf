/*
 * Connects ChangePassword2Fragment's four view fields to views looked up by id. It routes clicks
 * on the next button to onNext and clicks on the main layout to onMainClick. unbind clears the
 * fields, detaches both listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class ChangePassword2Fragment_ViewBinding implements Unbinder {
  private ChangePassword2Fragment target;

  /**
   * The two click targets are kept so unbind can remove the listeners it attached.
   */
  private View nextButton;

  private View mainLayout;

  @UiThread
  public ChangePassword2Fragment_ViewBinding(final ChangePassword2Fragment target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'tv_phone_number'", TextView.class);
    target.tv_send_again = Utils.findRequiredViewAsType(source, R.id.send_again, "field 'tv_send_again'", TextView.class);
    target.et_activate_code = Utils.findRequiredViewAsType(source, R.id.et_activate_code, "field 'et_activate_code'", EditText.class);
    // The description string appears in the exception when the view is missing, naming the method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onNext'");
    nextButton = view;
    // Debouncing stops a fast double tap on next from pushing the next step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main, "method 'onMainClick'");
    mainLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassword2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's own null check on tv_send_again makes pending countdown ticks do
    // nothing.
    target.titleBarView = null;
    target.tv_phone_number = null;
    target.tv_send_again = null;
    target.et_activate_code = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
    mainLayout.setOnClickListener(null);
    mainLayout = null;
  }
}
