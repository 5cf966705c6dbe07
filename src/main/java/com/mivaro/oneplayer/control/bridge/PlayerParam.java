/*
 * Collects the callbacks, the app info provider and the player settings used to create a player.
 * Builder gathers the values through chained setters, then build checks that appId is non-empty,
 * writes it to GlobalConfig, copies the scalar settings into a new PlayerConfig and hands
 * everything to the private constructor. Callbacks, the provider and the two stats flags go to
 * PlayerParam directly rather than into PlayerConfig.
 */
package com.mivaro.oneplayer.control.bridge;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 创建播放器对象的各种参数封装
 */
public class PlayerParam {

    /**
     * Taken from the builder, where it defaults to true.
     */
    private boolean isNeedSendStat;

    /**
     * Defaults to false; it is kept only here and is not copied into PlayerConfig.
     */
    private boolean noStats;
    /**
     * 前贴片广告回调
     */
    private IAdStatusCallback preAdStatusCallback;
    /**
     * 后贴片广告回调
     */
    private IAdStatusCallback endAdStatusCallback;
    /**
     * 片中广告回调
     */
    private IAdStatusCallback midAdStatusCallback;
    /**
     * 暂停广告回调
     */
    private IAdStatusCallback pauseAdStatusCallback;

    /**
     * 播放回调
     */
    private IPlayingCallback playingCallback;
    /**
     * 运营商回调
     */
    private ICarrierSdkCallBack carrierCallBack;

    /***
     * 外界提供视频播放相关参数,譬如appId,userId等
     */
    private IAppInfoProvider outerAppProvider;

    /***
     * 属性设置
     */
    private PlayerConfig playerConfig;

    public boolean isNoStats(){
        return noStats;
    }

    public boolean isNeedSendStat() {
        return isNeedSendStat;
    }

    /**
     * Private, so instances come only from Builder.build: each one has passed the appId check and
     * holds a non-null PlayerConfig. Callbacks and the provider are null unless their setters were
     * called.
     */
    private PlayerParam(Builder builder) {
        preAdStatusCallback = builder.preAdStatusCallback;
        endAdStatusCallback = builder.endAdStatusCallback;
        midAdStatusCallback = builder.midAdStatusCallback;
        pauseAdStatusCallback = builder.pauseAdStatusCallback;
        playingCallback = builder.playingCallback;
        carrierCallBack = builder.carrierCallBack;
        outerAppProvider = builder.outerInfoProvider;
        // Set by build just before this constructor runs.
        playerConfig = builder.playerConfig;
        isNeedSendStat = builder.isNeedSendStat;
        noStats = builder.noStats;
    }



    public IAdStatusCallback getPreAdStatusCallback() {
        return preAdStatusCallback;
    }

    public IAdStatusCallback getEndAdStatusCallback() {
        return endAdStatusCallback;
    }

    public IAdStatusCallback getMidAdStatusCallback() {
        return midAdStatusCallback;
    }

    public IAdStatusCallback getPauseAdStatusCallback() {
        return pauseAdStatusCallback;
    }

    public IPlayingCallback getPlayingCallback() {
        return playingCallback;
    }

    public ICarrierSdkCallBack getCarrierCallBack() {
        return carrierCallBack;
    }

    public IAppInfoProvider getOuterAppProvider() {
        return outerAppProvider;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }


    /**
     * Fields that are never set keep their initial values: most int settings -1, netOvertime and
     * retryNum 0, bipSend false, and logoEnable, netChangeResponse, isNeedSendStat and
     * controlAudioManager true.
     */
    public static class Builder {

        private boolean isNeedSendStat = true;
        private int parallelProcessing = -1;//是否中断耗时处理 组播视频配置
        private boolean netChangeResponse = true;
        /**
         * Fit type, view type, codec and player type all start at -1 and are passed to
         * PlayerConfig unchanged if no setter is called.
         */
        private int screenFitType = -1;
        private int codec = -1;
        private int viewType = -1;
        private int playerType = -1;
        private String appId;
        private String source;
        private String utm;
        private String scene;
        private boolean logoEnable = true;
        //播放器网络超时时间,秒为单位,默认使用播放器配置
        private long netOvertime;
        //播放器链接重试次数
        private int retryNum;
        /**
         * The only protected field; -1 means the player's own prepare timeout is used, per its
         * setter.
         */
        protected long playerPrepareTimeout = -1;
        //是否禁用播放器的点播打点数据上报
        private boolean noStats;
        /**
         * 前贴片广告回调
         */
        private IAdStatusCallback preAdStatusCallback;
        /**
         * 后贴片广告回调
         */
        private IAdStatusCallback endAdStatusCallback;
        /**
         * 片中广告回调
         */
        private IAdStatusCallback midAdStatusCallback;
        /**
         * 暂停广告回调
         */
        private IAdStatusCallback pauseAdStatusCallback;

        /**
         * 播放回调
         */
        private IPlayingCallback playingCallback;
        /**
         * 运营商回调
         */
        private ICarrierSdkCallBack carrierCallBack;

        /***
         * 外界提供视频播放相关参数,譬如userId等
         */
        private IAppInfoProvider outerInfoProvider;

        /**
         * Async DNS resolution is off unless enabled through the setter.
         */
        private boolean enableAsyncDNSResolver = false;
        /**
         * ppType has a plain getter and a void setter, so setPpType cannot be chained like the
         * other setters.
         */
        private int ppType = -1;

        /**
         * 是否上报Bip
         */
        private boolean bipSend;

        /***
         * 默认SDK控制，调用 AudioManager.requestAudioFocus 去获取音频焦点
         * 设置为false，SDK 不会主动去获取音频焦点，由调用者自行调用获取
         * 需要在player.setPlayerConfig(playerParam.getPlayerConfig()) 之前
         */
        private boolean controlAudioManager = true;
        /**
         * Reassigned on each build, so the builder keeps a reference only to the most recently
         * built config.
         */
        private PlayerConfig playerConfig;

        /**
         * Copied into PlayerConfig in build; per the field's note, it must be set before the
         * config reaches the player.
         */
        public Builder setControlAudioManager(boolean controlAudioManager) {
            this.controlAudioManager = controlAudioManager;
            return this;
        }

        /**
         * 是否禁用播放器的点播打点数据上报
         *
         * @param noStats
         */
        public Builder noStats(boolean noStats) {
            this.noStats = noStats;
            return this;
        }

        /**
         * PA数据上报
         * @param isNeedSend
         */
        public Builder isNeedSendStat(boolean isNeedSend){
            this.isNeedSendStat = isNeedSend;
            return this;
        }

        /**
         * 是否上报bip
         * @param bipSend
         */
        public Builder bipSend(boolean bipSend) {
            this.bipSend = bipSend;
            return this;
        }

        /**
         * 设定播放器prepare流程超时,单位:秒,默认(-1)使用播放器设定
         * @param playerPrepareTimeout
         */
        public Builder setPlayerPrepareTimeout(long playerPrepareTimeout) {
            // Seconds per the doc above; the value is not checked, so any number, including other
            // negatives, passes through to PlayerConfig.
            this.playerPrepareTimeout = playerPrepareTimeout;
            return this;

        }

        /***
         *
         * @param scene 业务场景描述，不传默认不上报
         */
        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        /**
         * 片尾logo开关控制
         *
         * @param logoEnable
         */
        public Builder setLogoEnable(boolean logoEnable) {
            this.logoEnable = logoEnable;
            return this;
        }

        /**
         * 是否切网不重新获取播放地址
         *
         * @param netChangeResponse
         */
        public Builder setNetChangeResponse(boolean netChangeResponse) {
            this.netChangeResponse = netChangeResponse;
            return this;
        }

        /**
         * 是否中断耗时处理 组播视频配置
         *
         * @param parallelProcessing
         */
        public Builder setParallelProcessing(int parallelProcessing) {
            this.parallelProcessing = parallelProcessing;
            return this;
        }

        /**
         * 设置appId,同时写入GlobalConfig
         *
         * @param appid
         */
        public Builder setAppId(String appid) {
            // Stores the value only; the GlobalConfig write happens in build, after the empty
            // check.
            this.appId = appid;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setUtm(String utm) {
            this.utm = utm;
            return this;
        }

        /**
         * 主动设置硬解硬编
         *
         * @param codec
         */
        public Builder codec(int codec) {
            this.codec = codec;
            return this;
        }

        /***
         * 设置播放内核类型
         */
        public Builder playerType(int playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder viewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        /***
         * 设置画面比例
         * @param type
         */
        public Builder fitType(int type) {
            this.screenFitType = type;
            return this;
        }

        /**
         * 设置播放器网络连接超时时间
         *
         * @param overtime
         */
        public Builder netOvertime(int overtime) {
            // The int argument is widened into the long field; if never called, 0 is passed on.
            this.netOvertime = overtime;
            return this;
        }

        /**
         * 播放器连接重试次数
         *
         * @param num
         */
        public Builder retryNum(int num) {
            // Not range-checked; if never called, 0 is passed to PlayerConfig.
            this.retryNum = num;
            return this;
        }

        /**
         * 前贴片广告回调
         *
         * @param adStatusCallback
         */
        public Builder preAd(IAdStatusCallback adStatusCallback) {
            this.preAdStatusCallback = adStatusCallback;
            return this;
        }

        /**
         * 后贴片广告回调
         *
         * @param adStatusCallback
         */
        public Builder endAd(IAdStatusCallback adStatusCallback) {
            this.endAdStatusCallback = adStatusCallback;
            return this;
        }

        /**
         * 片中广告回调
         *
         * @param adStatusCallback
         */
        public Builder midAd(IAdStatusCallback adStatusCallback) {
            this.midAdStatusCallback = adStatusCallback;
            return this;
        }

        /**
         * 暂停广告回调
         *
         * @param adStatusCallback
         */
        public Builder pauseAd(IAdStatusCallback adStatusCallback) {
            this.pauseAdStatusCallback = adStatusCallback;
            return this;
        }

        /**
         * 播放回调
         *
         * @param playingCallback
         */
        public Builder playingCallback(IPlayingCallback playingCallback) {
            this.playingCallback = playingCallback;
            return this;
        }

        /**
         * 运营商回调
         *
         * @param carrierCallBack
         */
        public Builder carrierCallBack(ICarrierSdkCallBack carrierCallBack) {
            this.carrierCallBack = carrierCallBack;
            return this;
        }

        /***
         * 外界提供视频播放相关参数，譬如userId等
         * @param provider
         */
        public Builder outerInfoProvider(IAppInfoProvider provider) {
            this.outerInfoProvider = provider;
            return this;
        }

        /**
         * 设置是否开启异步DNS解析
         *
         * @param enableAsyncDNSResolver
         */
        public Builder enableAsyncDNSResolver(boolean enableAsyncDNSResolver) {
            this.enableAsyncDNSResolver = enableAsyncDNSResolver;
            return this;
        }

        public int getPpType() {
            return ppType;
        }

        /**
         * Returns void, so it must be called as a separate statement before build.
         */
        public void setPpType(int ppType) {
            this.ppType = ppType;
        }

        /**
         * Any appId problem throws before GlobalConfig or a PlayerConfig is touched; otherwise
         * each call creates a new PlayerParam.
         */
        public PlayerParam build() {
            // Both null and "" fail here with IllegalArgumentException("appId empty").
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("appId empty");
            }
            // A process-wide static write, so each successful build overwrites the appId set by an
            // earlier one.
            GlobalConfig.setAppId(appId);
            //必须在属性设置之前调用
            playerConfig = new PlayerConfig();
            // A fresh PlayerConfig per build means reusing one Builder gives each PlayerParam its
            // own config carrying the builder's current values.
            playerConfig.setNetChangeResponse(netChangeResponse);
            playerConfig.setParallelProcessing(parallelProcessing);
            playerConfig.setFitType(screenFitType);
            playerConfig.setViewType(viewType);
            playerConfig.setDecodeType(codec);
            playerConfig.setPlayerType(playerType);
            playerConfig.setSource(source);
            playerConfig.setUtm(utm);
            playerConfig.setLogoEnable(logoEnable);
            playerConfig.setScene(scene);
            playerConfig.setNetOvertime(netOvertime);
            playerConfig.setRetryNum(retryNum);
            // A -1 timeout is passed through as is, leaving the player to use its own setting.
            playerConfig.setPlayerPrepareTimeout(playerPrepareTimeout);
            playerConfig.setEnableAsyncDNSResolver(enableAsyncDNSResolver);
            playerConfig.setPpType(ppType);
            playerConfig.setBipSend(bipSend);
            // Copied last, along with bipSend and ppType; noStats and isNeedSendStat are not
            // copied into the config.
            playerConfig.setControlAudioManager(controlAudioManager);
            // Logs every copied setting, including appId, at error level on each build.
            LogUtils.error(" PlayerParam:  appId: " + appId + " netChangeResponse: " + netChangeResponse +
                    " parallelProcessing: " + parallelProcessing + " screenFitType: " + screenFitType +
                    " viewType: " + viewType + " codec: " + codec + " playerType: " + playerType + " source: " + source
                    + " utm: " + utm + " logoEnable: " + logoEnable + " scene: " + scene + ",netOvertime:" + netOvertime + ",retryNum:" + retryNum
                    + ",playerPrepareTimeout:" + playerPrepareTimeout + ",enableAsyncDNSResolver:" + enableAsyncDNSResolver + " ppType:" + ppType + " bipSend: " + bipSend
                    + " controlAudioManager: " + controlAudioManager);
            // The constructor reads the callbacks, provider and stats flags straight from this
            // builder, alongside the config built above.
            return new PlayerParam(this);
        }
    }

}
