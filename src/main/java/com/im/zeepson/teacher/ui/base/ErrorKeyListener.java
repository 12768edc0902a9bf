/*
 * Dialog key listener for the error page that forwards each key event to BaseActivity.onErrorKey,
 * whose return value decides whether the key is consumed. Instances come from create.
 */
package com.im.zeepson.teacher.ui.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ErrorKeyListener implements DialogInterface.OnKeyListener {
    private final BaseActivity activity;
    private ErrorKeyListener(BaseActivity activity){
        this.activity = activity;
    }
    public static DialogInterface.OnKeyListener create(BaseActivity activity) {
        return new ErrorKeyListener(activity);
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return this.activity.onErrorKey(dialog, keyCode, event);
    }
}
