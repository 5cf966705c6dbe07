/*
 * Measures how long an ad stays buffering or loading and calls a listener when a limit passes.
 * Callers register limits and listeners, then drive the monitor with onBufferingStart,
 * onBufferingEnd and onPrepared, and start the total and load countdowns themselves. Each limit is
 * a delayed message on one Handler, so ending a phase removes its message before it fires, and
 * resetMonitor clears them all.
 */
package com.mivaro.oneplayer.ad.common.adblock;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.mivaro.oneplayer.utils.log.LogUtils;

public class ADBufferingMonitor {
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the monitor, and listeners run on that thread.
     */
    private Handler handler = new BlockTimeoutHandler();
    private long bufferStartTime;
    private boolean bufferStarted;
    private long bufferTotalTime;
    private long singleBufferTime;

    private long singleTimeout;
    private OnBlockTimeoutListener onSingleListener;

    private long totalTimeout;
    private OnBlockTimeoutListener onTotalListener;

    private OnBlockTimeoutListener onLoadTimeOutListener;
    //广告最大加载时间
    private long maxLoadedTime;

    public interface OnBlockTimeoutListener {
        void onBlocked();
    }

    private class BlockTimeoutHandler extends Handler {
        final static int MSG_SINGLE_BLOCK_TIMEOUT = 0x01;
        final static int MSG_TOTAL_BLOCK_TIMEOUT = 0x02;
        final static int MSG_AD_LOAD_TIMEOUT = 0x03;

        @Override
        public void handleMessage(Message msg) {
            // Clearing all three kinds first means one fired timeout cancels the others, so at
            // most one listener is called until timers are armed again.
            removeMessages(MSG_SINGLE_BLOCK_TIMEOUT);
            removeMessages(MSG_TOTAL_BLOCK_TIMEOUT);
            removeMessages(MSG_AD_LOAD_TIMEOUT);
            if (msg.what == MSG_SINGLE_BLOCK_TIMEOUT) {
                LogUtils.error("adlog: ADBlock blocked, cost : " + singleTimeout);
                onSingleListener.onBlocked();
            } else if (msg.what == MSG_TOTAL_BLOCK_TIMEOUT) {
                LogUtils.error("adlog: ADBlock blocked, cost : " + totalTimeout);
                onTotalListener.onBlocked();
            } else if(msg.what == MSG_AD_LOAD_TIMEOUT) {
                LogUtils.error("adlog: ADBlock blocked, cost : " + maxLoadedTime);
                onLoadTimeOutListener.onBlocked();
            }
        }
    }

    /**
     * Monitor total time out start
     */
    public void setTotalTimeout(){
        // A non-positive limit or a missing listener disables this countdown; onBufferingEnd does
        // not cancel it, only a fired message or resetMonitor does.
        if (null != onTotalListener && totalTimeout > 0) {
            handler.sendEmptyMessageDelayed(BlockTimeoutHandler.MSG_TOTAL_BLOCK_TIMEOUT, totalTimeout);
        }
    }
    /**
     *
     * 设置广告最大加载时间
     */
    public void setLoadTimeout() {
        if(null != onLoadTimeOutListener && maxLoadedTime > 0) {
            // 3 equals MSG_AD_LOAD_TIMEOUT, so a repeated call restarts the load countdown instead
            // of queuing a second one.
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(BlockTimeoutHandler.MSG_AD_LOAD_TIMEOUT,maxLoadedTime);
        }
    }

    /**
     * Remove the waiting load timeout message and end the current buffering.
     */
    public void onPrepared() {
        handler.removeMessages(BlockTimeoutHandler.MSG_AD_LOAD_TIMEOUT);
        LogUtils.info("adlog: ADBlock prepare end");
        // With no buffering started, onBufferingEnd only logs and returns, so preparing still
        // cancels the load timeout.
        onBufferingEnd();
    }

    /**
     * Monitor each buffer start, set the start time as the current time, reset the buffer time to 0, start the single
     * monitor
     */
    public void onBufferingStart() {
        // A second start without an end is ignored, which keeps the first start time and the stall
        // timer.
        if (bufferStarted) {
            LogUtils.error("adlog: ADBlock Call onBufferingEnd to stop the last buffering");
            return;
        }
        bufferStarted = true;
        bufferStartTime = SystemClock.elapsedRealtime();
        singleBufferTime = 0;
        if (null != onSingleListener && singleTimeout > 0) {
            handler.sendEmptyMessageDelayed(BlockTimeoutHandler.MSG_SINGLE_BLOCK_TIMEOUT,
                    singleTimeout);
        }
        LogUtils.info("adlog: ADBlock buffering start");
    }

    /**
     * Monitor each buffer end, calculate the buffer time current time reduce buffer start, add the buffer time to the
     * total time
     */
    public void onBufferingEnd() {
        if (!bufferStarted) {
            LogUtils.error("adlog: ADBlock Call onBufferingStart first to start monitor");
            return;
        }
        handler.removeMessages(BlockTimeoutHandler.MSG_SINGLE_BLOCK_TIMEOUT);
        bufferStarted = false;
        long current = SystemClock.elapsedRealtime();
        // Example: a start at 10000 ms and an end at 12500 ms give singleBufferTime 2500, and 2500
        // is added to bufferTotalTime.
        singleBufferTime = (current - bufferStartTime);
        LogUtils.info("adlog: ADBlock buffering end, buffering cost : " + singleBufferTime);
        bufferTotalTime += (current - bufferStartTime);
    }

    /**
     * Get the time of the last finished buffering
     */
    public long getSingleBufferTime() {
        return singleBufferTime;
    }

    public void resetMonitor() {
        LogUtils.error("adlog: ADBlock reset ");
        handler.removeMessages(BlockTimeoutHandler.MSG_SINGLE_BLOCK_TIMEOUT);
        handler.removeMessages(BlockTimeoutHandler.MSG_TOTAL_BLOCK_TIMEOUT);
        handler.removeMessages(BlockTimeoutHandler.MSG_AD_LOAD_TIMEOUT);
        bufferStarted = false;
        bufferStartTime = 0;
        bufferTotalTime = 0;
        // Zeroing maxLoadedTime makes setLoadTimeout do nothing until setLoadedTimeBlockListener
        // gives a new limit; the listeners and the other limits are kept.
        maxLoadedTime = 0;
    }


    /**
     * Set a blocking interval timeout to monitor a single blocking time
     */
    public void setOnSingleBlockListener(long time, OnBlockTimeoutListener io_listener) {
        // Only stored here; the next onBufferingStart arms the timer, so a change made during
        // buffering applies to the following stall.
        singleTimeout = time;
        onSingleListener = io_listener;
    }

    /**
     * Set the total blocking timeout and its listener; the countdown is started by setTotalTimeout
     */
    public void setOnTotalBlockListener(long time, OnBlockTimeoutListener io_listener) {
        totalTimeout = time;
        onTotalListener = io_listener;
    }
    /**
     *设置广告最大加载时间并设置超时回调接口
     */
    public void setLoadedTimeBlockListener(long time,OnBlockTimeoutListener io_Listener) {
        maxLoadedTime = time;
        onLoadTimeOutListener = io_Listener;
    }
}
