/*
 * Tears down the ad controllers of one kind, or of all four kinds, chosen by an ad type code given
 * at construction. Each controller that is present and available is marked with
 * not-played-complete reason 2 and then destroyed with the stored close type.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;

/**
 * @Description: 销毁某类型广告
 */
public class DestroyAdCommand extends Command {
    /**
     * 0:所有广告；1:前贴片；2:中插广告；3:暂停广告；4:后贴片；
     */
    private int adType;

    /**
     * 关闭类型，传给广告的destroy
     */
    private int closeType;

    public DestroyAdCommand(ControlCore controlCore, int adType, int closeType) {
        super(controlCore);
        this.adType = adType;
        this.closeType = closeType;
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }

        // Any code outside 0 to 4 falls to default and destroys nothing; for example, adType 3
        // touches only the pause ad control.
        switch (this.adType) {
            case 1:
                //前贴
                destroyAd(mControlCore.getPreAdControl());
                break;
            case 2:
                //中插
                destroyAd(mControlCore.getMidAdControl());
                break;
            case 3:
                //暂停
                destroyAd(mControlCore.getPauseAdControl());
                break;
            case 4:
                //后贴
                destroyAd(mControlCore.getEndAdControl());
                break;
            // Code 0 runs the same per-controller check on all four, so an absent or unavailable
            // one is skipped without stopping the rest.
            case 0:
                //所有广告
                destroyAd(mControlCore.getPreAdControl());
                destroyAd(mControlCore.getEndAdControl());
                destroyAd(mControlCore.getMidAdControl());
                destroyAd(mControlCore.getPauseAdControl());
                break;
            default:
                break;
        }
    }

    private void destroyAd(IAdControl mAdControl) {
        if (mAdControl != null && mAdControl.isAvailable()) {
            if (mAdControl.getAdSsaInfo() != null) {
                mAdControl.getAdSsaInfo().setAdNotPlayCompleteReason(2);
            }
            mAdControl.destroy(closeType);
        }
    }
}
