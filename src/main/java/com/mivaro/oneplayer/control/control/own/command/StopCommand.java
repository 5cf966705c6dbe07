/*
 * Stops all playback for a ControlCore. It moves the flow manager into the stop state, then stops
 * each ad control that exists (pre-roll, post-roll, mid-roll, pause), along with its ad player
 * where one is exposed. It then stops the main player and cancels any pending play-address
 * request. A close type equal to the carrier-switch value makes this a carrier stop: the main
 * player's position is saved in the core first, and the player is stopped through the two-argument
 * stop. Each ad control is given a not-complete reason before it is told to stop.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;

/**
 * stop命令 停止播放
 */
public class StopCommand extends Command {

    // 是否是运营商停止播放。
    private boolean mCarrierStop;
    /**
     * Close type forwarded to every ad control's stop; it stays 0 when the single-argument
     * constructor is used.
     */
    private int closeType;
    /**
     * Creates a non-carrier stop with close type 0.
     */
    public StopCommand(ControlCore core) {
        super(core);
    }

    public StopCommand(ControlCore core,int closeType) {
        super(core);
        this.closeType = closeType;
        // Only the carrier-switch error value makes this a carrier stop; any other close type,
        // including 0, gives a normal stop.
        mCarrierStop = closeType == AdErrorEnum.SWITCH_CARRIER.val();
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }
        // Passes 4 to the flow manager for a carrier stop and 3 otherwise, before any component is
        // actually stopped.
        mControlCore.getFlowManage().setAndGoStop( mCarrierStop ? 4 : 3);
        // 运营商停止时，记住停止时的播放位置。
        if (mCarrierStop && mControlCore.getPlayerManager() != null
                && mControlCore.getPlayerManager().getCurrentState() != Constant.PlayState.STATE_STOPED) {
            // The position is read here, while the main player has not yet been stopped; the main
            // player is only stopped further down, and a player already in the stopped state is
            // skipped.
            int curPosition = mControlCore.getPlayerManager().getCurrentPosition();
            mControlCore.setStopPosition(curPosition);
        }
        if (mControlCore.getPreAdControl() != null) {
            setNotCompletePlayReaseon(mControlCore.getPreAdControl());
            mControlCore.getPreAdControl().stop(closeType);

            AbsBasePlayerController adPlayerController = mControlCore.getPreAdPlayerControl();
            if (adPlayerController != null) {
                adPlayerController.stop(false);
            }
        }

        if (mControlCore.getEndAdControl() != null) {
            setNotCompletePlayReaseon(mControlCore.getEndAdControl());
            mControlCore.getEndAdControl().stop(closeType);

            AbsBasePlayerController adPlayerController = mControlCore.getEndAdPlayerControl();
            if (adPlayerController != null) {
                adPlayerController.stop(false);
            }
        }

        if (mControlCore.getMidAdControl() != null) {
            setNotCompletePlayReaseon(mControlCore.getMidAdControl());
            mControlCore.getMidAdControl().stop(closeType);

            AbsBasePlayerController adPlayerController = mControlCore.getMidAdPlayerControl();
            if (adPlayerController != null) {
                adPlayerController.stop(false);
            }
        }

        if (mControlCore.getPauseAdControl() != null) {
            setNotCompletePlayReaseon(mControlCore.getPauseAdControl());
            // The pause ad has no separate ad player here, so only its control is stopped.
            mControlCore.getPauseAdControl().stop(closeType);
        }

        if (mControlCore.getPlayerManager() != null) {
            if (mCarrierStop) {
                // A carrier stop uses the two-flag stop with both flags false; every other stop
                // uses the no-argument form.
                mControlCore.getPlayerManager().stop(false, false);
            } else {
                mControlCore.getPlayerManager().stop();
            }

        }

        // 停止获取播放地址请求
        if (mControlCore.getPlayInfo() != null) {
            // The request to cancel is identified by the current play info's request id.
            StreamSdkManager.getInstance().cancelCurrentRequest(mControlCore.getPlayInfo().getRequestId());
        }
    }

    /**
     * Sets not-complete reason 2 on the ad's SSA info only when the control reports itself
     * available and has SSA info; otherwise, including for a null control, it does nothing.
     */
    private void setNotCompletePlayReaseon(IAdControl adControl) {
        if (adControl != null && adControl.isAvailable()
                && adControl.getAdSsaInfo() != null) {
            adControl.getAdSsaInfo().setAdNotPlayCompleteReason(2);
        }
    }
}
