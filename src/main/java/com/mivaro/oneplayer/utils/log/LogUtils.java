/*
 * Static logging helpers for the SDK. verbose, debug, info and warn have empty bodies and discard
 * their input. error hands its text to SdkLogManager's file log as a logcat entry, which is
 * written only after that manager's init has succeeded. printStackTrace prints a few caller frames
 * to logcat, and getTag builds a "PlayerSDK Class_method_line" tag from the stack.
 */
package com.mivaro.oneplayer.utils.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * @desc：log类
 */
public class LogUtils {
    public static final String TAG = "PlayerSDK ";
    public static final boolean DEBUG = false;
    public static int LOG_LEVEL = 1;
    /**
     * In getTag's exception, frame 0 is getTag itself, 1 its direct caller and 2 the method that
     * called that caller.
     */
    private static final int EXCEPTION_STACK_INDEX = 2;

    public static void verbose(String msg) {
    }

    public static void debug(String msg) {
    }

    public static void info(String msg) {
    }

    public static void info(String formatString, Object... values) {
    }

    public static void warn(String msg) {
    }

    public static void error(String msg) {
        SdkLogManager.getInstance().invokeMethod(
                SdkLogManager.ACTION_LOGCAT,
                msg
        );
    }

    public static void error(String msg, Throwable tr) {
        // The throwable is appended through toString, which gives its class and message but no
        // stack trace.
        SdkLogManager.getInstance().invokeMethod(
                SdkLogManager.ACTION_LOGCAT,
                msg + ", throws: " + tr
        );
    }

    /**
     * 以first为tag输出调用者的堆栈信息（索引3到5）
     */
    public static void printStackTrace(String first) {

        if (TextUtils.isEmpty(first))
            first = "Method Called Trace";

        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();

        // Only indexes 3 to 5 are printed, so at most three frames appear and the innermost frames
        // are skipped. A stack of four or fewer entries prints nothing.
        for (int i = 3; i < stacks.length; i++) {
            if (i <= 5)
                Log.i(first, stacks[i].toString());
        }
    }

    private static class LogException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    /**
     * 获得包含调用者对象名信息的TAG
     * return：PlayerSDK引用名：调用者类名及方法名_行号
     */
    public static String getTag() {
        String refName = "***";
        try {
            Exception ex = new LogException();
            // Guards short stacks, which keep the "***" placeholder.
            if (ex.getStackTrace() != null && ex.getStackTrace().length > EXCEPTION_STACK_INDEX) {
                StackTraceElement element = ex.getStackTrace()[EXCEPTION_STACK_INDEX];
                String callerClassName = element.getClassName();
                // Strips the package, so "com.x.Foo" becomes "Foo" and a nested class stays
                // "Outer$Inner". The result reads like "PlayerSDK Foo_bar_42".
                callerClassName = callerClassName.substring(callerClassName
                        .lastIndexOf(".") + 1);
                refName = callerClassName + "_" + element.getMethodName() + "_" + element.getLineNumber();
            }
            return TAG + refName;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure while reading the stack still yields a usable tag.
            return TAG + "***";
        }
    }
}
