/*
 * Reads the installed app's version name from the package manager and turns the checked not-found
 * error into an unchecked one.
 */
package cn.com.evlario.www.multilib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
