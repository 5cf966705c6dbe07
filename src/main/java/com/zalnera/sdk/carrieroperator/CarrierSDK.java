/*
 * Keeps one shared carrier SDK object, created on the first getInstance call. Its setup and setter
 * methods accept their arguments without keeping them. The session and parameter getters return
 * null, and the P2P check returns true.
 */
package com.zalnera.sdk.carrieroperator;

import android.content.Context;

import com.zalnera.sdk.carrieroperator.model.CarrierParams;

import java.util.Map;

public class CarrierSDK {
    private static CarrierSDK mInstance = null;

    private CarrierSDK(Context context) {
    }

    /**
     * Only the first call's context reaches the constructor; later calls return the same object
     * and ignore their argument.
     */
    public static CarrierSDK getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CarrierSDK.class) {
                if (mInstance == null) {
                    mInstance = new CarrierSDK(context);
                }
            }
        }
        return mInstance;
    }

    public void init(String appId) {
    }

    public void setSdkInterfaceImplement(CarrierInterface sdk) {
    }

    public void setDeviceId(String deviceId) {
    }

    public void removeConfirmSession(ConfirmSession session) {
    }

    public ConfirmSession getConfirmSession(CarrierParams params) {
        return null;
    }

    public Map<String, String> getStatisticsParams() {
        return null;
    }

    public Map<String, String> getPlayOrDownloadParams(boolean isPlayTime, SourceType type) {
        return null;
    }

    public boolean isP2pEnabled() {
        return true;
    }
}
