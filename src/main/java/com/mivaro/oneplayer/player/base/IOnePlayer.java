package com.mivaro.oneplayer.player.base;

import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayerwidget.VideoViewInterface;

import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;

/**
 * 定义播放器播放行为
 */
public interface IOnePlayer extends VideoViewInterface {

    /**
     * 设置播放回调接口
     *
     * @param listener listener
     */
    void setOnPlayerListener(PlayerListener listener);

    /**
     * 配置参数
     *
     * @param optionsCreator optionsCreator
     * @param ijkLibVersion  ijkLibVersion
     */
    void initialize(MediaPlayer.MediaPlayerOptions optionsCreator, int ijkLibVersion);

    /**
     * 初始化播放器
     *
     * @param optionsCreator optionsCreator
     * @param ijkLibVersion   ijkLibVersion
     * @param mIsLowLatency mIsLowLatency
     */
    void initialize(MediaPlayer.MediaPlayerOptions optionsCreator, int ijkLibVersion, boolean mIsLowLatency);

    /**
     * 获取视频状态
     *
     * @return int
     */
    int getCurrentPlayState();


    /**
     * 获取视频缩放模式
     *
     * @return current scaling mode
     */
    int getVideoScalingMode();

    /**
     * These overrides redeclare VideoViewInterface methods so they stay part of this player
     * contract.
     */
    @Override
    void setLooping(boolean setLooping);

    @Override
    public void accurateRecordStart(String path);

    /**
     * This takes the slkmedia MediaPlayer.AccurateRecorderOptions, not the commonutils
     * AccurateRecorderOptions used by PlayerControl. Callers therefore need the media player type.
     */
    @Override
    public void accurateRecordStart(MediaPlayer.AccurateRecorderOptions options);

    @Override
    void accurateRecordStop(boolean isSave);


    @Override
    void setConcatClip(int oldUrlEndPosMs, int newUrlStartPosMs);

}
