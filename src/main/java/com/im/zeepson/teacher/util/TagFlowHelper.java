/*
 * Fills a TagFlowLayout with display-only text tags, one per string in the list. Each tag is
 * inflated from the given layout, whose root must be a TextView because of the cast.
 */
package com.im.zeepson.teacher.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 流式标签通用helper
 */


public class TagFlowHelper {

    /**
     * 填充数据
     * @param context
     * @param tagLayout
     * @param layoutRes
     * @param list
     */
    public static void fillTagLayout(final Context context, final TagFlowLayout tagLayout, final int layoutRes, final ArrayList<String> list) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // A select count of zero and no clicking keep the tags from being chosen.
        tagLayout.setMaxSelectCount(0);
        tagLayout.setClickable(false);
        tagLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                // attachToRoot is false so the inflated view gets tagLayout's params without being
                // added here.
                TextView tv = (TextView) inflater.inflate(layoutRes, tagLayout, false);
                tv.setText(data);
                return tv;
            }
        });
    }


}
