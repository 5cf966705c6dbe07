/*
 * Repeats a Runnable on its own HandlerThread with a fixed delay between runs. start creates the
 * thread and handler, posts the task at once and queues a CheckTickRunnable; each tick runs the
 * task and queues the next, so runs come at roughly 0, delay, 2×delay and so on. pause and stop
 * clear the queue, and the volatile paused flag, checked in scheduleNext, keeps a tick already in
 * flight from rearming the timer.
 */
package com.mivaro.mobile.mpaas.safekeyboard.antidebug.timer;

import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HandlerTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This field is package-private so that CheckTickRunnable can run it.
     */
    Runnable task;
    private HandlerThread thread;

    private Handler handler;
    private long delayMillis;
    private volatile boolean paused;

    public HandlerTimer(Runnable task, long delay) {
        this.delayMillis = delay;
        this.task = task;
    }

    /**
     * Synchronized with pause, so a tick either posts before pause clears the queue or sees paused
     * already set; it cannot slip a new tick in between.
     */
    final synchronized void scheduleNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17949, new Class[0], void.class).isSupported) {
            return;
        }
        if (paused) return;
        handler.postDelayed(new CheckTickRunnable(this), delayMillis);
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17950, new Class[0], void.class).isSupported) {
            return;
        }
        // Each start makes a new thread named after this object's hash code, and the handler is
        // bound to that thread's looper, so the task and all ticks run there.
        thread = new HandlerThread(String.valueOf(this.hashCode()));
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(task);
        scheduleNext();
    }

    public synchronized void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17951, new Class[0], void.class).isSupported) {
            return;
        }
        paused = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17953, new Class[0], void.class).isSupported) {
            return;
        }
        if (thread != null) {
            thread.quit();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17952, new Class[0], void.class).isSupported) {
            return;
        }
        paused = false;
        // Requires start to have run first, since handler is only created there; the task runs at
        // once and then the tick chain restarts.
        handler.post(task);
        scheduleNext();
    }
}
