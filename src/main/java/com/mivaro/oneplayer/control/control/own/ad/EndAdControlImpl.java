/*
 * Controls the end ad that plays near the end of the video. start saves the parameters, clears the
 * flags and runs a one-second timer. The timer sends the ad request once when the video is
 * playing, the app switch is on and 10 seconds or less remain. claimRequest lets only one of the
 * timer thread and prepareAd send that request. Playback needs both the ad player to be prepared
 * and prepareAd to be called, and whichever comes second calls mAdBridge.prepare. When the ad
 * finishes, the player manager gets onCompletion.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import com.mivaro.oneplayer.ad.AdBrideImpl;
import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告控制层
 */
public class EndAdControlImpl extends AbsAdControlImpl<IAdBridge> implements IEndAdControl{

    //是否执行过广告请求
    private boolean hasRequestAd = false;
    //播放界面是否初始化完成
    private boolean adPlayerPrepared = false;
    //广告是否结束之后执行过广告请求
    private boolean requestAfterFinish = false;
    //是否have played过
    private boolean hasPlayed = false;
    private IPlayerCallBack playerCallBack;

    /**
     * Kept so that prepareAd can send the request later with the same parameters and listener that
     * start received.
     */
    private AdParam adParam;
    private IAdControl.AdListener adListener;
    private Timer mTimer;
    private TimerTask mTimerTask;

    public EndAdControlImpl(ControlCore controlCore, IExOutInfoProvider outInfoProvider) {
        super(controlCore, outInfoProvider);
    }

    @Override
    public void start(final AdParam adParam, IAdControl.AdListener adListener) {
        this.adParam = adParam;
        this.adListener = adListener;
        // Returns before reset, so no timer runs and the old flags stay as they are, but the
        // parameters above are already saved for prepareAd.
        if (!(mOutInfoProvider instanceof IExOutInfoProvider)) {
            return;
        }
        final IExOutInfoProvider infoProvider = (IExOutInfoProvider)mOutInfoProvider;
        // Must come before the new timer is made, because reset calls cancelTimer and would
        // otherwise cancel the new task.
        reset();
        mTimerTask = new TimerTask() {@Override
        public void run() {
            // Runs on the Timer's own thread, so a tick is skipped while the video is not playing.
            if (infoProvider == null || !infoProvider.videoPlaying()) {
                return;
            }
            boolean endAdEnable = false;
            if (mControlCore != null
                    && mControlCore.getAppInfoProvider() != null
                    && mControlCore.getAppInfoProvider() instanceof AbsAppInfoProvider) {
                endAdEnable = ((AbsAppInfoProvider)mControlCore.getAppInfoProvider()).endAdEnable();
            }
            //app层 关闭后贴开关
            if (endAdEnable && !hasRequestAd && infoProvider.getEndTime() != 0
                    && (infoProvider.getEndTime() - infoProvider.getCurrentPosition() / 1000) <= 10
                    && claimRequest()) {
                // Calls the base class start directly, not this override, which would reset the
                // flags and start another timer.
                EndAdControlImpl.super.start(adParam, adListener);
                // Stops further ticks once the request is sent, even though it is called from
                // inside the task.
                cancelTimer();
            }
            }
        };
        mTimer = new Timer();
        // A delay of 0 checks at once, then every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    protected IAdBridge createAdBridge() {
        return new AdBrideImpl();
    }

    @Override
    protected List<IAdCallBack> getAdCallBacks() {
        return mControlCore == null ? null : mControlCore.getEndAdCallBacks();
    }



    @Override
    protected void releasePlayerControl() {
        if (mControlCore == null) {
            return;
        }
        AbsBasePlayerController pc = mControlCore.getEndAdPlayerControl();
        if (pc != null) {
            if (mControlCore.getContainer() != null) {
                mControlCore.getContainer().removeView(pc.getView());
            }
            pc.release();
            mControlCore.setEndAdPlayerControl(null);
        }
    }

    @Override
    protected IOutPlayerController createAdPlayerController(AdPlayerController.OutCallback outCallback) {
        if (mControlCore == null || mControlCore.getContainer() == null) {
            return null;
        }
        return new AdPlayerController("后贴广告", mControlCore.getContainer(), mControlCore, outCallback);
    }

    @Override
    protected int getAdType() {
        return 4;
    }

    @Override
    public boolean continueAd() {
        if (mAdBridge != null) {
            boolean re = mAdBridge.continueAd();
            // Re-pauses the ad when the main flow is paused, so resuming does not play over a
            // paused player. The bridge's result is still returned.
            if (mControlCore.getFlowManage().isCurrentPause()) {
                mAdBridge.pause();
            }
            return re;
        }
        return false;
    }

    @Override
    public void cancelTimer() {
        // The Timer is cancelled but not set to null, and the next start replaces it.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void adFinish() {
        super.adFinish();
        //当尾帧广告全部播放完毕之后,发送结束广告的回调
        if(mControlCore != null && null != mControlCore.getPlayerManager()){
            mControlCore.getPlayerManager().onCompletion();
        }
    }

    /**
     * This and prepareAd() form a handshake: whichever runs second calls mAdBridge.prepare(). If
     * prepareAd() ran first, requestAfterFinish makes this play at once.
     */
    @Override
    public void onAdPlayerPrepared(boolean isExAd) {
        super.onAdPlayerPrepared(isExAd);
        adPlayerPrepared = true;
        // requestAfterFinish is true only if prepareAd ran while the player was not ready, and it
        // is cleared so prepare runs once.
        if (requestAfterFinish && mAdBridge != null) {
            requestAfterFinish = false;
            mAdBridge.prepare();
            hasPlayed = true;
        }
    }

    @Override
    public void prepareAd() {
        if (adPlayerPrepared && mAdBridge != null) {
            // The readiness flag is used up, so a second prepareAd call waits for another
            // onAdPlayerPrepared.
            adPlayerPrepared = false;
            mAdBridge.prepare();
            hasPlayed = true;
        } else {
            // The player is not ready yet, so the later onAdPlayerPrepared plays the ad, whether
            // the request is sent here or was already sent by the timer.
            requestAfterFinish = true;
            // The request is sent here only if the timer has not sent it already. In either case
            // requestAfterFinish stays set for the handshake.
            if (claimRequest()) {
                super.start(adParam, adListener);
                cancelTimer();
            }
        }
    }

    @Override
    public boolean hasPlayed() {
        return hasPlayed;
    }

    /**
     * Synchronized because the timer thread and the prepareAd caller can race. The first caller
     * gets true, and every later call gets false until reset.
     */
    private synchronized boolean claimRequest() {
        if (hasRequestAd) {
            return false;
        }
        hasRequestAd = true;
        return true;
    }

    /**
     * Puts every handshake flag back to its start value and stops any running timer.
     */
    private void reset() {
        cancelTimer();
        hasRequestAd = false;
        adPlayerPrepared = false;
        requestAfterFinish = false;
        hasPlayed = false;
    }
}
