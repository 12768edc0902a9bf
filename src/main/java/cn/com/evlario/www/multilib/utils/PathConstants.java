/*
 * Fixed path of the app's folder on external storage, ending in a slash so file names can be
 * appended directly.
 */
package cn.com.evlario.www.multilib.utils;

import android.os.Environment;

public class PathConstants {

    /** The app's working directory on external storage. */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getPath() + "/HissSportsTest/";
}
