/*
 * Sends debug, warning and error messages to the Android log under the single tag `SUMAS`, with
 * the caller's tag placed in brackets before the text. Each method does nothing unless logging was
 * enabled for `SUMAS` at DEBUG level, and any exception thrown while formatting or writing is
 * swallowed.
 */
package com.mivaro.maa.log;

import android.text.TextUtils;
import android.util.Log;

public final class SumasLog {

    /**
     * Checked once when the class loads, so changing the `SUMAS` log level later has no effect
     * until the process restarts.
     */
    public static final boolean enabled = Log.isLoggable("SUMAS", Log.DEBUG);

    public static void debug(String tag, String message) {
        if (enabled) {
            try {
                // `%1s` and `%2s` are minimum widths of 1 and 2, not argument positions. Tag `A`
                // with message `bc` gives `[A]bc`, and a one-character message gets one leading
                // space.
                Log.d("SUMAS", String.format("[%1s]%2s", tag, message));
            } catch (Exception e) {
            }
        }
    }

    public static void debugFormat(String tag, String format, Object... objs) {
        if (enabled) {
            try {
                // A pattern that does not match the arguments throws here and the message is
                // dropped silently.
                String message = String.format(format, objs);
                Log.d("SUMAS", String.format("[%1s]%2s", tag, message));
            } catch (Exception e) {
            }
        }
    }

    public static void warn(String tag, String message) {
        if (enabled) {
            try {
                Log.w("SUMAS", String.format("[%1s]%2s", tag, message));
            } catch (Exception e) {
            }
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            try {
                Log.e("SUMAS", String.format("[%1s]%2s", tag, message));
            } catch (Exception e) {
            }
        }
    }

    public static void errorWithStack(String tag, String message, Throwable t) {
        if (enabled) {
            try {
                Log.e("SUMAS", String.format("[%1s]%2s", tag, message));
                String error = Log.getStackTraceString(t);
                // Falls back to the throwable's own message when the stack trace text is empty.
                error = TextUtils.isEmpty(error) ? t.getMessage() : error;
                Log.e("SUMAS", String.format("[%1s] printStackTrace: %2s", tag, error));
            } catch (Throwable throwable) {
            }
        }
    }
}
