/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only.
 */
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Main (UI) thread helpers.
 */
public class ThreadUtils {

    private static Handler sUiHandler;

    private static synchronized Handler uiHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    /**
     * Runs the task on the UI thread: now if this is the UI thread, else posted to it.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            uiHandler().post(task);
        }
    }

    /**
     * Fails unless called on the UI thread.
     */
    public static void assertOnUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the UI thread.");
        }
    }
}
