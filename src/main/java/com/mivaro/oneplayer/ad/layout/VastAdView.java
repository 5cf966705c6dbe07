/*
 * Plays a list of VAST ads. It requests the ad list through CommonAdHttpHelper, keeps it in a
 * VastAdInfoHelper, downloads each ad's material, prepares image or video ads through the outer
 * player controller, and sends tracking events as the ad plays. Network results, player callbacks
 * and timer ticks all arrive at AdProcessHandler as numbered messages. The handler checks
 * adStatus, and for request results also adImpId, before it acts; UI updates go out on
 * adviewHandler. A Timer-driven CountDownTimerTask ticks every 200 ms, works out elapsed and
 * remaining time, and posts the start, quartile and image-completion messages back to the same
 * handler. When the list runs out, leftloop decides between reloading the list and stopping, and
 * an optional ADBufferingMonitor skips or stops ads that stall.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.oneplayer.ad.IOutAdPlayerListener;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.CommonAdHttpHelper;
import com.mivaro.oneplayer.ad.common.adblock.ADBlockConfig;
import com.mivaro.oneplayer.ad.common.adblock.ADBufferingMonitor;
import com.mivaro.oneplayer.ad.common.clickrule.AdClickParser;
import com.mivaro.oneplayer.ad.common.clickrule.ClickMsg;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.ad.common.vast.SendMonitorRequest;
import com.mivaro.oneplayer.ad.common.vast.VastAdInfoHelper;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.AdStatusEnums;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.offline.StatisticsInfoManager;
import com.mivaro.oneplayer.ad.offline.XmlInfoManager;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.ad.xkx.XKXAdManager;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class VastAdView extends BaseAdView {
    /**
     * Milliseconds between countdown ticks. The same value is the Timer period in
     * setAndStartCountDown and the amount an image ad's passTime grows per tick, so the two always
     * move together.
     */
    private static int TIME_INTERVAL = 200;// 200毫秒调用一次

    /**
     * Loops over the ad list still to play. It is set from getAdTotalLoop in setAdData and lowered
     * by playNextAd each time the list runs out; reaching exactly zero ends the session, any other
     * value reloads the list.
     */
    private int leftloop = 0;
    /**
     * Makes sure only one first-ad result (message 2 or 3 for play index 0, non-backup) starts
     * playback. It is set by whichever arrives first and cleared by loadAd and reset.
     */
    private boolean isStartAd = false;

    protected ADBufferingMonitor bufferingMonitor;

    protected VastAdInfoHelper adInfoManager;
    /**
     * Millisecond offset that onPrepared seeks to once a video is ready. resume sets it from the
     * countdown when the player had to be prepared again; every fresh prepare sets it back to 0.
     */
    protected int videoAdSeekInMil = 0;
    /**
     * Count of "start" monitors sent in the current loop; onAdLoopFinish and reset set it back to
     * 0.
     */
    private int adSuccessCount = 0;
    /**
     * Last whole second reported through onAdProgress; sendMonitor passes it to the helper when it
     * picks the tracking URLs.
     */
    private int adPassTimeInSec = 0;
    private Timer countdownTimer;
    private CountDownTimerTask countdownTask;
    private CommonAdHttpHelper vastAdHttpHelper;
    protected XKXAdManager xkxAdManager;

    /**
     * Held by the timer thread for a whole tick and by setAndStartCountDown while it refills the
     * task, so a tick never reads a mix of old and new ad fields.
     */
    private volatile Lock countDownLock = new ReentrantLock();
    /**
     * Sent as the obj of message 12 to adviewHandler when message 2 starts a 300002 or 300008
     * position directly.
     */
    public boolean isCreative = false;

    protected ADBlockConfig adBlockConfig;
    /**
     * True from onADBlocked until the next ad reaches PREPARED in message 4. While true,
     * getCurrentAdPosition reports the frozen adPositionWhenSkip for video ads instead of the live
     * player position.
     */
    private boolean adBlocked;
    private int adPositionWhenSkip;
    /**
     * Single-stall skips in a row. A total-block event or a finished ad (message 9) sets it back
     * to 0; reaching adBlockConfig.pieceBlockedCount stops the whole ad session.
     */
    private int skippedADCount;
    /**
     * Counts message 9 arrivals that pass the status checks. It is reported with the total ad
     * count when the last loop ends in playNextAd.
     */
    private int playCompleteAdCount;
    private AdClickParser adClickParser;

    public VastAdView(Context context) {
        super(context);
    }

    @Override
    public boolean setAdData(AdParam adParam, Handler adviewHandler, IOutPlayerController playerController,
            IOutInfoProvider infoProvider) {
        if (super.setAdData(adParam, adviewHandler, playerController, infoProvider)) {
            adParam.setWatchTimeSinceLastAd(AdUtils.getDurationSinceLastAd(adParam, mContext));
            // Request and download results come back as messages 0, 2 and 3 on vastProcessHandler,
            // so this helper must exist before loadAd or the first-ad download is called.
            vastAdHttpHelper = new CommonAdHttpHelper(mContext, adParam, vastProcessHandler);
            this.leftloop = getAdTotalLoop();
            this.adBlockConfig = new ADBlockConfig(mContext);
            if (isADBlockMonitorEnable()) {
                initBufferingMonitor();
                if (bufferingMonitor != null && !isPreLoad) {
                    bufferingMonitor.setLoadTimeout();
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Guard used by handler cases and prepareFirstMaterial. When the ad list is missing it stops
     * the session with UNDEFINED, so callers only need to return on false.
     */
    private boolean checkAdInfoManagerOk() {
        if (adInfoManager == null) {
            LogUtils.error("adlog: 不应该走到这里，走到这里，那么说明外部调用有问题");
            this.stopAd(AdErrorEnum.UNDEFINED.val());
            return false;
        }

        return true;
    }

    @Override
    protected boolean prepareFirstMaterial() {
        if (super.prepareFirstMaterial()) {
            if (adInfoManager == null) {
                return false;
            }

            LogUtils.info("adlog: start download ad");
            if (isADBlockMonitorEnable() && isPreLoad && bufferingMonitor != null) {
                bufferingMonitor.setLoadTimeout();
            }

            if (!checkAdInfoManagerOk()) {
                return false;
            }
            downloadFirstAds();
            return true;
        } else {
            if (adStatus == AdStatusEnums.REQUESTED) {
                if (isPreLoad) {
                    adviewHandler.sendEmptyMessage(18);
                }
            }
        }
        return false;
    }

    @Override
    public boolean loadAd() {
        if (super.loadAd()) {
            isStartAd = false;
            if ("300001".equals(getPositionId()) || "300008".equals(getPositionId())
                    || "300002".equals(getPositionId())) {
                vastAdHttpHelper.loadVastAdInfos(adImpId);
            } else {
                vastAdHttpHelper.loadVastAdInfos(adImpId);
            }

            return true;
        }

        LogUtils.error("adlog:can load vast ad for wrong ad status - " + this.adStatus.name());
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LogUtils.error("adlog : setvisibility: " + visibility + " this: " + this);
    }

    /**
     * Gets the tracking URLs for the event at the current adPassTimeInSec and returns quietly if
     * the helper, the current ad or the list is missing. For an offline preloaded ad with no
     * network, each URL becomes a TrackingNode and the whole batch is written in one call (three
     * URLs give three nodes). Otherwise the list goes to the three-argument overload to be sent
     * now.
     */
    protected void sendMonitor(String event) {
        if (adInfoManager == null) {
            return;
        }

        List<String> list = adInfoManager.getCurrentAdTrackingList(event, adPassTimeInSec);
        VastAdInfo currentAd = adInfoManager.getCurrentAd();
        if (currentAd == null) {
            return;
        }
        if (list == null) {
            return;
        }
        // 离线的情况下，将监控url保存在文件中
        if ((adParam.isOfflinePreAd() && !NetworkUtils.isNetworkAvailable(mContext))) {
            LogUtils.debug("adlog: offline pre ad write statistics");
            ArrayList<StatisticsInfoManager.TrackingNode> statsInfo = new ArrayList<StatisticsInfoManager.TrackingNode>();
            for (int index = 0; index < list.size(); index++) {
                StatisticsInfoManager.TrackingNode trackingNode = new StatisticsInfoManager.TrackingNode();
                trackingNode.setEvent(event);
                trackingNode.setSdkMonitor(currentAd.sdkMonitor);
                trackingNode.setMediaFileUrl(currentAd.currentMediaFile.url);
                trackingNode.setTracking(list.get(index));
                statsInfo.add(trackingNode);
            }
            new StatisticsInfoManager().write(statsInfo, true);
        } else {
            sendMonitor(event, list, currentAd);
        }

    }

    /**
     * A "start" event raises adSuccessCount and marks the ad's start monitor as sent before any
     * URL goes out. Start URLs are sent with the media file URL; click URLs first get the
     * touch-down and touch-up points put in. Each URL is also mirrored to sendSSAMonitor.
     */
    protected void sendMonitor(String event, List<String> list, VastAdInfo currentAd) {
        if (currentAd == null) {
            return;
        }
        if ("start".equals(event)) {
            adSuccessCount++;
            currentAd.isSendStartMonitor = true;
        }

        // Only the exact event "click" sets this flag, so in the "start" branch below it is always
        // false.
        boolean isClickMonitor = event.equals("click");

        for (String monitor : list) {
            if ("start".equals(event)) {
                SendMonitorRequest.sendMonitor(mContext, monitor, currentAd.sdkMonitor, isClickMonitor,
                        currentAd.currentMediaFile.url);
            } else {
                if (isClickMonitor) {
                    monitor = AdUtils.replacePoint(monitor, this.touchDownPoint, this.touchUpPoint);
                }

                SendMonitorRequest.sendMonitor(mContext, monitor, currentAd.sdkMonitor, isClickMonitor);
            }

            // 新版统计移动监控上报
            sendSSAMonitor(event, monitor, currentAd);
        }

    }

    /**
     * Turns VAST event names into short codes, for example start to bg, complete to ed and
     * clickThrough to ld. Events with no code, such as "progress", are still reported, just
     * without url_tp. Records use stats type 1 under "pp_ad_monitor"; vv and posId become empty
     * strings when adParam is null.
     */
    private void sendSSAMonitor(String event, String monitor, VastAdInfo currentAd) {
        SNStatsPlayParams adParams = new SNStatsPlayParams();
        adParams.setStatsAdType(1);
        String url_tp = null;
        if ("start".equals(event)) {
            url_tp = "bg";
        } else if ("firstQuartile".equals(event)) {
            url_tp = "fq";
        } else if ("midpoint".equals(event)) {
            url_tp = "md";
        } else if ("thirdQuartile".equals(event)) {
            url_tp = "td";
        } else if ("complete".equals(event)) {
            url_tp = "ed";
        } else if ("click".equals(event)) {
            url_tp = "cl";
        } else if ("clickThrough".equals(event)) {
            url_tp = "ld";
        }
        if (url_tp != null) {
            adParams.setUrl_tp(url_tp);
        }
        adParams.setUrl(monitor);
        adParams.setAci(GlobalConfig.getUuid(mContext));
        adParams.setVv(adParam == null ? "" : adParam.getVvid());
        adParams.setPlf("aph");
        adParams.setPosId(adParam == null ? "" : adParam.getAdId());
        adParams.setAid(currentAd != null ? currentAd.getId() : "");
        SNStatisticsManager.getInstance().setAdParams("pp_ad_monitor", adParams);
    }

    /**
     * Builds one type-3 record with the current ad's sequence and id under "ad_prebg". Message 4
     * calls it right after an ad is shown while the target status is PLAYING.
     */
    private void sendSSAPrebg(VastAdInfo currentAd) {
        SNStatsPlayParams adParams = new SNStatsPlayParams();
        adParams.setStatsAdType(3);
        adParams.setSequence(currentAd == null ? "" : currentAd.getSequence());
        adParams.setAci(GlobalConfig.getUuid(mContext));
        adParams.setVv(adParam == null ? "" : adParam.getVvid());
        adParams.setPlf("aph");
        adParams.setPosId(adParam == null ? "" : adParam.getAdId());
        adParams.setAid(currentAd != null ? currentAd.getId() : "");
        SNStatisticsManager.getInstance().setAdParams("ad_prebg", adParams);
    }

    /**
     * Called at the first quartile (message 6) so the next ad's material downloads while the
     * current one plays. The helper moves its download cursor forward. A valid main ad is
     * downloaded along with an image backup if it has one; if the main ad is not valid, only its
     * valid backup is downloaded. A companion is fetched either way.
     */
    private void downloadNextAds() {
        if (adInfoManager == null) {
            return;
        }
        VastAdInfo nextAd = adInfoManager.getAndSeekToNextVaildDownloadAd();
        if (nextAd == null) {
            return;
        }

        if (adInfoManager.isValidAd(nextAd)) {
            vastAdHttpHelper.downloadAdMaterial(adImpId, nextAd, false, true);
            // 下个广告物料就是图片
            if (adInfoManager.isValidAd(nextAd.getBackupAd())
                    && nextAd.getBackupAd().playMode == VastAdInfo.PlayMode.IMAGE) {
                vastAdHttpHelper.downloadAdMaterial(adImpId, nextAd.getBackupAd(), false, true);
            }
        } else if (adInfoManager.isValidAd(nextAd.getBackupAd())) {
            // 下个广告物料只有图片
            vastAdHttpHelper.downloadAdMaterial(adImpId, nextAd.getBackupAd(), false, true);
        }

        if (nextAd.hasCompanion()) {
            vastAdHttpHelper.downloadCompanionAdMeterial(nextAd.getCompanion());
        }
    }

    /**
     * Decides how the first ad resolves. If it can play without downloading, message 2 is posted
     * at once, after recording whether a local copy exists. Otherwise a valid main ad is
     * downloaded and the helper later reports 2 or 3. If only the backup is valid, it is
     * downloaded and a failure message 3 is scheduled 5 s later. With neither valid, 3 is posted
     * at once.
     */
    private void downloadFirstAds() {
        if (adInfoManager == null) {
            return;
        }
        VastAdInfo firstAd = adInfoManager.getAndSeekToFirstDownloadAd();
        if (firstAd == null) {
            return;
        }

        if (firstAd != null && vastAdHttpHelper != null && vastAdHttpHelper.canAdPlayWithoutDownloadMaterial(firstAd)) {
            if (AdUtils.hadLocalAdMaterial(mContext, firstAd)) {
                AdSsaInfoManager.getAdSsaInfoManager().setFirstAdCachePlay(true);
            } else {
                AdSsaInfoManager.getAdSsaInfoManager().setFirstAdCachePlay(false);
            }
            adInfoManager.getAndSeekToFirstDownloadAd();// 获取第一个下载广告，让其index = 0
            Message msg = vastProcessHandler.obtainMessage(2, adImpId, 0, firstAd);
            vastProcessHandler.sendMessage(msg);
            return;
        }

        // Recorded as cache play before the download; message 3 sets it to false if it falls back
        // to playing the first ad online.
        AdSsaInfoManager.getAdSsaInfoManager().setFirstAdCachePlay(true);
        AdSsaInfoManager.getAdSsaInfoManager().firstAdMaterialLoadStart();

        if (adInfoManager.isValidAd(firstAd)) {
            vastAdHttpHelper.downloadAdMaterial(adImpId, firstAd, true, true);

            if (adInfoManager.isValidAd(firstAd.getBackupAd())
                    && firstAd.getBackupAd().playMode == VastAdInfo.PlayMode.IMAGE) {
                vastAdHttpHelper.downloadAdMaterial(adImpId, firstAd.getBackupAd(), false, true);
            }
        } else if (adInfoManager.isValidAd(firstAd.getBackupAd())) {
            vastAdHttpHelper.downloadAdMaterial(adImpId, firstAd.getBackupAd(), false, true);
            // Message 2 ignores backup ads (isbackup), so a finished backup download never starts
            // playback. This delayed message 3 for the main ad is what moves the session on after
            // 5 s.
            Message msg = vastProcessHandler.obtainMessage(3, adImpId, 0, firstAd);
            vastProcessHandler.sendMessageDelayed(msg, 5000L);// 5s超时设置
        } else {
            Message msg = vastProcessHandler.obtainMessage(3, adImpId, 0, firstAd);
            vastProcessHandler.sendMessage(msg);
        }
    }

    /**
     * Moves the play cursor; isDelete is true after an error so the failed ad is passed to the
     * helper for removal. When no ad is left, one loop is over: leftloop drops, and at 0 the
     * session stops fully and totals are reported; otherwise the list is reloaded. For example,
     * with getAdTotalLoop 2 the first run-out reloads (leftloop 1) and the second stops (leftloop
     * 0). When an ad remains, prepareAd handles it.
     */
    protected void playNextAd(boolean isDelete) {
        if (adInfoManager == null) {
            return;
        }

        VastAdInfo nextAd = adInfoManager.getAndSeekToNextAvailableAd(isDelete);
        if (nextAd == null) {
            leftloop--;
            if (leftloop == 0) {
                setStatus(AdStatusEnums.STOP);
                onAdStoped();
                AdUtils.setLastAdWatchTime(adParam, mContext);
                adviewHandler.sendEmptyMessage(6);// 关闭广告

                destroyCountDown();
                if (bufferingMonitor != null) {
                    bufferingMonitor.resetMonitor();
                }

                AdSsaInfoManager.getAdSsaInfoManager()
                        .setAllAdPlayed(adInfoManager.getTotalCount(), playCompleteAdCount);
            } else {
                onAdLoopFinish();
                // loadAd does nothing unless super.loadAd accepts the current status, so the
                // status is moved to INITED first; otherwise the reload would be refused and only
                // logged.
                setStatus(AdStatusEnums.INITED);
                loadAd();
            }
            return;
        }

        prepareAd();
    }

    @Override
    void prepareImage(VastAdInfo vastAdInfo) {
        setBufferingMonitorStart();
        vastProcessHandler.sendMessage(
                vastProcessHandler.obtainMessage(4, adImpId, 0, null));
    }

    @Override
    void prepareVideo(VastAdInfo vastAdInfo) {
        if (adInfoManager == null) {
            return;
        }

        if (this.outerPlayerController != null) {
            String playUrl = adInfoManager.getPlayUrl();
            videoAdSeekInMil = 0;

            this.outerPlayerController.prepare(playUrl, outAdPlayerListener);
            setBufferingMonitorStart();

            if (!"300008".equals(adParam.getAdId()) && !"300002".equals(adParam.getAdId())) {
                // The 1000L literal keeps the seconds-to-milliseconds product in long arithmetic.
                long delayTime = adBlockConfig.pieceMaxBlockedTime + vastAdInfo.duration * 1000L;
                setTotalTimeHandler(delayTime);
            }
        }
    }

    @Override
    protected boolean prepareAd() {
        if (!super.prepareAd()) {
            return false;
        }

        if (adInfoManager == null) {
            return false;
        }

        VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
        if (vastAdInfo == null) {
            LogUtils.error("adlog: never happen, prepare ad can not to be null");
            return false;
        }
        AdSsaInfoManager.getAdSsaInfoManager().setFirstAdPlayLoadTimeStart();
        if (vastAdInfo.playMode == VastAdInfo.PlayMode.IMAGE) {
            prepareImage(vastAdInfo);
        } else if (vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
            prepareVideo(vastAdInfo);
        } else {
            vastProcessHandler
                    .sendMessage(vastProcessHandler.obtainMessage(4, adImpId, 0, null));
        }

        return true;
    }

    /**
     * Preloads the given ad into the player with prepareAdvance, using genPlayUrl for that ad and
     * not the current one. It returns false for a null ad, a non-video ad or when the base class
     * refuses, and resets videoAdSeekInMil so the preloaded ad starts from the beginning.
     */
    protected boolean advanceLoadAd(VastAdInfo nextAd) {
        if (nextAd == null) {
            return false;
        }
        LogUtils.error("adlog 提前预加载下一贴 out advanceLoadAd： " + nextAd.playIndex);
        if (super.advanceLoadAd()) {
            LogUtils.error("adlog 提前预加载下一贴 in advanceLoadAd： " + nextAd.playIndex + " adid " + nextAd.getId());
            if (nextAd.playMode == VastAdInfo.PlayMode.VIDEO) {
                if (this.outerPlayerController != null) {
                    String playUrl = adInfoManager.genPlayUrl(nextAd);
                    videoAdSeekInMil = 0;

                    this.outerPlayerController.prepareAdvance(playUrl, outAdPlayerListener);
                }
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Player callbacks pass most events on as vastProcessHandler messages, so state changes happen
     * on the handler's looper. onError posts message 10 with what and extra in a Bundle, then
     * reports a PLAY_FAIL stats record. Any exception from the stats code is logged and swallowed,
     * and the callback still returns true.
     */
    protected IOutAdPlayerListener outAdPlayerListener = new IOutAdPlayerListener.SimpleAdPLayerListener() {
        @Override
        public boolean onError(int what, int extra) {
            LogUtils.error("adlog onError: " + what);

            Bundle bundle = new Bundle();
            bundle.putInt("what", what);
            bundle.putInt("extra", extra);
            vastProcessHandler.sendMessage(
                    vastProcessHandler.obtainMessage(10, adImpId, 0, bundle));

            try {
                VastAdInfo vastAdInfo = adInfoManager == null ? null : adInfoManager.getCurrentAd();
                SNStatsPlayParams adParams = new SNStatsPlayParams();
                adParams.setStatsAdType(2);
                adParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
                adParams.setCnt(1);
                adParams.setEt(AdErrorEnum.PLAY_FAIL.val());
                adParams.setMul(
                        vastAdInfo == null || vastAdInfo.currentMediaFile == null ? ""
                                : vastAdInfo.currentMediaFile.getUrl());
                adParams.setMtp(
                        vastAdInfo == null || vastAdInfo.currentMediaFile == null ? ""
                                : vastAdInfo.currentMediaFile.getType());
                // lc is 1 when the media file downloaded, 2 when it did not, and 0 when there is
                // no current ad.
                adParams.setLc(vastAdInfo == null ? 0 : (vastAdInfo.isFileDownSuc ? 1 : 2));
                adParams.setRsn("what: " + what + ",extra: " + extra);
                AdStatsManager.getInstance(mContext).sendAdStats(adParams);//第三方广告错误上报
            } catch (Exception e) {
                LogUtils.error("adlog: request third ad fails, message:" + e.getMessage());
            }

            return true;
        }

        // Only what 0 and 1 are used, as buffering start and end for the monitor; the callback
        // always returns false.
        public boolean onInfo(int what, int extra) {
            LogUtils.info("adlog onInfo what: " + what);
            if (bufferingMonitor != null) {
                if (what == 0) {
                    bufferingMonitor.onBufferingStart();
                } else if (what == 1) {
                    bufferingMonitor.onBufferingEnd();
                }
            }

            return false;
        }

        // arg2 is 1 to mark this as a player completion. Message 9 ignores it when the current ad
        // is an image, because image completion comes only from the countdown timer with arg2 0.
        public void onCompletion() {
            LogUtils.error("adlog onCompletion");
            vastProcessHandler.sendMessage(
                    vastProcessHandler.obtainMessage(9, adImpId, 1, null));
        }

        // Ignored unless the view is still PREPAREING, so late callbacks after a stop or skip do
        // nothing. Otherwise it posts message 4, seeks to the saved resume offset if there is one,
        // and sends message 12 to adviewHandler.
        public void onPrepared() {
            LogUtils.error("adlog onPrepared");
            if (adStatus == AdStatusEnums.PREPAREING) {
                LogUtils.info("adlog: vast ad on prepared");
                if ("300002".equals(adParam.getAdId()) && bufferingMonitor != null) {//实验功能开启
                    bufferingMonitor.onPrepared();
                }
                vastProcessHandler
                        .sendMessage(vastProcessHandler.obtainMessage(4, adImpId, 0, null));

                if (videoAdSeekInMil > 0) {
                    outerPlayerController.seekTo(videoAdSeekInMil);
                }

                adviewHandler.sendEmptyMessage(12);
            } else {
                LogUtils.info("adlog: vast ad on prepared fails, wrong adstatus: " + adStatus.name());
            }
        }
    };

    /**
     * Each handler holds the view weakly, so queued messages do not keep a discarded view alive.
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * view.
     */
    protected Handler vastProcessHandler = new AdProcessHandler(this);

    @Override
    protected boolean pause() {
        LogUtils.info("adlog: pause ad~");

        if (!super.pause()) {
            return false;
        }

        if (adInfoManager == null) {
            return false;
        }

        if (adStatus == AdStatusEnums.PAUSE) {
            VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
            pauseCountDown();
            if (outerPlayerController != null && vastAdInfo != null && vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
                outerPlayerController.pause();
            }
        }

        if (bufferingMonitor != null) {
            bufferingMonitor.resetMonitor();
        }

        return true;
    }

    @Override
    protected boolean resume(boolean isPlayerStoped) {
        LogUtils.info("adlog: resume ad~");

        // Read before super.resume, which can change adStatus; the branches below depend on the
        // status from before the resume.
        AdStatusEnums lastAdStatus = adStatus;

        if (!super.resume(isPlayerStoped)) {
            return false;
        }

        if (adInfoManager == null) {
            return false;
        }

        if (lastAdStatus == AdStatusEnums.PAUSE) {
            VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
            if (outerPlayerController != null && vastAdInfo != null && vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
                if (isPlayerStoped) {
                    LogUtils.info("adlog: vast ad view resume play");
                    setStatus(AdStatusEnums.PREPAREING);

                    if (countdownTask != null) {
                        // For video ads passTime holds the player position in ms, so it becomes
                        // the seek target that onPrepared applies.
                        videoAdSeekInMil = countdownTask.passTime;
                    }
                    String playUrl = adInfoManager.getPlayUrl();

                    outerPlayerController.prepare(playUrl, outAdPlayerListener);
                    setBufferingMonitorStart();
                } else {
                    LogUtils.info("adlog: vast ad view resume start");
                    outerPlayerController.start();
                }
            }

            resumeCountDown();
        } else if (lastAdStatus == AdStatusEnums.PREPARED || lastAdStatus == AdStatusEnums.PREPAREING) {
            VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
            if (outerPlayerController != null && vastAdInfo != null && vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
                setStatus(AdStatusEnums.PREPAREING);

                String playUrl = adInfoManager.getPlayUrl();

                outerPlayerController.prepare(playUrl, outAdPlayerListener);
                setBufferingMonitorStart();
            } else {
                if (lastAdStatus == AdStatusEnums.PREPARED) {
                    showAd();

                }
            }
        }
        return true;
    }

    /**
     * Takes the first ClickThrough URL of the current ad. With no ad or no URL nothing happens.
     * For an offline preloaded ad the method returns before jumping or reporting; otherwise it
     * jumps using the ad's deep link and reports a clickThrough monitor.
     */
    protected void adClickJump() {
        if (adInfoManager == null) {
            return;
        }
        VastAdInfo currentAd = adInfoManager.getCurrentAd();
        String clickUrl = null;
        String deepLink = null;
        boolean isTencent = false;
        if (currentAd != null) {
            List<VastAdInfo.InLine.Creative.Linear.ClickThrough> clickThroughs = currentAd.videoClicks;
            deepLink = currentAd.deepLink;
            isTencent = currentAd.isTencent;
            if (clickThroughs != null && !clickThroughs.isEmpty()) {
                clickUrl = clickThroughs.get(0).getClickThroughUrl();
                // 在离线预加载广告的情况下暂时不上报ClickThrough
                if(adParam != null && adParam.isOfflinePreAd()){
                    return;
                }

                adClickJump(deepLink, clickUrl,isTencent);
                sendSSAMonitor("clickThrough", clickUrl, currentAd);
            }
        }
    }

    /**
     * Puts the recorded touch points into the URL, wraps URL, deep link and flag in a ClickMsg,
     * and sends it as message 13 to adviewHandler.
     */
    protected void adClickJump(String deepLink, String clickUrl,boolean isTencent) {
        clickUrl = AdUtils.replacePoint(clickUrl, this.touchDownPoint, this.touchUpPoint);
        ClickMsg msg = new ClickMsg();
        msg.setUrl(clickUrl);
        msg.setDeepLink(deepLink);
        msg.setIsTencent(isTencent);
        Message msgclick = new Message();
        msgclick.what = 13;
        msgclick.obj = msg;
        adviewHandler.sendMessage(msgclick);
    }

    /**
     * Reads the status before super.stopAd changes it. A stop during REQUESTING cancels the HTTP
     * request, and a stop during PLAYING or PAUSE pauses a video player. It then resets the
     * monitor, posts message 12 for the close notice, reports errorType as a stats record, and
     * tears down the countdown before onAdStoped.
     */
    protected boolean stopAd(int errorType) {
        AdStatusEnums lastAdStatus = this.adStatus;

        if (super.stopAd(errorType)) {
            if (lastAdStatus == AdStatusEnums.REQUESTING) {
                if (vastAdHttpHelper != null) {
                    vastAdHttpHelper.stopAdRequest();
                }
            }

            if (lastAdStatus == AdStatusEnums.PLAYING || lastAdStatus == AdStatusEnums.PAUSE) {
                if (adInfoManager != null) {
                    VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
                    if (outerPlayerController != null && vastAdInfo != null
                            && vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
                        outerPlayerController.pause();
                    }
                }
            }

            if (isADBlockMonitorEnable()) {
                if (bufferingMonitor != null) {
                    bufferingMonitor.resetMonitor();
                }
            }

            if (vastProcessHandler != null) {
                vastProcessHandler.sendMessage(
                        vastProcessHandler.obtainMessage(12, adImpId, 0, null));
            }
            try {
                VastAdInfo vastAdInfo = adInfoManager == null ? null : adInfoManager.getCurrentAd();
                SNStatsPlayParams adParams = new SNStatsPlayParams();
                adParams.setStatsAdType(2);
                adParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
                adParams.setCnt(1);
                adParams.setEt(errorType);
                adParams.setMul(
                        vastAdInfo == null || vastAdInfo.currentMediaFile == null ? ""
                                : vastAdInfo.currentMediaFile.getUrl());
                adParams.setMtp(
                        vastAdInfo == null || vastAdInfo.currentMediaFile == null ? ""
                                : vastAdInfo.currentMediaFile.getType());
                adParams.setLc(vastAdInfo == null ? 0 : (vastAdInfo.isFileDownSuc ? 1 : 2));
                AdStatsManager.getInstance(mContext).sendAdStats(adParams);//第三方广告无效上报
            } catch (Exception e) {
                LogUtils.error("adlog: skipCurrentAD, message:" + e.getMessage());
            }

            destroyCountDown();
            onAdStoped();
            return true;
        }

        return false;
    }

    @Override
    protected boolean reset() {
        if (super.reset()) {
            vastAdHttpHelper = null;
            adInfoManager = null;
            countdownTimer = null;
            countdownTask = null;
            leftloop = 0;
            isStartAd = false;
            videoAdSeekInMil = 0;
            adSuccessCount = 0;
            return true;
        }

        return false;
    }

    /**
     * The central state machine. Each message code stands for one step: request result, first
     * download, prepared, start, quartiles, completion, click, error, stop, or countdown relay.
     * Each case checks the view's status before acting.
     */
    private static class AdProcessHandler extends Handler {
        private WeakReference<VastAdView> vastAdViewWeakReference;
        /**
         * Set to true when the first-quartile message arrives.
         */
        private boolean canLoadAdvance = false; // 是否可以提前加载

        public AdProcessHandler(VastAdView adView) {
            vastAdViewWeakReference = new WeakReference<>(adView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (vastAdViewWeakReference == null || vastAdViewWeakReference.get() == null) {
                return;
            }
            VastAdView adView = vastAdViewWeakReference.get();
            if ((msg.arg1 != adView.adImpId && msg.what == 0)
                    || msg.what == -1) {
                return;
            }

            switch (msg.what) {
                case 0:// 广告请求成功
                    // Acts only while REQUESTING. An empty list stops the session with EMPTY_AD
                    // and sends message 6. Otherwise the list is wrapped with the application
                    // context, empty entries are reported, and message 1 starts the first
                    // download.
                    if (adView.adStatus == AdStatusEnums.REQUESTING) {
                        LogUtils.info("adlog: load vastad info success");
                        // Unchecked cast: the request helper must put an ArrayList of VastAdInfo
                        // in obj for code 0.
                        ArrayList<VastAdInfo> arrayList = (ArrayList<VastAdInfo>) msg.obj;

                        if (arrayList.isEmpty()) {
                            adView.stopAd(AdErrorEnum.EMPTY_AD.val());
                            adView.adviewHandler.sendEmptyMessage(6);
                        } else {
                            AdSsaInfoManager.getAdSsaInfoManager().onAdRequestSuccess(arrayList.size());
                            adView.adInfoManager = new VastAdInfoHelper(arrayList,
                                    (adView.mContext).getApplicationContext());
                            adView.sendEmptyAdLog();

                            adView.vastProcessHandler.sendMessage(adView.vastProcessHandler
                                    .obtainMessage(1, adView.adImpId, 0, null));
                        }
                    }

                    break;
                case 1:// 请求广告成功之后，开始下载第一个广告
                    // A second message 1 after the status has left REQUESTING is ignored.
                    if (adView.adStatus == AdStatusEnums.REQUESTING) {
                        adView.prepareFirstMaterial();
                    }

                    break;
                case 2:// 下载广告物料成功
                    // Ignored in IDLE, STOP or ERROR. Only the first download success for play
                    // index 0, non-backup, and only once per load (isStartAd), starts playback;
                    // later downloads finish quietly. Positions 300002 and 300008 skip prepareAd:
                    // they call onAdDownloadSuccess and send message 12 with isCreative.
                    if (adView.adStatus == AdStatusEnums.IDLE || adView.adStatus == AdStatusEnums.STOP
                            || adView.adStatus == AdStatusEnums.ERROR) {
                        return;
                    }

                    if (!adView.checkAdInfoManagerOk()) {
                        return;
                    }

                    LogUtils.info("adlog: start download ad success");
                    VastAdInfo adInfo = (VastAdInfo) msg.obj;

                    // 处理第一个广告下载成功，play之后再下载后续贴
                    if (adInfo.playIndex != 0 || adInfo.isbackup || adView.isStartAd) {
                        return;
                    }

                    AdSsaInfoManager.getAdSsaInfoManager().firstAdMaterialLoadEndTime();
                    adView.isStartAd = true;
                    adView.adInfoManager.seekPlayCursor(0);// 广告位置从头开始，0号广告开始
                    if (adView.getPositionId().equals("300002") || adView.getPositionId().equals("300008")) {
                        adView.onAdDownloadSuccess();// 实验功能直接通知播放器广告开始,对于实验广告，播放器控制进度
                        Message msgPrepared = new Message();// 启动广告
                        msgPrepared.what = 12;
                        msgPrepared.obj = adView.isCreative;
                        adView.adviewHandler.sendMessage(msgPrepared);// ad prepared suc.
                    } else {
                        adView.prepareAd();// 准备广告
                    }

                    break;
                case 3:// 下载广告物料失败
                    // Uses the same status and first-ad filters as message 2. A non-image first ad
                    // that the network can stream is played online from index 0. Otherwise the
                    // session moves to the next available ad, deleting this one, or, with none
                    // left, sets STOP and sends message 6.
                    if (adView.adStatus == AdStatusEnums.IDLE || adView.adStatus == AdStatusEnums.STOP
                            || adView.adStatus == AdStatusEnums.ERROR) {
                        return;
                    }

                    if (!adView.checkAdInfoManagerOk()) {
                        return;
                    }

                    VastAdInfo adInfo2 = (VastAdInfo) msg.obj;
                    LogUtils.info("adlog: start download ad fails");
                    // 处理第一个广告下载失败
                    if (adInfo2 == null || adInfo2.playIndex != 0 || adInfo2.isbackup || adView.isStartAd) {
                        return;
                    }

                    AdSsaInfoManager.getAdSsaInfoManager().firstAdMaterialLoadEndTime();
                    adView.isStartAd = true;
                    if (adInfo2.playMode != VastAdInfo.PlayMode.IMAGE && adView.vastAdHttpHelper.canNetworkSupportOnlinePlay()) {
                        AdSsaInfoManager.getAdSsaInfoManager().setFirstAdCachePlay(false);
                        adView.adInfoManager.seekPlayCursor(0);// 广告位置从头开始，0号广告开始
                        adView.prepareAd();//准备广告
                    } else {
                        AdSsaInfoManager.getAdSsaInfoManager().setAdMaterialDownloadFailAndNotPlayAd();
                        VastAdInfo nextAd = adView.adInfoManager.getAndSeekToNextAvailableAd(true);
                        if (nextAd == null) {
                            adView.setStatus(AdStatusEnums.STOP);
                            adView.adviewHandler.sendEmptyMessage(6);
                        } else {
                            adView.prepareAd();
                        }

                    }
                    break;

                case 4://准备好物料
                    // Acts only while PREPAREING with a list. It sets PREPARED and sends
                    // adviewHandler an AdInfo with index, remaining time, mute, UI flag, play mode
                    // and web view type. If the target status is PLAYING, the ad is shown,
                    // exposure is reported and stats are set up. If it is PAUSE, it waits, and
                    // resume later shows a PREPARED image or prepares a video again.
                    if (!adView.checkAdInfoManagerOk()
                            || adView.adStatus != AdStatusEnums.PREPAREING) {
                        return;
                    }

                    LogUtils.info("adlog: ad prepare success");
                    adView.setStatus(AdStatusEnums.PREPARED);

                    AdInfo adInfo3 = new AdInfo();
                    adInfo3.setAdIndex(adView.adInfoManager.getCurrentPlayIdx());
                    adInfo3.setTotalTime(adView.adInfoManager.getLeftAdTime());
                    adInfo3.setMute(adView.adInfoManager.isMute());
                    adInfo3.setAdUi(adView.adInfoManager.getAdUi());//广告ui是否显示
                    adInfo3.setCreative(msg.arg2 == 1);
                    adInfo3.setPlayMode(adView.adInfoManager.getPlayMode());
                    //XKX广告点击式视频还是网页
                    adInfo3.setWebViewType(adView.adInfoManager.getWebViewType());

                    Message msg1 = new Message();
                    msg1.obj = adInfo3;
                    msg1.what = 4;
                    adView.adviewHandler.sendMessage(msg1);// ad prepared suc.

                    if (adView.targetAdStatus == AdStatusEnums.PLAYING) {
                        adView.showAd();// 展示
                        VastAdInfo currentAd = adView.adInfoManager.getCurrentAd();
                        if (adView.xkxAdManager != null) {
                            //XKX广告曝光
                            adView.xkxAdManager.onAdExposure(currentAd, adView);
                        }
                        String vvid = adView.adParam == null ? "" : adView.adParam.getVvid();
                        String posId = adView.adParam == null ? "" : adView.adParam.getAdId();
                        String aid = currentAd != null ? currentAd.getId() : "";
                        AdStatsManager.getInstance(adView.mContext).init(vvid,posId,aid);//设置第三方广告数据
                        adView.sendSSAPrebg(currentAd);
                    } else if (adView.targetAdStatus == AdStatusEnums.PAUSE) {
                        LogUtils.info("adlog: ad module has been paused, waiting for resume ");
                    }
                    // A new ad reaching PREPARED ends any frozen-position state left by a skipped
                    // stalled ad.
                    adView.adBlocked = false;
                    // For 300002 the listener's onPrepared already told the monitor; 300008 gets
                    // no such call from either place.
                    if(!"300008".equals(adView.adParam.getAdId()) && !"300002".equals(adView.adParam.getAdId())){//非实验广告开启卡时监控
                        if(adView.bufferingMonitor != null){
                            adView.bufferingMonitor.onPrepared();
                        }
                    }

                    break;
                case 5:// 广告开始播放
                    // Start message from the first timer tick of an ad. It records first-ad load
                    // completion for this play mode, tells xkxAdManager when present, and sends
                    // the start monitor.
                    if (adView.adStatus != AdStatusEnums.PLAYING && adView.adStatus != AdStatusEnums.PAUSE) {
                        return;
                    }

                    if (!adView.checkAdInfoManagerOk()) {
                        return;
                    }

                    LogUtils.info("adlog: ad onstart");
                    VastAdInfo vastAdInfo0st = adView.adInfoManager.getCurrentAd();
                    if (vastAdInfo0st != null) {
                        AdSsaInfoManager.getAdSsaInfoManager().setFirstAdPlayLoadComplete(vastAdInfo0st.playMode);
                        if (adView.xkxAdManager != null) {
                            adView.xkxAdManager.onVideoStart(vastAdInfo0st);
                        }
                    }

                    adView.sendMonitor("start");

                    break;
                case 6:// 广告第一象限
                    // First-quartile monitor, then the next ad's material is prefetched so it is
                    // usually ready when this ad ends.
                    if (adView.adStatus != AdStatusEnums.PLAYING && adView.adStatus != AdStatusEnums.PAUSE) {
                        return;
                    }

                    if (!adView.checkAdInfoManagerOk()) {
                        return;
                    }

                    LogUtils.info("adlog: ad onfirstquart");

                    adView.sendMonitor("firstQuartile");
                    adView.downloadNextAds();// 下载下一个广告的物料
                    canLoadAdvance = true;
                    break;

                case 7:// 广告中点
                    // Same PLAYING or PAUSE and list checks as the other progress messages; only
                    // the midpoint monitor is sent.
                    if (adView.adStatus != AdStatusEnums.PLAYING && adView.adStatus != AdStatusEnums.PAUSE) {
                        return;
                    }

                    if (!adView.checkAdInfoManagerOk()) {
                        return;
                    }

                    LogUtils.info("adlog: ad onmid");

                    adView.sendMonitor("midpoint");

                    break;

                case 8:// 广告第三象限
                    // After the third-quartile monitor, the last ad in the list also sends message
                    // 17 to adviewHandler.
                    if (adView.adStatus != AdStatusEnums.PLAYING && adView.adStatus != AdStatusEnums.PAUSE) {
                        return;
                    }

                    if (!adView.checkAdInfoManagerOk()) {
                        return;
                    }

                    LogUtils.info("adlog: ad onthirdquart");

                    adView.sendMonitor("thirdQuartile");
                    if (adView.adInfoManager.isLastAd()) {
                        adView.adviewHandler.sendEmptyMessage(17);
                    }
                    break;
                case 9: // video播放完成
                    // Counts the completion first, then ignores player completions (arg2 1) for
                    // image ads. It stops the countdown task, finishes the ad with the complete
                    // monitor and ADFINISH, downloads the index-0 material again, and moves on
                    // with playNextAd without deleting. Offline preloaded sessions delete their
                    // XML file once no ads are left.
                    if (adView.adStatus != AdStatusEnums.PLAYING && adView.adStatus != AdStatusEnums.PAUSE) {
                        return;
                    }

                    if (!adView.checkAdInfoManagerOk()) {
                        return;
                    }

                    // 从这里做统计
                    adView.playCompleteAdCount++;

                    if (msg.arg2 == 1 && adView.adInfoManager.getCurrentAd() != null
                            && adView.adInfoManager.getCurrentAd().playMode == VastAdInfo.PlayMode.IMAGE) {
                        return;
                    }

                    LogUtils.info("adlog: ad one ad finish");
                    if (adView.countdownTask != null) {
                        adView.countdownTask.stop();
                    }

                    adView.onAdFinish();

                    adView.sendMonitor("complete");
                    adView.setStatus(AdStatusEnums.ADFINISH);
                    VastAdInfo currentAd = adView.adInfoManager.getCurrentAd();

                    // 初始化第一个广告图片
                    if (currentAd != null && currentAd.playIndex == 0 && !currentAd.isbackup) {
                        adView.vastAdHttpHelper.downloadAdMaterial(adView.adImpId, currentAd, true, false);
                    }

                    adView.playNextAd(false);
                    // 在离线预加载广告的情况下，播放贴完成更新xml文件，删除对应的offline结点，
                    // 删除offline.xml文件的条件是isOfflinePreAd==true&&leftAdCount<=0
                    if(adView.adParam.isOfflinePreAd()){
                        int leftCount = adView.adInfoManager.getleftAdCount();
                        LogUtils.debug("adlog: isOfflinePreAd leftCount: " + leftCount);
                        if (leftCount <= 0) {
                            XmlInfoManager xmlInfoManager = new XmlInfoManager();
                            xmlInfoManager.delete(adView.mContext, adView.adParam.fileName, true);
                        }
                    }
                    // A finished ad breaks the run of stalls, so pieceBlockedCount counts only
                    // single-stall skips in a row.
                    adView.skippedADCount = 0;
                    if (adView.xkxAdManager != null) {
                        adView.xkxAdManager.onVideoComplete(currentAd);
                    }
                    break;

                case 11:
                    // Sends the click monitor. A current ad flagged isXKX is handed to
                    // xkxAdManager and returns before onAdClick; other ads go to onAdClick.
                    if (adView.adStatus != AdStatusEnums.PLAYING && adView.adStatus != AdStatusEnums.PAUSE) {
                        return;
                    }
                    if (!adView.checkAdInfoManagerOk()) {
                        return;
                    }
                    LogUtils.info("adlog: ad clicked");

                    adView.sendMonitor("click");
                    VastAdInfo currentAd1 = adView.adInfoManager.getCurrentAd();
                    if (adView.xkxAdManager != null && currentAd1 != null && currentAd1.isXKX) {
                        adView.xkxAdManager.onAdClick(currentAd1, adView);
                        return;
                    }
                    adView.onAdClick();

                    break;
                // The countdown task posts its data here from the Timer thread; this forwards it
                // to adviewHandler as message 14 from the handler's looper.
                case 13:// 转发倒计时数据
                    Message msg2 = new Message();
                    msg2.what = 14;
                    msg2.obj = msg.obj;
                    adView.adviewHandler.sendMessage(msg2);

                    break;
                // Posted by stopAd after the status has changed, so the only check is for a list;
                // xkxAdManager gets the close with the current progress in seconds.
                case 12:// 广告停止时通知xkx关闭
                    if (adView.adInfoManager == null) {
                        return;
                    }

                    VastAdInfo currentAd2 = adView.adInfoManager.getCurrentAd();
                    if (adView.xkxAdManager != null) {
                        adView.xkxAdManager.onVideoClose(currentAd2, adView.getCurrentAdProgress());
                    }
                    break;
                // Accepted from PREPAREING through PAUSE because a player error can come before
                // playback starts. It stops the countdown task, marks ADERROR, downloads the
                // index-0 material again, and moves on with playNextAd(true) so the failed ad is
                // deleted. xkxAdManager gets what and extra, or 0 when the Bundle is missing.
                case 10:// 播放出错
                    if (adView.adStatus != AdStatusEnums.PREPAREING && adView.adStatus != AdStatusEnums.PREPARED
                            && adView.adStatus != AdStatusEnums.PLAYING && adView.adStatus != AdStatusEnums.PAUSE) {
                        return;
                    }

                    if (!adView.checkAdInfoManagerOk()) {
                        return;
                    }

                    LogUtils.info("adlog: ad one ad error");
                    if (adView.countdownTask != null) {
                        adView.countdownTask.stop();
                    }

                    adView.onAdError();
                    adView.setStatus(AdStatusEnums.ADERROR);
                    VastAdInfo currentAd3 = adView.adInfoManager.getCurrentAd();

                    // 初始化第一个广告图片
                    if (currentAd3 != null && currentAd3.playIndex == 0 && !currentAd3.isbackup) {
                        adView.vastAdHttpHelper.downloadAdMaterial(adView.adImpId, currentAd3, true, false);
                    }

                    adView.playNextAd(true);
                    if (adView.xkxAdManager != null) {
                        Bundle bundle = (Bundle) msg.obj;
                        int what = bundle == null ? 0 : bundle.getInt(
                                "what");
                        int extra = bundle == null ? 0 : bundle.getInt(
                                "extra");
                        adView.xkxAdManager.onVideoError(currentAd3, what, extra);
                    }

                    break;

                // Relays obj unchanged to adviewHandler as message 15.
                case 14:
                    Message msg7 = new Message();
                    msg7.what = 15;
                    msg7.obj = msg.obj;
                    adView.adviewHandler.sendMessage(msg7);
                    break;
                // Forwards only the empty message 16, with no payload.
                case 15: // 返回刷新广告view页面
                    adView.adviewHandler.sendEmptyMessage(16);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * playNextAd calls this between loops, before the status returns to INITED and the list
     * reloads.
     */
    protected void onAdLoopFinish() {
        adSuccessCount = 0;
    }

    /**
     * Called by stopAd and by playNextAd when the last loop ends.
     */
    protected abstract void onAdStoped();

    /**
     * Called by message 11 only for ads not taken over by xkxAdManager.
     */
    protected abstract void onAdClick();

    /**
     * Called by message 10 before the status becomes ADERROR and the next ad is chosen.
     */
    protected abstract void onAdError();

    /**
     * Called by message 9 before the complete monitor is sent and the next ad is chosen.
     */
    protected abstract void onAdFinish();

    /**
     * Called only by message 2 for positions 300002 and 300008, in place of prepareAd.
     */
    protected abstract void onAdDownloadSuccess();

    /**
     * Read once in setAdData to start leftloop.
     */
    protected abstract int getAdTotalLoop();

    /**
     * Runs on the Timer's own thread. Its public fields are written from other threads by
     * resetScreenTime while countDownLock is held, and they are volatile so each tick sees the
     * latest values.
     */
    private class CountDownTimerTask extends TimerTask {
        private volatile boolean isStop = false;
        /**
         * Milliseconds played in the current ad. Video ads read it from the player each tick;
         * other ads add TIME_INTERVAL per tick.
         */
        private int passTime;

        /**
         * Seconds left across all remaining ads as shown to the user. It is frozen when
         * ignoreAdDuration is set.
         */
        public volatile int screenTime;
        /**
         * Remaining total for this ad plus those after it, taken from the helper when this ad's
         * countdown began.
         */
        public volatile int screenTotalTime;
        /**
         * Current ad's duration in seconds; the quartile marks and the screenTime floor are
         * derived from it.
         */
        public volatile int curAdTotalTime;
        public volatile boolean ignoreAdDuration;
        public volatile int skipTime;
        public volatile int playMode;

        /**
         * Once-per-ad flags that stop a mark from being sent again during the several ticks that
         * share the same whole second; reset clears them for the next ad.
         */
        private boolean isSendStart = false;
        private boolean isSendFirstQuart = false;
        private boolean isSendMid = false;
        private boolean isSendThirdQuart = false;
        private boolean isSendComplete = false;

        @Override
        public void run() {
            if (isStop) {
                return;
            }

            countDownLock.lock();
            try {
                if (isStop) {
                    return;
                }

                if (playMode == VastAdInfo.PlayMode.VIDEO && outerPlayerController != null) {
                    // getCurrentAdPosition can return -1 when the list is gone, or the frozen skip
                    // position while a stalled video is skipped.
                    passTime = getCurrentAdPosition();
                } else {
                    passTime += TIME_INTERVAL;//以两百毫秒调用一次
                }
                int curPassTime = passTime / 1000;
                if (!ignoreAdDuration) {
                    // Example: screenTotalTime 30, curAdTotalTime 15, passTime 4200 gives
                    // curPassTime 4 and screenTime 26. At 17 s the raw value 13 is raised to the
                    // floor of 15, so a video that runs past its duration never eats into the
                    // later ads' time.
                    screenTime = screenTotalTime - curPassTime;
                    screenTime = screenTime <= (screenTotalTime - curAdTotalTime) ?
                            (screenTotalTime - curAdTotalTime) : screenTime;
                }
                // Skip countdown is floored at zero: skipTime 5 with curPassTime 7 gives 0.
                int actSkipTimeLeft = Math.max(skipTime - curPassTime, 0);
                AdCountDownData dataCountDown = new AdCountDownData();
                dataCountDown.setType(0);
                dataCountDown.setAdTotalTime(screenTotalTime);
                dataCountDown.setLeftTime(screenTime);
                dataCountDown.setTrueViewLeftTime(actSkipTimeLeft);
                dataCountDown.setTrueView(adInfoManager.canShowSkipTime());
                dataCountDown.setMute(adInfoManager.isMute());
                dataCountDown.setAdUi(adInfoManager.getAdUi());
                dataCountDown.setPlayMode(adInfoManager.getPlayMode());
                dataCountDown.setWebViewType(adInfoManager.getWebViewType());
                Message msg = new Message();
                msg.what = 13;
                msg.obj = dataCountDown;
                // Countdown data goes through message 13 so adviewHandler receives it from the
                // handler's looper instead of the Timer thread.
                vastProcessHandler.sendMessage(msg);
                // Called every tick, but onAdProgress sends a progress monitor only when the whole
                // second changes.
                VastAdView.this.onAdProgress(curPassTime, screenTotalTime, skipTime);
                // 利用逻辑时间确保只发送一次监控，而非使用距离中点距离去处理
                if (curPassTime == 0 && !isSendStart) {
                    isSendStart = true;
                    vastProcessHandler.sendMessage(
                            vastProcessHandler.obtainMessage(5, adImpId, 0, null));
                }

                if (curPassTime == curAdTotalTime / 4 && !isSendFirstQuart) {
                    isSendFirstQuart = true;
                    vastProcessHandler.sendMessage(
                            vastProcessHandler.obtainMessage(6, adImpId, 0, null));
                }

                if (curPassTime == curAdTotalTime / 2 && !isSendMid) {
                    isSendMid = true;
                    vastProcessHandler.sendMessage(
                            vastProcessHandler.obtainMessage(7, adImpId, 0, null));
                }

                if (curPassTime == (curAdTotalTime * 3) / 4 && !isSendThirdQuart) {
                    isSendThirdQuart = true;
                    vastProcessHandler.sendMessage(
                            vastProcessHandler.obtainMessage(8, adImpId, 0, null));
                }

                // Only image ads finish from the timer, with arg2 0; video completion comes from
                // the player's onCompletion.
                if (curPassTime >= curAdTotalTime && playMode == VastAdInfo.PlayMode.IMAGE) {
                    if (!isSendComplete) {
                        isSendComplete = true;
                        vastProcessHandler.sendMessage(
                                vastProcessHandler.obtainMessage(9, adImpId, 0, null));
                    }
                }
            } finally {
                countDownLock.unlock();
            }
        }

        /**
         * Whole seconds played in the current ad, truncated, so 4999 ms gives 4.
         */
        public int getProgress() {
            return passTime / 1000;
        }

        /**
         * Only makes ticks return early; the Timer keeps firing, and passTime is kept so an image
         * ad continues from the same point after resume.
         */
        public void stop() {
            isStop = true;
        }

        public void resume() {
            isStop = false;
        }

        /**
         * Called from setAndStartCountDown while countDownLock is held. playMode is not cleared
         * here; resetScreenTime sets it again when it is given an ad.
         */
        public void reset() {
            isStop = false;
            passTime = 0;

            isSendStart = false;
            isSendFirstQuart = false;
            isSendMid = false;
            isSendThirdQuart = false;
            isSendComplete = false;

            screenTime = 0;
            screenTotalTime = 0;
            curAdTotalTime = 0;
            ignoreAdDuration = false;
            skipTime = 0;
        }
    }

    /**
     * Returns 0 when no countdown exists, for example after destroyCountDown.
     */
    public int getCurrentAdProgress() {
        if (countdownTask == null) {
            return 0;
        } else {
            return countdownTask.getProgress();
        }
    }

    /**
     * Runs on the Timer thread. It sends nothing while the whole second is unchanged, so about
     * five ticks per second produce one progress monitor. It stores the new second first because
     * sendMonitor reads it when choosing URLs.
     */
    protected void onAdProgress(int adPassTimeInSec, int proAdTotalTimeInSec, int proSkipTimeInSec) {
        if (this.adPassTimeInSec == adPassTimeInSec) {
            return;
        }
        this.adPassTimeInSec = adPassTimeInSec;
        sendMonitor("progress");
    }

    /**
     * The first call creates the Timer and task, fills them, and schedules ticks with no delay
     * every TIME_INTERVAL ms. Later calls reuse the running timer and reset and refill the task
     * while holding countDownLock, so a tick in progress never mixes two ads' values.
     */
    protected void setAndStartCountDown(VastAdInfo vastAdInfo) {
        if (countdownTimer == null || countdownTask == null) {
            countdownTimer = new Timer();
            countdownTask = new CountDownTimerTask();
            resetScreenTime(vastAdInfo);
            countdownTimer.schedule(countdownTask, 0, TIME_INTERVAL);
        } else {
            countDownLock.lock();
            try {
                countdownTask.reset();
                resetScreenTime(vastAdInfo);
            } finally {
                countDownLock.unlock();
            }
        }

    }

    /**
     * Both screen values start at the helper's remaining ad time. Per-ad fields are set only when
     * an ad is given; with null they keep whatever reset or construction left, which is 0 and
     * false.
     */
    private void resetScreenTime(VastAdInfo vastAdInfo) {
        if (countdownTask != null) {
            countdownTask.screenTime = adInfoManager.getLeftAdTime();
            countdownTask.screenTotalTime = adInfoManager.getLeftAdTime();
            if (vastAdInfo != null) {
                countdownTask.curAdTotalTime = vastAdInfo.duration;
                countdownTask.ignoreAdDuration = vastAdInfo.isOral;
                countdownTask.playMode = vastAdInfo.playMode;
                countdownTask.skipTime = vastAdInfo.getSkipOffset();
            }
        }
    }

    /**
     * Stops the task first so a tick already scheduled exits, then cancels and purges the timer.
     * Nulling both makes the next setAndStartCountDown build new ones.
     */
    protected void destroyCountDown() {
        if (countdownTask != null) {
            countdownTask.stop();
            countdownTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    /**
     * Freezes the countdown without cancelling the timer; does nothing when no countdown exists.
     */
    protected void pauseCountDown() {
        if (countdownTask != null) {
            countdownTask.stop();
        }
    }

    /**
     * Counterpart of pauseCountDown; ticks continue from the stored passTime.
     */
    protected void resumeCountDown() {
        if (countdownTask != null) {
            countdownTask.resume();
        }
    }

    /**
     * Sends one stats record with cnt set to the number of empty ads, and nothing when there are
     * none. Exceptions from the stats path are only logged.
     */
    private void sendEmptyAdLog() {
        int emptyCount = adInfoManager == null ? 0 : adInfoManager.getEmptyCount();
        if (emptyCount > 0) {
            try {
                SNStatsPlayParams adParams = new SNStatsPlayParams();
                adParams.setStatsAdType(2);
                adParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
                adParams.setCnt(emptyCount);
                adParams.setEt(AdErrorEnum.EMPTY_AD.val());
                AdStatsManager.getInstance(mContext).sendAdStats(adParams);//第三方广告数量空上报
            } catch (Exception e) {
                LogUtils.error("adlog: empty ad error, message:" + e.getMessage());
            }
        }
    }

    /**
     * Returns -1 without a list, the position saved at skip time while a stalled video is being
     * skipped, and otherwise the live player position in ms.
     */
    private int getCurrentAdPosition() {
        if (adInfoManager == null) {
            return -1;
        }
        VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
        if (vastAdInfo != null && vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO && adBlocked) {
            return adPositionWhenSkip;
        }
        return outerPlayerController.getCurrentPosition();
    }

    /**
     * 是否需要广告卡时监控功能
     */
    protected boolean isADBlockMonitorEnable() {
        // The base answer is false, so setAdData builds no monitor unless a subclass overrides
        // this; every bufferingMonitor use checks for null.
        return false;
    }

    /**
     * Replaces the total-block listener with one that uses the given delay, then arms the total
     * timeout; expiry is reported as AD_TOTAL_BLOCK.
     */
    protected void setTotalTimeHandler(long delayTimeInMil) {
        if (bufferingMonitor != null) {
            bufferingMonitor.setOnTotalBlockListener(delayTimeInMil, new ADBufferingMonitor.OnBlockTimeoutListener() {

                @Override
                public void onBlocked() {
                    VastAdView.this.onADBlocked(AdErrorEnum.AD_TOTAL_BLOCK.val());
                }
            });
            bufferingMonitor.setTotalTimeout();
        }
    }

    /**
     * Reset before start, so buffering time is counted from the new ad's prepare and not carried
     * over from the previous ad.
     */
    protected void setBufferingMonitorStart() {
        if (bufferingMonitor != null) {
            bufferingMonitor.resetMonitor();
            bufferingMonitor.onBufferingStart();
        }
    }

    /**
     * Sets three limits from ADBlockConfig. A single stall longer than pieceAdMaxOnceBlockTime
     * skips the ad as AD_SINGLE_BLOCK. Total stalling past pieceMaxBlockedTime skips as
     * AD_TOTAL_BLOCK. Loading longer than maxLoadTime stops the whole session with
     * OTHER_USER_CLOSE and message 6.
     */
    private void initBufferingMonitor() {
        bufferingMonitor = new ADBufferingMonitor();
        bufferingMonitor.setOnSingleBlockListener(adBlockConfig.pieceAdMaxOnceBlockTime, new ADBufferingMonitor.OnBlockTimeoutListener() {

            @Override
            public void onBlocked() {
                VastAdView.this.onADBlocked(AdErrorEnum.AD_SINGLE_BLOCK.val());
            }
        });

        bufferingMonitor.setOnTotalBlockListener(adBlockConfig.pieceMaxBlockedTime, new ADBufferingMonitor.OnBlockTimeoutListener() {

            @Override
            public void onBlocked() {
                VastAdView.this.onADBlocked(AdErrorEnum.AD_TOTAL_BLOCK.val());
            }
        });

        bufferingMonitor.setLoadedTimeBlockListener(adBlockConfig.maxLoadTime, new ADBufferingMonitor.OnBlockTimeoutListener() {

            @Override
            public void onBlocked() {
                LogUtils.info("adlog: 超过了广告加载的最大时长adBlockConfig.maxLoadTime，关闭广告");
                VastAdView.this.stopAd(AdErrorEnum.OTHER_USER_CLOSE.val());
                VastAdView.this.adviewHandler.sendEmptyMessage(6);
                AdSsaInfoManager.getAdSsaInfoManager().onAdBlocked();
            }
        });
    }

    /**
     * Marks the view as blocked. A pending message 4 is removed so a stalled ad does not become
     * PREPARED, and a playing video's position is saved for the countdown. Single stalls add to
     * skippedADCount; reaching pieceBlockedCount stops everything. For example, with a count of 3
     * the first two stalled ads are skipped and the third stops the session. A total block resets
     * the count, and then the current ad is skipped.
     */
    protected void onADBlocked(int blockType) {
        adBlocked = true;
        if (adStatus == AdStatusEnums.PREPAREING) {
            vastProcessHandler.removeMessages(4);
        }

        if (adStatus == AdStatusEnums.PLAYING && adInfoManager != null) {
            VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
            if (vastAdInfo != null && vastAdInfo.playMode == VastAdInfo.PlayMode.VIDEO && adStatus == AdStatusEnums.PLAYING
                    && outerPlayerController != null) {
                adPositionWhenSkip = outerPlayerController.getCurrentPosition();
            }
        }

        if (blockType == AdErrorEnum.AD_SINGLE_BLOCK.val()) {
            skippedADCount++;
            if (skippedADCount >= adBlockConfig.pieceBlockedCount) {
                LogUtils.error("adlog: VastAD skip all rest AD, number of ADs is " + adInfoManager.getTotalCount()
                        + ", number of skipped ADs is " + skippedADCount);

                VastAdView.this.stopAd(AdErrorEnum.AD_BLOCK_SKIP_ALL.val());
                adviewHandler.sendEmptyMessage(6);
                return;
            }

        } else {
            skippedADCount = 0;
        }

        skipCurrentAD(blockType);
        AdSsaInfoManager.getAdSsaInfoManager().onAdBlocked();
    }

    /**
     * Reports the block type as a stats record; exceptions there are only logged. It then marks
     * ADFINISH and moves to the next ad without deleting the skipped one.
     */
    protected void skipCurrentAD(int blockType) {
        LogUtils.error("adlog: VastAD skip current AD, errorType: " + blockType + ", index of current skipped AD is "
                + adInfoManager.getCurrentPlayIdx());
        try {
            VastAdInfo vastAdInfo = adInfoManager == null ? null : adInfoManager.getCurrentAd();

            SNStatsPlayParams adParams = new SNStatsPlayParams();
            adParams.setStatsAdType(2);
            adParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
            adParams.setCnt(1);
            adParams.setEt(blockType);
            adParams.setMul(
                    vastAdInfo == null || vastAdInfo.currentMediaFile == null ? ""
                            : vastAdInfo.currentMediaFile.getUrl());
            adParams.setMtp(
                    vastAdInfo == null || vastAdInfo.currentMediaFile == null ? ""
                            : vastAdInfo.currentMediaFile.getType());
            adParams.setLc(vastAdInfo == null ? 0 : (vastAdInfo.isFileDownSuc ? 1 : 2));
            AdStatsManager.getInstance(mContext).sendAdStats(adParams);//第三方广告卡时上报
        } catch (Exception e) {
            LogUtils.error("adlog: skipCurrentAD, message:" + e.getMessage());
        }

        setStatus(AdStatusEnums.ADFINISH);
        playNextAd(false);
    }

    /**
     * Sends message 9 to adviewHandler and resets the buffering monitor so stall timing starts
     * fresh.
     */
    protected void skipAd() {
        adviewHandler.sendEmptyMessage(9);
        if (bufferingMonitor != null) {
            bufferingMonitor.resetMonitor();
        }
    }

    /**
     * Handles clicks only while PLAYING and with clickDomain 4; it then returns true even if the
     * ad has no click URL. The incoming flag is replaced by the current ad's own flag, and no deep
     * link is passed. Offline preloaded ads with a URL return false without jumping or reporting.
     */
    boolean needDispatchNextClickEvent(boolean isTcentSrc, int clickDomain) {
        if (adStatus == AdStatusEnums.PLAYING
                && clickDomain == 4) {
            VastAdInfo currentAd = adInfoManager.getCurrentAd();
            if (currentAd != null) {
                List<VastAdInfo.InLine.Creative.Linear.ClickThrough> clickThroughs = currentAd.videoClicks;
                isTcentSrc = currentAd.isTencent;
                if (clickThroughs != null && !clickThroughs.isEmpty()) {
                    String clickUrl = clickThroughs.get(0).getClickThroughUrl();
                    // 在离线预加载广告的情况下暂时不上报ClickThrough
                    if(adParam != null && adParam.isOfflinePreAd()){
                        return false;
                    }
                    adClickJump(null, clickUrl,isTcentSrc);
                    sendSSAMonitor("clickThrough", clickUrl, currentAd);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void changeScreenType(int screenType) {
        //全屏
        if (adInfoManager == null
                || screenType != Constant.ScreenFitType.VIDEO_SCALE_MODE_FIT) {
            return;
        }
        VastAdInfo vastAdInfo = adInfoManager.getCurrentAd();
        if (xkxAdManager != null) {
            xkxAdManager.onVideoFullScreen(vastAdInfo, getCurrentAdProgress());
        }
    }
}
