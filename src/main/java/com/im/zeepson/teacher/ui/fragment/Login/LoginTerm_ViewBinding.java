/*
 * Binds the title bar and WebView of a LoginTerm fragment by id and throws if either is missing
 * from the layout. With no click bindings, unbind only nulls the two fields and throws if called a
 * second time.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class LoginTerm_ViewBinding implements Unbinder {
  private LoginTerm target;

  @UiThread
  public LoginTerm_ViewBinding(LoginTerm target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.id_login_term_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTerm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
  }
}
