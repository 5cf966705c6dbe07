/*
 * Base for background tasks: run() calls the subclass's doWork() and catches every Throwable, so a
 * failing task is reported rather than killing its worker thread.
 */
package com.mivaro.statistics.executor;

import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.RuntimeMonitor;

public abstract class SafeRunnable implements Runnable {
    String taskName;

    public SafeRunnable() {
    }

    public SafeRunnable(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public void run() {
        try {
            doWork();
        } catch (Throwable e) {
            // catch any other possible exception
            StringBuilder crashSB = new StringBuilder(128);
            crashSB.append("\r\n");
            crashSB.append("FATAL EXCEPTION:").append(Thread.currentThread().getName()).append("\r\n");
            crashSB.append("Process: ").append(RuntimeMonitor.processInfo.processName).append(", PID: ").append(RuntimeMonitor.processInfo.pid).append("\r\n");
            crashSB.append(TraceLog.getStackTraceString(e));

            TraceLog.logAndReport("SNRunnable", crashSB.toString());
        }
    }

    public abstract void doWork();

    /**
     * No-op by default; the pool's rejection handler calls it when a full queue refuses this task,
     * so subclasses override it to react.
     */
    public void onReject() {

    }
}
