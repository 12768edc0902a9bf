/*
 * Tints the status bar of the given activity with a color resource. setStatusBarColor first makes
 * the window's status bar translucent on API 19 and up. It then lets SystemBarTintManager draw the
 * color behind the status bar.
 */
package com.im.zeepson.teacher.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class StatusBarTintHelper {

    private Window window;
    private Activity activity;


    public StatusBarTintHelper(Window window, Activity activity) {
        this.window = window;
        this.activity = activity;
    }

    public void setStatusBarColor(int id) {
        // Guarded because FLAG_TRANSLUCENT_STATUS exists only from API 19; setTranslucentStatus
        // itself has no such check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);

        tintManager.setStatusBarTintResource(id);//通知栏所需颜色
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = window;
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit changes; all other window flags keep their values.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Edits to winParams take effect only once they are set back on the window.
        win.setAttributes(winParams);
    }
}
