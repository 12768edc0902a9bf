/*
 * Connects ChangePhoneNumberFragment to its inflated layout: the constructor looks up the title
 * bar, the phone field and the main container by id and assigns them to the fragment, then routes
 * Next-button clicks to onNextClick. unbind reverses all of this and may run only once.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class ChangePhoneNumberFragment_ViewBinding implements Unbinder {
  private ChangePhoneNumberFragment target;

  /**
   * Kept so that unbind can detach the click listener from the Next button.
   */
  private View viewNext;

  @UiThread
  public ChangePhoneNumberFragment_ViewBinding(final ChangePhoneNumberFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type; the quoted text names the field in that error.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phoneNumber'", EditText.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onNextClick'");
    viewNext = view;
    // The debouncing listener drops clicks that arrive too close together, so one tap cannot send
    // two validation requests.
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
    ChangePhoneNumberFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.phoneNumber = null;
    target.ll_main = null;

    // Removing the listener means the button no longer refers to the fragment through the
    // anonymous click handler.
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
