/*
 * Two static helpers. One parses a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds and
 * returns null when parsing fails. The other reports whether a click falls within 600 ms of the
 * last counted click, using one shared static timestamp.
 */
package com.im.zeepson.teacher.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期相关util
 */
public class DateUtil {

    /**
     * Time of the last click counted as single. It starts at zero, so the first call always
     * returns false.
     */
    private static long lastClickTime = 0;

    /**
     * 将String类型的 年月日时分秒 变换成毫秒形式
     * @param date : 例如:  2008-06-27 11:20:30
     * @return : 该时间的毫秒形式，解析失败时返回null
     */
    public static Long parseDateTime(String date){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        Long t = null;
        try {
            d = sdf.parse(date);
            t = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * 点击时间间隔
     * @return : true 双击   false 单击
     */
    public static boolean isDoubleClick() {
        boolean flag = false;
            // A second click inside 600 ms returns true but leaves lastClickTime unchanged, so the
            // window is measured from the last single click, not from the last double click.
            if (0 < (System.currentTimeMillis() - lastClickTime) && (System.currentTimeMillis() - lastClickTime) < 600) {
                flag = true;//双击
            } else {
                flag = false;//单击
                lastClickTime = System.currentTimeMillis();
            }
        return flag;
    }
}
