/*
 * Runs CloneDetector.isSuspicious at most once per process, on a new background thread, and
 * exposes its outcome as the string "true" or "false". startCheck is synchronized and sets running
 * before it starts the thread, so later or concurrent calls return at once. getCloneResult reads
 * the shared volatile field without waiting, so it reports "false" until the thread has finished
 * with a positive result.
 */
package com.mivaro.mobile.epa.riskinfomodule.util.clone;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 克隆检测，只在首次调用时异步执行一次
 */

public class CloneCheckTask {

    private static boolean running = false;
    private static volatile boolean cloneResult = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    public synchronized static void startCheck(final Context context, final String pkgName) {
        if (PatchProxy.proxy(new Object[]{context, pkgName}, null, changeQuickRedirect, true, 16883, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        if (running) {
            return;
        }
        running = true;
        Thread thread = new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16885, new Class[0], void.class).isSupported) {
                    return;
                }
                cloneResult = CloneDetector.isSuspicious(context, pkgName, null);
            }
        });
        thread.start();
    }

    public static String getCloneResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16884, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Concatenating with "" turns the boolean into the text "true" or "false".
        return cloneResult + "";
    }

}
