/*
 * Records timing and outcome figures for pre-roll ads into statistics builders inherited from the
 * parent class, as ad callbacks arrive. onShowAdView stamps when the ad view appears, onAdPrepared
 * handles the first ad frame once per snStatsBase (guarded by isFirstAdShow), and onCountDown
 * stores the total ad length once (guarded by isGetTotalTime). onStop fills result fields and the
 * played time, measured from the first-frame stamp in adTimeStartAndEnd. onAdPrepared and onStop
 * each end by sending a heartbeat event with the builder.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import android.os.SystemClock;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.model.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.ClickMsg;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.HeartBeatAction;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.SNStatsHeartBeat;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 前贴广告SNStats统计.
 */
public class SNStatsPreAdImp extends SNStatsAbs implements IAdCallBack {
    /** 广告播放开始的时间点，用于计算开始到结束的时间间隔 */
    private long adTimeStartAndEnd = 0L;

    /**
     * Set true when the first ad frame is shown and cleared in onStop after the play time is
     * written, so setPlayTime is filled once while setHbAdPlayTime is updated on every stop.
     */
    private boolean needSetPtData = false;

    @Override
    public void onAdPlayerError(int what, int extra) {
    }

    @Override
    public void onAdPlayerPrepared(boolean isWrapperAd) {
    }

    @Override
    public void onAdPrepared(AdSsaInfo info) {
        // Only the first prepared ad for this snStatsBase takes this branch; later ads, or a null
        // snStatsBase, fall to the else branch and send HB_ADF_M_START instead of HB_ADF_START.
        if (snStatsBase != null && !snStatsBase.isFirstAdShow) {
            LogUtils.error("SNStats  统计第一帧广告播放 SNStatsPreAdImp ===== onAdPrepared time:" + System.currentTimeMillis()
                    + "；从起播开始的时间间隔：" + (SystemClock.elapsedRealtime() - (snStatsBase == null ? 0L : snStatsBase.timePushPlayBtn)));
            snStatsBase.isFirstAdShow = true;
            needSetPtData = true;
            // Start point for the play time that onStop measures.
            adTimeStartAndEnd = SystemClock.elapsedRealtime();
            if (builder != null) {
                builder.time_point_adShow = SystemClock.elapsedRealtime();
                //广告开始播放，广告播放赋值1
                builder.setIsAdRequest("1");
                //广告播放首帧加载时间
                if (snStatsBase != null && snStatsBase.timePushPlayBtn > 0) {
                    //从点击播放（或运营商继续播放）到广告首帧展示的时间
                    long adLoadTime;
                    // A carrier continue stamp later than the play press replaces the press as the
                    // start, so the wait for it is not counted: press 1000, continue 3000, now
                    // 5000 gives 2000 rather than 4000.
                    if (snStatsBase.timeCarrierContinue > 0 && snStatsBase.timeCarrierContinue > snStatsBase.timePushPlayBtn) {
                        adLoadTime = SystemClock.elapsedRealtime() - snStatsBase.timeCarrierContinue;
                    } else {
                        adLoadTime = SystemClock.elapsedRealtime() - snStatsBase.timePushPlayBtn;
                    }
                    long temp = builder.getAdShowConsuming();
                    // Keeps the smaller value: with 2000 measured, a stored 2500 is replaced, a
                    // stored 1500 stays, and 0 or less counts as unset.
                    if (temp <= 0 || temp > adLoadTime) {
                        builder.setAdShowConsuming(adLoadTime);
                    }
                }
                // Gap from onShowAdView's stamp to the first frame; skipped while no view stamp
                // has been taken.
                if (adTimeBetweenShowAndStart > 0) {
                    //前贴广告 取View展示时间和广告首帧播放时间的时间间隔
                    builder.setTimeAd(String.valueOf(SystemClock.elapsedRealtime() - adTimeBetweenShowAndStart));
                }
            }
            if (startBuilder != null&&info!=null) {
                // A cached first ad maps to 2 here but to "1" in onStop's setPreAdPlayType, so the
                // two builders use different codes for the same case.
                startBuilder.setPlayADType(info.isFirstAdCachePlay() ? 2 : 1);
                startBuilder.setSdk_downloadAdConsuming(info.getFirstAdLoadTime());
                startBuilder.setMerge_asConsuming(info.getAdApiRequestTime(), 0L);
            }
            SNStatsHeartBeat.onEvent(HeartBeatAction.HB_ADF_START, builder);
        } else {
            SNStatsHeartBeat.onEvent(HeartBeatAction.HB_ADF_M_START, builder);
        }
    }

    @Override
    public void onAdPlayerStart() {
        // Elapsed time since onShowAdView stamped adTimeBetweenShowAndStart.
        if (dacBuilder != null) {
            dacBuilder.setTimeBetweenAdReqAndStart(String.valueOf(SystemClock.elapsedRealtime() - adTimeBetweenShowAndStart));
        }
    }

    @Override
    public void onShowAdView(OutAdInfo outAdInfo) {
        // Shared with onAdPrepared and onAdPlayerStart, which both subtract it from the current
        // elapsed time.
        adTimeBetweenShowAndStart = SystemClock.elapsedRealtime();
        LogUtils.error("SNStats  统计广告View展示 SNStatsPreAdImp ===== onShowAdView time:" + System.currentTimeMillis()
                + "；从起播开始的时间间隔：" + (SystemClock.elapsedRealtime() - (snStatsBase == null ? 0L : snStatsBase.timePushPlayBtn)));
    }

    @Override
    public void onStatsEvent(AdStatsEvent adStatsEvent) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onStop(AdSsaInfo info) {
        LogUtils.error("SNStats  统计 广告播放onStop  SNStatsPreAdImp ===== onStop time:" + System.currentTimeMillis() + ",pt:" + (SystemClock.elapsedRealtime() - adTimeStartAndEnd));
        if (builder != null) {
            // Tracks whether the app already gave the no-request reason, so the settings-based
            // fallback below does not overwrite it.
            boolean isSetReason = false;
            if (info != null) {
                builder.setPreAdPlayType(info.isFirstAdCachePlay() ? "1" : "2");   //广告播放类型：1-播放缓存广告，2-播放普通广告
                builder.setAdResponseTime(String.valueOf(info.getAdApiRequestTime()));   //广告接口请求时间
                builder.setAdResponseFailMsg(String.valueOf(info.getAdRequestFailReason()));   //广告请求接口错误原因

                builder.setAdRequestCount(String.valueOf(0));   //广告请求次数
                builder.setfAdLoadTime(String.valueOf(info.getFirstAdPlayLoadTime())); //广告播放实际加载时间

                builder.setAdDownLoadTimeOutReason(String.valueOf(info.getMaterialDownLoadError()));   //素材下载超时原因
                builder.setAdDownLoadCount(String.valueOf(0));   //广告素材下载次数
                builder.setAllAdPlayFinish(String.valueOf(info.isAllAdPlayed()));   //广告是否正常播放结束

                builder.setAdPlayFail(String.valueOf(info.getAdNotPlayCompleteReason()));    //广告未播放完成原因
                builder.setAdresponse1(info.getWrapperAd() + "");
                builder.setFad2(info.getFirstAdMaterialType() + "");
                builder.setAdrequest3(info.getAdCount() + "");
                builder.setXKXAdRequestTime(info.getXkxAdRequestTime() + "");

                if (info.isAppTellNoAd()) {
                    isSetReason = true;
                    builder.setAdUnRequestReason("1");
                }
            }
            // Fallback reason: "2" when ads are enabled in settings, "0" when they are off.
            if (!isSetReason) {
                builder.setAdUnRequestReason(SettingConfig.AdInfo.isAdEnabled(mContext) ? "2" : "0");   //广告未请求原因：0-广告关闭
            }
            // Stays 0 until a first frame was shown, so a stop before any ad frame writes no play
            // time.
            if (adTimeStartAndEnd > 0) {
                long pt = SystemClock.elapsedRealtime() - adTimeStartAndEnd;
                if (needSetPtData) {
                    needSetPtData = false;
                    builder.setPlayTime(pt);
                }

                // Written on every stop and counted from the stamp taken in the first-frame
                // branch, not from each later ad's own start.
                builder.setHbAdPlayTime(pt);
            }

        }
        // Repeats the values onAdPrepared wrote, so they are set even when the stop comes without
        // a first frame, and refreshed with what info holds at stop time.
        if (startBuilder != null && info != null) {
            startBuilder.setPlayADType(info.isFirstAdCachePlay() ? 2 : 1);
            startBuilder.setSdk_downloadAdConsuming(info.getFirstAdLoadTime());
            startBuilder.setMerge_asConsuming(info.getAdApiRequestTime(), 0L);
        }
        if (dacBuilder != null) {
            if (info != null) {
                dacBuilder.setTimeAdDownload(info.getFirstAdLoadTime() + "");
                dacBuilder.setTimeAdReq(info.getAdApiRequestTime() + "");
            }
            // The player status is set to "50" even when info is null.
            dacBuilder.setPlayerStatus("50");
        }
        SNStatsHeartBeat.onEvent(HeartBeatAction.HB_ADF_END, builder);
    }

    @Override
    public void onClickAd(ClickMsg clickMsg) {
    }

    @Override
    public void onPreCountDown(AdCountDownData adCountDownData) {
    }

    @Override
    public void onCountDown(AdCountDownData adCountDownData) {
        // A null countdown is ignored before any flag is touched.
        if (adCountDownData == null) {
            return;
        }

        // Only the first positive total per snStatsBase is stored; a zero or negative total leaves
        // isGetTotalTime false, so a later tick can still record it.
        if (snStatsBase != null && !snStatsBase.isGetTotalTime && adCountDownData.getAdTotalTime() > 0) {
            snStatsBase.isGetTotalTime = true;
            if (builder != null) {
                builder.setAdSeconds(String.valueOf(adCountDownData.getAdTotalTime()));
            }
            if (dacBuilder != null) {
                dacBuilder.setAdseconds(adCountDownData.getAdTotalTime());
                dacBuilder.setTimeAdShow(adCountDownData.getAdTotalTime() + "");
            }

        }

    }

    @Override
    public void onAdPolicy(int duration, VastMidRollAdPolicy adPolicy) {
    }

    @Override
    public void preCountDown(boolean countDownShow) {

    }
}
