package com.im.zeepson.teacher.util;

public class StringUtil {

    /**
     * 检测String是否为空
     * @param s : 要检查的String
     * @return : 若String是空的返回true，否则返回false
     */
    public static boolean isBlank(String s){
        // The literal string "null" also counts as blank, in any letter case.
        return (s == null || s.equals("") || s.equalsIgnoreCase("null"));
    }

}
