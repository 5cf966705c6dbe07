/*
 * Converts between epoch milliseconds, Date objects and several fixed date-text patterns, using
 * one shared SimpleDateFormat per pattern held in static fields. The text helpers parse with one
 * pattern and reformat with another, and on failure they return an empty string, zero or the
 * current date instead of throwing. Every method that touches a shared formatter is static
 * synchronized, so they all lock the TimeUtil class and two of them never use a formatter at the
 * same time. The countdown, same-day and span helpers use only arithmetic or Calendar and are not
 * synchronized. Each method except parseTimeSpan first asks the patch proxy for a replacement
 * result and returns it when one is supported.
 */
package com.mivaro.mobile.epa.kits.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * Read by every PatchProxy.proxy call in this class; when the call reports isSupported, the
     * method returns the proxy's result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each formatter is built with the default locale and time zone and is shared by all callers;
     * SimpleDateFormat keeps mutable state during format and parse, and inside this class these
     * fields are used only from static synchronized methods.
     */
    public static final SimpleDateFormat dateFYMD = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 日期格式串：yyyy-MM-dd HH:mm:ss.
     */
    public static final SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFmA = new SimpleDateFormat("HH:mm");
    /**
     * Compact 14-digit form, e.g. 20101224153000 for 2010-12-24 15:30:00; formatDateToFM parses
     * text in this form.
     */
    public static final SimpleDateFormat dateFmYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss");

    public static final SimpleDateFormat dateFmMin = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Hyphens replace the space and colons so the text can appear in a file name, e.g.
     * 2010-12-24-15-30-00.
     */
    public static final SimpleDateFormat dateFmName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Formats an instant, not a duration: the minute and second fields come from the clock time in
     * the default zone, so 75000 ms gives 01:15 only when that zone's offset is a whole number of
     * hours.
     */
    public static final SimpleDateFormat timeFm = new SimpleDateFormat("mm:ss");
    /**
     * 中文日期（如：2010年12月24日）.
     */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat dateYmd = new SimpleDateFormat("yyyyMMdd");

    /**
     * Seventeen digits with milliseconds last, e.g. 20101224153000123; formatyMdhms parses text in
     * this form.
     */
    public static final SimpleDateFormat dateyMdhms = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    /**
     * 当前时间 精确到秒 yyyy-MM-dd HH:mm:ss
     */
    public synchronized static String currentTime() {
        // The fallback below runs only when the proxy does not support a replacement; the empty
        // arrays describe a call with no arguments that returns a String.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 12835, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The result is the local wall-clock time in the default zone; calling toString() on the
        // String from format returns the same text.
        return dateFm.format(new Date()).toString();
    }

    /**
     * 当前时间 精确到秒 yyyyMMddHHmmss
     */
    public synchronized static String currentTimeToYMDHMS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 12836, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return dateFmYMDHMS.format(new Date()).toString();
    }

    /**
     * 当前时间 精确到分钟 HH:mm
     */
    public synchronized static String currentTimeByHour() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 12837, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the hour and minute of the current local time, e.g. 09:05 on a 24-hour clock.
        return dateFmA.format(new Date()).toString();
    }

    /**
     * 按秒格式化  mm:ss
     *
     * @param timeInMillis the time in millis
     * @return the string
     */
    public synchronized static String formatForSecond(long timeInMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeInMillis)}, null, changeQuickRedirect, true, 12838, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // DateFormat.format(Object) accepts the boxed Long as milliseconds since the epoch, the
        // same as formatting new Date(timeInMillis).
        return timeFm.format(timeInMillis);
    }

    /**
     * 完整日期 精确到秒 时间格式化 yyyy-MM-dd HH:mm:ss.
     *
     * @param timeInMillis the time in millis
     * @return the string
     */
    public synchronized static String formatTime(long timeInMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeInMillis)}, null, changeQuickRedirect, true, 12839, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return dateFm.format(timeInMillis);
    }

    /**
     * 完整日期 精确到秒 时间格式化 yyyy-MM-dd-HH-mm-ss.
     *
     * @param timeInMillis the time in millis
     * @return the string
     */
    public synchronized static String formatTimeForFileName(long timeInMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeInMillis)}, null, changeQuickRedirect, true, 12840, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return dateFmName.format(timeInMillis);
    }

    /**
     * 精确到分钟 时间格式化 yyyy-MM-dd HH:mm.
     *
     * @param timeInMillis the time in millis
     * @return the string
     */
    public synchronized static String formatTimeForMinute(long timeInMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeInMillis)}, null, changeQuickRedirect, true, 12841, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return dateFmMin.format(timeInMillis);
    }

    /**
     * Expects text in yyyy-MM-dd HH:mm:ss and drops the seconds, e.g. 2010-12-24 15:30:45 becomes
     * 2010-12-24 15:30. Only ParseException is caught, so any other exception reaches the caller.
     */
    public synchronized static String formatTimeForMinute(String timeInMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timeInMillis}, null, changeQuickRedirect, true, 12842, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String format = "";
        try {
            // parse(String) reads from the start of the text and ignores trailing characters, so
            // 2010-12-24 15:30:45.999 also parses; text that does not match leaves format as the
            // empty string.
            format = dateFmMin.format(dateFm.parse(timeInMillis));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 根据时间格式，获取long类型的time
     *
     * @param date yyyy-MM-dd HH:mm:ss
     * @return 毫秒数，解析失败返回0
     */
    public synchronized static long getTime(String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 12843, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            // Zero is returned both when parsing fails and for the epoch instant itself, so
            // callers cannot tell these two results apart by value.
            return dateFm.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Format to ymd string.
     *
     * @param value the value
     * @return the string
     */
    public synchronized static String formatToYMD(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 12844, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String format = "";
        try {
            // Keeps only the date part, e.g. 2010-12-24 15:30:45 becomes 2010-12-24, or an empty
            // string when parsing fails.
            format = dateFYMD.format(dateFm.parse(value));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * yyyy-MM-dd HH:mm:ss formatted to yyyy年MM月dd日.
     *
     * @param strDate the str date
     * @return the string
     */
    public synchronized static String formatDate(String strDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strDate}, null, changeQuickRedirect, true, 12845, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String strResult = "";
        try {
            // Catches every Exception, not only ParseException, so a null strDate is logged and an
            // empty string is returned; 2010-12-24 15:30:45 becomes 2010年12月24日.
            strResult = simpleDateFormat.format(dateFm.parse(strDate));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return strResult;
    }

    /**
     * yyyyMMddHHmmss formatted to yyyy-MM-dd HH:mm:ss.
     *
     * @param strDate the str date
     * @return the string
     */
    public synchronized static String formatDateToFM(String strDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strDate}, null, changeQuickRedirect, true, 12846, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String strResult = "";
        try {
            // Reads the 14-digit form and writes the dashed one, e.g. 20101224153000 becomes
            // 2010-12-24 15:30:00; any failure is logged and gives an empty string.
            strResult = dateFm.format(dateFmYMDHMS.parse(strDate));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return strResult;
    }

    /**
     * yyyyMMdd formatted to yyyy-MM-dd.
     *
     * @param strDate the str date
     * @return the string
     */
    public synchronized static String formatYmdDate(String strDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strDate}, null, changeQuickRedirect, true, 12847, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String strResult = "";
        try {
            // 20101224 becomes 2010-12-24; any failure is logged and gives an empty string.
            strResult = dateFYMD.format(dateYmd.parse(strDate));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return strResult;
    }

    /**
     * Formaty mdhms date.
     *
     * @param strDate the str date
     * @return the date, the current date if parsing fails
     */
    public synchronized static Date formatyMdhms(String strDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strDate}, null, changeQuickRedirect, true, 12848, new Class[]{String.class}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        // The current time is the fallback, so a failed parse returns the moment of the call
        // rather than null.
        Date date = new Date();
        try {
            date = dateyMdhms.parse(strDate);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return date;
    }

    /**
     * 毫秒数转时分秒（不含天数）
     *
     * @param mss milliseconds
     * @return HH时mm分ss秒
     */
    public static String formatTimeMillisToCountDown(long mss) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(mss)}, null, changeQuickRedirect, true, 12849, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Whole days are computed only so they can be subtracted, which keeps the hour field
        // within 0–23 and drops the days. For example, 90061000 ms (1 day, 1 h, 1 min, 1 s) gives
        // 01时01分01秒, and any milliseconds below one second are truncated.
        long days = mss / (1000 * 60 * 60 * 24);
        long hour = (mss - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (mss - days * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (mss - days * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / (1000);
        // Values below 10 get a leading zero so each field has at least two digits.
        String str_hour = hour < 10 ? ("0" + hour) : ("" + hour);
        String str_minute = minute < 10 ? ("0" + minute) : ("" + minute);
        String str_second = second < 10 ? ("0" + second) : ("" + second);
        return str_hour + "时" + str_minute + "分" + str_second + "秒";
    }

    /**
     * 判断是否是同一天.
     *
     * @param start_time the start_time
     * @param end_time   the end_time
     * @return the boolean
     */
    public static boolean isSameDay(long start_time, long end_time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(start_time), new Long(end_time)}, null, changeQuickRedirect, true, 12850, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isSameDay = false;
        // Both calendars use the default time zone, so the comparison is between local calendar
        // dates; 23:59 and 00:01 on the following day differ in DATE and give false.
        Calendar now_calendar = Calendar.getInstance();
        now_calendar.setTimeInMillis(start_time);
        Calendar end_calendar = Calendar.getInstance();
        end_calendar.setTimeInMillis(end_time);
        boolean isSameYear = now_calendar.get(Calendar.YEAR) == end_calendar.get(Calendar.YEAR);
        boolean isSameMonth = now_calendar.get(Calendar.MONTH) == end_calendar.get(Calendar.MONTH);
        boolean isSameDate = now_calendar.get(Calendar.DATE) == end_calendar.get(Calendar.DATE);
        // All three fields must match; the same day-of-month in another month or year fails the
        // month or year check.
        if (isSameYear && isSameMonth && isSameDate) {
            isSameDay = true;
        }
        return isSameDay;
    }

    /**
     * 两个时间的差值（不含天数）.
     *
     * @param start_time the start_time
     * @param end_time   the end_time
     * @return 时、分、秒 3 array
     */
    public static long[] parseTimeSpan(long start_time, long end_time) {
        // Applies the same day-stripping arithmetic as formatTimeMillisToCountDown to end_time
        // minus start_time and returns {hours, minutes, seconds}. For example, a span of 26 h 5
        // min gives {2, 5, 0}. When end_time is earlier than start_time, every field is zero or
        // negative.
        long[] diffArray = new long[3];
        long diff = end_time - start_time;
        long days = diff / (1000 * 60 * 60 * 24);
        long hour = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (diff - days * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (diff - days * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / (1000);
        diffArray[0] = hour;
        diffArray[1] = minute;
        diffArray[2] = second;
        return diffArray;
    }

    /**
     * 根据时间格式 获取 时间 HH:mm.
     *
     * @param timeMillis milliseconds
     * @return 时间
     */
    public synchronized static String getHourMinuteByDate(long timeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, null, changeQuickRedirect, true, 12851, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the same HH:mm formatter as currentTimeByHour, applied to a given instant instead
        // of the current time.
        return dateFmA.format(timeMillis).toString();
    }

    /**
     * 按东八区格式化日期，完成后恢复格式的原时区.
     */
    public synchronized static String formatDateToChineseTimeZone(SimpleDateFormat dateFormat, Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateFormat, date}, null, changeQuickRedirect, true, 12852, new Class[]{SimpleDateFormat.class, Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null format or date returns an empty string before the formatter's zone is touched.
        if (dateFormat == null || date == null) return "";
        TimeZone defaultTimeZone = dateFormat.getTimeZone();
        TimeZone chineseTimeZone = TimeZone.getTimeZone("GMT+8");
        // The caller's formatter, which may be one of the shared fields above, is changed in
        // place. The class lock keeps the other synchronized methods of this class from using it
        // while it is set to GMT+8.
        dateFormat.setTimeZone(chineseTimeZone);
        String dateStr = "";
        try {
            // Any exception from format is logged and leaves dateStr empty, so the restore below
            // always runs.
            dateStr = dateFormat.format(date);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Restores the zone the formatter had on entry, so later users of the same formatter see
        // their previous zone again.
        dateFormat.setTimeZone(defaultTimeZone);
        LogUtils.i("dateStr",dateStr);
        return dateStr;
    }
}
