/*
 * Shows a bubble popup holding seven text options and reports which one was tapped.
 * onCreateBubbleView inflates the bubble_popup layout and keeps its seven TextViews.
 * setUiBeforShow then gives each of them a click handler, so it has to run after the views exist.
 * Every handler passes a fixed code to the listener given to the constructor and then dismisses
 * the popup.
 */
package com.im.zeepson.teacher.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.popup.base.BaseBubblePopup;
import com.im.zeepson.teacher.R;

public  class BubbleMenuPopup extends BaseBubblePopup<BubbleMenuPopup> {
    /**
     * Filled by onCreateBubbleView. The click wiring in setUiBeforShow dereferences them, so they
     * are null until the bubble view has been created.
     */
    private TextView option1, option2 , option3, option4, option5, option6, option7;

    /**
     * Set only by the constructor and called without a null check on every tap, so callers must
     * pass a non-null listener.
     */
    OnItemSelectedListener listener = null;

    public  interface  OnItemSelectedListener{
        public void onItemSelected(int itemId);
    }




    public BubbleMenuPopup(Context context, OnItemSelectedListener itemSelectedListener) {
        super(context);
        listener = itemSelectedListener;
    }

    @Override
    public View onCreateBubbleView() {
        View inflate = View.inflate(mContext, R.layout.bubble_popup, null);
        option1 = (TextView) inflate.findViewById(R.id.text_view_1);
        option2 = (TextView) inflate.findViewById(R.id.text_view_2);
        option3 = (TextView) inflate.findViewById(R.id.text_view_3);
        option4 = (TextView) inflate.findViewById(R.id.text_view_4);
        option5 = (TextView) inflate.findViewById(R.id.text_view_5);
        option6 = (TextView) inflate.findViewById(R.id.text_view_6);
        option7 = (TextView) inflate.findViewById(R.id.text_view_7);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // Codes do not follow the view order: options 1 to 7 send 11, 16, 12, 15, 14, 13 and 17.
        // Each handler reports before dismissing, so the listener runs while the popup is still
        // showing.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(11);
                dismiss();
            }
        });
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(16);
                dismiss();
            }
        });
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(12);
                dismiss();
            }
        });
        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(15);
                dismiss();
            }
        });
        option5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(14);
                dismiss();
            }
        });
        option6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(13);
                dismiss();
            }
        });
        option7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(17);
                dismiss();
            }
        });
    }

}
