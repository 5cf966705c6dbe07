package com.mivaro.oneplayer.commonutils.control.callback;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.model.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.ClickMsg;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;

/**
 * 广告播放的回调接口
 */
public interface IAdCallBack {
    /**
     * Empty implementation of every ad callback. Subclasses override only the events they handle;
     * all others are silently ignored.
     */
    class SimpleIAdCallBack implements IAdCallBack {
        /**
         * 广告出错
         */
        @Override
        public void onError() {
        }

        /**
         * 广告播放结束通知
         *
         * @param adSsaInfo 广告统计信息
         */
        @Override
        public void onStop(AdSsaInfo adSsaInfo) {
        }

        /**
         * 广告加载完成并显示
         */
        @Override
        public void onShowAdView(OutAdInfo outAdInfo) {
        }

        /**
         * 广告播放开始
         */
        @Override
        public void onAdPlayerStart() {
        }

        /**
         * 倒计时前回调
         *
         * @param countDownShow 是否显示倒计时
         */
        @Override
        public void preCountDown(boolean countDownShow) {
        }

        /**
         * 播放器广告准备完成
         */
        @Override
        public void onAdPlayerPrepared(boolean isCreative) {
        }

        /**
         * 广告点击回调
         *
         * @param clickMsg 点击信息
         */
        @Override
        public void onClickAd(ClickMsg clickMsg) {
        }

        /**
         * 广告预倒计时信息
         *
         * @param result 倒计时信息
         */
        @Override
        public void onPreCountDown(AdCountDownData result) {
        }

        /**
         * 广告倒计时信息
         *
         * @param result 倒计时信息
         */
        @Override
        public void onCountDown(AdCountDownData result) {
        }

        /**
         * 广告预处理：预处理时触发
         *
         * @param ssaInfo 广告统计信息
         */
        @Override
        public void onAdPrepared(AdSsaInfo ssaInfo) {
        }

        /**
         * 广告统计信息发送
         *
         * @param statsEvent 广告统计信息
         */
        @Override
        public void onStatsEvent(AdStatsEvent statsEvent) {
        }

        /**
         * what is the error type and extra the error code, as in the interface.
         */
        @Override
        public void onAdPlayerError(int what, int extra) { //广告播放时出错
        }

        /**
         * 广告策略回调
         *
         * @param preLoadAdSec 预加载广告的提前秒数
         * @param policy       中插广告策略
         */
        @Override
        public void onAdPolicy(int preLoadAdSec, VastMidRollAdPolicy policy) {

        }
    }

    /**
     * 广告预处理：预处理时触发
     *
     * @param ssaInfo 广告统计信息
     */
    void onAdPrepared(AdSsaInfo ssaInfo);

    /**
     * 广告播放开始
     */
    void onAdPlayerStart();  //开始播放广告

    /**
     * 广告倒计时信息
     *
     * @param result 倒计时信息
     */
    void onCountDown(AdCountDownData result);

    /**
     * 广告预倒计时信息
     *
     * @param result 倒计时信息
     */
    void onPreCountDown(AdCountDownData result);

    /**
     * 倒计时前回调
     *
     * @param countDownShow 是否显示倒计时
     */
    void preCountDown(boolean countDownShow);

    /**
     * 广告加载完成并显示
     */
    void onShowAdView(OutAdInfo outAdInfo);

    /**
     * 广告出错
     */
    void onError();

    /**
     * 广告播放结束通知
     *
     * @param ssaInfo 广告统计信息
     */
    void onStop(AdSsaInfo ssaInfo);


    /**
     * 广告统计信息发送
     *
     * @param statsEvent 广告统计信息
     */
    void onStatsEvent(AdStatsEvent statsEvent);

    /**
     * 广告点击回调
     *
     * @param clickMsg 点击信息
     */
    void onClickAd(ClickMsg clickMsg);

    /**
     * 播放器广告准备完成
     */
    void onAdPlayerPrepared(boolean isCreative);

    /**
     * 广告播放器出错时触发
     *
     * @param what  错误类型
     * @param extra 错误码
     */
    void onAdPlayerError(int what, int extra); //广告播放时出错

    /**
     * 广告策略回调
     *
     * @param preLoadAdSec 预加载广告的提前秒数
     * @param policy       中插广告策略
     */
    void onAdPolicy(int preLoadAdSec, VastMidRollAdPolicy policy);
}
