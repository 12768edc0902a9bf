/*
 * Wraps Android SharedPreferences. Every call opens the named file in MODE_PRIVATE, then either
 * reads a value or writes it through an editor. Writers use commit, so the write reaches disk
 * before the call returns, on the calling thread. The alias methods only forward to getString,
 * putString, getBoolean and putBoolean.
 */
package cn.com.evlario.www.multilib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the private preferences file named by each call. The methods come in several
 * names; all of them read and write the same file, and a missing string reads as null.
 */
public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, null);
    }

    public static String getStringSharedPreference(Context context, String file, String key) {
        return getString(context, file, key);
    }

    public static String getValue(Context context, String file, String key) {
        return getString(context, file, key);
    }

    public static void putString(Context context, String file, String key, String value) {
        // Android stores a null value as a removal, so a later getString returns null for that
        // key.
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void setStringSharedPreference(Context context, String file, String key, String value) {
        putString(context, file, key, value);
    }

    public static boolean getBoolean(Context context, String file, String key) {
        // An absent key reads as false, the same as a stored false.
        return prefs(context, file).getBoolean(key, false);
    }

    public static boolean getBooleanSharedPreference(Context context, String file, String key) {
        return getBoolean(context, file, key);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static void setBooleanSharedPreference(Context context, String file, String key, boolean value) {
        putBoolean(context, file, key, value);
    }
}
