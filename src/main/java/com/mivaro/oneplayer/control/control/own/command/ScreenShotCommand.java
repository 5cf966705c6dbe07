/*
 * Captures the main player's current display frame to the path given at construction; does nothing
 * when the core or the player manager is null.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;

public class ScreenShotCommand extends Command {
    private String mPath;

    public ScreenShotCommand(ControlCore OPlayerControl, String path) {
        super(OPlayerControl);
        mPath = path;
    }

    @Override
    public void execute() {
        if (mControlCore == null)
            return;

        PlayerManager playerManager = mControlCore.getPlayerManager();
        if (playerManager != null) {
            playerManager.grabDisplayShot(mPath);
        }
    }
}
