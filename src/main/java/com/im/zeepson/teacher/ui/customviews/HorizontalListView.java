/*
 * Lays the adapter's views out in one horizontal LinearLayout, because the scroll view can host
 * only one direct child. setAdapter registers a data observer, and every change or invalidation
 * calls fill, which reuses child views by position.
 */
package com.im.zeepson.teacher.ui.customviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways; it is rebuilt whenever the adapter's data
 * changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter first stops its later changes from refilling this row.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        // With no adapter the count is 0, so the final trim removes every child.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            View view = adapter.getView(i, old, row);
            // When getView returns a new view, that view replaces the child at i; a reused child
            // stays in place. After the loop, extra children are removed from the end: with 5
            // children and a count of 3, index 3 is removed twice.
            if (view != old) {
                if (old != null) row.removeViewAt(i);
                row.addView(view, i);
            }
        }
        while (row.getChildCount() > count) row.removeViewAt(count);
    }
}
