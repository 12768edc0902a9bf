/*
 * Connects a CourseFragment to its inflated layout. The constructor fills the fragment's title,
 * menu icon, course table and week/term text fields from required view ids, and makes iv_title
 * call onTitleClick through a debounced listener. unbind clears those fields, removes the
 * listener, and throws if called a second time.
 */
package com.im.zeepson.teacher.ui.fragment.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.CourseTableView;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * iv_title is kept only here because the fragment has no field for it, and unbind needs it to
   * remove the listener.
   */
  private View titleView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.title_iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'title_iv_right'", ImageView.class);
    target.mCourseTableView = Utils.findRequiredViewAsType(source, R.id.course_table, "field 'mCourseTableView'", CourseTableView.class);
    target.weeks = Utils.findRequiredViewAsType(source, R.id.weeks, "field 'weeks'", TextView.class);
    target.year_term = Utils.findRequiredViewAsType(source, R.id.year_term, "field 'year_term'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title, "method 'onTitleClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // Nulling target right after this check is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title = null;
    target.title_iv_right = null;
    target.mCourseTableView = null;
    target.weeks = null;
    target.year_term = null;

    titleView.setOnClickListener(null);
    titleView = null;
  }
}
