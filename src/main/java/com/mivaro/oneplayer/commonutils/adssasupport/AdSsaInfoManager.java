/*
 * Collects one ad session's timing and outcome statistics into an AdSsaInfo through a single
 * shared manager. init runs first: it stamps the flow start, creates a fresh record and clears the
 * first-ad flag. Later event methods either stamp a start time in a manager field, or subtract an
 * earlier stamp from the current time and store the span in the record. Every write to the record
 * is skipped when init has not run or destroy has cleared it; stop fixes the total pre-roll time,
 * and getAdSsaInfo logs and returns the record.
 */
package com.mivaro.oneplayer.commonutils.adssasupport;

import android.content.Context;

import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

/**
 * 广告ssa数据支持管理类(所有广告SSA数据采集数据都放在该类中处理)
 */
public class AdSsaInfoManager {

    /**
     * The one shared manager; destroy sets it back to null.
     */
    private static AdSsaInfoManager adSsaInfoManager;

    private AdSsaInfo adSsaInfo;
    /**
     * 是否显示第一帖广告
     */
    private boolean firstAdShowed = false;

    /**
     * 第一帖广告资源加载开始时间
     */
    private long firstAdMaterialStartLoadTime;

    /**
     * 第一帖广告资源加载结束时间
     */
    private long firstAdMaterialLoadEndTime;

    /**
     * 第一帖广告准备播放的开始时间
     */
    private long firstAdPrepareStartTime;

    /**
     * 第一帖广告开始播放的时间
     */
    private long firstAdPlayStartTime;

    /**
     * 广告策略获取起始时间（毫秒）
     */
    private long adPolicyRequestStartTime;

    /**
     * 广告策略获取结束时间（毫秒）
     */
    private long adPolicyRequestEndTime;

    /**
     * 广告接口请求开始时间
     */
    private long apiRequestStartTime;

    /**
     * 广告接口请求结束时间
     */
    private long apiRequestEndTime;

    /**
     * 广告播放流程开始时间
     */
    private long adFlowStartTime;
    /**
     * 广告消耗的前贴时间
     */
    private long preAdDuration;
    /**
     * 广告播放停止时间
     */
    private long adStopTime;

    /**
     * Creation is double-checked under the class lock, so threads that race past the first null
     * test still build only one manager. After destroy, the next call builds a new manager with no
     * record, so init must run again.
     */
    public static AdSsaInfoManager getAdSsaInfoManager() {
        if (adSsaInfoManager == null) {
            synchronized (AdSsaInfoManager.class) {
                if (adSsaInfoManager == null) {
                    adSsaInfoManager = new AdSsaInfoManager();
                }
            }
        }
        return adSsaInfoManager;
    }

    /**
     * 是否执行了广告接口请求
     */
    public void setRequestAd() {
        if (checkNotNull(adSsaInfo)) {
            adSsaInfo.setRequestAd(true);
        }
    }

    /**
     * 第一帖广告素材是否需要缓存播放
     *
     * @param isCached 如果是缓存播放为true, 否则为false
     */
    public void setFirstAdCachePlay(boolean isCached) {
        if (checkNotNull(adSsaInfo)) {
            adSsaInfo.setFirstAdCachePlay(isCached);
        }
    }

    /**
     * 第一帖广告素材开始加载
     */
    public void firstAdMaterialLoadStart() {
        // Only stamps a manager field, so it runs even before init; firstAdMaterialLoadEndTime
        // computes the span.
        firstAdMaterialStartLoadTime = System.currentTimeMillis();
    }

    /**
     * 第一帖广告素材加载结束
     */
    public void firstAdMaterialLoadEndTime() {
        if (checkNotNull(adSsaInfo)) {
            firstAdMaterialLoadEndTime = System.currentTimeMillis();
            // End time minus the stamp from firstAdMaterialLoadStart; e.g. 2 400 - 2 100 stores
            // 300. Without that start call the stamp is 0, and the stored value is the whole
            // current epoch time.
            adSsaInfo.setFirstAdPlayLoadTime(firstAdMaterialLoadEndTime - firstAdMaterialStartLoadTime);
        }
    }

    /**
     * 广告策略开始获取
     */
    public void adPolicyRequestStart() {
        adPolicyRequestStartTime = System.currentTimeMillis();
    }

    /**
     * 广告策略获取结束
     */
    public void adPolicyRequestEnd() {
        adPolicyRequestEndTime = System.currentTimeMillis();
    }

    /**
     * 广告接口的请求起始时间
     */
    public void setAdApiRequestStart() {
        apiRequestStartTime = System.currentTimeMillis();
    }

    /**
     * 广告接口数据解析结束
     */
    public void setAdApiRequestEnd() {
        if (checkNotNull(adSsaInfo)) {
            apiRequestEndTime = System.currentTimeMillis();
            // For example, an API call from 10 000 to 10 300 and a policy request from 9 800 to 9
            // 920 store 300 + 120 = 420 ms; policy stamps that were never set add 0.
            adSsaInfo.setAdApiRequestTime(apiRequestEndTime - apiRequestStartTime + (adPolicyRequestEndTime - adPolicyRequestStartTime));
        }
    }

    /**
     * 广告策略请求失败(其他失败——声明)
     */
    public void setAdPolicyRequestError() {
        if (checkNotNull(adSsaInfo)) {
            adSsaInfo.setAdNotPlayCompleteReason(AdSsaInfo.AD_NOT_COMPLETE_PLAY_REASON_API_REQUEST_ERROR);
        }
    }

    /**
     * 广告信息设置完成
     */
    public void onAdRequestSuccess(int adSize) {
        if (checkNotNull(adSsaInfo)) {

            adSsaInfo.setAdCount(adSize);
        }
    }

    /**
     * 广告请求失败
     */
    public void setAdRequestFail(Context context, BaseLocalModel baseLocalModel) {
        if (!checkNotNull(adSsaInfo) ) {
            return;
        }
        // Having no connectivity wins over whatever exception type the model reports. The model is
        // read only when the network is available, and it must then be non-null.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            adSsaInfo.setAdRequestFailReason(AdSsaInfo.AD_REQUEST_ERROR_REASON_UNLINK);    //5无网络
        } else {
            // Exception types 5, 6 and 4 map to DNS, CA and timeout; any other type stores the
            // model's raw error code as the reason.
            if (baseLocalModel.getExpType() == 5) {
                adSsaInfo.setAdRequestFailReason(AdSsaInfo.AD_REQUEST_ERROR_REASON_DNS);        //dns解析失败
            } else if (baseLocalModel.getExpType() == 6) {
                adSsaInfo.setAdRequestFailReason(AdSsaInfo.AD_REQUEST_ERROR_REASON_CA);         //CA验证失败
            } else if (baseLocalModel.getExpType() == 4) {
                adSsaInfo.setAdRequestFailReason(AdSsaInfo.AD_REQUEST_ERROR_REASON_TIMEOUT);    //请求超时
            } else {                                                                        //请求返回码错误
                adSsaInfo.setAdRequestFailReason(baseLocalModel.getErrorCode());
            }
        }
        // Every branch ends with the incomplete-play reason set to API request error, replacing
        // any earlier reason.
        adSsaInfo.setAdNotPlayCompleteReason(AdSsaInfo.AD_NOT_COMPLETE_PLAY_REASON_API_REQUEST_ERROR);
    }

    /**
     * 第一贴广告素材开始加载前加载时间
     */
    public void setFirstAdPlayLoadTimeStart() {
        firstAdPrepareStartTime = System.currentTimeMillis();
    }

    /**
     * 第一贴广告素材开始加载完成后加载时间
     */
    public void setFirstAdPlayLoadComplete(int adType) {
        // firstAdShowed limits this to the first call after init. For example, a flow start of 1
        // 000, a prepare stamp of 1 500 and play at 1 800 store a load time of 300 and a start
        // time of 800.
        if (!firstAdShowed && checkNotNull(adSsaInfo)) {
            firstAdPlayStartTime = System.currentTimeMillis();
            // Overwrites the material load span stored by firstAdMaterialLoadEndTime.
            adSsaInfo.setFirstAdPlayLoadTime(firstAdPlayStartTime - firstAdPrepareStartTime);

            //广告开始时间等于第一帖广告开始时间与整个广告流程开始时间差值
            adSsaInfo.setAdStartTime(firstAdPlayStartTime - adFlowStartTime);
            adSsaInfo.setFirstAdMaterialType(adType);
            firstAdShowed = true;
        }
    }

    /**
     * 广告素材下载失败
     *
     * @param reason 失败原因, 值为AdSsaInfo.ERROR_NO_NET_WORK等
     */
    public void setMaterialDownLoadError(int reason) {
        if (checkNotNull(adSsaInfo)) {
            adSsaInfo.setMaterialDownLoadError(reason);
        }
    }

    /**
     * 广告素材是否全播放了
     *
     * @param totalSize 广告帧数
     * @param adIndex   当前播放完成的广告索引
     */
    public void setAllAdPlayed(int totalSize, int adIndex) {
        if (checkNotNull(adSsaInfo)) {
            // Only an index equal to totalSize marks all ads as played; with 3 ads, adIndex 3
            // gives true and adIndex 2 gives false.
            if (adIndex == totalSize) {
                adSsaInfo.setAllAdPlayed(true);
            } else {
                adSsaInfo.setAllAdPlayed(false);
            }
        }
    }

    /**
     * 广告素材下载失败
     */
    public void setAdMaterialDownloadFailAndNotPlayAd() {
        if (checkNotNull(adSsaInfo)) {
            adSsaInfo.setAdNotPlayCompleteReason(AdSsaInfo.AD_NOT_COMPLETE_PLAY_REASON_MATERIAL_LOAD_ERROR);
        }
    }

    /**
     * 广告流程开始
     */
    public void onAdFlowStart() {
        adFlowStartTime = System.currentTimeMillis();
    }

    /**
     * 广告播放停止
     */
    public void onAdStop() {
        if (checkNotNull(adSsaInfo)) {
            adStopTime = System.currentTimeMillis();
            // Stop time minus the flow start stamped in init; a later setPreAdTime call replaces
            // it.
            adSsaInfo.setPreAdTime(adStopTime - adFlowStartTime);
        }
    }

    /***
     * 设置广告消耗的前贴时间
     * @param preAdTime
     */
    public void setPreAdTime(long preAdTime) {
        if (checkNotNull(adSsaInfo)) {
            preAdDuration = preAdTime;
            adSsaInfo.setPreAdTime(preAdTime);
        }
    }

    /**
     * 广告SSA信息模块初始化
     */
    public void init() {
        // The new record discards all earlier statistics, but the manager's own timestamp fields
        // survive. A span whose start method is not called again therefore measures from the
        // previous session's stamp.
        onAdFlowStart();
        adSsaInfo = new AdSsaInfo();
        firstAdShowed = false;
    }

    /**
     * 广告流程数据搜集结束
     */
    public void stop() {
        this.onAdStop();
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Callers still holding this manager keep working but find no record, so their writes are
        // skipped until init runs.
        adSsaInfoManager = null;
        adSsaInfo = null;
    }

    /**
     * 获取广告ssa数据
     *
     * @return AdSsaInfo
     */
    public AdSsaInfo getAdSsaInfo() {
        // Logs every field before returning; returns null before init or after destroy.
        if (adSsaInfo != null) {
            adSsaInfo.showString();
        }
        return adSsaInfo;
    }

    public void onAdBlocked() {
        if (checkNotNull(adSsaInfo)) {
            adSsaInfo.setAdNotPlayCompleteReason(AdSsaInfo.AD_NOT_COMPLETE_PLAY_REASON_PLAY_BLOCK_ERROR);
        }
    }

    private boolean checkNotNull(AdSsaInfo adSsaInfo) {
        return adSsaInfo != null;
    }

    /**
     * 是否有封装贴
     *
     * @param wrapperAd true 有封装贴， false 没有封装贴
     */
    public void setHasWrapperAd(boolean wrapperAd) {
        if (checkNotNull(adSsaInfo)) {
            // Maps true to HAS_WRAPPER_AD (1) and false to NO_WRAPPER_AD (2).
            adSsaInfo.setWrapperAd(wrapperAd ? AdSsaInfo.HAS_WRAPPER_AD : AdSsaInfo.NO_WRAPPER_AD);
        }
    }

    /**
     * 设置侠客行请求耗时
     * @param xkxTime 请求耗时
     */
    public void setXKXAdRequestTime(long xkxTime) {
        if (checkNotNull(adSsaInfo)) {
            adSsaInfo.setXkxAdRequestTime(xkxTime);
        }
    }

}
