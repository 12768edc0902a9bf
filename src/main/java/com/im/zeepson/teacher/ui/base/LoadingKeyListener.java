/*
 * Dialog key listener for the loading spinner that passes each key event to
 * BaseActivity.onLoadingKey and returns its answer, so Back can dismiss the otherwise
 * non-cancelable dialog.
 */
package com.im.zeepson.teacher.ui.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LoadingKeyListener implements DialogInterface.OnKeyListener {
    private final BaseActivity activity;

    private LoadingKeyListener(BaseActivity activity){ this.activity = activity;}

    public static DialogInterface.OnKeyListener create(BaseActivity activity){return new LoadingKeyListener(activity);}

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return this.activity.onLoadingKey(dialog, keyCode, event);
    }


}
