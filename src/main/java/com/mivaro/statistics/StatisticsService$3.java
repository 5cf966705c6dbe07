package com.mivaro.statistics;

import com.mivaro.statistics.beans.FstData;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;

/**
 * Updates the timings of a module entry already in the cache, in place.
 */
public final class StatisticsService$3 extends SafeRunnable {
    final StatisticsService this$0;
    final String moduleId;
    final long httpStartTime;
    final long httpEndTime;
    final long jsonStartTime;
    final long jsonEndTime;
    final long jsonToBeanStart;
    final long jsonToBeanEnd;

    StatisticsService$3(final StatisticsService statisticsService, final String s, final long n, final long n2, final long n3, final long n4, final long n5, final long n6) {
        super();
        this.moduleId = s;
        this.httpStartTime = n;
        this.httpEndTime = n2;
        this.jsonStartTime = n3;
        this.jsonEndTime = n4;
        this.jsonToBeanStart = n5;
        this.jsonToBeanEnd = n6;
        this.this$0 = statisticsService;
    }

    @Override
    public void doWork() {
        // The lookup matches by module id. The entry is gone if moduleEnd already removed it or if
        // the 50-entry cache dropped it.
        FstData data = this$0.moduleCache.find(new FstData(moduleId));
        if (data != null) {
            // Every time passes through adjustToServerTime() before it is stored.
            data.setHttpStartTime(StatsUtils.adjustToServerTime(httpStartTime));
            data.setHttpEndTime(StatsUtils.adjustToServerTime(httpEndTime));
            data.setJsonStartTime(StatsUtils.adjustToServerTime(jsonStartTime));
            data.setJsonEndTime(StatsUtils.adjustToServerTime(jsonEndTime));
            data.jsonToBeanStart = StatsUtils.adjustToServerTime(jsonToBeanStart);
            data.jsonToBeanEnd = StatsUtils.adjustToServerTime(jsonToBeanEnd);
            TraceLog.verboseWithTag("setModuleTime", data.describe());
            return;
        }
        TraceLog.warnWithTag("setModuleTime", "id不存在，请传入moduleStart返回的值");
    }
}
