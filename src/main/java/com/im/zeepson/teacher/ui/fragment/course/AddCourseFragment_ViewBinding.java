/*
 * Connects AddCourseFragment's annotated fields and click handlers to the inflated layout, and
 * undoes that on unbind. The constructor looks up each view by id and fails with a message naming
 * the field or method if a view is missing or has the wrong type. Clicks go through debouncing
 * listeners to the fragment's methods. unbind clears the fragment's view fields and removes the
 * listeners, and it may run only once.
 */
package com.im.zeepson.teacher.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class AddCourseFragment_ViewBinding implements Unbinder {
  private AddCourseFragment target;

  /**
   * These clickable views are kept so unbind can detach their listeners.
   */
  private View mainView;

  private View chooseWeekView;

  private View chooseLessonView;

  @UiThread
  public AddCourseFragment_ViewBinding(final AddCourseFragment target, View source) {
    this.target = target;

    View view;
    target.courseNmae = Utils.findRequiredViewAsType(source, R.id.et_course_name, "field 'courseNmae'", EditText.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.et_teacher_name, "field 'teacherName'", EditText.class);
    target.classLocation = Utils.findRequiredViewAsType(source, R.id.et_class_name, "field 'classLocation'", EditText.class);
    target.chooseWeek = Utils.findRequiredViewAsType(source, R.id.tv_choose_week, "field 'chooseWeek'", TextView.class);
    target.chooseLesson = Utils.findRequiredViewAsType(source, R.id.tv_choose_pitch, "field 'chooseLesson'", TextView.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    // ll_main is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_main, "field 'll_main' and method 'OnMainClick'");
    target.ll_main = Utils.castView(view, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMainClick();
      }
    });
    // The week and lesson rows only get click handlers; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.ll_choose_week, "method 'chooseWeek'");
    chooseWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_lesson, "method 'choosePitch'");
    chooseLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePitch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCourseFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseNmae = null;
    target.teacherName = null;
    target.classLocation = null;
    target.chooseWeek = null;
    target.chooseLesson = null;
    target.titleBarView = null;
    target.ll_main = null;

    mainView.setOnClickListener(null);
    mainView = null;
    chooseWeekView.setOnClickListener(null);
    chooseWeekView = null;
    chooseLessonView.setOnClickListener(null);
    chooseLessonView = null;
  }
}
