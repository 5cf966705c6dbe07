/*
 * Asks the fingerprint SDK for this device's fingerprint-payment status. It passes the switch
 * status, open flag and token from the returned bean to a one-method callback.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.mobile.epa.fingerprintsdk.model.IFpStatusBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;

public class FpPayStatusHelper {

    public static void queryFpPayStatus2(final FpStatusCallback callback) {
        FpProxyUtils.getInstance().queryFpPayStatus(FpProxyUtils.SourceType.SN_ANDROID, "3.11.1", null, DeviceInfoHelper.getDeviceId(),
                new FpProxyUtils.QueryFpPayStatusListener() {
                    @Override
                    public void callBack(FpProxyUtils.QueryFpPayStatusResult flag, IFpStatusBean bean, String message) {
                        // The result flag and message are not passed on, so the callback receives
                        // only the bean's values.
                        callback.onStatus(bean.getFtrSwitchStatus(), bean.getIsOpen(), bean.getToken());
                    }
                });
    }

    public interface FpStatusCallback {
        void onStatus(String ftr, String isOpen, String token);
    }
}
