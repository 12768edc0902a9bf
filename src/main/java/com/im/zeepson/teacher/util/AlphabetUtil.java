/*
 * Turns a 1-based number into a one-letter capital string.
 */
package com.im.zeepson.teacher.util;

/**
 * 字母转换类
 */
public class AlphabetUtil {

    public static String getLetter(int number) {
        // Offset 64 maps 1 to 'A' and 26 to 'Z'.
        number = number + 64;
        char c = (char)number;
        String s = String.valueOf(c);
        return s;
    }
}
