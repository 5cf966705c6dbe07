/*
 * Forwards an ad click result from the upper layer to at most one ad controller: the first
 * available one in the order pre-roll, end, mid, pause.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;

/**
 * @Description: 上层传递下来的广告点击事件进行分发
 */
public class OnClickAdResultCommand extends Command {

    /**
     * The success flag and type are passed unchanged to needDispatchNextClickEvent.
     */
    private final boolean mSuccess;
    private final int mType;

    public OnClickAdResultCommand(ControlCore controlCore, boolean success, int type) {
        super(controlCore);
        this.mSuccess = success;
        this.mType = type;
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }
        IAdControl preAdControl = this.mControlCore.getPreAdControl();
        IAdControl endAdControl = this.mControlCore.getEndAdControl();
        IAdControl midAdControl = this.mControlCore.getMidAdControl();
        IAdControl pauseAdControl = this.mControlCore.getPauseAdControl();
        // Only the first available controller in this chain gets the event. If pre-roll and pause
        // are both available, pause gets nothing, and if none is available the event is dropped.
        if (preAdControl != null && preAdControl.isAvailable()) {
            preAdControl.needDispatchNextClickEvent(mSuccess, mType);
        } else if (endAdControl != null && endAdControl.isAvailable()) {
            endAdControl.needDispatchNextClickEvent(mSuccess, mType);
        } else if (midAdControl != null && midAdControl.isAvailable()) {
            midAdControl.needDispatchNextClickEvent(mSuccess, mType);
        } else if (pauseAdControl != null && pauseAdControl.isAvailable()) {
            pauseAdControl.needDispatchNextClickEvent(mSuccess, mType);
        }
    }
}
