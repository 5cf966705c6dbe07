/*
 * Adapts the SDK's player, ad and info interfaces onto one IControl, which the constructor creates
 * through ControlFactory; each call is forwarded to it, and a fixed default comes back when it is
 * absent. Construction goes ahead only when PlayerSDK reports itself initialized. In that case,
 * init wraps each listener from PlayerParam in a callback object and hands the wrappers, with the
 * container, to the controller; it keeps them so outer listeners can later be replaced or cleared.
 * Requests become PlayInfo through generatePlayInfo, which reads both its argument and the stored
 * request field, so each caller stores the request first. play registers with PowerUtil, and the
 * no-argument stop and destroy unregister.
 */
package com.mivaro.oneplayer.control.bridge;

import android.net.Uri;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.battery.PowerUtil;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.SNStatsHeartBeat;
import com.mivaro.oneplayer.control.bridge.callbackmanager.AdCallBackImpl;
import com.mivaro.oneplayer.control.bridge.callbackmanager.CarrierCallBackImpl;
import com.mivaro.oneplayer.control.bridge.callbackmanager.PlayerCallBackImpl;
import com.mivaro.oneplayer.control.bridge.model.BaseRequest;
import com.mivaro.oneplayer.control.bridge.model.LiveRequest;
import com.mivaro.oneplayer.control.bridge.model.LocalSegmentRequest;
import com.mivaro.oneplayer.control.bridge.model.UrlPlayRequest;
import com.mivaro.oneplayer.control.bridge.model.VodRequest;
import com.mivaro.oneplayer.control.control.ControlFactory;
import com.mivaro.oneplayer.control.control.ControlParam;
import com.mivaro.oneplayer.control.control.IControl;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.utils.FileUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.Map;

/**
 * 播放器sdk的桥接类，封装外部接口，供外部调用
 *
 */
public class PlayerSDKBridge implements IPlayerBridge, IAdBridge, IInfoProvider {

    /**
     * Wrapper built in init around the carrier listener from PlayerParam and given to the
     * controller; setCarrierCallBack and cleanCarrierCallBack act on this same object, so the
     * controller's reference never has to change.
     */
    private CarrierCallBackImpl carrierCallBack;
    /**
     * control对象
     */
    private IControl controller;
    /**
     * Kept only so getPlayUrlDirectly can read the network timeout and retry count; it stays null
     * when the SDK was not initialized at construction.
     */
    private PlayerParam playerParam;
    /**
     * Container passed into ControlParam; it is also the Context source for
     * isSeamlessBitstreamChange and the two URL-fetch methods, which refuse to work while it is
     * null.
     */
    private ViewGroup parentView;
    /**
     * 播放请求数据
     */
    private BaseRequest request;
    /**
     * 三个广告的回调
     */
    private AdCallBackImpl preAdCallBack;
    /**
     * setAdCallBack picks these wrappers by type: 1 is pre, 2 is mid, 3 is pause and 4 is end.
     */
    private AdCallBackImpl endAdCallBack;
    private AdCallBackImpl midCallBack;
    /**
     * 暂停广告
     */
    private AdCallBackImpl pauseCallBack;

    /**
     * Wraps the playing callback from PlayerParam; setPlayingCallBack swaps the outer listener
     * inside it and clearPlayingCallBack removes one.
     */
    private PlayerCallBackImpl playerCallBack;
    /**
     * App info provider from PlayerParam, given to the controller and also to PlayHelper when play
     * URLs are fetched without playing.
     */
    private IAppInfoProvider outerInfoProvider;

    /**
     * True only when the PlayerSDK singleton exists and says it is initialized; the constructor,
     * the callback setters, performClickAd and seekAd all check it.
     */
    private boolean sdkInited() {
        return PlayerSDK.getmInstance() != null && PlayerSDK.getmInstance().initialized();
    }

    /**
     * 构造器
     *
     * @param container
     * @param param
     */
    public PlayerSDKBridge( ViewGroup container,  PlayerParam param) {
        // On an uninitialized SDK every field stays null, so each forwarding method does nothing
        // and each getter returns its fallback, e.g. getCurrentState gives STATE_ERROR and
        // getCurrentFt gives -1.
        if (!sdkInited()) {
            LogUtils.error("sdk not init return");
            return;
        }
        // parentView must be assigned before init, because init reads it into ControlParam.
        playerParam = param;
        parentView = container;
        init(param);
    }

    @Override
    public void play( BaseRequest baseRequest) {
        LogUtils.error("bridge play");
        // A null request is only logged: the stored request is kept and PowerUtil is not
        // registered.
        if (baseRequest == null) {
            LogUtils.error("参数设置错误 return");
            return;
        }
        // Stored before conversion because generatePlayInfo reads audio mode, ft, seek time and
        // the subtype fields from this field rather than from its argument.
        request = baseRequest;
        if (controller != null) {
            controller.play(generatePlayInfo(baseRequest));
        }
        // Registration happens even without a controller; only stop() and destroy() unregister,
        // not stop(int) or destroy(int).
        PowerUtil.register(PlayerSDK.ctx);
    }

    /**
     * 填充PlayInfo
     *
     * @param baseRequest
     * @return
     */
    private PlayInfo generatePlayInfo( BaseRequest baseRequest) {
        // Copies the shared request fields one to one, then adds the fields of at most one
        // subtype; a request of none of the four subtypes gets only the shared fields.
        PlayInfo playInfo = new PlayInfo();
        playInfo.setAudioMode(request.isAudio);
        playInfo.setFt(request.ft);
        playInfo.setSeekTime(request.seekTo);
        playInfo.setLastFt(baseRequest.lastSelectFt);
        playInfo.setViewFrom(baseRequest.viewFrom);
        playInfo.setTokenId(baseRequest.tokenId);
        playInfo.setCataId(baseRequest.cataId);
        playInfo.setNeedPay(baseRequest.needPay);
        playInfo.setProgramNature(baseRequest.programNature);
        playInfo.setBeginTime(baseRequest.beginTime);
        playInfo.setEndTime(baseRequest.endTime);
        playInfo.setSource(baseRequest.source);
        playInfo.setKeepLastFrame(baseRequest.keepLastFrame);
        playInfo.setFromCarrier(baseRequest.fromCarrier);
        playInfo.setSourceType(baseRequest.sourceType);
        playInfo.setTerminalCategory(baseRequest.terminalCategory);
        playInfo.setLowDelay(baseRequest.isLowDelay);
        playInfo.setPrebuffering(baseRequest.prebuffering);
        playInfo.setstartedp2psdk(baseRequest.isstartedp2psdk);
        playInfo.setPlayProtocol(baseRequest.playProtocol);
        playInfo.setDownloadPath(baseRequest.downloadPath);
        playInfo.setDownloadFt(baseRequest.downloadFt);
        // low delay without an explicit stream mode switches to mode 7
        if (baseRequest.streamMode == 0
                && baseRequest.isLowDelay) {
            playInfo.setStreamMode(7);
        } else {
            playInfo.setStreamMode(baseRequest.streamMode);
        }
        // A UrlPlayRequest URL is parsed as a Uri and resolved by FileUtils to a file path, and
        // that resolved path, not the raw URL, is what PlayInfo receives.
        if (request instanceof UrlPlayRequest) {
            LogUtils.error("urlPlayRequest url: " + ((UrlPlayRequest) request).url);
            String path = FileUtils.getFilePathByUri(PlayerSDK.ctx, Uri.parse(((UrlPlayRequest) request).url));
            LogUtils.error("urlPlayRequest path: " + path);
            playInfo.setUrl(path);
        } else if (request instanceof VodRequest) {
            playInfo.setVid(((VodRequest) request).vid);
            playInfo.setSid(((VodRequest) request).sid);
            playInfo.setCidPreload(((VodRequest) request).cidPreload);
            playInfo.setCid2url(((VodRequest) request).cid2url);
            // cidPreload overrides any stream mode set above: a request with streamMode 0,
            // isLowDelay true and cidPreload true first gets 7, then ends with 23.
            if(((VodRequest) request).cidPreload){
                playInfo.setStreamMode(23);
            }
        }else if(baseRequest instanceof LiveRequest){
            playInfo.setLive(true);
            playInfo.setSectionId(((LiveRequest) request).sectionId);
            playInfo.setVid(((LiveRequest) request).videoId);
            playInfo.setStreamFormat(((LiveRequest) request).streamFormat);
        }else if (baseRequest instanceof LocalSegmentRequest) {
            // Local segment requests contribute only their playlist on top of the shared fields.
            playInfo.setPlaylist(((LocalSegmentRequest) request).playlist);
        }
        return playInfo;
    }

    @Override
    public void pause() {
        // The plain pause also pauses the ad side by passing true.
        pause(true);
    }

    @Override
    public void pause(boolean needPauseAd) {
        LogUtils.error("bridge pause withAd: " + needPauseAd);
        if (controller != null) {
            controller.pause(needPauseAd);
        }
    }

    @Override
    public void stop() {
        LogUtils.error("bridge stop");
        // OTHER_USER_CLOSE is the close reason used by every no-argument stop, destroy and ad call
        // in this class.
        stop(AdErrorEnum.OTHER_USER_CLOSE.val());
        // Unregistering here, and not in stop(int), means callers that pass their own close type
        // keep the PowerUtil registration.
        PowerUtil.unRegister(PlayerSDK.ctx);
    }

    @Override
    public void stop(int adCloseType) {
        LogUtils.error("bridge stop");
        if (controller != null) {
            controller.stop(adCloseType);
        }
    }

    @Override
    public void resume() {
        LogUtils.error("bridge resume");
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    public void destroy() {
        LogUtils.error("bridge destroy");
        // destroy(int) already runs clean, which only logs, so this path logs clean twice before
        // unregistering PowerUtil.
        destroy(AdErrorEnum.OTHER_USER_CLOSE.val());
        clean();
        PowerUtil.unRegister(PlayerSDK.ctx);
    }

    @Override
    public void destroy(int adCloseType) {
        LogUtils.error("bridge destroy");
        if (controller != null) {
            controller.destroy(adCloseType);
        }
        clean();
    }

    @Override
    public boolean isPlaying() {
        LogUtils.info("bridge isPlaying");
        if (controller != null) {
            return controller.isPlaying();
        }
        return false;
    }

    @Override
    public boolean isAdPlaying(int adType) {
        LogUtils.info("bridge isAdPlaying");
        if (controller != null) {
            return controller.isAdPlaying(adType);
        }
        return false;
    }

    @Override
    public int getDuration() {
        LogUtils.info("bridge getDuration");
        if (controller != null) {
            return controller.getDuration();
        }
        return 0;
    }

    @Override
    public void setVolume(float leftVolume) {
        LogUtils.error("bridge setVolume");
        if (controller != null) {
            controller.setVolume(leftVolume);
        }
    }

    @Override
    public void setAdVolume(float v) {
        LogUtils.error("bridge setAdVolume");
        if (controller != null) {
            controller.setADVolume(v);
        }
    }

    @Override
    public void requestEndAd() {
        if (controller != null) {
            controller.requestEndAd();
        }
    }

    @Override
    public void startEndAd() {
        if (controller != null) {
            controller.startEndAd();
        }
    }

    @Override
    public void setVideoVolume(float volume) {
        LogUtils.error("bridge setVideoVolume:" + volume);
        if (controller != null) {
            controller.setVideoVolume(volume);
        }
    }

    @Override
    public void setVideoMute(boolean isMute) {
        LogUtils.error("bridge setVideoMute:" + isMute);
        if (controller != null) {
            controller.setVideoMute(isMute);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        LogUtils.error("bridge setLooping:" + looping);
        if (controller != null) {
            controller.setLooping(looping);
        }
    }

    @Override
    public long getLiveCurrentPosition() {
        // Starts at 0, so a bridge without a controller reports position 0 rather than an error
        // value.
        long currentPostion = 0;
        if (controller != null) {
            currentPostion = controller.getLiveCurrentPosition();
        }
        LogUtils.info("bridge getLiveCurrentPosition:" + currentPostion);
        return currentPostion;
    }

    @Override
    public void setConcatClip(int currentClipEndPosition, int nextClipStartPosition) {
        LogUtils.error("bridge setConcatClip: currentClipEndPosition: " + currentClipEndPosition
                + " nextClipStartPosition: " + nextClipStartPosition);
        if (controller != null) {
            controller.setConcatClip(currentClipEndPosition, nextClipStartPosition);
        }
    }

    @Override
    public void setConcatClip(int currentClipEndPosition, int nextClipStartPosition, boolean useAccurate) {
        LogUtils.error("bridge setConcatClip: currentClipEndPosition: " + currentClipEndPosition
                + " nextClipStartPosition: " + nextClipStartPosition + " isAccurate: " + useAccurate);
        if (controller != null) {
            controller.setConcatClip(currentClipEndPosition, nextClipStartPosition, useAccurate);
        }
    }

    @Override
    public void setDataCacheTimeMs(int playedTimeMs) {
        LogUtils.error("bridge setDataCacheTimeMs:" + playedTimeMs);
        if (controller != null) {
            controller.setDataCacheTimeMs(playedTimeMs);
        }
    }

    @Override
    public void preLoadStart() {
        LogUtils.error("bridge preLoadStart");
        if (controller != null) {
            controller.preLoadStart();
        }
    }

    @Override
    public void setPlayingCallBack( IPlayingCallback outerPlayerCallBack) {
        LogUtils.error("bridge setPlayingCallBack");
        // Requires an initialized SDK and an existing controller; the new listener goes into the
        // wrapper created by init, so the controller keeps the same callback object.
        if (!sdkInited() || controller == null || null == playerCallBack)
            return;
        playerCallBack.setOutPlayerCallBack(outerPlayerCallBack);
    }

    @Override
    public void setCarrierCallBack( ICarrierSdkCallBack outerCarrierCallBack) {
        LogUtils.error("bridge setCarrierCallBack");
        if (!sdkInited() || controller == null || null == carrierCallBack)
            return;
        carrierCallBack.setOutCarrierCallBack(outerCarrierCallBack);
    }

    @Override
    public int getCurrentState() {
        LogUtils.info("bridge getCurrentState");
        if (controller != null) {
            return controller.getCurrentState();
        }
        // Without a controller the state is reported as STATE_ERROR, so callers cannot tell a
        // missing controller from a real error.
        return Constant.PlayState.STATE_ERROR;
    }

    @Override
    public int getCurrentFt() {
        LogUtils.info("bridge getCurrentFt");
        if (controller != null) {
            return controller.getCurrentFt();
        }
        // -1 is the fallback when there is no controller to ask for the format.
        return -1;
    }

    @Override
    public SNStatsStartPlayParams getStartPlayStats() {
        LogUtils.info("bridge getStartPlayStats");
        if (controller != null) {
            return controller.getStartPlayStats();
        }
        return null;
    }

    @Override
    public SNStatsPlayParams getPlayStats() {
        LogUtils.info("bridge getPlayStats");
        if (controller != null) {
            return controller.getPlayStats();
        }
        return null;
    }


    @Override
    public boolean isSeamlessBitstreamChange() {
        LogUtils.error("bridge isSeamlessBitstreamChange");
        // Reads the seamless bitstream setting through the container's Context and does not
        // consult the controller, so it works as long as a container was given.
        if (parentView != null) {
            return SettingConfig.PlayerInfo.getSettingUseseamlessbitstreamchange(parentView.getContext());
        }
        return false;
    }

    @Override
    public long getBufferPercentage() {
        LogUtils.info("bridge getBufferPercentage");
        if (controller != null) {
            return controller.getBufferPercentage();
        }
        return 0;
    }

    @Override
    public String getPlayerStr() {
        LogUtils.info("bridge getPlayerStr");
        if (controller != null) {
            return controller.getPlayerStr();
        }
        return null;
    }

    @Override
    public void keepLastFrame(boolean hold) {
        LogUtils.error("bridge keepLastFrame");
        if (controller != null) {
            controller.keepLastFrame(hold);
        }
    }

    @Override
    public void setSsaBeanInfo( SNStatsInfoBean infoBean) {
        LogUtils.error("bridge setSsaBeanInfo");
        if (controller != null) {
            controller.setSsaBeanInfo(infoBean);
        }
    }

    @Override
    public void setPlayerViewVisibility(int visibility) {
        LogUtils.error("bridge setPlayerViewVisibility");
        if (controller != null) {
            controller.setPlayerViewVisibility(visibility);
        }
    }

    @Override
    public void carrierPause() {
        // Only logs; carrierPause and carrierResume are not forwarded to the controller.
        LogUtils.error("bridge carrierPause");
    }

    @Override
    public void carrierResume() {
        LogUtils.error("bridge carrierResume");
    }

    @Override
    public void requestBoxplay( BaseRequest request) {
        LogUtils.error("bridge requestBoxplay");
        // Without a controller the request is neither stored nor converted.
        if (controller != null) {
            // PlayInfo is built from the argument, and generatePlayInfo also reads the request
            // field, so the field is set to the argument first.
            this.request = request;
            controller.requestBoxplay(generatePlayInfo(request));
        }
    }

    @Override
    public void setLight(float light) {
        LogUtils.error("bridge setLight");
        if (controller != null) {
            // Brightness from setLight goes to the controller's setPlayerBrightness.
            controller.setPlayerBrightness(light);
        }
    }

    @Override
    public void clearPlayingCallBack( IPlayingCallback callback) {
        LogUtils.error("bridge clearPlayingCallBack");
        // Each clear method hands removal to its wrapper, which exists only if init ran.
        if (playerCallBack != null) {
            playerCallBack.clearCallBack(callback);
        }
    }

    @Override
    public void clearPreAdCallBack( IAdStatusCallback callback) {
        LogUtils.error("bridge clearPreAdCallBack");
        if (preAdCallBack != null) {
            preAdCallBack.clearCallBack(callback);
        }
    }

    @Override
    public void clearPauseAdCallBack( IAdStatusCallback callback) {
        LogUtils.error("bridge clearPauseAdCallBack");
        if (pauseCallBack != null) {
            pauseCallBack.clearCallBack(callback);
        }
    }

    @Override
    public void clearMidAdCallBack( IAdStatusCallback callback) {
        LogUtils.error("bridge clearMidAdCallBack");
        if (midCallBack != null) {
            midCallBack.clearCallBack(callback);
        }
    }

    @Override
    public void cleanCarrierCallBack( ICarrierSdkCallBack callback) {
        LogUtils.error("bridge cleanCarrierCallBack");
        if (carrierCallBack != null) {
            carrierCallBack.clearCarrierCallBack(callback);
        }
    }

    @Override
    public void cleanEndAdCallBack( IAdStatusCallback callback) {
        LogUtils.error("bridge cleanEndAdCallBack");
        if (endAdCallBack != null) {
            endAdCallBack.clearCallBack(callback);
        }
    }

    @Override
    public void vodSeek(int position) {
        LogUtils.error("bridge vodSeek");
        if (controller != null) {
            controller.vodSeek(position);
        }
    }

    @Override
    public void liveSeek(int dTime) {
        LogUtils.error("bridge liveSeek");
        if (controller != null) {
            controller.liveSeek(dTime);
        }
    }

    @Override
    public int getCurrentPosition() {
        LogUtils.info("bridge getCurrentPosition");
        if (controller != null) {
            return controller.getCurrentPosition();
        }
        return -1;
    }

    @Override
    public void changeFt(int quality) {
        // Uses the defaults of the three-argument form: empty protocol and a switch time of 0.
        changeFt(quality, "", 0);
    }

    @Override
    public void changeFt(int quality, String playProtocol, int ptsSwitchTm) {
        LogUtils.error("bridge changeFt");
        if (controller != null) {
            // Quality changes go to switchQuality with the same three values unchanged.
            controller.switchQuality(quality, playProtocol, ptsSwitchTm);
        }
    }

    @Override
    public void reset() {
        LogUtils.error("bridge reset");
        if (controller != null) {
            // Destroys the controller but keeps the reference and leaves PowerUtil registered,
            // unlike destroy().
            controller.destroy(AdErrorEnum.OTHER_USER_CLOSE.val());
        }
    }

    /**
     * 切换填充模式
     *
     * @param fitType
     */
    @Override
    public void changeFitType(int fitType) {
        // The one-argument form uses surface mode 0.
        changeFitType(fitType, 0);
    }

    @Override
    public void changeFitType(int fitType, int surfaceMode) {
        LogUtils.error("bridge fitType::" + fitType + " player::" + surfaceMode);
        if (controller != null) {
            controller.setVideoScalingMode(fitType, surfaceMode);
        }
    }

    /**
     * 设置视频比率
     *
     * @param scaleRate
     */
    @Override
    public void setVideoScaleRate(float scaleRate) {
        LogUtils.error("bridge setVideoScaleRate::scaleRate= " + scaleRate);
        if (controller != null) {
            controller.setVideoScaleRate(scaleRate);
        }
    }

    /**
     * 录制的开始接口
     *
     * @param path 录制文件的保存路径
     */
    @Override
    public void startRecord(String path) {
        LogUtils.error("bridge startRecord::url= " + path);
        if (controller != null) {
            controller.accurateRecordStart(path);
        }
    }

    /**
     * 录制的开始接口
     *
     * @param options AccurateRecorderOptions
     */
    @Override
    public void startRecord( AccurateRecorderOptions options) {
        // options.toString() runs before the controller check, so a null options argument fails
        // even without a controller.
        LogUtils.error("bridge startRecord::options= " + options.toString());
        if (controller != null) {
            controller.accurateRecordStart(options);
        }
    }

    /**
     * 录制的停止接口
     *
     * @param isDelete
     */
    @Override
    public void stopRecord(boolean isDelete) {
        LogUtils.error("bridge stopRecord::isCancel= " + isDelete);
        if (controller != null) {
            controller.accurateRecordStop(isDelete);
        }
    }

    /**
     * 设置播放器倍速
     *
     * @param rate 倍速设置的倍速值
     */
    @Override
    public void setPlayRate(float rate) {
        LogUtils.error("bridge setPlayRate");
        if (controller != null) {
            controller.setPlayRate(rate);
        }
    }

    /**
     * 播放时截屏
     *
     * @param toFile
     */
    @Override
    public void screenShot(String toFile) {
        LogUtils.error("bridge screenShot");
        if (controller != null) {
            controller.screenShot(toFile);
        }
    }

    @Override
    public String getVVID() {
        LogUtils.info("bridge getVVID");
        if (controller != null) {
            return controller.getVvid();
        }
        return null;
    }

    @Override
    public long getLiveDelay() {
        LogUtils.info("bridge getLiveDelay");
        if (controller != null) {
            return controller.getLiveDelay();
        }
        return 0;
    }

    @Override
    public int getScaleMode() {
        LogUtils.info("bridge getScaleMode");
        if (controller != null) {
            return controller.getScreenFitType();
        }
        // Without a controller the scale mode falls back to VIDEO_SCALE_MODE_FIT.
        return Constant.ScreenFitType.VIDEO_SCALE_MODE_FIT;
    }

    @Override
    public float getDownLoadSpeed() {
        LogUtils.info("bridge getDownLoadSpeed");
        if (controller != null) {
            return controller.getDownloadSpeed();
        }
        return 0;
    }


    /**
     * Builds one wrapper per listener in PlayerParam (four ad slots, playing and carrier), then
     * builds ControlParam from them plus the container, stats flags and player config, and asks
     * ControlFactory for the controller.
     */
    private void init( PlayerParam param) {
        LogUtils.error("bridge init");
        preAdCallBack = new AdCallBackImpl(param.getPreAdStatusCallback());
        endAdCallBack = new AdCallBackImpl(param.getEndAdStatusCallback());
        midCallBack = new AdCallBackImpl(param.getMidAdStatusCallback());
        pauseCallBack = new AdCallBackImpl(param.getPauseAdStatusCallback());
        playerCallBack = new PlayerCallBackImpl(param.getPlayingCallback());
        carrierCallBack = new CarrierCallBackImpl(param.getCarrierCallBack());
        outerInfoProvider = param.getOuterAppProvider();

        ControlParam controlParam = new ControlParam.Builder()
                .carrierCallBack(carrierCallBack)
                .midCallBack(midCallBack)
                .pauseCallBack(pauseCallBack)
                .appInfoProvider(outerInfoProvider)
                .playerCallBack(playerCallBack)
                .preAdCallBack(preAdCallBack)
                .endAdCallBack(endAdCallBack)
                .container(parentView)
                .isNeedSendStat(param.isNeedSendStat())
                .noStats(param.isNoStats())
                .playerConfig(param.getPlayerConfig())
                .build();
        // sceneId is a static setting, so the scene of the most recently constructed bridge
        // applies globally; getPlayerConfig() is dereferenced here, so PlayerParam must carry a
        // config.
        SettingConfig.sceneId = param.getPlayerConfig().getScene();
        controller = ControlFactory.createControl(controlParam);
    }

    /**
     * Only logs; no wrapper, controller or request is released here.
     */
    private void clean() {
        LogUtils.error("bridge clean");
    }

    @Override
    public void onClickAdResult(boolean isJump, int openType) {
        LogUtils.error("bridge onClickAdResult");
        if (controller != null) {
            controller.onClickAdResult(isJump, openType);
        }
    }

    @Override
    public void stopAd(int adType) {
        // Uses the same OTHER_USER_CLOSE reason as stop() when no close type is given.
        stopAd(adType, AdErrorEnum.OTHER_USER_CLOSE.val());
    }

    @Override
    public void stopAd(int adType, int adCloseType) {
        LogUtils.error("bridge stopAd");
        if (controller != null) {
            controller.stopAd(adType, adCloseType);
        }
    }

    @Override
    public void destroyAd(int adType) {
        destroyAd(adType, AdErrorEnum.OTHER_USER_CLOSE.val());
    }

    @Override
    public void destroyAd(int adType, int adCloseType) {
        LogUtils.error("bridge destroyAd");
        if (controller != null) {
            controller.destroyAd(adType, adCloseType);
        }
    }

    @Override
    public void setAdCallBack(int type,  IAdStatusCallback callBack) {
        LogUtils.error("bridge setAdCallBack");
        // Ignored when the SDK or controller is missing; type values other than 1 to 4 match no
        // branch and change nothing.
        if (!sdkInited() || controller == null)
            return;
        if (type == 1 && preAdCallBack != null) {
            preAdCallBack.setOutAdCallBack(callBack);
        }
        if (type == 4 && endAdCallBack != null) {
            endAdCallBack.setOutAdCallBack(callBack);
        }
        if (type == 2 && midCallBack != null) {
            midCallBack.setOutAdCallBack(callBack);
        }
        if (type == 3 && pauseCallBack != null) {
            pauseCallBack.setOutAdCallBack(callBack);
        }
    }

    @Override
    public void performClickAd(int adType) {
        LogUtils.error("bridge performClickAd");
        // Like seekAd, this requires an initialized SDK in addition to a controller.
        if (!sdkInited() || controller == null)
            return;
        controller.performClickAd(adType);
    }

    @Override
    public void seekAd(int pos) {
        LogUtils.error("bridge seekAd");
        if (!sdkInited() || controller == null)
            return;
        controller.seekAd(pos);
    }

    /**
     * 直接获取播放地址
     *
     * @param callback 获取地址回调
     */
    public void getPlayUrlDirectly( BaseRequest baseRequest,
                                    IGettingPlayUrlCallback callback) {
        LogUtils.error("bridge getPlayUrlDirectly");
        // Missing request or container reports an error through the callback with code 0 and
        // leaves the stored request untouched.
        if (baseRequest == null || parentView == null) {
            if (callback != null) {
                callback.onError("", 0);
            }
            LogUtils.error("参数设置错误 return");
            return;
        }
        // Stored before generatePlayInfo for the same reason as in play.
        request = baseRequest;
        // Defaults are a 30000 ms network timeout and one retry.
        long netOvertime = 30000L;
        int retryNum = 1;
        // The config overrides both values only when its timeout is non-zero, and then its retry
        // count is used as is. Timeout 15000 with retry 0 gives 15000 and 0; timeout 0 with retry
        // 5 keeps 30000 and 1.
        if (playerParam != null && playerParam.getPlayerConfig() != null
                && playerParam.getPlayerConfig().getNetOvertime() != 0) {
            netOvertime = playerParam.getPlayerConfig().getNetOvertime();
            retryNum = playerParam.getPlayerConfig().getRetryNum();
        }
        PlayHelper.getPlayUrlDirectly(parentView.getContext(), generatePlayInfo(baseRequest), outerInfoProvider,
                callback, netOvertime, retryNum);
    }

    /**
     * 获取切换ft的play_url,负责StreamMode页面的ft切换
     *
     * @param callback 获取地址回调
     */
    public void getSwitchedFtPlayUrl( BaseRequest baseRequest,
                                      IGettingPlayUrlCallback callback) {
        LogUtils.error("bridge getSwitchFtPlayUrl");
        if (baseRequest == null || parentView == null) {
            if (callback != null) {
                callback.onError("", 0);
            }
            LogUtils.error("参数设置错误 return");
            return;
        }
        // The current box play info comes from the StreamSdkManager singleton and goes to
        // PlayHelper with the converted request.
        BoxPlayInfo boxPlayInfo = StreamSdkManager.getInstance().getCurrentBoxPlayInfo();

        request = baseRequest;
        PlayHelper.getPlayUrlFromStreamSDK(parentView.getContext(), generatePlayInfo(baseRequest), outerInfoProvider,
                callback, boxPlayInfo);
    }

    public void setHeartBeatEvent( String eventId) {
        // Passing null keeps whatever heartbeat extension map the play params already hold.
        setHeartBeatEvent(eventId, null);
    }

    public void setHeartBeatEvent( String eventId,  Map<String, String> map) {
        if (controller != null) {
            // Heartbeats are sent with the controller's current stats params; nothing is sent if
            // the controller or those params are absent.
            SNStatsPlayParams playParam = controller.getSSAInfo();
            if (playParam != null) {
                if (map != null) {
                    // A non-null map replaces the extension map on the shared params object, so it
                    // also applies to later heartbeats that pass no map.
                    playParam.setHbExtMap(map);
                }
                SNStatsHeartBeat.onEvent(eventId, playParam);
            }
        }
    }

    /**
     * 手动上报统计接口
     *
     * @param staticInfoMap
     */
    public void setStaticInfo( Map<String, String> staticInfoMap) {
        // A null or empty map is ignored, as is any call made before a controller exists.
        if (staticInfoMap == null || staticInfoMap.size() <= 0 || controller == null)
            return;
        controller.setStaticInfo(staticInfoMap);
    }

}
