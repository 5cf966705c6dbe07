/*
 * Supplies default bodies for the playback listener so a caller overrides only the events it cares
 * about. The hooks for start, completion, errors, format changes, buffering, recording, looping
 * and statistics do nothing by default. The exceptions are onVideoSizeChanged, onGotPlayerUrl,
 * onSkipTitlesOrTrailers and onGrabDisPlayShot, which each write one error-level log line naming
 * the event.
 */
package com.mivaro.oneplayer.control.bridge;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.model.PlayCallBackInfo;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.BaseStreamData;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

public abstract class AbsPlayingCallback implements IPlayingCallback {
    @Override
    public void onStartPlay(PlayCallBackInfo what) {

    }

    @Override
    public void onCompletion(PlayCallBackInfo what) {

    }

    @Override
    public void onError(ArrayList<ErrMsg> errMsgs) {

    }

    @Override
    public void onFtChanged(int ft) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onStatusChanged(int status) {

    }


    @Override
    public void onStreamingDataUpdate(BaseStreamData dataBean) {
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }


    /**
     * Receives the play status with the start-play statistics parameters; the default keeps no
     * reference to either.
     */
    @Override
    public void onFirstFramePrepare(int playStatus, SNStatsStartPlayParams startPlayParams) {

    }

    /**
     * 播地址返回的ft 例如 3,当播放3后，返回真正播放的格式1
     *
     * @param ft
     */
    @Override
    public void onFtFinalPlay(int ft) {

    }

    /**
     * onStartIndeed:
     * 说明：视频开始播，最直接的触发方式
     */
    @Override
    public void onStartIndeed() {

    }

    /***
     *
     * onStartAndShowIndeed:开始播放并显示
     */
    @Override
    public void onStartAndShowIndeed() {

    }

    /**
     * 当前视频播放的真实宽高
     *
     * @param width
     * @param height
     */
    public void onVideoSizeChanged(int width, int height) {
        // Logs only the event name; the width and height are dropped unless a subclass overrides
        // this.
        LogUtils.error("AbsPlayingCallback onVideoSizeChanged");
    }

    public void onGotPlayerUrl(String playStr, long serialNum) {
        // Writes the full play URL string and its serial number into the log on each call.
        LogUtils.error("AbsPlayingCallback onGotPlayerUrl:" + playStr + ",serialNum:" + serialNum);
    }

    /**
     * 跳过片头片尾的回调
     *
     * @param type
     * @param skiped
     */
    public void onSkipTitlesOrTrailers(int type, boolean skiped) {
        // Logs neither type nor skiped, so the log shows only that a skip was reported.
        LogUtils.error("AbsPlayingCallback onSkipTitlesOrTrailers() ");
    }

    @Override
    public void onGrabDisPlayShot(boolean result) {
        // Unlike the other logging hooks, this one includes its argument, so the log shows whether
        // the shot succeeded.
        LogUtils.error("AbsPlayingCallback onGrabDisPlayShot: " + result);
    }

    public void onPrepareTimeout() {
    }

    public void onRecordSuccess() {
    }

    public void onRecordFail(int errCode) {
    }

    public void onBoxplaySuccess() {
    }

    public void onVideoLoop() {
    }

    /**
     * Receives two string maps and a play source code; the default keeps no reference to them.
     */
    public void onStatisticInfo(Map<String, String> map, Map<String, String> codeStream, int playSourceCode) {
    }

    /**
     * Three values named in milliseconds: the buffered position, a start time and the buffered
     * duration; ignored by default.
     */
    public void onRealBufferDuration(long bufferCurPositionMs, long startTimeMs, long bufferDurationMs) {
    }


    /**
     * 在加载完成maxBufferMs秒后返回里面日志
     */
    public void onMaxBufferComplete(int maxBufferMs) {

    }

    /**
     * 在加载完成到达当前时间上最大的加载秒数后回调抛出
     */
    public void onFullBufferComplete() {
    }

    public void onDownloadVideoPlay(){}
}
