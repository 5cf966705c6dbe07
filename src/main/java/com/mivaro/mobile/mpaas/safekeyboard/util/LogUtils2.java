/*
 * Thin wrappers over android.util.Log at debug, info, warn and error levels. Every one of them is
 * gated by the public static enabled flag, so logging can be switched off for the whole process.
 * Each method except logError(String, String) first offers the call to the patch proxy, which may
 * replace its body.
 */
package com.mivaro.mobile.mpaas.safekeyboard.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc: 日志辅助类
 *
 */
public final class LogUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable, defaulting to true, so logs are written until a caller sets it to false.
     */
    public static boolean enabled = true;

    public static void logDebug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 18055, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other methods, this one also skips a null message.
        if (!enabled || null == msg) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void logError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 18056, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        // Logged under a fixed tag with an empty message, so the throwable's stack trace carries
        // all the content.
        Log.e("CUSTOM_KEYBOARD_", "", throwable);
    }

    public static void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 18057, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void logThrowable(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 18058, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        // Same as logError(Throwable) but with an empty tag.
        Log.e("", "", throwable);
    }

    public static void logWarn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 18059, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Log.w(tag, msg);
    }
}
