/*
 * Keeps its own copy of the liveness image bytes in a static field. Only same-package code can set
 * it, any code can read it, and it is null until set.
 */
package com.sensetime.liveness.motion;

import java.util.Arrays;

public final class STLivenessImageHolder {
    private static byte[] mImageData = null;

    public static byte[] getImageData() {
        return mImageData;
    }

    static void setImageData(final byte[] imageData) {
        mImageData = Arrays.copyOf(imageData, imageData.length);
    }
}
