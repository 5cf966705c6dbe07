/*
 * Packs one log directory into a zip inside the app cache folder and queues it for upload. run
 * validates the directory, picks a zip name, trims the cache by deleting its oldest files, writes
 * the package info JSON, zips the directory and checks the zip size. It then stores the record
 * under the log-file queue and posts a SendQueueTask for that queue on the main handler, delayed
 * by up to 59 seconds for non-immediate logs. Outcomes are reported to the listener through
 * notifyResult, which stays silent for SDK logs. The finally block removes the zip and the package
 * info file unless the upload step was scheduled.
 */
package com.mivaro.statistics.upload;

import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.executor.ThreadPoolHolder;
import com.mivaro.statistics.tools.StatisticsSender;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.FileUtils2;
import com.mivaro.statistics.utils.StringUtils2;
import com.mivaro.statistics.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipOutputStream;

/**
 * 单个日志文件夹压缩，请求后台上传的任务
 */
public final class LogFileZipTask implements Runnable {
    /**
     * Describes the log to pack; logZipPath is filled in here before the record is serialized and
     * queued.
     */
    private LogFileData logInfo;
    /**
     * Receives result codes and is also handed to the SendQueueTask; when null, notifyResult does
     * nothing.
     */
    CloudytraceLogFileUploadListener uploadListener;

    public LogFileZipTask(LogFileData logInfo, CloudytraceLogFileUploadListener uploadListener) {
        super();
        this.logInfo = logInfo;
        this.uploadListener = uploadListener;
    }

    @Override
    public final void run() {
        // These two are cleared only after the upload is scheduled, so any earlier return or
        // exception lets the finally block delete them.
        File zipToDelete = null;
        File packageInfoFile = null;
        File logDir = null;
        String zipPath = null;
        String packageInfoPath = null;
        try {
            String logFilePath = logInfo.logPath;
            logDir = new File(logFilePath);
            // isLogDirValid has already reported the reason to the listener.
            if (!isLogDirValid(logDir)) {
                TraceLog.errorWithTag("LogFileZipRun", "上传目录不是有效文件夹：" + logFilePath, new Object[0]);
                return;
            }
            // SDK logs take their name from StatisticsService; other logs are named
            // timestamp_deviceToken_digit_dirName.zip with a digit from 0 to 9, so a directory
            // named crash yields a name ending in, for example, _7_crash.zip.
            if (logInfo.isSDKLog) {
                String cacheRoot = FileUtils2.getCacheDirectory(StatisticsService.getAppContext(), logFileDir).getAbsolutePath();
                StatisticsService.getHttpPool();
                zipPath = cacheRoot + File.separator + StatisticsService.generateZipName();
            } else {
                String cacheRoot = FileUtils2.getCacheDirectory(StatisticsService.getAppContext(), logFileDir).getAbsolutePath();
                StatisticsService.getHttpPool();
                String logDirName = logDir.getName();
                String zipName = StatsUtils.currentTimeStamp() + "_" + StatisticsService.getSysData().deviceToken + "_"
                        + new Random().nextInt(10) + "_" + logDirName + ".zip";
                zipPath = cacheRoot + File.separator + zipName;
            }
            String cacheDirPath = FileUtils2.getCacheDirectory(StatisticsService.getAppContext(), logFileDir).getAbsolutePath();
            // Frees space before zipping; when the cache cannot be brought under the limit, the
            // task stops without notifying the listener.
            if (!makeRoomInCache(new File(cacheDirPath))) {
                return;
            }
            TraceLog.verboseWithTag("LogFileZipRun", "压缩目标文件存在,是个目录", new Object[0]);
            String packageInfoJsonString = logInfo.packageInfo;
            // The file is written only when the JSON, the log path and the file name are all
            // non-empty; otherwise packageInfoPath stays null and the check below reports
            // PACKAGE_WRITE_FAILED.
            if (!StringUtils2.isEmpty(packageInfoJsonString) && !StringUtils2.isEmpty(logFilePath) && !StringUtils2.isEmpty(packageInfoFileName)) {
                String filePath = String.format("", logFilePath, logFilePath.endsWith("/") ? "" : File.separator, packageInfoFileName);
                packageInfoPath = FileUtils2.writeTextToFile(packageInfoJsonString, new File(filePath), false);
            }
            TraceLog.verboseWithTag("LogFileZipRun", "" + packageInfoPath, new Object[0]);
            if (packageInfoPath != null) {
                packageInfoFile = new File(packageInfoPath);
            }
            // Needs both a non-empty returned path and an existing file; packageInfoFile is null
            // only when packageInfoPath is null, and isEmpty short-circuits before exists() is
            // called on it.
            if (!TextUtils.isEmpty(packageInfoPath) && packageInfoFile.exists()) {
                TraceLog.verboseWithTag("LogFileZipRun", "写入packageInfo.json成功", new Object[0]);
            } else {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.PACKAGE_WRITE_FAILED);
                TraceLog.errorWithTag("LogFileZipRun", "" + packageInfoPath, new Object[0]);
                return;
            }

            TraceLog.verboseWithTag("LogFileZipRun", "开始压缩文件 " + zipPath, new Object[0]);
            String resourceToZip = logDir.getPath();
            ZipOutputStream tempZip = null;
            try {
                File zipTarget = new File(zipPath);
                // Any leftover archive at this path is deleted before a fresh stream is opened.
                if (zipTarget.exists()) {
                    TraceLog.info("UploadLogFile:压缩文件已存在，删除压缩文件");
                    zipTarget.delete();
                }
                tempZip = new ZipOutputStream(new FileOutputStream(zipPath));
                ZipUtils.writeToZip(new File(resourceToZip), null, tempZip);
            } finally {
                if (tempZip != null) {
                    tempZip.finish();
                    tempZip.close();
                }
            }
            zipToDelete = new File(zipPath);
            // The archive must be under 5 MB; isZipWithinLimit reports ZIP_TOO_LARGE or ZIP_FAILED
            // itself, and the return lets finally delete the zip and the package info file.
            if (isZipWithinLimit(zipToDelete)) {
                TraceLog.verboseWithTag("LogFileZipRun", "" + zipPath, new Object[0]);
                // logZipPath must be set before toJsonString so the queued record carries the
                // location of the zip.
                logInfo.logZipPath = zipPath;
                StatisticsService.getHttpPool();
                // Queues the serialized LogFileData under the sendQueueLogFile name, which is the
                // name SendQueueTask queries.
                StatisticsSender.sendWithFields(StatisticsService.getSysData().toString(), "sendQueueLogFile", logInfo.toJsonString(), "");
                // Once the directory is zipped, the package info file is no longer needed.
                FileUtils2.deleteRecursively(packageInfoFile);
                TraceLog.verboseWithTag("LogFileZipRun", "删除packageInfo.json,是否删除成功？" + (!packageInfoFile.exists()), new Object[0]);
            } else {
                TraceLog.errorWithTag("LogFileZipRun", "压缩包大小超过限制", new Object[0]);
                return;
            }
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS);
            int delaySeconds = 0;
            // delaySeconds is 0 for immediate uploads and 0 to 59 otherwise; postDelayed takes
            // milliseconds, so 42 becomes 42000.
            if (!logInfo.isSendImmediately) {// 非实时上传则随机延后发送请求
                delaySeconds = new Random().nextInt(60);
                TraceLog.verboseWithTag("LogFileZipRun", "非紧急日志，延迟 " + delaySeconds + "", new Object[0]);
            }
            StatisticsService.getHttpPool();
            // The handler only schedules; the upload itself runs on the HTTP pool instead of the
            // handler's thread.
            StatisticsService.getMainHandler().postDelayed(new SafeRunnable() {
                @Override
                public final void doWork() {
                    ThreadPoolHolder.getHttpPool().execute(new SendQueueTask("sendQueueLogFile", uploadListener));
                }
            }, delaySeconds * 1000);
            // 压缩包留给上传任务，不再清理
            zipToDelete = null;
            packageInfoFile = null;

        } catch (Exception e) {
            // Any exception, including one from zipping, reports ZIP_FAILED, and the finally block
            // then removes the files created so far.
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
            TraceLog.logThrowableWithTag("LogFileZipRun", e);
        } finally {
            // Runs on every exit path; both references are null after the upload is scheduled, so
            // the zip survives for the upload task.
            if (zipToDelete != null) {
                FileUtils2.deleteRecursively(zipToDelete);
                TraceLog.verboseWithTag("LogFileZipRun", "" + zipToDelete + ":" + (!zipToDelete.exists()), new Object[0]);
            }
            if (packageInfoFile != null) {
                FileUtils2.deleteRecursively(packageInfoFile);
                TraceLog.verboseWithTag("LogFileZipRun", "开始删除packageInfo.json: " + packageInfoFile + ":" + (!packageInfoFile.exists()), new Object[0]);
            }
        }

    }

    /**
     * 判断当前缓存目录可存储压缩文件
     *
     * @param cacheDir 根缓存目录
     * @return 是否可用
     */
    private static boolean isCacheWithinLimit(File cacheDir) {
        boolean isValid = false;
        try {
            // A missing cache folder, or a file in its place, counts as not usable.
            if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
                long cacheSize = FileUtils2.getDirectorySize(cacheDir);
                // Compares the total size of everything under the cache root with maxLogFileSize
                // from the HTTP pool.
                isValid = cacheSize <= StatisticsService.getHttpPool().maxLogFileSize;
                TraceLog.verboseWithTag("LogFileZipRun", "" + cacheSize + " 缓存区大小：" + StatisticsService.getHttpPool().maxLogFileSize + (isValid ? "" : ""), new Object[0]);
            }

        } catch (Exception e) {
            TraceLog.logThrowableWithTag("LogFileZipRun", e);
            isValid = false;
        }
        return isValid;
    }

    private void notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult result) {
        // SDK logs never reach the listener, and only the numeric code of the result is passed on.
        if (uploadListener == null || logInfo.isSDKLog) {
            return;
        }
        uploadListener.getUploadLogFileResult(result.getCode());
    }

    /**
     * 删除最老文件直到缓存大小可用或所有文件都被删除完毕不可用
     *
     * @param rootDir 根缓存目录
     * @return 缓存是否可用
     */
    private static boolean makeRoomInCache(File rootDir) {
        // Each pass deletes one file, the first after sorting by FileCreationDateComparator, and
        // then measures again; it returns false as soon as there is nothing to delete or a delete
        // fails, which also ends the loop.
        while (!isCacheWithinLimit(rootDir)) {
            // The list is rebuilt on every pass because the previous pass removed one file.
            List<File> logs = FileUtils2.listFilesRecursive(rootDir.getAbsolutePath(), new ArrayList<File>());
            if (logs.size() > 0) {
                Collections.sort(logs, new FileUtils2.FileCreationDateComparator());
            }
            boolean isDeleted = false;
            if (logs.size() <= 0) {
                isDeleted = false;
            } else {
                File target = logs.get(0);
                TraceLog.verbose("删除创建时间最早的文件：" + target.getAbsolutePath() + "" + target.lastModified(), new Object[0]);
                isDeleted = target.delete();
            }
            if (!isDeleted) {
                return false;
            }
        }
        TraceLog.verboseWithTag("LogFileZipRun", "缓存目录大小合格，开始压缩文件放入存储", new Object[0]);
        return true;
    }

    /**
     * 验证生成的zip文件是否合格
     *
     * @param zipFile zip文件
     * @return 合格或者不合格
     */
    private boolean isZipWithinLimit(File zipFile) {
        boolean isValid = false;
        try {
            if (zipFile.exists() && zipFile.isFile()) {
                // Must be strictly below 5 MB (5 * 1024 * 1024 = 5242880 bytes), so a zip of
                // exactly that size is rejected.
                isValid = zipFile.length() < MAX_ZIP_SIZE_BYTE;
                TraceLog.verboseWithTag("LogFileZipRun", "" + zipFile.length(), new Object[0]);
                if (!isValid) {
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_TOO_LARGE);
                }
            } else {
                // A missing zip, or a directory in its place, is reported as a zip failure.
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
            }
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("LogFileZipRun", e);
            isValid = false;
        }
        return isValid;
    }

    /**
     * 验证上传目录是否有效
     *
     * @param uploadDir 待上传的目录
     * @return 有效或无效
     */
    private boolean isLogDirValid(File uploadDir) {
        boolean isValid = false;
        try {
            if (uploadDir.exists() && uploadDir.isDirectory()) {
                // Measured with a 10 MB cap and 500; a positive size means the folder is usable,
                // zero means it is empty and a negative value is reported as too large.
                long logFolderSize = FileUtils2.getDirectorySizeLimited(uploadDir, MAX_LOG_SIZE_BYTE, 500);
                TraceLog.verboseWithTag("LogFileZipRun", "" + logFolderSize, new Object[0]);
                isValid = logFolderSize > 0;
                if (!isValid) {
                    if (logFolderSize == 0) {
                        notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.EMPTY_DIRECTORY);
                    } else {
                        notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.LOG_FILE_TOO_LARGE);
                    }
                }
            } else {
                // A missing path, or a file given in place of a folder, is reported as
                // FILE_NO_EXIST.
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.FILE_NO_EXIST);
            }
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("LogFileZipRun", e);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Name used for the package info file; it must be non-empty before the JSON is written.
     */
    private static final String packageInfoFileName = "packageInfo.json";
    /**
     * Cache subdirectory that holds the zips and whose total size makeRoomInCache keeps under the
     * limit.
     */
    private static final String logFileDir = "cloudyTrace_files";
    /**
     * 10 MB = 10485760 bytes, the cap passed when measuring the log folder.
     */
    private static final long MAX_LOG_SIZE_BYTE = 1024 * 1024 * 10;
    /**
     * 5 MB = 5242880 bytes; each zip must be smaller than this.
     */
    private static final long MAX_ZIP_SIZE_BYTE = 1024 * 1024 * 5;
}
