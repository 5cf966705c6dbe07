/*
 * Sorts a string array in natural order and joins it without separators. {"b","a","c"} gives
 * "abc", and null or empty input gives "".
 */
package com.ixraren.ottplayer.protocols.utils;

import java.util.Arrays;

public class StringSortUtil {

    public static String sortStr(String[] str) {
        if (str != null && str.length > 0) {
            // Sorts the caller's array in place.
            Arrays.sort(str);
            String rStr = "";
            for (int i = 0; i < str.length; i++) {
                if (i == 0) {
                    rStr = str[i];
                } else {
                    rStr = rStr + str[i];
                }
            }
            return rStr;
        }
        return "";
    }
}
