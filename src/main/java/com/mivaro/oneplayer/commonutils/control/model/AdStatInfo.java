/*
 * Collects statistics for one ad session. It records whether the ad API was requested and how long
 * the request took, and why it failed. It records whether the first ad's material came from cache
 * and how long it took to load and play, and why a material download failed. It also records
 * whether every ad played, or why not. The public int constants are the codes callers pass to the
 * reason setters, but the setters store any int without checking it against them. showString
 * writes the collected values to the log as one line.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import com.mivaro.oneplayer.utils.log.LogUtils;

public class AdStatInfo {
    private boolean requestAd = false;
    private boolean firstAdCachePlay = false; //一贴广告素材是否是缓存的
    private long adApiRequestTime;//广告接口请求时间
    //请求广告失败的原因
    public static final int AD_REQUEST_ERROR_REASON_TIMEOUT = 1;
    public static final int AD_REQUEST_ERROR_REASON_DNS = 2;
    public static final int AD_REQUEST_ERROR_REASON_CA = 3;
    public static final int AD_REQUEST_ERROR_REASON_CODE = 4;
    public static final int AD_REQUEST_ERROR_REASON_UNLINK = 5;
    public static final int AD_REQUEST_ERROR_REASON_OTHER = 6;

    /**
     * Starts at AD_REQUEST_ERROR_REASON_OTHER (6) rather than the int default 0, which matches
     * none of the request-failure constants. A failure recorded without a specific reason
     * therefore still reads as other.
     */
    private int adRequestFailReason = AD_REQUEST_ERROR_REASON_OTHER;
    private long firstAdPlayLoadTime;//第一贴素材播放耗时
    //广告素材下载失败原因
    public static final int ERROR_TIME_OUT = 1; // 访问文件超时
    public static final int ERROR_NO_SD_PERMISSION = 2; // 没有SD卡权限
    public static final int ERROR_NO_NET_WORK = 3; // 没有网络
    public static final int ERROR_EXCEPTION_IO = 4; // IO异常
    public static final int ERROR_EXCEPTION_OTHER = 5; // 其他异常
    /**
     * Like adRequestFailReason, this defaults to the catch-all code, ERROR_EXCEPTION_OTHER (5),
     * instead of 0.
     */
    private int materialDownLoadError = ERROR_EXCEPTION_OTHER;//素材下载错误

    //广告没有全部播放完成原因
    public static final int AD_NOT_COMPLETE_PLAY_REASON_MATERIAL_LOAD_ERROR = 1;
    public static final int AD_NOT_COMPLETE_PLAY_REASON_API_REQUEST_ERROR = 2;
    public static final int AD_NOT_COMPLETE_PLAY_REASON_PERSON_SKIP = 3;
    public static final int AD_NOT_COMPLETE_PLAY_REASON_VIP_SKIP = 4;
    public static final int AD_NOT_COMPLETE_PLAY_REASON_API = 5;
    public static final int AD_NOT_COMPLETE_PLAY_REASON_OTHER = 6;
    private boolean allAdPlayed;
    /**
     * Unlike the two reason fields above, this has no explicit default and starts at 0, which is
     * none of the AD_NOT_COMPLETE_PLAY_REASON codes. It only holds one of those codes after
     * setAdNotPlayCompleteReason is called with one.
     */
    private int adNotPlayCompleteReason;


    private long firstAdLoadTime;
    /**
     * Holds a reason code for which this class defines no constants. It starts at 0 and is read
     * back as an int through isDontRequestAdReason.
     */
    private int dontRequestAdReason;

    public void setRequestAd(boolean requestAd) {
        this.requestAd = requestAd;
    }

    public void setFirstAdCachePlay(boolean firstAdCachePlay) {
        this.firstAdCachePlay = firstAdCachePlay;
    }

    public void setAdApiRequestTime(long adApiRequestTime) {
        this.adApiRequestTime = adApiRequestTime;
    }

    public void setAdRequestFailReason(int adRequestFailReason) {
        this.adRequestFailReason = adRequestFailReason;
    }

    public void setFirstAdPlayLoadTime(long firstAdPlayLoadTime) {
        this.firstAdPlayLoadTime = firstAdPlayLoadTime;
    }

    public void setMaterialDownLoadError(int materialDownLoadError) {
        this.materialDownLoadError = materialDownLoadError;
    }

    public void setAllAdPlayed(boolean allAdPlayed) {
        this.allAdPlayed = allAdPlayed;
    }

    public void setAdNotPlayCompleteReason(int adNotPlayCompleteReason) {
        this.adNotPlayCompleteReason = adNotPlayCompleteReason;
    }

    public long getFirstAdLoadTime() {
        return firstAdLoadTime;
    }

    public void setFirstAdLoadTime(long firstAdLoadTime) {
        this.firstAdLoadTime = firstAdLoadTime;
    }

    public int isDontRequestAdReason() {
        return dontRequestAdReason;
    }

    public void setDontRequestAdReason(int dontRequestAdReason) {
        this.dontRequestAdReason = dontRequestAdReason;
    }


    public boolean isRequestAd() {
        return requestAd;
    }

    public boolean isFirstAdCachePlay() {
        return firstAdCachePlay;
    }

    public long getAdApiRequestTime() {
        return adApiRequestTime;
    }

    public int getAdRequestFailReason() {
        return adRequestFailReason;
    }

    public long getFirstAdPlayLoadTime() {
        return firstAdPlayLoadTime;
    }

    public int getMaterialDownLoadError() {
        return materialDownLoadError;
    }

    public boolean isAllAdPlayed() {
        return allAdPlayed;
    }

    public int getAdNotPlayCompleteReason() {
        return adNotPlayCompleteReason;
    }


    /**
     * Logs at error level every time it is called, whatever the outcome. Each of the request,
     * cache, timing, download and completion values gets a label. firstAdLoadTime and
     * dontRequestAdReason are not part of the line. Reason codes print as raw ints, so reading the
     * log means mapping them back to the constants above, e.g. adRequestFailReason 6 is
     * AD_REQUEST_ERROR_REASON_OTHER.
     */
    public void showString() {
        LogUtils.error("adSsaInfo: requestAd(是否请求广告接口): " + requestAd + " firstAdCachePlay（第一贴广告素材是否是缓存的）: " + firstAdCachePlay
                + " adApiRequestTime（广告接口请求时间）: " + adApiRequestTime + " adRequestFailReason（广告接口失败原因）: " + adRequestFailReason
                + " firstAdPlayLoadTime（第一贴素材播放器的加载时间）: " + firstAdPlayLoadTime + " materialDownLoadError（广告素材下载失败原因）: " + materialDownLoadError
                + " allAdPlayed（所有贴广告都播放完了）: " + allAdPlayed + " adNotPlayCompleteReason（广告没有全部播放完成的原因）: " + adNotPlayCompleteReason);
    }


}
