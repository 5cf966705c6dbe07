package com.zalnera.player;

import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.bean.BoxPlay2;

import java.util.List;
import java.util.Map;

/**
 * 
 * 
 * 控制器接口回调回来的事件表示该事件已被播放器处理成功。这些事件有：播放器开始 播放器结束播放 播放器缓冲已结束 播放器缓冲开始
 * 播放器准备完毕，拖动至指定的播放点 播放器状态更新。播放器开始播放，停止 播放，暂停播放
 * 
 * 
 * 
 */

public class PPTVPlayerStatusListener implements BasePlayerStatusListener {

	/**
	 * 缓冲开始
	 * */
	@Override
	public void onBufferStart() {

	}

	/**
	 * 缓冲更新事件
	 * 
	 * Return:缓冲进度百分比
	 * */
	@Override
	public void onBufferingUpdate(int percentage) {

	}

	/**
	 * 缓冲结束
	 * */
	@Override
	public void onBufferEnd() {

	}

	/**
	 * 播放完毕事件
	 * */
	@Override
	public void onCompletion() {

	}

	/**
	 * 错误事件
	 * */
	@Override
	public void onError(int err, int what, int extra) {

	}

	/**
	 * 错误事件
	 * 
	 * Return: player error, p2p error
	 */
	public void onError(int err, PPTVSdkError playerError,
			PPTVSdkError p2pError) {
	}

	/**
	 * 准备事件
	 * */
	@Override
	public void onPrepared() {

	}

	/**
	 * 显示菊花
	 * */
	@Override
	public void onLoading(boolean yes) {

	}

	/**
	 * 停止播放事件
	 * */
	@Override
	public void onStoped() {

	}

	/**
	 * Seek事件(结束, 要和onSeekStartFromUser结合, 而onSeekStartFromUser之后,不一定回调Seek结束)
	 * */
	@Override
	public void onSeekComplete(int pos, int duration) {

	}

	/**
	 * Seek事件(按钮: 开始,由用户触发--Seek开始, 要和onSeekComplete结合)
	 * */
	@Override
	public void onSeekStartFromUser() {

	}

	/**
	 * 暂停事件
	 * */
	@Override
	public void onPaused() {

	}

	/**
	 * 播放开始事件
	 * */
	@Override
	public void onStarted() {

	}

	/**
	 * 播放状态更新
	 * 
	 * Return:播放器播放状态
	 * */

	@Override
	public void onStatus(int newStatus) {

	}

	/**
	 * 播放进度事件
	 * 
	 * Return:当前进度、总时长
	 * */
	@Override
	public void onProgressUpdate(int pos, int duration) {

	}

	/**
	 * 播放尺寸变化事件
	 * 
	 * Return:视频尺寸
	 * */
	@Override
	public void onSizeChanged(int width, int height) {

	}

	/**
	 * 前贴广告素材下载完成
	 * */
	@Override
	public void onAdLoading() {

	}

	/**
	 * 前贴广告显示
	 * */
	@Override
	public void onAdStarted() {

	}

	/**
	 * 前贴广告显示
	 * 
	 * @param canBeClose 广告是否可以关闭
	 * */
	public void onAdStarted(boolean canBeClose) {

	}

	/**
	 * 后贴广告开始
	 * */
	public void onEndAdStarted() {

	}
	
	/**
	 * 后贴广告播放成功标志
	 */
	public void onEndAdSuccess(boolean result) {

	}
	
	/**
	 * 后贴广告播放完毕
	 */
	public void onEndAdFinished() {

	}

	/**
	 * 广告播放完毕
	 * */
	@Override
	public void onAdFinished() {

	}

	/**
	 * 前贴广告错误(Player的错误码)
	 * */
	@Override
	public void onAdError(int what, int extra) {

	}

	/**
	 * 前贴广告倒计时
	 * */
	@Override
	public void onAdCountDown(int second) {

	}

	/**
	 * 前贴广告点击事件
	 * */
	@Override
	public void onAdClick(String url, int type) {

	}
	
	/**
	 * 前贴广告点击事件(带deeplink)
	 * */
	public void onAdClick(String url, String dpl, int type){
		
	}

	/**
	 * ADWebView尺寸变化事件
	 * */
	@Override
	public void onAdSizeChanged(int width, int height) {

	}

	/**
	 * ADWebView显示事件
	 * */
	@Override
	public void onAdWebViewVisibleChanged(int visibility) {

	}

	/**
	 * 播放信息错误
	 * */
	@Override
	public void onPlayInfoErrorCode(String error, String errorMessage) {

	}

	/**
	 * 播放信息错误
	 * 
	 * */
	public void onPlayInfoErrorCode(PPTVSdkError err, PPTVPlayInfo ppp) {

	}

	/**
	 * 分辨率变化
	 * */
	@Override
	public void onResolutionChanged(int resolution) {

	}

	/**
	 * 暂停广告显示
	 * */
	@Override
	public void onPauseAdView() {

	}
	

	/**
	 * 暂停广告播放完毕
	 * */
	@Override
	public void onPauseAdFinished(){

	}

	/**
	 * Peer日志上报
	 * */
	@Override
	public void onSubmitPeerLog(String result) {

	}
	
	/**
	 * 获取直播,vod等spid下的所有FT
	 * 
	 * @param errCode
	 * @param list
	 * @param totaltimelength
	 */
	public void onGetFtList(int errCode, List<BoxPlay2.Channel.Item> list, long totaltimelength) {

	}
	
	/**
	 * 广告链接变化
	 * */
	@Override
	public void onAdHasLink(boolean hasLink){

	}
	
	/**
	 * 切换清晰度前 和 播放器初始化清晰度前
	 * */
	@Override
	public void changFtStart(int ft) {
		
	}
	
	/**
	 * 切换清晰度后 和 播放器初始化清晰度后
	 * */
	@Override
	public void changFtEnd(int ft) {
		
	}
	
	/**
	 * 视频循环播放回调
	 * */
	@Override
	public void onVideoLoop() {
	
	}
	
	/**
	 * 获取第一个i帧 和播放器开始播放
	 * 
	 * @param type
	 */
	@Override
	public void onGetFirstKeyFrame(int type) {
		
	}
	
	/**
	 * 获取第一个i帧 和播放器开始播放
	 * 
	 * @param type
	 * @param firstFrameDownloadSize 下载到第一帧时的下载量
	 * @param firstFrameDownloadTime 下载到第一帧时的耗时
	 */
	public void onGetFirstKeyFrame(int type, int firstFrameDownloadSize, int firstFrameDownloadTime) {
		
	}
	
	/**
	 * 各种统计信息的主面板
	 * 
	 * @param infos
	 * @param otherInfos
	 * @param appType
	 */
	@Override
	public void onStatisticInfo(Map<String, String> infos, Map<String, String> otherInfos,int appType){
		
	}
	
	/**
	 * 无缝切换清晰度开始
	 * 
	 * @param from
	 * @param to
	 */
	public void onChangFtSeamlessStart(int from, int to) {

	}

	/**
	 * 无缝切换清晰度结束
	 * 
	 * @param ft
	 * @param error
	 */
	public void onChangFtSeamlessEnd(int ft, long error) {
		
	}
	
	/**
	 * 盒子录制返回成功
	 */
	public void onRecordSuccess() {

	}
	
	/**
	 * 盒子录制失败
	 */
	public void onRecordFail(int errcode) {

	}
	
	/**
	 * 播放器启动超时回调
	 * @param errorcode 超时后返回错误码
	 * @param progressStr 附加信息
	 * @param pPTVPlayInfo 播放参数配置
	 */
	public void onPlayerStartTimeout(int errorcode,String progressStr,PPTVPlayInfo pPTVPlayInfo){
		
	}

	/**
	 * 最大缓冲完成
	 */
	public void onMaxBufferComplete(){
		
	}

	/**
	 * 缓冲已满
	 */
	public void onFullBufferComplete(){
		
	}
}
