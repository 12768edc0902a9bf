/*
 * Splits long strings into chunks of at most 2000 characters and writes each one at error level,
 * with the chunk index appended to the tag. Nothing is written unless debugEnabled is true. It
 * starts false, and this class never changes it.
 */
package com.im.zeepson.teacher.util;

import android.util.Log;

/**
 * 日志输出safe处理类
 */
public class LogUtil {

    private static boolean debugEnabled = false;
    private static int maxLogLength = 2000;

    /**
     * 长日志自动切割输出
     * @param content
     */
    public static void logLong(String content){
        if (debugEnabled) {
            int length = content.length();
            int firstStringIndex = 0;
            // End index of the current chunk. It is exclusive and grows by maxLogLength after each
            // full chunk.
            int lastStringIndex = maxLogLength;

            // Caps output at 100 chunks, so at most 200000 characters are written. Anything beyond
            // that is dropped without notice.
            for (int i=0 ; i< 100; i++) {

                // For example, 4500 characters log [0,2000) as chunk 0, then [2000,4000) as chunk
                // 1, and then reach this branch with [4000,4500) as chunk 2.
                if (length <= lastStringIndex) {
                    String sub = content.substring(firstStringIndex, length);
                    Log.e("Logou___"+ i, sub);
                    return;
                } else {
                    String sub = content.substring(firstStringIndex, lastStringIndex);
                    Log.e("Logou___"+ i, sub);

                    firstStringIndex = lastStringIndex;
                    lastStringIndex = lastStringIndex + maxLogLength;
                }
            }
        }
    }

    /**
     * 长日志自动切割输出
     * @param TAG
     * @param content
     */
    public static void logLong(String TAG, String content){
        // Same chunking as the one-argument version, but the given tag replaces the fixed prefix.
        if (debugEnabled) {
            int length = content.length();
            int firstStringIndex = 0;
            int lastStringIndex = maxLogLength;

            for (int i=0 ; i< 100; i++) {

                if (length <= lastStringIndex) {
                    String sub = content.substring(firstStringIndex, length);
                    Log.e(TAG+"___"+ i, sub);
                    return;
                } else {
                    String sub = content.substring(firstStringIndex, lastStringIndex);
                    Log.e(TAG+"___"+ i, sub);

                    firstStringIndex = lastStringIndex;
                    lastStringIndex = lastStringIndex + maxLogLength;
                }
            }
        }
    }
}
