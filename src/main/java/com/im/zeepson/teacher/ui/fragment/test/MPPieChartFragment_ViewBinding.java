/*
 * Links MPPieChartFragment to its layout with ButterKnife: the constructor finds the title bar and
 * the pie chart by id with type checks, and unbind sets both fields back to null.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class MPPieChartFragment_ViewBinding implements Unbinder {
  private MPPieChartFragment target;

  @UiThread
  public MPPieChartFragment_ViewBinding(MPPieChartFragment target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.mp_pie_chart, "field 'pieChart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MPPieChartFragment target = this.target;
    // Guards against a second unbind; the target reference is cleared before the fields, so any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.pieChart = null;
  }
}
