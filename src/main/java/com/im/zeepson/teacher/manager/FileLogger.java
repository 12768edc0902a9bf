/*
 * When the static enabled flag is true, writeLog toasts a message and passes it with the
 * application context to a new HissFileService; with the flag false, as initialized, writeLog does
 * nothing.
 */
package com.im.zeepson.teacher.manager;

import android.util.Log;

import com.im.zeepson.teacher.ui.base.BaseApplication;

import cn.com.evlario.www.multilib.utils.HissFileService;

public class FileLogger {
    private static final String tag = FileLogger.class.getSimpleName();
    private static boolean enabled = false;

    public static void writeLog(String msg) {
        if (enabled) {
            try {
                BaseApplication.showShortToast(msg);
                Log.e(tag,"");
                HissFileService hissFileService = new HissFileService(BaseApplication.context, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
