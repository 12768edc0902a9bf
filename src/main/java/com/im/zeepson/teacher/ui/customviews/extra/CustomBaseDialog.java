/*
 * BaseDialog subclass: onCreateView inflates the layout, and setUiBeforShow attaches the two click
 * handlers before the dialog appears.
 */
package com.im.zeepson.teacher.ui.customviews.extra;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.im.zeepson.teacher.R;

/**
 * Two-button dialog: cancel closes it, exit closes it and finishes the activity that owns it.
 */
public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {
    /**
     * Label views of the inflated layout; setUiBeforShow dereferences both, so both must be
     * non-null by then.
     */
    TextView mTvCancel;
    TextView mTvExit;

    public CustomBaseDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(getContext(), R.layout.dialog_custom_base, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner activity is read before dismiss; if the dialog has no owner activity,
                // exit only closes the dialog.
                Activity activity = getOwnerActivity();
                dismiss();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
