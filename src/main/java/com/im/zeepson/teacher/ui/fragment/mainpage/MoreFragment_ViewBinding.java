/*
 * Connects a MoreFragment to the views of its inflated layout: the constructor looks up each
 * required view by id, stores typed references in the fragment's fields, and wires click listeners
 * that call the fragment's handler methods. Views that only carry a click handler are kept in this
 * object's own fields rather than in the fragment. unbind reverses all of this exactly once,
 * clearing the fragment's view fields and detaching every listener, so it must run after the
 * constructor and before the views are thrown away.
 */
package com.im.zeepson.teacher.ui.fragment.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.kyleduo.switchbutton.SwitchButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MoreFragment target;

  /**
   * Each View field below holds a clicked view only so that unbind can remove its listener; none
   * of them is read anywhere else in this class.
   */
  private View teacherImgView;

  private View teacherNameView;

  private View switchButtonView;

  private View phoneNumberView;

  private View changePasswordView;

  private View openSettingsView;

  private View zxingView;

  private View suggestBackView;

  private View aboutUsView;

  private View logoutView;

  /**
   * Runs on the main thread. If an id is missing from source, or its view is of the wrong class,
   * the lookup fails with the quoted description naming the field or method involved, so the
   * layout and the fragment's fields have to stay in step.
   */
  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is looked up once untyped,
    // then cast into the fragment's field and kept here for unbind.
    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.id_student_presenter_mypic, "field 'teacherImg' and method 'picClick'");
    target.teacherImg = Utils.castView(view, R.id.id_student_presenter_mypic, "field 'teacherImg'", ImageView.class);
    teacherImgView = view;
    // The debouncing listener suppresses rapid repeated clicks. The anonymous class captures
    // target, so the view keeps the fragment reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picClick();
      }
    });
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_mainpic, "field 'bgImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_student_presenter_name, "field 'teacherName' and method 'nameClick'");
    target.teacherName = Utils.castView(view, R.id.id_student_presenter_name, "field 'teacherName'", TextView.class);
    teacherNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameClick();
      }
    });
    target.itemsFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_items_flowlayout, "field 'itemsFlowLayout'", TagFlowLayout.class);
    target.studentSignature = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_personalized_signature, "field 'studentSignature'", TextView.class);
    target.tagLo = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_tag_lo, "field 'tagLo'", LinearLayout.class);
    target.tv_phoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_button, "field 'switchButton' and method 'onSwitchButtonClick'");
    target.switchButton = Utils.castView(view, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    switchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchButtonClick();
      }
    });
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textview_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textview_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textview_3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textview_4, "field 'textView4'", TextView.class);
    target.ll_below_head1 = Utils.findRequiredViewAsType(source, R.id.ll_below_head1, "field 'll_below_head1'", LinearLayout.class);
    target.ll_below_head2 = Utils.findRequiredViewAsType(source, R.id.ll_below_head2, "field 'll_below_head2'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_grid1, "field 'gridView'", GridView.class);
    // From here on the views are bound only to handlers and the fragment gets no field for them,
    // so their references live only in this object.
    view = Utils.findRequiredView(source, R.id.ll_phone_number, "method 'phoneNumber'");
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'changePassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_setting, "method 'openSettings'");
    openSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.zxing, "method 'ZXing'");
    zxingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ZXing();
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_back, "method 'suggets_back'");
    suggestBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggets_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method keep working
    // on the fragment, while any second call hits the null check and throws.
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding the old view tree after that view
    // is gone.
    target.titleBarView = null;
    target.teacherImg = null;
    target.bgImg = null;
    target.teacherName = null;
    target.itemsFlowLayout = null;
    target.studentSignature = null;
    target.tagLo = null;
    target.tv_phoneNumber = null;
    target.switchButton = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.ll_below_head1 = null;
    target.ll_below_head2 = null;
    target.gridView = null;

    // Removing each listener drops its captured reference to the fragment, and the view is then
    // forgotten here as well.
    teacherImgView.setOnClickListener(null);
    teacherImgView = null;
    teacherNameView.setOnClickListener(null);
    teacherNameView = null;
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    openSettingsView.setOnClickListener(null);
    openSettingsView = null;
    zxingView.setOnClickListener(null);
    zxingView = null;
    suggestBackView.setOnClickListener(null);
    suggestBackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
