/*
 * Date and tap-timing helpers: parses a fixed-pattern local time into epoch milliseconds,
 * throttles taps with one shared timestamp, and tests whether two instants fall on the same local
 * day. Each method first asks PatchProxy whether a loaded patch replaces it, and returns that
 * result if so. isSameDay relies on toEpochDay, which shifts by the default time zone offset.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间帮助类
 */
public class DateUtil2 {

    /**
     * Handed to every PatchProxy.proxy call in this class; it is never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 把时间转换成时间戳
     *
     * @param dateString
     * @return 毫秒时间戳字符串，解析失败返回空串
     */
    public static String parseDateToMillis(String dateString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateString}, null, changeQuickRedirect, true, 5425,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Parses in the default time zone. On failure the caller gets an empty string rather than
        // an exception, so callers must check for "" before using the number.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            return "";
        }
        return String.valueOf(date.getTime());
    }

    /**
     * Time of the last tap that was let through. It is static, so every caller of isFastClick
     * shares one throttle window.
     */
    private static long lastClickTime;

    /**
     * 防止快速点击
     */
    public static boolean isFastClick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5426,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only accepted taps move lastClickTime, so the 800 ms window runs from the last accepted
        // tap. Accepted at 1000, a tap at 1500 gives 500 and returns true; a tap at 1900 gives 900
        // and is accepted. A difference of zero or less also counts as accepted.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isSameDay(long milis1, long milis2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milis1), new Long(milis2)}, null,
                changeQuickRedirect, true, 5427, new Class[]{long.class, long.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        long deltaMillis = milis1 - milis2;
        // Instants a full day or more apart can't share a day, so only near pairs pay for the
        // time-zone lookup.
        if (deltaMillis < 24 * 60 * 60 * 1000 && deltaMillis > -24 * 60 * 60 * 1000) {
            long epochDay1 = toEpochDay(milis1);
            long epochDay2 = toEpochDay(milis2);
            return epochDay1 == epochDay2;
        }
        return false;
    }

    private static long toEpochDay(long milis) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milis)}, null, changeQuickRedirect, true, 5428,
                new Class[]{long.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // Shifting by the zone offset before dividing makes the day count local. With a +8 h
        // offset, 57,600,000 ms becomes 86,400,000 and yields day 1, not day 0.
        long localMillis = milis + TimeZone.getDefault().getOffset(milis);
        long days = localMillis / 86400000;
        return days;
    }

}
