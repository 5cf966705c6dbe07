package com.mivaro.mobile.supperguide.common.server;

import android.content.Context;

/**
 * Home service interface.
 */
public interface SuningHomeService {

    /**
     * Device information interface name
     */
    String DEVICE_INFO = "device_info";

    /**
     * Account information interface name
     */
    String ACCOUNT_INFO = "account_info";

    /**
     * Listeners registered here should be released in onApplicationExit.
     */
    void onApplicationCreate(Context applicationContext);

    void onApplicationExit(Context applicationContext);

    void onApplicationDestory(Context applicationContext);
}
