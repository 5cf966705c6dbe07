/*
 * Static logging helpers that forward to android.util.Log at debug, info, verbose, warn and error
 * levels, with each message prefixed by the bracketed default tag. Every method ends in a
 * tag-taking overload that returns at once when isDebug is false, so that flag silences all
 * output. The short overloads supply the default tag. The three-argument warn form first logs the
 * calling class and line when openDetailLog is set, and the three-argument error form always does.
 */
package com.mivaro.hpscamera.configure;

import android.util.Log;

public class SNLog {

    private static String TAG = "HPS";

    /**
     * Public and mutable, and clearing it makes every method here a no-op; openDetailLog only
     * affects w(tag, message, e).
     */
    public static boolean isDebug = true;
    public static boolean openDetailLog = true;

    /**
     * For example "ready" becomes "[HPS]ready"; the tag argument is still passed to Log
     * separately, so a default-tag call shows HPS twice.
     */
    private static String addPrefix(String message) {
        return "[" + TAG + "]" + message;
    }

    public static void d(String message) {
        d(TAG, message);
    }

    /**
     * A null exception message reaches addPrefix and is concatenated as the text "null".
     */
    public static void e(Exception e) {
        e(TAG, e.getMessage(), e);
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void v(String message) {
        v(TAG, message);
    }

    public static void w(String message) {
        w(TAG, message);
    }

    public static void d(String tag, String message) {
        if (!isDebug) return;
        Log.d(tag, addPrefix(message));
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void i(String tag, String message) {
        if (!isDebug) return;
        Log.i(tag, addPrefix(message));

    }

    public static void v(String tag, String message) {
        if (!isDebug) return;
        Log.v(tag, addPrefix(message));
    }

    public static void w(String tag, String message) {
        if (!isDebug) return;
        Log.w(tag, addPrefix(message));
    }

    /**
     * Logs under the default tag, passing its first argument as the message text.
     */
    public static void e(String tag, Exception e) {
        e(TAG, tag, e);
    }

    public static void d(String tag, String message, Throwable e) {
        if (!isDebug) return;
        Log.d(tag, addPrefix(message), e);
    }

    public static void e(String tag, String message) {
        if (!isDebug) return;
        Log.e(tag, addPrefix(message));
    }

    public static void i(String tag, String message, Throwable e) {
        if (!isDebug) return;
        Log.i(tag, addPrefix(message), e);
    }

    public static void v(String tag, String message, Throwable e) {
        if (!isDebug) return;
        Log.v(tag, addPrefix(message), e);
    }

    /**
     * 定位日志所在行
     */
    public static void w(String tag, String message, Throwable e) {
        if (!isDebug) return;
        if (openDetailLog) {
            Throwable tr = new Throwable();
            tr.fillInStackTrace();
            StackTraceElement[] stackTraceElements = tr.getStackTrace();
            // Frame 0 is this method and frame 1 its direct caller, so the debug line names the
            // caller's class and line number.
            Log.d(stackTraceElements[1].getClassName(), stackTraceElements[1].getLineNumber() + " >> line ");
        }
        Log.w(tag, addPrefix(message), e);
    }

    /**
     * 定位日志所在行
     */
    public static void e(String tag, String message, Throwable e) {
        if (!isDebug) return;
        if (true) {
            Throwable tr = new Throwable();
            tr.fillInStackTrace();
            StackTraceElement[] stackTraceElements = tr.getStackTrace();
            // Skip every SNLog frame so the location names the calling app code, even when
            // reached through e(Exception) or e(String, Exception).
            int idx = 1;
            // For a call through e(Exception), frames 0 and 1 are SNLog methods and the loop stops
            // at frame 2; the length - 1 bound keeps idx inside the array even if every frame were
            // SNLog's.
            while (idx < stackTraceElements.length - 1
                    && SNLog.class.getName().equals(stackTraceElements[idx].getClassName())) {
                idx++;
            }
            Log.e(stackTraceElements[idx].getClassName(), stackTraceElements[idx].getLineNumber() + " >> line ");
        }
        Log.e(tag, addPrefix(message), e);
    }
}
