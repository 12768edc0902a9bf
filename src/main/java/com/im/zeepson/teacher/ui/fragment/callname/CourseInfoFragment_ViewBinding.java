/*
 * Connects CourseInfoFragment's eight view fields (the two roll-call entries, the title bar and
 * five course text views) to the views with the same ids in the inflated layout, and releases them
 * on unbind. The constructor does each lookup as a required, typed view, so a missing id or a
 * mismatched type makes binding fail at once. unbind clears the stored target first, so a second
 * call throws. It then sets each field to null, so the fragment no longer holds the views.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class CourseInfoFragment_ViewBinding implements Unbinder {
  private CourseInfoFragment target;

  /**
   * The lookups are independent of one another, and each writes straight into one of the
   * fragment's package-visible fields.
   */
  @UiThread
  public CourseInfoFragment_ViewBinding(CourseInfoFragment target, View source) {
    this.target = target;

    target.callNameByName = Utils.findRequiredViewAsType(source, R.id.callnamebyname, "field 'callNameByName'", LinearLayout.class);
    target.callNameByRadar = Utils.findRequiredViewAsType(source, R.id.callnamebyradar, "field 'callNameByRadar'", LinearLayout.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.course_stunum = Utils.findRequiredViewAsType(source, R.id.course_stunum, "field 'course_stunum'", TextView.class);
    target.course_address = Utils.findRequiredViewAsType(source, R.id.course_address, "field 'course_address'", TextView.class);
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.course_teacher = Utils.findRequiredViewAsType(source, R.id.course_teacher, "field 'course_teacher'", TextView.class);
    target.course_time = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'course_time'", TextView.class);
  }

  /**
   * Call it once per binding, when the view is no longer needed; afterwards the fragment's view
   * fields are null and using them throws NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callNameByName = null;
    target.callNameByRadar = null;
    target.titleBarView = null;
    target.course_stunum = null;
    target.course_address = null;
    target.course_name = null;
    target.course_teacher = null;
    target.course_time = null;
  }
}
