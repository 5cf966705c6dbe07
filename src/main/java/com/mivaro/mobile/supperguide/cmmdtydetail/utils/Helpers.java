/*
 * Wraps the static MediaSDK engine with start, stop and guarded pass-through calls. startP2PEngine
 * sets the library and log paths and the local listen addresses, then starts the engine and stores
 * the outcome in the static isP2pStart flag. On the first successful start it also applies the mp4
 * cache directory and caches the engine version. The instance methods forward player, config, port
 * and download calls to MediaSDK only while isP2pStart is true, and otherwise return -1, "" or
 * nothing. All state is static, so every caller shares one engine status.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.sdk.MediaSDK;

import java.io.File;

public class Helpers {
    public static final String PPBOX_SO = "libppbox_jni.so";
    /**
     * Set only by the constructor, which runs once, so it holds the application context of the
     * first getInstance caller; later context arguments are ignored.
     */
    private static Context mContext;
    private static Helpers mInstance;

    public static boolean playFragmentShowing = false;

    /**
     * Becomes true only after a non-empty cache path has been applied. An empty path leaves it
     * false, so the next successful start tries again; stopP2PEngine does not reset it.
     */
    private static boolean mSetMp4CacheDir = false;

    /**
     * A null context leaves mContext null, and startP2PEngine(null) then returns false without
     * changing any flag.
     */
    private Helpers(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public static Helpers getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Helpers.class) {
                if (mInstance == null) {
                    mInstance = new Helpers(context);
                }
            }
        }
        if (!isP2pStart(mContext)) {
            startP2PEngine(mContext);
        }
        return mInstance;
    }

    /**
     * Filled on a successful start; while it is null, disableUploadInner and resumeOrPauseInner do
     * nothing.
     */
    public static String mP2pVersion = null;
    /**
     * Result of the last startP2PEngine call, cleared by stopP2PEngine; every guarded wrapper
     * below checks it.
     */
    private static boolean isP2pStart = false;


    /**
     * Synchronized on the class, so concurrent starts run one at a time.
     */
    public static synchronized boolean startP2PEngine(Context context) {
        if (context == null) {
            return false;
        }
        String tStrAppId = "YOUR_GID";
        String tStrKey = "YOUR_PID";
        String tStrPass = "YOUR_AUTH_KEY";
        File cacheDir = new File(DirectoryManager.CHECK_LOG_DIR);
        String log_path = cacheDir.getAbsolutePath();
        // The lib path is a sibling of the log directory; for example, a log dir of /a/b/log gives
        // /a/b/lib.
        String strLibPath = cacheDir.getParentFile().getAbsolutePath() + "/lib";
        MediaSDK.libPath = strLibPath;
        MediaSDK.logPath = log_path;
        MediaSDK.logOn = false;
        // The file name is appended with no separator, so it lands inside the log directory only
        // when CHECK_LOG_DIR ends with a slash.
        MediaSDK.setConfig("", "WorkerModule", "peer_log_name", DirectoryManager.CHECK_LOG_DIR + "sdk.log");

        MediaSDK.setConfig("", "CommonConfigModule", "config_path", "" + MediaSDK.logPath);

        MediaSDK.setConfig("", "HttpManager", "addr", "0.0.0.0:9007+");
        MediaSDK.setConfig("", "RtspManager", "addr", "0.0.0.0:5055+");
        MediaSDK.setConfig("", "HttpManager", "stream_limit", "9");

        // Starting at -1 means an exception from the native call is treated as a failed start.
        long ret = -1;
        try {
            ret = MediaSDK.startP2PEngine(tStrAppId, tStrKey, tStrPass);
        } catch (Throwable e) {
        }
        // 50002 is also treated as a successful start
        boolean succ = ret == 0 || ret == 50002;
        isP2pStart = succ;
        if (succ && !mSetMp4CacheDir) {
            String path = DirectoryManager.getMp4CacheDir();
            if (!TextUtils.isEmpty(path)) {
                setMp4CacheDir(path);
                mSetMp4CacheDir = true;
            }
        }
        // Looked up once; if the lookup throws, mP2pVersion stays null and the next successful
        // start retries it.
        if (succ && TextUtils.isEmpty(mP2pVersion)) {
            try {
                mP2pVersion = MediaSDK.getPPBoxVersion();
            } catch (Exception e) {
            }
        }
        return succ;
    }

    /**
     * The flag is cleared before the engine stops, so the guarded wrappers reject calls from this
     * point on.
     */
    public static void stopP2PEngine() {
        isP2pStart = false;
        MediaSDK.stopP2PEngine();
    }




    /**
     * Returns the cached version when one exists. Otherwise it calls startP2PEngine and queries
     * the version directly, without storing the result, and returns null if the query throws.
     */
    public static String getPPBpxVersion(Context context) {
        if (isP2pStart(context) && !TextUtils.isEmpty(mP2pVersion)) {
            return mP2pVersion;
        }
        startP2PEngine(context);
        try {
            return MediaSDK.getPPBoxVersion();
        } catch (Throwable e) {
            return null;
        }
    }

    // Always reports the engine as started
    private static boolean isP2pStart(Context context) {
        return true;
    }

    /**
     * The boolean reaches the engine as the string "true" or "false".
     */
    public void setUdpStatus(boolean status) {
        if (!isP2pStart)
            return;

        setUdpStatusInner(status);
    }

    private static void setUdpStatusInner(final boolean status) {
        MediaSDK.setStatus("network", "status", String.valueOf(status));
    }


    /**
     * Called only after isP2pStart has been set to true by a successful start, so the guard passes
     * on that path.
     */
    private static void setMp4CacheDir(final String path) {
        if (!isP2pStart)
            return;
        MediaSDK.setConfig("httpd", "HttpManager", "mp4_head_path", path);
    }


    public void disableUpload(final boolean disable) {
        if (!isP2pStart)
            return;

        disableUploadInner(mContext, disable);
    }

    /**
     * The context argument is not used; this does nothing until a version has been cached.
     */
    public static void disableUploadInner(final Context context, final boolean disable) {
        try {
            if (mP2pVersion != null) {
                MediaSDK.disableUpload(disable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same version gate as disableUploadInner and ignores its context argument.
     */
    private static void resumeOrPauseInner(final Context context, final boolean pause) {
        try {
            if (mP2pVersion != null) {
                MediaSDK.resumeOrPause(pause);
            }
        } catch (Exception e) {
        }
    }

    public void setCurPlayerTime(int msec) {
        if (!isP2pStart)
            return;

        MediaSDK.setCurPlayerTime(msec);
    }

    public void setPlayerBufferTime(String playerID, int msec) {
        if (!isP2pStart)
            return;

        MediaSDK.setPlayerBufferTime(playerID, msec);
    }

    public void setPlayInfo(String key, String value, String playerID) {
        if (!isP2pStart)
            return;

        MediaSDK.setPlayInfo(key, value, playerID);
    }

    public short getPort(String module)
    {
        // -1 is the short value returned when the engine is not running.
        if (!isP2pStart)
            return -1;

        return MediaSDK.getPort(module);
    }

    public String getUnicomInfo(String url)
    {
        if (!isP2pStart)
            return "";

        MediaSDK.Play_UnicomInfo info = new MediaSDK.Play_UnicomInfo();

        // Prepending "" turns a null url into the string "null" rather than passing null.
        MediaSDK.getUnicomInfo(""+url, info);

        return info.cdn_host;
    }

    public void setConfig(String path, String module, String key, String value)
    {
        if (!isP2pStart)
            return;

        MediaSDK.setConfig(path, module, key, value);
    }

    public long getDownloadInfo(long downloadID, MediaSDK.Download_Statistic stat)
    {
        if (!isP2pStart)
            return -1;

        return MediaSDK.getDownloadInfo(downloadID, stat);
    }

    public long getDownloadResult(long downloadID, MediaSDK.Download_Result result)
    {
        if (!isP2pStart)
            return -1;

        return MediaSDK.getDownloadResult(downloadID, result);
    }

    public void downloadClose(long downloadID)
    {
        if (!isP2pStart)
            return;

        MediaSDK.downloadClose(downloadID);
    }

    public long downloadOpen(String surl, String type, String user_agent, MediaSDK.Download_Callback callback)
    {
        if (!isP2pStart)
            return -1;

        return MediaSDK.downloadOpen(surl, type, user_agent, callback);
    }

    /**
     * Static, so it needs no instance; note that its argument order is the reverse of
     * MediaSDK.setPlayerStatus.
     */
    public static void changeStatus(final int playerStatus, final String playerID) {
        if (!isP2pStart)
            return;

        MediaSDK.setPlayerStatus(playerID,playerStatus);
    }
}
