/*
 * Entry points for the statistics SDK: init, custom events, typed parameters and getVid. All of
 * them have empty bodies here, so the calls do nothing and getVid returns an empty string.
 */
package com.mivaro.oneplayer.utils.sastatistic.sdk;

import android.content.Context;

import java.util.Map;

/**
 * SA sdk wrapper class
 * <p>OnePlayer
 */

public class SaStatisticWrapper {

    public void init(InitParam initParam) {

    }

    public void setCustomEvent(String eventType, String curl, Map eviMap) {
    }

    public void setTypeParams(Context context, int type, String sdkName, Map<String, String> map,
            Map<String, String> extMap) {
    }

    public String getVid() {
        return "";
    }
}
