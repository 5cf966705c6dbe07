/*
 * Sets the main player's video scale rate. The constructor records the rate in the flow manager
 * before execute runs; execute pushes it to the player manager if there is one.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;

public class SetVideoScaleRateCommand extends Command {
    private float mScaleRate;

    public SetVideoScaleRateCommand(
            ControlCore OPlayerControl, float videoScaleRate) {
        super(OPlayerControl);
        mScaleRate = videoScaleRate;
        mControlCore.getFlowManage().setScaleRate(videoScaleRate);
    }


    @Override
    public void execute() {
        if (mControlCore == null)
            return;

        PlayerManager playerManager = mControlCore.getPlayerManager();
        if (playerManager != null) {
            playerManager.setVideoScaleRate(mScaleRate);
        }
    }
}
