/*
 * Connects a CallNameFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields, and it hooks seven LinearLayout rows so that a
 * click on any of them calls the fragment's ChangeBgColor with the clicked view. unbind reverses
 * this by nulling the fragment's fields and removing the click listeners from the rows it kept.
 * The constructor needs the layout to exist already, and unbind may run only once per binding
 * because a second call throws. Both are marked to run on the UI thread.
 */
package com.im.zeepson.teacher.ui.fragment.mainpage;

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

/**
 * Holds the target fragment only between construction and unbind; a null target is how unbind
 * detects a repeated call.
 */
public class CallNameFragment_ViewBinding implements Unbinder {
  private CallNameFragment target;

  /**
   * The seven layoutNView fields keep the clicked row views so that unbind can still detach their
   * listeners after the fragment's own ll_layout fields have been cleared.
   */
  private View layout1View;

  private View layout2View;

  private View layout3View;

  private View layout4View;

  private View layout5View;

  private View layout6View;

  private View layout7View;

  @UiThread
  public CallNameFragment_ViewBinding(final CallNameFragment target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.monday = Utils.findRequiredViewAsType(source, R.id.monday, "field 'monday'", TextView.class);
    target.tuesday = Utils.findRequiredViewAsType(source, R.id.tuesday, "field 'tuesday'", TextView.class);
    target.wednesday = Utils.findRequiredViewAsType(source, R.id.wednesday, "field 'wednesday'", TextView.class);
    target.thurseday = Utils.findRequiredViewAsType(source, R.id.thurseday, "field 'thurseday'", TextView.class);
    target.friday = Utils.findRequiredViewAsType(source, R.id.friday, "field 'friday'", TextView.class);
    target.saturday = Utils.findRequiredViewAsType(source, R.id.saturday, "field 'saturday'", TextView.class);
    target.sunday = Utils.findRequiredViewAsType(source, R.id.sunday, "field 'sunday'", TextView.class);
    target.monday_date = Utils.findRequiredViewAsType(source, R.id.monday_date, "field 'monday_date'", TextView.class);
    target.tuesday_date = Utils.findRequiredViewAsType(source, R.id.tuesday_date, "field 'tuesday_date'", TextView.class);
    target.wednesday_date = Utils.findRequiredViewAsType(source, R.id.wednesday_date, "field 'wednesday_date'", TextView.class);
    target.thurseday_date = Utils.findRequiredViewAsType(source, R.id.thurseday_date, "field 'thurseday_date'", TextView.class);
    target.friday_date = Utils.findRequiredViewAsType(source, R.id.friday_date, "field 'friday_date'", TextView.class);
    target.saturday_date = Utils.findRequiredViewAsType(source, R.id.saturday_date, "field 'saturday_date'", TextView.class);
    target.sunday_date = Utils.findRequiredViewAsType(source, R.id.sunday_date, "field 'sunday_date'", TextView.class);
    View view;
    // The row is found once as a plain View, cast for the fragment field, and kept in layout1View.
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.ll_layout1, "field 'll_layout1' and method 'ChangeBgColor'");
    target.ll_layout1 = Utils.castView(view, R.id.ll_layout1, "field 'll_layout1'", LinearLayout.class);
    layout1View = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on a
    // row calls ChangeBgColor once; rows 2 to 7 repeat this pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler on the fragment serves all seven rows and
        // must tell them apart by the view it receives.
        target.ChangeBgColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout2, "field 'll_layout2' and method 'ChangeBgColor'");
    target.ll_layout2 = Utils.castView(view, R.id.ll_layout2, "field 'll_layout2'", LinearLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeBgColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout3, "field 'll_layout3' and method 'ChangeBgColor'");
    target.ll_layout3 = Utils.castView(view, R.id.ll_layout3, "field 'll_layout3'", LinearLayout.class);
    layout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeBgColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout4, "field 'll_layout4' and method 'ChangeBgColor'");
    target.ll_layout4 = Utils.castView(view, R.id.ll_layout4, "field 'll_layout4'", LinearLayout.class);
    layout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeBgColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout5, "field 'll_layout5' and method 'ChangeBgColor'");
    target.ll_layout5 = Utils.castView(view, R.id.ll_layout5, "field 'll_layout5'", LinearLayout.class);
    layout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeBgColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout6, "field 'll_layout6' and method 'ChangeBgColor'");
    target.ll_layout6 = Utils.castView(view, R.id.ll_layout6, "field 'll_layout6'", LinearLayout.class);
    layout6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeBgColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout7, "field 'll_layout7' and method 'ChangeBgColor'");
    target.ll_layout7 = Utils.castView(view, R.id.ll_layout7, "field 'll_layout7'", LinearLayout.class);
    layout7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeBgColor(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing an already cleared fragment.
    CallNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.recyclerView = null;
    target.tv_month = null;
    target.monday = null;
    target.tuesday = null;
    target.wednesday = null;
    target.thurseday = null;
    target.friday = null;
    target.saturday = null;
    target.sunday = null;
    target.monday_date = null;
    target.tuesday_date = null;
    target.wednesday_date = null;
    target.thurseday_date = null;
    target.friday_date = null;
    target.saturday_date = null;
    target.sunday_date = null;
    target.ll_layout1 = null;
    target.ll_layout2 = null;
    target.ll_layout3 = null;
    target.ll_layout4 = null;
    target.ll_layout5 = null;
    target.ll_layout6 = null;
    target.ll_layout7 = null;

    // Listeners are removed through the kept views, not through target.ll_layoutN, because those
    // fields were set to null just above.
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;
    layout4View.setOnClickListener(null);
    layout4View = null;
    layout5View.setOnClickListener(null);
    layout5View = null;
    layout6View.setOnClickListener(null);
    layout6View = null;
    layout7View.setOnClickListener(null);
    layout7View = null;
  }
}
