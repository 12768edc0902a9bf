/*
 * Wires a LoginReg3 fragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It also attaches click listeners that call
 * back2main, getIdentifyingcode, previousFragment and nextFragment on the fragment. The binding
 * keeps its own references to the four clickable views, so unbind can detach their listeners after
 * the fragment's fields are set to null. The constructor runs on the UI thread once the layout is
 * inflated, and unbind may be called only once.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class LoginReg3_ViewBinding implements Unbinder {
  private LoginReg3 target;

  /**
   * Kept apart from the fragment's typed field because unbind nulls those fields first and still
   * needs this view to clear its listener.
   */
  private View viewBackToMain;

  private View viewIdentifyingCodeGetter;

  private View viewPrevious;

  private View viewNext;

  @UiThread
  public LoginReg3_ViewBinding(final LoginReg3 target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.id_login_location_university_name, "field 'tvLocation'", TextView.class);
    // findRequiredView throws when the id is absent from source, and the description string only
    // feeds that error message. One lookup serves both the field and the click target, and
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.id_login_back_to_main_directly, "field 'tvLogin' and method 'back2main'");
    target.tvLogin = Utils.castView(view, R.id.id_login_back_to_main_directly, "field 'tvLogin'", TextView.class);
    viewBackToMain = view;
    // ButterKnife's DebouncingOnClickListener suppresses a quick second click, so a double tap
    // normally reaches back2main once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back2main();
      }
    });
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.etIdentifyingCodeInput = Utils.findRequiredViewAsType(source, R.id.id_identifying_code, "field 'etIdentifyingCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_identifying_code_getter, "field 'etIdentifyingCodeGetter' and method 'getIdentifyingcode'");
    target.etIdentifyingCodeGetter = Utils.castView(view, R.id.id_identifying_code_getter, "field 'etIdentifyingCodeGetter'", TextView.class);
    viewIdentifyingCodeGetter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getIdentifyingcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_previous, "field 'btnPrevious' and method 'previousFragment'");
    target.btnPrevious = Utils.castView(view, R.id.id_previous, "field 'btnPrevious'", Button.class);
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_next, "field 'btnNext' and method 'nextFragment'");
    target.btnNext = Utils.castView(view, R.id.id_next, "field 'btnNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginReg3 target = this.target;
    // A second call finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvLocation = null;
    target.tvLogin = null;
    target.ll_main = null;
    target.etIdentifyingCodeInput = null;
    target.etIdentifyingCodeGetter = null;
    target.btnPrevious = null;
    target.btnNext = null;

    // Removing each listener stops the views from holding anonymous listeners that reference the
    // fragment.
    viewBackToMain.setOnClickListener(null);
    viewBackToMain = null;
    viewIdentifyingCodeGetter.setOnClickListener(null);
    viewIdentifyingCodeGetter = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
