package com.mivaro.statistics;

import com.mivaro.statistics.beans.PerfData;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;

/**
 * Records one network performance sample on the worker thread.
 */
public final class StatisticsService$12 extends SafeRunnable {
    final StatisticsService this$0;
    final String name;
    final String signalStrength;
    final String usageTime;
    final String requestLength;
    final String responseLength;

    StatisticsService$12(final StatisticsService statisticsService, final String s, final String s2, final String s3, final String s4, final String s5) {
        super();
        this.name = s;
        this.signalStrength = s2;
        this.usageTime = s3;
        this.requestLength = s4;
        this.responseLength = s5;
        this.this$0 = statisticsService;
    }

    @Override
    public void doWork() {
        PerfData data = new PerfData(StatsUtils.currentTimeStamp(), name, signalStrength, usageTime, requestLength, responseLength);
        this$0.perfDataQueue.add(data);
        TraceLog.verboseWithTag("addPerfData", "PerfData{createTime='" + data.createTime + "', name='" + data.name + "', sinalStrength='" + data.signalStrength + "', usageTime='" + data.usageTime + "', requestctlongth='" + data.requestLength + "', responsectlongth='" + data.responseLength + "'}");
        // More than 100 samples, that is 101, triggers the sysInfo send, which also drains the
        // HTTP queue.
        if (this$0.perfDataQueue.size() > 100) {
            this$0.sendQueue("sendQueueSysInfo");
        }
    }
}
