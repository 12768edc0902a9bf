/*
 * Binds a ChangePassword3Fragment to its inflated layout. The constructor looks up the two
 * password EditTexts and the title bar by resource id and writes them into the fragment's fields.
 * It then attaches debounced click listeners to the main container and the complete button, which
 * forward to the fragment's onMainClick and onCompleteClick. unbind undoes all of this once: it
 * nulls the fragment fields and detaches both listeners. A second call throws.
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

public class ChangePassword3Fragment_ViewBinding implements Unbinder {
  private ChangePassword3Fragment target;

  /**
   * The clicked views are kept here because unbind must detach their listeners after the
   * fragment's own references are gone.
   */
  private View mainView;

  private View completeView;

  @UiThread
  public ChangePassword3Fragment_ViewBinding(final ChangePassword3Fragment target, View source) {
    this.target = target;

    View view;
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    target.password_confirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'password_confirm'", EditText.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.ll_main, "method 'onMainClick'");
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_complete, "method 'onCompleteClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassword3Fragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of touching
    // views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.password_confirm = null;
    target.titleBarView = null;

    mainView.setOnClickListener(null);
    mainView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
