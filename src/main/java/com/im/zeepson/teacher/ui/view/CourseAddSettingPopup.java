/*
 * Shows a two-item bubble popup, inflated from bubble_popup_cr, and dismisses it after a tap. A
 * tap reports 1 for the add-course item and 2 for the setting item to an
 * OnSettingSelectedListener. onCreateBubbleView stores the two TextViews and setUiBeforShow
 * attaches the handlers, so it relies on the views having been created first.
 */
package com.im.zeepson.teacher.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.popup.base.BaseBubblePopup;
import com.im.zeepson.teacher.R;

public class CourseAddSettingPopup extends BaseBubblePopup  <CourseAddSettingPopup> {
    private TextView addCourseView,settingView;

    OnSettingSelectedListener listener = null;

    public  interface  OnSettingSelectedListener{
        public void onSelected(int itemId);
    }

    public CourseAddSettingPopup(Context context, OnSettingSelectedListener useListener) {
        super(context);
        listener = useListener;
    }

    /**
     * Leaves listener unset. The field is package-visible, and the click handlers call it without
     * a check, so it must be assigned before a tap.
     */
    public CourseAddSettingPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateBubbleView() {
        View inflate = View.inflate(mContext, R.layout.bubble_popup_cr, null);
        addCourseView = (TextView) inflate.findViewById(R.id.add_course);
        settingView = (TextView) inflate.findViewById(R.id.setting);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        addCourseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(1);
                dismiss();
            }
        });
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(2);
                dismiss();
            }
        });

    }
}
