/*
 * Loads ad lists and ad material files away from the caller's thread and reports each outcome to a
 * Handler as a Message. A list request runs a Runnable on a new Thread that fetches VastAdInfo
 * entries from stored offline XML or from AdService, swaps a null result for an empty list, and
 * posts what 0 with arg1 set to the requested index. downloadAdMaterial looks for a cached file
 * named from the media URL and type, downloads it through OPDownloadManager when absent, writes
 * isFileDownSuc and localPath onto the VastAdInfo, and posts what 2 or what 3. Stop flags are only
 * checked between steps, so a stopped runnable still finishes the fetch it is in.
 */
package com.mivaro.oneplayer.ad.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdPolicy;
import com.mivaro.oneplayer.ad.offline.XmlInfoManager;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.commonutils.download.OPDownloadManager;
import com.mivaro.oneplayer.commonutils.download.OnDownloadListener;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Keeps one reference per kind of list runnable; each new load overwrites the field, so only the
 * most recent runnable of each kind can be stopped through this object.
 */
public class CommonAdHttpHelper {
    private VastAdRequestThread adRequestThread;
    private OfflineAdRequestThread offlienAdRequestThread;
    /**
     * Every result, list or material, arrives on this handler, so its Looper's thread is where
     * callers react to them.
     */
    private Handler processHandler;
    private final Context mContext;
    private final AdParam adParam;

    public CommonAdHttpHelper(Context context, AdParam adParam, Handler handler) {
        this.mContext = context;
        this.adParam = adParam;
        this.processHandler = handler;
        // The no-argument Handler binds to the Looper of the constructing thread, so with a null
        // handler the constructor must run on a thread that has a Looper.
        if (this.processHandler == null) {
            this.processHandler = new Handler();
        }
    }

    /**
     * 请求视频广告信息列表
     */

    public void loadVastAdInfos(int currentVideoIndex) {
        // A fresh runnable and thread per call; the index is stored in the runnable so its message
        // reports the index it was requested for.
        adRequestThread = new VastAdRequestThread();
        adRequestThread.adImpId = currentVideoIndex;
        new Thread(adRequestThread).start();
    }

    /**
     * 加载离线缓存广告
     */
    public void loadOfflineAdInfos(int currentVideoIndex) {
        // Flagging the earlier runnable keeps its late result from being posted as what 0, so only
        // the newest offline request reports a list.
        if (offlienAdRequestThread != null) {
            offlienAdRequestThread.stop();
            offlienAdRequestThread = null;
        }
        offlienAdRequestThread = new OfflineAdRequestThread();
        offlienAdRequestThread.adImpId = currentVideoIndex;
        new Thread(offlienAdRequestThread).start();
    }

    /**
     * 判断网络状态，Wi-Fi下才能在线播放
     */
    public boolean canNetworkSupportOnlinePlay() {
        // Only Wi-Fi qualifies; mobile data or no connection returns false.
        if (NetworkUtils.isWifiNetwork(mContext)) {
            return true;
        }
        return false;
    }

    /**
     * 判断广告是否无需下载物料即可播放
     *
     * 已有本地物料：可播放
     * 视频广告：判断网络状态
     */

    public boolean canAdPlayWithoutDownloadMaterial(VastAdInfo vastAdInfo) {
        // A cached local file makes the ad playable whatever its play mode or the network.
        if (AdUtils.hadLocalAdMaterial(mContext, vastAdInfo)) {
            LogUtils.info("adlog: hadLocalAdMaterial -- canAdPlayWithoutDownloadMaterial");
            return true;
        }

        // Only video may stream online; an image ad without a local file returns false even on
        // Wi-Fi.
        if (vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO && canNetworkSupportOnlinePlay()) {
            VastAdInfo.InLine.Creative.Linear.MediaFile currentMediaFile = vastAdInfo.currentMediaFile;
            LogUtils.info("adlog: VIDEO -- canAdPlayWithoutDownloadMaterial");
            return true;
        }
        return false;
    }

    public void downloadAdMaterial(final int adImplId, final VastAdInfo vastAdInfo, final boolean needTimeout,
                                   final boolean sendMsg) {

        // 超时后发送物料加载失败消息
        if (sendMsg && needTimeout) {
            // Example with both flags true: a what 3 message is queued for 10000 ms; if a result
            // arrives at 4000 ms, removeMessages(3) drops it and the result message is sent
            // instead, otherwise what 3 fires at 10000 ms as the failure.
            Message failmsg = processHandler.obtainMessage(3, adImplId, 0,
                    vastAdInfo);
            processHandler.sendMessageDelayed(failmsg, 10000);
        }

        VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = vastAdInfo.currentMediaFile;
        // A missing media file or empty URL fails at once with what 3, without waiting for the
        // timeout.
        if (mediaFile != null && !TextUtils.isEmpty(mediaFile.getUrl())) {
            if (vastAdInfo.playMode == VastAdInfo.PlayMode.IMAGE || vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {

                // The same cache name is used for the existence check and as the download target,
                // so a later call for the same URL and type finds the file and skips the download.
                String fileName = AdUtils.getMtrFileCacheNameForVastAd(mediaFile.getUrl(), mediaFile.getType());
                boolean needDownload = needDownload(fileName);
                if (needDownload) {
                    OPDownloadManager.Builder builder = new OPDownloadManager.Builder(mContext, mediaFile.getUrl(),
                            fileName, DirectoryManager.AD_DIR);
                    builder.setDownloadListener(new OnDownloadListener() {
                        @Override
                        public void onPrepared(String downloadUrl, long fileSize, String mimeString) {
                            // Content whose mime type is neither image nor video is reported as a
                            // failure (what 3) as soon as the size and type are known.
                            if (AdUtils.isImgAd(mimeString) || AdUtils.isVideoAd(mimeString)) {

                            } else {
                                vastAdInfo.isFileDownSuc = false;
                                if (sendMsg) {
                                    if (needTimeout) {
                                        processHandler.removeMessages(3);
                                    }

                                    Message msg = processHandler.obtainMessage(
                                            3, adImplId, 0, vastAdInfo);
                                    processHandler.sendMessage(msg);
                                }
                            }
                        }

                        @Override
                        public void onUpdate(String url, long percent, int position) {
                            LogUtils.info("adlog download onUpdate: currentSize: " + percent + " percent: "
                                    + position);
                        }

                        @Override
                        public void onError(String url, String message, int what) {
                            LogUtils.info("adlog download error: " + what);
                            // The download error code is recorded for reporting before the ad is
                            // marked as failed.
                            AdSsaInfoManager.getAdSsaInfoManager().setMaterialDownLoadError(what);
                            vastAdInfo.isFileDownSuc = false;
                            if (sendMsg) {
                                if (needTimeout) {
                                    processHandler.removeMessages(3);
                                }
                                // A download error is posted as what 2, not 3, with isFileDownSuc
                                // false, so the receiver must read that flag rather than rely on
                                // the message code alone.
                                Message msg = processHandler.obtainMessage(
                                        2, adImplId, 0, vastAdInfo);
                                processHandler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onSuccess(String url, String filePath) {
                            LogUtils.error("adlog download success filePath: " + filePath);
                            // A success callback whose path is empty or missing on disk is handled
                            // as a failure and posted as what 3.
                            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                                vastAdInfo.isFileDownSuc = true;
                                vastAdInfo.localPath = filePath;
                                if (sendMsg) {
                                    if (needTimeout) {
                                        processHandler.removeMessages(3);
                                    }
                                    Message msg = processHandler.obtainMessage(
                                            2, adImplId, 0, vastAdInfo);
                                    processHandler.sendMessage(msg);
                                }
                            } else {
                                vastAdInfo.isFileDownSuc = false;
                                if (sendMsg) {
                                    if (needTimeout) {
                                        processHandler.removeMessages(3);
                                    }
                                    Message msg = processHandler.obtainMessage(
                                            3, adImplId, 0, vastAdInfo);
                                    processHandler.sendMessage(msg);
                                }
                            }
                        }

                        @Override
                        public void onComplete(int successCount, int errorCount) {
                            LogUtils.error("adlog download  successNum:" + successCount + ",failNum:" + errorCount);
                        }
                    });
                    builder.build().startDownloadFile();
                } else {
                    // Cache hit: the ad is marked ready and what 2 is posted before this method
                    // returns, with no download callbacks involved.
                    vastAdInfo.isFileDownSuc = true;
                    vastAdInfo.localPath = AdUtils.getAdLocalPath(fileName);
                    if (sendMsg) {
                        if (needTimeout) {
                            processHandler.removeMessages(3);
                        }
                        Message msg = processHandler.obtainMessage(2,
                                adImplId, 0, vastAdInfo);
                        processHandler.sendMessage(msg);
                    }
                }


            } else {
                // Play modes other than IMAGE and VIDEO have no material to fetch and fail with
                // what 3.
                vastAdInfo.isFileDownSuc = false;
                if (sendMsg) {
                    if (needTimeout) {
                        processHandler.removeMessages(3);
                    }
                    Message msg = processHandler.obtainMessage(3, adImplId,
                            0, vastAdInfo);
                    processHandler.sendMessage(msg);
                }
            }
        } else {
            vastAdInfo.isFileDownSuc = false;
            if (sendMsg) {
                if (needTimeout) {
                    processHandler.removeMessages(3);
                }
                Message msg = processHandler.obtainMessage(3, adImplId, 0,
                        vastAdInfo);
                processHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 伴随广告资源下载
     */
    public void downloadCompanionAdMeterial(VastAdInfo.InLine.Creative.Companion companion) {
        // Companion material sends no messages; its result shows only as mediaFile.url, which
        // holds the remote URL until a download succeeds and a local path afterwards.
        if (companion != null && companion.mediaFile != null) {
            final VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = companion.mediaFile;
            String filePath = AdUtils.getMtrFileCacheNameForVastAd(mediaFile.getUrl(), mediaFile.getType());
            String fileName = AdUtils.getAdLocalPath(filePath);
            boolean needDownload = needDownload(fileName);
            if (needDownload) {
                OPDownloadManager.Builder builder = new OPDownloadManager.Builder(mContext, mediaFile.getUrl(),
                        fileName, DirectoryManager.AD_DIR);
                builder.setDownloadListener(new OnDownloadListener() {

                    @Override
                    public void onPrepared(String downloadUrl, long fileSize, String mimeString) {

                    }

                    @Override
                    public void onUpdate(String url, long percent, int position) {
                        LogUtils.info("adlog download onUpdate: currentSize: " + percent + " percent: "
                                + position);
                    }

                    @Override
                    public void onError(String url, String message, int what) {
                        LogUtils.error("adlog download error: ");
                    }

                    @Override
                    public void onSuccess(String url, String filePath) {
                        LogUtils.error("adlog download success filePath: " + filePath);
                        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                            // Replacing url with the local path lets later readers of this
                            // companion use the cached file.
                            mediaFile.url = filePath;

                        }
                    }

                    @Override
                    public void onComplete(int successCount, int errorCount) {
                        LogUtils.error("adlog download onComplete successNum: " + successCount);
                    }
                });
                builder.build().startDownloadFile();
            } else {
                // On a cache hit url is switched to the local path synchronously.
                mediaFile.url = fileName;
            }
        }
    }

    // 是否需要下载
    private boolean needDownload(String filePath) {
        // Download is needed when the file under the ad directory is absent or cannot be read.
        File file = new File(AdUtils.getAdLocalPath(filePath));
        return !file.exists() || !file.canRead();
    }

    /**
     * Stops only the online list runnable; the offline one is stopped only by the next
     * loadOfflineAdInfos call.
     */
    public void stopAdRequest() {
        if (adRequestThread != null) {
            adRequestThread.stop();
        }
    }

    /**
     * 请求视频广告线程
     */
    private class VastAdRequestThread implements Runnable {
        /**
         * volatile because stop() is called on the caller's thread while run() reads the flag on
         * the worker thread.
         */
        private volatile boolean isStop = false;
        public volatile int adImpId = 0;

        public void stop() {
            isStop = true;
        }

        @Override
        public void run() {
            // Returns without posting anything if stopped before the thread began running.
            if (isStop) {
                return;
            }

            ArrayList<VastAdInfo> adInfoList = null;
            // Offline pre-roll ads are read from stored XML by file name; an empty or null result
            // deletes that stored entry.
            if (adParam.isOfflinePreAd()) {
                XmlInfoManager xmlInfoManager = new XmlInfoManager();
                adInfoList = xmlInfoManager.getUsefullAdInfo(mContext, adParam.fileName, true);
                if (adInfoList == null || adInfoList.size() <= 0) {
                    xmlInfoManager.delete(mContext, adParam.fileName, true);
                }
            } else {
                AdService adService = AdService.get(mContext);
                VastAdPolicy adPolicy = null;
                adInfoList = adService.getVastAdInfos(adParam.getAdId(), adParam, adPolicy);
            }

            // Receivers of what 0 always get a list in obj, possibly empty, never null.
            if (adInfoList == null) {
                adInfoList = new ArrayList<VastAdInfo>();
            }

            // The flag is checked again after the blocking fetch; a stopped request discards its
            // list except for the one ad id compared here, which is posted as what -1 instead of
            // 0.
            if (!isStop) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = adInfoList;
                msg.arg1 = adImpId;
                processHandler.sendMessage(msg);
            } else if ("300001".equals(adParam.getAdId())) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = adInfoList;
                msg.arg1 = adImpId;
                processHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 获取离线视频广告内容
     */
    private class OfflineAdRequestThread implements Runnable {

        /**
         * Same stop handshake as the online runnable: set from the caller's thread, read on the
         * worker thread.
         */
        private volatile boolean isStop = false;
        public volatile int adImpId = 0;

        public void stop() {
            isStop = true;
        }

        @Override
        public void run() {
            if (isStop) {
                return;
            }
            ArrayList<VastAdInfo> adInfoList = null;
            AdService adService = AdService.get(mContext);

            // Rechecked after obtaining the service so a stop issued meanwhile skips the network
            // fetch.
            if (isStop) {
                return;
            }

            // Always fetches through AdService with a null policy, whatever isOfflinePreAd
            // reports.
            adInfoList = adService.getVastAdInfos(adParam.getAdId(), adParam, null);
            if (adInfoList == null) {
                adInfoList = new ArrayList<VastAdInfo>();
            }

            // Same posting rule as the online runnable: what 0 when still active, what -1 only for
            // the compared ad id once stopped, nothing otherwise.
            if (!isStop) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = adInfoList;
                msg.arg1 = adImpId;
                processHandler.sendMessage(msg);
            } else if ("300001".equals(adParam.getAdId())) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = adInfoList;
                msg.arg1 = adImpId;
                processHandler.sendMessage(msg);
            }
        }
    }
}
