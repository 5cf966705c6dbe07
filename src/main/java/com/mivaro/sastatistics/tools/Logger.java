/*
 * Gates android.util.Log output behind one static threshold and writes every message under one
 * fixed log tag, with the caller's tag folded into the text. Each public method checks its level
 * through isLoggable before formatting anything.
 */
package com.mivaro.sastatistics.tools;

import android.util.Log;

/**
 * sdk内部日志类
 */
public final class Logger {
	/**
	 * Android levels rise from VERBOSE to ERROR, so starting at WARN lets warnings and errors
	 * through while debug and info stay silent.
	 */
	private static int logLevel = Log.WARN;
    private static String formatMessage(String tag, String msg) {
        // Example: tag "Net" and msg "ok" give "[Net]:ok " with a trailing space.
        return String.format("[%s]:%s ", tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("Statistics_SA",formatMessage(tag, msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
            Log.i("Statistics_SA",formatMessage(tag, msg));
        }
    }

    public static void logWarn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            Log.w("Statistics_SA",formatMessage(tag, msg));
        }
    }

    public static void logWarnWithThrowable(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.WARN)) {
        	Log.w("Statistics_SA",formatMessage(tag, msg), tr);
        }
    }

    public static void logError(String tag, String msg) {
         if (isLoggable(Log.ERROR)) {
        	 Log.e("Statistics_SA",formatMessage(tag, msg));
         }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
        	Log.e("Statistics_SA",formatMessage(tag, msg), tr);
        }
    }

    private static boolean isLoggable(int level) {
        return logLevel <= level;
    }

    public static boolean isDebugEnabled() {
        // True only after setDebugEnabled(true), because VERBOSE is the lowest level and the
        // default threshold is WARN.
        return isLoggable(Log.VERBOSE);
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        if (debugEnabled) {
            logLevel = Log.VERBOSE;
        } else {
            // No level reaches Integer.MAX_VALUE, so disabling debug also silences warnings and
            // errors.
            logLevel = Integer.MAX_VALUE;
        }
    }
}
