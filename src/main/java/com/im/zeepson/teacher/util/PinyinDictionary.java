/*
 * Looks up pinyin readings for a single character in a properties resource, keyed by the
 * character's uppercase hex code point. Each value holds a bracketed, comma-separated list.
 * getPinyin goes through one shared instance; the first call creates it, and that loads the
 * resource once, so later calls reuse the loaded table.
 */
package com.im.zeepson.teacher.util;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * 汉字Unicode码转换成拼音用到的字典类
 */
public class PinyinDictionary {
    private static PinyinDictionary instance = null;

    private Properties properties = null;

    private PinyinDictionary() {
        loadProperties();
    }

    public static PinyinDictionary getInstance() {
        if (instance == null) {
            instance = new PinyinDictionary();
        }
        return instance;
    }

    public static String[] getPinyin(char ch) {
        return getInstance().parseEntry(ch);
    }

    /**
     * Read errors are only printed, so lookups afterwards may find no entries.
     */
    private void loadProperties() {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(
                    PinyinDictionary.class
                            .getResourceAsStream("/assets/unicode_to_simple_pinyin.txt"));
            properties = new Properties();
            properties.load(bis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the text between the first '(' and the last ')' and splits it on commas, so an entry
     * "(a,b)" yields {"a","b"}. A character with no entry returns null.
     */
    private String[] parseEntry(char ch) {
        String[] entry = null;
        String property = lookupEntry(ch);
        if (property != null) {
            int indexLeftBracket = property.indexOf("(");
            int indexRightBracket = property.lastIndexOf(")");
            property = property.substring(
                    indexLeftBracket + "(".length(), indexRightBracket);
            entry = property.split(",");
        }
        return entry;
    }

    private String lookupEntry(char ch) {
        // Hex has no leading zeros, so U+4E00 looks up the key "4E00".
        String hexStr = Integer.toHexString(ch).toUpperCase();
        return properties.getProperty(hexStr);
    }

}
