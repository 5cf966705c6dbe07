/*
 * Shuts down a whole playback session. It moves the flow state to destroy and destroys the player,
 * each of the four ad controllers and the carrier manager. It then unregisters the network-change
 * receiver, cancels the stream request for the current play info's request id and finally resets
 * the control core. Each part is checked for null and skipped when absent.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;

/**
 * @Description: 销毁控制类的命令
 */
public class DestroyCommand extends Command {
    private int closeType;

    /**
     * With this constructor, closeType keeps the int default of 0 when it is passed to each ad
     * destroy.
     */
    public DestroyCommand(ControlCore controlCore) {
        super(controlCore);
    }

    public DestroyCommand(ControlCore controlCore, int closeType) {
        super(controlCore);
        this.closeType = closeType;
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }

        mControlCore.getFlowManage().setAndGoDestroy();
        if (mControlCore.getPlayerManager() != null) {
            mControlCore.getPlayerManager().destroy();
        }

        if (mControlCore.getPreAdControl() != null) {
            // Unlike DestroyAdCommand, the ad destroy here runs even when the controller is not
            // available; only the reason marking depends on availability.
            setNotCompletePlayReaseon(mControlCore.getPreAdControl());
            mControlCore.getPreAdControl().destroy(closeType);
        }

        if (mControlCore.getEndAdControl() != null) {
            setNotCompletePlayReaseon(mControlCore.getEndAdControl());
            mControlCore.getEndAdControl().destroy(closeType);
        }

        if (mControlCore.getMidAdControl() != null) {
            setNotCompletePlayReaseon(mControlCore.getMidAdControl());
            mControlCore.getMidAdControl().destroy(closeType);
        }

        if (mControlCore.getPauseAdControl() != null) {
            setNotCompletePlayReaseon(mControlCore.getPauseAdControl());
            mControlCore.getPauseAdControl().destroy(closeType);
        }

        if (mControlCore.getCarrierManager() != null) {
            mControlCore.getCarrierManager().destroy(mControlCore.getContext());
        }

        mControlCore.unRegistNetChangeReceiver();
        if (mControlCore.getPlayInfo() != null) {
            StreamSdkManager.getInstance().cancelCurrentRequest(mControlCore.getPlayInfo().getRequestId());
        }
        //将控制类注册过的字段恢复默认值，防止缓存未清空
        mControlCore.reset();
    }

    /**
     * Marks reason 2 only when the controller is available and has ad info; null input is ignored.
     */
    private void setNotCompletePlayReaseon(IAdControl mAdControl) {
        if (mAdControl != null && mAdControl.isAvailable() && mAdControl.getAdSsaInfo() != null) {
            mAdControl.getAdSsaInfo().setAdNotPlayCompleteReason(2);
        }
    }

}
