package com.mivaro.statistics;

import android.text.TextUtils;

import com.mivaro.statistics.beans.BusinessError;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;

/**
 * Builds and queues one business error. Empty optional fields get defaults, and missing required
 * fields drop the record.
 */
public final class StatisticsService$15 extends SafeRunnable {
    final StatisticsService this$0;
    final String module;
    final String activityName;
    final String errorInterface;
    final String errorCode;
    final String errorDetail;
    final String cost;
    final String status;
    final String hiroTraceId;
    final String errorType;

    StatisticsService$15(final StatisticsService statisticsService, final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8, final String s9) {
        super();
        this.module = s;
        this.activityName = s2;
        this.errorInterface = s3;
        this.errorCode = s4;
        this.errorDetail = s5;
        this.cost = s6;
        this.status = s7;
        this.hiroTraceId = s8;
        this.errorType = s9;
        this.this$0 = statisticsService;
    }

    @Override
    public void doWork() {
        BusinessError error = new BusinessError();
        error.logTime = StatsUtils.currentTimeStamp();
        error.module = module;
        error.activityName = activityName;
        // Null or empty errorInterface and hiroTraceId become "", and an empty cost becomes "0".
        if ("".equals(errorInterface) || TextUtils.isEmpty(errorInterface)) {
            error.errorInterface = "";
        } else {
            error.errorInterface = errorInterface;
        }
        error.errorCode = errorCode;
        error.errorDetail = errorDetail;
        if ("".equals(cost) || TextUtils.isEmpty(cost)) {
            error.cost = "0";
        } else {
            error.cost = cost;
        }
        error.status = status;
        if ("".equals(hiroTraceId) || TextUtils.isEmpty(hiroTraceId)) {
            error.hiroTraceId = "";
        } else {
            error.hiroTraceId = hiroTraceId;
        }
        error.errorType = errorType;
        // Required fields: module, activityName, status and errorType. The defaults above do not
        // cover them.
        if (TextUtils.isEmpty(error.module) || TextUtils.isEmpty(error.activityName) || TextUtils.isEmpty(error.status) || TextUtils.isEmpty(error.errorType)) {
            TraceLog.warnWithTag("addBusiExceptionData", "业务数据添加失败，必填字段为空！");
            return;
        }
        // errorDetail longer than 4000 characters keeps the first 4000 plus "...", 4003 in total.
        if (!TextUtils.isEmpty(error.errorDetail) && error.errorDetail.length() > 4000) {
            error.errorDetail = error.errorDetail.substring(0, 4000) + "...";
            TraceLog.warn("BusinessErrorData.errDetail>4000,截断操作");
        }
        boolean flag = false;
        // Duplicate filtering applies only to status "3" and only when the filter flag is on.
        // status is known to be non-empty here.
        if (CloudytraceConfig.isBusiErrorFilterFlag() && status.equals("3")) {
            for (int i = 0; i < this$0.businessErrorRecords.size(); i++) {
                if (this$0.businessErrorRecords.get(i).equals(error)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                TraceLog.warnWithTag("addBusiExceptionData", "自定义异常类型重复，忽略添加！");
                return;
            }
            // Keeps the last 20 distinct status-3 errors and evicts the oldest first.
            if (this$0.businessErrorRecords.size() >= 20) {
                this$0.businessErrorRecords.remove(0);
            }
            this$0.businessErrorRecords.add(error);
        }
        TraceLog.verboseWithTag("addBusiExceptionData", "BusinessErrorData{createTime='" + error.logTime + "', module='" + error.module + "', activityName='" + error.activityName + "', errInterface='" + error.errorInterface + "', errCode='" + error.errorCode + "', errDetail='" + error.errorDetail + "', cost='" + error.cost + "', status='" + error.status + "', hiro_trace_id='" + error.hiroTraceId + "', errType='" + error.errorType + "', exclusive='" + error.exclusive + "'" + "}");
        // The JSON switch picks which queue receives the error. Either queue is sent once it
        // exceeds 10 entries.
        if (this$0.getStatisticsConfig().businessErrorJsonSwitch) {
            this$0.businessJsonQueue.add(error.toJson());
            if (this$0.businessJsonQueue.size() > 10) {
                this$0.sendQueue("sendQueueBusiJson");
            }
        } else {
            this$0.businessErrorQueue.add(error.toString());
            if (this$0.businessErrorQueue.size() > 10) {
                this$0.sendQueue("sendQueueBusi");
            }
        }
    }
}
