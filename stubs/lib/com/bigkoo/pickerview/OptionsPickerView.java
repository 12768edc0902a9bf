// Stand-in for Android-PickerView (com.bigkoo.pickerview): a bottom dialog with one to three linked wheels; 确定 reports the chosen indexes.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * In this stub the picker is an android.app.Dialog, so it opens in its own window; the library's
 * OptionsPickerView is not a Dialog subclass and by default lays itself over the activity's view.
 */
public class OptionsPickerView<T> extends Dialog {
    private final OnOptionsSelectListener mListener;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        mListener = builder.listener;
        Context c = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        Button cancel = new Button(c), submit = new Button(c);
        cancel.setText("取消");
        submit.setText("确定");
        TextView title = new TextView(c);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(c);
        for (int i = 0; i < 3; i++) {
            mWheels[i] = new NumberPicker(c);
            mWheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mWheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(1, mOptions2 == null ? null : mOptions2.get(newVal));
            }
        });
        mWheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(2, mOptions3 == null ? null : mOptions3.get(mWheels[0].getValue()).get(newVal));
            }
        });
        root.addView(wheels);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), v);
                dismiss();
            }
        });
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    /** options2.get(i) lists the second column for the first column's item i; options3.get(i).get(j) the third. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        fill(0, options1);
    }

    /** Shows the items in wheel i at index 0 and refills the wheels after it. */
    private void fill(int i, List<?> items) {
        boolean empty = items == null || items.isEmpty();
        NumberPicker wheel = mWheels[i];
        wheel.setVisibility(empty ? View.GONE : View.VISIBLE);
        String[] texts = new String[empty ? 1 : items.size()];
        for (int k = 0; !empty && k < items.size(); k++) {
            Object o = items.get(k);
            texts[k] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(empty ? null : texts);
        wheel.setValue(0);
        if (i == 0) fill(1, empty || mOptions2 == null ? null : mOptions2.get(0));
        else if (i == 1) fill(2, empty || mOptions3 == null ? null : mOptions3.get(mWheels[0].getValue()).get(0));
    }
}
