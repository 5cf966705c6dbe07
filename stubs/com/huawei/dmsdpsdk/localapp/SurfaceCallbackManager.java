// A stand-in for the Huawei DMSDP SDK's SurfaceCallbackManager: the callback registered with the
// DMSDP service, holding the app's DmsdpCallback and the surfaces handed to it by surface id.
package com.huawei.dmsdpsdk.localapp;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class SurfaceCallbackManager {
    DmsdpCallback mCallback;
    Map<String, Surface> mSurfaces = new HashMap<String, Surface>();

    public SurfaceCallbackManager(DmsdpCallback callback) {
        this.mCallback = callback;
    }
}
