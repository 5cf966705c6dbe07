/*
 * Routes keyboard logging through android.util.Log behind a single static DEBUG switch. Every
 * method first calls PatchProxy.proxy with its own numeric id and changeQuickRedirect. When the
 * result reports isSupported, the method returns at once, or returns the proxied value, and skips
 * its own body. Otherwise the logging methods write only while DEBUG is true. Overloads without a
 * tag use the fixed prefix as their tag. Overloads that take a Class build their tag with
 * makeLogTag, which adds the prefix and trims the name so the tag stays within 23 characters.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public final class LogUtils {
    /**
     * Derived from the same literal as LOG_PREFIX, so the two cannot drift apart. At 16
     * characters, it leaves 23 - 16 = 7 characters for the caller's name.
     */
    private static final int LOG_PREFIX_LENGTH = "CUSTOM_KEYBOARD_".length();
    private static final int MAX_LOG_TAG_LENGTH = 23;
    private static final String LOG_PREFIX = "CUSTOM_KEYBOARD_";
    /**
     * Static and never initialised here, so it starts false and every logging method does nothing
     * until a caller sets it to true.
     */
    public static boolean DEBUG;

    public static String makeLogTag(String str) {
        // A supported proxy result becomes the returned tag, and the length check below never
        // runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 11032, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Names longer than 7 characters are cut to their first 6. For example, "KeyboardView" (12
        // characters) becomes "CUSTOM_KEYBOARD_Keyboa", which is 22 characters long. A name of 7
        // or fewer, such as "Key", is kept whole as "CUSTOM_KEYBOARD_Key". A null str throws
        // NullPointerException at the length call.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, (MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) - 1);
        }

        return LOG_PREFIX + str;
    }

    public static String makeLogTag(Class<?> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 11031, new Class[]{Class.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the simple name is used, so classes with the same simple name in different packages
        // produce the same tag.
        return makeLogTag(cls.getSimpleName());
    }


    public static void d(final String msg) {
        // Every logger follows this order: the proxy is consulted first, so a supported result
        // suppresses output even when DEBUG is true.
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 11020, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            // The bare prefix is the tag for all message-only overloads, so their lines are
            // grouped under one tag.
            Log.d(LOG_PREFIX, msg);
        }
    }

    public static void i(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 11028, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.i(LOG_PREFIX, msg);
        }
    }

    public static void w(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 11033, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.w(LOG_PREFIX, msg);
        }
    }

    public static void e(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 11024, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.e(LOG_PREFIX, msg);
        }
    }

    public static void d(final String tag, final String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 11021, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only this overload also drops a null message. The other overloads pass msg to Log
        // unchecked.
        if (DEBUG && msg != null) {
            Log.d(tag, msg);
        }
    }


    public static void i(final String tag, final String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 11029, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(final String tag, final String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 11034, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void v(final String tag, final String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 11037, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void e(final String tag, final String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 11025, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void w(final String tag, final Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, tr}, null, changeQuickRedirect, true, 11035, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            // Logs the throwable alone, with no message text.
            Log.w(tag, tr);
        }
    }

    public static void d(final String tag, final String msg, final Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 11022, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.d(tag, msg, tr);
        }
    }

    public static void e(final String tag, final String msg, final Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 11026, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.e(tag, msg, tr);
        }
    }

    public static void w(final String tag, final String msg, final Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 11036, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(final Class<?> cl, final Throwable tr) {
        if (PatchProxy.proxy(new Object[]{cl, tr}, null, changeQuickRedirect, true, 11023, new Class[]{Class.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            // The tag goes through makeLogTag, so it is trimmed the same way as other class tags.
            // The empty message leaves the throwable's stack trace as the only content.
            Log.e(LogUtils.makeLogTag(cl), "", tr);
        }
    }

    public static void e(final Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tr}, null, changeQuickRedirect, true, 11027, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.e(LOG_PREFIX, "", tr);
        }
    }

    public static void logException(final Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tr}, null, changeQuickRedirect, true, 11030, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            // Unlike e(Throwable), this passes an empty tag instead of the prefix, so its output
            // is not grouped under the prefix tag.
            Log.e("", "", tr);
        }
    }

    /**
     * Passed into every PatchProxy.proxy call above. Being static, it is null until some code
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
