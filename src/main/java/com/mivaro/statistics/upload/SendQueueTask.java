/*
 * Drains one named queue from local key-value storage and sends each stored record, deleting rows
 * that are sent or unusable. Tasks with the same queue name do not run their work at the same
 * time: tryStart registers the name in a static list and finishRunning removes it in the finally
 * block. The native-crash queue is handed to NativeCrashCatcher. The log-file queue uploads zips
 * built by LogFileZipTask and reports to the listener. Other queues split each row on "!@!" into
 * key:value fields sent through HttpUploader.
 */
package com.mivaro.statistics.upload;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.http.HttpUploader;
import com.mivaro.statistics.storage.StatisticDatabaseHelper;
import com.mivaro.statistics.tools.KeyValueStore;
import com.mivaro.statistics.tools.LogFileUploadUtils;
import com.mivaro.statistics.tools.NativeCrashCatcher;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.DeviceUtils2;
import com.mivaro.statistics.utils.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据消费线程任务，每次执行数据异步发送逻辑的任务
 */
public final class SendQueueTask extends SafeRunnable {
    /**
     * Queue names whose task is currently working; guarded by synchronizing on the list itself.
     */
    private static final List<String> runningKeys = new ArrayList<>(20);
    protected HttpUploader httpUploader;
    private String queueName;
    private KeyValueStore queueStore;
    private CloudytraceLogFileUploadListener uploadListener;

    public SendQueueTask(String queueName) {
        this(queueName, null);
    }

    public SendQueueTask(String queueName, CloudytraceLogFileUploadListener uploadListener) {
        super(queueName);
        this.queueName = queueName;
        // Both are taken from the HTTP pool when the task is built; the log-file branch fetches
        // its own storage instead.
        this.queueStore = StatisticsService.getHttpPool().getLocalStorage();
        this.httpUploader = StatisticsService.getHttpPool().getHttpSender();
        this.uploadListener = uploadListener;
    }

    @Override
    public final void doWork() {
        // tryStart returns true when this queue is already being drained; returning before the try
        // keeps finishRunning from removing the other task's entry.
        if (tryStart())
            return;
        Cursor cursor = null;
        try {
            if ("sendQueueNativeCrash".equals(queueName)) {
                Context context = StatisticsService.getAppContext();
                StatisticsService.getHttpPool();
                NativeCrashCatcher.packNativeCrashes(context, StatisticsService.getSysData().toString());
                // This return still passes through finally, so the running flag is cleared.
                return;
            }
            if ("sendQueueLogFile".equals(queueName)) {
                // 日志文件上传逻辑
                CloudytraceLogFileUploadListener localListener = uploadListener;
                KeyValueStore queueStorage = StatisticsService.getHttpPool().getLocalStorage();
                StatisticsService.getHttpPool().getHttpSender();
                Cursor logCursor = null;
                try {
                    logCursor = queueStorage.queryByDataType(queueName);
                    // Each row is handled on its own; rows skipped for lack of Wi-Fi or after a
                    // failed upload stay queued for a later run.
                    while (logCursor.moveToNext()) {
                        String value = getStringColumn(logCursor, "value");
                        int rowId = getIntColumn(logCursor, "_id");
                        if (TextUtils.isEmpty(value)) {
                            queueStorage.deleteById(rowId);
                            continue;
                        }
                        // A log-file row must split on "!@!" into exactly three parts, and
                        // anything else is discarded.
                        String[] params = value.split("!@!");
                        if (params.length != 3) {
                            queueStorage.deleteById(rowId);
                            continue;
                        }
                        // 此时只需要日志文件路径的相关信息，所以此处只取第二项即可获得json
                        LogFileData logInfo = LogFileData.fromJson(params[1].replace("sendQueueLogFile" + ":", ""));
                        if (logInfo == null) {
                            queueStorage.deleteById(rowId);
                            continue;
                        }
                        // Non-immediate logs wait for Wi-Fi; the row is kept and the listener is
                        // told UPLOAD_IT_LATER.
                        if (!DeviceUtils2.isWifiConnected(StatisticsService.getAppContext()) && !logInfo.isSendImmediately) {
                            // 非wifi && 非实时上传
                            LogFileUploadUtils.notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult.UPLOAD_IT_LATER, localListener,
                                    logInfo.isSDKLog);
                            continue;
                        }
                        File fileToUpload = new File(logInfo.logZipPath);
                        // 判断压缩包还在不在
                        if (!fileToUpload.exists()) {
                            // A record whose zip is gone cannot be sent, so its row is dropped.
                            queueStorage.deleteById(rowId);
                            continue;
                        }
                        // 判断压缩包为正常待发送文件
                        if (!LogFileUploadUtils.isFileUploadable(fileToUpload)) {
                            // A zip that cannot be uploaded is deleted together with its row, so
                            // it is not retried.
                            LogFileUploadUtils.notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_TOO_LARGE, localListener,
                                    logInfo.isSDKLog);
                            TraceLog.verboseWithTag("LogFileSendUnits", "", new Object[0]);
                            FileUtils2.deleteRecursively(fileToUpload);
                            queueStorage.deleteById(rowId);
                            continue;
                        }
                        // 发送压缩包逻辑
                        if (!HttpUploader.uploadFile(fileToUpload)) {
                            // After a failed upload, both the zip and the row are kept for a later
                            // run.
                            TraceLog.verboseWithTag("LogFileSendUnits", "" + logInfo.logZipPath, new Object[0]);
                            continue;
                        }
                        TraceLog.verboseWithTag("LogFileSendUnits", "" + logInfo.logZipPath, new Object[0]);
                        LogFileUploadUtils.notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult.SUCCESS, localListener, logInfo.isSDKLog);
                        // The source folder is removed only when the record asks for it; a failed
                        // delete is reported as DELETE_FAILED, but the row is still removed below.
                        if (logInfo.isDeleteLogSourceFile) {
                            File logFolderToDelete = new File(logInfo.logPath);
                            if (!FileUtils2.deleteRecursively(logFolderToDelete)) {
                                LogFileUploadUtils.notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult.DELETE_FAILED, localListener,
                                        logInfo.isSDKLog);
                            }
                            TraceLog.verboseWithTag("LogFileSendUnits", "删除源文件夹：" + logInfo.logPath + "，是否已删除？" + (!logFolderToDelete.exists()), new Object[0]);
                        }
                        // After success, both the zip and the row are cleared, so the file is not
                        // sent twice.
                        FileUtils2.deleteRecursively(fileToUpload);
                        TraceLog.verboseWithTag("LogFileSendUnits", "" + logInfo.logZipPath + "，是否已删除？" + (!fileToUpload.exists()), new Object[0]);
                        queueStorage.deleteById(rowId);
                    }
                } catch (Throwable e) {
                    TraceLog.logThrowable(e);
                } finally {
                    if (logCursor != null) {
                        logCursor.close();
                    }
                }
                // Ends the log-file branch; finally still runs and clears the running flag.
                return;
            }
            cursor = queueStore.queryByDataType(queueName);
            while (cursor.moveToNext()) {
                String value = getStringColumn(cursor, "value");
                int rowId = getIntColumn(cursor, "_id");
                if (TextUtils.isEmpty(value)) {
                    queueStore.deleteById(rowId);
                    continue;
                }
                String[] params = value.split("!@!");
                // The sendQueueSysInfo queue expects six parts and every other queue expects
                // three; for example, a three-part row passes for any queue except
                // sendQueueSysInfo.
                boolean isValid = "sendQueueSysInfo".equals(queueName) ? params.length == 6 : params.length == 3;
                if (!isValid) {
                    queueStore.deleteById(rowId);
                    continue;
                }
                // Parts without a key:value shape are left out, so the map can be empty and the
                // row is then not sent.
                Map<String, Object> requestFields = parseParams(params);
                boolean isSent = false;
                if (requestFields != null && requestFields.size() != 0) {
                    String data = "";
                    // key_data is taken out of the fields and passed as the data argument; when it
                    // is absent, an empty string is sent.
                    if (requestFields.containsKey("key_data")) {
                        data = (String) requestFields.get("key_data");
                        requestFields.remove("key_data");
                    }
                    isSent = httpUploader.sendData(queueName, data, requestFields, false);
                }
                // Unsent rows stay in storage and are retried on the next run of this queue.
                if (isSent) {
                    queueStore.deleteById(rowId);
                }
            }
        } catch (Throwable e) {
            TraceLog.logThrowable(e);
        } finally {
            StatisticDatabaseHelper.closeCursor(cursor);
            // Clears this queue's name so a later task for it can proceed.
            finishRunning();
        }

    }

    /**
     * A missing column yields -1, and the callers then pass -1 to deleteById.
     */
    private static int getIntColumn(Cursor cursor, String key) {
        int key_index = cursor.getColumnIndex(key);
        if (key_index >= 0) {
            return cursor.getInt(key_index);
        } else {
            return -1;
        }
    }

    /**
     * A missing column yields an empty string, which the callers treat as an empty row and delete.
     */
    private static String getStringColumn(Cursor cursor, String key) {
        int key_index = cursor.getColumnIndex(key);
        if (key_index >= 0) {
            return cursor.getString(key_index);
        } else {
            return "";
        }
    }

    /**
     * @param params
     * @return 底层收集到的数据封装成map
     */
    private static Map<String, Object> parseParams(String[] params) {
        if (params == null || params.length == 0)
            return null;
        Map<String, Object> requestFields = new HashMap<>();
        for (String keyValue : params) {
            // Splits at the first colon only and skips parts with no colon or a leading one; for
            // example, a:b:c gives key a and value b:c, and a later duplicate key overwrites an
            // earlier one.
            int n = keyValue.indexOf(":");
            if (n > 0) {
                String key = keyValue.substring(0, n);
                String value = keyValue.substring(n + 1);
                requestFields.put(key, value);
            }
        }
        return requestFields;

    }

    @Override
    public final int hashCode() {
        // The hash depends only on the queue name, matching the per-name running check.
        return queueName.hashCode();
    }

    /**
     * 队列记录flag
     *
     * @return ture = 已经有相同的任务执行中 ,false = 不存在
     */
    private boolean tryStart() {
        synchronized (runningKeys) {
            // Check and add happen under one lock, so two tasks with the same name cannot both
            // pass.
            if (runningKeys.contains(queueName)) {
                return true;
            }
            runningKeys.add(queueName);
            return false;
        }
    }

    private void finishRunning() {
        synchronized (runningKeys) {
            runningKeys.remove(queueName);
        }
    }
}
