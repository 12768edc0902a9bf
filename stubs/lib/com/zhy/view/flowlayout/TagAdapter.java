// Stand-in for hongyang FlowLayout (com.zhy.view.flowlayout): makes the tag views of a TagFlowLayout from a list it keeps.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    TagFlowLayout mLayout;

    /**
     * Only a List is accepted here; the library also takes an array.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tag views after the list changed. */
    public void notifyDataChanged() {
        if (mLayout != null) mLayout.fill();
    }
}
