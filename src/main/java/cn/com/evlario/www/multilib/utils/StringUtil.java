/*
 * Null and empty checks for strings. nullToEmpty and normalize map null, "" and any case of "null"
 * to "".
 */
package cn.com.evlario.www.multilib.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Also true for the text "null", which org.json gives for a JSON null. */
    public static boolean isNullOrEmpty(String s) {
        // Case is ignored, so "NULL" and "Null" also count.
        return isEmpty(s) || s.equalsIgnoreCase("null");
    }

    public static String nullToEmpty(String s) {
        return isNullOrEmpty(s) ? "" : s;
    }

    public static String normalize(String s) {
        return nullToEmpty(s);
    }
}
