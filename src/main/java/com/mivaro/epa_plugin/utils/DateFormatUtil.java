/*
 * Keeps one shared SimpleDateFormat per date pattern as static state, and exposes one formatter
 * that turns epoch milliseconds into a "yyyy-MM-dd HH:mm:ss" string.
 */
package com.mivaro.epa_plugin.utils;

import java.text.SimpleDateFormat;

public class DateFormatUtil {
    /**
     * Each formatter is built once, at class load, with the default locale and time zone current
     * at that moment.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat dashDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    static SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");
    private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    static SimpleDateFormat millisFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");

    /**
     * "yyyy-MM-dd HH:mm:ss"格式
     */
    public synchronized static String formatDateTime(long millis) {
        // SimpleDateFormat keeps mutable working state, so this shared instance is used under the
        // class lock that synchronized takes. Format.format reads the boxed long as epoch
        // milliseconds.
        return dateTimeFormat.format(millis);
    }

}
