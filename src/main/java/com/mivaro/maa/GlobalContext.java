/*
 * Holds SDK-wide static state: the application context, the HTTP and HTTPS acceleration flags, the
 * key, the status callback and extra identifiers. setContext performs one-time setup when either
 * flag is on: it stores the context, prepares the upload helper's fields and requests remote
 * configuration. Resume refreshes configuration and starts the statistics and monitor timers;
 * Pause cancels their timers and tasks and flushes their data. setExtraInfo and MAAApi.setUserId
 * must run before the first setContext, because the upload user id is read from them only at that
 * moment.
 */
package com.mivaro.maa;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.maa.config.ConfigManager2;
import com.mivaro.maa.config.OssUploader;
import com.mivaro.maa.log.SumasLog;
import com.mivaro.maa.stat.MaaMonitorManager;
import com.mivaro.maa.stat.StatUploader;
import com.mivaro.maa.util.MaaDeviceIdHelper;
import com.mivaro.maa.util.MaaStringCipher;

import java.net.URL;

public class GlobalContext {
    public static boolean IsHttpFastest = false;
    public static boolean IsHttpsFastest = false;

    public static Context getContext() {
        return sContext;
    }

    private static Context sContext;

    // maakey
    public static String MAAKey;
    public static MAAApi.MaaStatusCallback statusCallback;

    /**
     * Each call overwrites both flags, and the key when a flag is on, but only the first call that
     * finds sContext null stores the context and does the setup. Later calls change the flags
     * without a new config request. Any exception, such as a null context at
     * getApplicationContext, is swallowed and can leave state partly set.
     */
    public static void setContext(Context context, boolean debug, boolean debugAdditionalLog, boolean isHttpFastest, boolean isHttpsFastest, String maaKey){
        try {
            Context ctx = context.getApplicationContext();
            IsHttpFastest = isHttpFastest;
            IsHttpsFastest = isHttpsFastest;
            if (IsHttpFastest || IsHttpsFastest) {
                // 赋值maakey
                MAAKey = maaKey;
                // Double-checked locking: the outer check skips the lock once a context is stored,
                // and the check under the class lock keeps two threads from both running setup.
                if (sContext == null) {
                    synchronized (GlobalContext.class) {
                        if (sContext == null && sContext != ctx) {
                            sContext = ctx;

                            // 获取配置
                            if (!TextUtils.isEmpty(maaKey)) {
                                final OssUploader uploader = OssUploader.getInstance();
                                uploader.context = sContext;
                                // Set before the fields are decoded, so even if decoding throws,
                                // excuteLogUpload will still call upload.
                                OssUploader.initialized = true;
                                try {
                                    uploader.bucket = MaaStringCipher.decode(uploader.bucket);
                                    uploader.accessKeyId = MaaStringCipher.decode(uploader.accessKeyId);
                                    uploader.secretKey = MaaStringCipher.decode(uploader.secretKey);
                                    // An id given through MAAApi.setUserId takes priority;
                                    // otherwise one is derived from the device token passed to
                                    // setExtraInfo.
                                    if (!TextUtils.isEmpty(ctUserId)) {
                                        uploader.userId = ctUserId;
                                    } else {
                                        MaaDeviceIdHelper.getInstance();
                                        uploader.userId = MaaDeviceIdHelper.deriveUserId(ctDeviceToken);
                                    }
                                } catch (Exception e) {
                                    // 上传参数准备失败时忽略
                                }

                                // Runs only for a non-empty key and still inside the lock, so the
                                // first configuration request happens once.
                                ConfigManager2.getInstance().requestConfig(
                                        IsHttpFastest, IsHttpsFastest, maaKey, sContext);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 初始化失败时忽略
        }
    }

    /**
     * Silently does nothing until setContext has stored a context and a non-empty key has been
     * set.
     */
    public static void updateMAAConfig() {
        if (getContext() != null) {
            if (!TextUtils.isEmpty(MAAKey)) {
                ConfigManager2.getInstance().requestConfig(
                        GlobalContext.IsHttpFastest, GlobalContext.IsHttpsFastest, MAAKey, getContext());
            }
        }
    }

    public static void Resume() {
        SumasLog.debug("maa", "onForeground");
        try {
            // With both flags off, Resume neither refreshes configuration nor starts timers; the
            // refresh is requested before the timers start.
            if (IsHttpFastest || IsHttpsFastest) {
                updateMAAConfig();
                StatUploader.getInstance().startTimer(-1);
                MaaMonitorManager.getInstance().startTimer(-1);
            }
        } catch (Exception e) {
            // 忽略
        }
    }

    public static void Pause() {
        SumasLog.debug("maa", "onBackground");
        try {
            // The statistics and monitor shutdowns each have their own try, so a failure in the
            // first does not stop the second.
            if (IsHttpFastest || IsHttpsFastest) {
                StatUploader statUploader = StatUploader.getInstance();
                try {
                    if (statUploader.running) {
                        SumasLog.debug("MAATimer", "stopStatTimer");
                        if (statUploader.timer != null) {
                            statUploader.timer.cancel();
                            statUploader.timer = null;
                        }
                        if (statUploader.uploadTask != null) {
                            statUploader.uploadTask.cancel();
                            statUploader.uploadTask = null;
                        }
                        // Pending statistics are uploaded before running is cleared; if this
                        // throws, running stays true and the next Pause retries the whole stop.
                        statUploader.uploadStats(getContext());
                        statUploader.running = false;
                    }
                } catch (Exception e) {
                    SumasLog.error("MAATimer", "StatTimerTask--stopTimer failure");
                }

                MaaMonitorManager monitorManager = MaaMonitorManager.getInstance();
                try {
                    if (monitorManager.timerRunning) {
                        SumasLog.debug("MonitorManager", "stopTimer");
                        // The receiver is unregistered first; if this throws, cancelling the timer
                        // and saving the data are skipped and timerRunning stays true.
                        getContext().unregisterReceiver(monitorManager.receiver);
                        if (monitorManager.monitorTimer != null) {
                            monitorManager.monitorTimer.cancel();
                            monitorManager.monitorTimer = null;
                        }
                        if (monitorManager.monitorTimerTask != null) {
                            monitorManager.monitorTimerTask.cancel();
                            monitorManager.monitorTimerTask = null;
                        }
                        monitorManager.saveMonitorData(getContext());
                        monitorManager.timerRunning = false;
                    }
                } catch (Exception e) {
                    SumasLog.error("MonitorManager", "StatTimerTask--stopTimer failure");
                }
            }
        } catch (Exception e) {
            // 忽略
        }
    }

    /**
     * The URL must be non-null; its full string and host are checked separately.
     */
    public static boolean isUseHttpsMaa(URL url) {
        return isUseHttpsMaa(url.toString(), url.getHost());
    }

    /**
     * True when the host or full URL is in the HTTPS whitelist, or whenever HTTPS filtering is
     * off; with isMAAFilterHttps false, every URL returns true whatever the list holds.
     */
    public static boolean isUseHttpsMaa(String urlString, String host) {
        return MAAGlobal.whiteListHttps.contains(host) || MAAGlobal.whiteListHttps.contains(urlString)
                || (!MAAGlobal.isMAAFilterHttps);
    }

    public static String ctsdkVersion = "";
    public static String ctDeviceToken = "";
    public static String ctUserId = "";

    /**
     * The values are only stored here; setContext reads the device token on first setup.
     */
    public static void setExtraInfo(String ctSdkVersion,String ctDeviceToken) {
        GlobalContext.ctsdkVersion = ctSdkVersion;
        GlobalContext.ctDeviceToken = ctDeviceToken;

    }

    /**
     * When both flags are off or the uploader was never initialized, the listener is never called.
     */
    public static void excuteLogUpload(final MAAApi.MaaUploadListener maaUploadListener) {
        if (IsHttpFastest || IsHttpsFastest) {
            if (OssUploader.initialized) {
                OssUploader.getInstance().upload(maaUploadListener);
            }
        }
    }
}
