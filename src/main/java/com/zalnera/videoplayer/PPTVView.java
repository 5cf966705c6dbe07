/*
 * Hosts video playback in a FrameLayout. play and playUrl parse a parameter string into
 * PlayParamManager, push app info to the SDK manager, build one PlayerSDKBridge from those params
 * on the first call, and send it a request built from the play type. Later control calls such as
 * pause, seek, changeFt, volume and recording go to that bridge and mostly do nothing before it
 * exists; many then notify the registered BasePlayerStatusListener. setOnPlayerStatusListener
 * passes that listener to every callback and to the handler made in the constructor. release
 * destroys the bridge and drops the handler.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.PlayType;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.transform.EndeAdCallback;
import com.zalnera.transform.GlobalParam;
import com.zalnera.transform.OnePlayerHandler;
import com.zalnera.transform.OneplayerInfoProvider;
import com.zalnera.transform.OneplayerUtils;
import com.zalnera.transform.PauseAdCallback;
import com.zalnera.transform.PlayingCallback;
import com.zalnera.transform.PreAdCallback;
import com.zalnera.unionsdk.p2psdk.PeerLogCallback;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.zalnera.videoplayer.bean.PPTVPlayCost;
import com.zalnera.videoplayer.bean.PPTVPrePlayInfo;
import com.zalnera.videoplayer.bean.PPboxInfo;
import com.zalnera.videoplayer.bean.PlayParams;
import com.zalnera.videoplayer.utils.PkgUtils;
import com.zalnera.videoplayer.utils.PlayParamManager;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.PPIUtils;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.localconfig.AppInfo;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.PlayerParam;
import com.mivaro.oneplayer.control.bridge.PlayerSDKBridge;
import com.mivaro.oneplayer.control.bridge.model.BaseRequest;
import com.mivaro.oneplayer.control.bridge.model.LiveRequest;
import com.mivaro.oneplayer.control.bridge.model.LocalSegmentRequest;
import com.mivaro.oneplayer.control.bridge.model.UrlPlayRequest;
import com.mivaro.oneplayer.control.bridge.model.VodRequest;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PPTVView extends FrameLayout {
	/**
	 * Fit modes returned by getScaleTypeList, filled once by the static block in fill, fit,
	 * fit-crop order.
	 */
	private static ArrayList<Integer> sScaleTypes = new ArrayList<Integer>();
	private BasePlayerStatusListener playerStatusListener;
	private OnePlayerHandler handler;
	private OneplayerInfoProvider oneplayerInfoProvider;
	/**
	 * Request built by the last play or playUrl; replay sends this same object again.
	 */
	private BaseRequest playRequest;
	private final OneplayerPeerLogCallback oneplayerPeerLogCallback;
	private final EndeAdCallback endeAdCallback;
	/**
	 * Null until play or playUrl first runs createPlayerBridge, which is why most methods check
	 * it; later calls reuse the same bridge.
	 */
	private PlayerSDKBridge playeBridge;
	private PlayingCallback playingCallback;
	private PauseAdCallback pauseAdCallback;
	private PreAdCallback preAdCallback;
	/**
	 * Assigned once in the constructor; getPlayParams reads through it on every call, so each
	 * method sees the latest parsed params.
	 */
	private final PlayParamManager playParamManager;
	/**
	 * View.toString includes the identity hash, so log lines from separate instances can be told
	 * apart.
	 */
	private String tag = "snbridge#PPTVView::" + toString();
	/**
	 * Set to true by both changeFtSeamless overloads and reset to false by play, playUrl and the
	 * two-argument changeFt; the one-argument changeFt leaves it unchanged.
	 */
	private boolean isSeamlessChangeFt;

	static {
		sScaleTypes.add(Constant.ScreenFitType.VIDEO_SCALE_MODE_FILL);
		sScaleTypes.add(Constant.ScreenFitType.VIDEO_SCALE_MODE_FIT);
		sScaleTypes.add(Constant.ScreenFitType.VIDEO_SCALE_MODE_FIT_CROP);
	}

	public PPTVView(Context context, AttributeSet attsst) {
		super(context, attsst);
		LogUtils.error(tag + "初始化");
		// The param manager and handler are created before the callbacks because playingCallback
		// takes both.
		playParamManager = new PlayParamManager();
		handler = new OnePlayerHandler(this);
		oneplayerPeerLogCallback = new OneplayerPeerLogCallback();
		playingCallback = new PlayingCallback(handler, playParamManager);
		preAdCallback = new PreAdCallback(this);
		pauseAdCallback = new PauseAdCallback(this);
		endeAdCallback = new EndeAdCallback(this);

		// The first view built initializes the SDK singleton with its own context if nothing else
		// has.
		if (!PPTVSdkMgr.getInstance().isInited()) {
			PPTVSdkMgr.getInstance().autoInited(getContext());
		}
	}

	private PlayParams getPlayParams() {
		if (playParamManager != null) {
			return playParamManager.getPlayParams();
		}
		return new PlayParams();
	}

	/**
	 * Order matters: loading is shown, params are parsed, app info is updated, the bridge is
	 * created and only then is the request built and sent. Returns true once parsing succeeds.
	 */
	public boolean play(Context context, String param) {
		LogUtils.error(tag + "play::param= " + param);
		isSeamlessChangeFt = false;
		if (playerStatusListener != null) {
			LogUtils.error(tag + "onLoading before：show：true");
			playerStatusListener.onLoading(true);
			LogUtils.error(tag + "onLoading before：show：true");
		}
		// A parse failure is printed and play returns false without starting playback.
		try {
			playParamManager.parsePlayParams(context, param);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Runs before createPlayerBridge so the bridge's fallback app id reads the global app info
		// after this update.
		updateAppInfo();

		createPlayerBridge(context);

		playRequest = buildPlayParam();
		// onlyPlayLink "1" asks the bridge only for box play data and skips prebuffering, volume
		// and stats setup.
		if (TextUtils.equals(getPlayParams().onlyPlayLink, "1")) {
			playeBridge.requestBoxplay(playRequest);
		} else {
			// buildPlayParam returns null for an unknown play type.
			if (playRequest != null) {
				playRequest.prebuffering = getPlayParams().limtedLoad;
			}

			playeBridge.play(playRequest);
			playConfig();
			playeBridge.setSsaBeanInfo(new SNStatsInfoBean());
		}
		return true;
	}

	/**
	 * The app-info part runs only when the params carry an appid. If it matches the global app id,
	 * the global AppInfo is edited field by field, and a field is overwritten only when its param
	 * is non-empty. Otherwise a new AppInfo takes every param as given and copies only the version
	 * code from the global one. Example: global appplt "a" with an empty param appplt keeps "a" in
	 * the first case and becomes empty in the second.
	 */
	private void updateAppInfo() {
		if (!TextUtils.isEmpty(getPlayParams().appid)) {
			AppInfo appInfo = new AppInfo();
			AppInfo mGlobalAppInfo = PPTVSdkMgr.getInstance().getGlobalAppInfo();
			if (getPlayParams().appid.equals(mGlobalAppInfo.getAppId())) {
				// appInfo now refers to the object that getGlobalAppInfo returned, so the setters
				// below change that object.
				appInfo = mGlobalAppInfo;
				appInfo.setAppPlt(TextUtils.isEmpty(getPlayParams().appplt) ? mGlobalAppInfo.getAppPlt() : getPlayParams().appplt);
				appInfo.setAdPlatfrom(TextUtils.isEmpty(getPlayParams().adPlatform) ? mGlobalAppInfo.getAdPlatfrom() : getPlayParams().adPlatform);
				appInfo.setMipChannel(TextUtils.isEmpty(getPlayParams().mipChannel) ? mGlobalAppInfo.getMipChannel() : getPlayParams().mipChannel);
				appInfo.setPlatform("android3");
				appInfo.setAdPreloadEnable(false);
				appInfo.setAppVerName(TextUtils.isEmpty(getPlayParams().appver) ? mGlobalAppInfo.getAppVerName() : getPlayParams().appver);
				appInfo.setChannel(TextUtils.isEmpty(getPlayParams().channel) ? mGlobalAppInfo.getChannel() : getPlayParams().channel);
				appInfo.setContCoprChl(TextUtils.isEmpty(getPlayParams().contCoprChl) ? mGlobalAppInfo.getContCoprChl() : getPlayParams().contCoprChl);
				appInfo.setCdnJumpType(TextUtils.isEmpty(getPlayParams().cdnJumpType) ? mGlobalAppInfo.getCdnJumpType() : getPlayParams().cdnJumpType);
				// terminalCategory -1 means unset and keeps the global value; the result becomes a
				// string by concatenation with "".
				appInfo.setTerminalCategory(
						"" + (getPlayParams().terminalCategory == -1 ? mGlobalAppInfo.getTerminalCategory() : getPlayParams().terminalCategory));
			} else {
				appInfo.setAppPlt(getPlayParams().appplt);
				appInfo.setAppId(getPlayParams().appid);
				appInfo.setAdPlatfrom(getPlayParams().adPlatform);
				appInfo.setMipChannel(getPlayParams().mipChannel);
				appInfo.setPlatform("android3");
				appInfo.setAdPreloadEnable(false);
				appInfo.setAppVerName(getPlayParams().appver);
				appInfo.setChannel(getPlayParams().channel);
				appInfo.setContCoprChl(getPlayParams().contCoprChl);
				appInfo.setCdnJumpType(getPlayParams().cdnJumpType);
				appInfo.setTerminalCategory("" + getPlayParams().terminalCategory);
				appInfo.setAppVerCode(mGlobalAppInfo.getAppVerCode());
			}
			LogUtils.error("PPTVView#updateAppInfo: " + appInfo.toString());
			// The stream SDK config is refreshed after the update so it can use the new app info.
			PPTVSdkMgr.getInstance().updateAppInfo(appInfo);
			StreamSdkManager.getInstance().setConfig(getContext());
		}
		// oneplayerInfoProvider is created in createPlayerBridge, which play calls after this
		// method, so on the very first play this step is skipped.
		if (oneplayerInfoProvider != null && !TextUtils.isEmpty(getPlayParams().platform)) {
			oneplayerInfoProvider.setAdPlatform(getPlayParams().platform);
		}
	}

	/**
	 * Called only after playeBridge.play, so the bridge exists here; it pushes the stored volume
	 * and the user kind.
	 */
	private void playConfig() {
		playeBridge.setVideoVolume(getPlayParams().videoVolume);
		SNStatsInfoBean snStatsInfoBean = new SNStatsInfoBean();
		snStatsInfoBean.setUserKind(ParseUtil.parseInt(getPlayParams().userKind));
		playeBridge.setSsaBeanInfo(snStatsInfoBean);
	}

	/**
	 * Builds the bridge only once. Later calls with different params keep the first bridge's app
	 * id, scene, timeouts, mute and looping, and only turn playing back on.
	 */
	private void createPlayerBridge(Context context) {
		if (playeBridge == null) {

			String appId = getPlayParams().appid;
			AppInfo mGlobalAppInfo = PPTVSdkMgr.getInstance().getGlobalAppInfo();
			appId = TextUtils.isEmpty(appId) ? mGlobalAppInfo.getAppId() : appId;

			// s_playerType "1" selects player type 2; any other value selects 1.
			int playType = 1;
			if (TextUtils.equals(getPlayParams().s_playerType, "1")) {
				playType = 2;
			}

			// PPI precedence: explicit s_ppi, then PPIUtils.getPPI, then a fixed default string.
			String ppi;
			if (TextUtils.isEmpty(getPlayParams().s_ppi)) {
				if (TextUtils.isEmpty(PPIUtils.getPPI(context))) {
					ppi = "YOUR_DEFAULT_PPI";
				} else {
					ppi = PPIUtils.getPPI(context);
				}
			} else {
				ppi = getPlayParams().s_ppi;
			}

			// Scene precedence: a non-empty currentscene wins, checked below. Otherwise, when
			// PkgUtils.isYigouPkg holds, one of two fixed scenes is chosen by app id. Otherwise
			// scence is used, or "default.oneplayer" when it is empty.
			String scene;
			if (PkgUtils.isYigouPkg()) {
				if (TextUtils.equals(appId, "pptv.aphone.yigou.sports")) {
					scene = "xcx.sportsdk";
				} else {
					scene = "yg.pptvsdk";
				}
			} else {
				scene = getPlayParams().scence;
				scene = TextUtils.isEmpty(scene) ? "default.oneplayer" : scene;
			}

			if (!TextUtils.isEmpty(getPlayParams().currentscene)) {
				scene = getPlayParams().currentscene;
			}

			boolean isLogoEnable = PkgUtils.isYigouPkg();
			PlayerParam.Builder playRequestBuilder = new PlayerParam.Builder();
			// The provider shares playParamManager, so it reads the same params as this view after
			// later parses.
			oneplayerInfoProvider = new OneplayerInfoProvider(playParamManager, ppi);
			// Timeouts and retry count come from params, with casts to int and long; the fit mode
			// starts as FIT and logo display is on only when PkgUtils.isYigouPkg holds.
			playRequestBuilder.setAppId(appId).outerInfoProvider(oneplayerInfoProvider).playingCallback(playingCallback).preAd(preAdCallback)
					.pauseAd(pauseAdCallback).setUtm(getPlayParams().s_source_channel).setParallelProcessing(1).setScene(scene)
					.setNetChangeResponse(false).fitType(Constant.ScreenFitType.VIDEO_SCALE_MODE_FIT).codec(1).playerType(playType).viewType(1)
					.netOvertime((int) getPlayParams().playTimeOut).retryNum(getPlayParams().retryTimes)
					.setPlayerPrepareTimeout((long) getPlayParams().playerStartTimeOut).setLogoEnable(isLogoEnable).isNeedSendStat(true)
					.bipSend(getPlayParams().bipSend).setControlAudioManager(getPlayParams().controlAudioManager)
					.setPpType(getPlayParams().appType);
			// Only a non-empty asyncDNSResolver touches the builder: "1" enables it, any other
			// value disables it, and an empty value leaves the builder default.
			if (!TextUtils.isEmpty(getPlayParams().asyncDNSResolver)) {
				boolean iserAsyncDNSResolver = TextUtils.equals(getPlayParams().asyncDNSResolver, "1");
				playRequestBuilder.enableAsyncDNSResolver(iserAsyncDNSResolver);
			}
			playeBridge = new PlayerSDKBridge(this, playRequestBuilder.build());
			playeBridge.setVideoMute(getPlayParams().s_isplayermute);
			playeBridge.setLooping(getPlayParams().isLooping);
		}
		// Runs on every call, so a new play undoes an earlier cantPlay(false).
		oneplayerInfoProvider.setCanPlay(true);
	}

	public void preLoadVideo() {
		if (playeBridge != null) {
			playeBridge.preLoadStart();
		}
	}

	/**
	 * Local segment play takes priority over s_playType. VOD, LIVE and URL each map to their own
	 * request subclass, any other type returns null, and the shared fields below are set only on a
	 * non-null request.
	 */
	private BaseRequest buildPlayParam() {
		BaseRequest model = null;
		if (getPlayParams().isLocalSegmentPlay) {
			model = new LocalSegmentRequest();
			((LocalSegmentRequest) model).playlist = getPlayParams().player_url;
		} else {
			if (getPlayParams().s_playType == PlayType.VOD) {
				model = new VodRequest();
				((VodRequest) model).vid = getPlayParams().s_cid;
				((VodRequest) model).sid = getPlayParams().s_sid;
				((VodRequest) model).cidPreload = getPlayParams().preload;
				((VodRequest) model).cid2url = getPlayParams().cid2url;
			} else if (getPlayParams().s_playType == PlayType.LIVE) {
				model = new LiveRequest();
				((LiveRequest) model).videoId = getPlayParams().s_cid;
				((LiveRequest) model).sectionId = getPlayParams().s_sid;
			} else if (getPlayParams().s_playType == PlayType.URL) {
				model = new UrlPlayRequest();
				((UrlPlayRequest) model).url = getPlayParams().player_url;
			}
		}
		if (model == null) {
			LogUtils.error("PPTVView buildPlayParam() 未知播放类型");
			return null;
		}

		model.isAudio = TextUtils.equals(getPlayParams().s_isaudio, "1");
		// s_seekTime is in seconds and the request takes milliseconds: "30" gives 30,000.
		model.seekTo = ParseUtil.parseInt(getPlayParams().s_seekTime) * 1000;
		model.viewFrom = getPlayParams().s_source;
		model.ft = getPlayParams().s_ft;
		model.sourceType = SourceType.play;
		model.terminalCategory = getPlayParams().terminalCategory;
		// A terminalCategory of 0 is replaced by GlobalParam.sTerminalCategory.
		model.terminalCategory = model.terminalCategory == 0 ? GlobalParam.sTerminalCategory : model.terminalCategory;
		model.cataId = getPlayParams().s_cataId;
		model.programNature = getPlayParams().programNature;
		model.tokenId = getPlayParams().s_tokenid;

		// The first true flag picks the stream mode: low delay 7, live back 11, preload 23,
		// looping 12, otherwise 3. With preload and looping both true the mode is 23.
		if (getPlayParams().isLowDelay) {
			model.streamMode = 7;
		} else if (getPlayParams().isLiveBack) {
			model.streamMode = 11;
		} else if (getPlayParams().preload) {
			model.streamMode = 23;
		} else if (getPlayParams().isLooping) {
			model.streamMode = 12;
		} else {
			model.streamMode = 3;
		}
		return model;
	}

	/**
	 * Returns milliseconds, as the callers dividing by 1000 show. Live playback uses the bridge's
	 * live position cast to int, and -1 means there is no bridge.
	 */
	public int getCurrentPosition() {
		LogUtils.debug(tag + "getCurrentPosition");
		if (playeBridge != null) {
			if (getPlayParams().s_playType == PlayType.LIVE) {
				return (int) playeBridge.getLiveCurrentPosition();
			}
			return playeBridge.getCurrentPosition();
		}
		return -1;
	}

	public PPTVMediaInfo getPPTVMediaInfo() {
		LogUtils.error(tag + "getPPTVMediaInfo");
		PPTVMediaInfo pMediaInfo = new PPTVMediaInfo();
		pMediaInfo.ps = getPlayState();
		pMediaInfo.pos = getCurrentPosition();
		long serverTime = getPlayParams().svrTime;
		long delay = getPlayParams().delay;
		// A server time of 0 means none is known, so both time fields stay 0.
		if (serverTime == 0) {
			pMediaInfo.bid = 0;
			pMediaInfo.currentServerTime = 0;
		} else {
			// Integer division floors the server seconds, minus delay and seek, to a multiple of
			// 5, and does the same for position seconds. With svrTime 1,000,003,500 ms, delay 2,
			// seek 0 and position 12,345 ms: the base is 1,000,000, the position adds 12 / 5 * 5 =
			// 10, and bid is 1,000,010.
			pMediaInfo.bid = (getPlayParams().svrTime / 1000 - delay - getSeekTime()) / 5 * 5 + getCurrentPosition() / 1000 / 5 * 5;
			// Here position seconds are added without rounding to 5. With the numbers above:
			// (1,000,003 - 2 - 0) / 5 * 5 = 1,000,000, plus 12 gives 1,000,012.
			pMediaInfo.currentServerTime = (getPlayParams().svrTime / 1000 - delay - getSeekTime()) / 5 * 5 + getCurrentPosition() / 1000;
		}
		// Buffer time and drag count come from the bridge's play stats; they keep their defaults
		// when there are none.
		if (playeBridge != null) {
			if (playeBridge.getPlayStats() != null) {
				long bufstart = ParseUtil.parseLong(playeBridge.getPlayStats().getPlayBufferTime());
				long bufstartnum = ParseUtil.parseLong(playeBridge.getPlayStats().getDragCount());
				pMediaInfo.buftm = bufstart;
				pMediaInfo.bufsz = bufstartnum;
			}
		}
		pMediaInfo.rid = getPlayParams().s_rid;
		pMediaInfo.vvid = getPlayParams().s_vvid;
		return pMediaInfo;
	}

	/**
	 * Seek time in seconds; an empty s_seekTime counts as 0.
	 */
	private int getSeekTime() {
		if (TextUtils.isEmpty(getPlayParams().s_seekTime)) {
			return 0;
		}
		return Integer.parseInt(getPlayParams().s_seekTime);
	}

	public int getPlayState() {
		LogUtils.error(tag + "getPlayState");
		int resultState = -1;
		if (playeBridge != null) {
			// The bridge state is mapped through OneplayerUtils; -1 means there is no bridge.
			resultState = OneplayerUtils.getTransformState(playeBridge.getCurrentState());
		}
		return resultState;
	}

	public void changeFtSeamless(Integer ft) {
		LogUtils.error(tag + "changeFtSeamless::ft= " + ft);
		isSeamlessChangeFt = true;
		if (playerStatusListener instanceof PPTVPlayerStatusListener) {
			// The listener gets the old format, read from the bridge, before the switch starts;
			// the switch reuses the protocol stored in the params with mode 1.
			Integer oriFt = getCurrentFt();
			((PPTVPlayerStatusListener) playerStatusListener).onChangFtSeamlessStart(oriFt, ft);
		}
		playeBridge.changeFt(ft, getPlayParams().protocol, 1);
	}

	public void changeFtSeamless(Integer ft, String protocol) {
		LogUtils.error(tag + "changeFtSeamless::ft= " + ft + "::protocol= " + protocol);
		isSeamlessChangeFt = true;
		// Storing the protocol lets a later one-argument changeFtSeamless switch with it.
		getPlayParams().protocol = protocol;
		if (playerStatusListener instanceof PPTVPlayerStatusListener) {
			Integer oriFt = getCurrentFt();
			((PPTVPlayerStatusListener) playerStatusListener).onChangFtSeamlessStart(oriFt, ft);
		}
		if (playeBridge != null) {
			playeBridge.changeFt(ft, protocol, 1);
		}
	}

	public void changeScaleType(Integer scaleType) {
		LogUtils.error(tag + "changeScaleType::type= " + scaleType);
		if (playeBridge != null) {
			playeBridge.changeFitType(scaleType);
		}
	}

	public long getDuration() {
		if (playeBridge != null) {
			// Milliseconds become whole seconds by truncation: 125,900 gives 125.
			int duration = playeBridge.getDuration() / 1000;
			LogUtils.debug(tag + "getDuration:" + duration + "s");
			return duration;
		} else {
			return -1;
		}
	}

	public void resume() {
		LogUtils.error(tag + "resume");
		if (playeBridge == null) {
			return;
		}
		playeBridge.resume();
		// onStarted is not sent while an ad is playing.
		if (playerStatusListener != null && !isAdPlaying()) {
			LogUtils.error(tag + "onStarted before：");
			playerStatusListener.onStarted();
			LogUtils.error(tag + "onStarted after：");
		}
		// handler is null after release, so progress updates stop for good.
		if (handler != null) {
			handler.progressUpdate();
		}
	}

	public void replay() {
		LogUtils.error(tag + "replay");
		// Sends the last request again without parsing params or building a new request.
		if (playRequest != null && playeBridge != null) {
			playeBridge.play(playRequest);
		}
	}

	public void pause(boolean needShowPauseAd) {
		LogUtils.error(tag + "pause::isShowPauseAD= " + needShowPauseAd);
		if (playeBridge != null) {
			playeBridge.pause(needShowPauseAd);
			// onPaused fires only when a bridge exists, unlike onStoped in stop.
			if (playerStatusListener != null) {
				LogUtils.error(tag + "onPaused before");
				playerStatusListener.onPaused();
				LogUtils.error(tag + "onPaused after");
			}
		}
	}

	public void stop(boolean isStayOnLastFrame) {
		LogUtils.error(tag + "stop::savePosition= " + isStayOnLastFrame);
		if (playeBridge != null) {
			playeBridge.stop();
		}
		// onStoped fires even without a bridge.
		if (playerStatusListener != null) {
			LogUtils.error(tag + "onStoped before：");
			playerStatusListener.onStoped();
			LogUtils.error(tag + "onStoped after：");
		}
	}

	public void seek(int pos) {
		LogUtils.error(tag + "seek::position= " + pos);
		if (playeBridge != null) {
			// Seconds become milliseconds for the bridge; the listener below is told even without
			// a bridge.
			playeBridge.vodSeek(pos * 1000);
		}
		if (playerStatusListener != null) {
			LogUtils.error(tag + "onSeekStartFromUser before：position：" + pos);
			playerStatusListener.onSeekStartFromUser();
			LogUtils.error(tag + "onSeekStartFromUser after：position：" + pos);
		}
	}

	public void liveSeek(int seconds) {
		LogUtils.error(tag + "seek::timeOffset= " + seconds);
		if (playeBridge != null) {
			// The offset goes to the bridge in milliseconds: 10 gives 10,000.
			playeBridge.liveSeek(seconds * 1000);
		}
		if (playerStatusListener != null) {
			playerStatusListener.onSeekStartFromUser();
		}
	}

	public void initVideoView(Context context, ImageView pauseAdImageView) {
		LogUtils.error(tag + "initVideoView");
		// Works only after a play has created the provider; the image view's parent becomes the
		// pause-ad container.
		if (oneplayerInfoProvider != null && pauseAdImageView != null && pauseAdImageView.getParent() != null) {
			oneplayerInfoProvider.setPauseAdParent((ViewGroup) pauseAdImageView.getParent());
		}
	}

	public void skipAd() {
		LogUtils.error(tag + "skipAd");
		if (playeBridge != null) {
			playeBridge.stopAd(0);
		}
	}

	public int getDownLoadSpeed() {
		LogUtils.error(tag + "getDownLoadSpeed");
		if (playeBridge != null) {
			if (!TextUtils.isEmpty(playeBridge.getPlayerStr())) {
				return -1;
			}
		}
		return -1;
	}

	public void setVolume(float volume) {
		LogUtils.error(tag + "setVolume= " + volume);
		// Stored even without a bridge, so playConfig applies it on the next play.
		getPlayParams().videoVolume = volume;
		if (playeBridge != null) {
			playeBridge.setVideoVolume(volume);
		}
	}

	public float getVolume() {
		LogUtils.error(tag + "getVolume");
		return getPlayParams().videoVolume;
	}

	public void setADVolume(float volume) {
		LogUtils.error(tag + "setADVolume= " + volume);
		if (playeBridge != null) {
			// The stored ad volume changes only when a bridge exists.
			getPlayParams().adVolume = volume;
			playeBridge.setAdVolume(volume);
		}
	}

	public float getADVolume() {
		LogUtils.error(tag + "getADVolume");
		return getPlayParams().adVolume;
	}

	public void unInitVideoView() {
		LogUtils.error(tag + "unInitVideoView");
		// Destroys the bridge but keeps the reference and the handler; release also clears the
		// handler.
		if (playeBridge != null) {
			playeBridge.destroy();
		}
	}

	public void stopPauseAD() {
		LogUtils.error(tag + "stopPauseAD");
		if (playeBridge != null) {
			playeBridge.stopAd(3);
		}
	}

	public List<BoxPlay2.Channel.Item> getFtList() {
		LogUtils.error(tag + "getFtList");
		return getPlayParams().ftList;
	}

	public Integer getCurrentFt() {
		// 0 is returned when there is no bridge.
		int currentFt = 0;
		if (playeBridge != null) {
			currentFt = playeBridge.getCurrentFt();
		}
		LogUtils.error(tag + "getCurrentFt:" + currentFt);
		return currentFt;
	}

	public void pleaseRequestAd() {
	}

	public void pleasePlayVideo(boolean isConsASD, boolean isAudio) {
	}

	public void onAdLast5Second() {

	}

	/**
	 * Can be called before play because every callback is built in the constructor; the peer log
	 * callback keeps the listener only through a weak reference.
	 */
	public void setOnPlayerStatusListener(BasePlayerStatusListener playerStatusListener) {
		LogUtils.error(tag + "setOnPlayerStatusListener");
		if (oneplayerPeerLogCallback != null) {
			oneplayerPeerLogCallback.setPlayerStatusListener(playerStatusListener);
		}
		this.playerStatusListener = playerStatusListener;
		if (playingCallback != null) {
			playingCallback.setStatusListener(playerStatusListener, this);

		}
		if (preAdCallback != null) {
			preAdCallback.setStatusListener(playerStatusListener);
		}
		if (pauseAdCallback != null) {
			pauseAdCallback.setStatusListener(playerStatusListener);
		}
		if (endeAdCallback != null) {
			endeAdCallback.setStatusListener(playerStatusListener);
		}
		if (handler != null) {
			handler.setStatusListener(playerStatusListener);
		}
	}

	public void playAdDetail() {
		LogUtils.error(tag + "playAdDetail");
		if (playeBridge != null) {
			playeBridge.performClickAd(0);
		}
	}

	/**
	 * Differs from play: it stops current video or ad playback first, keeps going after a parse
	 * failure, forces URL play, sends no loading callback and no prebuffering, and returns false.
	 */
	public boolean playUrl(Context context, String url, String extraStr) {
		LogUtils.error(tag + "playUrl::url= " + url + "::param= " + extraStr);
		isSeamlessChangeFt = false;
		if (playeBridge != null && (playeBridge.isPlaying() || playeBridge.isAdPlaying(0))) {
			playeBridge.stop();
		}
		try {
			playParamManager.parsePlayParams(context, extraStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These are set after parsing so the extra string cannot change the play type or the URL.
		getPlayParams().isPlayUrl = true;
		getPlayParams().s_playType = PlayType.URL;
		getPlayParams().player_url = url;
		updateAppInfo();
		createPlayerBridge(context);
		if (playeBridge != null) {

			playRequest = buildPlayParam();
			if (TextUtils.equals(getPlayParams().onlyPlayLink, "1")) {
				playeBridge.requestBoxplay(playRequest);
			} else {
				playeBridge.play(playRequest);
				playConfig();
			}

		}
		return false;
	}

	public void setAdScaleType(int type) {
		LogUtils.error(tag + "setAdScaleType::adScaleType= " + type);
		if (playeBridge != null) {
			// The same fit type is applied for each of the codes 2, 3 and 4.
			playeBridge.changeFitType(type, 2);
			playeBridge.changeFitType(type, 3);
			playeBridge.changeFitType(type, 4);
		}
	}

	public BoxPlay2.Logo getLogoInfo() {
		LogUtils.error(tag + "getLogoInfo");
		return getPlayParams().logo;
	}

	public void changeFt(Integer ft) {
		LogUtils.error(tag + "changeFt ft:" + ft);
		if (playeBridge != null) {
			if (playerStatusListener != null) {
				LogUtils.error(tag + "changFtStart before：ft" + ft);
				// The listener is told before the switch, which uses mode 2 with an empty
				// protocol.
				playerStatusListener.changFtStart(ft);
				LogUtils.error(tag + "changFtStart after：ft" + ft);
			}
			playeBridge.changeFt(ft, "", 2);
		}
	}

	public Integer getCurrentScaleType() {
		int currentScaleType = playeBridge.getScaleMode();
		LogUtils.error(tag + "getCurrentScaleType：" + currentScaleType);
		return currentScaleType;
	}

	public List<Integer> getScaleTypeList() {
		LogUtils.error(tag + "getScaleTypeList：" + (sScaleTypes == null ? "" : sScaleTypes));
		return sScaleTypes;
	}

	public void release() {
		LogUtils.error(tag + "release");
		if (playeBridge != null) {
			playeBridge.destroy();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	public TextureView getTextureView() {
		return getTextureView(this);
	}

	// Depth-first search for the first TextureView in the view tree.
	private TextureView getTextureView(ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View v = viewGroup.getChildAt(i);
			// Nested groups are searched before later siblings; the result is null when the tree
			// holds no TextureView.
			if (v instanceof ViewGroup) {
				TextureView found = getTextureView((ViewGroup) v);
				if (found != null) {
					return found;
				}
			} else {
				if (v instanceof TextureView) {
					return (TextureView) v;
				}
			}
		}
		return null;
	}

	public void setKeepLastFrame(boolean keepLastFrame) {
		LogUtils.error(tag + "setKeepLastFrame::isKeepLastFrame= " + keepLastFrame);
		if (playeBridge != null) {
			playeBridge.keepLastFrame(keepLastFrame);
		}
	}

	public PPTVPlayCost getPPTVPlayCost() {
		LogUtils.error(tag + "getPPTVPlayCost");
		PPTVPlayCost result = new PPTVPlayCost();
		if (playeBridge == null) {
			return result;
		}
		SNStatsStartPlayParams startPlayStats = playeBridge.getStartPlayStats();
		if (startPlayStats != null) {
			SNStatsStartPlayParams.PPTVPlayCost cost = startPlayStats.getPPTVPlayCost();
			if (cost != null) {
				result.streamSdkCost = cost.getSdk_streamSdkConsuming();
				result.requestAdCost = cost.getSdk_requestAdConsuming();
				result.p2pFristKeyCost = cost.getSdk_p2pFirstFrameConsuming();
				result.videoPlayCost = cost.getSdk_videoPlayConsuming();
				result.downloadFristAdCost = cost.getSdk_downloadAdConsuming();
			}
		}
		// Without ads the type is 0 and the request cost is zeroed. With ads the type is 2 when no
		// ad download cost was recorded and 1 otherwise.
		if (!getPlayParams().s_isneedplayad) {
			result.playADType = 0;
			result.requestAdCost = 0;
		} else {
			if (result.downloadFristAdCost == 0) {
				result.playADType = 2;
			} else {
				result.playADType = 1;
			}
		}

		return result;
	}

	public long getRelTime() {
		// -1 from getCurrentPosition gives 0, since integer division truncates toward zero.
		int result = getCurrentPosition() / 1000;
		LogUtils.info(tag + "getRelTime::getRelTime:" + result);
		return result;
	}

	public PPTVPrePlayInfo getPPTVPrePlayInfo() {
		return null;
	}

	public long getBoxplayTimeOffset() {
		long result = 0;
		if (playeBridge != null) {
			SNStatsPlayParams playStats = playeBridge.getPlayStats();
			if (playStats != null) {
				result = playStats.playResponseConsuming;
			}
		}
		LogUtils.error(tag + "getBoxplayTimeOffset:" + result);
		return result;
	}

	public boolean isAdPlaying() {
		boolean result = false;
		if (playeBridge != null) {
			// Ad state is checked with 1 here, while playUrl checks it with 0.
			result = playeBridge.isAdPlaying(1);
		}
		LogUtils.error(tag + "isAdPlaying:" + result);
		return result;
	}

	public void cantPlay(boolean cantPlay) {
		if (oneplayerInfoProvider != null) {
			// Sets the provider flag to the given value: true allows playing.
			oneplayerInfoProvider.setCanPlay(cantPlay);
		}
	}

	public PPboxInfo getPPBoxRestBufferTimeAndSpeed() {
		return null;
	}

	public String getPPBoxPeerStartTimeStatic() {
		LogUtils.error(tag + "getPPBoxPeerStartTimeStatic");
		return "";
	}

	public BoxPlay2.Channel.Item getCurrentFtAndProtocol() {
		LogUtils.error(tag + "getCurrentFtAndProtocol");
		// Returns the first format entry whose ft equals s_ft, or null when none matches.
		for (BoxPlay2.Channel.Item item : getPlayParams().ftList) {
			if (item.ft == getPlayParams().s_ft) {
				return item;
			}
		}
		return null;
	}

	public void setVideoScaleRate(float scaleRate) {
		LogUtils.error(tag + "setVideoScaleRate::scaleRate= " + scaleRate);
		if (playeBridge != null) {
			playeBridge.setVideoScaleRate(scaleRate);
		}
	}

	public void startRecord(String path, int seconds) {
		LogUtils.error(tag + "startRecord::path= " + path + "::mode= " + seconds);
		if (playeBridge != null) {
			playeBridge.startRecord(path);
		}
	}

	public void cancleRecord() {
		LogUtils.error(tag + "cancleRecord");
		if (playeBridge != null) {
			playeBridge.stopRecord(true);
		}
	}

	public void stopRecord() {
		LogUtils.error(tag + "stopRecord");
		if (playeBridge != null) {
			playeBridge.stopRecord(false);
		}
	}

	public void changeFt(Integer ft, String protocol) {
		isSeamlessChangeFt = false;
		if (playeBridge != null) {
			playeBridge.changeFt(ft, protocol, 2);
		}
	}

	public long getAbsTime() {
		// Same truncated seconds as getRelTime.
		return getCurrentPosition() / 1000;
	}

	public int getPlayType() {
		return getPlayParams().s_playType.getValue();
	}

	public boolean isSeamlessChangeFt() {
		return isSeamlessChangeFt;
	}

	public long getSvrTime() {
		long svrTime = getPlayParams().svrTime;
		// A server time of 0 falls back to the device clock in milliseconds.
		if (svrTime == 0) {
			svrTime = System.currentTimeMillis();
		}
		return svrTime;
	}

	/**
	 * Holds the listener only weakly, so log callbacks do not keep it alive. invoke ignores
	 * logType and forwards data only while the listener is still reachable.
	 */
	private static class OneplayerPeerLogCallback implements PeerLogCallback {
		private WeakReference<BasePlayerStatusListener> playerStatusListenerRef;

		void setPlayerStatusListener(BasePlayerStatusListener playerStatusListener) {
			playerStatusListenerRef = new WeakReference<BasePlayerStatusListener>(playerStatusListener);
		}

		@Override
		public void invoke(int logType, String data) {
			if (playerStatusListenerRef != null && playerStatusListenerRef.get() != null) {
				playerStatusListenerRef.get().onSubmitPeerLog(data);
			}
		}

	}
}
