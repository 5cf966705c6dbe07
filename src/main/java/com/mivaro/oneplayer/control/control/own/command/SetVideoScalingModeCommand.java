/*
 * Sets a scaling mode on one player or on all of them, chosen by a target code, then forwards the
 * same mode to the pre-ad control as a screen type, whatever the code.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;

public class SetVideoScalingModeCommand extends Command {
    private final int mVideoScalingMode;
    /**
     * Target code, mapped in execute; a value outside 0 to 4 updates no player.
     */
    private final int mPlayer;

    public SetVideoScalingModeCommand(ControlCore OPlayerControl, int mode, int player) {
        super(OPlayerControl);
        mVideoScalingMode = mode;
        mPlayer = player;
    }


    @Override
    public void execute() {
        if (mControlCore == null)
            return;

        // player: 0 all players, 1 main video, 2 pre ad, 3 mid ad, 4 end ad
        if (mPlayer == 0) {
            if (mControlCore.getPlayerManager() != null) {
                mControlCore.getPlayerManager().setVideoScalingMode(mVideoScalingMode);
            }

            if (mControlCore.getPreAdPlayerControl() != null
                    && mControlCore.getPreAdPlayerControl().isPlaying()) {
                mControlCore.getPreAdPlayerControl().setVideoScalingMode(mVideoScalingMode);
            }

            if (mControlCore.getEndAdPlayerControl() != null
                    && mControlCore.getEndAdPlayerControl().isPlaying()) {
                mControlCore.getEndAdPlayerControl().setVideoScalingMode(mVideoScalingMode);
            }

            if (mControlCore.getMidAdPlayerControl() != null
                    && mControlCore.getMidAdPlayerControl().isPlaying()) {
                mControlCore.getMidAdPlayerControl().setVideoScalingMode(mVideoScalingMode);
            }

        } else if (mPlayer == 1
                && mControlCore.getPlayerManager() != null) {
            mControlCore.getPlayerManager().setVideoScalingMode(mVideoScalingMode);
        } else if (mPlayer == 2
                && mControlCore.getPreAdPlayerControl() != null) {
            mControlCore.getPreAdPlayerControl().setVideoScalingMode(mVideoScalingMode);
        } else if (mPlayer == 3
                && mControlCore.getMidAdPlayerControl() != null) {
            mControlCore.getMidAdPlayerControl().setVideoScalingMode(mVideoScalingMode);
        } else if (mPlayer == 4
                && mControlCore.getEndAdPlayerControl() != null) {
            mControlCore.getEndAdPlayerControl().setVideoScalingMode(mVideoScalingMode);
        }

        // Runs for every code, including unknown ones that matched no branch, so the pre-ad
        // control's screen type follows each scaling change.
        if (mControlCore.getPreAdControl() != null) {
            mControlCore.getPreAdControl().changeScreenType(mVideoScalingMode);
        }

    }
}
