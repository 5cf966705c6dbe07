/*
 * Stops one ad type or all of them with a close type chosen by the caller. execute maps the ad
 * type code to an ad control, and stopAd stops it only if it exists and is available, setting its
 * not-complete reason first. An unknown type code leaves the control null, so nothing is stopped.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;

public class StopAdCommand extends Command {
    private int adType;
    /**
     * Passed unchanged to each stopped control's stop call.
     */
    private int closeType;

    public StopAdCommand(ControlCore OPlayerControl, int adType, int closeType) {
        super(OPlayerControl);
        this.adType = adType;
        this.closeType = closeType;
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }

        // adType: 0 all ads, 1 pre ad, 2 mid ad, 3 pause ad, 4 end ad
        if (adType == 0) {
            stopAd(mControlCore.getPreAdControl());
            stopAd(mControlCore.getEndAdControl());
            stopAd(mControlCore.getMidAdControl());
            stopAd(mControlCore.getPauseAdControl());
        } else {
            IAdControl adControl = null;
            switch (adType) {
                case 1:
                    adControl = mControlCore.getPreAdControl();
                    break;
                case 2:
                    adControl = mControlCore.getMidAdControl();
                    break;
                case 4:
                    adControl = mControlCore.getEndAdControl();
                    break;
                case 3:
                    adControl = mControlCore.getPauseAdControl();
                    break;
            }
            stopAd(adControl);
        }
    }

    private void stopAd(IAdControl adControl) {
        // Null or unavailable controls are skipped silently; the not-complete reason is set before
        // stop, so it is already in place when stop runs.
        if (adControl != null && adControl.isAvailable()) {
            if (adControl.getAdSsaInfo() != null) {
                adControl.getAdSsaInfo().setAdNotPlayCompleteReason(3);
            }
            adControl.stop(closeType);
        }
    }

}
