/*
 * Runs work on its own background HandlerThread: posted Runnables and sent messages execute in
 * order on that thread, and messages go to the WorkCallback given at construction.
 */
package com.mivaro.sastatistics.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public final class WorkHandler {

    private Handler mWorkHandler;

    /**
     * The thread is started before its Looper is requested, since getLooper waits for a running
     * thread's looper.
     */
    public WorkHandler(final WorkCallback callback) {
        HandlerThread mWorkThread = new HandlerThread("work-thread");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper(), callback);

    }

    /**
     * Zero delay: the Runnable runs as soon as the worker thread reaches it.
     */
    public final void postDelayed(Runnable updateRunnable) {
        mWorkHandler.postDelayed(updateRunnable, 0);
    }

    /**
     * Sends message code 256 after one second; the WorkCallback decides what it triggers.
     */
    public final void sendDelayed() {
        Message message = mWorkHandler.obtainMessage();
        //开启延时命令
        message.what = 256;
        //延时1秒后发送延时命令
        mWorkHandler.sendMessageDelayed(message, 1000);
    }

    public interface WorkCallback extends Handler.Callback {
    }
}
