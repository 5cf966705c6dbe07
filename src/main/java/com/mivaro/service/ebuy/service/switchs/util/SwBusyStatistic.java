/*
 * Reports business events for switch requests to CloudytraceStatisticsProcessor. start, success
 * and fail all go through statistic, with stat type "1", "2" or "3" respectively. An Activity is
 * resolved to its class name, and a trace ID is taken from the task's request headers when a task
 * is given.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.Map;

public class SwBusyStatistic {

    public static void start(String logLabel, Activity activity) {
        start(logLabel, activity.getClass().getName());
    }

    public static void start(String logLabel, String clsfullname) {
        statistic(logLabel, clsfullname, "", "", "", "0", "1", "");
    }

    public static void success(String logLabel, Activity activity, String interFaceid, String statTime, SuningNetTask task) {
        success(logLabel, activity.getClass().getName(), interFaceid, statTime, task);
    }

    public static void success(String logLabel, String clsfullname, String interFaceid, String statTime, SuningNetTask task) {
        // Success leaves the error code and message empty and passes the caller's statTime
        // through.
        statistic(logLabel, clsfullname, interFaceid, "", "", statTime, "2", getTraceId(task));
    }

    public static void fail(String logLabel, Activity act, String interfaceid, String errCode, String errMsg, SuningNetTask task) {
        fail(logLabel, act.getClass().getName(), interfaceid, errCode, errMsg, task);
    }

    public static void fail(String logLabel, String clsfullname, String interfaceid, String errCode, String errMsg, SuningNetTask task) {
        // Failure always records a stat time of "0".
        statistic(logLabel, clsfullname, interfaceid, errCode, errMsg, "0", "3", getTraceId(task));
    }

    /**
     * Returns null when there is no task, no header map, or no hiro_trace_id header. Callers that
     * pass a null task, as both switch tasks do, therefore send a null trace ID.
     */
    private static String getTraceId(SuningNetTask suningNetTask) {
        String tracdId = null;
        if (suningNetTask == null) {
            return tracdId;
        }
        Map<String, String> map = suningNetTask.getRequestHeaders();
        if (map == null) {
            return tracdId;
        }
        return map.get("hiro_trace_id");
    }

    /**
     * Throws RuntimeException on a null label, an empty class name or a null message. start and
     * success always pass an empty message, so only fail can trip the message check, for example
     * when it is given a null errMsg.
     */
    private static void statistic(String logLabel, String clsfullname, String interfaceid, String errCode, String errMsg, String customizedstat_statTime, String customizedstat_statType, String traceid) {
        if (logLabel == null) {
            throw new RuntimeException("module is null");
        }
        if (TextUtils.isEmpty(clsfullname)) {
            throw new RuntimeException("activity is null");
        }
        if (errMsg == null) {
            throw new RuntimeException("errDetail is null");
        }
        CloudytraceStatisticsProcessor.setBusiExceptionData(logLabel, clsfullname, interfaceid, errCode, errMsg, customizedstat_statTime, customizedstat_statType, traceid, "2");
    }
}
