/*
 * Process-wide singleton that appends tagged, timestamped lines to a log file on its own
 * background thread. init must run first: until it succeeds, invokeMethod and writeCacheAppLog do
 * nothing. invokeMethod picks a tag by action code and queues a write; each write runs in order on
 * the handler thread. When the file passes 1024 KB it is rotated into a single older file.
 * writeCacheAppLog copies the older file and then the current one to a stream.
 */
package com.mivaro.oneplayer.utils.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @desc：播放器日志管理类
 */

public class SdkLogManager {

    // log类型
    public static final int ACTION_HTTP_REQUEST = 1;
    /**
     * Action codes matched in invokeMethod's switch; an unknown code is ignored.
     */
    public static final int ACTION_LOGCAT = 2;
    public static final int ACTION_DOWNLOAD_ERROR = 3;
    public static final int ACTION_PLAYER = 4;
    public static final int ACTION_CRASH = 5;

    // 日志标签
    public static final String TAG_HTTP = "[HTTP_INFO]";
    public static final String TAG_PASSPORT = "[PASSPORT_INFO]";
    public static final String TAG_DOWNLOAD = "[DOWNLOAD_INFO]";
    public static final String TAG_PLAY = "[PLAY_INFO]";
    public static final String TAG_LOGCAT = "[LOGCAT_ERROR]";
    public static final String TAG_CRASH = "[LOGCAT_CRASH]";
    public static final String TAG_BASE = "[BASE_INFO]";
    public static final String TAG_START = "[START_INFO]";

    // 日志文件
    private File cacheLog;
    /**
     * Holds the previous contents after a rotation; only one older file is kept.
     */
    private File cacheLogSaved;
    private Context context;
    private SimpleDateFormat format;

    /**
     * Every file write is posted here, so writes from any thread run one at a time in posting
     * order.
     */
    private Handler logHandler;
    private HandlerThread handlerThread;
    /**
     * Set only after the files and thread are ready; it gates all logging.
     */
    private boolean inited;

    /**
     * Stops the log thread; messages still queued are dropped, and later posts to its handler are
     * not run.
     */
    public void quite() {
        if (handlerThread != null)
            handlerThread.quit();
    }

    /**
     * 日志初始化
     * @param context 上下文
     * @param logDir log文件路径
     */
    public void init(Context context, String logDir) {
        if (TextUtils.isEmpty(logDir)) {
            // An empty directory falls back to the app cache directory.
            logDir = context.getCacheDir().getAbsolutePath();
        }

        try {
            format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
            this.context = context;
            this.cacheLog = new File(logDir + "/oneplayer.log");
            this.cacheLogSaved = new File(logDir + "/oneplayer.tmp");
            handlerThread = new HandlerThread("oneplayer_log_thread");
            handlerThread.start();
            logHandler = new Handler(handlerThread.getLooper());
            // Creating the parent directories and an empty file up front lets the first length
            // check and append work. A failure here leaves inited false.
            if (!cacheLog.exists()) {
                if (!cacheLog.getParentFile().exists()) {
                    cacheLog.getParentFile().mkdirs();
                }
                cacheLog.createNewFile();
            }

            inited = true;
        } catch (Exception e) {
            inited = false;
            LogUtils.debug("init error " + e.getMessage());
        }
    }

    /**
     * 日志初始化单例模式
     */
    private SdkLogManager() {

    }

    private static SdkLogManager instance;

    public static SdkLogManager getInstance() {

        // Created lazily on the first call; the check is repeated inside the lock so a thread that
        // waited on it does not make a second instance.
        if (instance == null) {
            synchronized (SdkLogManager.class) {
                if (instance == null) {
                    instance = new SdkLogManager();
                }
            }
        }

        return instance;
    }

    /**
     * 调用方法
     * @param action 日志类型
     * @param msg 日志信息
     */
    public void invokeMethod(int action, String msg) {
        if (!inited)
            return;

        switch (action) {
            case ACTION_HTTP_REQUEST:
                invokeHttpRequest(msg);
                return;
            case ACTION_LOGCAT:
                invokeLogcat(msg);
                return;
            case ACTION_DOWNLOAD_ERROR:
                invokeDownload(msg);
                return;

            case ACTION_PLAYER:
                invokePlayer(msg);
                return;
            case ACTION_CRASH:
                invokeCrash(msg);
                return;

        }
    }

    /**
     * 播放错误日志记录
     * @param msg
     */
    private void invokeLogcat(String msg) {
        writeString(getTimeTag() + TAG_LOGCAT + msg);
    }

    /**
     * 播放信息日志记录
     * @param msg
     */
    private void invokePlayer(String msg) {
        writeString(getTimeTag() + TAG_PLAY + msg);
    }

    /**
     * 下载信息记录
     * @param msg
     */
    private void invokeDownload(String msg) {
        writeString(getTimeTag() + TAG_DOWNLOAD + msg);
    }

    /**
     * 崩溃日志记录
     * @param msg
     */
    private void invokeCrash(String msg) {
        writeString(getTimeTag() + TAG_CRASH + msg);
    }

    /**
     * 写日志
     * @param msg
     */
    private void writeString(final String msg) {
        logHandler.post(new Runnable() {
            @Override
            public void run() {
                // Callers always prepend the time tag, so an empty message only arrives through a
                // direct call.
                if (TextUtils.isEmpty(msg))
                    return;

                // The limit is 1024 * 1024 = 1048576 bytes. Once the file is larger, the old .tmp
                // is deleted, the log is renamed to .tmp and a new empty log is created. Size is
                // checked before writing, so the file can exceed the limit by one message.
                if (cacheLog.length() > MAX_KB * 1024) {// 超限
                    if (cacheLogSaved.exists())
                        cacheLogSaved.delete();
                    cacheLog.renameTo(cacheLogSaved);

                    // After a successful rename the log is gone and is recreated. If the rename
                    // fails, writes keep appending to the large file.
                    if (!cacheLog.exists()) {
                        try {
                            cacheLog.createNewFile();
                        } catch (IOException e) {
                            LogUtils.debug("cacheLog create error " + e.getMessage());
                        }
                    }
                }

                FileOutputStream fos = null;
                BufferedWriter bw = null;
                try {
                    fos = new FileOutputStream(cacheLog, true);
                    bw = new BufferedWriter(new OutputStreamWriter(fos));
                    // A newline comes before each message, so the file starts with a blank line
                    // and its last line has no trailing newline.
                    bw.newLine();
                    bw.write(msg);
                    bw.flush();
                } catch (Exception e) {
                    LogUtils.debug("write log error " + e.getMessage());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            LogUtils.debug("close fos error " + e.getMessage());
                        }
                    }
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                            LogUtils.debug("close bw error " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * http请求日志记录
     * @param msg
     */
    private void invokeHttpRequest(String msg) {
        writeString(getTimeTag() + TAG_HTTP + msg);
    }

    /**
     * 获取当前时间戳
     * @return
     */
    private synchronized String getTimeTag() {
        // Synchronized because the shared SimpleDateFormat is not thread-safe and callers may be
        // on any thread. The output is "[MM-dd HH:mm:ss] " plus a fixed suffix, and callers join
        // the tag and message straight after it with no space.
        return String.format("[%s] ", format.format(new Date(System.currentTimeMillis()))) + " 1.9.29";
    }

    public static String md5;

    /**
     * Compared in bytes after multiplying by 1024.
     */
    private static final int MAX_KB = 1024;    // 1M

    /**
     * 写内部日志文件
     * @param os
     */
    public void writeCacheAppLog(OutputStream os) {
        if (!inited)
            return;

        FileInputStream fis = null;
        try {
            // The older file goes first so the output reads in time order.
            for (File f : new File[]{cacheLogSaved, cacheLog}) {
                if (!f.exists())
                    continue;
                fis = new FileInputStream(f);
                byte[] body = new byte[256];

                int len;

                // The copy uses a 256-byte buffer; read returns -1 at end of file, which ends the
                // loop.
                while ((len = fis.read(body)) > 0)
                    os.write(body, 0, len);

                os.flush();
                // Closes each file once it is copied; the finally block closes one left open by an
                // error, and closing it twice does nothing more.
                closeStream(fis);
            }
        } catch (Exception e) {
            // An error stops the copy, leaving whatever was already written in os. The stream is
            // never closed here; it stays with the caller.
            LogUtils.debug("writeCacheAppLog error " + e.getMessage());
        } finally {
            closeStream(fis);
        }
    }

    /**
     * Null is ignored and close errors are only logged.
     */
    private void closeStream(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Exception e) {
            LogUtils.debug("closeStream error " + e.getMessage());
        }
    }

}
