/*
 * Thin wrappers over android.util.Log at debug, info, warn and error levels. They use either the
 * fixed EPA_ tag or a tag supplied by the caller.
 */
package com.mivaro.epa_plugin.utils;

import android.util.Log;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

public final class Logger {

    private static final String TAG_PREFIX = "EPA" + "_";
    private static final int PREFIX_LENGTH = TAG_PREFIX.length();

    static {
        // Loading this class turns on the kits library's LogUtils debug output.
        LogUtils.DEBUG = true;
    }

    public static void debug(String message) {
        android.util.Log.d(TAG_PREFIX, message);
    }

    public static void debugWithTag(String tag, String msg) {
        // Only this method skips a null message; the other wrappers pass the message to Log as
        // given.
        if (msg != null)
            android.util.Log.d(tag, msg);
    }

    public static void error(String message) {
        android.util.Log.e(TAG_PREFIX, message);
    }

    public static void errorWithTag(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void errorWithStack(Throwable tr) {
        android.util.Log.e(TAG_PREFIX, "", tr);
    }

    public static void info(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void errorWithStackNoTag(Throwable tr) {
        // Both the tag and the message are empty, so only the stack trace identifies the entry.
        android.util.Log.e("", "", tr);
    }

    public static void warn(String msg) {
        android.util.Log.w(TAG_PREFIX, msg);
    }

}
