/*
 * Routes the interface's two-argument status change into a three-argument overload, with the
 * start-play flag set to false.
 */
package com.zalnera.sdk.carrieroperator;

import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

public class OnePlayerStatusCallback implements StatusCallback {

    @Override
    public void onStatusChanged(boolean showLog, ConfirmStatus status) {
        onStatusChanged(showLog, status, false);
    }

    public void onStatusChanged(boolean isNeedStart, ConfirmStatus status, boolean isStartPlay) {
    }
}
