/*
 * Command that stops an accurate recording through the player manager, passing along whether to
 * cancel it.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;

/**
 * <p>Description: 停止精准录制命令</p>
 *
 */

public class AccurateRecordStopCommand extends Command {
    /**
     * Forwarded unchanged to accurateRecordStop.
     */
    private boolean isCancel;

    public AccurateRecordStopCommand(ControlCore controlCore, boolean isCancel) {
        super(controlCore);
        this.isCancel = isCancel;
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }
        PlayerManager playerManager = mControlCore.getPlayerManager();
        // No player manager means no call is made.
        if (playerManager != null) {
            playerManager.accurateRecordStop(isCancel);
        }
    }

}
