/*
 * Keeps a VAST ad playlist with a play cursor, a backup flag and a download cursor. Play selection
 * walks forward from the play cursor and picks each slot's primary ad, or its backup, when
 * isCanPlay passes. The download cursor first catches up to the play cursor, then moves on to the
 * next slot whose primary or backup has a media URL. Most getters read the ad through
 * getCurrentAd, which returns the backup whenever the flag is set, so the cursor and the flag must
 * only change together through the seek methods.
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VastAdInfoHelper {
    private Context context;
    // ([AD1,AD2,AD3]
    private ArrayList<VastAdInfo> vastAdInfoList;
    /**
     * Id-to-ad lookup filled in the constructor; when two ads share an id, the later one replaces
     * the earlier entry.
     */
    private Map<String, VastAdInfo> vastAdMap = new HashMap<String, VastAdInfo>();

    /**
     * -1 means nothing has been picked yet; the first call to getAndSeekToNextAvailableAd
     * increments it to 0.
     */
    private int currentPlayIdx = -1;
    private int currentDownloadIdx = -1;
    /**
     * True when the slot at currentPlayIdx is playing its backup rather than its primary;
     * getCurrentAd depends on it.
     */
    private boolean isBackup = false;

    public VastAdInfoHelper(ArrayList<VastAdInfo> list, Context cxt) {
        this.context = (cxt == null) ? null : cxt.getApplicationContext();
        if (list == null) {
            vastAdInfoList = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, so changes made to it outside also show up
            // here.
            vastAdInfoList = list;
            for (VastAdInfo info : list) {
                vastAdMap.put(info.getId(), info);
            }
        }
    }

    public int getTotalCount() {
        if (vastAdInfoList == null) return 0;
        return vastAdInfoList.size();
    }

    public boolean isLastAd() {
        // With three ads this is true at index 2; with an empty list it is already true at the
        // initial -1.
        return currentPlayIdx == getTotalCount() - 1;
    }

    /* <br>
     * 返回下一个可播放的对象，
     * 如果当前正在播放的广告不可播放，会优先播放当前广告的备份 <br>
     * 同时播放光标会直接seek到下一个广告 <br>
     * playingBackupAd为true且当前不是备份广告时，先尝试当前广告的备份广告 <br>
     * @return */
    public VastAdInfo getAndSeekToNextAvailableAd(boolean playingBackupAd) {
        if (vastAdInfoList == null) {
            return null;
        }
        VastAdInfo info = null;
        // When the caller asks for a backup and the current slot is still on its primary, that
        // slot's backup is tried once. The flag is set even if the backup fails, so the slot is
        // not retried, and control falls through to the next slot.
        if (playingBackupAd && !isBackup && currentPlayIdx < vastAdInfoList.size()
                && currentPlayIdx >= 0) {
            isBackup = true;
            info = vastAdInfoList.get(currentPlayIdx);
            if (info != null && isCanPlay(info.getBackupAd())) {
                return info.getBackupAd();
            }
        }
        currentPlayIdx++;
        while (currentPlayIdx < vastAdInfoList.size()) {
            // The flag is reset for every new slot. Example: list [A,B] where A fails and A's
            // backup passes: the cursor goes -1 to 0, A fails, the flag becomes true and the
            // backup is returned with the cursor still at 0.
            isBackup = false;
            info = vastAdInfoList.get(currentPlayIdx);
            if (isCanPlay(info)) {
                return info;
            } else {
                isBackup = true;
                info = info.getBackupAd();
            }
            if (isCanPlay(info)) {
                return info;
            } else {
                // Both the primary and its backup failed, so the slot is skipped. If the loop runs
                // out, the cursor equals size and getCurrentAd returns null.
                currentPlayIdx++;
                continue;
            }
        }
        return null;
    }

    /**
     * 下载游标移到下一个素材有效的广告
     * @return
     */
    public VastAdInfo getAndSeekToNextVaildDownloadAd() {
        if (vastAdInfoList == null) {
            return null;
        }
        // The download cursor never lags behind the play cursor. Example: play at 2 and download
        // at 0 sets it to 2 and then checks 3, so the slot being played is never fetched again.
        if (currentPlayIdx > currentDownloadIdx) {
            currentDownloadIdx = currentPlayIdx;
        }

        currentDownloadIdx++;
        while (currentDownloadIdx < vastAdInfoList.size()) {
            VastAdInfo info = vastAdInfoList.get(currentDownloadIdx);
            if (isValidAd(info)) {
                return info;
            }
            // Returns the primary entry even when only its backup has a URL, so the caller has to
            // look at the backup itself.
            if ((info != null) && (isValidAd(info.getBackupAd()))) {
                return info;
            }

            currentDownloadIdx++;
        }
        return null;
    }

    public VastAdInfo getAndSeekToFirstDownloadAd() {
        if (vastAdInfoList == null) {
            return null;
        }

        // Resets to the first slot whatever the play cursor is; only an empty list is guarded
        // against, and slot 0 is returned without an isValidAd check.
        currentDownloadIdx = 0;
        VastAdInfo info = null;
        if (currentDownloadIdx < vastAdInfoList.size() && currentDownloadIdx >= 0) {
            info = vastAdInfoList.get(0);
        } else {
            LogUtils.error("adlog: ad list cannot be empty here");
        }
        return info;
    }

    /**
     * Checks only that a media URL exists, with no network or download check; used by the download
     * cursor and getEmptyCount.
     */
    public boolean isValidAd(VastAdInfo info) {
        return (info != null && info.currentMediaFile != null && !TextUtils.isEmpty(info.currentMediaFile.getUrl()));
    }

    /**
     * Playable requires a media URL, not being an image that failed to download, and either Wi-Fi
     * or local material for the ad.
     */
    public boolean isCanPlay(VastAdInfo info) {
        if (info == null || info.currentMediaFile == null
                || TextUtils.isEmpty(info.currentMediaFile.getUrl())) {
            return false;
        }

        //如果当前广告是图片且未下载成功，给出未下载播放轰天炉统计
        if (!info.isFileDownSuc && info.playMode == VastAdInfo.PlayMode.IMAGE) {
            // Any failure while sending stats is only logged, so the method still returns false
            // for the undownloaded image.
            try {
                SNStatsPlayParams snStatsPlayParams = new SNStatsPlayParams();
                snStatsPlayParams.setStatsAdType(2);
                snStatsPlayParams.setNet_tp(NetworkUtils.getNetworkState(context));
                snStatsPlayParams.setCnt(1);
                snStatsPlayParams.setEt(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
                snStatsPlayParams.setMul(info.currentMediaFile == null ? "" : info.currentMediaFile.getUrl());
                snStatsPlayParams.setMtp(info.currentMediaFile == null ? "" : info.currentMediaFile.getType());
                // Always 2 here, because this branch is only reached when isFileDownSuc is false.
                snStatsPlayParams.setLc(info.isFileDownSuc ? 1 : 2);

                AdStatsManager.getInstance(context).sendAdStats(snStatsPlayParams);
            } catch (Exception e) {
                LogUtils.error("adlog: iscanplay error, message:" + e.getMessage());
            }
            return false;
        }
        // On any network other than Wi-Fi, an ad is playable only if its material is already
        // stored locally.
        if (NetworkUtils.isWifiNetwork(context)
                || AdUtils.hadLocalAdMaterial(context.getApplicationContext(), info)) {
            return true;
        }
        return false;
    }

    /**
     * 游标指向广告的备份
     * @return
     */
    public VastAdInfo getAndSeekToCurrentBackupAd() {
        // Only one backup attempt per slot. The flag is set before playability is checked, so
        // after a failure getCurrentAd still returns the backup.
        if (isBackup) {
            return null;
        }

        if (vastAdInfoList == null) {
            return null;
        }

        isBackup = true;
        VastAdInfo info = null;
        if (currentPlayIdx < vastAdInfoList.size()) {
            info = vastAdInfoList.get(currentPlayIdx).getBackupAd();
        } else {
            return null;
        }

        if (isCanPlay(info)) {
            return info;
        }
        return null;
    }

    public void seekPlayCursor(int cursor) {
        // Bounds and the backup flag are left untouched; an out-of-range cursor makes getCurrentAd
        // return null.
        currentPlayIdx = cursor;
    }

    /**
     * 获取广告列表
     * @return
     */
    public List<VastAdInfo> getAdList() {
        return vastAdInfoList;
    }

    public VastAdInfo getCurrentAd() {
        if (vastAdInfoList == null) {
            return null;
        }

        // Covers both the initial -1 and a cursor that ran past the end.
        if (currentPlayIdx < 0 || currentPlayIdx >= vastAdInfoList.size()) {
            return null;
        }

        VastAdInfo info = vastAdInfoList.get(currentPlayIdx);
        if (!isBackup) {
            return info;
        }
        if (info != null) {
            return info.getBackupAd();
        }
        return null;
    }

    /**
     * The first click-through URL decides; deepLink is used only when there are no click-throughs
     * at all. An empty first URL gives false even if deepLink is set.
     */
    public boolean adCanClick() {
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd == null) {
            return false;
        }
        List<VastAdInfo.InLine.Creative.Linear.ClickThrough> clickThroughs = currentAd.videoClicks;
        if (clickThroughs == null || clickThroughs.isEmpty()) {
            return (!TextUtils.isEmpty(currentAd.deepLink));
        }
        String cUrl = clickThroughs.get(0).getClickThroughUrl();
        return (!TextUtils.isEmpty(cUrl));
    }

    public int getLeftAdTime() {
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd == null || vastAdInfoList == null) {
            return 0;
        }
        int leftTime = 0;
        // When the backup is playing, its own duration and isOral flag are used for the current
        // slot, while later slots count only their primaries. Example: durations 15, 30 (oral), 10
        // with cursor 0 give 25.
        if (!currentAd.isOral) {
            leftTime += currentAd.duration;
        }
        for (int i = currentPlayIdx + 1; i < vastAdInfoList.size(); i++) {
            VastAdInfo info = vastAdInfoList.get(i);
            if (info == null || info.isOral) {
                continue;
            }
            leftTime += info.duration;
        }
        return leftTime;
    }
    
    /**
     * Unlike getLeftAdTime, oral ads are included, and each slot counts only its primary.
     */
    public int getAdTime() {
        int adTime = 0;
        if (vastAdInfoList == null) {
            return adTime;
        }
        for (int i = 0; i < vastAdInfoList.size(); i++) {
            VastAdInfo info = vastAdInfoList.get(i);

            if (info != null) {
                adTime += info.duration;
            }
        }
        return adTime;
    }

    public List<String> getCurrentAdTrackingList(String node, int pts) {
        List<String> trackings = new ArrayList<String>();
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd == null) {
            return trackings;
        }
        List<VastAdInfo.InLine.Creative.Linear.ClickTracking> clickTrackings = currentAd.clickTrackings;

        // add click tracking
        if ("click".equals(node)) {
            if (clickTrackings != null) {
                for (VastAdInfo.InLine.Creative.Linear.ClickTracking tracking : clickTrackings) {
                    String cUrl = tracking.getClickTrackingUrl();
                    if (!TextUtils.isEmpty(cUrl)) {
                        trackings.add(cUrl);
                    }
                }
            }
            return trackings;
        } else {
            List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEvents = currentAd.trackingEvents;
            List<String> impressions = currentAd.impressions;

            if (trackingEvents != null) {
                for (int i = 0; i < trackingEvents.size(); i++) {
                    VastAdInfo.InLine.Creative.Linear.TrackingEvent event = trackingEvents.get(i);
                    if (event.getEvent().equals(node)) {
                        if (event.getEvent().equals("progress")) {
                            // Progress events fire only on an exact match of a positive offset.
                            // Example: pts 5 picks an event at offset 5 and skips one at 10.
                            if (event.getProgressOffset() > 0 && event.getProgressOffset() == pts) {
                                String trackingUrl = event.getTracking();
                                if (trackingUrl != null) {
                                    trackings.add(trackingUrl);
                                }
                            }
                        } else {
                            String trackingUrl = event.getTracking();
                            if (trackingUrl != null) {
                                trackings.add(trackingUrl);
                            }
                        }
                    }
                }
            }

            // Impressions are appended after the matching "start" event URLs.
            if ("start".equals(node) && impressions != null) {
                trackings.addAll(impressions);
            }
        }

        return trackings;
    }

    /**
     * Counts non-null slots after the current one, whether or not they can play.
     */
    public int getleftAdCount() {
        int leftAd = 0;

        if (vastAdInfoList == null) {
            return leftAd;
        }

        // count next ad
        int j = currentPlayIdx + 1;
        while (j < vastAdInfoList.size()) {
            VastAdInfo info = vastAdInfoList.get(j);
            if (info != null) {
                leftAd++;
            }
            j++;
        }

        return leftAd;
    }

    /**
     * A slot counts as empty if it is null or if neither its primary nor its backup has a media
     * URL.
     */
    public int getEmptyCount() {
        int emptyCount = 0;
        if (vastAdInfoList == null) {
            return emptyCount;
        }
        
        for (int i = 0; i < vastAdInfoList.size() ; i++) {
            VastAdInfo info = vastAdInfoList.get(i);
            if (info == null) {
                emptyCount++;
            } else {
                if (isValidAd(info) || isValidAd(info.getBackupAd())) {
                    continue;
                }
                emptyCount++;
            }
        }
        return emptyCount;
    }

    public String getPlayUrl() {
        return genPlayUrl(getCurrentAd());
    }

    public String genPlayUrl(VastAdInfo info) {
        if (info == null) {
            return null;
        }
        String url = null;
        if (info.isFileDownSuc) {
            url = "file://" + info.localPath;
        } else {
            url = info.currentMediaFile.getUrl();
        }
        return url;
    }
    
    public int getCurrentPlayIdx() {
        return currentPlayIdx;
    }
    
    /**
     * 是否需要显示跳过时间
     * @return
     */
    public boolean canShowSkipTime(){
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd != null){
            return currentAd.getSkipOffset() > 0;
        }
        return false;
    }
    
    public boolean isMute() {
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd != null){
            return currentAd.mute;
        }
        return false;
    }
    
    public int getAdUi() {
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd != null){
            return currentAd.adUi;
        }        
        // HIDEALL is the fallback when there is no current ad, just as getPlayMode falls back to
        // UNKNOW and getWebViewType to an empty string.
        return VastAdInfo.AdUIMode.HIDEALL;
    }
    
    public int getPlayMode() {
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd != null){
            return currentAd.playMode;
        }
        return VastAdInfo.PlayMode.UNKNOW;
    }
    
    public String getWebViewType() {
        VastAdInfo currentAd = getCurrentAd();
        if (currentAd != null) {
            return currentAd.webViewType;
        }
        return "";
    }
}
