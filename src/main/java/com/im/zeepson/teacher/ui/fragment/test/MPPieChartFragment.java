/*
 * Draws a donut pie chart of how many students fall into each of five result levels, with a title
 * above it and the same title in the chart's centre. onCreateView binds the views and reads the
 * title and the five counts from the inherited fragmentBundle. It then sets up the title bar,
 * builds the pie data and applies chart settings, in that order. newInstance wraps a
 * FragmentBundle in the arguments.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;

import java.util.ArrayList;

public class MPPieChartFragment extends BaseFragment {
    @BindView(R.id.mp_pie_chart)
    PieChart pieChart;
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;

    /**
     * Slice labels. The order matches the five counts and the five colours used in createPieData.
     */
    protected String[] levelNames = new String[]{
            "优秀", "良好", "及格", "不及格", "未考"
    };

    int excellentCount,goodCount,passCount,unpassCount,untestCount,totalCount;
    String centerText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp_chart_pie,container,false);
        unbinder = ButterKnife.bind(this,view);

        pieChart = (PieChart) view.findViewById(R.id.mp_pie_chart);
        centerText = (String) fragmentBundle.getBundle().get("mTitle");
        // Each count is unboxed from the bundle, so every one of the five keys must hold an
        // Integer; a missing key throws NullPointerException here.
        excellentCount = (Integer) fragmentBundle.getBundle().get("excellent");
        goodCount = (Integer) fragmentBundle.getBundle().get("good");
        passCount = (Integer) fragmentBundle.getBundle().get("pass");
        unpassCount = (Integer) fragmentBundle.getBundle().get("unpass");
        untestCount = (Integer) fragmentBundle.getBundle().get("untest");
        totalCount = excellentCount + goodCount + passCount + unpassCount + untestCount;

        setupTitleBar();

        // The two arguments are not read by createPieData; the slices come only from the five
        // count fields.
        PieData data = createPieData(5, 100);
        setupChart(pieChart, data);

        return view;
    }

    public static MPPieChartFragment newInstance(FragmentBundle data){
        MPPieChartFragment fragment = new MPPieChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT",data);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final int[] pieColors = new int[]{
        Color.rgb(147, 236, 254),Color.rgb(199, 252, 146),Color.rgb(255, 247, 148),Color.rgb(180, 241, 244), Color.rgb(219, 219, 219)
    };


    private PieData createPieData(int count, float range) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // A level with a count of zero gets no slice, and its colour is added in the same branch,
        // so entries and colours stay aligned. Counts 10, 5, 0, 3, 2 give four slices, with the
        // third level left out.
        if(excellentCount!=0){
            // The count times 100 is rounded, then divided by 100 as a float, which gives back the
            // count: 7 becomes 700, then 7.0.
            entries.add(new PieEntry(((float) Math.round(excellentCount*100)) / 100, levelNames[0]));
            colors.add(Color.rgb(147, 236, 254));
        }
        if(goodCount!=0){
            entries.add(new PieEntry(((float) Math.round(goodCount*100)) / 100, levelNames[1]));
            colors.add(Color.rgb(199, 252, 146));
        }
        if(passCount!=0){
            entries.add(new PieEntry(((float) Math.round(passCount*100)) / 100, levelNames[2]));
            colors.add(Color.rgb(255, 247, 148));
        }
        if(unpassCount!=0){
            entries.add(new PieEntry(((float) Math.round(unpassCount*100)) / 100, levelNames[3]));
            colors.add(Color.rgb(180, 241, 244));
        }
        if(untestCount!=0){
            entries.add(new PieEntry(((float) Math.round(untestCount*100)) / 100, levelNames[4]));
            colors.add(Color.rgb(219, 219, 219));
        }

        PieDataSet dataSet = new PieDataSet(entries, null);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Together with setUsePercentValues in setupChart, each slice shows its share of the
        // total. A slice of 10 out of 20 students reads 50.0 %.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        return data;
    }

    private void setupChart(PieChart pieChart, PieData pieData) {
        // A 60 percent hole inside a 64 percent translucent circle leaves a thin translucent ring
        // around the centre text.
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(64f);

        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);
        // Starts the first slice at 90 degrees instead of the default angle; users can still spin
        // the chart by touch.
        pieChart.setRotationAngle(90);
        pieChart.setRotationEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.getLegend().setEnabled(false);
        pieChart.setCenterTextColor(getResources().getColor(R.color.title_blue));

        pieChart.setDrawCenterText(true);
        pieChart.setCenterText(centerText);
        pieChart.setCenterTextSize(25f);

        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);

        // Data is set before animateXY so that the one-second animation plays on the new slices.
        pieChart.setData(pieData);
        pieChart.animateXY(1000,1000);
    }

    /**
     * The back button hands control to the activity's onBackPressed; both right-side actions do
     * nothing.
     */
    private void setupTitleBar() {
        titleBarView.setTitleText(centerText);
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onRightTextClick() {
            }
        });
    }
}
