/*
 * Produces a once-per-second tick that runs the registered ProgressCallBack on the main thread. A
 * single Timer runs ProgressTimerTask, and the task posts to a main-looper Handler only while
 * mControlState is STATE_RUNNING. start schedules a task only when none exists. pause only changes
 * the state, so the task keeps firing but does nothing. stop cancels the task, so a later start
 * schedules a new one. release cancels the Timer for good, after which start and executePost do
 * nothing.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Function: 进度条控制类
 */

public class PlayerProgressControl {
    private static final int STATE_RUNNING = 0;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_STOP = 2;
    // 当前任务的状态
    private volatile int mControlState;

    private Handler mHandler;
    private Timer mTimer;
    private ProgressTimerTask mTask;
    /**
     * Tick period in milliseconds; the schedule call uses delay 0, so the first tick fires at
     * once.
     */
    private static final int TIME_PRE = 1000;
    private ProgressCallBack mCallBack;

    public void setProgressCallBack(ProgressCallBack back) {
        mCallBack = back;
    }

    /**
     * 更新进度控制接口
     */
    public interface ProgressCallBack {
        void progress();
    }

    public PlayerProgressControl() {
        mTimer = new Timer();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void start() {
        if (mTimer != null) {
            if (mTask == null) {
                mTask = new ProgressTimerTask();
                mTimer.schedule(mTask, 0, TIME_PRE);
            }
            mControlState = STATE_RUNNING;
        }
    }

    public void stop() {
        // Returning early keeps a repeated stop from touching the task again.
        if (mControlState == STATE_STOP) {
            return;
        }
        mControlState = STATE_STOP;
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = null;
    }

    public void pause() {
        mControlState = STATE_PAUSE;
    }

    public void release() {
        if (mTimer != null) {
            mTimer.cancel();
            mHandler = null;
            mTimer = null;
            mTask = null;
        }
    }

    private void executePost() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.progress();
                    }
                }
            });
        }
    }

    class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mControlState != STATE_RUNNING) {
                return;
            }
            executePost();
        }
    }

    /**
     * Posts one callback at once, whatever the state, unless release has already cleared the
     * Handler.
     */
    public void executeProgress() {
        executePost();
    }
}
