// Stand-in for FlycoTabLayout (com.flyco.tablayout): a segmented row of titled tabs inside a rounded frame; it can switch fragments in a container.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SegmentTabLayout extends LinearLayout {
    private static final int BAR_COLOR = Color.WHITE;
    private String[] mTitles = {};
    private int mCurrentTab, mTextSelectColor = Color.parseColor("#6885E9"), mTextUnselectColor = Color.WHITE;
    private OnTabSelectListener mListener;
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(shape(Color.TRANSPARENT));
        int pad = dp(1);
        setPadding(pad, pad, pad, pad);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private GradientDrawable shape(int fill) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setStroke(dp(1), BAR_COLOR);
        d.setCornerRadius(dp(4));
        return d;
    }

    /**
     * Empty titles just leave no tabs here; the library's setTabData throws IllegalStateException
     * on null or empty titles.
     */
    public void setTabData(String[] titles) {
        mTitles = titles;
        notifyDataSetChanged();
    }

    /** Adds every fragment to the container at once and shows only the current tab's. */
    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(containerViewId, fragments.get(i));
            if (i != mCurrentTab) ft.hide(fragments.get(i));
        }
        ft.commit();
        setTabData(titles);
    }

    /** Rebuilds the tab views from the titles. */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(mTitles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), dp(4), dp(12), dp(4));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurrentTab) {
                        if (mListener != null) mListener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (mListener != null) mListener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
        if (mFragments == null) return;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == currentTab) ft.show(mFragments.get(i));
            else ft.hide(mFragments.get(i));
        }
        ft.commit();
    }

    /**
     * No indicator is drawn or animated here; the selected tab only gets a filled rounded
     * background, where the library slides an indicator under it.
     */
    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
            tab.setBackgroundDrawable(i == mCurrentTab ? shape(BAR_COLOR) : null);
        }
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
