/*
 * Coordinates one playback session by holding the weakly referenced container view, the player
 * manager, the pre, mid, end and pause ad controls and their players, the play info and config,
 * and the listener lists that other components fetch and notify. The constructor fills those lists
 * from the ControlParam, the live-delay stat and, unless stats are disabled, the stats helper's
 * listeners. A private Handler drives timing: a repeating one-second tick that asks the player
 * manager to handle skips for non-live content, plus three one-shot timeouts (prepare, first key
 * frame, stuck) that the public set and remove methods arm and clear. Stop positions are
 * remembered in memory per video id, and carrier status changes are forwarded on the UI thread.
 */
package com.mivaro.oneplayer.control.control.own;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.carrier.ICarrierCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadPlayerCallback;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.commonutils.snstatistics.StatsCallback;
import com.mivaro.oneplayer.commonutils.snstatistics.imp.SNStatsBaseHelper;
import com.mivaro.oneplayer.control.bridge.DownloadBridge;
import com.mivaro.oneplayer.control.bridge.IAppInfoProvider;
import com.mivaro.oneplayer.control.control.ControlParam;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IMidAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IPreAdControl;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierNetChangeReceiver;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;
import com.mivaro.oneplayer.control.control.own.utils.LiveDelayTimeStat;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 播放逻辑控制类
 */
public class ControlCore {

    /**
     * Tick period in milliseconds for the repeating TIMER message.
     */
    public static final int INTERVAL = 1000;
    /**
     * Message codes handled by ControlHandler. They only need to differ from each other within
     * this handler.
     */
    private static final int TIMER = 719;
    private static final int START_TIME_OUT = 225;
    private static final int STATE_GOT_FIRST_KEY_FRAME_TIME_OUT = 226;
    private static final int STUCK_TIME_OUT = 227;

    private PlayerConfig mPlayerConfig;         // 播放器配置参数
    private SNStatsInfoBean mSnStatsInfoBean;   // ssa统计类参数

    /**
     * Defaults to true until setKeepLastFrame changes it.
     */
    private boolean mKeepLastFrame = true;      // 是否播放结束时缓存当前视频最后一帧(boolean) (true)

    /**
     * 统计帮助类
     */
    private SNStatsBaseHelper snStatsBaseHelper;

    // 回调接口
    private List<IAdCallBack> mPreAdCallBacks = Collections.synchronizedList(new ArrayList<IAdCallBack>());
    /**
     * The ad and player lists are synchronized wrappers because they are handed out through
     * getters and iterated from callbacks and the handler.
     */
    private List<IAdCallBack> mEndAdCallBacks = Collections.synchronizedList(new ArrayList<IAdCallBack>());
    private List<IAdCallBack> mMidAdCallBacks = Collections.synchronizedList(new ArrayList<IAdCallBack>());
    private List<IAdCallBack> mPauseAdCallBacks = Collections.synchronizedList(new ArrayList<IAdCallBack>());
    private List<IPlayerControlCallBack> mPlayerControlCallBacks = Collections.synchronizedList(new ArrayList<IPlayerControlCallBack>());
    /**
     * A LinkedList because getPlayerCallBacks inserts into and removes from it through a
     * ListIterator.
     */
    private List<IPlayerCallBack> mPlayerCallBacks = Collections.synchronizedList(new LinkedList<IPlayerCallBack>());
    /**
     * Set once in the constructor. After reset() it is null, so getCarrierCallBack returns null
     * from then on.
     */
    private ICarrierCallBack mCarrierCallBack;
    // 全局初始化
    private WeakReference<ViewGroup> mContainerRef;
    private IAppInfoProvider mAppInfoProvider;
    private CarrierManager mCarrierManager;
    private CarrierNetChangeReceiver mCarrierNetChangeReceiver;
    private FlowManage mFlowManage;
    private PlayerManager mPlayerManager;   // 播放器控制器
    private PlayInfo mPlayInfo;         // 播放所需参数
    private BoxPlayInfo mBoxPlayInfo;   // 播放器内部生成的参数
    private ViewHelper.ContainerInfo mContainerInfo;
    private IPreAdControl mPreAdControl;
    private IAdControl mEndAdControl;
    private IMidAdControl mMidAdControl;
    private IAdControl mPauseAdControl;
    private AbsBasePlayerController mPreAdPlayerControl;
    private AbsBasePlayerController mEndAdPlayerControl;
    private AbsBasePlayerController mMidAdPlayerControl;
    private AdParam mPauseAdParam;
    // 统计类
    private final LiveDelayTimeStat mLiveDelayTimeStat;

    /**
     * Maps a video id (sid or vid) to the last position passed to setStopPosition. reset() does
     * not clear it, so positions survive across sessions on the same instance.
     */
    private Map<String, Integer> mStopPosition = new HashMap<String, Integer>();
    /**
     * Built in a field initializer with Handler's default constructor, so it binds to the looper
     * of the thread that constructs ControlCore, and that thread must have one.
     */
    private ControlHandler mControlHandler = new ControlHandler(ControlCore.this);

    /**
     * The container must be non-null when stats are enabled, because its context is read for the
     * stats helper. mPlayerConfig must also be non-null then, because isBipSend() is called on it.
     */
    public ControlCore(final ControlParam controlParam) {
        mContainerRef = new WeakReference<>(controlParam.getContainer());
        mContainerInfo = new ViewHelper.ContainerInfo();
        mFlowManage = new FlowManage();
        if (controlParam.getPreAdCallBack() != null) {
            mPreAdCallBacks.add(controlParam.getPreAdCallBack());
        }
        if (controlParam.getEndAdCallBack() != null) {
            mEndAdCallBacks.add(controlParam.getEndAdCallBack());
        }
        if (controlParam.getMidCallBack() != null) {
            mMidAdCallBacks.add(controlParam.getMidCallBack());
        }
        if (controlParam.getPauseCallBack() != null) {
            mPauseAdCallBacks.add(controlParam.getPauseCallBack());
        }
        if (controlParam.getPlayerCallBack() != null) {
            mPlayerCallBacks.add(controlParam.getPlayerCallBack());
        }
        // The outer carrier callback is looked up on every status change, not at construction.
        // When it exists, the status goes first to it and then to every non-null player callback,
        // all on the UI thread.
        mCarrierCallBack = new ICarrierCallBack() {
            @Override
            public void onStatusChanged(final ConfirmStatus status) {
                if (controlParam.getCarrierCallBack() != null) {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            controlParam.getCarrierCallBack().onStatusChanged(status);
                            if (mPlayerCallBacks == null) {
                                return;
                            }
                            for (IPlayerCallBack playerCallBack : mPlayerCallBacks) {
                                if (playerCallBack != null) {
                                    playerCallBack.onCarrierStatusChanged(status);
                                }
                            }
                        }
                    });
                }
            }
        };
        mAppInfoProvider = controlParam.getOuterInfoProvider();
        mCarrierManager = new CarrierManager();
        // PlayerManager shares the same weak container reference and gets this core for its own
        // lookups.
        mPlayerManager = new PlayerManager(mContainerRef, ControlCore.this);
        mLiveDelayTimeStat = new LiveDelayTimeStat();//ssa 统计注释 当前统计直播延时可获取
        // Registered as an ordinary player callback so it receives the same player events as the
        // other listeners.
        mPlayerCallBacks.add(mLiveDelayTimeStat);//ssa 统计注释 当前统计直播延时可获取
        mPlayerConfig = controlParam.getPlayerConfig();
        if (!controlParam.isNoStats()) {
            stats(controlParam.getContainer().getContext(), controlParam.isNeedSendStat(), mPlayerConfig.isBipSend());
        }
    }

    /**
     * Adds the stats helper's listeners to the player, player-control, pre, mid and end lists. The
     * pause list gets none. The helper's output is routed back through MyStatsCallback to the
     * player callbacks.
     */
    private void stats(Context context, boolean isNeedSendStat, boolean is_bip) {
        //创建统计帮助类
        snStatsBaseHelper = new SNStatsBaseHelper(context, isNeedSendStat, is_bip);

        mPlayerCallBacks.add(snStatsBaseHelper.getPlayerCallBack());// 统计
        mPlayerControlCallBacks.add(snStatsBaseHelper.getPlayerControlCallBack());// 统计
        mPreAdCallBacks.add(snStatsBaseHelper.getPreAdCallBack());// 统计
        mMidAdCallBacks.add(snStatsBaseHelper.getSNStatsMidAdImp());// 统计
        mEndAdCallBacks.add(snStatsBaseHelper.getSNStatsEndAdImp());// 统计

        //设置统计数据回调给调用者
        snStatsBaseHelper.setStatsCallback(new MyStatsCallback(this));
    }

    public SNStatsBaseHelper getSnStatsBaseHelper() {
        return snStatsBaseHelper;
    }

    /**
     * The hasMessages check keeps repeated calls from stacking several ticks. Once started,
     * ControlHandler re-posts TIMER on every tick until cancelTimer removes it.
     */
    public void startTimer() {
        if (!mControlHandler.hasMessages(TIMER)) {
            mControlHandler.sendEmptyMessageDelayed(TIMER, INTERVAL);
        }
    }

    /**
     * Replaces any pending prepare timeout. A value of -1, or a null config, means no timeout is
     * scheduled. For example, a configured 10000 fires START_TIME_OUT ten seconds later.
     */
    public void sendStartTimeoutMsgDelay() {
        removeStartTimeoutMsg();
        long timeoutTime;
        if (getPlayerConfig() == null) {
            timeoutTime = -1;
        } else {
            timeoutTime = getPlayerConfig().getPlayerPrepareTimeout();
        }

        if (timeoutTime != -1 && mControlHandler != null) {
            mControlHandler.sendEmptyMessageDelayed(START_TIME_OUT, timeoutTime);
        }
    }

    public void removeStartTimeoutMsg() {
        if (mControlHandler != null) {
            mControlHandler.removeMessages(START_TIME_OUT);
        }
    }

    public void cancelTimer() {
        mControlHandler.removeMessages(TIMER);
    }

    public IAppInfoProvider getAppInfoProvider() {
        return mAppInfoProvider;
    }

    public ICarrierCallBack getCarrierCallBack() {
        return mCarrierCallBack;
    }

    public LiveDelayTimeStat getLiveDelayTimeStat() {
        return mLiveDelayTimeStat;
    }

    /**
     * Returns null once the container has been garbage collected or when no container was given.
     */
    public Context getContext() {
        if (mContainerRef != null && mContainerRef.get() != null) {
            return mContainerRef.get().getContext();
        }
        return null;
    }

    public List<IAdCallBack> getPreAdCallBacks() {
        return mPreAdCallBacks;
    }

    public List<IAdCallBack> getEndAdCallBacks() {
        return mEndAdCallBacks;
    }

    public List<IAdCallBack> getMidAdCallBacks() {
        return mMidAdCallBacks;
    }

    public List<IAdCallBack> getPauseAdCallBacks() {
        return mPauseAdCallBacks;
    }

    public List<IPlayerControlCallBack> getPlayerControlCallBacks() {
        return mPlayerControlCallBacks;
    }

    /**
     * Synchronized on this. It syncs the bridge's current preload callback into the list. With no
     * bridge callback the list is returned unchanged. Otherwise it scans for the first
     * PreloadPlayerCallback: if none is found the iterator sits at the end, so add appends; if a
     * different one is found it is removed and the new one inserted in its place; the same
     * instance is left alone. For example, [A, P1, B] with bridge P2 becomes [A, P2, B]. The
     * handler and MyStatsCallback read the field directly and skip this step.
     */
    public synchronized List<IPlayerCallBack> getPlayerCallBacks() {
        if (mPlayerCallBacks != null) {
            IPlayerCallBack newCallback = DownloadBridge.getInstance().getPlayerCallback();
            if (newCallback == null) {
                return mPlayerCallBacks;
            }
            // 替换或追加预加载回调
            ListIterator<IPlayerCallBack> it = mPlayerCallBacks.listIterator();
            IPlayerCallBack preloadCallback = null;
            while (it.hasNext()) {
                preloadCallback = it.next();
                if (preloadCallback instanceof PreloadPlayerCallback) {
                    break;
                }
                preloadCallback = null;
            }
            if (preloadCallback == null) {
                it.add(newCallback);
            } else if (preloadCallback != newCallback) {
                it.remove();
                it.add(newCallback);
            }
        }
        return mPlayerCallBacks;
    }

    public AdParam getPauseAdParam() {
        return mPauseAdParam;
    }

    public ViewGroup getContainer() {
        if (mContainerRef != null) {
            return mContainerRef.get();
        }
        return null;
    }

    public PlayerManager getPlayerManager() {
        return mPlayerManager;
    }

    public IPreAdControl getPreAdControl() {
        return mPreAdControl;
    }

    public void setPreAdControl(IPreAdControl preAdControl) {
        mPreAdControl = preAdControl;
    }

    public IAdControl getEndAdControl() {
        return mEndAdControl;
    }

    public void setEndAdControl(IAdControl endAdControl) {
        mEndAdControl = endAdControl;
    }

    public IMidAdControl getMidAdControl() {
        return mMidAdControl;
    }

    public void setMidAdControl(IMidAdControl midAdControl) {
        mMidAdControl = midAdControl;
    }

    public IAdControl getPauseAdControl() {
        return mPauseAdControl;
    }

    public void setPauseAdControl(IAdControl pauseAdControl) {
        mPauseAdControl = pauseAdControl;
    }

    public void setPauseAdParam(AdParam pauseAdParam) {
        mPauseAdParam = pauseAdParam;
    }

    /**
     * Returns -1 for live streams. A positive BoxPlayInfo duration is multiplied by 1000, so 125
     * becomes 125000. Otherwise it falls back to the player manager's value, or 0.
     */
    public int getDuration() {
        if (isLive()) {
            return -1;
        }
        if (mBoxPlayInfo != null && mBoxPlayInfo.getDuration() > 0) {
            return mBoxPlayInfo.getDuration() * 1000;
        }
        if (mPlayerManager != null) {
            return mPlayerManager.getDuration();
        }
        return 0;
    }

    public int getCurrentPosition() {
        if (mPlayerManager != null) {
            return mPlayerManager.getCurrentPosition();
        }
        return 0;
    }

    public ViewHelper.ContainerInfo getContainerInfo() {
        return mContainerInfo;
    }

    public PlayInfo getPlayInfo() {
        return mPlayInfo;
    }

    public void setPlayInfo(PlayInfo playInfo) {
        mPlayInfo = playInfo;
    }

    /**
     * Clears only per-session data and the carrier and app-info references. Callback lists, ad
     * controls, stop positions and pending handler messages are left as they are.
     */
    public void reset() {
        mLiveDelayTimeStat.reset();
        mPauseAdParam = null;
        mCarrierCallBack = null;
        mAppInfoProvider = null;
        mPlayInfo = null;
        mBoxPlayInfo = null;
    }

    /**
     * Any available pre, mid or end ad counts as playing, but the pause ad does not.
     * mPlayerManager is set in the constructor and is dereferenced without a check.
     */
    public boolean isPlaying() {
        if (mPreAdControl != null && mPreAdControl.isAvailable()) {
            return true;
        }
        if (mMidAdControl != null && mMidAdControl.isAvailable()) {
            return true;
        }
        if (mEndAdControl != null && mEndAdControl.isAvailable()) {
            return true;
        }
        return mPlayerManager.isVideoPlaying();
    }

    /**
     * @param adType 0：全部，1：前贴，2：中插，3：暂停，4：后贴
     */
    public boolean isAdPlaying(int adType) {
        // Any adType outside 0 to 4 falls through to false. Type 0 checks all four controls,
        // including pause, unlike isPlaying.
        if (adType == 0) {
            if (mPreAdControl != null && mPreAdControl.isAvailable()) {
                return true;
            }
            if (mMidAdControl != null && mMidAdControl.isAvailable()) {
                return true;
            }
            if (mEndAdControl != null && mEndAdControl.isAvailable()) {
                return true;
            }
            if (mPauseAdControl != null && mPauseAdControl.isAvailable()) {
                return true;
            }
        } else if (adType == 1) {
            if (mPreAdControl != null && mPreAdControl.isAvailable()) {
                return true;
            }
        } else if (adType == 2) {
            if (mMidAdControl != null && mMidAdControl.isAvailable()) {
                return true;
            }
        } else if (adType == 4) {
            if (mEndAdControl != null && mEndAdControl.isAvailable()) {
                return true;
            }
        } else if (adType == 3) {
            if (mPauseAdControl != null && mPauseAdControl.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public CarrierManager getCarrierManager() {
        return mCarrierManager;
    }

    public BoxPlayInfo getBoxPlayInfo() {
        return mBoxPlayInfo;
    }

    public void setBoxPlayInfo(BoxPlayInfo boxPlayInfo) {
        mBoxPlayInfo = boxPlayInfo;
    }

    /**
     * Runs inline when already on the main thread and ignores a null runnable. Otherwise it posts
     * to mControlHandler, which reaches the main thread only if this core was constructed there.
     */
    public void runOnUIThread(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mControlHandler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }

    public AbsBasePlayerController getPreAdPlayerControl() {
        return mPreAdPlayerControl;
    }

    public void setPreAdPlayerControl(AbsBasePlayerController mPreAdPlayerControl) {
        this.mPreAdPlayerControl = mPreAdPlayerControl;
    }

    public AbsBasePlayerController getEndAdPlayerControl() {
        return mEndAdPlayerControl;
    }

    public void setEndAdPlayerControl(AbsBasePlayerController mEndAdPlayerControl) {
        this.mEndAdPlayerControl = mEndAdPlayerControl;
    }

    public AbsBasePlayerController getMidAdPlayerControl() {
        return mMidAdPlayerControl;
    }

    public void setMidAdPlayerControl(AbsBasePlayerController mMidAdPlayerControl) {
        this.mMidAdPlayerControl = mMidAdPlayerControl;
    }

    /**
     * Returns -1 when there is no video id or no saved entry for the current id.
     */
    public int getStopPosition() {
        if (mStopPosition == null) {
            return -1;
        }

        String vid = getVideoId();
        if (!TextUtils.isEmpty(vid) && mStopPosition.containsKey(vid)) {
            return mStopPosition.get(vid);
        }
        return -1;
    }

    /**
     * Prefers sid over vid. Returns an empty string when neither is set, which makes both the get
     * and set stop-position calls skip the map.
     */
    private String getVideoId() {
        String vid = "";
        if (mPlayInfo != null) {
            if (!TextUtils.isEmpty(mPlayInfo.getSid())) {
                vid = mPlayInfo.getSid();
            } else if (!TextUtils.isEmpty(mPlayInfo.getVid())) {
                vid = mPlayInfo.getVid();
            }
        }
        return vid;
    }

    /**
     * Overwrites any earlier value for the same id. For example, calls with 30000 and then 45000
     * for one sid leave 45000. Nothing is stored without an id.
     */
    public void setStopPosition(int stopPosition) {
        LogUtils.error("ControlCore setStopPosition() 播放到：" + stopPosition);

        String vid = getVideoId();
        if (mStopPosition != null && !TextUtils.isEmpty(vid)) {
            mStopPosition.put(vid, stopPosition);
        }
    }

    /**
     * BoxPlayInfo takes priority, so its live flag wins even when PlayInfo says otherwise.
     */
    public boolean isLive() {
        if (mBoxPlayInfo != null) {
            return mBoxPlayInfo.isLive();
        } else if (mPlayInfo != null) {
            return mPlayInfo.isLive();
        }
        return false;
    }

    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    /**
     * Returns -1 for non-live content, so callers can tell that no delay applies.
     */
    public long getLiveDelayTime() {
        if (isLive() && mLiveDelayTimeStat != null) {
            return mLiveDelayTimeStat.getLiveDelay();
        }
        return -1;
    }

    /**
     * 设置播放结束后是否保留最后一帧
     */
    public void setKeepLastFrame(boolean isKeepLastFrame) {
        mKeepLastFrame = isKeepLastFrame;
    }

    public boolean isKeepLastFrame() {
        return mKeepLastFrame;
    }

    /**
     * 设置 ssa统计信息类
     */
    public void setSsaBeanInfo(SNStatsInfoBean bean) {
        mSnStatsInfoBean = bean;
    }

    public SNStatsInfoBean getSnStatsInfoBean() {
        return mSnStatsInfoBean;
    }

    /**
     * Does nothing when the config is null, net-change response is off, there is no app-info
     * provider, or the provider disables carrier checks. An existing receiver is reused, and a
     * registered one is not registered again.
     */
    public void registNetChangeReceiver() {
        if (getPlayerConfig() == null
                || !getPlayerConfig().isNetChangeResponse()
                || getAppInfoProvider() == null
                || getAppInfoProvider().disableCarrierCheck()) {
            return;
        }
        if (mCarrierNetChangeReceiver != null && !mCarrierNetChangeReceiver.isRegisted()) {
            mCarrierNetChangeReceiver.regist();
        } else if (mCarrierNetChangeReceiver == null) {
            mCarrierNetChangeReceiver = new CarrierNetChangeReceiver(this);
            mCarrierNetChangeReceiver.regist();
        }
    }

    public void unRegistNetChangeReceiver() {
        if (mCarrierNetChangeReceiver != null && mCarrierNetChangeReceiver.isRegisted()) {
            mCarrierNetChangeReceiver.unRegist();
        }
    }

    /**
     * Recreated lazily so callers never receive null.
     */
    public FlowManage getFlowManage() {
        if (mFlowManage == null) {
            mFlowManage = new FlowManage();
        }
        return mFlowManage;
    }

    /**
     * The counter is static in PlayHelper, so every ControlCore instance shares it.
     */
    public int getStreamNum() {
        return PlayHelper.mStreamNum;
    }

    /**
     * 增加streamNum记录
     */
    public void increaseStreamNum() {
        // Keeps the counter within 0 to 254. For example, 254 increments to 255, which exceeds
        // 0xfe and is reset to 0.
        PlayHelper.mStreamNum++;
        if (PlayHelper.mStreamNum > 0xfe) {
            PlayHelper.mStreamNum = 0;
        }
    }

    /**
     * Holds ControlCore weakly so the stats helper does not keep it alive. It iterates the raw
     * list field, skipping getPlayerCallBacks' preload sync, and fans each statistics event out to
     * every non-null player callback.
     */
    private static final class MyStatsCallback implements StatsCallback {

        private WeakReference<ControlCore> controlCoreRef;

        MyStatsCallback(ControlCore controlCore) {
            this.controlCoreRef = new WeakReference<>(controlCore);
        }

        @Override
        public void onStatisticInfo(Map<String, String> map, Map<String, String> mapBo, int type) {
            //调用app层方法
            if (controlCoreRef == null || controlCoreRef.get() == null) {
                return;
            }
            List<IPlayerCallBack> playerCallBacks = controlCoreRef.get().mPlayerCallBacks;
            if (playerCallBacks == null) {
                return;
            }
            for (IPlayerCallBack playerCallBack : playerCallBacks) {
                if (playerCallBack != null) {
                    playerCallBack.onStatisticInfo(map, mapBo, type);
                }
            }
        }
    }

    /**
     * Holds ControlCore weakly so pending delayed messages do not keep it alive. Once the core is
     * collected, every message is dropped.
     */
    private static class ControlHandler extends Handler {

        private WeakReference<ControlCore> controlCoreRef;

        ControlHandler(ControlCore controlCore) {
            this.controlCoreRef = new WeakReference<>(controlCore);
        }

        @Override
        public void handleMessage(Message msg) {
            final ControlCore controlCore = controlCoreRef.get();
            if (controlCore == null) {
                return;
            }
            // Re-posts itself on every tick, even when PlayInfo is null or live. handleSkip runs
            // only when PlayInfo is present and not live, and this uses PlayInfo's live flag
            // rather than isLive().
            if (msg.what == TIMER) {
                if (controlCore.getPlayerManager() != null) {
                    if (controlCore.getPlayInfo() != null && !controlCore.getPlayInfo().isLive()) {
                        controlCore.getPlayerManager().handleSkip(controlCore);
                    }
                }
                sendEmptyMessageDelayed(TIMER, INTERVAL);
            } else if (msg.what == START_TIME_OUT) {
                PlayerManager playerManager = controlCore.getPlayerManager();
                if (playerManager == null) {
                    return;
                }
                int state = playerManager.getCurrentState();
                // The timeout is ignored while something is playing or while the player is in any
                // of the listed states.
                if (controlCore.isPlaying() || state == 8 ||
                        state == 9 || state == 4
                        || state == 5 || state == 3
                        || state == 6) {
                    return;
                }
                // Each non-null callback gets onPrepareTimeout and re-arms the timeout. Because
                // sendStartTimeoutMsgDelay removes the pending message first, only one stays
                // queued, so the timeout repeats every period until playback starts or the state
                // leaves the checked set.
                for (IPlayerCallBack playerCallBack : controlCore.mPlayerCallBacks) {
                    if (playerCallBack != null) {
                        playerCallBack.onPrepareTimeout();
                        controlCore.sendStartTimeoutMsgDelay();
                    }
                }
            } else if (msg.what == STATE_GOT_FIRST_KEY_FRAME_TIME_OUT) {
                // 播放起播超时
                PlayerManager playerManager = controlCore.getPlayerManager();
                // Raises the start-timeout error only when nothing has rendered and nothing is
                // playing, so a late but successful start suppresses it.
                if (playerManager != null && !playerManager.isRendered() && !controlCore.isPlaying()) {
                    LogUtils.error("播放起播超时，抛出90002");
                    ErrMsg errMsg = new ErrMsg(90002, 0,
                            2, "播放器起播超时");
                    playerManager.onError(errMsg);
                }
            } else if (msg.what == STUCK_TIME_OUT) {
                // 播放卡顿超时
                PlayerManager playerManager = controlCore.getPlayerManager();
                // msg.obj holds the position captured when the timeout was armed. If playback has
                // not moved by the time it fires, the stuck error is raised. For example, armed at
                // 30500 and still at 30500 raises it, while 31200 does nothing.
                int position = (int) msg.obj;
                if (playerManager != null && position == controlCore.getCurrentPosition()) {
                    LogUtils.error("playerStuckEvent 卡顿超时，抛出90109 ");
                    ErrMsg errMsg = new ErrMsg(90109, 0,
                            5, "卡顿超时");
                    playerManager.onError(errMsg);
                }
            }
        }
    }

    /**
     * 设置播放器起播超时
     */
    public void setPlayerStartTimeOut(long delay) {
        // Replaces any pending first-key-frame timeout so only the latest delay, in milliseconds,
        // applies.
        removePlayerStartTimeOut();
        mControlHandler.sendEmptyMessageDelayed(STATE_GOT_FIRST_KEY_FRAME_TIME_OUT, delay);
    }

    public void removePlayerStartTimeOut() {
        if (mControlHandler.hasMessages(STATE_GOT_FIRST_KEY_FRAME_TIME_OUT)) {
            mControlHandler.removeMessages(STATE_GOT_FIRST_KEY_FRAME_TIME_OUT);
        }
    }

    public void setPlayerStuckTimeOut(long delay) {
        // Snapshots the current position into the message so the handler can compare it when the
        // delay expires. Any earlier stuck timeout is dropped first.
        removePlayerStuckTimeOut();
        Message msg = new Message();
        msg.obj = getCurrentPosition();
        msg.what = STUCK_TIME_OUT;
        mControlHandler.sendMessageDelayed(msg, delay);
    }

    public void removePlayerStuckTimeOut() {
        if (mControlHandler.hasMessages(STUCK_TIME_OUT)) {
            mControlHandler.removeMessages(STUCK_TIME_OUT);
        }
    }
}
