/*
 * Controls the pause ad, which has no player of its own. createAdPlayerController returns a
 * SimpleIOutPlayerController instead of an AdPlayerController, and releasePlayerControl does
 * nothing. The ad view goes into the app's pause ad parent at index 0, only when it is not already
 * attached, and is later removed from that parent. Both view steps return early when the core, the
 * app info provider or the parent is missing. There is no timer, so the ad starts only through the
 * base class start.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.AdBrideImpl;
import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.control.control.own.ControlCore;

import java.util.List;

public class PauseAdControlImpl extends AbsAdControlImpl<IAdBridge>{

    public PauseAdControlImpl(ControlCore controlCore, IOutInfoProvider outInfoProvider) {
        super(controlCore, outInfoProvider);
    }

    @Override
    protected IAdBridge createAdBridge() {
        return new AdBrideImpl();
    }

    @Override
    protected List<IAdCallBack> getAdCallBacks() {
        return mControlCore == null ? null : mControlCore.getPauseAdCallBacks();
    }

    @Override
    protected void releasePlayerControl() {
        //非独立播放器，不释放
    }

    @Override
    protected IOutPlayerController createAdPlayerController(AdPlayerController.OutCallback outCallback) {
        return new IOutPlayerController.SimpleIOutPlayerController();
    }

    @Override
    protected int getAdType() {
        // Type 3, unlike the 1, 2 and 4 used by the other controls shown here.
        return 3;
    }

    @Override
    protected void addAdView() {
        if (mControlCore == null
                || mControlCore.getAppInfoProvider() == null
                || mControlCore.getAppInfoProvider().getPauseAdParent() == null) {
            return;
        }
        // Looked up on each call rather than cached, so a parent replaced by the app is picked up.
        ViewGroup pauseAdParent = mControlCore.getAppInfoProvider().getPauseAdParent();
        // Skips adding when the view already has a parent, so repeated calls do not add it twice.
        if (mAdBridge != null && mAdBridge.getAdView().getParent() == null) {
            pauseAdParent.addView(mAdBridge.getAdView(), 0);
        }
    }

    @Override
    protected void removeAdView() {
        if (mControlCore == null
                || mControlCore.getAppInfoProvider() == null
                || mControlCore.getAppInfoProvider().getPauseAdParent() == null) {
            return;
        }
        ViewGroup pauseAdParent = mControlCore.getAppInfoProvider().getPauseAdParent();
        pauseAdParent.removeView(mAdBridge == null ? null : mAdBridge.getAdView());
    }
}
