/*
 * Applies one volume to all ad playback: the value is stored in the flow manager and PlayInfo and
 * pushed to whichever pre, end and mid ad player controls exist, skipping null ones.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;

public class SetADVolumeCommand extends Command {
    private final float mVolume;

    public SetADVolumeCommand(ControlCore OPlayerControl, float volume) {
        super(OPlayerControl);
        mVolume = volume;
    }

    @Override
    public void execute() {
        if (mControlCore == null)
            return;

        // Stored before any player is touched, whether or not any ad player exists.
        mControlCore.getFlowManage().setAdVolume(mVolume);

        if (mControlCore.getPreAdPlayerControl() != null) {
            mControlCore.getPreAdPlayerControl().setVolume(mVolume);
        }

        if (mControlCore.getEndAdPlayerControl() != null) {
            mControlCore.getEndAdPlayerControl().setVolume(mVolume);
        }

        if (mControlCore.getMidAdPlayerControl() != null) {
            mControlCore.getMidAdPlayerControl().setVolume(mVolume);
        }

        if (mControlCore.getPlayInfo() != null) {
            mControlCore.getPlayInfo().setAdVolume(mVolume);
        }
    }
}
