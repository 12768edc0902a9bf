// Stand-in for hongyang FlowLayout (com.zhy.view.flowlayout): a FlowLayout of tag views from a TagAdapter; a tap selects a tag while fewer than the maximum are selected (-1: no limit, 0: no selection).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    private int mSelectedMax = -1, mSelectedCount;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        fill();
    }

    @SuppressWarnings("unchecked")
    void fill() {
        removeAllViews();
        mSelectedCount = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            if (mSelectedMax != 0) tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tag.isSelected()) {
                        tag.setSelected(false);
                        mSelectedCount--;
                    } else if (mSelectedMax < 0 || mSelectedCount < mSelectedMax) {
                        tag.setSelected(true);
                        mSelectedCount++;
                    }
                }
            });
            addView(tag);
        }
    }
}
