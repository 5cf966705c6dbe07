/*
 * Callbacks that report whether a route succeeded or failed, with its source type and bundle.
 */
package com.mivaro.mobile.module;

import android.os.Bundle;

public interface IRouteListener {
    void onRoutSuccess(int resultCode, int sourceType, Bundle bundle);

    void onRoutFail(int resultCode, int sourceType, Bundle bundle);
}
