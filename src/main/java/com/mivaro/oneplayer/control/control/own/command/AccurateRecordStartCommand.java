/*
 * Wraps a start-recording request as a command that forwards either a URL or an options object to
 * the player manager when executed.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;

/**
 * <p>Description: 开始精准录制命令</p>
 *
 */

public class AccurateRecordStartCommand extends Command {
    /**
     * Each constructor sets one of these two fields; execute uses mUrl when it is non-null,
     * otherwise mOptions.
     */
    private String mUrl = null;
    private AccurateRecorderOptions mOptions = null;

    public AccurateRecordStartCommand(ControlCore controlCore, AccurateRecorderOptions options) {
        super(controlCore);
        mOptions = options;
    }

    public AccurateRecordStartCommand(ControlCore controlCore, String url) {
        super(controlCore);
        this.mUrl = url;
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }
        PlayerManager playerManager = mControlCore.getPlayerManager();
        // Without a player manager, or with both inputs null, the command does nothing.
        if (playerManager != null) {
            if (mUrl != null) {
                playerManager.accurateRecordStart(mUrl);
            } else if (mOptions != null) {
                playerManager.accurateRecordStart(mOptions);
            }
        }
    }

}
