/*
 * Connects AddressInfoFragment's title bar and list fields to views looked up by id, and routes
 * clicks on the new-address button to onNewAddressClick. unbind clears the fields, detaches the
 * click listener and drops the target, throwing if it is called a second time.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class AddressInfoFragment_ViewBinding implements Unbinder {
  private AddressInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View newAddressButton;

  @UiThread
  public AddressInfoFragment_ViewBinding(final AddressInfoFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.mListVIewAddress = Utils.findRequiredViewAsType(source, R.id.id_more_address_info_listview, "field 'mListVIewAddress'", ListView.class);
    view = Utils.findRequiredView(source, R.id.id_more_address_info_layout_btn, "method 'onNewAddressClick'");
    newAddressButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not push two
    // editor fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewAddressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mListVIewAddress = null;

    // Removing the listener releases the anonymous class's reference to the final target
    // parameter.
    newAddressButton.setOnClickListener(null);
    newAddressButton = null;
  }
}
