package com.mivaro.statistics;

import android.text.TextUtils;

import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.beans.ExclusiveInfo;
import com.mivaro.statistics.beans.FstData;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.RuntimeMonitor;

/**
 * Applies one timing event to a cached module entry; moduleEnd validates and queues the entry.
 */
public final class StatisticsService$4 extends SafeRunnable {
    final StatisticsService this$0;
    final String moduleId;
    final ModuleDataType dataType;
    final long time;

    StatisticsService$4(final StatisticsService statisticsService, final String s, final ModuleDataType moduleDataType, final long n) {
        super();
        this.moduleId = s;
        this.dataType = moduleDataType;
        this.time = n;
        this.this$0 = statisticsService;
    }

    @Override
    public void doWork() {
        FstData data = this$0.moduleCache.find(new FstData(moduleId));
        if (data != null) {
            switch (dataType) {
                case httpStart:
                    data.setHttpStartTime(time);
                    break;
                case httpEnd:
                    data.setHttpEndTime(time);
                    break;
                case jsonStart:
                    data.setJsonStartTime(time);
                    break;
                case jsonEnd:
                    data.setJsonEndTime(time);
                    break;
                case viewStart:
                    // Negative view times are ignored and the old value is kept.
                    if (time >= 0) {
                        data.viewStartTime = time;
                    }
                    break;
                case viewEnd:
                    if (time >= 0) {
                        data.viewEndTime = time;
                    }
                    break;
                case jsonToBeanStart:
                    data.jsonToBeanStart = time;
                    break;
                case jsonToBeanEnd:
                    data.jsonToBeanEnd = time;
                    break;
                case moduleEnd:
                    data.logTime = StatsUtils.currentTimeStamp();
                    data.appMemory = RuntimeMonitor.usedMemory;
                    data.freeMemory = RuntimeMonitor.freeMemory;
                    data.exclusive = ExclusiveInfo.toLogString();
                    // A negative moduleEnd time is ignored and the old end value is kept.
                    if (time >= 0) {
                        data.moduleEnd = time;
                    }
                    // Requires a module name and URL, and each start at or before its end. Failing
                    // entries are logged and not queued.
                    if (!TextUtils.isEmpty(data.moduleName) && !TextUtils.isEmpty(data.requestUrl) && data.moduleStart <= data.moduleEnd && data.httpStartTime <= data.httpEndTime && data.jsonStartTime <= data.jsonEndTime && data.viewStartTime <= data.viewEndTime) {
                        TraceLog.verboseWithTag("addModuleInitTimeData", data.describe());
                        this$0.moduleInitQueue.add(data.toString());
                        // The FST queue is sent once it exceeds 100 entries.
                        if (this$0.moduleInitQueue.size() > 100) {
                            this$0.sendQueue("sendQueueFst");
                        }
                    } else {
                        TraceLog.warnWithTag("addModuleInitTimeData", "数据校验失败！(如：url为空、开始时间大于结束时间)");
                    }
                    // The entry is removed whether or not it passed validation, so later events
                    // with this id only warn.
                    this$0.moduleCache.remove(data);
                    break;
                default:
                    break;
            }
        } else {
            TraceLog.warnWithTag("addModuleInitTimeData", "id不存在，请传入moduleStart返回的值");
        }
    }
}
