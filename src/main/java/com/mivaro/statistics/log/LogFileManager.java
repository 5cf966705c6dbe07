/*
 * Buffers log lines in memory and writes them, on the single-thread pool, to rolling .log files
 * under the external cache's ct_log directory. Each finished file is zipped with a
 * packageInfo.json snapshot into ct_log_zips, and the zip is uploaded when upload is enabled.
 * Static state is shared: logBuffer is guarded by its own monitor, and zipFiles by a lock on the
 * ".zip" literal. Setup runs lazily on the first writeLog or setUploadMode. Zips are pruned
 * oldest-first while the directory holds at least 10485760 bytes or a zip predates the expiry
 * cutoff.
 */
package com.mivaro.statistics.log;

import android.content.Context;
import android.util.Log;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.executor.ThreadPoolHolder;
import com.mivaro.statistics.http.HttpUploader;
import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.FileUtils2;
import com.mivaro.statistics.utils.JsonUtils;
import com.mivaro.statistics.utils.StringUtils2;
import com.mivaro.statistics.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <code>{@link LogFileManager}</code>
 *
 * <p>Description: 日志文件管理</p>
 */
public final class LogFileManager {

    private static String zipDir;
    private static String logDir;
    private static String rootPath;
    /**
     * Zips from oldest to newest: files loaded from disk are sorted by name, and new zips are
     * appended. An empty list makes trimZipFiles reload it from disk.
     */
    private static List<File> zipFiles = new ArrayList<>();

    /**
     * null means setUploadMode has not yet decided, and isUploadEnabled treats it as disabled.
     */
    private static Boolean uploadEnabled = null;
    private static File currentFile;
    private static final StringBuffer logBuffer = new StringBuffer();
    /**
     * Running byte total of ct_log_zips; a value of 0 or less makes trimZipFiles measure the
     * directory again.
     */
    private static long zipSize = 0;
    /**
     * Server time in milliseconds; logs and zips older than this are deleted.
     */
    private static long expireTime = 0;
    /**
     * Starts true, so the first zip after start rewrites packageInfo.json with current system
     * data.
     */
    private static boolean packageInfoStale = true;
    /**
     * Set before setup runs, so a failed setup is never retried.
     */
    private static boolean initialized = false;

    private static synchronized void initLogPath(Context context) {
        if (context == null || initialized) {
            return;
        }
        initialized = true;
        try {
            // This is always 3, so expireTime is now minus 3 × 86400000 = 259200000 ms.
            int reservedDays = Math.min(3, 7);
            expireTime = StatsUtils.currentServerTimeMillis() - reservedDays * 86400000L;
            rootPath = FileUtils2.getExternalCacheDirectory(context,
                    null).getAbsolutePath();
            logDir = rootPath + File.separator + "ct_log";
            zipDir = rootPath + File.separator + "ct_log_zips";
            // Must run before cleanLogDir. trimZipFiles reloads from disk only when zipFiles is
            // empty, so the zips already on disk must be loaded before cleanLogDir appends new
            // ones.
            trimZipFiles();
            cleanLogDir();
        } catch (Throwable throwable) {
            TraceLog
                    .errorWithTag("mobileClientLog",
                            "initLogPath failed: " + Log.getStackTraceString(throwable));
        }
    }

    public static void writeLog(String text) {
        if (!initialized) {
            initLogPath(StatisticsService.getSinglePool());
        }

        synchronized (logBuffer) {
            logBuffer.append(formatLine(text));
            // The threshold counts characters. flushAsync clears the buffer while this lock is
            // held, so no line is lost or written twice.
            if (logBuffer.length() >= 204800) {
                flushAsync(logBuffer.toString(), false);
            }
        }
    }

    public static void flush() {
        synchronized (logBuffer) {
            if (logBuffer.length() > 0) {
                // The upload flag is read at flush time, so an enabled flush zips and uploads the
                // current file even below the size limit.
                flushAsync(logBuffer.toString(), isUploadEnabled());
            }
        }
    }

    private static void flushAsync(final String text, final boolean needUpload) {
        // The caller already copied the text with toString and still holds the logBuffer lock.
        LogFileManager.logBuffer.setLength(0);
        ThreadPoolHolder.getSinglePool().execute(new SafeRunnable() {

            @Override
            public final void doWork() {
                writeToFile(text, needUpload);
            }

            // If the pool rejects the task, the same write runs from onReject, so the text is not
            // dropped.
            @Override
            public final void onReject() {
                writeToFile(text, needUpload);
            }
        });
    }

    private static void writeToFile(String text, boolean needUpload) {
        try {
            File logFile = null;
            File dir = new File(logDir);
            if (!dir.exists() && !dir.mkdirs()) {
                TraceLog.errorWithTag("mobileClientLog", "无法创建日志文件路径");
            } else {
                // The current file is reused while it exists, is writable and holds under 1048576
                // bytes. Otherwise a new file named "<server millis>.log" is started, and
                // zipLogFile later parses that name back into a time.
                if (currentFile != null && currentFile.exists() && currentFile.canWrite()
                        && currentFile.length() < 1048576L) {
                    logFile = currentFile;
                } else {
                    long time = StatsUtils.currentServerTimeMillis();
                    logFile = new File(logDir, time + ".log");
                    currentFile = logFile;
                }
            }
            // logFile is null only when the directory could not be created, and the text is then
            // dropped.
            if (logFile == null) {
                return;
            }
            FileUtils2.writeTextToFile(text, logFile, true);
            // A file that reached the limit is zipped and deleted, so the next write opens a new
            // one. needUpload forces a smaller file out as well, and uploadZip ignores a null zip.
            if (logFile.length() >= 1048576L || needUpload) {
                File zipFile = zipLogFile(logFile);
                uploadZip(zipFile);
            }
        } catch (Throwable throwable) {
            TraceLog.errorWithTag("mobileClientLog",
                    "write to File failure: " + Log.getStackTraceString(throwable));
        }
    }

    private static String formatLine(String line) {
        try {
            // Keeps each entry on one "time\ttext\n" line. A 5000-character line becomes 4000
            // characters plus "...". A null line throws inside the try, so "" is returned and
            // nothing is appended.
            if (line.length() > 4000) {
                line = line.substring(0, 4000) + "...";
                TraceLog.warnWithTag("mobileClientLog",
                        "字符过长截断(单条字符长度上限: 4000)");
            }
            if (line.contains("\n")) {
                line = line.replace("\n", " | ");
                TraceLog.warnWithTag("mobileClientLog",
                        "字符串存在换行符以' | '替换整合在一行中进行上传");
            }
            return String.format("%s\t%s\n", StatsUtils.currentDateTimeText(), line);
        } catch (Throwable throwable) {
            TraceLog.logThrowableWithTag("mobileClientLog", throwable);
            return "";
        }
    }

    private static void cleanLogDir() {
        if (StringUtils2.isEmpty(logDir)) {
            return;
        }
        File root = new File(logDir);
        if (!(root.exists() && !root.isFile())) {
            return;
        }
        File[] files = root.listFiles();
        if (files == null) {
            TraceLog.error("文件路径异常");
            return;
        }
        // .log files are zipped, or deleted if expired. .json files reach zipLogFile but return
        // null there because they don't end in ".log", so they stay. Any other entry is deleted.
        for (File file : files) {
            if (file.getName().endsWith(".log") || file.getName()
                    .endsWith(".json")) {
                zipLogFile(file);
            } else {
                FileUtils2.deleteRecursively(file);
            }
        }
    }

    private static File zipLogFile(File file) {
        try {
            if (file == null || !file.exists() || !file.getName().endsWith(".log")) {
                return null;
            }
            String dateName = file.getName().replace(".log", "");
            long fileDate = StringUtils2.toLong(dateName);
            // The name's millisecond value is compared with expireTime, and an expired log is
            // deleted without zipping.
            if (fileDate < expireTime) {
                TraceLog.verboseWithTag("mobileClientLog", "日志文件不符合要求，进行删除");
                FileUtils2.deleteRecursively(file);
                return null;
            }
        } catch (Throwable ignored) {
            return null;
        }

        try {
            File packJson = new File(rootPath + "/packageInfo.json");
            // Rewritten when missing or on the first zip in this process; every zip then packs the
            // same file.
            if (!packJson.exists() || packageInfoStale) {
                packageInfoStale = false;
                FileUtils2.writeTextToFile(
                        JsonUtils.toJson(StatisticsService.getSysData().toMap()),
                        packJson, false);
            }

            Vector<File> files = new Vector<>();
            files.add(packJson);
            files.add(file);
            File zip = FileUtils2
                    .createFileInDirectory(zipDir, StatisticsService.getHttpPool().generateZipName());
            ZipUtils.zipFiles(Collections.list(files.elements()), zip);
            TraceLog.verboseWithTag("zipFile", "zipFile name:" + zip.getAbsolutePath());
            // The source log is deleted only once a non-empty zip exists; otherwise it is kept and
            // null is returned.
            if (null != zip && 0 != zip.length()) {
                FileUtils2.deleteRecursively(file);
            } else {
                return null;
            }
            if (null != zip && zip.exists() && zip.isFile()) {
                // The size is counted before trimming, so the new zip counts toward the cap.
                // Because pruning starts at the oldest entry, older zips go first.
                zipSize += zip.length();
                synchronized (".zip") {
                    zipFiles.add(zip);
                }
                trimZipFiles();
            }
            return zip;
        } catch (Throwable throwable) {
            TraceLog
                    .errorWithTag("mobileClientLog",
                            "文件压缩失败: " + Log.getStackTraceString(throwable));
        }
        return null;
    }

    private static void trimZipFiles() {
        if (StringUtils2.isEmpty(zipDir)) {
            return;
        }
        if (zipSize <= 0) {
            zipSize = FileUtils2.getDirectorySize(new File(zipDir));
        }
        synchronized (".zip") {
            if (zipFiles.size() <= 0) {
                List<File> list = FileUtils2.listFilesRecursive(zipDir, new ArrayList<File>());
                if (list.size() > 0) {
                    Collections.sort(list, new FileNameComparator());
                }
                zipFiles = list;
            }
            Iterator<File> iterator = zipFiles.iterator();
            while (iterator.hasNext()) {
                File file = iterator.next();
                // Stops at the first zip that is both under the cap and not expired, since the
                // list runs oldest-first. Example: three 4194304-byte zips total 12582912, so the
                // first is removed, leaving 8388608, and the loop stops at the second.
                if (zipSize >= 10485760L || isBeforeCutoff(file)) {
                    // Passing false leaves list removal to iterator.remove, because removing
                    // through zipFiles during the loop would throw
                    // ConcurrentModificationException.
                    removeFile(file, false);
                    iterator.remove();
                } else {
                    break;
                }
            }
        }
    }

    private static void uploadZip(final File file) {
        if (null == file || !file.exists()) {
            return;
        }

        if (isUploadEnabled()) {
            ThreadPoolHolder.getHttpPool().execute(new SafeRunnable() {
                @Override
                public final void doWork() {
                    // A file is deleted after a successful upload or when it isn't a .zip. A zip
                    // whose upload fails stays in zipFiles so a later setUploadMode can retry it.
                    boolean delete = true;
                    if (file.getName().endsWith(".zip")) {
                        StatisticsService.getHttpPool().getUploadUrl();
                        if (!HttpUploader.uploadFile(file)) {
                            delete = false;
                        }
                    }
                    if (delete) {
                        removeFile(file, true);
                    }
                }
            });
        }
    }

    private static boolean isBeforeCutoff(File file) {
        try {
            long cutoffUnit1 = Long.parseLong(StatsUtils.formatTime("yyyyMMddHHmmssSSS", expireTime));
            // The name's prefix before the first "_" is compared as a 17-digit number with
            // expireTime in the same format. A name without "_" throws, which is caught, so only
            // the size cap can remove that file.
            if (Long.parseLong(file.getName().substring(0, file.getName().indexOf("_"))) - cutoffUnit1 < 0) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }

        return false;
    }

    private static boolean isUploadEnabled() {
        return uploadEnabled != null && uploadEnabled;
    }

    public static void setUploadMode(int mode) {
        // -1 and 2 always override. Other modes only set the first value: 1 enables and anything
        // else disables. Example: setUploadMode(1) then setUploadMode(0) leaves upload enabled.
        if (mode == -1) {
            uploadEnabled = false;
        } else if (mode == 2) {
            uploadEnabled = true;
        } else if (uploadEnabled == null) {
            uploadEnabled = mode == 1;
        }

        if (!initialized) {
            initLogPath(StatisticsService.getSinglePool());
        }

        if (!isUploadEnabled() || zipFiles.isEmpty()) {
            return;
        }
        synchronized (".zip") {
            // Iterates over a copy of zipFiles, since upload tasks remove files from the list.
            for (File file : new ArrayList<>(zipFiles)) {
                uploadZip(file);
            }
        }
    }

    private static void removeFile(File file, boolean inRemoveZipFiles) {
        if (null == file || !file.exists() || !file.isFile()) {
            return;
        }

        // The size is subtracted before deletion, while length() can still be read. Only existing
        // regular files are handled.
        zipSize -= file.length();
        if (inRemoveZipFiles) {
            synchronized (".zip") {
                zipFiles.remove(file);
            }
        }
        FileUtils2.deleteRecursively(file);
    }
}
