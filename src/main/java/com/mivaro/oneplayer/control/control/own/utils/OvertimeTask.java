/*
 * Runs a callback once after a delay on a java.util.Timer thread. Each updateOverTime call first
 * cancels any pending run and starts a fresh Timer, so only the latest delay stays scheduled.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class OvertimeTask {

    private ITimeTaskCallBack callBack;
    private Timer timer = new Timer();

    public void setCallBack(ITimeTaskCallBack iCallBack) {
        callBack = iCallBack;
    }

    public void updateOverTime(long timeMillis) {
        cancelTime();
        // A new Timer is required because cancelTime has cancelled the old one, and a cancelled
        // Timer rejects further tasks.
        timer = new Timer();
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // callBack is read when the task fires, so a callback set or cleared after
                    // scheduling is the one that counts.
                    if (callBack != null) {
                        callBack.callBack();
                    }
                }
            }, timeMillis);
        } catch (Exception e) {
            LogUtils.error("timer schedule error " + e);
        }
    }

    public void cancelTime() {
        if (timer != null) {
            try {
                timer.cancel();
                timer.purge();
            } catch (Exception e) {
            }
            // Nulling the field makes repeated cancelTime calls skip the cancel.
            timer = null;
        }
    }
}
