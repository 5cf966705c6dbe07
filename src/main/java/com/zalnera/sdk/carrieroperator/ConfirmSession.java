/*
 * Carries the same twelve carrier parameters as CarrierParams by passing them unchanged to that
 * superclass, and adds a status query that returns null.
 */
package com.zalnera.sdk.carrieroperator;

import android.content.Context;

import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

public class ConfirmSession extends CarrierParams {

    public ConfirmSession(Context context,
                          SourceType sourceType, boolean isLive, StatusCallback statusCallback,
                          int code, int[] arr,
                          ConfirmType type,
                          boolean isCdn, PlayType playType, String callSource, int from, int confirmMode) {
        // Several parameters share a type (two booleans, several ints), so a swapped argument
        // would still compile; keep the order identical to the superclass.
        super(context, sourceType, isLive, statusCallback, code, arr, type, isCdn, playType, callSource, from, confirmMode);
    }

    public ConfirmStatus getCurrentStatus() {
        return null;
    }
}
