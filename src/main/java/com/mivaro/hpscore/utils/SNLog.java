/*
 * A logging wrapper over android.util.Log in which every overload writes nothing unless the static
 * isDebug flag is true, so logging is off by default. The one-argument and exception-only
 * overloads forward to the tag-taking ones with the fixed tag. Those add a bracketed tag prefix to
 * the message and pass it to the matching Log level. The w and e overloads that take a Throwable
 * can also write an extra line naming the calling class and line number, read from a new stack
 * trace.
 */
package com.mivaro.hpscore.utils;

import android.util.Log;

public class SNLog {
    /**
     * Checked by every tag-taking overload; while it is false, no method here produces output.
     */
    public static boolean isDebug = false ;
    private static String TAG = "HPS";
    /**
     * Only the three-argument w reads this; the three-argument e always writes the caller-location
     * line when debugging is on.
     */
    public static boolean openDetailLog = true;

    /**
     * Always uses the fixed TAG, not the caller's tag, so tag "Net" with message "x" logs under
     * "Net" with the text "[HPS]x".
     */
    private static String addPrefix(String message) {
        return "[" + TAG + "]" + message;
    }

    public static void d(String message) {
        d(TAG, message);
    }

    /**
     * Uses getMessage() as the text; for an exception built without a message, string
     * concatenation in addPrefix turns the null into "[HPS]null".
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

    /**
     * @param tag     标签，建议使用该类的类名：TAG
     * @param message 实际的内容
     */
    public static void d(String tag, String message) {
        if (isDebug) {
            message = addPrefix(message);
            Log.d(tag, message);
        }
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void i(String tag, String message) {
        if (isDebug) {
            message = addPrefix(message);
            Log.i(tag, message);
        }
    }

    public static void v(String tag, String message) {
        if (isDebug) {
            message = addPrefix(message);
            Log.v(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (isDebug) {
            message = addPrefix(message);
            Log.w(tag, message);
        }
    }

    public static void e(String message, Exception e) {
        e(TAG, message, e);
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (isDebug) {
            message = addPrefix(message);
            Log.d(tag, message, throwable);
        }
    }

    public static void e(String tag, String message) {
        if (isDebug) {
            message = addPrefix(message);
            Log.e(tag, message);
        }
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (isDebug) {
            message = addPrefix(message);
            Log.i(tag, message, throwable);
        }
    }

    public static void v(String tag, String message, Throwable throwable) {
        if (isDebug) {
            message = addPrefix(message);
            Log.v(tag, message, throwable);
        }
    }

    public static void w(String tag, String message, Throwable throwable) {
        if (isDebug) {
            // The caller-location line goes out at debug level before the warning itself.
            if (openDetailLog) {
                Throwable throwable1 = new Throwable();
                throwable1.fillInStackTrace();
                // Index 0 is this method's own frame, so index 1 is whoever called w directly.
                StackTraceElement[] traceElements = throwable1.getStackTrace();
                Log.d(traceElements[1].getClassName(),
                        traceElements[1].getLineNumber() + " >> line ");
            }

            message = addPrefix(message);
            Log.w(tag, message, throwable);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (isDebug) {
            Throwable throwable1 = new Throwable();
            throwable1.fillInStackTrace();
            StackTraceElement[] traceElements = throwable1.getStackTrace();
            // When reached through e(Exception) or e(String, Exception), index 1 is that wrapper
            // in this class, so the reported class is SNLog; only direct calls report the real
            // call site.
            Log.e(traceElements[1].getClassName(),
                    traceElements[1].getLineNumber() + " >> line ");
            message = addPrefix(message);
            Log.e(tag, message, throwable);
        }
    }
}
