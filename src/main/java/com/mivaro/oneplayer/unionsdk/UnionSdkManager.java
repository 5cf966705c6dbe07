/*
 * Adapts the PPTVSdkHelper streaming SDK to the UnionSdkWrapper contract, converting the SDK's
 * result, status and error types into the wrapper's own types so callers depend only on the
 * wrapper package. Each instance owns one helper, created in the constructor and shared by every
 * method that forwards to the SDK. Several overrides only call the superclass. Signing and
 * play-URL lookup catch exceptions, log them and return null, while changeFt lets helper
 * exceptions reach the caller.
 */
package com.mivaro.oneplayer.unionsdk;

import android.content.Context;

import com.zalnera.sdk.PPTVSdkHelper;
import com.zalnera.sdk.base.model.ErrorSourceEnum;
import com.zalnera.sdk.base.model.PPTVPrePlayInfo;
import com.zalnera.unionsdk.ChangFtCallBack;
import com.zalnera.unionsdk.interfaces.PPboxPlayStatus;
import com.zalnera.unionsdk.streaming.StreamingSDKResult;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.unionsdk.sdk.ErrorSource;
import com.mivaro.oneplayer.utils.unionsdk.sdk.FtChangeCallBack;
import com.mivaro.oneplayer.utils.unionsdk.sdk.PpboxPlayStatus;
import com.mivaro.oneplayer.utils.unionsdk.sdk.StreamingResult;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionPrePlayInfo;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkListenter;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkWrapper;

public class UnionSdkManager extends UnionSdkWrapper{
	
	/**
	 * Created once per manager and never replaced, so signing, URL lookup, definition change and
	 * state reporting all go through the same SDK helper instance.
	 */
	PPTVSdkHelper helper;
	
	public UnionSdkManager(){
		helper =  new PPTVSdkHelper();
	}

	@Override
	public String antiHotlinkingSign(String proID) {
		LogUtils.error("-------UnionSdkmodule antiHotlinkingSign");
		// Any Exception from the helper is logged and the method returns null, so callers must
		// handle a null signature.
		try {
			return helper.antiHotlinkingSign(proID);
		} catch (Exception e) {
			LogUtils.error("没有这个方法或者类");
		}
		return null;
	}
	
	@Override
	public StreamingResult getPlayUrl(Context context,String requestParams,String licenseKey){
		
		try {
			// If the helper returns null, the getErrorCode call below throws NullPointerException,
			// which the catch turns into a null return.
			StreamingSDKResult result = helper.getPlayUrl(context,requestParams,licenseKey);
			// Copies the error code, URL and DRM flag into the wrapper's result type so callers
			// never handle the SDK class directly.
			StreamingResult result2 = new StreamingResult();
			result2.setErrCode(result.getErrorCode());
			result2.setUrl(result.getUrl());
			result2.setDrmVideo(result.isDrmVideo());
			return result2;
		} catch (Exception e) {
			LogUtils.error("没有这个方法或者类");
		}
		return null;
		
	}

	@Override
	public void UnblockForLicense() {
		LogUtils.error("没有这个方法或者类 --> UnblockForLicense");
		super.UnblockForLicense();
	}

	@Override
	public void closeStream(String playUrl) {
		super.closeStream(playUrl);
	}

	@Override
	public void changeFtSeamless(String proID, String licenseKey, String ft,	final String playUrl, String mt,	final FtChangeCallBack callBack) {
		super.changeFtSeamless(proID, licenseKey, ft, playUrl, mt, callBack);
		
		final  ChangFtCallBack ftCallBack = new ChangFtCallBack() {
			
			@Override
			public void onChangFtSeamlessSuccess(String url) {
				callBack.onChangFtSeamlessSuccess(url);
			}
			
			@Override
			public void onChangFtSeamlessFail(String url, int errorCode,
					ErrorSourceEnum errorSource) {

				ErrorSource es = null;
				if (errorSource == ErrorSourceEnum.UNKNOWN){
					es = new ErrorSource(0);
				}
				else if (errorSource == ErrorSourceEnum.STREAMSDK_ERROR){
					es = new ErrorSource(1);
				}
				else if (errorSource == ErrorSourceEnum.PLAYER_ERROR ){
					es = new ErrorSource(2);
				}
				else if (errorSource == ErrorSourceEnum.P2P_ERROR ){
					es = new ErrorSource(3);
				}
				else{
					es = new ErrorSource(0);
				}
				callBack.onChangFtSeamlessFail(url, errorCode, es);
			}
		};
		
		

	}

	@Override
	public StreamingResult changeFt(Context mcontext,String proID, String licenseKey, int ft,String mt) {
		// The superclass call runs first and its return value is discarded; the result comes only
		// from the helper.
		super.changeFt(mcontext,proID, licenseKey, ft, mt);

		// Unlike getPlayUrl, no exception is caught here, so helper failures propagate to the
		// caller.
		StreamingSDKResult streamingSDKResult = helper.changeFt(mcontext,proID,licenseKey,mt);
		// A result object is always returned; when the helper gives null, its error code and URL
		// keep their StreamingResult defaults.
		StreamingResult streamingResult = new StreamingResult();
		if(streamingSDKResult!=null){
			streamingResult.setErrCode(streamingSDKResult.getErrorCode());
			streamingResult.setUrl(streamingSDKResult.getUrl());
		}
		return streamingResult;
	}

	@Override
	public void setUnionSdkListener() {
		super.setUnionSdkListener();
	}

	@Override
	public void setPlayerState(String playUrl, PpboxPlayStatus playerState) {
		super.setPlayerState(playUrl, playerState);
		// Maps the wrapper's status code onto the SDK's matching PPboxPlayStatus constant; only
		// closed, playing, buffering and paused are recognised.
		PPboxPlayStatus status = null;
		if(playerState!=null){
			if(playerState.getPlayStatus()==PpboxPlayStatus.PPBOX_CLOSED){
				status = PPboxPlayStatus.PPBOX_CLOSED;
			}else if(playerState.getPlayStatus()==PpboxPlayStatus.PPBOX_PLAYING){
				status = PPboxPlayStatus.PPBOX_PLAYING;
			}else if(playerState.getPlayStatus()==PpboxPlayStatus.PPBOX_BUFFERING){
				status = PPboxPlayStatus.PPBOX_BUFFERING;
			}else if(playerState.getPlayStatus()==PpboxPlayStatus.PPBOX_PAUSED){
				status = PPboxPlayStatus.PPBOX_PAUSED;
			}
		}

		// A null playerState or any other status code leaves status null, so the helper is not
		// told anything.
		if(status!=null){
			helper.setPlayerState(playUrl, status);
		}

	}

	@Override
	public String getPPBoxPeerStartTimeStatic(int returnType) {
		return "";
	}
	@Override
	public String getPPBoxPeerStartDataStatic(int returnType) {
		return "";
	}

	@Override
	public int getDownLoadSpeed(String playUrl) {
		return 0;
	}

	@Override
	public UnionPrePlayInfo getUnionPrePlayInfo(String playUrl) {
		PPTVPrePlayInfo prePlayInfo = new PPTVPrePlayInfo();
		UnionPrePlayInfo unionPrePlayInfo = new UnionPrePlayInfo();
		unionPrePlayInfo.p2pBeginTime=prePlayInfo.p2pBeginTime;
		unionPrePlayInfo.p2pEndTime=prePlayInfo.p2pEndTime;
		return unionPrePlayInfo;
	}

	@Override
	public void stopDrmProxy() {
		super.stopDrmProxy();
	}

	@Override
	public void setListenter(UnionSdkListenter listenter) {
		super.setListenter(listenter);
	}
}
