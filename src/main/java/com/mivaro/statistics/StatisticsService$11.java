package com.mivaro.statistics;

import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.beans.AppLaunchRecord;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;

/**
 * Records one app launch time on the worker thread.
 */
public final class StatisticsService$11 extends SafeRunnable {
    final StatisticsService this$0;
    final String page;
    final long launchTime;
    final AppLaunchType launchType;

    StatisticsService$11(final StatisticsService statisticsService, final String s, final long n, final AppLaunchType appLaunchType) {
        super();
        this.launchTime = n;
        this.page = s;
        this.launchType = appLaunchType;
        this.this$0 = statisticsService;
    }

    @Override
    public void doWork() {
        AppLaunchRecord record = new AppLaunchRecord(StatsUtils.currentTimeStamp(), page, launchTime, launchType);
        this$0.acsDataQueue.add(record);
        TraceLog.verboseWithTag("setAppLaunchTime", "AcsData{logTime='" + record.name + "', page='" + record.info + "', launchTime=" + record.timestamp + ", appLaunchType=" + record.launchType + "}");
        // The ACS queue is sent once it exceeds 100 records, that is on the 101st.
        if (this$0.acsDataQueue.size() > 100) {
            this$0.sendQueue("sendQueueAcs");
        }
    }
}
