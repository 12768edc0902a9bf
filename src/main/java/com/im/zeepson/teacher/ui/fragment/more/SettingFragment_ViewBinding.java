/*
 * Binds SettingFragment's title bar and two switches by resource id. Clicks on each switch are
 * routed through a debouncing listener to OnSwitchButton1Click or OnSwitchButton2Click. unbind
 * clears the three fields and both listeners, and may be called only once.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept only so unbind can detach this switch's listener; switchButton2View serves the second
   * switch.
   */
  private View switchButton1View;

  private View switchButton2View;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.switch_button_1, "field 'switch_button_1' and method 'OnSwitchButton1Click'");
    target.switch_button_1 = Utils.castView(view, R.id.switch_button_1, "field 'switch_button_1'", SwitchButton.class);
    switchButton1View = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled
    // on the main thread, so one quick double tap sends one update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSwitchButton1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_button_2, "field 'switch_button_2' and method 'OnSwitchButton2Click'");
    target.switch_button_2 = Utils.castView(view, R.id.switch_button_2, "field 'switch_button_2'", SwitchButton.class);
    switchButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSwitchButton2Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.switch_button_1 = null;
    target.switch_button_2 = null;

    // Detaching the listeners drops the last references to the fragment that the anonymous
    // listeners held.
    switchButton1View.setOnClickListener(null);
    switchButton1View = null;
    switchButton2View.setOnClickListener(null);
    switchButton2View = null;
  }
}
