/*
 * Abstract base for a player kernel in which every method has a do-nothing or default body, so a
 * subclass overrides only the calls it supports and the rest are ignored. The methods fall into
 * groups: setup (initialize, the setDataSource overloads, setListener), preparation, playback
 * control (start, pause, seekTo, stop, release), recording and snapshots, and queries. Unless
 * overridden, queries return neutral values: a null view, zero positions, sizes and speeds, an
 * empty address, and not playing. Only the three-argument prepareAsyncWithStartPos has logic here,
 * and it routes to the simpler prepare calls, so overriding those also changes what it does.
 */
package com.mivaro.oneplayer.utils.playerkernel.sdk;

import android.view.View;

import java.util.Map;

/**
 * 播放器内核类
 * <p>
 * OnePlayer
 */

public abstract class PlayerKernelWrapper {


    public void setVideoScaleRate(float videoScaling) {

    }

    /**
     * 设置串播片段状态
     * @param currentClipEndPosition 当前片段结束位置
     * @param nextClipStartPosition 下一片段开始位置
     */
    public void setConcatClip(int currentClipEndPosition, int nextClipStartPosition) {

    }

    /**
     * 设置串播片段状态，可指定是否精准串播
     * @param currentClipEndPosition
     * @param nextClipStartPosition
     * @param isAccurate
     */
    public void setConcatClip(int currentClipEndPosition, int nextClipStartPosition, boolean isAccurate) {

    }

    /**
     * 获取video播放界面
     * @return 返回Video视图
     */
    public View getView() {

        // Returns null unless overridden, so the base class supplies no view to place in a layout.
        return null;
    }

    /**
     * 传入option配置，初始化播放器
     * @param options
     * @param viewType
     */
    public void initialize(MediaPlayerOptionsBean options, int viewType) {

    }

    /**
     * 传入是否控制audiomanager模式
     * @param options option配置
     * @param viewType 视图类型
     * @param isControlAudioManager 是否控制
     */
    public void initialize(MediaPlayerOptionsBean options, int viewType, boolean isControlAudioManager) {

    }

    /**
     * 初始化播放器
     */
    public void initialize() {

    }

    /**
     * 传入opitons，初始化内核
     */
    public void initialize(MediaPlayerOptionsBean options) {

    }


    /**
     * 设置播放源
     */
    public void setDataSource(String path, int type) {

    }

    /**
     * The setDataSource overloads differ only in their extra strategy, cache-time, buffering-end
     * and header arguments. Each one has its own empty body, and none forwards to another, so a
     * subclass must override every overload its callers use.
     */
    public void setDataSource(String path, int type, StrategyOptionsBean strategyOptionsBean){

    }

    public void setDataSource(String path, int type, int dataCacheTimeMs) {

    }

    public void setDataSource(String path, int type, int dataCacheTimeMs, int bufferingEndTime) {

    }

    public void setDataSource(String path, int type, int dataCacheTimeMs, Map<String, String> header) {

    }

    public void setDataSource(String path, int type, String strategyUid, StrategyOptionsBean strategyOptionsBean) {

    }

    public void setDataSource(String path, int type, String strategyUid, int dataCacheTimeMs, Map<String, String> header
) {

    }


    /**
     * 设置多个播放串源
     */
    public void setMultiDataSource(MediaSourceBean[] mutipleDataUrl, int type) {

    }

    public void setDataSource(String path, int type, String strategyUid, int dataCacheTimeMs) {

    }

    /**
     * 设置内核监听器
     */
    public void setListener(VideoViewListener videoListener) {
    }


    /**
     * 同步准备
     */
    public void prepare() {
    }

    /**
     * 异步准备
     */
    public void prepareAsync() {

    }

    /**
     * 从指定位置异步准备
     * @param startPosition
     */
    public void prepareAsyncWithStartPos(int startPosition) {
    }

    /**
     * 传入是否精准seek
     * @param startPositionMs
     * @param isAccurateSeek
     */
    public void prepareAsyncWithStartPos(int startPositionMs, boolean isAccurateSeek) {

    }

    /**
     * 传入是否精准seek
     * @param startPositionMs
     * @param isAccurateSeek
     * @param renderStartBufferTimeMs
     */
    public void prepareAsyncWithStartPos(int startPositionMs, boolean isAccurateSeek, int renderStartBufferTimeMs) {
        // Only a positive start position uses the positioned prepare. For example, 5000 calls
        // prepareAsyncWithStartPos(5000), while 0 or a negative value calls prepareAsync().
        // isAccurateSeek and renderStartBufferTimeMs are not passed on, so a subclass that needs
        // them must override this overload. Both targets are virtual calls, so the subclass
        // versions run.
        if (startPositionMs > 0) {
            prepareAsyncWithStartPos(startPositionMs);
        } else {
            prepareAsync();
        }
    }

    /**
     * 开始播放
     */
    public void start() {
    }

    /**
     * 暂停
     */
    public void pause() {
    }


    /**
     * seek到指定位置
     */
    public void seekTo(int positionMs) {
    }

    /**
     * seek到指定位置
     */
    public void seekTo(int positionMs, boolean iseekFromSourceClock) {
    }


    /**
     * Has an empty default like both seekTo overloads, and none of the three forwards to another.
     */
    public void seekToSource(int positionMs) {
    }

    /**
     * 停止播放
     */
    public void stop(boolean isClearLastFrame) {
    }


    /**
     * 回退录制
     */
    public void backWardRecordAsync(String targetRecordPath) {
    }

    /**
     * 回录开始
     */
    public void backWardForWardRecordStart() {
    }

    /**
     * 去录结束
     */
    public void backWardForWardRecordEndAsync(String targetRecordPath) {

    }

    /**
     * 录播开始
     */
    public void accurateRecordStart(String targetPathName) {

    }

    /**
     * 录播开始
     */
    public void accurateRecordStart(AccurateRecorderOptionsBean options) {

    }

    /**
     * 录播结束
     */
    public void accurateRecordStop(boolean isCancel) {

    }

    /**
     * 截图
     */
    public void grabDisplayShot(String targetFilePathName) {

    }

    /**
     * 销毁
     */
    public void release() {
    }

    /**
     * 获取当前播放进度
     */
    public int getCurrentPosition() {
        // Position and duration both report 0 in the base class, so a kernel must override them
        // for progress values to mean anything.
        return 0;
    }

    /**
     * 获取总长度
     */
    public int getDuration() {
        return 0;
    }

    /**
     * 获取下载大小
     */
    public long getDownLoadSize() {
        // Download size reports 0 unless overridden.
        return 0;
    }

    /**
     * Returns 0 for any Second value unless overridden.
     */
    public long getTcpSpeed(int Second) {
        return 0;
    }

    public String getSourceRemoteAddr() {
        // Returns an empty string rather than null, so a caller can concatenate the result without
        // a null check.
        return "";
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        // Reports not playing unless overridden, even after start() has been called on the base
        // class.
        return false;
    }

    /**
     * 缩放滤镜 or 画面效果
     */
    public void setFilter(int type, String val) {
    }


    /**
     * 设置音量大小
     */
    public void setVolume(float val) {
    }

    /**
     * 设置播放速率
     */
    public void setPlayRate(float val) {
    }

    /**
     * 设置显示模式
     * <p>
     * videoViewAdjustMode
     */
    public void setVideoScalingMode(int videoViewAdjustMode) {
    }

    /**
     * 设置旋转模式
     * <p>
     * videoViewRotationMode
     */
    public void setVideoRotationMode(int videoViewRotationMode) {
    }

    /**
     * 是否循环播放
     */
    public void setLooping(boolean isLooping) {
    }

    /**
     * 开启倍速播放
     */
    public void setVariablePlayRateOn(boolean isOpenVariablePlayRate) {
    }

    /**
     * 预加载接口
     */
    public void preLoadDataSource(String magnetUrl) {
    }

    /**
     * 预加载接口
     */
    public void preLoadDataSource(String magnetUrl, int timeOutMS) {
    }

    /**
     * 设置缓存深度
     */
    public void setDataCacheTimeMs(int cacheTimeMs) {
    }
}
