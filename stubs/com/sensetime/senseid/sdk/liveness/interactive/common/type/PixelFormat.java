// A stand-in for the SenseID interactive liveness SDK's PixelFormat (a native face engine not in the tree).
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

/**
 * A stand-in for the SenseID SDK's image pixel formats: the camera preview formats it takes.
 */
public enum PixelFormat {
    NV21
}
