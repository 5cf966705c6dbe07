// A stand-in for the SenseID interactive liveness SDK's OnLivenessListener (a native face engine not in the tree).
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;

/**
 * A stand-in for the SenseID interactive liveness SDK's listener: what the engine reports during
 * a motion liveness session.
 */
public interface OnLivenessListener {
    void onInitialized();

    void onStatusUpdate(int status, FaceOcclusion occlusion, int faceDistance, boolean darkLight);

    void onError(ResultCode result);

    void onDetectOver(ResultCode resultCode, int httpCode, String requestId, byte[] result, List imageData);

    void onOnlineCheckBegin();

    void onAligned();

    void onMotionSet(int index, int motion);
}
