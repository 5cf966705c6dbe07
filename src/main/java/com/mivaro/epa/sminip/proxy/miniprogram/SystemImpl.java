/*
 * Answers system queries from the mini-program module with fixed values: an AppAddress whose
 * province, city, district and town names and codes are all empty strings, the app identifier
 * SMINP, a null version and an empty device id.
 */
package com.mivaro.epa.sminip.proxy.miniprogram;

import android.app.Activity;

import com.mivaro.mobile.mp.snmodule.system.AppAddress;
import com.mivaro.mobile.mp.snmodule.system.SystemInterface;

public class SystemImpl implements SystemInterface {
    @Override
    public AppAddress address() {
        AppAddress address = new AppAddress();
        address.setProvinceName("");
        address.setProvinceLesCode("");
        address.setCityName("");
        address.setCityLesCode("");
        address.setDistrictName("");
        address.setDistrictLesCode("");
        address.setTownName("");
        address.setTownLesCode("");
        return address;
    }

    @Override
    public String app() {
        return "SMINP";
    }

    @Override
    public String version() {
        return null;
    }

    @Override
    public String deviceId(Activity activity) {
        return "";
    }

}
