/*
 * Wraps android.util.Log so that info, debug and verbose output is written only while Tracker's
 * base data reports debug mode, while warnings and errors are always written; a null message
 * becomes an empty string before reaching Log.
 */
package com.mivaro.mobile.epa.report.util;

import android.util.Log;

import com.mivaro.mobile.epa.device.Tracker;

public class SNLog {
    public static boolean debug = false;

    private SNLog() {
    }

    public static void i(String tag, String msg) {
        if (Tracker.Companion.baseData().isDebug()) {
            Log.i(tag, formatMsg(msg));
        }
    }

    /**
     * The exception must be non-null because its toString() is joined ahead of the bracketed
     * message; only the exception's description is logged, not its stack trace, and the d and v
     * overloads use the same form.
     */
    public static void i(String tag, String msg, Exception ex) {
        if (Tracker.Companion.baseData().isDebug()) {
            Log.i(tag, (ex.toString() + ":  [" + msg + "]"));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, formatMsg(msg));
    }

    /**
     * Unlike the i, d and v overloads, the exception is handed to Log itself, so its stack trace
     * is printed too.
     */
    public static void e(String tag, String msg, Exception ex) {
        Log.e(tag, formatMsg(msg), ex);
    }

    public static void d(String tag, String msg) {
        if (Tracker.Companion.baseData().isDebug()) {
            Log.d(tag, formatMsg(msg));
        }
    }

    public static void d(String tag, String msg, Exception ex) {
        if (Tracker.Companion.baseData().isDebug()) {
            Log.d(tag, (ex.toString() + ":  [" + msg + "]"));
        }
    }

    public static void v(String tag, String msg) {
        if (Tracker.Companion.baseData().isDebug()) {
            Log.v(tag, formatMsg(msg));
        }
    }

    public static void v(String tag, String msg, Exception ex) {
        if (Tracker.Companion.baseData().isDebug()) {
            Log.v(tag, (ex.toString() + ":  [" + msg + "]"));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, formatMsg(msg));
    }

    public static void w(String tag, String msg, Exception ex) {
        Log.w(tag, formatMsg(msg), ex);
    }

    private static String formatMsg(String msg) {
        return msg == null ? "" : msg;
    }
}
