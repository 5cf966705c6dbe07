/*
 * Routes log calls to android.util.Log only when debugging is on, using either the caller's tag or
 * the fixed "EPA_" prefix as the tag. Every method first calls PatchProxy.proxy with its
 * arguments. When that result is marked supported, the method returns at once, or returns the
 * result's value, instead of running its own body. Every logging method except logException tests
 * the DEBUG copy taken when the class loads, while logException reads NetkitConfig.DEBUG on each
 * call. makeLogTag and getPureClassName build tags from classes or objects, and jw uses
 * filterThrowable to log a warning that shows only the top stack frame.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Utils for logging
 */
public final class LogUtils {

    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once when LogUtils is initialized and never reassigned here, so a later change to
     * NetkitConfig.DEBUG does not turn these methods on or off.
     */
    private static boolean DEBUG  = NetkitConfig.DEBUG;
    /**
     * EPA_
     */
    private static final String LOG_PREFIX = "EPA_";

    /**
     * Equals 4; makeLogTag subtracts it from MAX_LOG_TAG_LENGTH to get the 19 characters left for
     * a name.
     */
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

    /**
     * Logcat输出时tag的最大长度
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * Logs msg at debug level under the bare "EPA_" tag; unlike d(tag, msg), it passes msg on
     * without a null check.
     */
    public static void d(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 10673, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.d(LOG_PREFIX, msg);
        }
    }

    /**
     * {@link Log#d(String, String)}
     *
     * @param tag {@link Log#d(String, String)}
     * @param msg {@link Log#d(String, String)}
     *
     * @see Log#d(String, String)
     */
    public static void d(final String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 10674, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because of the null check, d(tag, null) logs nothing even when DEBUG is on.
        if (DEBUG && msg != null) {
            Log.d(tag, msg);
        }
    }

    /**
     * {@link Log#d(String, String, Throwable)}
     *
     * @param tag {@link Log#d(String, String, Throwable)}
     * @param msg {@link Log#d(String, String, Throwable)}
     * @param tr  {@link Log#d(String, String, Throwable)}
     *
     * @see Log#d(String, String, Throwable)
     */
    public static void d(final String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 10675, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * The tag comes from makeLogTag applied to the class's simple name, and the message is left
     * empty, so only the throwable's text appears.
     */
    public static void e(Class<?> cls, Throwable e) {
        if (PatchProxy.proxy(new Object[]{cls, e}, null, changeQuickRedirect, true, 10676, new Class[]{Class.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            // A null cls makes cls.getSimpleName() throw NullPointerException, but only when DEBUG
            // is true, because the call sits inside this branch.
            Log.e(makeLogTag(cls), "", e);
        }
    }

    public static void e(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 10677, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.e(LOG_PREFIX, msg);
        }
    }

    public static void e(final String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 10678, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(final String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 10679, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * Uses the "EPA_" tag with an empty message, as e(cls, e) does with a tag built from a class.
     */
    public static void e(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 10680, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.e(LOG_PREFIX, "", e);
        }
    }

    public static void i(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 10681, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.i(LOG_PREFIX, msg);
        }
    }

    /**
     * {@link Log#i(String, String)}
     *
     * @param tag {@link Log#i(String, String)}
     * @param msg {@link Log#i(String, String)}
     *
     * @see Log#i(String, String)
     */
    public static void i(final String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 10682, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    /**
     * Logs a warning whose tag comes from getPureClassName, so tag may be any object: a String is
     * used as it is, any other object gives its class name without the package, and null gives a
     * null tag.
     */
    public static void jw(Object tag, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, tr}, null, changeQuickRedirect, true, 10683, new Class[]{Object.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            // filterThrowable changes tr itself, so its full stack trace is put back after logging.
            StackTraceElement[] fullTrace = tr.getStackTrace();
            Log.w(getPureClassName(tag), "", filterThrowable(tr));
            tr.setStackTrace(fullTrace);
        }
    }

    /**
     * Unlike the other logging methods, this one checks NetkitConfig.DEBUG at call time, and it
     * logs at error level with an empty tag and an empty message.
     */
    public static void logException(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 10684, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (NetkitConfig.DEBUG) {
            Log.e("", "", t);
        }
    }

    /**
     * TAG最大长度限制为23.所以
     *
     * 如果超过限制，截取剩余内容。
     * 避免LogCat出现IllegalArgumentException问题。
     *
     * @param cls The class whose {@code Class.getSimpleName()} is used.
     *
     * @return The processed value of tag.
     *
     * @see #MAX_LOG_TAG_LENGTH
     */
    public static String makeLogTag(Class<?> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 10685, new Class[]{Class.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Delegates to makeLogTag(String) with the simple name, so a nested class is tagged with
        // its own name and not its outer class's.
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * TAG最大长度限制为23.所以
     *
     * 如果超过限制，截取剩余内容。
     * 避免LogCat出现IllegalArgumentException问题。
     *
     * @param str The value of {@code Class.getSimpleName()}.
     *
     * @return The processed value of tag.
     *
     * @see #MAX_LOG_TAG_LENGTH
     */
    public static String makeLogTag(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10686, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The room left after the prefix is 23 - 4 = 19. A longer name keeps only its first 18
        // characters, so a 25-character name gives a 22-character tag, while a name of exactly 19
        // passes whole and gives a 23-character tag.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    public static void w(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 10687, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.w(LOG_PREFIX, msg);
        }
    }

    public static void w(final String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 10688, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    /**
     * Uses the Log.w(String, Throwable) overload, so no message text is written, only the
     * throwable.
     */
    public static void w(String tag, Throwable ex) {
        if (PatchProxy.proxy(new Object[]{tag, ex}, null, changeQuickRedirect, true, 10689, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.w(tag, ex);
        }
    }

    public static void w(String tag, String msg, Throwable e) {
        if (PatchProxy.proxy(new Object[]{tag, msg, e}, null, changeQuickRedirect, true, 10690, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.w(tag, msg, e);
        }
    }

    public static void v(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 10691, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    /**
     * Cuts the throwable's own stack trace down to its first frame and returns the same instance,
     * so the caller's object changes and the caller must restore the trace itself, as jw does.
     */
    private static Throwable filterThrowable(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 10692, new Class[]{Throwable.class}, Throwable.class);
        if (result.isSupported) {
            return (Throwable) result.result;
        }
        // Requires at least one frame: srcStackTrace[0] on an empty trace throws
        // ArrayIndexOutOfBoundsException.
        StackTraceElement[] srcStackTrace = throwable.getStackTrace();
        throwable.setStackTrace(new StackTraceElement[]{srcStackTrace[0]});
        return throwable;
    }

    /**
     * 去掉类名的包名,只返回纯净的类名
     *
     * @return 纯净的类名
     */
    private static String getPureClassName(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 10693, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (obj == null) {
            return null;
        } else {
            String clsName = obj.getClass().getName();
            // A String argument becomes the tag itself, rather than producing the tag "String".
            if ("java.lang.String".equals(clsName)) {
                return obj.toString();
            } else {
                // getName gives the binary name, so com.a.Outer$Inner becomes Outer$Inner; a class
                // with no package has no dot, lastIndexOf returns -1 and the full name is kept.
                int index = clsName.lastIndexOf('.');
                if (index > 0) {
                    return clsName.substring(index + 1);
                }
                return clsName;
            }
        }
    }
}
