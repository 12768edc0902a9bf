/*
 * Connects CheckCourseFragment to its layout. It writes thirteen views into the fragment's fields
 * and attaches debounced click listeners for four actions: edit, delete, set time and check
 * students. The edit and delete views serve both as fields and as click targets. Set time and
 * check students exist only as listeners. The four clicked views are kept privately so unbind can
 * remove their listeners after clearing every fragment field; a second unbind throws
 * IllegalStateException.
 */
package com.im.zeepson.teacher.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class CheckCourseFragment_ViewBinding implements Unbinder {
  private CheckCourseFragment target;

  private View editCourseView;
  private View deleteClassView;
  private View setTimeView;
  private View checkStudentView;

  @UiThread
  public CheckCourseFragment_ViewBinding(final CheckCourseFragment target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    View view;
    // Looked up once and then cast, so the same view object becomes the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.edit_course_info, "field 'edit_course_info' and method 'onEditClick'");
    target.edit_course_info = Utils.castView(view, R.id.edit_course_info, "field 'edit_course_info'", TextView.class);
    editCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    // From here to the delete button these views are plain fields with no listener, looked up with
    // a type check.
    target.ll_set_time = Utils.findRequiredViewAsType(source, R.id.ll_set_time, "field 'll_set_time'", LinearLayout.class);
    target.ll_student = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'll_student'", LinearLayout.class);
    target.setTimeResult = Utils.findRequiredViewAsType(source, R.id.tv_set_time_result, "field 'setTimeResult'", TextView.class);
    target.studentNumber = Utils.findRequiredViewAsType(source, R.id.student_number, "field 'studentNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_courseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_courseName'", TextView.class);
    target.courseLocation = Utils.findRequiredViewAsType(source, R.id.tv_course_location, "field 'courseLocation'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.tv_teachername, "field 'teacherName'", TextView.class);
    target.lesson = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'lesson'", TextView.class);
    target.weekNum = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'weekNum'", TextView.class);
    // Like the edit button, this view is both the deleteClass field and the onDeleteClick target.
    view = Utils.findRequiredView(source, R.id.delete_class, "field 'deleteClass' and method 'onDeleteClick'");
    target.deleteClass = Utils.castView(view, R.id.delete_class, "field 'deleteClass'", TextView.class);
    deleteClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // Kept only in this binding, because the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.set_time, "method 'onSetTimeClick'");
    setTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetTimeClick();
      }
    });
    // The handler name onChenkClick is used exactly as the fragment declares it.
    view = Utils.findRequiredView(source, R.id.check_student, "method 'onChenkClick'");
    checkStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChenkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCourseFragment target = this.target;
    // Prevents a second unbind, because the target reference is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.edit_course_info = null;
    target.ll_set_time = null;
    target.ll_student = null;
    target.setTimeResult = null;
    target.studentNumber = null;
    target.mRecyclerView = null;
    target.tv_courseName = null;
    target.courseLocation = null;
    target.teacherName = null;
    target.lesson = null;
    target.weekNum = null;
    target.deleteClass = null;

    // Listeners are removed so the retained views no longer call into the fragment.
    editCourseView.setOnClickListener(null);
    editCourseView = null;
    deleteClassView.setOnClickListener(null);
    deleteClassView = null;
    setTimeView.setOnClickListener(null);
    setTimeView = null;
    checkStudentView.setOnClickListener(null);
    checkStudentView = null;
  }
}
