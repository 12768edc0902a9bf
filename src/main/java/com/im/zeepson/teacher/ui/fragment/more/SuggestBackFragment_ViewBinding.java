/*
 * Binds SuggestBackFragment's title bar, feedback EditText and root layout by resource id, with no
 * click handlers; the fragment attaches its own listeners in setupViews. unbind nulls the three
 * fields and throws if called a second time.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class SuggestBackFragment_ViewBinding implements Unbinder {
  private SuggestBackFragment target;

  @UiThread
  public SuggestBackFragment_ViewBinding(SuggestBackFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.suggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'suggest'", EditText.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestBackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught at the check above.
    this.target = null;

    target.titleBarView = null;
    target.suggest = null;
    target.ll_main = null;
  }
}
