/*
 * Drives mid-roll ads for one video: start records the request, fetches the mid-roll policy off
 * the main thread and clears any earlier ad, and the host then calls trigger with each playback
 * position. Each trigger is posted to the handler's thread, where checkPolicy finds the nearest
 * pending play point and decides whether to load the ad, show its countdown or play it. Loading
 * also starts a timer that stops an ad still not ready after about 5000 ms of unpaused time.
 * Wrapper callbacks pass through an inner listener that forwards them to the host's listener and
 * keeps the countdown flag and the timer in step.
 */
package com.mivaro.oneplayer.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.AdService;
import com.mivaro.oneplayer.ad.common.clickrule.ClickMsg;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.layout.CommonAdWrapper;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 中插
 */
public class MidAdBridgeImpl implements IMidAdBridge {

    /**
     * 加载状态定时器间隔(ms)
     */
    private static final int PRE_TIME = 100;
    /**
     * Action codes returned by checkPolicy and switched on in trigger; -1 means do nothing.
     */
    private static final int LOAD_AD = 0;
    private static final int PRE_COUNT_DOWN = 1;
    private static final int PLAY_AD = 2;
    /**
     * Listener handed to the wrapper when an ad is loaded. Each callback is forwarded to the host
     * listener when one is set, and the error, stop and prepared callbacks also cancel the load
     * timeout because the ad has settled.
     */
    protected final IOutAction midRollAdModuleListener = new IOutAction.SimpleOutAction() {

        @Override
        public void onAdPolicy(int policyState, VastMidRollAdPolicy adPolicy) {
            super.onAdPolicy(policyState, adPolicy);
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onAdPolicy(policyState, adPolicy);
            }
        }

        @Override
        public void onShowAdView(AdInfo adInfo) {
            super.onShowAdView(adInfo);
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onShowAdView(adInfo);
            }
        }

        @Override
        public void onError() {
            super.onError();
            inPreCountDown = false;
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onError();
            }
            stopTimer();
        }

        @Override
        public void onStop() {
            super.onStop();
            inPreCountDown = false;
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onStop();
            }
            stopTimer();
        }

        @Override
        public void onAdPlayerPrepared(boolean prepareSuccess) {
            super.onAdPlayerPrepared(prepareSuccess);
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onAdPlayerPrepared(prepareSuccess);
            }
            stopTimer();
        }

        @Override
        public void onClickAd(ClickMsg clickMsg) {
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onClickAd(clickMsg);
            }
        }

        @Override
        public void onPreCountDown(AdCountDownData data) {
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onPreCountDown(data);
            }
        }

        @Override
        public void onCountDown(AdCountDownData data) {
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onCountDown(data);
            }
        }

        @Override
        public void preCountDown(boolean isMidRoll) {
            super.preCountDown(isMidRoll);
            if (outerAdModuleListener != null) {
                outerAdModuleListener.preCountDown(isMidRoll);
            }
            // Set after forwarding, so a host preCountDown handler that queries isInPreCountDown
            // still sees false.
            inPreCountDown = true;
        }

        @Override
        public void onAdPlayerStart() {
            super.onAdPlayerStart();
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onAdPlayerStart();
            }
            inPreCountDown = false;
        }
    };
    private Context context;
    private String vid;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object; trigger
     * and the load timeout post their work here so the wrapper is touched from that thread rather
     * than from the caller's or the Timer's thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Created lazily by startTimer and dropped in stopTimer; a cancelled java.util.Timer cannot
     * schedule again, so it must be set to null for the next load to get a fresh one.
     */
    private Timer loadTimer;
    private LoadTimerTask loadTimerTask;
    private AdParam adParam;
    private IOutAction outerAdModuleListener;
    private IOutPlayerController outPlayerController;
    private IOutInfoProvider outInfoProvider;
    private CommonAdWrapper midRollWrapper;
    private VastMidRollAdPolicy midRollAdPolicy;
    /**
     * 是否在显示5s倒计时
     */
    private boolean inPreCountDown;
    /**
     * 是否是用户拉动
     */
    private boolean seekByUser;

    /**
     * 暂停定时器
     */
    private void pauseTimer() {
        // Only flags the task: its run returns early without advancing passTime, so time spent
        // paused does not count toward the 5000 ms timeout.
        if (loadTimerTask != null) {
            loadTimerTask.isStop = true;
        }
    }

    /**
     * 恢复定时器
     */
    private void resumeTimer() {
        if (loadTimerTask != null) {
            loadTimerTask.isStop = false;
        }
    }

    /**
     * 停止->并清理定时器
     */
    private void stopTimer() {
        LogUtils.info("adlog midRoll midRoll stopTimer");
        if (loadTimerTask != null) {
            loadTimerTask.isStop = true;
            loadTimerTask.cancel();
            loadTimerTask = null;
        }
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer.purge();
            loadTimer = null;
        }
    }

    /**
     * 开始定时器
     */
    private void startTimer() {
        LogUtils.info("adlog midRoll startTimer");
        if (loadTimer == null) {
            loadTimer = new Timer();
        }
        // 停掉之前的
        if (loadTimerTask != null) {
            // A cancelled task never runs again, so the old countdown cannot fire while the new
            // one starts from zero.
            loadTimerTask.cancel();
        }
        // 新建一个加载状态的
        loadTimerTask = new LoadTimerTask(new WeakReference<>(this));
        loadTimerTask.isStop = false;
        loadTimerTask.passTime = 0;
        // 开始
        loadTimer.schedule(loadTimerTask, 0, PRE_TIME);
    }

    private void loadAdPolicy() {
        // The result arrives asynchronously; until it does, midRollAdPolicy stays null and
        // checkPolicy returns -1 for every position.
        new PolicyLoadTask(new WeakReference<>(this)).execute(adParam);
    }

    @Override
    public boolean isAvailable() {
        if (midRollWrapper != null) {
            return midRollWrapper.isAvailable();
        }
        return false;
    }

    @Override
    public boolean isAdFinish() {
        if (midRollWrapper != null) {
            return midRollWrapper.isAdFinish();
        }
        return false;
    }

    @Override
    public ViewGroup getAdView() {
        if (midRollWrapper == null) {
            return null;
        }
        return midRollWrapper.getAdView();
    }

    @Override
    public AdSsaInfo getAdSsaInfo() {
        return midRollWrapper.getSsaInfo();
    }

    @Override
    public boolean needDispatchNextClickEvent(boolean filteredVideoClick, int x) {
        if (midRollWrapper == null) {
            return false;
        }
        return midRollWrapper.needDispatchNextClickEvent(filteredVideoClick, x);
    }

    @Override
    public boolean continueAd() {
        if (midRollWrapper == null) {
            return false;
        }
        return midRollWrapper.continueAd();
    }

    @Override
    public boolean isAdPaused() {
        if (midRollWrapper == null) {
            return false;
        }
        return midRollWrapper.isAdPaused();
    }

    @Override
    public boolean isInPreCountDown() {
        // Stays true from the wrapper's preCountDown callback until the ad starts, fails or stops,
        // or until stop or destroy clears it.
        return inPreCountDown;
    }

    /**
     * Used by the load timeout to decide whether the ad should be stopped; false when no wrapper
     * exists.
     */
    public boolean isAdNotReady() {
        if (null != midRollWrapper)
            return midRollWrapper.isNotReady();
        return false;
    }

    @Override
    public void start(
            Context context,
            AdParam adParam,
            IOutAction listener,
            IOutPlayerController controller,
            IOutInfoProvider infoProvider
    ) {
        this.context = context;
        // The wrapper is kept across start calls and reused for every load made by this bridge.
        if (this.midRollWrapper == null) {
            this.midRollWrapper = new CommonAdWrapper(context);
        }
        this.adParam = adParam;
        this.vid = adParam.getFinalId();
        // Cleared so positions from the new video are not matched against the previous policy
        // while the new one loads.
        this.midRollAdPolicy = null;

        this.outerAdModuleListener = listener;
        this.outPlayerController = controller;
        this.outInfoProvider = infoProvider;

        // Ends whatever ad the reused wrapper was showing before the new video's policy is
        // fetched.
        this.midRollWrapper.stop(AdErrorEnum.VAST_REQ_IGNORE.val());

        // 加载中插策略
        loadAdPolicy();

        LogUtils.info("adlog midRoll adParam: " + adParam);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void pause() {
        pauseTimer();
        midRollWrapper.pause();
    }

    @Override
    public void resume() {
        resumeTimer();
        midRollWrapper.resume();
    }

    @Override
    public void stop(int actionType) {
        LogUtils.info("adlog midRoll stop: ");
        stopTimer();
        // Unlike destroy, this acts on the wrapper only when it reports itself available, and the
        // two flags are cleared only in that case; the timer is stopped either way.
        if (midRollWrapper != null && midRollWrapper.isAvailable()) {
            midRollWrapper.stop(actionType);
            seekByUser = false;
            inPreCountDown = false;
        }
    }

    @Override
    public void destroy(int actionType) {
        LogUtils.info("adlog midRoll destroy: ");
        stopTimer();
        // Runs whenever a wrapper exists, available or not, and resets both flags before removing
        // it.
        if (midRollWrapper != null) {
            midRollWrapper.stop(actionType);
            seekByUser = false;
            inPreCountDown = false;
            midRollWrapper.stopAndRemove(actionType);
        }
    }

    @Override
    public void skipAd() {
        // Goes through stop, so a skip has no effect on the wrapper unless it is available.
        stop(AdErrorEnum.SKIP_AD.val());
    }

    @Override
    public void changeScreenType(int screenType) {
        if (midRollWrapper != null) {
            midRollWrapper.changeScreenType(screenType);
        }
    }

    @Override
    public void trigger(final int currentPos) {
        // The position is captured when trigger is called, but the parameter check, policy check
        // and wrapper calls run later on the handler's thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!checkParam()) {
                    LogUtils.error("adlog midRoll param error");
                    return;
                }
                switch (checkPolicy(currentPos)) {
                    case LOAD_AD:
                        // reset and init with the inner listener must come before loadAd, and the
                        // timeout starts only after the load has been requested.
                        midRollWrapper.reset();
                        midRollWrapper.init(adParam, midRollAdModuleListener, outPlayerController, outInfoProvider);
                        midRollWrapper.loadAd();
                        startTimer();
                        break;
                    case PRE_COUNT_DOWN:
                        midRollWrapper.preCountDown();
                        break;
                    case PLAY_AD:
                        midRollWrapper.prepare();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private boolean checkParam() {
        // vid and adParam are set only by start, so every trigger before start is rejected here.
        return (midRollWrapper != null) && (!TextUtils.isEmpty(vid)) && (adParam != null);
    }

    /**
     * @param currentPos 当前进度
     * @return 0 -> 加载广告--seekToByUser
     * 1 -> 显示5s倒计时
     * 2 -> 播放广告
     * -1 -> 不做处理
     */
    private int checkPolicy(int currentPos) {
        if ((outInfoProvider != null) && (!outInfoProvider.midAdEnable())) return -1;
        if (midRollAdPolicy == null || midRollAdPolicy.getCount() == 0) return -1;

        // Finds the earliest play point at or after currentPos that is unplayed or marked for
        // replay; on equal times the later list entry wins because of >=. Example: times 30 and 60
        // with currentPos 31 give 60, since 30 is already behind.
        VastMidRollAdPolicy.PlayTime onTime = null;
        ArrayList<VastMidRollAdPolicy.PlayTime> timeList = midRollAdPolicy.getPlayTimes();
        for (int i = 0; i < midRollAdPolicy.getCount(); i++) {
            if (timeList == null) {
                return -1;
            }
            VastMidRollAdPolicy.PlayTime time = timeList.get(i);
            if ((time != null) && (onTime == null || onTime.getTime() >= time.getTime()) && (time.getTime() >= currentPos) && (!time.isHasPlayed() || time.isReplay())) {
                onTime = time;
            }
        }

        // The distance must match exactly: ten before the point the ad is loaded, five before the
        // countdown shows, and at the point it plays. With a point at 30, position 20 gives
        // LOAD_AD, 25 gives PRE_COUNT_DOWN, 30 gives PLAY_AD, and 22 gives -1.
        if ((onTime != null) && (onTime.getTime() - currentPos) == 10) {
            LogUtils.info("adlog midRoll: hasplayed---seekToByUser： " + onTime.isHasPlayed() + seekByUser);
            // A point already played, replay points included, is reloaded only after a user seek;
            // a wrapper that is still available blocks a second load.
            if (!onTime.isHasPlayed() || seekByUser) {
                if (midRollWrapper.isAvailable()) {
                    return -1;
                }
                LogUtils.info("adlog midRoll: currentPos---nearestTime： " + currentPos);
                // Written into adParam before trigger passes it to the wrapper's init, so the load
                // carries this point's index and countdown flag.
                adParam.mrindex = onTime.getIndex();
                adParam.showCountDown = onTime.isCountDownFlag();
                // One user seek allows a single reload.
                seekByUser = false;
                return LOAD_AD;
            }
        } else if ((onTime != null) && (onTime.getTime() - currentPos) == 5) {
            LogUtils.info("adlog midRoll: currentPos---nearestTime： " + currentPos);
            return PRE_COUNT_DOWN;
        } else if ((onTime != null) && (onTime.getTime() == currentPos)) {
            // Marked played at play time, so later passes skip it unless it is a replay point, and
            // even then the load step needs seekByUser.
            onTime.setHasPlayed(true);
            LogUtils.info("adlog midRoll: currentPos---nearestTime： " + currentPos);
            return PLAY_AD;
        }
        if ((onTime != null) && (currentPos > onTime.getTime())) {
            if (seekByUser) {
                seekByUser = false;
            }
        }
        return -1;
    }

    @Override
    public void setSeekByUser(boolean seekByUser) {
        this.seekByUser = seekByUser;
    }

    public boolean sameVideo(String finalId) {
        return vid.equals(finalId);
    }

    /**
     * 策略加载任务
     */
    private static class PolicyLoadTask extends AsyncTask<AdParam, Void, VastMidRollAdPolicy> {

        /**
         * Weak so a pending request does not keep the bridge alive; a cleared reference makes both
         * steps do nothing.
         */
        WeakReference<MidAdBridgeImpl> trigger;

        public PolicyLoadTask(WeakReference<MidAdBridgeImpl> trigger) {
            this.trigger = trigger;
        }

        @Override
        protected VastMidRollAdPolicy doInBackground(AdParam... params) {
            if (trigger == null || trigger.get() == null) return null;
            // Runs on the AsyncTask worker thread and reads the bridge's current context and
            // adParam rather than the params passed to execute.
            return AdService.get(trigger.get().context).getMidRollPolicy(trigger.get().adParam);
        }

        @Override
        protected void onPostExecute(VastMidRollAdPolicy adPolicyModel) {
            super.onPostExecute(adPolicyModel);
            // A null result leaves the policy unset, so no mid-roll point can fire for this video;
            // a non-null one is stored and reported through the inner listener, which forwards it
            // to the host with state 10000.
            if (true
                    && adPolicyModel != null
                    && trigger != null
                    && trigger.get() != null
                    ) {
                trigger.get().midRollAdPolicy = adPolicyModel;
                if (trigger.get().midRollAdModuleListener != null) {
                    trigger.get().midRollAdModuleListener.onAdPolicy(10000, adPolicyModel);
                }
                LogUtils.info("adlog midRoll policy count: " + trigger.get().midRollAdPolicy.getCount());
            }
        }

    }

    /**
     * 加载状态的定时器线程
     */
    private static class LoadTimerTask extends TimerTask {

        private WeakReference<MidAdBridgeImpl> trigger;
        /**
         * Milliseconds of unpaused running, counted in PRE_TIME steps on the Timer thread, while
         * isStop is written from the bridge's thread.
         */
        public int passTime;
        public boolean isStop;

        public LoadTimerTask(WeakReference<MidAdBridgeImpl> trigger) {
            this.trigger = trigger;
        }

        @Override
        public void run() {
            if (isStop) return;
            // If the bridge has been collected, get() returns null and the resulting exception is
            // caught and logged here.
            try {
                // 超时5s--停止广告
                if (passTime >= 5000) {
                    trigger.get().mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.info("adlog midRoll 没拿到广告加载成功状态，5s停掉广告");
                            // Only an ad still not ready is stopped; the timer is ended either
                            // way.
                            if (trigger.get().isAdNotReady())
                                trigger.get().midRollWrapper.stop(AdErrorEnum.MID_AD_PRE_COUNT_DOWN_BLOCK.val());
                            trigger.get().stopTimer();
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.error("adlog midRoll LoadTimerTask error");
            }
            passTime += PRE_TIME;
        }
    }
}
