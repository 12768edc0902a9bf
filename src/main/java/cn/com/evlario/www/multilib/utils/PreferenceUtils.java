/*
 * Reads a string from a named private preferences file by delegating to
 * SharedPrefsUtils.getString, so a missing key gives null.
 */
package cn.com.evlario.www.multilib.utils;

import android.content.Context;

/**
 * Reads the same preference files as SharedPrefsUtils.
 */
public class PreferenceUtils {

    public static String getString(Context context, String file, String key) {
        return SharedPrefsUtils.getString(context, file, key);
    }
}
