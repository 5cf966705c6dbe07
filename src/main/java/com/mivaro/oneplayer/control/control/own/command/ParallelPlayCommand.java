/*
 * Runs a playback in which the pre-roll ad is prepared while the main video's stream info is
 * requested, so both proceed at once. execute flags the flow as parallel, starts ad preparation,
 * then requests box play info; when the carrier session reports the main video flow, either the ad
 * is played or the main video starts. FlowManage holds the shared state: ad ready (tracePreAdOk),
 * ad finished (tracePreAdFinish) and play-string status decide which branch runs. playMainVideo
 * will not start while an ad control exists and the ad is unfinished, so the ad paths mark the ad
 * finished before calling it.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IPreAdControl;
import com.mivaro.oneplayer.control.control.own.ad.PreAdControlImpl;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierOutPlayerControl;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

public class ParallelPlayCommand extends Command {

	private final PlayInfo mPlayInfo;
	/**
	 * Set only in the box-play callback; playMainVideo returns early while it is null, so the main
	 * video cannot start before box info arrives.
	 */
	private BoxPlayInfo mBoxPlayInfo;
	/**
	 * Shared with ControlCore through get/setPreAdControl, so one pre-ad control is reused for the
	 * session.
	 */
	private IPreAdControl mAdControl;
	/**
	 * Polling timer created in waitAdPrepared; cancelled when the ad starts or when playMainVideo
	 * runs.
	 */
	private CountDownTimer mTimer;
	private CarrierManager mCarrierManager;

	public ParallelPlayCommand(ControlCore parameter) {
		super(parameter);
		mPlayInfo = mControlCore.getPlayInfo();
	}

	@Override
	public void execute() {
		LogUtils.error("control execute() 操作：并行播放");
		mControlCore.getFlowManage().setParallePlay(true);
		mControlCore.getFlowManage().setAndGoPreStart(true);
		if (mControlCore == null || mControlCore.getPlayInfo() == null) {
			return;
		}

		ViewHelper.clearLogo(mControlCore);
		//数据统计，app版本、文件名。
		statistics();
		//获取运营商模块
		mCarrierManager = mControlCore.getCarrierManager();

		// Ad preparation starts before the stream request so the ad preload overlaps it, and when
		// ads are disabled the ad is already marked finished before onMainVideoFlow can check it.
		preparePreAd();
		requestBoxPlay();

		//注册网络变化接受者
		mControlCore.registNetChangeReceiver();
	}

	/**
	 * 调box接口获取视频地址
	 */
	private void requestBoxPlay() {
		LogUtils.error("control execute() 请求play信息");
		PlayHelper.callStreamForPlayInfo(mControlCore, new Consumer<BoxPlayInfo>() {
			@Override
			public void accept(BoxPlayInfo boxPlayInfo) {
				// With no app info provider, or one that forbids playing, the flow is stopped with
				// code 2 and no carrier session is started.
				if (mControlCore.getAppInfoProvider() == null || !mControlCore.getAppInfoProvider().videoCanPlay()) {
					LogUtils.error("control accept() 上层业务不然继续播放");
					mControlCore.getFlowManage().setAndGoStop(2);
					return;
				}
				mBoxPlayInfo = boxPlayInfo;
				LogUtils.error("control accept() 调用运营商模块");
				///这个请求最终的响应导致主片开始播放
				mCarrierManager.carrierSession(mControlCore.getContext(), boxPlayInfo.getFts(), mPlayInfo,
						mControlCore.getCarrierCallBack(), false, new CarrierOutPlayerControl(mControlCore, new CarrierOutPlayerControl.MainVideoFlow() {
					@Override
					public void onMainVideoFlow(long prepareSerialNum) {
						// The ad is played only if it has not finished and ads are still enabled;
						// otherwise the main video goes straight to the player.
						if (!mControlCore.getFlowManage().isPreAdFinish() && preAdEnable()) {
							//片头广告未结束且可用
							playAd();
						} else {
							//不播广告直接走播放器播放正片的接口
							playMainVideo();
						}
					}
				}) {
					@Override
					public void stop() {
						// A carrier-side stop is routed into the flow as stop code 4.
						mControlCore.getFlowManage().setAndGoStop(4);
					}
				}, PlayHelper.getCarrierSourceType(mControlCore), mPlayInfo.isFromCarrier());
			}
		});

	}

	/**
	 * Builds the preload ad parameters, or returns null when the core or its play info is missing.
	 * A non-empty sectionId such as "s1" sets sectionId and clears chid; an empty sectionId leaves
	 * sectionId unset and uses the vid as chid.
	 */
	private AdParam getAdParamForParalle(ControlCore core) {
		if (core == null || core.getPlayInfo() == null) {
			return null;
		}
		PlayInfo playInfo = core.getPlayInfo();
		/////广告参数
		AdParam adParam = new AdParam("300001");
		adParam.isPreLoad = true;

		// 片头广告sectionId不为空chid就设为空
		if (!TextUtils.isEmpty(playInfo.getSectionId())) {
			adParam.sectionId = playInfo.getSectionId();
			adParam.setChid("");
		} else {
			adParam.setChid(playInfo.getVid());
		}
		String vvid = playInfo.getVvid();
		adParam.setVvid(vvid);
		adParam.setId = playInfo.getSid();

		// Source/utm and user fields are filled only when their providers exist; otherwise they
		// keep the AdParam defaults.
		if (core.getPlayerConfig() != null) {
			adParam.source = core.getPlayerConfig().getSource();
			adParam.utm = core.getPlayerConfig().getUtm();
		}
		if (core.getAppInfoProvider() != null && core.getAppInfoProvider().getUserModel() != null) {
			adParam.userName = core.getAppInfoProvider().getUserModel().userName;
			adParam.platform = core.getAppInfoProvider().getUserModel().adPlatform;
		}
		int isLive = core.isLive() ? 1 : 0;
		adParam.setLive(isLive);
		return adParam;
	}


	//准备片头广告
	private void preparePreAd() {
		LogUtils.error("control preparePreAd() 准备广告");
		// Marking the ad finished here lets playMainVideo's unfinished-ad guard pass when no ad
		// will be shown.
		if (!preAdEnable()) {
			//不播广告，直接标记片头广告结束
			mControlCore.getFlowManage().tracePreAdFinish();
			return;
		}

		AdParam adParam = getAdParamForParalle(mControlCore);

		// 并行单次保持一个PreAdControl
		mAdControl = mControlCore.getPreAdControl();
		// A new control is created and stored in the core only when none exists yet.
		if (mAdControl == null) {
			mAdControl = new PreAdControlImpl(mControlCore, new IOutInfoProvider() {
				@Override
				public boolean videoPlaying() {
					return mControlCore.getPlayerManager().isVideoPlaying();
				}

				@Override
				public boolean midAdEnable() {
					return true;
				}
			});
			mControlCore.setPreAdControl(mAdControl);
		}

		///传入广告参数准备广告
		mAdControl.start(adParam, new IAdControl.SimpleAdListener() {

			@Override
			public void onAdApiPreLoadComplete() {
				LogUtils.error("control 广告准备好了，调用continue方法可以播放了");
				// Sets the ready flag that playAd and the tick checks in waitAdPrepared look for
				// before continuing the ad.
				mControlCore.getFlowManage().tracePreAdOk();
			}

			@Override
			public void onAdEnd() {
				// 已经stop就不再播放正片
				if (mControlCore.getFlowManage().isCurrentStop()) {
					return;
				}
				LogUtils.error("control 广告结束了，播放正片");

				mControlCore.getFlowManage().tracePreAdFinish();
				playMainVideo();
			}
		});

	}


	//adcontrol播放广告。
	private void playAd() {
		if (mAdControl != null) {
			LogUtils.error("control playAd() 播放广告");
			final FlowManage flowManage = mControlCore.getFlowManage();
			// Queues the pre-ad as the next flow; goNextFlow on the UI thread then switches to it
			// before the ad continues.
			flowManage.setNextPlayPreAd();
			if (mControlCore.getFlowManage().isPreAdOk()) {
				// 片头广告已经ok了 直接播放广告
				mControlCore.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						LogUtils.error("control playAd() 广告准备好了，直接播放广告");
						flowManage.goNextFlow();
						// If the ad cannot continue, it is marked finished so playMainVideo's
						// guard lets the main video start.
						boolean start = mAdControl.continueAd();
						if (!start) {
							LogUtils.error("control playAd() 播放广告失败,直接播放正片");
							mControlCore.getFlowManage().tracePreAdFinish();
							playMainVideo();
						}
					}
				});
			} else {
				//在UI线程中等待一定时间 每100ms检查一次  看是否继续播放广告
				LogUtils.error("control playAd() 广告没有准备好，等待一定时间，如果一定时间广告还没有准备好就播放正片；一定时间内广告准备好了，就播放广告。。。");
				mControlCore.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						waitAdPrepared();
					}
				});
			}
		}
	}

	//倒数器等待广告准备好
	private void waitAdPrepared() {
		// Timeout in milliseconds from settings; with a 100 ms interval, a timeout of 3000 gives
		// about 30 ready checks before onFinish.
		final int timeOut = SettingConfig.PlayProcess.getParallelizedAdTimeoutAfterPlay(mControlCore.getContext());
		mTimer = new CountDownTimer(timeOut, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
				LogUtils.error("control onTick() ");
				final FlowManage flowManage = mControlCore.getFlowManage();
				if (mControlCore.getPreAdControl() != null && mControlCore.getFlowManage().isPreAdOk()) {
					LogUtils.error("control playAd() 等到了，广告准备好了，直接播放广告");
					flowManage.goNextFlow();//切到下一个流程
					// Same fallback as in playAd: a failed continue marks the ad finished and
					// plays the main video.
					boolean start = mAdControl.continueAd();
					if (!start) {
						LogUtils.error("control playAd() 播放广告失败,直接播放正片");
						mControlCore.getFlowManage().tracePreAdFinish();
						playMainVideo();
					}
					// Cancelling stops further ticks and keeps onFinish from also starting the
					// main video.
					mTimer.cancel();
				}
			}

			@Override
			public void onFinish() {
				// Timeout reached without the ad becoming ready: the ad is abandoned and the main
				// video plays.
				LogUtils.error("control onFinish() " + "等待+" + timeOut + "时间后，广告还没有准备好，播放正片");
				mControlCore.getFlowManage().tracePreAdFinish();
				playMainVideo();
			}
		};

		mTimer.start();
	}


	//播放正片
	private void playMainVideo() {
		if (mControlCore.getPlayInfo() == null || mBoxPlayInfo == null) {
			return;
		}

		// Cancelling here keeps a pending timer from later calling playMainVideo a second time.
		if (null != mTimer) {
			mTimer.cancel();
		}

		if (mAdControl != null && !mControlCore.getFlowManage().isPreAdFinish()) {
			LogUtils.error("control playMainVideo() 广告没有结束，不播放正片");
			return;
		}

		mControlCore.getFlowManage().setAndGoPlayMainVideo();
		final PlayInfo playInfo = mControlCore.getPlayInfo();

		// For live streams the volume is restored to 1, the player is resumed if it reports state
		// 5, and its view is reattached before play continues.
		if (mControlCore.isLive()) {
			LogUtils.error("control playMainVideo() 是直播，恢复音量");
			mControlCore.getPlayerManager().setPlayerVolume(1f);
			if (mControlCore.getPlayerManager().getCurrentState() == 5) {
				mControlCore.getPlayerManager().resume();
			}
			ViewHelper.attachPlayer(mControlCore.getContainer(), mControlCore.getPlayerManager().getView(), mControlCore, false);

		}

		// This branch goes through getPlayStrAndPlay; live streams first request box play info
		// again and only then fetch the play string.
		if (mControlCore.getFlowManage().isGotPlayStr()) {
			LogUtils.error("control playMainVideo() 播放串尚未获取到，先获取播放串");
			if (mControlCore.isLive()) {
				PlayHelper.callStreamForPlayInfo(mControlCore, new Consumer<BoxPlayInfo>() {
					@Override
					public void accept(BoxPlayInfo boxPlayInfo) {
						getPlayStrAndPlay(playInfo);
					}
				});
			} else {
				getPlayStrAndPlay(playInfo);
			}
		} else {
			// A player already preparing or prepared only needs start, and only for non-live
			// content, since the live player was resumed above.
			if (mControlCore.getFlowManage().isMainVideoPreparing()) {
				//播放器在prepare中，直接调start
				if (!mControlCore.isLive()) {
					LogUtils.error("control playMainVideo() 播放器在准备中，非直播播放");
					mControlCore.getPlayerManager().start();
				}
			} else if (mControlCore.getPlayerManager().isPrepared()) {
				//播放器已经prepare，直接调start
				if (!mControlCore.isLive()) {
					LogUtils.error("control playMainVideo() 播放器准备完成，非直播播放");
					mControlCore.getPlayerManager().start();
				}
			} else {
				LogUtils.error("control playMainVideo() 有播放串，走正常prepare start逻辑");
				// Prepares from the stored play string at the helper's start position, then
				// starts.
				mControlCore.getPlayerManager().prepare(mControlCore.getPlayInfo().getPlayStr(),
						PlayHelper.getStartPosition(mControlCore));
				mControlCore.getPlayerManager().start();
			}
		}

	}

	private void getPlayStrAndPlay(final PlayInfo playInfo) {
		// When the stream returns, the play string is marked as obtained; prepare runs only if the
		// player is unprepared and a play string exists, and start is called in every case.
		PlayHelper.getPlayerStrFromStream(mControlCore, playInfo.getFt(), new Function<String, Long>() {
			@Override
			public void apply(String url, Long rid) {
				//播放串获取到
				mControlCore.getFlowManage().traceGotPlayStr();
				if (!mControlCore.getPlayerManager().isPrepared() && !TextUtils.isEmpty(mControlCore.getPlayInfo().getPlayStr())) {
					mControlCore.getPlayerManager().prepare(mControlCore.getPlayInfo().getPlayStr(),
							PlayHelper.getStartPosition(mControlCore));
				}
				mControlCore.getPlayerManager().start();
			}
		});
	}

	/**
	 * Needs the global ad setting on; a missing app info provider counts as allowing the pre-ad.
	 */
	private boolean preAdEnable() {
		return SettingConfig.AdInfo.isAdEnabled(mControlCore.getContext())
				&& (mControlCore.getAppInfoProvider() == null || mControlCore.getAppInfoProvider().preAdEnable());
	}


	private void statistics() {
		mPlayInfo.setAppVersionCode(GlobalConfig.getAppVer());
		// The file name is derived only when a URL is present; the app version is always recorded.
		if (!TextUtils.isEmpty(mPlayInfo.getUrl())) {
			mPlayInfo.setFileName(PlayHelper.getFileNameFromUrl(mPlayInfo.getUrl()));
		}
	}

	private void onStartAndShowIndeed() {
		List<IPlayerCallBack> iPlayerCallBacks = mControlCore.getPlayerCallBacks();
		// Notifies each registered player callback in list order.
		if (mControlCore != null && null != iPlayerCallBacks) {
			for (IPlayerCallBack iPlayerCallBack : iPlayerCallBacks) {
				iPlayerCallBack.onStartAndShowIndeed();
			}
		}
	}
}
