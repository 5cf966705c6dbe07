/*
 * Builds Intents for the download service class. Each Intent carries a DownloadInfo under the
 * DOWNLOAD_DATA key plus an int "download_operation" code: 100 for start, 101 for pause, 102 for
 * continue, 103 for pause-or-continue and 104 for cancel. Each intent* method only returns its
 * Intent, while its plain counterpart passes that Intent to Context.startService. Starting goes
 * through startDownload, which turns an app or generic bean into a fresh DownloadInfo, marks it
 * warm-up, may broadcast that state and then starts the service. The singleton instance only holds
 * a database helper that callers set and read, and none of the static methods use it.
 */
package com.mivaro.mobile.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.download.bean.AppDownloadInfo;
import com.mivaro.mobile.download.bean.BaseDownloadInfo;
import com.mivaro.mobile.download.bean.ComDownloadInfo;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.core.SuningDownloadService;
import com.mivaro.mobile.download.utils.BroadcastUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class DownloadManager {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static DownloadManager mDownloadManager;
    public static String DOWNLOAD_DATA = "downloadData";
    /**
     * Stays null until setSuningDBHelper is called, and the getter returns whatever was last set.
     */
    private SuningDBHelper mDbHelper;

    public static DownloadManager getInstance() {
        if (mDownloadManager == null) {
            mDownloadManager = new DownloadManager();
        }
        return mDownloadManager;
    }

    public void setSuningDBHelper(SuningDBHelper helper) {
        mDbHelper = helper;
    }

    public SuningDBHelper getSuningDBHelper() {
        return mDbHelper;
    }

    /**
     * Passes isAPKFile as false, so the record is flagged as a generic file even though the same
     * mapping code runs.
     */
    public static void startDownloadComFile(Context context, ComDownloadInfo comDownloadInfo, String noticeAction) {
        startDownload(context, comDownloadInfo, noticeAction, false);
    }

    /**
     * Passes isAPKFile as true, and because the bean is an AppDownloadInfo the app name and
     * package name are copied onto the record as well.
     */
    public static void startDownloadApk(Context context, AppDownloadInfo appDownloadInfo, String noticeAction) {
        startDownload(context, appDownloadInfo, noticeAction, true);
    }

    public static void pauseDownload(Context context, DownloadInfo downloadInfo) {
        Intent intent = intentPauseDownload(context, downloadInfo);
        // Any exception from startService is caught and dropped, so the caller gets no sign that
        // the request was not delivered.
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    public static Intent intentPauseDownload(Context context, DownloadInfo downloadInfo) {
        Intent intent = new Intent(context, SuningDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DOWNLOAD_DATA, downloadInfo);
        // Code 101 marks this Intent as a pause request; this code is the only thing that tells
        // the five Intent kinds built here apart.
        bundle.putInt("download_operation", 101);
        intent.putExtras(bundle);
        return intent;
    }

    public static void cancelDownload(Context context, DownloadInfo downloadInfo) {
        Intent intent = intentCancelDownload(context, downloadInfo);
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    public static Intent intentCancelDownload(Context context, DownloadInfo downloadInfo) {
        Intent intent = new Intent(context, SuningDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DOWNLOAD_DATA, downloadInfo);
        bundle.putInt("download_operation", 104);
        intent.putExtras(bundle);
        return intent;
    }

    public static void pauseOrContinueDownload(Context context, DownloadInfo downloadInfo) {
        Intent intent = intentPauseOrContinueDownload(context, downloadInfo);
        // Unlike pause and cancel there is no try/catch here, so an exception from startService
        // reaches the caller.
        context.startService(intent);
    }

    public static Intent intentPauseOrContinueDownload(Context context, DownloadInfo downloadInfo) {
        Intent intent = new Intent(context, SuningDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DOWNLOAD_DATA, downloadInfo);
        bundle.putInt("download_operation", 103);
        intent.putExtras(bundle);
        return intent;
    }

    public static void continueDownload(Context context, DownloadInfo downloadInfo) {
        Intent intent = intentContinueDownload(context, downloadInfo);
        // As with pause-or-continue, an exception from startService propagates to the caller.
        context.startService(intent);
    }

    public static Intent intentContinueDownload(Context context, DownloadInfo downloadInfo) {
        Intent intent = new Intent(context, SuningDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DOWNLOAD_DATA, downloadInfo);
        bundle.putInt("download_operation", 102);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * @param noticeAction 下载状态广播的action，为空时不下载
     * @param isAPKFile    是否为apk文件
     */
    private static void startDownload(Context context, BaseDownloadInfo baseDownloadInfo,
                                      String noticeAction, boolean isAPKFile) {
        // Returns silently when the bean or context is null or the action is empty, so no record,
        // broadcast or service start happens.
        if (baseDownloadInfo == null || context == null || TextUtils.isEmpty(noticeAction))
            return;
        String downloadURL = null;
        String appName = null;
        String fileName = null;
        String packageName = null;
        String version = null;
        // A new record is built on each call, and nothing from an earlier download with the same
        // private file id is reused here.
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setNoticeAction(noticeAction);
        downloadInfo.setAPKFile(isAPKFile);
        // Only AppDownloadInfo supplies an app name and package name. For a ComDownloadInfo they
        // stay null, and for any other subclass the URL stays null, so the call ends at the URL
        // check.
        if (baseDownloadInfo instanceof AppDownloadInfo) {
            AppDownloadInfo appDownloadInfo = (AppDownloadInfo) baseDownloadInfo;
            downloadURL = appDownloadInfo.getDownloadURL();
            appName = appDownloadInfo.getAppName();
            downloadInfo.setAppname(appName);
            packageName = appDownloadInfo.getPackName();
            downloadInfo.setPackageName(packageName);

            fileName = appDownloadInfo.getFileName();
            version = appDownloadInfo.getVersion();

        } else if (baseDownloadInfo instanceof ComDownloadInfo) {
            ComDownloadInfo comDownloadInfo = (ComDownloadInfo) baseDownloadInfo;
            downloadURL = comDownloadInfo.getDownloadURL();
            fileName = comDownloadInfo.getFileName();
            version = comDownloadInfo.getVersion();
        }
        // Example: an AppDownloadInfo whose getDownloadURL returns "" passes the first guard but
        // stops here, before any broadcast or service start.
        if (TextUtils.isEmpty(downloadURL)) {
            return;
        }
        // These settings come from BaseDownloadInfo and are copied the same way for both bean
        // types.
        int privateId = baseDownloadInfo.getPrivateFileId();
        String downloadFileDir = baseDownloadInfo.getDownloadFileDir();
        boolean isNoticeDownloading = baseDownloadInfo.isNoticeDownloading();
        String mobileDownloadType = baseDownloadInfo.getMobileDownloadType();
        downloadInfo.setMobileDownloadType(mobileDownloadType);
        downloadInfo.setFiledir(downloadFileDir);
        downloadInfo.setNonWifiDownload(baseDownloadInfo.isNonWifiDownload());
        downloadInfo.setDownloadpath(downloadURL);
        downloadInfo.setPrivateFileId(privateId);
        downloadInfo.setFileName(fileName);
        downloadInfo.setVerison(version);
        downloadInfo.setNoticeDownloading(isNoticeDownloading);
        downloadInfo.setVcode(baseDownloadInfo.getVCode());
        downloadInfo.setMd5(baseDownloadInfo.getMd5());
        if (SuningLog.logEnabled) {
            SuningLog.i("Mira", "---startDownloadApk--action_start_download");
        }
        // The status is set to warm-up (0) before the broadcast, so receivers of the notice action
        // see that state first.
        downloadInfo.setStatus(DownloadInfo.STATUS_WARM_UP);
        // The warm-up broadcast is sent only when the bean asked for download notices, but the
        // service is started either way.
        if (isNoticeDownloading) {
            BroadcastUtil.sendDownloadStatusBroadcast(context, downloadInfo);
        }

        Intent intent = new Intent(context, SuningDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DOWNLOAD_DATA, downloadInfo);
        // Code 100 marks the start request, which carries the fully populated record.
        bundle.putInt("download_operation", 100);
        intent.putExtras(bundle);
        try {
            context.startService(intent);
        } catch (Exception e) {

        }
    }
}
