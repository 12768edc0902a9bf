/*
 * Uses the same reminder layout and animation as ExitDialog, but its button logs the user out: it
 * clears the auto-login flag in shared preferences, opens LoginActivity, finishes HomeActivity and
 * dismisses the dialog.
 */
package com.im.zeepson.teacher.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.widget.base.BaseDialog;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.activity.LoginActivity;
import com.im.zeepson.teacher.ui.customviews.extra.CustomBaseDialog;

public class LogoutDialog extends BaseDialog<CustomBaseDialog> {

    TextView messageView;
    TextView exitButton;
    private String message;
    private HomeActivity activity;


    public LogoutDialog(Context context, String message, HomeActivity activity) {
        super(context);
        this.message = message;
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

        // The listener is attached here because exitButton is only assigned in onCreateView.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // turn off auto login and go back to the login screen
                SharedPrefsUtils.putBoolean(activity, "HISS_SPORTS_TEST_SETTINGS", "KEY_AUTO_LOGIN",false);
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                // The intent is built against the activity but started through the dialog's
                // context.
                getContext().startActivity(intent);
                // Finishing HomeActivity removes it from the back stack, so pressing Back on the
                // login screen does not return to it.
                activity.finish();
                dismiss();
            }
        });

    }
}
