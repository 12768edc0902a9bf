/*
 * Connects EditCourseFragment's annotated fields and click handlers to the inflated layout, then
 * clears them on unbind. The constructor looks up six required views by id and assigns them to the
 * target. It also attaches debounced click listeners that call onWeekClick and onLessonClick,
 * keeping those two views so unbind can detach the listeners. unbind clears target first and
 * throws IllegalStateException if it is called again.
 */
package com.im.zeepson.teacher.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class EditCourseFragment_ViewBinding implements Unbinder {
  private EditCourseFragment target;

  private View chooseWeekView;

  private View chooseLessonView;

  @UiThread
  public EditCourseFragment_ViewBinding(final EditCourseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
    // names the field in that error.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.tv_lesson_resultl = Utils.findRequiredViewAsType(source, R.id.tv_lesson_result, "field 'tv_lesson_resultl'", TextView.class);
    target.tv_week_result = Utils.findRequiredViewAsType(source, R.id.tv_week_result, "field 'tv_week_result'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.et_course_name, "field 'courseName'", EditText.class);
    target.classLocation = Utils.findRequiredViewAsType(source, R.id.et_class_location, "field 'classLocation'", EditText.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.et_teacher_name, "field 'teacherName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_week, "method 'onWeekClick'");
    chooseWeekView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so a double
    // tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_lesson, "method 'onLessonClick'");
    chooseLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLessonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCourseFragment target = this.target;
    // A null target means unbind already ran; clearing target next makes any repeat call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.tv_lesson_resultl = null;
    target.tv_week_result = null;
    target.courseName = null;
    target.classLocation = null;
    target.teacherName = null;

    // Listeners are removed so the released views no longer call back into the fragment.
    chooseWeekView.setOnClickListener(null);
    chooseWeekView = null;
    chooseLessonView.setOnClickListener(null);
    chooseLessonView = null;
  }
}
