/*
 * Expands a string into every spelling that picks one pinyin reading for each CJK character. ASCII
 * letters, digits and '*' stay as themselves, and any other character becomes a fixed placeholder.
 * toPinyinCombinations builds one array of options per character, using readings from
 * PinyinDictionary, and cartesianProduct joins every choice into a set, which also drops duplicate
 * spellings.
 */
package com.im.zeepson.teacher.util;

import java.util.HashSet;
import java.util.Set;

public class PinyinMatcher {

    /**
     * Generates a set of All possible pinyin conversions.
     *
     * @param arr
     * @return
     */
    private Set<String> cartesianProduct(String[][] arr) {
        // Product of all option counts. One empty options array makes it zero and the result
        // empty. An empty input string gives 1 and a set holding "".
        int total = 1;

        // number of combined string
        for (int i = 0; i < arr.length; i++) {
            total *= arr[i].length;
        }
        Set<String> ret = new HashSet<String>();
        for (int i = 0; i < total; i++) {
            String entry = "";
            int div = 1;
            // Mixed-radix decoding of i. With options [a,b] and [x,y,z], total is 6; for i=4,
            // (4/3)%2=1 picks b, then (4/1)%3=1 picks y, giving "by".
            for (int j = 0; j < arr.length; j++) {
                div = div * arr[j].length;
                entry = entry
                        + (arr[j][(i / (total / div)) % arr[j].length]);
            }
            ret.add(entry);
        }
        return ret;
    }

    public Set<String> toPinyinCombinations(String s) {
        // split the string into characters
        char[] stringAsCharArr = s.toCharArray();

        String[][] combinedPinyins = new String[s.length()][];

        for (int i = 0; i < stringAsCharArr.length; i++) {
            char ch = stringAsCharArr[i];
            if (String.valueOf(ch).matches("[\\u4E00-\\u9FA5]+")) {
                // Relies on the dictionary having an entry for every character in this range,
                // since the result's length is read directly.
                String[] chPinyins = PinyinDictionary.getPinyin(ch);
                combinedPinyins[i] = new String[chPinyins.length];
                for (int j = 0; j < chPinyins.length; j++) {
                    combinedPinyins[i][j] = chPinyins[j];
                }
            } else if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || ch >= '0' && ch <= '9' || ch=='*') {
                combinedPinyins[i] = new String[] { String.valueOf(stringAsCharArr[i]) };
            } else {
                combinedPinyins[i] = new String[] {"null!"};
            }
        }

        return cartesianProduct(combinedPinyins);
    }

}
