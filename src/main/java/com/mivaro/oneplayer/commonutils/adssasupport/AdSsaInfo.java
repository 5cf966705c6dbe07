/*
 * Holds one ad session's collected statistics: millisecond durations, flags and coded reasons,
 * together with the int codes those reasons take. AdSsaInfoManager creates a fresh instance in
 * init, fills it through the setters as ad events arrive, and returns it from getAdSsaInfo after
 * showString logs every field. Several coded fields start at the 'other' or 'unknown' code, so a
 * step nobody reported reads as such. Setters store what they receive without range checks.
 */
package com.mivaro.oneplayer.commonutils.adssasupport;

import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 此类为广告SSA数据实例类
 */
public class AdSsaInfo {

    /**
     * 第一贴广告加载时间（广告策略------》设置广告信息）
     */
    private long firstAdLoadTime;
    /**
     * 广告开始耗时（第一帖广告开始播放与广告流程开始的时间差，单位：毫秒）
     */
    private long adStartTime;

    /**
     * Total pre-roll time in milliseconds. The manager's onAdStop stores stop time minus flow
     * start, and the manager's setPreAdTime replaces it with a caller value, so whichever runs
     * last wins.
     */
    private long preAdTime;

    public int getAdCount() {
        return adCount;
    }

    /**
     * Receives the ad count passed to the manager's onAdRequestSuccess; it stays 0 when no request
     * succeeds.
     */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /**
     * Returns HAS_WRAPPER_AD (1) or NO_WRAPPER_AD (2); it reads 2 until the manager's
     * setHasWrapperAd reports a wrapper.
     */
    public int getWrapperAd() {
        return wrapperAd;
    }

    public void setWrapperAd(int wrapperAd) {
        this.wrapperAd = wrapperAd;
    }

    /**
     * 是否请求广告接口
     */
    private boolean requestAd = false;
    /**
     * 第一贴广告素材是否是缓存的
     */
    private boolean firstAdCachePlay = false;
    /**
     * 第一贴广告类型，取值为 MATERIAL_TYPE_UNKNOWN、MATERIAL_TYPE_IMAGE、MATERIAL_TYPE_VIDEO
     */
    private int firstAdMaterialType = -1;
    /**
     * 广告接口请求失败原因，取值为 AD_REQUEST_ERROR_REASON_* 常量或请求返回码
     */
    private int adRequestFailReason = 6;
    /**
     * 广告API请求时间
     */
    private long adApiRequestTime;
    /**
     * 第一贴广告素材加载时间
     */
    private long firstAdPlayLoadTime;
    /**
     * 广告素材下载失败原因，取值为 ERROR_* 常量
     */
    private int materialDownLoadError = 5;
    /**
     * 所有贴广告是否播放完成
     */
    private boolean allAdPlayed = false;
    /**
     * 广告未全部播放完成的原因，取值为 AD_NOT_COMPLETE_PLAY_REASON_* 常量
     */
    private int adNotPlayCompleteReason = 0;

    private int adCount;

    /***
     * 是否有封装贴，取值为 HAS_WRAPPER_AD 或 NO_WRAPPER_AD
     */
    private int wrapperAd = 2;

    /**
     * app是告否控制广告
     */
    private boolean isAppTellNoAd = false;

    /**
     * 广告请求超时
     */
    public static final int AD_REQUEST_ERROR_REASON_TIMEOUT = 1;
    /**
     * dns解析失败
     */
    public static final int AD_REQUEST_ERROR_REASON_DNS = 2;
    /**
     * CA验证失败
     */
    public static final int AD_REQUEST_ERROR_REASON_CA = 3;
    /**
     * 请求返回码错误
     */
    public static final int AD_REQUEST_ERROR_REASON_CODE = 4;
    /**
     * 未联网
     */
    public static final int AD_REQUEST_ERROR_REASON_UNLINK = 5;
    /**
     * 其他原因
     */
    public static final int AD_REQUEST_ERROR_REASON_OTHER = 6;
    /**
     * 播放器阻断
     */
    public static final int AD_NOT_COMPLETE_PLAY_REASON_PLAY_BLOCK_ERROR = 1;
    /**
     * 个人用户阻断
     */
    public static final int AD_NOT_COMPLETE_PLAY_REASON_PERSON_BLOCK_ERROR = 2;
    /**
     * 用户跳过
     */
    public static final int AD_NOT_COMPLETE_PLAY_REASON_PERSON_SKIP = 3;
    /**
     * 素材下载失败，广告未播放
     */
    public static final int AD_NOT_COMPLETE_PLAY_REASON_MATERIAL_LOAD_ERROR = 4;
    /**
     * 其他请求错误
     */
    public static final int AD_NOT_COMPLETE_PLAY_REASON_API_REQUEST_ERROR = 5;
    /**
     * 其他
     */
    public static final int AD_NOT_COMPLETE_PLAY_REASON_OTHER = 0;

    /**
     * 1：请求超时
     */
    public static final int ERROR_TIME_OUT = 1;

    /**
     * 2：缺少SdCard存储权限
     */
    public static final int ERROR_NO_SD_PERMISSION = 2;

    /**
     * 3：无网路
     */
    public static final int ERROR_NO_NET_WORK = 3;

    /**
     * 4：IO中断异常错误
     */
    public static final int ERROR_EXCEPTION_IO = 4;

    /**
     * 5：其他异常错误
     */
    public static final int ERROR_EXCEPTION_OTHER = 5;

    /**
     * 第一贴广告类型未知
     */
    public static final int MATERIAL_TYPE_UNKNOWN = -1;

    /**
     * 图片
     */
    public static final int MATERIAL_TYPE_IMAGE = 1;

    /**
     * 视屏
     */
    public static final int MATERIAL_TYPE_VIDEO = 2;

    /**
     * 其他，无广告请求等
     */
    public static final int OTHER_NO_AD = 0;

    /**
     * app通知播放器，返回无广告
     */
    public static final int APP_TELL_NO_AD = 1;

    /**
     * 广告策略参数中广告开关控制广告，返回无广告
     */
    public static final int CONFIG_NO_AD = 2;

    /***
     * 有封装贴
     */
    public static final int HAS_WRAPPER_AD = 1;
    /***
     * 无封装贴
     */
    public static final int NO_WRAPPER_AD = 2;

    /**
     *  App是告否控制广告无广告
     */
    public static final int APP_CONFIG_TELL_NO_AD = 3;

    /**
     * 侠客行广告请求时间
     */
    private long xkxAdRequestTime;


    /**
     * False until the manager's setRequestAd runs; only a new instance resets it.
     */
    public boolean isRequestAd() {
        return requestAd;
    }

    public void setRequestAd(boolean requestAd) {
        this.requestAd = requestAd;
    }

    public boolean isFirstAdCachePlay() {
        return firstAdCachePlay;
    }

    public void setFirstAdCachePlay(boolean firstAdCachePlay) {
        this.firstAdCachePlay = firstAdCachePlay;
    }

    /**
     * Sum of the API request span and the ad policy span, as computed in the manager's
     * setAdApiRequestEnd.
     */
    public long getAdApiRequestTime() {
        return adApiRequestTime;
    }

    public void setAdApiRequestTime(long adApiRequestTime) {
        this.adApiRequestTime = adApiRequestTime;
    }

    /**
     * Starts at 6, AD_REQUEST_ERROR_REASON_OTHER. After a failure it holds a reason code, or the
     * model's raw error code when the model reports an exception type that is not mapped.
     */
    public int getAdRequestFailReason() {
        return adRequestFailReason;
    }

    public void setAdRequestFailReason(int adRequestFailReason) {
        this.adRequestFailReason = adRequestFailReason;
    }

    /**
     * Two manager methods write this: firstAdMaterialLoadEndTime stores the material load span,
     * and setFirstAdPlayLoadComplete stores the prepare-to-play span. The later call decides the
     * value.
     */
    public long getFirstAdPlayLoadTime() {
        return firstAdPlayLoadTime;
    }

    public void setFirstAdPlayLoadTime(long firstAdPlayLoadTime) {
        this.firstAdPlayLoadTime = firstAdPlayLoadTime;
    }

    /**
     * Starts at 5, ERROR_EXCEPTION_OTHER, until the manager passes in one of the ERROR_* codes.
     */
    public int getMaterialDownLoadError() {
        return materialDownLoadError;
    }

    public void setMaterialDownLoadError(int materialDownLoadError) {
        this.materialDownLoadError = materialDownLoadError;
    }

    public boolean isAllAdPlayed() {
        return allAdPlayed;
    }

    public void setAllAdPlayed(boolean allAdPlayed) {
        this.allAdPlayed = allAdPlayed;
    }

    /**
     * Starts at 0, AD_NOT_COMPLETE_PLAY_REASON_OTHER. Each manager call that sets a reason
     * overwrites the one before, so the last reported cause is kept.
     */
    public int getAdNotPlayCompleteReason() {
        return adNotPlayCompleteReason;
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

    /**
     * Milliseconds from the start of the ad flow to the first ad playing; e.g. a flow started at 1
     * 000 with the first ad playing at 1 800 gives 800.
     */
    public long getAdStartTime() {
        return adStartTime;
    }

    public void setAdStartTime(long adStartTime) {
        this.adStartTime = adStartTime;
    }

    public long getPreAdTime() {
        return preAdTime;
    }

    public void setPreAdTime(long preAdTime) {
        this.preAdTime = preAdTime;
    }

    /**
     * Starts at -1, MATERIAL_TYPE_UNKNOWN, and takes whatever adType the first
     * setFirstAdPlayLoadComplete call passes.
     */
    public int getFirstAdMaterialType() {
        return firstAdMaterialType;
    }

    public void setFirstAdMaterialType(int firstAdMaterialType) {
        this.firstAdMaterialType = firstAdMaterialType;
    }

    public boolean isAppTellNoAd() {
        return isAppTellNoAd;
    }

    public void setAppTellNoAd(boolean appTellNoAd) {
        isAppTellNoAd = appTellNoAd;
    }

    /**
     * Stores the duration handed to the manager's setXKXAdRequestTime without change.
     */
    public long getXkxAdRequestTime() {
        return xkxAdRequestTime;
    }

    public void setXkxAdRequestTime(long xkxAdRequestTime) {
        this.xkxAdRequestTime = xkxAdRequestTime;
    }

    /**
     * Writes every field with a label to the error log in one line and returns nothing; the
     * manager's getAdSsaInfo calls it on each fetch.
     */
    public void showString() {
        LogUtils.error("AdSsaInfo{" +
                "adStartTime=" + adStartTime +
                ", preAdTime=" + preAdTime +
                ", requestAd(是否请求广告接口)=" + requestAd +
                ", firstAdCachePlay（第一贴广告素材是否是缓存的）=" + firstAdCachePlay +
                ", firstAdMaterialType（第一帖广告类型）=" + firstAdMaterialType +
                ", adApiRequestTime（广告接口请求时间）=" + adApiRequestTime +
                ", adRequestFailReason（广告接口失败原因）=" + adRequestFailReason +
                ", firstAdPlayLoadTime（第一贴素材播放器的加载时间）=" + firstAdPlayLoadTime +
                ", materialDownLoadError（广告素材下载失败原因）=" + materialDownLoadError +
                ", allAdPlayed（所有贴广告都播放完了）=" + allAdPlayed +
                ", firstAdLoadTime（第一帖广告加载时间）=" + firstAdLoadTime +
                ", adNotPlayCompleteReason（广告没有全部播放完成的原因）=" + adNotPlayCompleteReason +
                ", adCount（前贴广告帧数）=" + adCount +
                ", wrapperAd（是否请求广告）=" + wrapperAd +
                ", isAppTellNoAd（app告知是否请求广告）=" + isAppTellNoAd +
                ", xkxAdRequestTime（侠客行广告请求耗时）=" + xkxAdRequestTime +
                '}');
    }

}
