/*
 * Looks up the login screen's views in an inflated layout, stores them in LoginMain's fields, and
 * sends taps on the login, forgotten-password, terms and register buttons to the matching
 * LoginMain methods. The constructor does all of the binding at once, and unbind undoes it. The
 * four clickable views are also kept here so their listeners can be detached later. Binding must
 * happen on the UI thread, and unbind may run only once per instance.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;

public class LoginMain_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; the guard in unbind treats null as "already
   * cleared".
   */
  private LoginMain target;

  /**
   * Kept apart from the target's button fields so unbind can still reach this view after those
   * fields are set to null.
   */
  private View btnRegisterView;

  private View btnLoginView;

  private View btnForgetPwView;

  private View btnTermView;

  @UiThread
  public LoginMain_ViewBinding(final LoginMain target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is not
    // in the layout or the view has another type, so a layout change fails here instead of later
    // with a null.
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.id_login_name, "field 'etLoginName'", EditText.class);
    target.etLoginPsw = Utils.findRequiredViewAsType(source, R.id.id_login_pw, "field 'etLoginPsw'", EditText.class);
    // A view that has both a field and a click method is fetched once, cast for the field, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.id_login_btn, "field 'btnLogin' and method 'loginAction'");
    target.btnLogin = Utils.castView(view, R.id.id_login_btn, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a quick double tap calls loginAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginAction();
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_login_forget_pw, "field 'btnForgetPw' and method 'forgetPw'");
    target.btnForgetPw = Utils.castView(view, R.id.id_login_forget_pw, "field 'btnForgetPw'", Button.class);
    btnForgetPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPw();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_login_term_of_service, "field 'btnTerm' and method 'term'");
    target.btnTerm = Utils.castView(view, R.id.id_login_term_of_service, "field 'btnTerm'", Button.class);
    btnTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.term();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_login_register, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.id_login_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMain target = this.target;
    // A second call stops here, before it can touch fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginName = null;
    target.etLoginPsw = null;
    target.btnLogin = null;
    target.mVideoView = null;
    target.rlMain = null;
    target.btnForgetPw = null;
    target.btnTerm = null;
    target.btnRegister = null;

    // Detaching each listener removes the anonymous class's reference to the old target, so a view
    // that lives longer than the screen does not keep it reachable.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnForgetPwView.setOnClickListener(null);
    btnForgetPwView = null;
    btnTermView.setOnClickListener(null);
    btnTermView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
