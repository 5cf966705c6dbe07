/*
 * Applies a playback speed, fixed at construction, to the main player; execute does nothing if the
 * core or its player manager is null.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;

public class PlayRateCommand extends Command {
    private float mPlayRate;

    public PlayRateCommand(ControlCore OPlayerControl, float vodPlayRate) {
        super(OPlayerControl);
        mPlayRate = vodPlayRate;
    }

    @Override
    public void execute() {
        if (mControlCore == null)
            return;

        PlayerManager playerManager = mControlCore.getPlayerManager();
        if (playerManager != null) {
            playerManager.setPlayRate(mPlayRate);
        }
    }
}
