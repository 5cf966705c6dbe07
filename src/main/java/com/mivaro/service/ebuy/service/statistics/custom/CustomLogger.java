/*
 * Collects custom log records and stores them as files in the app cache, then periodically moves
 * matching files to a separate upload folder and passes that folder to a pluggable uploader.
 * Records go through saveLog: they are first buffered in memory per "module_type" key, then
 * written as newline-separated JSON by SaveLogTask on the dispatcher thread, which takes tasks
 * from a shared priority queue. A main-looper Handler repeats every filter-defined interval: it
 * flushes the buffers, queues an UploadLogTask and schedules the next cycle. The filter set
 * through setLogFilter decides what is saved, which files are uploaded and how often. Static
 * helpers fill HTTP and launch logs with memory, network, time and cookie data.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Request;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.request.SuningRequest;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNBaseApplication;
import com.mivaro.service.ebuy.service.statistics.custom.callback.CustomLogCallback;
import com.mivaro.service.ebuy.service.statistics.custom.core.TaskDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

/**
 * 自定义数据采集
 */
public class CustomLogger implements Handler.Callback {

    /**
     * Tag for every SuningLog call in this class.
     */
    private static final String TAG = CustomLogger.class.getSimpleName();

    /**
     * 存储文件根目录
     */
    private static final String LOG_FILE_DIR_NAME = "CustomLogger";

    /**
     * Folder under the cache root where SaveLogTask appends log files, named by key.
     */
    private static final String LOG_LOCAL_DIR_NAME = "local";

    /**
     * Folder that UploadLogTask copies ready files into, and that is handed to the uploader.
     */
    private static final String LOG_UPLOAD_DIR_NAME = "upload";

    /**
     * Age limit of 24 h in milliseconds, checked against each local file's lastModified wall-clock
     * time; older files are deleted on each upload pass, uploaded or not.
     */
    private static final long LOCAL_LIFE_TIME = 24 * 60 * 60 * 1000L;

    /**
     * Each is set to null when its folder can't be created; the tasks check for null and skip
     * their work.
     */
    private File logLocalDir, logUploadDir;

    /**
     * 对于重复存储同一 key 的采集数据，中途触发一次刷新
     */
    private final Map<String, List<String>> mTempLogMap = new HashMap<>();

    /**
     * Drives saving (saveFilter), upload eligibility and the timer period; while it is null
     * nothing is saved or uploaded and no timer runs.
     */
    private CustomLog.Filter mLogFilter;
    private CustomUploader mLogUploader;


    /**
     * Public, so code outside this class can synchronize with the copy-and-upload pass in
     * UploadLogTask.
     */
    public static final Object UPLOAD_LOCK = new Object();
    /**
     * Volatile so the double-checked creation in get() publishes a fully built instance.
     */
    private static volatile CustomLogger customLogger;

    /**
     * Counter for the debug number that addTask prints; the first task gets 1.
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();

    /**
     * Shared with TaskDispatcher, which takes the tasks from it; since every task compares equal,
     * no kind of task is given priority over another.
     */
    private final PriorityBlockingQueue<Runnable> mWorkQueue = new PriorityBlockingQueue<>();

    /**
     * Returns null when the context has no cache dir, after logging the failure.
     */
    private static File getDiskCacheDir(Context context, String dirName) {
        File cacheDir = context.getCacheDir();
        if(cacheDir == null) {
            SuningLog.e(TAG, "get disk cache dir fail.");
            return null;
        }
        return new File(cacheDir, dirName);
    }

    /**
     * Lazily creates one shared instance; the context is read only while the constructor builds
     * the folders.
     */
    public static CustomLogger get(Context context) {
        if(customLogger == null) {
            synchronized (CustomLogger.class) {
                if(customLogger == null) {
                    customLogger = new CustomLogger(context);
                }
            }
        }
        return customLogger;
    }

    private TaskDispatcher mDispatcher;

    /**
     * Creates the local and upload folders under the cache root and builds the dispatcher on the
     * shared queue; it doesn't start the dispatcher, which happens in start() or on the first
     * addTask.
     */
    public CustomLogger(Context context) {
        File cacheDir = getDiskCacheDir(context, LOG_FILE_DIR_NAME);
        logLocalDir = new File(cacheDir, LOG_LOCAL_DIR_NAME);
        if(!logLocalDir.exists() && !logLocalDir.mkdirs()) {
            SuningLog.e(TAG, "create log local dir fail. " + logLocalDir.getAbsolutePath());
            logLocalDir = null;
        }
        logUploadDir = new File(cacheDir, LOG_UPLOAD_DIR_NAME);
        if(!logUploadDir.exists() && !logUploadDir.mkdirs()) {
            SuningLog.e(TAG, "create log upload dir fail. " + logUploadDir.getAbsolutePath());
            logUploadDir = null;
        }
        mDispatcher = new TaskDispatcher(mWorkQueue);
    }

    public void setLogUploader(CustomUploader logUploader) {
        mLogUploader = logUploader;
    }

    public CustomUploader getLogUploader() {
        return mLogUploader;
    }

    /**
     * A new filter can have a new uploadDuration, so the timer is rescheduled at once.
     */
    public void setLogFilter(CustomLog.Filter filter) {
        mLogFilter = filter;
        timingUpload();
    }

    public CustomLog.Filter getLogFilter() {
        return mLogFilter;
    }

    /**
     * Calls stop() first, so a repeat call cancels the old timer before it schedules a new one and
     * doesn't leave two timers running.
     */
    public void start() {
        stop();
        timingUpload();
        mDispatcher.start();
    }

    /**
     * Clears any pending message before scheduling, so at most one upload cycle is pending; a null
     * filter or a duration of zero or less leaves no timer, which ends the repeating cycle.
     */
    private void timingUpload() {
        mHandler.removeCallbacksAndMessages(null);
        long duration = mLogFilter == null ? -1 : mLogFilter.uploadDuration;
        if(duration > 0) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(), duration);
        }
    }

    /**
     * Cancels the upload timer and quits the dispatcher; addTask restarts both through start()
     * when the dispatcher is not alive.
     */
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        mDispatcher.quit();
    }

    /**
     * Bound to the main looper, so handleMessage and its flushTempLog run on the main thread; it
     * is created with the other field initializers, before the constructor body runs.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * Fires when the upload timer is due: buffered records are queued for writing before the
     * upload task is queued, and timingUpload sets up the next cycle.
     */
    @Override
    public boolean handleMessage(Message msg) {
        flushTempLog();
        addTask(new UploadLogTask());
        timingUpload();
        return true;
    }

    /**
     * Moves eligible local files into the upload folder under UPLOAD_LOCK, deletes expired local
     * files, and then calls the uploader; the lock is held until upload() returns.
     */
    private class UploadLogTask implements Runnable, Comparable<Runnable> {

        @Override
        public void run() {
            synchronized (UPLOAD_LOCK) {
                if(logLocalDir == null || !logLocalDir.exists()) {
                    return;
                }
                // Milliseconds since boot, used only as a suffix that tells apart copies made in
                // different passes.
                long curUploadMs = SystemClock.elapsedRealtime();
                File[] cacheList = logLocalDir.listFiles();
                if(cacheList == null || cacheList.length < 1) {
                    return;
                }
                // Upload requires a filter that is not over its max size, matches the member id
                // and app version, and an upload folder that exists; if not, the loop below only
                // deletes expired files.
                boolean needUpload = mLogFilter != null && !mLogFilter.isOverMaxSize()
                        && mLogFilter.isMemberIdHit() && mLogFilter.appVersionHit
                        && logUploadDir != null;
                long currentUploadSize = 0;
                if(needUpload) {
                    // Adds up the bytes already waiting in the upload folder, so the 5 MB cap
                    // covers leftovers from earlier passes.
                    File[] uploadList = logUploadDir.listFiles();
                    if(uploadList != null && uploadList.length > 0) {
                        for(File uf : uploadList) {
                            currentUploadSize += uf.length();
                        }
                    }
                }
                for(File cf : cacheList) {
                    if(needUpload && filterByFileName(cf.getName(), mLogFilter)) {
                        // Example: 4.5 MB already waiting plus a 0.8 MB file makes 5.3 MB, which
                        // is over the cap, so the file stays local and is retried next pass or
                        // expires after 24 h.
                        if(cf.length() + currentUploadSize > MAX_UPLOAD_SIZE) {
                            SuningLog.w(TAG, "upload dir over MAX size. ");
                        } else if(cf.length() > 0) {
                            // For a local file "home_1" the copy is named "home_1_<elapsed
                            // ms>.json".
                            File uf = new File(logUploadDir, cf.getName() + "_" + curUploadMs + LOG_FILE_SUFFIX);
                            try {
                                copyFile(cf, uf);
                                currentUploadSize += cf.length();
                                SuningLog.d(TAG, "copy " + cf.getAbsolutePath() + "\n to " + uf.getAbsolutePath());
                                // 拷贝成功立即删除
                            } catch (Exception e) {
                                // 拷贝失败立即删除
                                uf.delete();
                                SuningLog.e(TAG, e);
                            } finally {
                                // The local file is deleted whether the copy succeeds or fails, so
                                // a failed copy loses that data; empty matching files skip this
                                // branch and are left for expiry.
                                cf.delete();
                            }
                        }
                    }

                    // 删除过期文件
                    if(System.currentTimeMillis() - cf.lastModified() > LOCAL_LIFE_TIME) {
                        if(cf.delete()) {
                            SuningLog.w(TAG, "over time, delete : " + cf.getAbsolutePath());
                        }
                    }
                }
                // The uploader is called only when the upload folder holds files, including files
                // from earlier passes that were never uploaded.
                if(needUpload) {
                    String[] uploads = logUploadDir.list();
                    if(uploads == null || uploads.length < 1) {
                        return;
                    }
                    if(mLogUploader == null) {
                        return;
                    }
                    SuningLog.i(TAG, "upload " + logUploadDir.getAbsolutePath());
                    mLogUploader.upload(logUploadDir, mLogFilter);
                }
            }
        }

        /**
         * Always 0, so the queue doesn't order this task against save tasks.
         */
        @Override
        public int compareTo(Runnable another) {
            return 0;
        }
    }

    /**
     * Appends one block of text to a named file in the local folder and rotates the file once it
     * is larger than MAX_SINGLE_SIZE.
     */
    private class SaveLogTask implements Runnable, Comparable<Runnable> {

        private String mmFileName;
        private String mmContent;

        private SaveLogTask(String fileName, String content) {
            this.mmFileName = fileName;
            this.mmContent = content;
        }

        @Override
        public void run() {
            // The text is dropped when the local folder is unavailable or an argument is null.
            if(logLocalDir == null || mmFileName == null || mmContent == null) {
                return;
            }
            long curUploadMs = SystemClock.elapsedRealtime();
            File logFile = new File(logLocalDir, mmFileName);
            try {
                if(!logFile.exists() && !logFile.createNewFile()) {
                    return;
                }
                // The size is checked before appending, so one write can push a file past 1 MB;
                // the next write then moves it aside, e.g. "home_1" becomes "home_1_123456", which
                // still splits into module "home" and type "1" and so still matches
                // filterByFileName.
                if(logFile.length() > MAX_SINGLE_SIZE) {
                    File uploadFile = new File(logLocalDir, logFile.getName() + "_" + curUploadMs);
                    copyFile(logFile, uploadFile);
                    // If the old file can't be deleted or recreated, this write is skipped, even
                    // though the copy was already made.
                    if(!logFile.delete() || !logFile.createNewFile()) {
                        return;
                    }
                    SuningLog.w(TAG, "store " + logFile.getAbsolutePath() + "\n in " + uploadFile.getAbsolutePath());
                }
                // Opened in append mode; getBytes() uses the platform default charset.
                FileOutputStream fops = new FileOutputStream(logFile, true);
                try {
                    fops.write(mmContent.getBytes());
                    fops.flush();
                } finally {
                    fops.close();
                }
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }

        @Override
        public String toString() {
            return "Save "  + (mmContent == null ? "EMPTY" : mmContent)
                    + " in " + (mmFileName == null ? "none" : mmFileName);
        }

        @Override
        public int compareTo(Runnable another) {
            return 0;
        }
    }

    /**
     * Public, so each call anywhere uses up a number; addTask uses one per task.
     */
    public int getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }

    /**
     * Starts the dispatcher on demand, which also resets the upload timer, then queues the task
     * and returns the same object.
     */
    public Runnable addTask(Runnable runnable) {
        if (!mDispatcher.isAlive()) {
            start();
        }
        SuningLog.d(TAG, "execute number: " + getSequenceNumber());
        mWorkQueue.add(runnable);
        return runnable;
    }

    /**
     * Bypasses the filter and the buffer: the text is queued as written, and fileName is relative
     * to the local folder.
     */
    public void saveLog(String fileName, String content) {
        addTask(new SaveLogTask(fileName, content));
    }

    /**
     * Filtered records are buffered per "moduleId_logType" key; when a list grows past
     * TEMP_MAX_NUM, e.g. on the 21st record, all 21 JSON strings are joined with "\n" and queued
     * as one write, and the list is cleared.
     */
    public void saveLog(CustomLog log) {
        if(mLogFilter == null || !mLogFilter.saveFilter(log)) {
            return;
        }
        // Locked because flushTempLog reads and clears the same lists from the main thread.
        synchronized (mTempLogMap) {
            String tempKey = getCustomLogFileName(log.getModuleId(), log.getLogType());
            List<String> tempList = mTempLogMap.get(tempKey);
            if(tempList == null) {
                tempList = new ArrayList<>();
                mTempLogMap.put(tempKey, tempList);
            }
            tempList.add(log.getLogJSONString());
            if(tempList.size() > TEMP_MAX_NUM) {
                StringBuffer content = new StringBuffer();
                for(String json : tempList) {
                    content.append(json).append("\n");
                }
                tempList.clear();
                saveLog(tempKey, content.toString());
            }
        }
    }

    /**
     * Queues a write for every non-empty buffer, whatever its size; keys stay in the map with
     * empty lists.
     */
    public void flushTempLog() {
        synchronized (mTempLogMap) {
            Set<Map.Entry<String, List<String>>> entrySet = mTempLogMap.entrySet();
            for(Map.Entry<String, List<String>> entry : entrySet) {
                List<String> tempList = entry.getValue();
                if(tempList == null || tempList.isEmpty()) {
                    continue;
                }
                SuningLog.i(TAG, "flushTempLog : key -> " + entry.getKey() + ", size : " + tempList.size());
                StringBuffer content = new StringBuffer();
                for(String json : tempList) {
                    content.append(json).append("\n");
                }
                tempList.clear();
                saveLog(entry.getKey(), content.toString());
            }
        }
    }

    /**
     * Returns "" when the local folder is unavailable.
     */
    public String getLogFilePath(String fileName) {
        if(logLocalDir == null) {
            return "";
        }
        return new File(logLocalDir, fileName).getAbsolutePath();
    }

    private static final String LOG_FILE_NAME_SEPARATOR = "_";
    private static final String LOG_FILE_SUFFIX = ".json";

    /**
     * Builds the buffer key that is also the local file name: ("home", 3) gives "home_3", and a
     * null module id gives "_3".
     */
    public static final String getCustomLogFileName(String moduleId, int logType) {
        if(moduleId == null) {
            return LOG_FILE_NAME_SEPARATOR + logType;
        }
        return moduleId + LOG_FILE_NAME_SEPARATOR + logType;
    }

    /**
     * Returns true when the name's first "_" part is the filter's module id (or the filter has
     * none) and the second part, ANDed with filter.logType, equals exactly 1 or 2. Example:
     * "home_3" with logType 1 gives 3 & 1 = 1, a hit; with logType 3 it gives 3, not a hit. A
     * logType of 0, a non-numeric type or a name with no separator matches nothing.
     */
    public static final boolean filterByFileName(String fileName, CustomLog.Filter filter) {
        if(TextUtils.isEmpty(fileName) || filter == null) {
            return false;
        } else if(filter.logType == 0) {
            return false;
        }
        String[] names = fileName.split(LOG_FILE_NAME_SEPARATOR);
        if(names.length > 1) {
            String moduleId = names[0];
            String logType = names[1];

            boolean moduleHit = TextUtils.isEmpty(filter.moduleId) || filter.moduleId.equals(moduleId);
            boolean typeHit = false;
            try {
                int type = Integer.valueOf(logType);
                type &= filter.logType;
                if(type == 1
                        || type == 2) {
                    typeHit = true;
                } else {
                    typeHit = false;
                }
            } catch (NumberFormatException e) {
            }

            return moduleHit && typeHit;
        }
        return false;
    }

    /**
     * A key's buffer is written out once it holds more than this many records.
     */
    private static final int TEMP_MAX_NUM = 20;

    /**
     * A local file larger than this (1 MiB) is moved aside before the next append.
     */
    private static final long MAX_SINGLE_SIZE = 1 * 1024 * 1024L;
    /**
     * Total bytes (5 MiB) allowed in the upload folder, counting files left from earlier passes.
     */
    private static final long MAX_UPLOAD_SIZE = 5 * 1024 * 1024L;

    /**
     * Matches whitespace and the characters \ / : * ? " < > | so that module ids, which become
     * file names, can be rewritten with "&".
     */
    private static final Pattern FILE_NAME_PATTERN = Pattern.compile("[\\s\\\\/:\\*\\?\\\"<>\\|]");

    /**
     * Copies the whole file through channels into a new or truncated destination; the nested
     * finally closes the output channel even when closing the input throws.
     */
    private static void copyFile(File srcFile, File destFile) throws IOException {
        FileChannel inChannel = null, outChannel = null;
        try {
            inChannel = new FileInputStream(srcFile).getChannel();
            outChannel = new FileOutputStream(destFile).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            try {
                if(inChannel != null) {
                    inChannel.close();
                }
            } finally {
                if(outChannel != null) {
                    outChannel.close();
                }
            }
        }
    }

    // 内存信息
    private static long getAvailMem(Context context) {
        // Returns the available memory in bytes, or 0 when there is no context or the service is
        // not an ActivityManager.
        if(context == null) {
            return 0;
        }
        Object amObj = context.getSystemService(Context.ACTIVITY_SERVICE);
        if(amObj != null && amObj instanceof ActivityManager) {
            ActivityManager am = (ActivityManager) amObj;
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.availMem;
        }
        return 0;
    }

    /**
     * Returns "" for an empty, unparsable or cookie-less URL; otherwise joins each cookie
     * description with a trailing "|", e.g. two cookies give "a; path=/|b; path=/|".
     */
    private static String getCookies(String urlString) {
        if(TextUtils.isEmpty(urlString)) {
            return "";
        }
        try {
            // OkHttp parsing rejects non-HTTP URLs before the URI is built for the cookie lookup.
            HttpUrl url = HttpUrl.parse(urlString);
            if(url == null) {
                return "";
            }
            URI uri = new URI(url.toString());
            List<HttpCookie> cookies = SuningCaller.getInstance().getCookies(uri);
            if(cookies == null || cookies.isEmpty()) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for(HttpCookie cookie : cookies) {
                sb.append(getCookieString(cookie)).append("|");
            }
            return sb.toString();
        } catch (URISyntaxException e) {
            SuningLog.e(TAG, e);
            return "";
        }
    }

    /**
     * Writes the cookie name and attributes only, never its value; version-1 cookies give the name
     * alone.
     */
    private static String getCookieString(HttpCookie cookie) {
        if(cookie == null) {
            return "";
        } else if(cookie.getVersion() == 1) {
            return cookie.getName();
        } else {
            StringBuffer sb = new StringBuffer(cookie.getName());
            if(TextUtils.isEmpty(cookie.getPath())) {
                // Sets the cookie's own path to "/" when it is empty, so "; path=" is never
                // written without a value.
                cookie.setPath("/");
            }

            sb.append("; path=");
            sb.append(cookie.getPath());
            if(!TextUtils.isEmpty(cookie.getDomain())) {
                sb.append("; domain=");
                sb.append(cookie.getDomain());
            }
            if(cookie.getSecure()) {
                sb.append("; secure");
            }
            return sb.toString();
        }
    }

    /**
     * Builds an HTTP log from a finished net task, or returns null when the task or app is
     * missing; network type and signal strength are set only when a log callback is registered.
     */
    public static CustomHttpLog make(SuningNetTask request, SNBaseApplication app, String moduleId, String description) {
        if(request == null || app == null) {
            return null;
        }
        CustomHttpLog log = new CustomHttpLog();
        String targetModuleId = moduleId;
        // Example: the module id "a/b c" becomes "a&b&c" so it can be used as a file name.
        Matcher matcher = FILE_NAME_PATTERN.matcher(targetModuleId);
        if(matcher.find()) {
            targetModuleId = matcher.replaceAll("&");
            SuningLog.w(TAG, "change moduleId from [" + moduleId + "] to [" + targetModuleId + "]");
        }
        log.setModuleId(targetModuleId);
        log.setAvailableMemory(getAvailMem(app.getApplication()));
        CustomLogCallback callback = CustomLogManager.get(app.getApplication()).getCustomLogCallback();
        if(callback != null) {
            log.setNetworkType(callback.getMobileNetType());
            log.setSignalStrength(callback.getSignalStrength());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        log.setLogTime(sdf.format(new Date()));
        log.setDescription(description);
        Request originRequest = request.getOriginalRequest();
        // With no original request the URL is "", so getCookies then returns "".
        String url = originRequest == null ? "" : originRequest.getOriginUrl();
        log.setHttpUrl(url);
        log.setRequestTime(request.getRequestTimeMs());
        log.setResponseCode(request.getResponseCode());
        log.setResDataSize(request.getResponseSize());
        log.setJsonParseTime(request.getParseTimeMs());
        log.setCookie(getCookies(url));
        if(originRequest instanceof SuningRequest) {
            // A version value of 32 is recorded as "http_2.0"; any other value, and any request
            // that is not a SuningRequest, is recorded as "http_1.1".
            log.setProtocol(((SuningRequest) originRequest).getHttpVersion() == 32
                    ? "http_2.0"
                    : "http_1.1");
        } else {
            log.setProtocol("http_1.1");
        }
        return log;
    }

    /**
     * Sets the same shared fields as make() on a launch log the caller already has; nothing is set
     * when the log or app is null.
     */
    public static void fill(final CustomLaunchLog log, SNBaseApplication app, String moduleId, String description) {
        if(log == null || app == null) {
            return;
        }
        String targetModuleId = moduleId;
        Matcher matcher = FILE_NAME_PATTERN.matcher(targetModuleId);
        if(matcher.find()) {
            targetModuleId = matcher.replaceAll("&");
            SuningLog.w(TAG, "change moduleId from [" + moduleId + "] to [" + targetModuleId + "]");
        }
        log.setModuleId(targetModuleId);
        log.setAvailableMemory(getAvailMem(app.getApplication()));
        CustomLogCallback callback = CustomLogManager.get(app.getApplication()).getCustomLogCallback();
        if(callback != null) {
            log.setNetworkType(callback.getMobileNetType());
            log.setSignalStrength(callback.getSignalStrength());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        log.setLogTime(sdf.format(new Date()));
        log.setDescription(description);
    }

}
