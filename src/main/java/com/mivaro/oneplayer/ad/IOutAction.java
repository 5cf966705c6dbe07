/*
 * Defines the callbacks the ad module fires toward the host, covering errors, stop, preload
 * completion, view display, player start and prepare, countdowns, clicks, stats events and ad
 * policy. SimpleOutAction implements every callback as a log line, except onAdPrepared, which does
 * nothing. Hosts can extend SimpleOutAction and override only the events they care about.
 */
package com.mivaro.oneplayer.ad;

import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.clickrule.ClickMsg;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 广告返回事件回调
 */
public interface IOutAction {

    /** 广告错误 */
    void onError();

    /** 广告停止 */
    void onStop();

    /** 广告预请求结束 */
    void onAdApiPreLoadComplete();

    /** 广告开始展示 */
    void onShowAdView(AdInfo adInfo);

    /** 广告开始播放 */
    void onAdPlayerStart();

    /** 广告资源已准备就绪 */
    void onAdPrepared();

    /** 展示倒计时广告命令 */
    void preCountDown(boolean showCountDown);

    /** 广告统计事件 */
    void onStatsEvent(AdStatsEvent adStatsEvent);

    /** 即将播放最后一条广告 */
    void onLastAdWillEnd();

    /** 广告播放器已Prepared */
    void onAdPlayerPrepared(boolean isDisplayable);

    /** 点击广告 */
    void onClickAd(ClickMsg clickMsg);

    /** 广告预倒计时 */
    void onPreCountDown(AdCountDownData countDown);

    /** 广告倒计时 */
    void onCountDown(AdCountDownData countDown);

    /** 广告策略回调 */
    void onAdPolicy(int preLoadAdSec, VastMidRollAdPolicy vastMidRollAdPolicy);
    
    /**
     * This is a ready-made default implementation. Every method is safe to call, none changes any
     * state, and most write one info-level log entry.
     */
    public static class SimpleOutAction implements IOutAction {

        @Override
        public void onError() {
            LogUtils.info("adlog: onError");
        }

        @Override
        public void onStop() {
            LogUtils.info("adlog: onStop");
        }

        @Override
        public void onAdApiPreLoadComplete() {
            LogUtils.info("adlog: onAdApiPreLoadComplete");
        }

        @Override
        public void onShowAdView(AdInfo adInfo) {
            LogUtils.info("adlog: onShowAdView");
        }

        @Override
        public void onAdPlayerStart() {
            LogUtils.info("adlog: onAdPlayerStart");
        }

        @Override
        public void preCountDown(boolean showCountDown) {
            // This is logged under the label onAdShowCountDown, with the boolean flag appended.
            LogUtils.info("adlog: onAdShowCountDown: "+showCountDown);
        }

        @Override
        public void onAdPrepared() {
        }

        @Override
        public void onAdPlayerPrepared(boolean isDisplayable) {
            LogUtils.info("adlog: onAdPlayerPrepared");
        }

        @Override
        public void onClickAd(ClickMsg clickMsg) {
            LogUtils.info("adlog: onClickAd");
        }

        @Override
        public void onPreCountDown(AdCountDownData countDown) {
            // countDown is dereferenced with no null check, so a null argument throws
            // NullPointerException here and in onCountDown. Of these overrides, only onStatsEvent
            // guards against null.
            LogUtils.info("adlog: onPreCountDown: "+countDown.getLeftTime());
        }

        @Override
        public void onCountDown(AdCountDownData countDown) {
            LogUtils.info("adlog: onCountDown: "+countDown.getLeftTime());
        }

        @Override
        public void onLastAdWillEnd() {
            LogUtils.info("adlog: onLastAdWillEnd");
        }

        @Override
        public void onStatsEvent(AdStatsEvent adStatsEvent) {
            // A null event logs an empty suffix instead of an error code.
            LogUtils.info("adlog: onStatsEvent "+(adStatsEvent == null ? "" : adStatsEvent.getErrorCode()));
        }

        @Override
        public void onAdPolicy(int preLoadAdSec, VastMidRollAdPolicy vastMidRollAdPolicy) {
            // Only the preload seconds value is logged, and the mid-roll policy argument is
            // ignored.
            LogUtils.info("adlog: preLoadAdSec: "+preLoadAdSec);
        }
        
    }
}
