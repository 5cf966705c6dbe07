/*
 * Writes debug-only messages to the Android log under one fixed tag and sends error reports
 * through the statistics sender. All printing goes through printLog, which does nothing unless
 * setDebug has switched debug mode on, and which formats the message with its arguments only when
 * arguments are given. The tagged variants prefix the message with the method name in brackets.
 * Throwables are turned into stack-trace text capped in length, and the report variants also send
 * that text as an "error" custom event along with the shared system data.
 */
package com.mivaro.statistics.tools;

import android.util.Log;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.CommonParams;
import com.mivaro.statistics.beans.KeyInfo;
import com.mivaro.statistics.utils.StringUtils2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;

public final class TraceLog {

    private static final String TAG = "SnCloudyTrace";
    /**
     * Static and shared by every caller in the process; it starts off, so nothing is logged until
     * setDebug(true).
     */
    private static boolean debugEnabled = false;

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void setDebug(boolean isDebug) {
        debugEnabled = isDebug;
        // The announcement is printed after the flag is set, because printLog would drop it
        // otherwise.
        if (debugEnabled) {
            printLog(Log.DEBUG, "云迹debug模式开启，请在发布时把debug关闭");
        }
    }

    private static String buildLogMessage(String method, String msg) {
        // For example, method "init" and msg "ok" give "[--init--] ok".
        return String.format(Locale.US, "[--%s--] %s", method, msg);
    }

    private static void printLog(int level, String msg, Object... args) {
        if (!debugEnabled) {
            return;
        }
        String info = "";
        // When StringUtils2 reports the message empty, a fixed placeholder is logged instead, so a
        // line still appears.
        if (StringUtils2.isEmpty(msg)) {
            info = "you print void value.";
        } else if (args == null || args.length == 0) {
            // Without arguments the text is logged as is, so a literal % in it needs no escaping
            // and cannot break formatting.
            info = msg;
        } else {
            info = String.format(Locale.US, msg, args);
        }

        switch (level) {
            case Log.VERBOSE:
                Log.v(TAG, info);
                break;
            case Log.DEBUG:
                Log.d(TAG, info);
                break;
            case Log.INFO:
                Log.i(TAG, info);
                break;
            case Log.WARN:
                Log.w(TAG, info);
                break;
            case Log.ERROR:
                Log.e(TAG, info);
                break;
            default:
                // Any unrecognised level falls back to info.
                Log.i(TAG, info);
                break;
        }
    }

    public static void verbose(String msg, Object... args) {
        printLog(Log.VERBOSE, msg, args);
    }

    public static void verboseWithTag(String method, String msg, Object... args) {
        printLog(Log.VERBOSE, buildLogMessage(method, msg), args);
    }

    public static void info(String msg, Object... args) {
        printLog(Log.INFO, msg, args);
    }

    public static void infoWithTag(String method, String msg, Object... args) {
        printLog(Log.INFO, buildLogMessage(method, msg), args);
    }

    public static void debug(String msg, Object... args) {
        printLog(Log.DEBUG, msg, args);
    }

    public static void debugWithTag(String method, String msg, Object... args) {
        printLog(Log.DEBUG, buildLogMessage(method, msg), args);
    }

    public static void warn(String msg, Object... args) {
        printLog(Log.WARN, msg, args);
    }

    public static void warnWithTag(String method, String msg, Object... args) {
        printLog(Log.WARN, buildLogMessage(method, msg), args);
    }

    public static void error(String msg, Object... args) {
        // Passing msg through "%s" turns a null msg into the text "null" rather than the
        // placeholder.
        printLog(Log.ERROR, String.format(Locale.US, "%s", msg), args);
    }

    public static void errorWithTag(String method, String msg, Object... args) {
        printLog(Log.ERROR, buildLogMessage(method, msg), args);
    }

    public static void logThrowableWithTag(String method, Throwable throwable) {
        logThrowableWithTagAndReport(method, throwable, false);
    }

    public static void logAndReport(String method, String log) {
        errorWithTag(method, log);
        // Printing depends on debug mode, but the report is sent either way.
        sendErrorReport(method, log);
    }

    public static void logThrowableWithTagAndReport(String method, Throwable throwable, boolean report) {
        // The printed trace depends on debug mode, while the report depends only on the report
        // flag.
        printLog(Log.ERROR, buildLogMessage(method, getStackTraceString(throwable)));
        if (report) {
            sendErrorReport(method, getStackTraceString(throwable));
        }
    }

    public static void logThrowable(Throwable throwable) {
        printLog(Log.ERROR, getStackTraceString(throwable));
    }

    public static void logWtf(String method, String message) {
        if (debugEnabled) {
            Log.wtf(method, message);
        }
    }

    private static void sendErrorReport(String formatString, String e) {
        try {
            KeyInfo customData = new KeyInfo(StatsUtils.currentTimeStamp(), "error", "", formatString, e);
            CommonParams sysData = StatisticsService.getHttpPool().getSysData().copy();
            // clientType is overwritten with the method name after the KeyInfo is built.
            customData.clientType = formatString;
            HashMap<String, Object> args = new HashMap<>();
            args.put("sys_data", sysData.toString());
            args.put("custom_data", customData.toString());
            StatisticsSender.sendWithSysData("sendQueueCustom", StatsUtils.encryptCustomData(args), args);
        } catch (Exception e2) {
            // A failure while building or sending the report is only logged, and only in debug
            // mode, so reporting never throws to the caller.
            logThrowable(e2);
        }
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            // A null throwable yields fixed text instead of throwing.
            return "Throwable is null";
        } else {
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                tr.printStackTrace(pw);
                String result = sw.getBuffer().toString();
                // Traces longer than 30000 characters keep only their first 30000 plus "...", so a
                // 45000-character trace becomes 30003 characters.
                if (result.length() > 30000) {
                    result = result.substring(0, 30000) + "...";
                }
                return result;
            } catch (Exception e) {
                TraceLog.logThrowableWithTagAndReport("Catch.GetStackTrace", e, true);
                return "failed";
            }
        }
    }
}
