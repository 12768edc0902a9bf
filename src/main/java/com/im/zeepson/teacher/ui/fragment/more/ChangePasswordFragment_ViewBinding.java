/*
 * Binds a ChangePasswordFragment to its inflated layout. The constructor finds the title bar and
 * the phone-number EditText by id and writes them into the fragment. It then attaches debounced
 * click listeners so that the main container calls onMainClick and the next button calls
 * onNextClick. unbind clears those fields and listeners exactly once; a repeated call throws
 * IllegalStateException.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Both clicked views are remembered so unbind can remove their listeners.
   */
  private View mainView;

  private View nextView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_main, "method 'onMainClick'");
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // target doubles as the "still bound" flag, cleared just below before the fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.phoneNumber = null;

    mainView.setOnClickListener(null);
    mainView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
