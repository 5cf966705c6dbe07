/*
 * Posts Runnables to the main thread's Looper through one Handler, created lazily on first use and
 * then shared by every caller.
 */
package com.mivaro.mobile.ucwv.jsbridge;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainThreadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Handler sMainHandler;

    public MainThreadUtil() {
    }

    public static void runOnUiThread(Runnable r) {
        if (PatchProxy.proxy(new Object[]{r}, null, changeQuickRedirect, true, 32115, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Locking on the class keeps two threads that call for the first time together from each
        // creating a Handler.
        synchronized (MainThreadUtil.class) {
            if(sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }

        sMainHandler.post(r);
    }
}
