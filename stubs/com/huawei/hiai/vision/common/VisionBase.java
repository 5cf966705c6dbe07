package com.huawei.hiai.vision.common;

import android.content.Context;

/**
 * A stand-in for the Huawei HiAI vision service (a device AI engine that is not in the tree): the
 * service never connects, so the listener is told it is disconnected.
 */
public final class VisionBase {

    private VisionBase() {
    }

    public static void init(Context context, ConnectionCallback callback) {
        if (callback != null) {
            callback.onServiceDisconnect();
        }
    }
}
