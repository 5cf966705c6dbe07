/*
 * Controls the middle ad shown inside a parent view that AbsAppInfoProvider supplies, read once in
 * the constructor. start passes the parameters to the base class and runs a one-second timer.
 * While the video plays, the timer passes the current position in seconds to mAdBridge.trigger,
 * and the bridge decides when to show an ad. The ad view and the ad player view are added to and
 * removed from that parent. With no parent, no player controller is created and no view is
 * attached.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.IMidAdBridge;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.MidAdBridgeImpl;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告控制层
 */
public class MiddleAdControlImpl extends AbsAdControlImpl<IMidAdBridge> implements IMidAdControl {

    /**
     * Set to null by cancelTimer, so a later cancel skips it, and start creates a new one.
     */
    private volatile Timer mTimer;
    private TimerTask mTimerTask;
    private ViewGroup midAdParent;

    public MiddleAdControlImpl(ControlCore controlCore, IExOutInfoProvider outInfoProvider) {
        super(controlCore, outInfoProvider);

        // Read only here, so a parent supplied after construction is never used.
        if (mControlCore != null
                && mControlCore.getAppInfoProvider() != null
                && mControlCore.getAppInfoProvider() instanceof AbsAppInfoProvider
                && ((AbsAppInfoProvider)mControlCore.getAppInfoProvider()).getMidAdParent() != null) {
            midAdParent = ((AbsAppInfoProvider)mControlCore.getAppInfoProvider()).getMidAdParent();
        }
    }

    @Override
    protected IMidAdBridge createAdBridge() {
        return new MidAdBridgeImpl();
    }

    @Override
    protected List<IAdCallBack> getAdCallBacks() {
        return mControlCore == null ? null : mControlCore.getMidAdCallBacks();
    }

    @Override
    protected void releasePlayerControl() {
        if (mControlCore == null) {
            return;
        }
        AbsBasePlayerController pc = mControlCore.getMidAdPlayerControl();
        if (pc != null) {
            if (midAdParent != null) {
                midAdParent.removeView(pc.getView());
            }
            pc.release();
            mControlCore.setMidAdPlayerControl(null);
        }
    }

    @Override
    protected IOutPlayerController createAdPlayerController(AdPlayerController.OutCallback outCallback) {
        if (mControlCore == null || midAdParent == null) {
            return null;
        }
        return new AdPlayerController("中插广告", midAdParent, mControlCore, outCallback);
    }

    @Override
    protected int getAdType() {
        // Type 2 separates this class from the pre (1), pause (3) and end (4) controls shown here.
        return 2;
    }

    /**
     * 设置是否人为播放可鞥存在预加载的情况，人为播放的话直接设置为true
     * @param seekByUser
     */
    @Override
    public void setSeekByUser(boolean seekByUser) {
        if (mAdBridge != null) {
            mAdBridge.setSeekByUser(seekByUser);
        }
    }

    @Override
    public void cancelTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            // purge drops the cancelled task from the queue before the reference is cleared.
            mTimer.purge();
            mTimer = null;
        }
    }

    @Override
    public void start(AdParam param, IAdControl.AdListener listener) {
        super.start(param, listener);
        // Cancelling first keeps a repeated start from leaving a second timer running alongside
        // the new one.
        cancelTimer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mOutInfoProvider != null
                        && mOutInfoProvider.videoPlaying()) {
                    if (mAdBridge != null) {
                        if (mOutInfoProvider instanceof IExOutInfoProvider) {
                            // The position is divided by 1000, so 65000 becomes 65.
                            mAdBridge.trigger(((IExOutInfoProvider)mOutInfoProvider).getCurrentPosition() / 1000);
                        }
                    }
                }
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    protected void adFinish() {
        super.adFinish();
    }

    @Override
    protected void addAdView() {
        // The parent check avoids adding a view that is already attached, which Android rejects.
        // Index 0 places it under the parent's existing children.
        if (midAdParent != null && mAdBridge != null && mAdBridge.getAdView().getParent() == null) {
            midAdParent.addView(mAdBridge.getAdView(), 0);
        }
    }

    @Override
    protected void removeAdView() {
        if (midAdParent != null) {
            midAdParent.removeView(mAdBridge == null ? null : mAdBridge.getAdView());
        }
    }
}
