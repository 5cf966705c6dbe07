/*
 * Binds the shared ad control to the end ad slot of ControlCore: the slot's callback list, its
 * player, and an AdPlayerController built with END_LOG_TAG, which reads and writes that same slot.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import com.mivaro.oneplayer.ad.AdBrideImpl;
import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.control.control.own.ControlCore;

import java.util.List;

public class ActiveEndAdControlImpl extends AbsAdControlImpl<IAdBridge> {

    public ActiveEndAdControlImpl(ControlCore controlCore, IOutInfoProvider outInfoProvider) {
        super(controlCore, outInfoProvider);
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
        if (mControlCore == null)
            return;
        // Removes the player's view, releases the player and clears the slot, so the next
        // AdPlayerController.prepare builds a new player.
        AbsBasePlayerController playerControl = mControlCore.getEndAdPlayerControl();
        if (playerControl != null) {
            if (mControlCore.getContainer() != null) {
                mControlCore.getContainer().removeView(playerControl.getView());
            }
            playerControl.release();
            mControlCore.setEndAdPlayerControl(null);
        }
    }

    @Override
    protected IOutPlayerController createAdPlayerController(AdPlayerController.OutCallback outCallback) {
        // Without a container no controller is built, and null goes to the bridge.
        if (mControlCore != null && mControlCore.getContainer() != null)
            return new AdPlayerController(AdPlayerController.END_LOG_TAG, mControlCore.getContainer(), mControlCore, outCallback);
        return null;
    }

    @Override
    protected int getAdType() {
        return 4;
    }

    /**
     * Replaces the base behaviour: the callbacks are not told and the flow-pause check is skipped.
     * Instead, the bridge is asked to prepare.
     */
    @Override
    public void onAdPlayerPrepared(boolean result) {
        if (mAdBridge != null) {
            // 准备广告
            mAdBridge.prepare();
        }
    }
}
