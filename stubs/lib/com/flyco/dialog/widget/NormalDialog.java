// Stand-in for FlycoDialog (com.flyco.dialog): a title, a message and the buttons 取消 / 确定.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {
    /**
     * The stub always has these two buttons; the library's NormalDialog can be set to one, two or
     * three buttons with other texts.
     */
    private static final String[] BUTTONS = {"取消", "确定"};
    private String mContent = "";
    private OnBtnClickL[] mListeners = {};
    private TextView mContentView;
    private LinearLayout mButtons;

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    /** One listener per button, left to right; a button without one just closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        mListeners = listeners;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = text("温馨提示", 18, Color.parseColor("#61AEDC"));
        root.addView(title);
        mContentView = text(mContent, 15, Color.parseColor("#383838"));
        mContentView.setGravity(Gravity.CENTER);
        root.addView(mContentView);
        mButtons = new LinearLayout(mContext);
        for (String b : BUTTONS)
            mButtons.addView(text(b, 15, Color.parseColor("#61AEDC")), new LinearLayout.LayoutParams(0, dp2px(45), 1));
        root.addView(mButtons);
        return root;
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp2px(15), dp2px(12), dp2px(15), dp2px(12));
        return tv;
    }

    @Override
    public void setUiBeforShow() {
        mContentView.setText(mContent);
        for (int i = 0; i < BUTTONS.length; i++) {
            final int index = i;
            mButtons.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mListeners.length && mListeners[index] != null) mListeners[index].onBtnClick();
                    else dismiss();
                }
            });
        }
    }
}
