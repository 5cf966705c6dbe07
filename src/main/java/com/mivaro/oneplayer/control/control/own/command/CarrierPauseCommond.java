/*
 * Stops the current flow in carrier-switch mode when the carrier manager asks playback to halt. It
 * cancels the pending stream request, then either pauses unfinished ads so CarrierResumeCommand
 * can resume them, or, when no ad plays, saves the main-video position. In that case it also stops
 * every ad control with the carrier-switch close type and stops the player. The carrier receiver
 * later prepares the restarted stream from the saved position.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;

/**
 * <p>Description: 暂停播放的命令</p>
 *
 */
public class CarrierPauseCommond extends Command {

    public CarrierPauseCommond(ControlCore controlCore) {
        super(controlCore);
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }
        // Close type given to each ad control's stop in the main-video branch.
        int closeType = AdErrorEnum.SWITCH_CARRIER.val();
        // 以运营商切换的方式停止当前流程
        mControlCore.getFlowManage().setAndGoStop(4);

        //控制端的请求id，控制端取消的是控制端请求过程中的
        if (mControlCore.getPlayInfo() != null) {
            // Done before the ad checks, so the in-flight stream request is cancelled on every
            // path, including the early return below.
            StreamSdkManager.getInstance().cancelCurrentRequest(
                    mControlCore.getPlayInfo().getRequestId());
        }

        // 该类型广告播放中，不调用运营商流程
        if (mControlCore.isAdPlaying(3)) {
            // For this ad type the flow is already stopped and the request cancelled, but ads and
            // player are left untouched.
            return;
        }

        // 如果广告正在播放
        if (mControlCore.isAdPlaying(0)) {
            // 将广告暂停
            pauseAd();
        } else {
            // 正片由播放状态转停止播放，此时，保存当前位置
            if (mControlCore.getPlayerManager() != null && mControlCore.getPlayerManager()
                    .getCurrentState() != Constant.PlayState.STATE_STOPED) {
                // Skipped when the player is already stopped, leaving any position saved earlier
                // in place.
                int position = mControlCore.getPlayerManager().getCurrentPosition();
                mControlCore.setStopPosition(position);
            }
            // 停止各类广告
            if (mControlCore.getPreAdControl() != null) {
                // Each ad control is marked with reason 2 before stop is called, and its separate
                // ad player, if any, is stopped too; the pause ad has no such player step.
                setNotCompletePlayReaseon(mControlCore.getPreAdControl());
                mControlCore.getPreAdControl().stop(closeType);
                AbsBasePlayerController playerController = mControlCore
                        .getPreAdPlayerControl();
                if (playerController != null) {
                    playerController.stop(false);
                }
            }
            if (mControlCore.getEndAdControl() != null) {
                setNotCompletePlayReaseon(mControlCore.getEndAdControl());
                mControlCore.getEndAdControl().stop(closeType);
                AbsBasePlayerController playerController = mControlCore
                        .getEndAdPlayerControl();
                if (playerController != null) {
                    playerController.stop(false);
                }
            }
            if (mControlCore.getMidAdControl() != null) {
                setNotCompletePlayReaseon(mControlCore.getMidAdControl());
                mControlCore.getMidAdControl().stop(closeType);
                AbsBasePlayerController playerController = mControlCore
                        .getMidAdPlayerControl();
                if (playerController != null) {
                    playerController.stop(false);
                }
            }
            if (mControlCore.getPauseAdControl() != null) {
                setNotCompletePlayReaseon(mControlCore.getPauseAdControl());
                mControlCore.getPauseAdControl().stop(closeType);
            }
            if(mControlCore.getPlayerManager()!=null)
            {
                // The main player is stopped last, after its position was read above.
                mControlCore.getPlayerManager().stop(false,false);
            }
        }


    }

    /**
     * Description:暂停广告
     */
    private void pauseAd() {
        // Only ads not yet finished are paused; finished ones are left alone.
        if (mControlCore.getPreAdControl() != null && !mControlCore.getPreAdControl().isAdFinish()) {
            mControlCore.getPreAdControl().pause();
        }
        if (mControlCore.getEndAdControl() != null && !mControlCore.getEndAdControl().isAdFinish()) {
            mControlCore.getEndAdControl().pause();
        }
        if (mControlCore.getMidAdControl() != null && !mControlCore.getMidAdControl().isAdFinish()) {
            mControlCore.getMidAdControl().pause();
        }
    }

    /**
     * 设置广告未完整播放的原因
     */
    private void setNotCompletePlayReaseon(IAdControl controller) {
        // A reason is recorded only for an available control that has SSA info; otherwise nothing
        // is set.
        if (controller != null) {
            if (controller.isAvailable()) {
                if (controller.getAdSsaInfo() != null) {
                    // 原因设置为运营商--2
                    controller.getAdSsaInfo().setAdNotPlayCompleteReason(2);
                }
            }
        }
    }
}
