/*
 * Tells callers whether they run on the main thread and queues Runnables onto it. It uses one
 * main-looper Handler that is created the first time it is needed.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * thread 帮助类，主线程的handler构造之外的一些，其他
 */

public class UiThreadUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static Handler sMainHandler = null;

    public static boolean isOnUiThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9103, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Compares thread identity with the main looper's thread, so this is true only on the UI
        // thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 9104, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The class lock makes callers that race on first use build a single handler. The post
        // itself runs outside the lock.
        synchronized (UiThreadUtil.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // The runnable is always posted, even from the UI thread, so it runs on a later loop pass
        // and never inline.
        sMainHandler.post(runnable);
    }
}
