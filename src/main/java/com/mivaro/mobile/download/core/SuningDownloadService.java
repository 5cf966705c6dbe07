/*
 * Runs an Android service that keeps one FileDownloader per download in a static map keyed by
 * private file id, and drives those downloaders from intent commands. onCreate rebuilds the map
 * from DownloadSql, drops older host records first, and requeues unfinished entries that were not
 * paused. onStartCommand reads an operation code and a DownloadInfo from the intent extras and
 * dispatches them through handleOperation to start, pause, resume, toggle, cancel or
 * network-change handling. download applies the network policy (Wi-Fi, explicit non-Wi-Fi consent,
 * or a matching mobile type) before calling downloadFile. The service stops itself once the map is
 * empty, either after a command or when the progress listener reports a finished download.
 */
package com.mivaro.mobile.download.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.download.DownloadManager;
import com.mivaro.mobile.download.utils.DownloadNetUtils;
import com.mivaro.mobile.download.utils.DownloadUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SuningDownloadService extends Service {
    /**
     * Operation codes carried under DOWNLOAD_OPERATION in the start intent; handleOperation
     * switches on them, and any other value is ignored, including the 0 that Bundle.getInt returns
     * when the key is missing.
     */
    public static final int OPERATION_START_DOWNLOAD = 100;
    public static final int OPERATION_PAUSE_DOWNLOAD = 101;
    public static final int OPERATION_CONTINUE_DOWNLOAD = 102;
    public static final int OPERATION_PAUSE_CONTINUE_DOWNLOAD = 103;
    public static final int OPERATION_CANCLE_DOWNLOAD = 104;
    public static final int OPERATION_NETWORK_CHANGE = 105;
    public static final String DOWNLOAD_OPERATION = "download_operation";
    /**
     * Static state shared across instances and exposed through getDownloaders and getmDownloadSql;
     * isNeedInitData treats either field being null as the signal for onCreate to rebuild both,
     * and onDestroy nulls them again.
     */
    private static Map<Integer, FileDownloader> mDownloaders;
    private static DownloadSql mDownloadSql;
    private static Context mContext;
    private static final int THREAD_NUM = 1;
    /**
     * Message.what value that mUIHandler answers by showing msg.obj as a toast; each
     * FileDownloader receives that handler when it is constructed.
     */
    public static final int HANDLER_WHAT_MSG_SHOW_TOAST = 11;
    /**
     * Hook checked by the PatchProxy guard that opens most methods; when the proxy reports
     * isSupported, the method returns early, or returns the proxy's result, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; clients work with it through start
        // intents and the static getters.
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // Stored statically so static helpers such as hasNetwork() and the toast handler can use
        // the service as their Context.
        mContext = this;
        // Rebuilds only when either static field is null, so a map that is still populated is kept
        // as is.
        if (isNeedInitData()) {
            mDownloaders = new HashMap<Integer, FileDownloader>();
            mDownloadSql = new DownloadSql(mContext);

            // Runs before getAllApp, so the host records deleted here are not restored below.
            clearHostDownloadElement();

            List<DownloadInfo> downloadInfoList = mDownloadSql.getAllApp();


            if (downloadInfoList != null) {
                for (DownloadInfo downloadData : downloadInfoList) {
                    // Status is read back from the database by id, not taken from the listed
                    // object.
                    int status = mDownloadSql.getStatus(downloadData.getPrivateFileId());

                    // Finished and cancelled records are not restored, so they never enter
                    // mDownloaders.
                    if (status == DownloadInfo.STATUS_FINISH || status == DownloadInfo.STATUS_CANCEL) {
                        continue;
                    }
                    FileDownloader fileDownloader = new FileDownloader(getApplicationContext(), downloadData, listener, mUIHandler);
                    // Paused entries are registered but left paused; any other status is reset to
                    // WAIT and handed to download(), which may start the download or only hold it
                    // depending on the network.
                    if (status != DownloadInfo.STATUS_PAUSE) {
                        downloadData.setStatus(DownloadInfo.STATUS_WAIT);
                        fileDownloader.updateStatus(DownloadInfo.STATUS_WAIT);
                        download(fileDownloader);
                    }
                    // download() may already have put this id while holding the download back on a
                    // non-Wi-Fi network; this put then overwrites the key with the same object.
                    mDownloaders.put(downloadData.getPrivateFileId(), fileDownloader);
                }
            }
        }
    }


    private void clearHostDownloadElement() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 将宿主的低vcode版本下载数据删除
        String hostPackageName = mContext.getPackageName();
        // The loop treats the last row of this vcode query as the one to keep: with three rows,
        // indexes 0 and 1 lose their file and their database row, and index 2 stays.
        List<DownloadInfo> hostDownloadInfos = mDownloadSql.queryByPackName(hostPackageName, "vcode", true);
        // With fewer than two host records there is no older entry to drop.
        if (hostDownloadInfos != null && hostDownloadInfos.size() >= 2) {
            int count = hostDownloadInfos.size();
            for (int i = 0; i < count - 1; i++) {
                DownloadInfo downloadInfo = hostDownloadInfos.get(i);
                String dirPath = downloadInfo.getFiledir();
                String fileName = downloadInfo.getFileName();
                // The file is deleted only when a file name is recorded, but the database row is
                // deleted either way.
                if (!TextUtils.isEmpty(fileName)) {
                    File file = new File(dirPath, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                mDownloadSql.delete(downloadInfo);
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, flags, startId}, this, changeQuickRedirect, false, 2943, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null intent skips dispatch but still reaches the empty-map check below.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            DownloadInfo currentDownloadData = null;
            if (bundle != null) {
                currentDownloadData = (DownloadInfo) bundle.get(DownloadManager.DOWNLOAD_DATA);
                // A missing operation key yields 0, which matches no case.
                int operation = bundle.getInt(DOWNLOAD_OPERATION);
                handleOperation(operation, currentDownloadData);
            }
        }
        // Stops the service when no downloader is registered after the command, for example after
        // cancelling the last one, or when a start request found its download already finished and
        // so never added it.
        if (mDownloaders.size() == 0) {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Nulling the static fields makes isNeedInitData return true, so the next onCreate reloads
        // from the database.
        mDownloadSql = null;
        mDownloaders.clear();
        mContext = null;
        mDownloaders = null;
    }

    private void handleOperation(int operation, DownloadInfo currentDownloadData) {
        if (PatchProxy.proxy(new Object[]{operation, currentDownloadData}, this, changeQuickRedirect, false, 2945, new Class[]{Integer.TYPE, DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        FileDownloader fileDownloader;
        switch (operation) {
            case OPERATION_START_DOWNLOAD:
                startDownload(currentDownloadData);
                break;
            case OPERATION_PAUSE_DOWNLOAD:
                // Pause, continue, toggle and cancel all look the downloader up by private file
                // id; an id that is not in the map is silently ignored.
                fileDownloader = mDownloaders.get(currentDownloadData
                        .getPrivateFileId());
                if (null != fileDownloader) {
                    fileDownloader.pause();
                }
                break;
            case OPERATION_CONTINUE_DOWNLOAD:
                fileDownloader = mDownloaders.get(currentDownloadData
                        .getPrivateFileId());
                if (null != fileDownloader) {
                    // Continue marks the data as allowed on non-Wi-Fi networks, so download() will
                    // not hold it back on mobile data.
                    fileDownloader.getmNewDownloadData().setNonWifiDownload(true);
                    download(fileDownloader);
                }
                break;
            case OPERATION_PAUSE_CONTINUE_DOWNLOAD:
                fileDownloader = mDownloaders.get(currentDownloadData
                        .getPrivateFileId());
                if (null != fileDownloader) {
                    int status = fileDownloader.getStatus();

                    // Toggle pauses any active or waiting state (downloading, connecting, wait, no
                    // network, connect retry); any other state, such as paused, goes through
                    // download(), which only reports a finished downloader as finished.
                    if (status == DownloadInfo.STATUS_DOWNLOADING || status == DownloadInfo.STATUS_CONNECTING ||
                            status == DownloadInfo.STATUS_WAIT || status == DownloadInfo.STATUS_NO_NETWORK
                            || status == DownloadInfo.STATUS_CONNECT_RETRY) {
                        fileDownloader.pause();
                    } else {
                        download(fileDownloader);
                    }
                }
                break;
            case OPERATION_CANCLE_DOWNLOAD:
                fileDownloader = mDownloaders.get(currentDownloadData
                        .getPrivateFileId());

                if (null != fileDownloader) {
                    // The downloader is cancelled first and then removed under the same map lock
                    // that the finish listener uses.
                    fileDownloader.cancle();

                    synchronized (mDownloaders) {
                        mDownloaders.remove(currentDownloadData.getPrivateFileId());
                    }
                }
                break;

            case OPERATION_NETWORK_CHANGE:
                handleNetChange();
                break;

            default:
                break;
        }
    }

    /**
     * 检查网络状态
     */
    private void handleNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a network available: collect the downloaders, sort them by creation time, pause
        // host APK downloads that began on a different network type, then resume the ones stalled
        // by no-network or warm-up.
        if (hasNetwork()) {
            // 有网，切换继续

            List<FileDownloader> downloaders = new ArrayList<FileDownloader>();
            if (mDownloaders != null) {
                // Copying into a list lets the downloaders be visited in creation order instead of
                // hash map order.
                for (int key : mDownloaders.keySet()) {
                    FileDownloader downloader = mDownloaders.get(key);
                    downloaders.add(downloader);
                }
            }
            sortList(downloaders);
            String hostPackageName = mContext.getPackageName();
            String netType = DownloadNetUtils.getCurrentNetworkType(mContext);

            for (FileDownloader downloader : downloaders) {
                if (SuningLog.logEnabled) {
                    SuningLog.i("SuningDownloadService", "---SuningDownloadService-handleNetChange-getDownloadpath::" + downloader.getmNewDownloadData().getDownloadpath());
                    SuningLog.i("SuningDownloadService", "---SuningDownloadService-handleNetChange-getStatus::" + downloader.getStatus());
                }

                DownloadInfo downloadInfo = downloader.getmNewDownloadData();
                String packageName = downloadInfo.getPackageName();
                // For host package downloads only: an APK whose recorded network type differs from
                // the current type, and that is neither paused nor finished, is paused and skipped
                // instead of resumed.
                if (!TextUtils.isEmpty(hostPackageName)
                        && hostPackageName.equals(packageName)) {

                    // 宿主进行对应进行 切换网络，停止下载操作
                    String downloadNetType = downloader.getDownloadNetType();
                    boolean isApkFile = downloadInfo.isAPKFile();
                    // An empty current type, or a file that is not an APK, skips the pause and
                    // falls through to the resume check.
                    if (!TextUtils.isEmpty(netType) && isApkFile
                            && !netType.equals(downloadNetType)
                            && downloader.getStatus() != DownloadInfo.STATUS_PAUSE
                            && downloader.getStatus() != DownloadInfo.STATUS_FINISH) {

                        downloader.pause();
                        continue;
                    }

                }

                // Only downloaders in NO_NETWORK or WARM_UP are resumed; the rest keep their
                // current state.
                if (downloader.getStatus() == DownloadInfo.STATUS_NO_NETWORK
                        || downloader.getStatus() == DownloadInfo.STATUS_WARM_UP) {
                    download(downloader);
                }
            }
        } else {
            // 网络不可用，切换网络状态

            if (mDownloaders == null) {
                return;
            }

            // Without a network, active or waiting downloaders are only marked NO_NETWORK and are
            // not paused, so the branch above can resume them once a network returns.
            Iterator iterator = mDownloaders.keySet().iterator();
            while (iterator.hasNext()) {
                int key = (int) iterator.next();
                FileDownloader fileDownloader = mDownloaders.get(key);
                // 修改状态 RecycerView要展示
                int status = fileDownloader.getStatus();
                if (status == DownloadInfo.STATUS_CONNECTING
                        || status == DownloadInfo.STATUS_DOWNLOADING
                        || status == DownloadInfo.STATUS_WAIT) {
                    fileDownloader.updateStatus(DownloadInfo.STATUS_NO_NETWORK);
                }
            }
        }
    }

    private void sortList(List<FileDownloader> downloaders) {
        if (PatchProxy.proxy(new Object[]{downloaders}, this, changeQuickRedirect, false, 2947, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Collections.sort(downloaders, new Comparator<FileDownloader>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(FileDownloader downloader1, FileDownloader downloader2) {

                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{downloader1, downloader2}, this, changeQuickRedirect, false, 2956, new Class[]{FileDownloader.class, FileDownloader.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (int) proxyResult.result;
                }

                // Sorts by ascending create time; the sign is taken explicitly so the long
                // difference is not truncated to int. For example, times 1000 and 900 give 1, so
                // the second downloader sorts first. Equal times fall back to ascending private
                // file id.
                long createDiff = downloader1.getCreateTime() - downloader2.getCreateTime();
                int sign = createDiff > 0 ? 1 : (createDiff < 0 ? -1 : 0);
                if (sign != 0) {
                    return sign;
                }

                sign = downloader1.getmNewDownloadData().getPrivateFileId() - downloader2.getmNewDownloadData().getPrivateFileId();
                if (sign != 0) {
                    return sign;
                }

                return 0;
            }
        });
    }

    private void download(FileDownloader fileDownloader) {

        if (PatchProxy.proxy(new Object[]{fileDownloader}, this, changeQuickRedirect, false, 2948, new Class[]{FileDownloader.class}, Void.TYPE).isSupported) {
            return;
        }
        // Downloaders that are downloading or finished are not restarted; finished ones are
        // reported through downloadFinish() in the else branch.
        if (null != fileDownloader && fileDownloader.getStatus() != DownloadInfo.STATUS_DOWNLOADING && fileDownloader.getStatus() != DownloadInfo.STATUS_FINISH) {

            //保存下载类型
            String netType = DownloadNetUtils.getCurrentNetworkType(mContext);
            fileDownloader.setDownloadNetType(netType);
            // Both strings are lower-cased; isMobileTypeDownload becomes true when the data's
            // mobile type text contains the current network type name.
            netType = TextUtils.isEmpty(netType) ? null : netType.toLowerCase();
            String mobileType = fileDownloader.getmNewDownloadData().getMobileDownloadType();
            boolean isMobileTypeDownload = false;
            if(!TextUtils.isEmpty(mobileType)){
                mobileType = mobileType.toLowerCase();
                if(!TextUtils.isEmpty(mobileType) && !TextUtils.isEmpty(netType)){
                    isMobileTypeDownload = mobileType.contains(netType);
                }
            }

            // When no network type can be detected, nothing starts and the downloader keeps its
            // current status.
            if (!TextUtils.isEmpty(netType)) {
                // Starts only on Wi-Fi, when the data allows non-Wi-Fi download, or when the
                // current type is covered by its mobile types; otherwise the downloader is held
                // idle.
                if (netType.equalsIgnoreCase("wifi") || fileDownloader.getmNewDownloadData().isNonWifiDownload() || isMobileTypeDownload) {
                    fileDownloader.downloadFile();
                } else {
                    DownloadInfo currentDownloadData = fileDownloader.getmNewDownloadData();
                    if (SuningLog.logEnabled) {
                        SuningLog.e("SuningDownloadService", "---SuningDownloadService-download-getDownloadpath::" + currentDownloadData.getDownloadpath());
                    }
                    if (null != currentDownloadData) {
                        // Registers the held-back downloader if its id is absent, so later
                        // continue and toggle commands can find it.
                        if (!mDownloaders.containsKey(currentDownloadData.getPrivateFileId())) {
                            mDownloaders.put(currentDownloadData.getPrivateFileId(), fileDownloader);
                        }
                    }
                }
            }
        } else if (null != fileDownloader && fileDownloader.getStatus() == DownloadInfo.STATUS_FINISH) {
            fileDownloader.downloadFinish();
        }
    }

    public static Map<Integer, FileDownloader> getDownloaders() {
        return mDownloaders;
    }

    public static DownloadSql getmDownloadSql() {
        return mDownloadSql;
    }

    /**
     * 判断是否有网络
     */
    public static boolean hasNetwork() {
        // Delegates with the statically stored service context; that context is null before
        // onCreate and after onDestroy, and the overload then reports no network.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2949, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return hasNetwork(mContext);
    }

    /**
     * 判断是否有网络（WiFi或移动网络）
     */
    public static boolean hasNetwork(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2950, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null at any step (context, manager or network info) leaves the state null, which
        // counts as not connected.
        ConnectivityManager connMgr = context != null
                ? (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo.State wifi = null;
        NetworkInfo wifiInfo = connMgr != null ? connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
        if (wifiInfo != null) {
            wifi = wifiInfo.getState();
        }

        NetworkInfo.State mobileNetwork = null;

        NetworkInfo mobileInfo = connMgr != null ? connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE) : null;
        if (mobileInfo != null) {
            mobileNetwork = mobileInfo.getState();
        }

        // Returns true if either Wi-Fi or mobile reports CONNECTED; no other transport is checked.
        if (wifi == NetworkInfo.State.CONNECTED
                || mobileNetwork == NetworkInfo.State.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when either static field is null; onCreate uses it to decide whether to
     * rebuild.
     */
    public static boolean isNeedInitData() {
        return mDownloadSql == null || mDownloaders == null;
    }

    private void pauseOldVersionData(DownloadInfo currentDownloadData) {
        if (PatchProxy.proxy(new Object[]{currentDownloadData}, this, changeQuickRedirect, false, 2951, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (currentDownloadData == null) {
            return;
        }
        String hostPackageName = mContext.getPackageName();
        // Pauses every registered host download whose vcode is lower than the requested one. For
        // example, a request at vcode 12 pauses host entries at 10 and 11 but not 12 or 13;
        // entries missing from the map are skipped.
        List<DownloadInfo> hostDownloadInfos = mDownloadSql.queryByPackName(hostPackageName, "vcode", true);
        if (hostDownloadInfos != null && hostDownloadInfos.size() > 0) {

            int count = hostDownloadInfos.size();

            for (int i = 0; i < count; i++) {
                DownloadInfo downloadInfo = hostDownloadInfos.get(i);
                if (null != downloadInfo) {
                    int downloadInfoVCode = downloadInfo.getVcode();

                    int currentVCode = currentDownloadData.getVcode();
                    if (downloadInfoVCode < currentVCode) {
                        FileDownloader downloader = mDownloaders.get(downloadInfo.getPrivateFileId());
                        if (downloader != null) {
                            downloader.pause();
                        }

                    }
                }

            }
        }
    }

    /**
     * Synchronized on the service instance. Host-package requests first pause older host versions;
     * an id already in the map is then reconciled with the new request instead of getting a second
     * downloader.
     */
    private synchronized void startDownload(DownloadInfo currentDownloadData) {
        if (PatchProxy.proxy(new Object[]{currentDownloadData}, this, changeQuickRedirect, false, 2952, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (currentDownloadData == null) {
            return;
        }

        String hostPackageName = mContext.getPackageName();
        if (hostPackageName.equals(currentDownloadData.getPackageName())) {

            pauseOldVersionData(currentDownloadData);
        }

        if (mDownloaders.containsKey(currentDownloadData.getPrivateFileId())) {
            handleDuplicateElement(currentDownloadData);
        } else {
            startDownloadNewOne(currentDownloadData);
        }
    }

    //下载列表已经有相同的元素,处理元素
    private void handleDuplicateElement(DownloadInfo currentDownloadData) {
        if (PatchProxy.proxy(new Object[]{currentDownloadData}, this, changeQuickRedirect, false, 2953, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both lookups return the same map entry: fileDownloader drives the operations, and
        // duplicateDownloadData is its current data.
        FileDownloader fileDownloader = mDownloaders.get(currentDownloadData.getPrivateFileId());
        FileDownloader duplicateDownloader = mDownloaders.get(currentDownloadData.getPrivateFileId());
        DownloadInfo duplicateDownloadData = duplicateDownloader.getmNewDownloadData();

        String duplicatePath = duplicateDownloadData.getDownloadpath();
        String currentPath = currentDownloadData.getDownloadpath();

        String fileName = duplicateDownloadData.getFileName();
        String fileDir = duplicateDownloadData.getFiledir();
        File file = null;
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileDir)) {
            file = new File(fileDir, fileName);
        }
        // The branches below are checked in order and only the first match acts: changed URL,
        // missing finished file, changed notice action, changed notice flag, and otherwise a plain
        // resume.
        int duplicateStatus = duplicateDownloadData.getStatus();
        // 1. 下载地址不一样则直接销毁，重新开始下载
        if (!TextUtils.isEmpty(duplicatePath) && !duplicatePath.equals(currentPath)) {
            // With a changed non-empty URL, the entry is removed, the old downloader is cancelled,
            // and the download restarts from scratch with the new data.
            synchronized (mDownloaders) {
                mDownloaders.remove(currentDownloadData.getPrivateFileId());
            }
            fileDownloader.cancle();
            startDownloadNewOne(currentDownloadData);
            // 2. 文件被删除且状态为下载完成
        } else if (null != file && !file.exists() && duplicateStatus == DownloadInfo.STATUS_FINISH) {
            // The download is finished but its file is gone from disk, so the stale entry is
            // dropped and the download starts again.
            synchronized (mDownloaders) {
                mDownloaders.remove(currentDownloadData.getPrivateFileId());
            }
            startDownloadNewOne(currentDownloadData);
        } else if (null != duplicateDownloadData &&
                !duplicateDownloadData.getNoticeAction().equals(currentDownloadData.getNoticeAction())) {
            // A different notice action is copied, together with the notice flag, onto the
            // existing data and the running thread, without restarting the download.
            duplicateDownloadData.setNoticeAction(currentDownloadData.getNoticeAction());
            duplicateDownloadData.setNoticeDownloading(currentDownloadData.isNoticeDownloading());
            DownloadThread downloadThread = fileDownloader.getDownloadThread();
            if (downloadThread != null) {
                downloadThread.setIsNoticeDownloading(currentDownloadData.isNoticeDownloading());
            }
        } else if (duplicateDownloadData != null && duplicateDownloadData.isNoticeDownloading() != currentDownloadData.isNoticeDownloading()) {

            // When the notice flag differs, both sides are forced to true, so notices stay on once
            // either request has them. Going from false to true also grants non-Wi-Fi download and
            // resumes; the opposite direction resumes only if the download is not paused.
            boolean lastDa = duplicateDownloadData.isNoticeDownloading();
            boolean currentDa = currentDownloadData.isNoticeDownloading();
            duplicateDownloadData.setNoticeDownloading(true);
            currentDownloadData.setNoticeDownloading(true);

            DownloadThread downloadThread = fileDownloader.getDownloadThread();
            if (downloadThread != null) {
                downloadThread.setIsNoticeDownloading(true);
            }
            if (!lastDa && currentDa) {
                // 从静默到非静默
                fileDownloader.getmNewDownloadData().setNonWifiDownload(true);
                download(fileDownloader);
            } else {
                // 从非静默到静默
                if (fileDownloader.getStatus() != DownloadInfo.STATUS_PAUSE) {
                    download(fileDownloader);
                }
            }
            // 3. 下载地址相同，则不作处理，只要获取对应的Downloader进行下载
        } else {
            // With the same URL and notice settings, the existing downloader is only resumed;
            // download() does nothing if it is already downloading.
            fileDownloader = mDownloaders.get(currentDownloadData.getPrivateFileId());
            download(fileDownloader);
        }
    }

    //下载元素为新的，开启下载
    private void startDownloadNewOne(DownloadInfo currentDownloadData) {
        if (PatchProxy.proxy(new Object[]{currentDownloadData}, this, changeQuickRedirect, false, 2954, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Directory choice: use the requested directory when mkSpecifiedDirs returns true; if that
        // call fails, fall back to the software path; if no directory was given, use the software
        // path for APKs and the common path otherwise.
        String fileDir1 = currentDownloadData.getFiledir();
        boolean isApkFile = currentDownloadData.isAPKFile();
        String fileDir1_state = null;
        boolean fileDir1_mkdir = false;

        boolean isDir1 = !TextUtils.isEmpty(fileDir1);
        if (isDir1) {
            fileDir1_mkdir = DownloadUtil.mkSpecifiedDirs(fileDir1);
            if (fileDir1_mkdir) {
                fileDir1_state = fileDir1;
            }
        }

        if (TextUtils.isEmpty(fileDir1_state)) {
            if (isDir1 && !fileDir1_mkdir) {
                fileDir1_state = DownloadUtil.getSoftwareFilePath(this);
            } else {
                if (isApkFile) {
                    fileDir1_state = DownloadUtil.getSoftwareFilePath(this);
                } else {
                    fileDir1_state = DownloadUtil.getCommonFilePath(this);
                }
            }
        }
        // The resolved directory is written back onto the request before the downloader is built
        // from it.
        currentDownloadData.setFiledir(fileDir1_state);

        FileDownloader fileDownloader = new FileDownloader(getApplicationContext(), currentDownloadData, listener, mUIHandler);
        // A downloader that already reports FINISH is neither registered nor started, and
        // onStartCommand then stops the service if the map is empty.
        if (fileDownloader.getStatus() != DownloadInfo.STATUS_FINISH) {
            // 通过downloadData中的下载ID来判断是否重复
            mDownloaders.put(currentDownloadData.getPrivateFileId(), fileDownloader);

            download(fileDownloader);
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the service, so
     * downloaders' toast messages are shown on that thread.
     */
    private Handler mUIHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2955, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg != null && msg.what == HANDLER_WHAT_MSG_SHOW_TOAST) {
                Object obj = msg.obj;
                // msg.obj is cast to String, and a null or empty message shows nothing.
                String msgStr = (String) obj;
                if (!TextUtils.isEmpty(msgStr)) {
                    SuningToaster.showMessage(mContext, msgStr);
                }
            }

        }
    };

    DownloadProgressListener listener = new DownloadProgressListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onDownloadFinished(FileDownloader fileDownloader) {
            if (PatchProxy.proxy(new Object[]{fileDownloader}, this, changeQuickRedirect, false, 2957, new Class[]{FileDownloader.class}, Void.TYPE).isSupported) {
                return;
            }
            // Once onDestroy has nulled the map, late finish callbacks are ignored.
            if (null == mDownloaders || fileDownloader == null) {
                return;
            }
            // Removal and the empty check hold the same map lock as cancel and duplicate handling;
            // stopping here ends the service once the last download completes.
            synchronized (mDownloaders) {
                DownloadInfo finishedData = fileDownloader.getmNewDownloadData();
                if (finishedData != null) {
                    mDownloaders.remove(finishedData.getPrivateFileId());
                }
                if (mDownloaders.size() == 0) {
                    stopSelf();
                }
            }
        }
    };
}
