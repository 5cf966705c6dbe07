package com.mivaro.oneplayer.commonutils.control.callback;

import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlaySource;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 播放器的回调接口
 */
public interface IPlayerCallBack {
    /**
     * Adapter with empty bodies for every player callback. onError and onInfo return false, so
     * unless they are overridden the player keeps its own handling.
     */
    class SimpleIPlayerCallBack implements IPlayerCallBack {

        /**
         * 播放器相关的错误发生时触发
         *
         * @param errList 错误列表
         * @return true-拦截处理, false[默认]: 由播放器兜底处理
         */
        @Override
        public boolean onError(ArrayList<ErrMsg> errList) {
            // false leaves the errors to the player's fallback handling. Return true only when the
            // subclass handles them itself.
            return false;
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        /**
         * 播放器信息回调
         *
         * @param what  信息类型
         * @param extra 附加信息
         * @return true-拦截处理, false[默认]: 由播放器兜底处理
         */
        @Override
        public boolean onInfo(int what, int extra) {

            // Same contract as onError: false means the info event is not intercepted.
            return false;
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onCompletion(PlaySource ps) {
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onStarted(PlaySource playSource, Map<String, String> p2pPrePlayParams) {
        }

        @Override
        public void onFtChanged(int currentFt) {
        }

        @Override
        public void onFtChangedFail() {
        }

        @Override
        public void onRequestPlayInfoStart() {
        }

        @Override
        public void onFtFinalPlay(int finalPlayFt) {
        }

        @Override
        public void onPlayInfo(BoxPlayInfo requestParam, PlayInfo playInfo) {

        }

        @Override
        public void onBoxplaySuccess() {
        }

        @Override
        public void onPlayerStrPrepared(BoxPlayInfo requestParam, Map<String, String> carrierMap, String playStr, long serialNum) {

        }

        @Override
        public void onStateChange(int state) {
        }

        /**
         * playSource is an int code here, unlike the PlaySource object passed to onStarted and
         * onCompletion.
         */
        @Override
        public void onGotFirstKeyFrame(int playSource, SNStatsStartPlayParams snStatsStartPlayParams) {
        }

        @Override
        public void onStartIndeed() {
        }

        @Override
        public void onStartAndShowIndeed() {
        }

        @Override
        public void onGrabDisPlayShot(boolean isSuccess) {

        }

        @Override
        public void onSkipTitlesOrTrailers(int skipType, boolean skiped) {

        }

        @Override
        public void onPlayRate(float playRate) {

        }

        @Override
        public void onCarrierStatusChanged(ConfirmStatus status) {

        }

        @Override
        public void onPrepareTimeout() {

        }

        @Override
        public void onRecordSuccess() {
        }

        @Override
        public void onRecordFail(int errorCode) {
        }

        @Override
        public void onVideoLoop() {
        }

        @Override
        public void onStatisticInfo(Map<String, String> map, Map<String, String> extMap, int type) {

        }

        /**
         * All three values are in milliseconds.
         */
        @Override
        public void onRealBufferDuration(int realBufferMs, int startPlayBufferMs, int maxBufferMs) {
        }

        @Override
        public void onMaxBufferComplete(int maxBufferMs) {
        }

        @Override
        public void onFullBufferComplete() {
        }

        @Override
        public void onDownloadVideoPlay() {
        }
    }

    /**
     * @param errList 错误列表
     * @return true-拦截处理, false[默认]: 由播放器兜底处理
     */
    boolean onError(ArrayList<ErrMsg> errList);

    /**
     * 播放器信息回调
     *
     * @param what  信息类型
     * @param extra 附加信息
     * @return true-拦截处理, false[默认]: 由播放器兜底处理
     */
    boolean onInfo(int what, int extra);

    /**
     * 视频尺寸变化
     */
    void onVideoSizeChanged(int width, int height);

    /**
     * 调用seek跳转完成
     */
    void onSeekComplete();

    /**
     * 播放器缓冲更新
     *
     * @param percent 缓冲百分比
     */
    void onBufferingUpdate(int percent);

    /**
     * 播放结束
     *
     * @param ps playsource
     */
    void onCompletion(PlaySource ps);

    /**
     * 播放准备完毕
     */
    void onPrepared();

    /**
     * 开始播放
     *
     * @param playSource            播放来源
     * @param p2pPrePlayParamsInner p2p播放参数集合
     */
    void onStarted(PlaySource playSource, Map<String, String> p2pPrePlayParamsInner);

    /**
     * 码流切换成功
     *
     * @param currentFt 当前码率
     */
    void onFtChanged(int currentFt);

    /**
     * 码流切换失败
     */
    void onFtChangedFail();

    /**
     * 开始请求播放信息
     */
    void onRequestPlayInfoStart();

    /**
     * 最终播放的码率
     *
     * @param finalPlayFt 最终有效的码率
     */
    void onFtFinalPlay(int finalPlayFt);

    /**
     * 播放信息结果对外
     *
     * @param requestParam 当前启动的播放器参数
     * @param playInfo     播放信息
     */
    void onPlayInfo(BoxPlayInfo requestParam, PlayInfo playInfo);

    /**
     * 盒子播放成功
     */
    void onBoxplaySuccess();

    /**
     * 播放串准备完成
     *
     * @param requestParam 请求播放参数集合
     * @param carrierMap   运营商参数集合
     * @param playStr      播放串
     * @param serialNum    序列号
     */
    void onPlayerStrPrepared(BoxPlayInfo requestParam, Map<String, String> carrierMap, String playStr, long serialNum);

    /**
     * 底层播放器改变状态时调用
     *
     * @param value 状态值
     */
    void onStateChange(int value);

    /**
     * 拿到首帧
     *
     * @param playSource              播放来源
     * @param mSNStatsStartPlayParams startParamStats
     */
    void onGotFirstKeyFrame(int playSource, SNStatsStartPlayParams mSNStatsStartPlayParams);

    /**
     * 真正开始播放
     */
    void onStartIndeed();

    /**
     * 真正开始播放并显示画面
     */
    void onStartAndShowIndeed();

    /**
     * 截图结果
     *
     * @param isSuccess 是否截图成功
     */
    void onGrabDisPlayShot(boolean isSuccess);

    /**
     * 跳过片头和片尾
     *
     * @param skipType 跳过类型
     * @param skiped   是否已跳过
     */
    void onSkipTitlesOrTrailers(int skipType, boolean skiped);

    /**
     * 播放倍率
     *
     * @param playRate 当前播放的倍率
     */
    void onPlayRate(float playRate);

    /**
     * 运营商状态变化
     *
     * @param carrierStatus 当前用户流量优惠的状态
     */
    void onCarrierStatusChanged(ConfirmStatus carrierStatus);

    /**
     * 播放器准备超时
     */
    void onPrepareTimeout();

    /**
     * 录制成功
     */
    void onRecordSuccess();

    /**
     * 录制失败
     *
     * @param errorCode 错误码
     */
    void onRecordFail(int errorCode);

    /**
     * 循环播放
     */
    void onVideoLoop();

    /**
     * 播放时的统计事件
     *
     * @param params 统计参数
     */
    void onStatisticInfo(Map<String, String> params, Map<String, String> extParam, int what);

    /**
     * 播放器底层缓冲数据变更
     *
     * @param realBufferMs      当前缓冲，毫秒
     * @param startPlayBufferMs 启播缓冲，毫秒
     * @param maxBufferMs       最大缓冲，毫秒
     */
    void onRealBufferDuration(int realBufferMs, int startPlayBufferMs, int maxBufferMs);

    /**
     * 播放器最大缓冲完成
     *
     * @param maxBufferMs 最大缓冲，毫秒
     */
    void onMaxBufferComplete(int maxBufferMs);

    /**
     * 全部缓冲完成
     */
    void onFullBufferComplete();

    /**
     * 下载视频的播放
     */
    void onDownloadVideoPlay();
}
