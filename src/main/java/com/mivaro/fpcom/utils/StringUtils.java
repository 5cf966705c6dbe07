/*
 * Sorts the separator-delimited pieces of a string and rejoins them, leaving null or empty input
 * unchanged.
 */
package com.mivaro.fpcom.utils;

import android.text.TextUtils;

import java.util.Arrays;

public class StringUtils {
        public static String sort(String str, String separator) {
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            try {
                // The separator is a regular expression here but appended literally; trailing
                // empty pieces are dropped, so b,a, becomes a,b, and output always ends with the
                // separator.
                String[] split = str.split(separator);
                Arrays.sort(split);
                StringBuilder sb = new StringBuilder();
                for (String part : split) {
                    sb.append(part);
                    sb.append(separator);
                }
                return sb.toString();
            } catch (Exception ignored) {
                return str;
            }
        }
}
