/*
 * Resolves a Uri to a path with at most one content-resolver query; file: Uris return before any
 * query is made.
 */
package cn.com.evlario.www.multilib.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /** The file path of a file: Uri, or of a content: Uri from its media DATA column (null if none). */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The projection holds only DATA, so column 0 is that column. An empty cursor
                // leaves path null, and the cursor is closed in both cases.
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
