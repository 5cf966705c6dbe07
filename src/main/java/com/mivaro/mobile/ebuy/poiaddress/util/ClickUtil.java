/*
 * Tells callers whether a click lands within 800 ms of the last accepted click; one static
 * timestamp is shared by all callers.
 */
package com.mivaro.mobile.ebuy.poiaddress.util;

public class ClickUtil {
    // 判断是否快速点击
    private static long lastClickTime;
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();//暂时定为800豪秒
        long timeD = time - lastClickTime;
        // A gap of zero or less, as when two clicks share one millisecond, counts as a new click.
        if (0 < timeD && timeD < 800) {
            return true;
        } else{
            // Only accepted clicks move the timestamp, so steady taps every 500 ms keep being
            // rejected after the first.
            lastClickTime = time;
            return false;
        }
    }
}
