/*
 * Writes Android log lines only while the static debug flag is true. That flag copies
 * EPAEncryptProxy.debug once when this class initializes, so later changes there are not seen
 * unless debug is set here too.
 */
package com.mivaro.mobile.epa.symencrypt.codec;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;

/**
 * 日志统一管理输出;
 */
public final class LogUtil2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    //是否调试模式
    public static boolean debug = EPAEncryptProxy.debug;

    /**
     * Holds 16, the length of the prefix text.
     */
    private static final int prefixLength = "CUSTOM_KEYBOARD_".length();

    public static void logInfo(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 17545, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void logError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 17546, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debug) {
            // Logs with an empty tag and message, so only the throwable's stack trace identifies
            // the entry.
            Log.e("", "", throwable);
        }
    }

}
