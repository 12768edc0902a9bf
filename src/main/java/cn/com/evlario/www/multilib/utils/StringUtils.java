/*
 * Forwards isEmpty to StringUtil, which is true only for null or a zero-length string.
 */
package cn.com.evlario.www.multilib.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }
}
