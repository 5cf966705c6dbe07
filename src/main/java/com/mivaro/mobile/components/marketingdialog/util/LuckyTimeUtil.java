/*
 * Keeps the offset between the device clock and the server clock, and uses it to turn a target
 * time into a countdown. The offset is device time minus server time, so "now - offset" gives
 * server time. It can be set from a one-time server-time request, from a millisecond value, or
 * from a numeric string. getTimeFormat writes the remaining days, hours, minutes and seconds into
 * shared static fields, which callers read right after the call. Because of this, concurrent
 * countdowns overwrite each other's values.
 */
package com.mivaro.mobile.components.marketingdialog.util;

import com.mivaro.mobile.components.marketingdialog.task.CMSGetServerTimeTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LuckyTimeUtil {
    public static int mDay;//天
    public static int mHour;//小时
    public static int mMinute;//分钟
    public static int mSecond;//秒
    private static long luckyTimeDelta = 0; //手机系统时间与网络时间的差值
    /**
     * Set only after a successful server-time response, so a failed request leaves requestTimeTask
     * free to try again.
     */
    private static boolean hasInit = false; //配置是否初始化了

    public static long getLuckyTimeDelta() {
        return luckyTimeDelta;
    }

    public static long getLuckyTimeDelta(long time) {
        // Gives the milliseconds from server-adjusted now until time. The value is negative once
        // time has passed.
        return time - System.currentTimeMillis() + luckyTimeDelta;
    }

    /**
     * @param tims 结束时间的毫秒
     */
    public static void getTimeFormat(long tims) {
        long times = tims - System.currentTimeMillis() + luckyTimeDelta;
        if (times <= 0) {
            mDay = 0;
            mHour = 0;
            mMinute = 0;
            mSecond = 0;
            return;
        }
        int time = (int) (times / 1000);
        // Example: 90,061,000 ms is 90,061 s. That gives 1 second, then 1,501 minutes (1 minute),
        // then 25 hours (1 hour), then 1 day.
        int second = time % 60;
        mSecond = second;
        int minute = time / 60;
        second = minute % 60;
        mMinute = second;

        int hour = minute / 60;
        second = hour % 24;
        mHour = second;

        // Days are not capped, so they hold all the whole days left over after the hours.
        int day = hour / 24;

        mDay = day;
    }

    public static String getTimeDoubleNum(int time) {
        String timeStr = "";
        // Adds a leading zero to single digits so clock fields are always at least two characters,
        // e.g. 5 becomes "05".
        if (time < 10) {
            timeStr = "0" + time;
        } else {
            timeStr = "" + time;
        }
        return timeStr;
    }

    public static void requestTimeTask() {
        if(hasInit) {
            return;
        }
        CMSGetServerTimeTask mCMSGetServerTimeTask = new CMSGetServerTimeTask();
        mCMSGetServerTimeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(final SuningNetTask<T> suningNetTask, final SuningNetResult suningNetResult) {
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    // Assumes the task's result data is a boxed Long holding server milliseconds;
                    // any other type would fail this cast.
                    long curTime = (long) suningNetResult.getData();
                    luckyTimeDelta = System.currentTimeMillis() - curTime;
                    hasInit = true;
                }
            }
        });
        mCMSGetServerTimeTask.setLoadingType(0);
        mCMSGetServerTimeTask.execute();
    }

    public static void setSystemTime(long systemTime) {
        luckyTimeDelta = System.currentTimeMillis() - systemTime;
    }

    public static void setSystemTimeStr(String systemTimeStr) {
        try {
            // A 10-digit string is read as seconds and padded to milliseconds; other lengths are
            // parsed as milliseconds as they are.
            if(systemTimeStr.length() == 10){
                systemTimeStr = systemTimeStr + "000";
            }
            long systemTime = Long.parseLong(systemTimeStr);
            luckyTimeDelta = System.currentTimeMillis() - systemTime;
        } catch (Exception e) {
            // A null or non-numeric input resets the offset to zero, so countdowns fall back to
            // the device clock.
            luckyTimeDelta = 0;
        }
    }

    public static long formatDataToLong(String dateString, String format) {
        SimpleDateFormat sdf = null;
        Date d = null;
        try {
            // Parses with the default locale and time zone, and returns 0 for an invalid format or
            // unparsable date.
            sdf = new SimpleDateFormat(format);
            d = sdf.parse(dateString);
            return d.getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
