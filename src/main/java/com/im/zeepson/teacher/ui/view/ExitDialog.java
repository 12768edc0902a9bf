/*
 * Shows a reminder message in a dialog 85% of the screen wide with a swing animation; its exit
 * button calls HomeActivity's onBackPressed and then dismisses the dialog.
 */
package com.im.zeepson.teacher.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.widget.base.BaseDialog;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.customviews.extra.CustomBaseDialog;

public class ExitDialog extends BaseDialog<CustomBaseDialog> {

    TextView messageView;
    TextView exitButton;
    private String message;
    private HomeActivity activity;


    public ExitDialog(Context context, String message, HomeActivity activity) {
        super(context);
        this.message = message;
        // The activity whose back handling the exit button triggers.
        this.activity = activity;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new Swing());
        View inflate = View.inflate(getContext(), R.layout.dialog_remind, null);
        messageView = (TextView) inflate.findViewById(R.id.message);
        messageView.setText(message);
        exitButton = (TextView) inflate.findViewById(R.id.tv_exit);

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        // exitButton is only assigned in onCreateView, so the listener is attached here, after the
        // view has been built; onBackPressed runs before dismiss.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
                dismiss();
            }
        });

    }
}
