/*
 * Fills a caller-supplied JSON object in place with device, network, location, identity-document
 * and screen fields. The values come from DeviceInfoHelper, DeviceUtil2 and UserInfoUtil2, and
 * nothing is returned.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoJson {

    public static void putDeviceInfo(JSONObject params) {
        try {
            params.put("city", DeviceInfoHelper.getCity());
            params.put("conType", DeviceInfoHelper.getNetType());
            params.put("devAlias", DeviceUtil2.getDeviceModel());
            params.put("deviceId", DeviceUtil2.getDeviceId(EPAFusionState.getContext()));
            params.put("docNo", UserInfoUtil2.getIdNo2());
            params.put("docType", UserInfoUtil2.getIdType2());
            params.put("imei", DeviceUtil2.getDeviceIdOrFallback(EPAFusionState.getContext()));
            params.put("imsi", DeviceInfoHelper.getImsi());
            params.put("isRoot", DeviceInfoHelper.isRooted());
            params.put("latitude", DeviceInfoHelper.getLatitude());
            params.put("longitude", DeviceInfoHelper.getLongitude());
            params.put("mobNum", DeviceInfoHelper.getPhoneNumber());
            params.put("province", DeviceInfoHelper.getProvince());
            params.put("resolutionH", DeviceInfoHelper.getScreenHeight());
            params.put("resolutionW", DeviceInfoHelper.getScreenWidth());
            params.put("ssid", DeviceInfoHelper.getWifiSsid());
            params.put("sysVersion", DeviceUtil2.getOsVersion());
            params.put("wmac", DeviceUtil2.getWifiBssid());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
