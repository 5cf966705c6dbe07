/*
 * Small static helpers: planar Euclidean distance, a direction angle in degrees from atan2, random
 * strings of mixed digits and letters, and money text padded to two decimal places.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.text.TextUtils;

import java.security.SecureRandom;


public class MathUtil {
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }

    public static double pointTotoDegrees(final double i, final double j) {
        // atan2 takes i as the y part and j as the x part; the result runs from -180 to 180, so
        // (1, 1) gives 45.
        return Math.toDegrees(Math.atan2(i, j));
    }

    public static String getRandomDigitalLetter(final int length) {
        SecureRandom random = new SecureRandom();
        if (length < 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(8);
        for (int i = 0; i < length; i++) {
            // Shifting right by one clears the sign bit so the remainder is never negative; the
            // remainder 0, 1 or 2 chooses digit, lower-case or upper-case.
            int flag = (random.nextInt() >>> 1) % 3;
            if (flag == 0) {
                sb.append((random.nextInt() >>> 1) % 10);
            } else if (flag == 1) {
                int m = (random.nextInt() >>> 1) % 26;
                // 97 is 'a' and 65 is 'A', so m from 0 to 25 maps onto the alphabet.
                sb.append((char) (m + 97));
            } else {
                int m = (random.nextInt() >>> 1) % 26;
                sb.append((char) (m + 65));
            }
        }
        return sb.toString();
    }

    public static String formatMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        } else if (!money.contains(".")) {
            return money + ".00";
        } else {
            int dotIndex = money.indexOf(".");
            // Only one digit after the dot gets a zero appended, so "3.5" becomes "3.50"; "3.456"
            // is returned unchanged.
            if (money.length() - dotIndex == 2) {
                return money + "0";
            } else {
                return money;
            }
        }
    }

}
