/*
 * Time helpers for click throttling, for converting between date strings, Date and epoch millis,
 * and for checking whether now falls inside a daily time window or before the end of a given day.
 * The four click checks share one static timestamp, so a call to any of them moves the window for
 * the others. The converters chain: stringToLong parses through stringToDate and then reads the
 * millis with dateToLong. Each method first hands its arguments to PatchProxy.proxy. When that
 * call reports isSupported, the method returns the proxied result and skips its own body.
 */
package com.mivaro.mobile.util;

import android.text.format.Time;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimesUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Millis of the last call that was let through, meaning it returned false. It starts at 0, so
     * the first call to any check passes. All four interval checks share this value.
     */
    private static long lastClickTime;

    /**
     * 判断点击时间间隔为800毫秒
     */
    public static boolean isFastDoubleClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32976, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A call that returns true does not update lastClickTime, so the 800 ms window is measured
        // from the last accepted call, not from the last tap. With lastClickTime at 1000, calls at
        // 1500 and 1700 both return true, and a call at 1800 returns false and records 1800. An
        // elapsed time of 0, or a negative one after the clock is set back, counts as not fast and
        // resets the timestamp.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断点击时间间隔为30秒.
     */
    public static boolean isSatisficDoubleClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32977, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same rule with a 30000 ms window. Because lastClickTime is shared, a passing call to
        // isFastDoubleClick also restarts this window.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 30000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断点击时间间隔为3500毫秒.
     */
    public static boolean isShakeDouble() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32978, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same rule with a 3500 ms window on the shared timestamp.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 3500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断点击时间间隔为1000毫秒.
     */
    public static boolean isVideoDoubleClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32979, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same rule with a 1000 ms window on the shared timestamp.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * long 型 转为 Stirng 类型日期 数据
     */
    public static String longToDate(long currentTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(currentTime)}, null, changeQuickRedirect, true, 32980, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
       Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        // Uses the device's default time zone and a 24-hour clock, for example "2012-07-04
        // 14:45:59".
        String sDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(dateOld); // 把date类型的时间转换为string

        return sDateTime;
    }

    //作用：已知开始时间、结束时间 判断当前是否处于这个时间段内

    /**
     * 判断当前时间是否处于这个时间段中
     * 开始和结束时间用当前时间，代表07:00，结束时间12:00,
     * 当前时间代表天中的某个时间
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin,
                                               int endHour, int endMin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(beginHour), new Integer(beginMin), new Integer(endHour), new Integer(endMin)}, null, changeQuickRedirect, true, 32981, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        // now, startTime and endTime all start from the same instant, and only hour and minute are
        // overwritten. Seconds therefore match across all three, which makes both ends of the
        // window inclusive to the minute.
        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        // If start is not strictly before end, the window wraps past midnight. Equal begin and end
        // also land here, and then every time of day matches.
        if (!startTime.before(endTime)) {
            //跨天的特殊情况（比如22:00-8:00）
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            // Trace for 22:00-08:00: start moves to 22:00 yesterday. At 07:00, now lies between
            // that start and 08:00 today, so this test is true. At 23:30 it fails, but the check
            // below against 22:00 today sets true. At 12:00 both fail.
            result = !now.before(startTime) && !now.after(endTime); //startTime <= now <= endTime
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            // startTimeInThisDay is today's begin time; being at or after it covers the evening
            // part of the window.
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            //普通情况(比如 8:00 - 14:00)
            result = !now.before(startTime) && !now.after(endTime); //startTime <= now <= endTime
        }
        return result;
    }


    /**
     * 作用：将形式为yyyy-MM-dd HH:mm:ss字符串转化成long型数据
     * eg.("2012-07-04 14:45:59");
     */
    public static long stringToLong(String strTime, String formatType)
            throws ParseException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strTime, formatType}, null, changeQuickRedirect, true, 32982, new Class[]{String.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Parse failures reach the caller as ParseException. A parsed date comes back as epoch
        // millis; for example "2012-07-04 14:45:59" with "yyyy-MM-dd HH:mm:ss" gives that instant
        // in the default time zone.
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    /**
     * ①作用：指定形式为yyyy-MM-dd等字符串和需要展示日期的形式生成一个date对象
     * ②eg.("2012-07-04","yyyy-MM-dd");
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strTime, formatType}, null, changeQuickRedirect, true, 32983, new Class[]{String.class, String.class}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        // Builds a new formatter on each call. formatType uses SimpleDateFormat pattern syntax and
        // is read in the default time zone. Parsing is lenient by default, so out-of-range fields
        // roll over ("2012-13-01" becomes a date in 2013), and any text after the matched pattern
        // is ignored.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }

    /**
     * 作用：将date类型转化为long型数据
     */

    public static long dateToLong(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 32984, new Class[]{Date.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Millis since the epoch; a null date throws NullPointerException.
        return date.getTime();
    }

    /**
     * 作用：将date型数据转化为string型数据
     */

    public static String dateToStr(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 32985, new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Keeps only the date, in the default time zone, and drops the time of day. It is
        // therefore not the inverse of longToDate.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * 传入日期字符串yyyy-MM-dd与系统时间做比较
     * 判断传进的时间字符串与系统时间比较是否将要过期
     *
     * @param strTime yyyy-MM-dd
     */
    public static boolean isBeforeLoseTime(String strTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strTime}, null, changeQuickRedirect, true, 32986, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Date nowDate = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date end = df.parse(strTime);
            // The parsed date is midnight at the start of that day, and adding one day gives the
            // start of the next day. The result is true for the whole given day and any earlier
            // moment. For "2012-07-04" it is true up to 23:59:59.999 that day and false from
            // 2012-07-05 00:00.
            Calendar c = new GregorianCalendar();
            c.setTime(end);
            c.add(GregorianCalendar.DAY_OF_MONTH, 1);
            Date nowEndDate = c.getTime();
            boolean isBefore = nowDate.before(nowEndDate);
            if (isBefore) {
                return true;
            }
        } catch (Exception e) {
            // A parse failure is logged and falls through to false, the same answer as for an
            // expired date.
            SuningLog.e("TimesUtils", e);
        }
        return false;
    }

}
