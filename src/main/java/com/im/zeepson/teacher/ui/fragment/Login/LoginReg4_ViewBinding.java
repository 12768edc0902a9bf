/*
 * Connects a LoginReg4 fragment to its layout. The constructor fills the fragment's view fields by
 * id, routes clicks on the back link to back2main, and routes clicks on the change-password view
 * to uploadNewPw. The change-password view has no field on the fragment and is held only in
 * viewChangePw. unbind may run once; it nulls the fragment's fields, detaches both listeners and
 * drops its own references.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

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

public class LoginReg4_ViewBinding implements Unbinder {
  private LoginReg4 target;

  private View viewBackToMain;

  private View viewChangePw;

  @UiThread
  public LoginReg4_ViewBinding(final LoginReg4 target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.id_login_location_university_name, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_login_back_to_main_directly, "field 'tvLogin' and method 'back2main'");
    target.tvLogin = Utils.castView(view, R.id.id_login_back_to_main_directly, "field 'tvLogin'", TextView.class);
    viewBackToMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back2main();
      }
    });
    target.etPw = Utils.findRequiredViewAsType(source, R.id.id_login4_new_pw, "field 'etPw'", EditText.class);
    target.etPwAgain = Utils.findRequiredViewAsType(source, R.id.id_login4_new_pw_again, "field 'etPwAgain'", EditText.class);
    // The description names only the method because no fragment field receives this view; the
    // lookup still throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.id_change_pw, "method 'uploadNewPw'");
    viewChangePw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadNewPw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginReg4 target = this.target;
    // Throws on a second call, so the fragment must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ll_main = null;
    target.tvLocation = null;
    target.tvLogin = null;
    target.etPw = null;
    target.etPwAgain = null;

    viewBackToMain.setOnClickListener(null);
    viewBackToMain = null;
    viewChangePw.setOnClickListener(null);
    viewChangePw = null;
  }
}
