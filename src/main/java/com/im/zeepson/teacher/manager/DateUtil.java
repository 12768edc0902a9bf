/*
 * Formats the current moment with a caller-supplied SimpleDateFormat pattern, fixed to GMT+8
 * whatever the device zone is.
 */
package com.im.zeepson.teacher.manager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    private static Locale locale = Locale.CHINA;
    private static TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
    private static TimeZone formatTimeZone = TimeZone.getTimeZone("GMT+8");

    /**
     * 格式化当前系统时间
     *
     * @param formatRegex 格式化规则
     * @return 格式化后的GMT+8时间字符串，出错时为 null
     */
    public static String formatCurrentTime(String formatRegex) {
        String gmt = null;
        try {
           Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            // A new formatter is built per call because SimpleDateFormat is not thread-safe; an
            // invalid pattern throws here and null is returned. For "HH:mm" at 00:30 UTC the
            // result is "08:30".
            SimpleDateFormat formatter = new SimpleDateFormat(formatRegex);
            formatter.setTimeZone(formatTimeZone);
            gmt = formatter.format(curDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gmt;
    }



}
