/*
 * Parameter holder for a carrier confirmation request. Its constructor takes context, source and
 * play types, live and CDN flags, a status callback, codes and caller details, but keeps none of
 * them.
 */
package com.zalnera.sdk.carrieroperator.model;

import android.content.Context;

import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.PlayType;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.StatusCallback;

public class CarrierParams {
    public static final int START_PLAY = 0;

    public CarrierParams(Context context,
                         SourceType sourceType, boolean isLive, StatusCallback statusCallback,
                         int code, int[] arr,
                         ConfirmType type,
                         boolean isCdn, PlayType playType, String callSource, int from, int confirmMode) {
    }
}
