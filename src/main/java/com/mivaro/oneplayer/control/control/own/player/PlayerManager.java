/*
 * Drives one player instance for the main video. Each prepare builds a new PlayerControl,
 * registers this object as its listener and forwards playback commands to it. Raw info codes from
 * the player become state changes, stall and start timeouts, and notifications to every
 * IPlayerCallBack held by the shared ControlCore, most of them posted to the UI thread. The flags
 * mPrepared and mStarted let start() and onPrepared() arrive in either order, and whichever comes
 * second calls play(). A seek requested before preparation is kept as the start point of the next
 * prepare(String, long). releaseResource clears timeouts, ad timers and stream state on error,
 * completion, stop and destroy.
 */
package com.mivaro.oneplayer.control.control.own.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.preload.AdPreloadManager;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlaySource;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.bridge.DownloadBridge;
import com.mivaro.oneplayer.control.bridge.IAppInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.EndAdControlImpl;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.PlayerBufferingUtils;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.player.PlayerControl;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.unionsdk.sdk.PpboxPlayStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The PlayerControl created in createPlayerCore reports back through this PlayerListener
 * implementation, so all onXxx overrides below run on whatever thread the player uses for
 * callbacks.
 */
public class PlayerManager implements PlayerListener {
    /**
     * Name handed to every PlayerControl this class constructs.
     */
    private static final String PLAYER_NAME = "正片";
    private final ControlCore mControlCore;
    /**
     * -1 means no mode is known yet, and getVideoScalingMode then asks the player;
     * createPlayerCore fills it from the configured fit type and setVideoScalingMode overwrites
     * it.
     */
    private int mVideoScalingMode = -1;
    /**
     * Set in onPrepared and cleared by reset; it decides whether start() plays at once and whether
     * seekTo goes to the player or is stored.
     */
    private boolean mPrepared;
    /**
     * Set by start(); if onPrepared comes later it calls play() because of this flag.
     */
    private boolean mStarted;
    /**
     * Set when info code 403 (first rendered frame) arrives; cleared by reset.
     */
    private boolean mIsRendered;
    /**
     * Remembers start(true); play() then skips attaching the player view for live streams.
     */
    private boolean mIsParallePlay;
    /**
     * Position stored by seekTo before preparation; 0 means none. Only handleStartPos reads it,
     * and reset clears it.
     */
    private long seekTimeBeforePrepared;
    // 记录播放器卡超时时间，单位ms
    private long mPlayerOvertime = -1;
    /**
     * Held weakly; once the container is collected, createPlayerCore builds no player and prepare
     * returns early.
     */
    private WeakReference<ViewGroup> mContainerViewRef;
    private AbsBasePlayerController mPlayerControl;
    /**
     * Makes the max-buffer callback fire at most once per prepare; reset clears it.
     */
    private boolean maxBuffering;
    /**
     * Replaced on every prepare call and invoked first thing in onPrepared.
     */
    private PreparedCallback preparedCallback;
    /**
     * Milliseconds per second, used to convert second values to ms.
     */
    private static final int SECOND = 1000;
    /**
     * URL last passed to prepareAsync. releaseResource sets it to "", and isDownloadVideoPlaying
     * compares against it.
     */
    private String realPlayUrl;


    /**
     * No player is created here; the first prepare call creates one.
     */
    public PlayerManager(WeakReference<ViewGroup> containerViewRef, ControlCore controlCore) {
        this.mContainerViewRef = containerViewRef;
        mControlCore = controlCore;
    }

    /**
     * False when no player exists, for example before the first prepare or after destroy.
     */
    public boolean isVideoPlaying() {
        if (mPlayerControl != null) {
            return mPlayerControl.isPlaying();
        }
        return false;
    }

    /**
     * 准备播放正片
     *
     * @param startPosMs 起播点
     */
    public void prepare(String playerStr, long startPosMs) {
        // The start position is resolved by handleStartPos before reset clears the pending seek.
        // No prepared callback is registered, which also clears any earlier one.
        prepare(playerStr, handleStartPos(startPosMs), null);
    }

    /**
     * 准备播放正片
     *
     * @param startPosMs 起播点
     */
    public void prepare(String playerStr, long startPosMs, PreparedCallback preparedCallback) {
        // Order matters: the callback is stored, the flags are reset, the old player is released,
        // a new one is created, the stream mode is resolved, prepareAsync is issued, and then the
        // scaling mode, tracing, stream count and start timeout follow. This overload does not
        // call handleStartPos, so a pending pre-prepare seek is dropped by reset.
        LogUtils.error("control 正片prepare()，playerStr：" + playerStr + "   ,"
                + "startPosMs:" + startPosMs);
        this.preparedCallback = preparedCallback;
        // Resetting first ensures no flag from the previous playback, such as mStarted, carries
        // over to the new player.
        reset();
        if (mPlayerControl != null) {
            mPlayerControl.release();//释放掉之前已用过的player
            mPlayerControl = null;
        }
        createPlayerCore();
        // When the container is gone no player exists, so nothing further is done: no stream count
        // increase and no start timeout are scheduled.
        if (mPlayerControl == null) {
            return;
        }
        //设置播放类型
        PlayInfo playInfo = mControlCore.getPlayInfo();
        // Stream mode resolution starts from PlayInfo. A P2P URL with mode 0 and API mode enabled
        // in settings switches to 10 and flags PlayInfo. Any remaining 0 falls back to 3, so a
        // non-P2P URL with mode 0 ends up as 3.
        int streamMode = 0;
        if (playInfo != null) {
            streamMode = playInfo.getStreamMode();
            if (StreamSdkManager.getInstance().isP2pPlayUrl(playerStr)) {
                Context context = mControlCore.getContext();
                if (context != null && streamMode == 0 && SettingConfig.PlayerInfo.getApiModeEnable(context)) {
                    playInfo.setApiModEnable(true);
                    streamMode = 10;
                }
            }
        }
        if (streamMode == 0) {
            streamMode = 3;
        }
        LogUtils.error("streamMode = " + streamMode);
        // Only mode 23 is affected. When preloading is disabled in settings it becomes 12, and
        // every other mode passes through.
        if (!SettingConfig.Download.getVideoPreloadEnableTopControl(mControlCore.getContext()) && streamMode == 23) {
            streamMode = 12;
            LogUtils.error("预加载关闭，用户用预加载模式的时候换回之前的短视频模式");
        }
        // setLooping only reaches a prepared player, so the looping state stored in FlowManage is
        // applied to each new player here.
        mPlayerControl.setLooping(mControlCore.getFlowManage().isIsLooping());
        //设置起播点和播放类型
        if (startPosMs == 0) {
            mPlayerControl.prepareAsync(playerStr, streamMode, mControlCore.isLive());
        } else {
            mPlayerControl.prepareAsync(playerStr, (int) startPosMs, streamMode, mControlCore.isLive());
        }
        // Recorded after prepareAsync so isDownloadVideoPlaying can tell whether the local
        // download path is what is playing.
        realPlayUrl = playerStr;
        //设置播放器fit窗口
        setVideoScalingMode(getVideoScalingMode());

        // Marks the main video as preparing; onPrepared clears the mark.
        mControlCore.getFlowManage().traceMainVideoPreparing(true);
        //增加流的数量
        mControlCore.increaseStreamNum();
        // Start timeout armed here; onPrepared and releaseResource remove it.
        mControlCore.sendStartTimeoutMsgDelay();

    }

    /**
     * 起播点处理
     */
    private long handleStartPos(long startPosMs) {
        // Priority: a pending seek wins, then a non-zero position from an AbsAppInfoProvider, then
        // the argument. For example, seekTo(30000) before preparation makes the next prepare start
        // at 30000 whatever else is configured.
        if (seekTimeBeforePrepared != 0) {//非0说明经过seekTo了
            return seekTimeBeforePrepared;
        }
        // Only providers extending AbsAppInfoProvider can supply a configured start position;
        // others fall through to the argument.
        if (mControlCore.getAppInfoProvider() instanceof AbsAppInfoProvider) {
            AbsAppInfoProvider absAppInfoManage = (AbsAppInfoProvider) mControlCore.getAppInfoProvider();
            long startPlayPosition = absAppInfoManage.getStartPlayPosition();
            if (startPlayPosition != 0) {//0：未配置；
                return startPlayPosition;
            }
        }
        return startPosMs;
    }

    /**
     * 创建播放器
     */
    private void createPlayerCore() {
        // With no container, mPlayerControl stays null, because prepare has already released and
        // cleared it.
        if (mContainerViewRef == null || mContainerViewRef.get() == null) {
            return;
        }
        PlayerConfig playerConfig = mControlCore.getPlayerConfig();
        // The download backup directory is written into the shared PlayerConfig before the player
        // is constructed with that config.
        playerConfig.setIdentifyMediaFileDir(DownloadBridge.getInstance().getBackupDir());
        mPlayerControl = new PlayerControl(mContainerViewRef.get().getContext(), PLAYER_NAME, playerConfig);
        // Registers this object so the new player's events reach the listener overrides.
        mPlayerControl.setOnPlayerListener(this);
        // Caches the configured fit type so the setVideoScalingMode call in prepare applies it.
        if (mControlCore != null && mControlCore.getPlayerConfig() != null) {
            mVideoScalingMode = mControlCore.getPlayerConfig().getFitType(mContainerViewRef.get().getContext());
        }
    }

    /**
     * 设置是否循环播放，前提是播放器初始化之后才赋值到播放器，否则不赋值，
     * 再由prepare方法里进行赋值
     *
     * @param isLooping The looping state to set
     */
    public void setLooping(boolean isLooping) {
        // A player is only updated after preparation. FlowManage keeps the value in every case, so
        // the next prepare picks it up.
        if (mPrepared && mPlayerControl != null) {
            mPlayerControl.setLooping(isLooping);
        }
        FlowManage flowManage = mControlCore.getFlowManage();
        if (flowManage != null) {
            flowManage.setIsLooping(isLooping);
        }
    }


    /**
     * 设置无缝续播拼接动态裁剪的区间,单位ms
     */
    public void setConcatClip(int currentClipEndPosition, int nextClipStartPosition) {
        // Does nothing when no player exists yet; the value is not stored for later.
        LogUtils.error("control setConcatClip: currentClipEndPosition: " + currentClipEndPosition + " nextClipStartPosition: " + nextClipStartPosition);
        if (mPlayerControl != null) {
            mPlayerControl.setConcatClip(currentClipEndPosition, nextClipStartPosition);
        }
    }

    /**
     * 设置无缝续播拼接动态裁剪的区间,单位ms
     */
    public void setConcatClip(int currentClipEndPosition, int nextClipStartPosition, boolean isAccurate) {
        // Same as the two-argument form but passes the accuracy flag through; it also does nothing
        // without a player.
        LogUtils.error("control setConcatClip: currentClipEndPosition: " + currentClipEndPosition + " nextClipStartPosition: " + nextClipStartPosition + " isAccurate: " + isAccurate);
        if (mPlayerControl != null) {
            mPlayerControl.setConcatClip(currentClipEndPosition, nextClipStartPosition, isAccurate);
        }
    }

    /**
     * Plain start, not triggered by a parallel ad.
     */
    public synchronized void start() {
        start(false);
    }

    /**
     * 开始播放
     *
     * @param isParallePlay 是否是广告并发出来的播放方法
     */
    public synchronized void start(boolean isParallePlay) {
        // Synchronized so the mStarted/mPrepared check is not interleaved with another start call.
        LogUtils.error("control 正片start() ");
        mStarted = true;
        mIsParallePlay = isParallePlay;
        // If onPrepared has not run yet, mStarted alone lets onPrepared start playback later.
        if (mPrepared) {
            play();
        } else {
            LogUtils.error("control 正片start()， 调用start方法，但是onPrepare未回调，播放器start不触发");
        }
    }

    //========================================监听相关开始=====================================================

    @Override
    public boolean onInfo(int what, int extra) {
        // Every raw code is first forwarded synchronously on the calling thread to all listeners.
        // The mapped handling below runs only when a callback list exists, and the method always
        // returns false.
        LogUtils.info("control 正片onInfo()，justlook what：" + what + ",extra:" + extra);
        // 调用infocallback
        onInfoCallback(what, extra);
        if (mControlCore.getPlayerCallBacks() != null) {
            // Info codes map to state codes passed to onStateChange: 20000→12, 20003→13, 20001→10,
            // 20002→11, 401→8, 402→9.
            if (what == 20000) {
                onStateChange(12);
            } else if (what == 20003) {
                onStateChange(13);
            } else if (what == 20001) {
                onStateChange(10);
            } else if (what == 20002) {
                onStateChange(11);
            } else if (what == 401) {// 卡开始
                onStateChange(8);
                // Stall start also arms the stuck timeout through playerStuckEvent.
                playerStuckEvent(8);
            } else if (what == 402) {// 卡结束
                onStateChange(9);
                // Stall end removes the stuck timeout and records a VOD seek completion trace.
                playerStuckEvent(9);
                mControlCore.getFlowManage().traceVodSeekComplete();
            }
            // 第一个关键帧
            if (what == 603) {
                LogUtils.error("control onInfo() 获取到第一个关键帧");
                playerStuckEvent(603);
                onGotFirstKeyFrameCallback();
            } else if (what == 403) {
                mIsRendered = true;
                onStartIndeedCallback();// 获取到第一帧视频渲染
                FlowManage flowManage = mControlCore.getFlowManage();
                if (flowManage.isCurrentPlayMainVideo() || flowManage.isCurrentNormalSwitchFt()) {
                    onStartAndShowIndeedCallback();
                }
            } else if (what == 9000) {
                onVideoLoop();
            }

            // 504 carries a buffer percentage in extra, stored on PlayInfo.
            if (what == 504 && mControlCore.getPlayInfo() != null) {
                mControlCore.getPlayInfo().setMainVideoBufferPercentage(extra);
            }

            // 6000/6001 report screenshot success or failure; 5005 and 5003 report recording
            // success or failure, the latter with extra as the error code.
            if (what == 6000) {
                onGrabDisPlayShot(true);
            } else if (what == 6001) {
                onGrabDisPlayShot(false);
            } else if (what == 5005) {
                onRecordSuccess();
            } else if (what == 5003) {
                onRecordFail(extra);
            }

            // For 503, extra is treated as the buffered duration in ms and compared with the VOD
            // maximum from settings. For example, with a maximum of 30000, extra 30500 fires
            // onMaxBufferComplete(30000) once, and later values send nothing more until reset.
            if(what == 503){
                PlayerBufferingUtils.reportBuffering(mControlCore,extra);
                int vodBufferingMaxMs = SettingConfig.PlayerInfo.getVodBufferDurationMax(mControlCore.getContext());
                int startBufferingMs = SettingConfig.PlayerInfo.getVodBufferDurationStartPlay(mControlCore.getContext());
                onRealBufferDurationCallback(extra,startBufferingMs,vodBufferingMaxMs);
                if (!maxBuffering && extra >= vodBufferingMaxMs) {
                    onMaxBufferingCallback(vodBufferingMaxMs);
                    maxBuffering = true;
                }
            }

            // 9001 signals that buffering has completely finished.
            if(what == 9001){
                onFullBufferCompleteCallback();
            }
        }
        return false;
    }

    /**
     * Runs on the calling thread, not the UI thread, and skips null listeners; the same holds for
     * the next three helpers.
     */
    private void onRealBufferDurationCallback(int realBuffMs, int startPlayBuffMs, int maxBuffMs) {
        List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            for (IPlayerCallBack listener : playerCallBacks) {
                if (listener != null) {
                    listener.onRealBufferDuration(realBuffMs, startPlayBuffMs, maxBuffMs);
                }
            }
        }
    }

    private void onFullBufferCompleteCallback() {
        List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            for (IPlayerCallBack listener : playerCallBacks) {
                if (listener != null) {
                    listener.onFullBufferComplete();
                }
            }
        }
    }

    private void onMaxBufferingCallback(int maxMs) {
        List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            for (IPlayerCallBack listener : playerCallBacks) {
                if (listener != null) {
                    listener.onMaxBufferComplete(maxMs);
                }
            }
        }
    }

    private void onVideoLoop() {
        List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            for (IPlayerCallBack listener : playerCallBacks) {
                if (listener != null) {
                    listener.onVideoLoop();
                }
            }
        }
    }

    @Override
    public boolean onError(final ErrMsg errMsg) {
        // Error -38 is ignored entirely: nothing is released and no listener is told.
        LogUtils.error("control 正片onError():" + errMsg.getWhat() + ",extra:" +
                errMsg.getExtra());
        if (errMsg.getWhat() == -38) {
            return false;
        }
        // Resources are released as a non-switch close, then the player is stopped with true as
        // its argument. The object stays in place until the next prepare or destroy.
        releaseResource(false);
        if (mPlayerControl != null) {
            mPlayerControl.stop(true);
        }
        SettingConfig.getAllDefaultConfig(mControlCore.getContext());
        // Listener notification is posted to the UI thread, after the synchronous cleanup above.
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mControlCore != null) {
                    List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
                    if (playerCallBacks != null) {
                        for (IPlayerCallBack listener : playerCallBacks) {
                            // Each listener gets its own list: the original error first, then the
                            // P2P error from StreamSdkManager when one is present.
                            ArrayList<ErrMsg> list = new ArrayList<>();
                            list.add(errMsg);
                            ErrMsg p2pError = StreamSdkManager.getInstance().getP2pError();
                            if (p2pError != null) {
                                list.add(p2pError);
                            }
                            listener.onError(list);
                        }
                    }
                }
            }
        });


        return false;
    }

    /**
     * Posts to the UI thread; the local copy only guards the null check.
     */
    private void onRecordSuccess() {
        ControlCore controlCore = mControlCore;
        if (controlCore == null) {
            return;
        }
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
                if (playerCallBacks != null) {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        listener.onRecordSuccess();
                    }
                }
            }
        });

    }

    /**
     * Posted to the UI thread with the error code the player gave as extra for info 5003.
     */
    private void onRecordFail(final int errorCode) {
        ControlCore controlCore = mControlCore;
        if (controlCore == null) {
            return;
        }
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
                if (playerCallBacks != null) {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        listener.onRecordFail(errorCode);
                    }
                }
            }
        });
    }

    /**
     * true for info 6000 and false for 6001, delivered on the UI thread.
     */
    private void onGrabDisPlayShot(final boolean isSuccess) {
        ControlCore controlCore = mControlCore;
        if (controlCore == null) {
            return;
        }
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
                if (playerCallBacks != null) {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        listener.onGrabDisPlayShot(isSuccess);
                    }
                }
            }
        });
    }

    /**
     * realPlayUrl is cleared even when mControlCore is null. The rest removes all three timeouts,
     * resets flags, closes the last stream, cancels mid and end ad timers, unregisters the network
     * receiver and marks ad preload as not playing. The player is not stopped here; callers do
     * that afterwards.
     */
    private void releaseResource(boolean isSwitchStream) {
        realPlayUrl = "";
        if (mControlCore == null) {
            return;
        }
        mControlCore.removeStartTimeoutMsg();
        mControlCore.removePlayerStuckTimeOut();
        mControlCore.removePlayerStartTimeOut();
        // mPrepared becomes false, so a later start() waits for a new onPrepared.
        reset();
        // isSwitchStream is passed through; only stopBySwitchCommand sends true.
        PlayHelper.closeLastStream(mControlCore, isSwitchStream);
        if (mControlCore.getMidAdControl() != null) {
            mControlCore.getMidAdControl().cancelTimer();
        }
        if (mControlCore.getEndAdControl() instanceof EndAdControlImpl) {
            ((EndAdControlImpl) mControlCore.getEndAdControl()).cancelTimer();
        }
        mControlCore.unRegistNetChangeReceiver();
        AdPreloadManager.getInstance(mControlCore.getContext()).updatePlayState(false);
    }

    /**
     * 视频尺寸变化，回调给各监听者
     *
     * @param width  视频的宽
     * @param height 视频的高
     */
    @Override
    public void onVideoSizeChanged(final int width, final int height) {
        // Dimensions are captured as finals and delivered on the UI thread.
        LogUtils.error("control 正片onVideoSizeChanged() ");
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
                if (playerCallBacks != null) {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        listener.onVideoSizeChanged(width, height);
                    }
                }
            }
        });
    }

    @Override
    public void onSeekComplete() {
        // Only forwards completion to listeners on the UI thread; no internal state changes.
        LogUtils.error("control 正片onSeekComplete() ");
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
                if (playerCallBacks != null) {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        listener.onSeekComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onBufferingUpdate(final int bufferingUpdate) {
        // Forwarded to listeners on the UI thread unchanged; it does not touch the 503 buffer
        // tracking.
        LogUtils.error("control 正片onBufferingUpdate(), bufferingUpdate=" + bufferingUpdate);
        mControlCore.runOnUIThread(new Runnable() {
            public void run() {
                List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
                if (playerCallBacks != null) {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        listener.onBufferingUpdate(bufferingUpdate);
                    }
                }
            }
        });
    }

    /*
     * 状态
     */
    @Override
    public void onStateChange(final int status) {
        // Listeners are notified on the UI thread, while the side effects below run immediately on
        // the calling thread. Side effects only happen when a callback list exists.
        LogUtils.error("control 正片onStateChange(),status=" + status);
        if (mControlCore != null) {
            // The list is captured now and iterated later in the posted runnable.
            final List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
            if (playerCallBacks != null) {
                mControlCore.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (IPlayerCallBack playerCallBack : playerCallBacks) {
                            playerCallBack.onStateChange(status);
                        }
                    }
                });
                // 6 and 5 report PPBOX_CLOSED or PPBOX_PAUSED to the stream SDK, cancel the core
                // timer and drop both timeouts. 4 reports PPBOX_PLAYING, starts the timer and
                // drops both timeouts. 8 reports PPBOX_BUFFERING. 9 only drops the stuck timeout.
                if (status == 6) {
                    if (mControlCore.getPlayInfo() != null) {
                        StreamSdkManager.getInstance().setPlayerState(mControlCore.getPlayInfo().getPlayStr(), new PpboxPlayStatus(PpboxPlayStatus.PPBOX_CLOSED));
                    }
                    mControlCore.cancelTimer();
                    mControlCore.removePlayerStuckTimeOut();
                    mControlCore.removePlayerStartTimeOut();
                } else if (status == 4) {
                    if (mControlCore.getPlayInfo() != null) {
                        StreamSdkManager.getInstance().setPlayerState(mControlCore.getPlayInfo().getPlayStr(), new PpboxPlayStatus(PpboxPlayStatus.PPBOX_PLAYING));
                    }
                    mControlCore.startTimer();
                    mControlCore.removePlayerStuckTimeOut();
                    mControlCore.removePlayerStartTimeOut();
                } else if (status == 8) {
                    if (mControlCore.getPlayInfo() != null) {
                        StreamSdkManager.getInstance().setPlayerState(mControlCore.getPlayInfo().getPlayStr(), new PpboxPlayStatus(PpboxPlayStatus.PPBOX_BUFFERING));
                    }
                } else if (status == 9) {
                    mControlCore.removePlayerStuckTimeOut();
                } else if (status == 5) {
                    if (mControlCore.getPlayInfo() != null) {
                        StreamSdkManager.getInstance().setPlayerState(mControlCore.getPlayInfo().getPlayStr(), new PpboxPlayStatus(PpboxPlayStatus.PPBOX_PAUSED));
                    }
                    mControlCore.cancelTimer();
                    mControlCore.removePlayerStuckTimeOut();
                    mControlCore.removePlayerStartTimeOut();
                }
            }
        }
    }


    /**
     * Without a core or PlayInfo an empty PlaySource is returned. Otherwise the id comes from
     * getVideoId, and decode and player type are read with a null context.
     */
    private PlaySource getPlaySource() {
        PlaySource playSource = new PlaySource();
        if (mControlCore != null && mControlCore.getPlayInfo() != null) {
            PlayInfo playInfo = mControlCore.getPlayInfo();
            playSource.setCid(getVideoId(playInfo));
            playSource.setLive(mControlCore.isLive());
            playSource.setUrl(mControlCore.getPlayInfo().getPlayStr());
            playSource.setDecodeType(mControlCore.getPlayerConfig().getDecodeType(null));
            playSource.setPlayerType(mControlCore.getPlayerConfig().getPlayerType(null));
            playSource.setCurrentPosition(mControlCore.getCurrentPosition());
            playSource.setDuration(mControlCore.getDuration());
        }
        return playSource;
    }

    @Override
    public void onCompletion() {
        // The PlaySource snapshot is taken after releaseResource but before the player is stopped.
        LogUtils.error("control 正片onCompletion() ");
        releaseResource(false);
        final PlaySource callBackInfo = getPlaySource();
        if (mPlayerControl != null) {
            // The frame is cleared unless the core keeps the last frame.
            mPlayerControl.stop(!mControlCore.isKeepLastFrame());
        }
        if (mControlCore == null) {
            return;
        }
        // If an EndAdControlImpl has not played yet and an AbsAppInfoProvider enables end ads, the
        // end ad is prepared instead. Listeners then get no completion callback here and
        // FlowManage is not moved to complete.
        if (mControlCore.getEndAdControl() instanceof EndAdControlImpl &&
                !((EndAdControlImpl) mControlCore.getEndAdControl()).hasPlayed() &&
                mControlCore.getAppInfoProvider() != null &&
                mControlCore.getAppInfoProvider() instanceof AbsAppInfoProvider &&
                ((AbsAppInfoProvider) mControlCore.getAppInfoProvider()).endAdEnable()) {
            ((EndAdControlImpl) mControlCore.getEndAdControl()).prepareAd();
            return;
        }
        // Completion callbacks and blanking run later on the UI thread, while setAndGoComplete
        // below runs at once on the calling thread.
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> playerCallBacks = mControlCore
                        .getPlayerCallBacks();
                if (playerCallBacks != null) {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        listener.onCompletion(callBackInfo);
                    }
                }
                if (!mControlCore.isKeepLastFrame()) {
                    lastFrameBlack();
                }
            }
        });
        mControlCore.getFlowManage().setAndGoComplete();
    }

    /**
     * Hides both the logo view and the player view, leaving the container blank.
     */
    private void lastFrameBlack() {
        if (mControlCore != null && mControlCore.getContainerInfo() != null) {
            ViewHelper.setVisibility(false, mControlCore.getContainerInfo().logoView, mControlCore);
        }
        if (mPlayerControl != null) {
            ViewHelper.setVisibility(false, mPlayerControl.getView(), mControlCore);
        }
    }

    @Override
    public void onPrepared() {
        // The per-prepare callback runs before the null check and before mPrepared is set.
        LogUtils.error("control 正片onPrepared() ");
        if (preparedCallback != null) {
            preparedCallback.onPrepared();
        }
        if (this.mControlCore == null) {
            return;
        }
        mControlCore.removeStartTimeoutMsg();
        mPrepared = true;
        // Muted (volume 0) only when live, parallel play is on, a pre-ad controller exists and the
        // pre-ad is playing; otherwise the volume stored in FlowManage is applied.
        if (mControlCore.isLive() && mControlCore.getFlowManage() != null && mControlCore.getFlowManage().isParallePlay() && mControlCore.getPreAdControl() != null && mControlCore.getFlowManage().isPlayingPreAd()) {
            mControlCore.getPlayerManager().setPlayerVolume(0);
        } else {
            mControlCore.getPlayerManager().setPlayerVolume(mControlCore.getFlowManage().getVideoVolume());
        }
        // start() already ran before preparation finished, so playback begins now.
        if (mStarted) {
            play();
        }
        // Unlike most callbacks, onPrepared reaches listeners synchronously on the calling thread.
        List<IPlayerCallBack> playerCallBacks = this.mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            for (IPlayerCallBack listener : playerCallBacks) {
                listener.onPrepared();
            }
        }
        mControlCore.getFlowManage().traceMainVideoPreparing(false);
        float scaleRate = mControlCore.getFlowManage().getScaleRate();
        // Only a rate in (0, 1] is applied: 0.8 is set, while 0 or 1.5 leaves the player
        // unchanged.
        if (scaleRate > 0 && scaleRate <= 1) {
            mPlayerControl.setVideoScaleRate(scaleRate);
        }
    }

    /**
     * Called from start() when prepared or from onPrepared when started; either way both flags
     * hold.
     */
    private void play() {
        if (mControlCore == null) {
            return;
        }
        final FlowManage flowManage = mControlCore.getFlowManage();
        if (flowManage == null) {
            return;
        }
        // Prebuffering consumes the flag and returns without starting, so the next play() call
        // does start.
        if (mControlCore.getPlayInfo() != null && mControlCore.getPlayInfo().isPrebuffering()) {
            LogUtils.error("control play() 预加载，不播放");
            mControlCore.getPlayInfo().setPrebuffering(false);
            return;
        }
        // A paused or stopped flow keeps the player idle; the flow is logged for diagnosis.
        if (flowManage.isCurrentPause() || flowManage.isCurrentStop()) {
            LogUtils.error("control play() 当前状态不能播放,");
            flowManage.printFlow();
            return;
        }
        LogUtils.error("control 正片主视频播放");
        // The player's data cache is set to the live or VOD maximum from settings before starting.
        setMaxBuffering();
        if (mPlayerControl != null) {
            mPlayerControl.start();
            // The attach is skipped only when the start came from parallel ad play and the stream
            // is live; a parallel VOD start still attaches.
            if (!mIsParallePlay || !mControlCore.isLive()) {
                ViewHelper.attachPlayer(mControlCore.getContainer(), mPlayerControl.getView(), mControlCore, false);
            }
            onStartedCallback();
            finalFtPlayCallBack();
        }
        mControlCore.getFlowManage().traceLiveSeekComplete();
        // A normal ft switch is completed by moving the flow back to main-video playback.
        if (mControlCore.getFlowManage().isCurrentNormalSwitchFt()) {
            mControlCore.getFlowManage().setAndGoPlayMainVideo();
        }
        // End, middle and pause ad handling runs on the UI thread using the core's BoxPlayInfo.
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                BoxPlayInfo boxPlayInfo = mControlCore.getBoxPlayInfo();
                PlayHelper.handleEndAd(boxPlayInfo, mControlCore);
                PlayHelper.handleMiddleAd(boxPlayInfo, mControlCore);
                PlayHelper.handlePauseAd(boxPlayInfo, mControlCore);
            }
        });
        AdPreloadManager.getInstance(mControlCore.getContext()).updatePlayState(true);
    }

    /**
     * Also called at the start of play(), so any value set earlier through setDataCacheTimeMs is
     * overwritten by this settings value.
     */
    public void setMaxBuffering() {
        if (mPlayerControl == null) {
            return;
        }
        if (mControlCore.isLive()) {
            mPlayerControl.setDataCacheTimeMs(SettingConfig.PlayerInfo.getLiveBufferDurationMax(mControlCore.getContext()));
        } else {
            mPlayerControl.setDataCacheTimeMs(SettingConfig.PlayerInfo.getVodBufferDurationMax(mControlCore.getContext()));
        }
    }

    /**
     * Clears per-playback state; the buffering utility reset keeps its reporting in step with
     * these flags.
     */
    private void reset() {
        maxBuffering = false;
        mStarted = false;
        mPrepared = false;
        mIsRendered = false;
        seekTimeBeforePrepared = 0;
        PlayerBufferingUtils.reset();
    }

    /*
     * 视频暂停播放
     */
    public void pause() {
        // Buffer reporting state is reset and the preload ad list saved; FlowManage is not changed
        // here.
        LogUtils.error("control 正片pause() ");
        PlayerBufferingUtils.reset();
        if (mPlayerControl != null) {
            mPlayerControl.pause();
        }
        AdPreloadManager.getInstance(mControlCore.getContext()).savePreloadAdList();
    }

    /**
     * Not guarded by mPrepared: it starts the player and reattaches the view whenever a player
     * exists.
     */
    public void resume() {
        LogUtils.error("control 正片resume() ");
        if (mPlayerControl != null) {
            mPlayerControl.start();
            ViewHelper.attachPlayer(mControlCore.getContainer(), mPlayerControl.getView(), mControlCore, false);
        }
    }

    /*
     * 视频停止播放
     */
    public void stopBySwitchCommand() {
        // Same as stop() but closes the stream as a switch.
        stop(mControlCore != null && mControlCore.isKeepLastFrame(), true);
    }

    public void stop() {
        stop(mControlCore != null && mControlCore.isKeepLastFrame(), false);
    }

    /**
     * Releases resources, stops the player (clearing the frame unless isShowLastFrame), hides the
     * views when the frame is not kept, and removes loop config. The player object remains until
     * the next prepare or destroy.
     */
    public void stop(boolean isShowLastFrame, boolean isSwitchStream) {
        LogUtils.error("control 正片stop() ");
        releaseResource(isSwitchStream);
        if (mPlayerControl != null) {
            mPlayerControl.stop(!isShowLastFrame);
        }
        if (!isShowLastFrame) {
            lastFrameBlack();
        }
        mControlCore.removePlayerStuckTimeOut();
        mControlCore.removePlayerStartTimeOut();
        SettingConfig.removeLoopConfig();
    }

    /**
     * Unlike stop, this detaches the view from the container, releases the player and nulls it, so
     * getters return defaults afterwards.
     */
    public void destroy() {
        LogUtils.error("control 正片destroy() ");
        releaseResource(false);
        if (mPlayerControl != null) {
            if (mContainerViewRef != null && mContainerViewRef.get() != null) {
                mContainerViewRef.get().removeView(mPlayerControl.getView());
            }
            mPlayerControl.release();

            mPlayerControl = null;
        }
        mControlCore.removePlayerStuckTimeOut();
        mControlCore.removePlayerStartTimeOut();
        SettingConfig.removeLoopConfig();
    }

    /**
     * 0 without a player.
     */
    public int getCurrentPosition() {
        if (mPlayerControl != null) {
            return mPlayerControl.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (mPlayerControl != null) {
            return mPlayerControl.getDuration();
        }
        return 0;
    }

    /**
     * Before preparation the position is only stored, and onPrepared does not apply it. For
     * example, seekTo(45000) before onPrepared makes the next prepare(String, long) start at 45000
     * instead.
     */
    public void seekTo(long newPosition) {
        LogUtils.error("control 正片seekTo() ");
        if (mPrepared) {
            if (mPlayerControl != null) {
                mPlayerControl.seekTo((int) newPosition);
            }
        } else {
            seekTimeBeforePrepared = newPosition;
        }
    }

    /**
     * 速率设置
     *
     * @param playRate 1.0f表示原始播放速度, 2.0f表示2倍快进, 0.5f表示0.5倍慢放
     */
    public void setPlayRate(final float playRate) {
        // Listeners are told the new rate on the UI thread even when no player exists.
        LogUtils.error("control setPlayRate 设置播放速率: " + playRate);
        if (mPlayerControl != null) {
            mPlayerControl.setPlayRate(playRate);
        }
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                List<IPlayerCallBack> playerCallBacks = mControlCore
                        .getPlayerCallBacks();
                if (playerCallBacks != null) {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        if (listener != null) {
                            listener.onPlayRate(playRate);
                        }

                    }
                }
            }
        });
    }

    /**
     * 截取当前播放图像。
     *
     * @param path 生成的路径
     */
    public void grabDisplayShot(String path) {
        LogUtils.error("control grabDisplayShot 截图: " + path);
        if (mPlayerControl != null) {
            mPlayerControl.grabDisplayShot(path);
        }
    }

    /**
     * 设置播放音量
     *
     * @param volume 设置音量
     */
    public void setPlayerVolume(float volume) {
        // The volume is recorded in FlowManage even without a player, so the next onPrepared
        // applies it.
        if (mPlayerControl != null) {
            LogUtils.error("control setPlayerVolume() 设置音量：" + volume);
            mPlayerControl.setVolume(volume);
        }
        if (mControlCore.getFlowManage() != null) {
            mControlCore.getFlowManage().setVideoVolume(volume);
        }
    }

    /**
     * 切换屏幕比例
     */
    public void setVideoScalingMode(int videoScaling) {
        // The mode is cached only when a player exists. The 70 and 50 constants use dedicated
        // scale-rate calls; other values go to setVideoScalingMode.
        LogUtils.error("control 正片setVideoScalingMode() ");
        if (mPlayerControl != null) {
            mVideoScalingMode = videoScaling;
            if (videoScaling == Constant.ScreenFitType.VIDEO_SCALE_MODE_70) {
                mPlayerControl.setVideoScaleRate70();
            } else if (videoScaling == Constant.ScreenFitType.VIDEO_SCALE_MODE_50) {
                mPlayerControl.setVideoScaleRate50();
            } else {
                mPlayerControl.setVideoScalingMode(videoScaling);
            }
        }
    }

    /**
     * 设置播放器画面缩放比例。
     */
    public void setVideoScaleRate(float scaleRate) {
        // Passed straight to the player, with no range check unlike the one in onPrepared.
        if (mPlayerControl != null) {
            mPlayerControl.setVideoScaleRate(scaleRate);
        }
    }

    /**
     * 音视频录制开始。
     */
    public void accurateRecordStart(String url) {
        // Does nothing and logs nothing without a player; the same holds for the options form.
        if (mPlayerControl != null) {
            LogUtils.error("control accurateRecordStart() 音视频录制:：" + url);
            mPlayerControl.accurateRecordStart(url);
        }
    }

    /**
     * 音视频录制开始。
     */
    public void accurateRecordStart(AccurateRecorderOptions options) {
        if (mPlayerControl != null) {
            LogUtils.error("control accurateRecordStart() 音视频录制:：" + options.toString());
            mPlayerControl.accurateRecordStart(options);
        }
    }

    /**
     * 音视频录制停止。
     *
     * @param isCancel 是否放弃录制。true放弃，false不放弃。
     */
    public void accurateRecordStop(boolean isCancel) {
        if (mPlayerControl != null) {
            LogUtils.error("control accurateRecordStop() 音视频录制:：" + isCancel);
            mPlayerControl.accurateRecordStop(isCancel);
        }
    }

    /**
     * 0 when no player exists.
     */
    public int getCurrentState() {
        if (mPlayerControl != null) {
            return mPlayerControl.getCurrentPlayState();
        }
        return 0;
    }

    /**
     * True from onPrepared until the next reset.
     */
    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isRendered() {
        return mIsRendered;
    }

    /**
     * Returns the cached mode when one was set, otherwise the player's current mode.
     */
    public int getVideoScalingMode() {
        if (mVideoScalingMode != -1) {
            return mVideoScalingMode;
        }
        return mPlayerControl.getVideoScalingMode();
    }

    /**
     * A live stream with a non-empty section id uses the section id; everything else uses the vid.
     */
    private String getVideoId(PlayInfo playInfo) {
        if (mControlCore.isLive()) {
            if (!TextUtils.isEmpty(playInfo.getSectionId())) {
                return playInfo.getSectionId();
            }
        }
        return playInfo.getVid();
    }

    /**
     * Synchronous on the calling thread, with no null-entry skip.
     */
    private void onInfoCallback(int what, int extra) {
        if (mControlCore == null) {
            return;
        }
        List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks == null) {
            return;
        }

        for (IPlayerCallBack listener : playerCallBacks) {
            listener.onInfo(what, extra);
        }
    }

    /**
     * For each non-null listener the ft comes from PlayInfo. When the download path is what plays,
     * onDownloadVideoPlay fires first and the download ft is reported instead.
     */
    private void finalFtPlayCallBack() {
        if (mControlCore == null) {
            return;
        }
        final List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            mControlCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {

                    for (IPlayerCallBack listener : playerCallBacks) {
                        if (listener != null && mControlCore.getPlayInfo() != null) {
                            int ft = mControlCore.getPlayInfo().getFt();
                            if (isDownloadVideoPlaying()) {
                                listener.onDownloadVideoPlay();
                                ft = mControlCore.getPlayInfo().getDownloadFt();
                            }
                            listener.onFtFinalPlay(ft);
                        }
                    }
                }
            });
        }
    }

    /**
     * 判断是否播放的是离线视频
     */
    public boolean isDownloadVideoPlaying() {
        // True only when the download path is non-empty and equals the URL last given to
        // prepareAsync; after releaseResource realPlayUrl is "", so it is false.
        return mControlCore != null && mControlCore.getPlayInfo() != null
                && !TextUtils.isEmpty(mControlCore.getPlayInfo().getDownloadPath())
                && TextUtils.equals(mControlCore.getPlayInfo().getDownloadPath(), realPlayUrl);
    }


    /**
     * getPlaySource is called inside the runnable, so the source reflects state at UI-thread time.
     * The pre-play info key is the play string, or "" without PlayInfo.
     */
    private void onStartedCallback() {
        if (mControlCore == null) {
            return;
        }
        final List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            mControlCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        if (listener != null) {
                            listener.onStarted(getPlaySource(), StreamSdkManager.getInstance()
                                    .getPPTVPrePlayInfo(mControlCore.getPlayInfo() == null ? "" : mControlCore.getPlayInfo().getPlayStr()));
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取到第一帧视频渲染。
     */
    private void onStartIndeedCallback() {
        if (mControlCore == null) {
            return;
        }
        final List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            mControlCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        listener.onStartIndeed();
                    }
                }
            });
        }
    }

    /**
     * Stats params are fetched per listener inside the UI runnable; the first argument is always
     * 1.
     */
    private void onGotFirstKeyFrameCallback() {
        if (mControlCore == null) {
            return;
        }
        final List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            mControlCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (IPlayerCallBack listener : playerCallBacks) {
                        SNStatsStartPlayParams startPlayParams = null;
                        if (mControlCore.getSnStatsBaseHelper() != null) {
                            startPlayParams = mControlCore.getSnStatsBaseHelper().getStartPlayParams();
                        }
                        listener.onGotFirstKeyFrame(1, startPlayParams);
                    }
                }
            });
        }
    }

    /**
     * The flow moves to main-video playback at once on the calling thread. The UI runnable
     * reattaches the view and notifies, and it does nothing if the player was released in between.
     */
    private void onStartAndShowIndeedCallback() {
        if (mControlCore != null && mControlCore.getFlowManage() != null) {
            mControlCore.getFlowManage().setAndGoPlayMainVideo();
        }
        if (mControlCore == null) {
            return;
        }

        final List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            mControlCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayerControl == null) {
                        LogUtils.error("PlayerManager onStartAndShowIndeed() mPlayerControl == null");
                        return;
                    }
                    ViewHelper.attachPlayer(mControlCore.getContainer(), mPlayerControl.getView(), mControlCore, false);
                    for (IPlayerCallBack listener : playerCallBacks) {
                        if (listener != null) {
                            listener.onStartAndShowIndeed();
                        }
                    }
                }
            });
        }
    }

    /**
     * 点播 跳片头片尾
     *
     * @param skipType 1表示跳片头，2表示跳片尾
     */
    public void onSkipTitlesOrTrailers(final int skipType, final boolean skiped) {
        // Posts one runnable per listener; skipType and the user-skip flag go through unchanged.
        if (mControlCore == null) {
            return;
        }

        final List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
        if (playerCallBacks != null) {
            for (final IPlayerCallBack playerCallBack : playerCallBacks) {
                mControlCore.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        playerCallBack.onSkipTitlesOrTrailers(skipType, skiped);
                    }
                });

            }
        }
    }

    /**
     * 卡超时设置
     *
     * @param state 卡状态
     */
    private void playerStuckEvent(int state) {
        // State 8 arms the stuck timeout, 9 removes it, and 603 arms the start timeout; other
        // values do nothing.
        if (state == 8) {
            if (mPlayerOvertime == -1) {
                // Read from settings only while still -1, then cached for this object's lifetime.
                mPlayerOvertime = SettingConfig.PlayerInfo.getVideoStuckTimeout(mControlCore.getContext());
            }
            if (mPlayerOvertime <= 0) {
                // A non-positive setting becomes 3 * 60 * 1000 = 180000 ms and stays cached.
                mPlayerOvertime = 3 * 60 * SECOND;
            }
            mControlCore.setPlayerStuckTimeOut(mPlayerOvertime);
        } else if (state == 9) {
            mControlCore.removePlayerStuckTimeOut();
        } else if (state == 603) {
            // Read from settings on every call; a non-positive value becomes 60000 ms.
            long startTimeOut = SettingConfig.PlayerInfo.getVideoloadtimeout(mControlCore.getContext());
            if (startTimeOut <= 0) {
                startTimeOut = 60 * SECOND;
            }
            mControlCore.setPlayerStartTimeOut(startTimeOut);
        }
    }

    public View getView() {
        if (mPlayerControl != null) {
            return mPlayerControl.getView();
        }
        return null;
    }

    /**
     * Checks the playback position against the intro and outro points. The points come from the
     * controlCore argument, while the null check and flow flags use mControlCore.
     */
    public void handleSkip(ControlCore controlCore) {
        if (mControlCore == null) {
            return;
        }
        IAppInfoProvider appInfoProvider = controlCore.getAppInfoProvider();
        boolean userSkiped = appInfoProvider != null && appInfoProvider.skipTitlesAndTrailers();
        long currentPosition = getCurrentPosition();
        // Point values are in seconds and converted to ms; for example 90 becomes 90000.
        long position1 = PlayHelper.getPointPosition(controlCore, 1) * SECOND;
        long position2 = PlayHelper.getPointPosition(controlCore, 2) * SECOND;
        long[] positions = getPositions();
        if (positions != null) {
            // Fallback values are used without ×1000 when the primary point is negative and the
            // fallback is positive.
            if (position1 < 0 && positions[0] > 0) {
                position1 = (int) positions[0];
            }
            if (position2 < 0 && positions[1] > 0) {
                position2 = (int) positions[1];
            }
        }
        boolean skipedStart = false;
        boolean skipedEnd = false;
        boolean shouldSkipStart = false;
        FlowManage flowManage = mControlCore.getFlowManage();
        if (flowManage != null) {
            skipedStart = flowManage.isSkipedStart();
            skipedEnd = flowManage.isSkipedEnd();
            shouldSkipStart = flowManage.isShouldSkipStart();
        }
        // The intro is skipped once: only if FlowManage asks for it, it has not yet happened, the
        // point is positive and the position has reached it. For example, point 90000 and position
        // 91000 notify type 1 and set the flag.
        if (shouldSkipStart && !skipedStart && position1 > 0 && currentPosition >=
                position1) {
            onSkipTitlesOrTrailers(1, userSkiped);
            mControlCore.getFlowManage().setSkipedStart(true);
        }
        // The flag is set before notifying so repeated calls during playback fire the outro only
        // once.
        if (!skipedEnd && position2 > 0 && currentPosition >= position2) {
            if (mControlCore.getFlowManage() != null) {
                mControlCore.getFlowManage().setSkipedEnd(true);
            }
            onSkipTitlesOrTrailers(2, userSkiped);
            //跳片尾时直接按播放完成处理
            if (userSkiped) {
                // Runs the full completion path, including release and a possible end ad.
                onCompletion();
            }
        }
    }

    /**
     * 获取片头片尾兜底时间点
     */
    private long[] getPositions() {
        // Only when PlayHelper's intro point is exactly -1 and the provider extends
        // AbsAppInfoProvider; otherwise null. handleSkip reads index 0 as the intro and index 1 as
        // the outro.
        if (mControlCore == null) {
            return null;
        }
        if (PlayHelper.getPointPosition(mControlCore, 1) == -1 && mControlCore.getAppInfoProvider() instanceof AbsAppInfoProvider) {
            AbsAppInfoProvider absAppInfoManage = (AbsAppInfoProvider) mControlCore.getAppInfoProvider();
            return absAppInfoManage.position();
        }
        return null;
    }

    /**
     * Only forwarded to an existing player; play() later replaces it with the settings maximum.
     */
    public void setDataCacheTimeMs(int cacheTimeMs) {
        LogUtils.error("control setDataCacheTimeMs() " + cacheTimeMs);
        if (mPlayerControl != null) {
            mPlayerControl.setDataCacheTimeMs(cacheTimeMs);
        }
    }

    /**
     * null before the first prepare, and "" after any releaseResource.
     */
    public String getRealPlayUrl() {
        return realPlayUrl;
    }

    /**
     * Hook passed to the three-argument prepare and invoked at the very start of onPrepared.
     */
    public interface PreparedCallback {
        void onPrepared();
    }
}
