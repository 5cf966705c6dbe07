/*
 * Drains a shared BlockingQueue on one lowest-priority thread, running each Runnable in turn and
 * logging either its failure or its elapsed milliseconds. Callers start the thread and feed the
 * queue; quit() stops it by setting the flag before it interrupts the thread.
 */
package com.mivaro.service.ebuy.service.statistics.custom.core;

import android.os.SystemClock;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.concurrent.BlockingQueue;

public class TaskDispatcher extends Thread {
    private static final String TAG = TaskDispatcher.class.getSimpleName();

    private final BlockingQueue<Runnable> mQueue;

    /**
     * Volatile so the write in quit() is seen by the worker thread; it is set before interrupt()
     * so that the interrupted take() finds it already true.
     */
    private volatile boolean mQuit = false;

    public TaskDispatcher(BlockingQueue<Runnable> queue) {
        this.mQueue = queue;
    }

    public void quit() {
        mQuit = true;
        // 退出标志位置为true，打断线程
        interrupt();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        while (true) {
            // 阻塞方式获取
            Runnable request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                // An interrupt without quit() is ignored, and the loop goes back to waiting on the
                // queue.
                if (mQuit) {
                    return;
                }
                continue;
            }

            long time = SystemClock.elapsedRealtime();
            try {
                request.run();
            } catch (RuntimeException e) {
                SuningLog.i(TAG, request.toString() + " failed: " + e);
            }
            SuningLog.i(TAG, request.toString() + " cost " + (SystemClock.elapsedRealtime() - time));
        }
    }
}
