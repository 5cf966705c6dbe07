package com.mivaro.statistics;

import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.upload.LogFileZipTask;
import com.mivaro.statistics.beans.LogFileData;

/**
 * Packages a log file request on the worker thread and zips it on the executor.
 */
public final class StatisticsService$5 extends SafeRunnable {
    final StatisticsService this$0;
    final Object val$data;
    final String val$logPath;
    final boolean val$sendImmediately;
    final boolean val$deleteSource;
    final boolean isStructured;
    final boolean isSDKLog;
    final CloudytraceLogFileUploadListener val$listener;

    StatisticsService$5(final StatisticsService statisticsService, final Object val$data, final String val$logPath, final boolean val$sendImmediately, final boolean val$deleteSource, final CloudytraceLogFileUploadListener val$listener) {
        super();
        this.val$data = val$data;
        this.val$logPath = val$logPath;
        this.val$sendImmediately = val$sendImmediately;
        this.val$deleteSource = val$deleteSource;
        // Every request built here is structured, not an SDK log.
        this.isStructured = true;
        this.isSDKLog = false;
        this.val$listener = val$listener;
        this.this$0 = statisticsService;
    }

    @Override
    public void doWork() {
        // sys_data is taken when the task runs, not when it was posted.
        String build = StatsUtils.buildParams(StatisticsService.getSysData(), val$data);
        LogFileData data = new LogFileData(StatsUtils.currentTimeStamp(), val$logPath, build, val$sendImmediately, val$deleteSource, isStructured, isSDKLog);
        TraceLog.verboseWithTag("addUploadLogFile", "LogFileData{logTime='" + data.logTime + "', logPath='" + data.logPath + "', logZipPath='" + data.logZipPath + "', packageInfo='" + data.packageInfo + "', isSendImmediately=" + data.isSendImmediately + ", isDeleteLogSourceFile=" + data.isDeleteLogSourceFile + ", isStructured=" + data.isStructured + ", isSDKLog=" + data.isSDKLog + "}");
        LogFileZipTask task = new LogFileZipTask(data, val$listener);
        // Zipping and upload run on the executor, which initialize() assigns.
        this$0.executor.execute(task);
    }
}
