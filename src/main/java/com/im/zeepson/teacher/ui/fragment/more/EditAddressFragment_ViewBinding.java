/*
 * Connects EditAddressFragment to its inflated layout by assigning the title bar, the five form
 * views and the choose-address row to the fragment's fields. The choose-address row is both a
 * field and a click target, so one lookup serves both roles, and its debounced clicks go to
 * onChooseAddressClick. unbind clears every assigned field and the click listener, and a second
 * call fails.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class EditAddressFragment_ViewBinding implements Unbinder {
  private EditAddressFragment target;

  /**
   * Held so that unbind can remove the click listener from the choose-address row.
   */
  private View viewChooseAddress;

  @UiThread
  public EditAddressFragment_ViewBinding(final EditAddressFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view is not of the requested type;
    // the quoted text names the field in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.receiverName = Utils.findRequiredViewAsType(source, R.id.et_receiver_name, "field 'receiverName'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phoneNumber'", EditText.class);
    target.chooseAddress = Utils.findRequiredViewAsType(source, R.id.tv_choose_address, "field 'chooseAddress'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'address'", EditText.class);
    target.postCode = Utils.findRequiredViewAsType(source, R.id.et_post_code, "field 'postCode'", EditText.class);
    // The view is found once and then cast for the field. The description names both the field and
    // the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.ll_choose_address, "field 'll_chooseAddress' and method 'onChooseAddressClick'");
    target.ll_chooseAddress = Utils.castView(view, R.id.ll_choose_address, "field 'll_chooseAddress'", LinearLayout.class);
    viewChooseAddress = view;
    // Debouncing drops rapid repeat taps, so a quick double tap cannot open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseAddressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.receiverName = null;
    target.phoneNumber = null;
    target.chooseAddress = null;
    target.address = null;
    target.postCode = null;
    target.ll_chooseAddress = null;

    // The listener is removed before the reference is dropped, so the row no longer calls into the
    // fragment after unbinding.
    viewChooseAddress.setOnClickListener(null);
    viewChooseAddress = null;
  }
}
