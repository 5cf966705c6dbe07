package com.mivaro.oneplayer.control.bridge;

import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.control.bridge.model.BaseRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This is the control surface a host app uses to drive playback. Callbacks for ads, playing and
 * carrier events are registered and cleared through it.
 */
public interface IPlayerBridge {

    /**
     * 播放 Request
     * @param baseRequest
     */
    void play(BaseRequest baseRequest);

    /**
     * 播放直播
     * @param baseRequest
     */
    void requestBoxplay(BaseRequest baseRequest);

    /**
     * 调节音量
     * @param pct
     */
    void setVolume(float pct);

    void setVideoMute(boolean mute);

    void setVideoVolume(float volume);

    /****
     *
     * @param pct 亮度,阀值范围0-1,1最亮,0最暗,0.5正常
     */
    void setLight(float pct);

    void setVideoScaleRate(float videoScaleRate);

    /**
     * 设置某路码流的连播去片头片尾
     * @param concatClipStartOffsetMs 去片头时长，单位：ms
     * @param concatClipEndOffsetMs 去片尾时长，单位：ms
     */
    void setConcatClip(int concatClipStartOffsetMs, int concatClipEndOffsetMs);

    /**
     * 设置某路码流的连播去片头片尾
     *
     * @param concatClipStartOffsetMs 去片头时长，单位：ms
     * @param concatClipEndOffsetMs   去片尾时长，单位：ms
     * @param needProtectMini         保护期是否携带小屏参数
     */
    void setConcatClip(int concatClipStartOffsetMs, int concatClipEndOffsetMs, boolean needProtectMini);

    void setDataCacheTimeMs(int ms);

    /**
     * Source retention means this annotation exists only for source checks. At runtime, seamless
     * is a plain int, and DEFAULT (0) is a third value besides 1 and 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Seamless {

        int DEFAULT = 0;
        int SEAMLESS = 1;
        int UNSEAMLESS = 2;
    }

    /**
     * 切换窗口比例
     *
     * @param fitType
     * @param seamless 切换时是否无缝  1 无缝  2  非无缝
     */
    void changeFitType(final int fitType, @Seamless int seamless);

    /**
     * Overload without a seamless argument; which Seamless mode it uses is up to the
     * implementation.
     */
    void changeFitType(int fitType);

    /**
     * 切换清晰度
     *
     * @param ft
     * @param ppi
     * @param seamless 如果是1，是否无缝 1 无缝  2  非无缝
     */
    void changeFt(int ft, String ppi, @Seamless int seamless);

    /**
     * Overload without ppi or seamless arguments.
     */
    void changeFt(int ft);

    /**
     * stop player.<br>
     * This operate do not make some resources recycled.<br>
     */
    void stop();

    /**
     * 是否释放全部播放控件
     *
     * @param releaseAll
     */
    void stop(final int releaseAll);

    /**
     * 跳转
     *
     * @param seekPosition 跳转到哪里
     */
    void vodSeek(int seekPosition);

    /**
     * 跳转
     *
     * @param pausePosition pausePlay at where
     */
    void liveSeek(int pausePosition);

    /**
     * pause
     * 说明：暂停播放
     *
     * @param fromUser 是否是用户触发暂停（若是用户触发，则加载暂停页）
     */
    void pause(boolean fromUser);

    void pause();

    /**
     * resume
     * 说明：开始播放调用此方法
     */
    void resume();

    /**
     * 设置播放倍速
     * 0.5 0.75 1.0 1.25 1.5 2.0
     * 清晰度标准有 倍速要求也是有局限性的  所以外部只能传 0.5 0.75 1.0 1.25 1.5 2.0
     *
     * @param rate
     */
    void setPlayRate(float rate);

    void startRecord(String path);

    void startRecord(AccurateRecorderOptions recorderOptions);

    /**
     * @param reMuxing 标示是否转码
     */
    void stopRecord(boolean reMuxing);

    /**
     * 截图
     *
     * @param saveImgPath
     */
    void screenShot(String saveImgPath);

    /**
     * 对SdkPlayer 设置可视
     * 释放时尽可能把SurfaceHolder置为null，否则可能发生内存泄漏
     * @param visibility
     */
    void setPlayerViewVisibility(int visibility) ;

    /**
     * 设置是否循环播放
     *
     * @param isLooping 是否循环
     */
    void setLooping(boolean isLooping);

    /**
     * 销毁播放界面资源
     * Destroy.
     */
    void destroy();

    void destroy(int flag);

    /**
     * 设置是否保存最后一帧，
     * 适用场景：如果外部一个页面添加了播放控件，在二次进入处理同一个播放控件逻辑时，
     * 有时会等待SDK将调用清除播放对象你的事件，并将状态设置为可初始化，
     * 这种有可能会导致预期之外的异常，在这个时候可以设置保留最后一帧来保证正常开流启动
     *
     * @param enable
     */
    void keepLastFrame(boolean enable);

    /**
     * 根据中插策略执行预加载
     */
    void preLoadStart();

    /**
     * 重置播放器内部配置 将内部播放界面 播放流程重置，但不释放内存
     */
    void reset();

    /**
     * 设置carrier callback
     *
     * @param carrierSdkCallBack
     */
    void setCarrierCallBack(ICarrierSdkCallBack carrierSdkCallBack);

    /**
     * 设置playing callback
     *
     * @param playingCallback
     */
    void setPlayingCallBack(IPlayingCallback playingCallback);

    /**
     * Each clear/clean method takes the callback instance to remove, so callers must keep the
     * reference they registered.
     */
    void clearPreAdCallBack(IAdStatusCallback callBack);

    void cleanEndAdCallBack(IAdStatusCallback callBack);

    void clearMidAdCallBack(IAdStatusCallback callBack);

    void clearPauseAdCallBack(IAdStatusCallback callBack);

    void cleanCarrierCallBack(ICarrierSdkCallBack carrierCallback);

    void clearPlayingCallBack(IPlayingCallback playingCallback);

    /**
     * Kept only for compatibility; new code should not depend on these carrier pause and resume
     * hooks.
     */
    @Deprecated
    void carrierPause();
    @Deprecated
    void carrierResume();

    /**
     * The unit of position and duration is not stated in this interface. vodSeek and
     * getCurrentPosition should use the same one.
     */
    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void setSsaBeanInfo(SNStatsInfoBean ssaBatchBean);

}
