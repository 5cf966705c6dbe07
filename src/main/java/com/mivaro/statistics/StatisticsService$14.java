package com.mivaro.statistics;

import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.log.LogFileManager;

/**
 * Writes the message to the log file on whichever thread runs this task.
 */
public final class StatisticsService$14 extends SafeRunnable {
    final StatisticsService this$0;
    final String message;

    StatisticsService$14(final StatisticsService statisticsService, final String s) {
        super();
        this.message = s;
        this.this$0 = statisticsService;
    }

    @Override
    public void doWork() {
        LogFileManager.writeLog(message);
    }
}
