/*
 * Reads and writes string and boolean values in one private preferences file named HISTORY, opened
 * anew on every call. Writes use commit, which stores the value synchronously and returns a
 * success flag that these methods discard.
 */
package com.im.zeepson.teacher.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences
 */
public class SharedPrefsUtil {

    public static void putString(Context context, String key, String value) {
        SharedPreferences spf = context.getSharedPreferences("HISTORY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        // Written to the file only when commit runs on the next line.
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences spf = context.getSharedPreferences("HISTORY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences spf = context.getSharedPreferences("HISTORY", Context.MODE_PRIVATE);
        return spf.getString(key, defaultValue);
    }


    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences spf = context.getSharedPreferences("HISTORY", Context.MODE_PRIVATE);
        return spf.getBoolean(key, defaultValue);
    }
}
