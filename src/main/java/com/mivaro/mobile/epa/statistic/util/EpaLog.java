/*
 * Gates Android logging behind a process-wide static flag that starts false, so nothing is written
 * until setEnabled(true) is called. Both log methods first let the patch hook handle the call,
 * then test the flag.
 */
package com.mivaro.mobile.epa.statistic.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EpaLog {
    public static String TAG = "EpaStatistic";
    private static boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logInfo(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 17431, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            Log.i(tag, msg);
        }
    }


    public static void logError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 17432, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            // Writes the throwable's stack trace at error level with an empty tag and an empty
            // message.
            Log.e("", "", e);
        }
    }
}
