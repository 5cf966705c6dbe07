/*
 * Converts between epoch milliseconds, Date objects and text in fixed patterns held as static
 * SimpleDateFormat fields, and splits millisecond spans into hours, minutes and seconds. Every
 * method that touches one of the shared formatters is static synchronized, so those calls take
 * turns on the TimeUtil class lock; the three span and day helpers use no formatter and are not
 * synchronized. All public methods except parseTimeSpan first hand their arguments to
 * PatchProxy.proxy with a per-method number and return the proxy's result when it reports
 * isSupported, running their own body only otherwise. Failure results differ by method: string
 * converters log and return an empty string, getTime returns 0, two Date parsers fall back to the
 * current time, and the GMT parsers and printers return null.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtil {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These formatters use the device's default locale and time zone, so the same timestamp
     * renders differently on devices set to other zones; only dateCookieGMT and dateFtisCookieGMT
     * get a fixed zone, in the static block below.
     */
    static SimpleDateFormat dateFYMD = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat dateFmFrac = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    static SimpleDateFormat dateFmA = new SimpleDateFormat("HH:mm");
    static SimpleDateFormat dateFmYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss");
    static SimpleDateFormat dateFmMin = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat dateFmName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    static SimpleDateFormat timeFm = new SimpleDateFormat("mm:ss");
    /**
     * Prints year, month and day each followed by a CJK unit character; it is read only by
     * formatDate.
     */
    private static SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy年MM月dd日");
    static SimpleDateFormat dateYmd = new SimpleDateFormat("yyyyMMdd");
    static SimpleDateFormat dateyMdhms = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    static SimpleDateFormat dateMD = new SimpleDateFormat("MM-dd");
    /**
     * The four GMT formatters pin Locale.US so English weekday and month abbreviations parse and
     * print whatever the device language is; when parsing, their "z" field takes the zone from the
     * text itself.
     */
    static SimpleDateFormat dateGMT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
    /**
     * With the two-digit "yy" year, parsing places the year within SimpleDateFormat's century
     * window around the time this formatter was created.
     */
    private static SimpleDateFormat dateCookieGMT = new SimpleDateFormat("EEE, dd-MMM-yy HH:mm:ss z", Locale.US);
    private static SimpleDateFormat dateFtisCookieGMT = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
    private static SimpleDateFormat dateOkHttpCookieGMT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);

    static {
        // Makes these two print GMT wall-clock time; without it formatCookieGMTDateToStr and
        // formatFtisCookieGMTDateToStr would print local time labelled with the device's zone.
        dateFtisCookieGMT.setTimeZone(TimeZone.getTimeZone("GMT"));
        dateCookieGMT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * 将当前时间转换成格式yyyy-MM-dd HH:mm:ss
     */
    public static synchronized String currentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10707, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return dateFm.format(new Date()).toString();
    }

    /**
     * 将当前时间转换成格式yyyyMMddHHmmss
     */
    public static synchronized String currentTimeToYMDHMS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10708, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Digits only, 14 characters for four-digit years, so results from the same zone sort in
        // time order when compared as plain strings.
        return dateFmYMDHMS.format(new Date()).toString();
    }

    /**
     * 将当前时间转换成格式HH:mm
     */
    public static synchronized String currentTimeByHour() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10709, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "HH" is the 24-hour clock, so a quarter past two in the afternoon prints "14:15".
        return dateFmA.format(new Date()).toString();
    }

    /**
     * 将时间换为分秒
     */
    public static synchronized String formatForSecond(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 10710, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The argument is read as a duration in milliseconds. Hours are folded into the minutes:
        // 3725000 ms prints "62:05" and 125000 ms prints "02:05".
        long totalSeconds = time / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * 将时间戳转换成格式yyyy-MM-dd HH:mm:ss
     */
    public static synchronized String formatTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 10711, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Format.format(Object) accepts the boxed long as epoch milliseconds, so no Date is built
        // here; the other long-taking formatters rely on the same behaviour.
        return dateFm.format(time);
    }

    /**
     * Same layout as formatTime with a dot and a three-digit millisecond part appended.
     */
    public static synchronized String formatTimeWithFractional(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 10712, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "SSS" prints milliseconds padded to three digits, so 5 ms gives ".005" and 123 ms gives
        // ".123".
        return dateFmFrac.format(time);
    }

    /**
     * 将时间戳转换成格式yyyy-MM-dd-HH-mm-ss
     */
    public static synchronized String formatTimeForFileName(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 10713, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Hyphens replace the space and colons, so the result has no characters that file systems
        // commonly reject in names.
        return dateFmName.format(time);
    }

    /**
     * Like formatTime but without seconds, printed in the device's zone.
     */
    public static synchronized String formatTimeForMinute(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 10714, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return dateFmMin.format(time);
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" string by parsing it with dateFm and printing it with
     * dateFmMin, so the seconds are dropped; unparseable input is logged and gives "".
     */
    public static synchronized String formatTimeForMinute(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10715, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String timeStr = "";
        try {
            // DateFormat.parse(String) needs only a leading match, so text after the seconds is
            // ignored, and the default lenient mode rolls out-of-range fields over, for example
            // month 13 becomes January of the next year.
            timeStr = dateFmMin.format(dateFm.parse(dateStr));
        }
        catch (ParseException e) {
            // Only ParseException is caught here; any other exception from the parse reaches the
            // caller.
            LogUtils.logException(e);
        }
        return timeStr;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss转换成时间戳，解析失败返回0
     *
     * @param dateStr
     * @return
     */
    public static synchronized long getTime(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10716, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            // The text carries no zone, so it is read in the device's default zone and the same
            // string gives different millisecond values on devices in different zones.
            return dateFm.parse(dateStr).getTime();
        }
        catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss 转换成yyyy-MM-dd
     */
    public static synchronized String formatToYMD(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10717, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String timeStr = "";
        try {
            timeStr = dateFYMD.format(dateFm.parse(dateStr));
        }
        catch (ParseException e) {
            LogUtils.logException(e);
        }
        return timeStr;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" and writes only the date part through simpleDateFormat, dropping
     * the time of day.
     */
    public static synchronized String formatDate(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10718, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String date = "";
        try {
            date = simpleDateFormat.format(dateFm.parse(dateStr));
        }
        catch (Exception e) {
            LogUtils.logException(e);
        }
        return date;
    }

    /**
     * Turns a 14-digit "yyyyMMddHHmmss" string, the shape currentTimeToYMDHMS produces, back into
     * the "yyyy-MM-dd HH:mm:ss" form.
     */
    public static synchronized String formatDateToFM(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10719, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String date = "";
        try {
            date = dateFm.format(dateFmYMDHMS.parse(dateStr));
        }
        catch (Exception e) {
            LogUtils.logException(e);
        }
        return date;
    }

    /**
     * Turns an 8-digit "yyyyMMdd" string into "yyyy-MM-dd"; failures are logged and give "".
     */
    public static synchronized String formatYmdDate(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10720, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String date = "";
        try {
            date = dateFYMD.format(dateYmd.parse(dateStr));
        }
        catch (Exception e) {
            LogUtils.logException(e);
        }
        return date;
    }

    /**
     * Parses a 17-digit "yyyyMMddHHmmssSSS" stamp; the abutting numeric fields are split by their
     * pattern widths, four for the year, two each down to seconds, three for milliseconds.
     */
    public static synchronized Date  formatyMdhms(String dateStr){
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10721, new Class[]{String.class}, Date.class);
    	if (result.isSupported) {
            return (Date) result.result;
        }
    	// Starts as the current time, so a failed parse returns the moment of the call instead of
    	// null.
    	Date date = new Date();
        try {
            date = dateyMdhms.parse(dateStr);
        }
        catch (Exception e) {
            LogUtils.logException(e);
        }
        return date;
    }

    /**
     * Parses the space-separated "EEE, dd MMM yyyy HH:mm:ss z" form used in HTTP dates; failures
     * are logged and give null.
     */
    public static synchronized Date formatGMTDate(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10722, new Class[]{String.class}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        Date date = null;
        try {
            date = dateGMT.parse(dateStr);
        } catch (Exception e) {

            LogUtils.logException(e);
        }
        return date;
    }

    /**
     * Parses the hyphenated two-digit-year form with no regex precheck, unlike the two methods
     * below; failures are logged and give null.
     */
    public static synchronized Date formatCookieGMTStrToDate(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10723, new Class[]{String.class}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        Date date = null;
        try {
            date = dateCookieGMT.parse(dateStr);
        } catch (Exception e) {

            LogUtils.logException(e);
        }
        return date;
    }

    public static synchronized Date formatFtisCookieGMTStrToDate(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10724, new Class[]{String.class}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        // find with the "$" anchor checks only the tail from the comma onward, so any weekday text
        // before it is accepted; the day must be exactly two digits and the zone the literal
        // "GMT". Text that fails returns null without reaching the parser or the log.
        String regEx = ", \\d{2}\\-[A-Za-z]{3}\\-\\d{4} \\d{2}:\\d{2}:\\d{2} GMT$";
        Pattern pDate = Pattern.compile(regEx);
        Matcher mDate = pDate.matcher(dateStr);
        boolean validDateStr = mDate.find();
        if (!validDateStr) {
            return null;
        }
        Date date = null;
        try {
            date = dateFtisCookieGMT.parse(dateStr);
        } catch (Exception e) {

            LogUtils.logException(e);
        }
        return date;
    }

    public static synchronized Date formatOkHttpCookieGMTStrToDate(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10725, new Class[]{String.class}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        // Same check as above but with spaces instead of hyphens between day, month and year,
        // matching the dateOkHttpCookieGMT pattern.
        String regEx = ", \\d{2} [A-Za-z]{3} \\d{4} \\d{2}:\\d{2}:\\d{2} GMT$";
        Pattern pDate = Pattern.compile(regEx);
        Matcher mDate = pDate.matcher(dateStr);
        boolean validDateStr = mDate.find();
        if (!validDateStr) {
            return null;
        }
        Date date = null;
        try {
            date = dateOkHttpCookieGMT.parse(dateStr);
        } catch (Exception e) {

            LogUtils.logException(e);
        }
        return date;
    }

    /**
     * Formats in GMT because of the static block, with a two-digit year; a null date gives null
     * rather than throwing.
     */
    public static synchronized String formatCookieGMTDateToStr(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 10726, new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String dateStr = null;
        if (date == null) {
            return dateStr;
        }
        try {
            dateStr = dateCookieGMT.format(date);
        } catch (Exception e) {

            LogUtils.logException(e);
        }
        return dateStr;
    }

    /**
     * Like formatCookieGMTDateToStr but with a four-digit year, so for four-digit years the output
     * has the shape that the regex in formatFtisCookieGMTStrToDate accepts.
     */
    public static synchronized String formatFtisCookieGMTDateToStr(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 10727, new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String dateStr = null;
        if (date == null) {
            return dateStr;
        }
        try {
            dateStr = dateFtisCookieGMT.format(date);
        } catch (Exception e) {

            LogUtils.logException(e);
        }
        return dateStr;
    }

    /**
     * 时间差计算
     *
     * @param ms
     * @return
     */
    public static String formatTimeMillisToCountDown(long ms) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(ms)}, null, changeQuickRedirect, true, 10728, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unit sizes in milliseconds; the largest, 86400000, fits in an int, and each product with
        // a long quotient is computed in long arithmetic.
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // Whole days are split off first and never printed, so only the part under one day shows:
        // 90061000 ms is 1 day 1 h 1 min 1 s and gives "01时01分01秒".
        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        String strHour = (hour < 10 ? "0" + hour : "" + hour);//小时
        String strMinute = (minute < 10 ? "0" + minute : "" + minute);//分钟
        String strSecond = (second < 10 ? "0" + second : "" + second);//秒
        return strHour + "时" + strMinute +"分"+ strSecond+ "秒";
    }

    /**
     * 判断两个时间是否是同一天
     *
     * @param nowTime
     *          当前时间
     * @param endTime
     *
     * @return
     */
    public static boolean isSameDay(long nowTime, long endTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(nowTime), new Long(endTime)}, null, changeQuickRedirect, true, 10729, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean isSame = false;
        // Both Calendars use the device's default zone, so two instants count as one day only when
        // their local year, month and day of month all match; 23:59 and 00:01 local on consecutive
        // days give false although they are two minutes apart.
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(nowTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime);
        boolean res1 = nowCalendar.get(Calendar.YEAR) == endCalendar
                .get(Calendar.YEAR);
        boolean res2 = nowCalendar.get(Calendar.MONTH) == endCalendar
                .get(Calendar.MONTH);
        boolean res3 = nowCalendar.get(Calendar.DATE) == endCalendar
                .get(Calendar.DATE);
        if (res1 && res2 && res3) {
            isSame = true;
        }
        return isSame;
    }

    /**
     * 计算时间差中不足一天的时、分、秒
     *
     * @param nowTime
     * @param endTime
     * @return
     */
    public static long[] parseTimeSpan(long nowTime, long endTime) {
        // Not routed through PatchProxy. Returns {hour, minute, second} of endTime - nowTime with
        // whole days removed: a difference of 93784000 ms (1 d 2 h 3 min 4 s) gives [2, 3, 4];
        // because Java division truncates toward zero, a negative difference such as -3661000 ms
        // gives [-1, -1, -1].
        long[] timeArr = new long[3];
        long timeDiff = endTime - nowTime;
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        long day = timeDiff / dd;
        long hour = (timeDiff - day * dd) / hh;
        long minute = (timeDiff - day * dd - hour * hh) / mi;
        long second = (timeDiff - day * dd - hour * hh - minute * mi) / ss;
        timeArr[0] = hour;
        timeArr[1] = minute;
        timeArr[2] = second;

        return timeArr;
    }

    /**
     * 将时间戳转换成格式HH:mm
     *
     * @param beyondTime
     * @return
     */
    public static synchronized String getHourMinuteByDate(long beyondTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(beyondTime)}, null, changeQuickRedirect, true, 10730, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same output as currentTimeByHour but for the given epoch milliseconds instead of now.
        return dateFmA.format(beyondTime).toString();
    }

    /**
     * 日期转换，字符串转换成日期
     *
     * @param dateStr
     * @return
     */
    public static synchronized Date formatDateFromString(String dateStr) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10731, new Class[]{String.class}, Date.class);
    	if (result.isSupported) {
            return (Date) result.result;
        }
    	// Defaults to the current time, so unparseable input yields the moment of the call, not
    	// null, after the exception is logged.
    	Date date = new Date();
        try {
            date = dateFm.parse(dateStr);
        }
        catch (Exception e) {
            LogUtils.logException(e);
        }
        return date;
    }
    
    /**
     * 将yyyy-MM-dd HH:mm:ss转成MM-dd
     */
    public static synchronized String formatYMDtoMd(String dateStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 10732, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String date = "";
        try {
        	// Keeps only month and day; year and time of day are discarded.
        	date = dateMD.format(dateFm.parse(dateStr));
        }
        catch (Exception e) {
            LogUtils.logException(e);
        }
        return date;
    }

}
