/*
 * Seeks an on-demand video to a new position. The seek is dropped for live content, for any
 * available pre-, post- or mid-roll ad, or when there is no player manager. The flow manager is
 * moved to the seek state before the ad checks, so it is updated even when an ad blocks the seek.
 * Otherwise the mid-roll control is flagged as seeked by the user and the player seeks.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 点播seek命令 拖动进度
 */
public class VodSeekCommand extends Command {

    private final long mNewPosition;

    /**
     * The int position is widened to long for seekTo.
     */
    public VodSeekCommand(ControlCore core, int newPosition) {
        super(core);
        this.mNewPosition = newPosition;
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }

        // 直播不允许seek
        if (mControlCore.isLive()) {
            LogUtils.error("control直播无法执行点播seek");
            return;
        }

        // Passes 1 to the flow manager only after the live check, so live content leaves the flow
        // untouched.
        mControlCore.getFlowManage().setAndGoSeek(1);
        // 广告播放中，不能seek
        if (mControlCore.getPreAdControl() != null && mControlCore.getPreAdControl().isAvailable()) {
            return;
        }
        if (mControlCore.getEndAdControl() != null && mControlCore.getEndAdControl().isAvailable()) {
            return;
        }
        if (mControlCore.getMidAdControl() != null && mControlCore.getMidAdControl().isAvailable()) {
            return;
        }
        // Reached only when the mid-roll control is missing or not available; the flag is set just
        // in the second case.
        if (mControlCore.getMidAdControl() != null) {
            // 标记用户seek过
            mControlCore.getMidAdControl().setSeekByUser(true);
        }
        if (mControlCore.getPlayerManager() != null) {
            mControlCore.getPlayerManager().seekTo(mNewPosition);
        }

    }
}
