/*
 * Static facade over statistics, risk-info, sharing and device-info libraries. Each method
 * forwards to one of them, using EPAFusionState for the application context and host callbacks,
 * and turns numeric or boolean results into strings. ScanLoginHelper uses getUserId and
 * isAvailable to decide whether to reset the session and whether a trust login can start without
 * the host's external login.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoHelper {

    /**
     * 上报stdc埋点
     */
    public static void logClickEvent(Context context, int resourceId) {
                Map<String, String> stdcMap;
                stdcMap = new HashMap<>();
                stdcMap.put("clickno", context.getString(resourceId));
                stdcMap.put("sdk_nm", "");
                CustomStatisticsProxy.setCustomEvent("click",stdcMap);
    }
    public static void logClickEvent( String  resourceId) {
                Map<String, String> stdcMap;
                stdcMap = new HashMap<>();
                stdcMap.put("clickno", resourceId);
                stdcMap.put("sdk_nm", "");
                CustomStatisticsProxy.setCustomEvent("click",stdcMap);
    }
    public static String  getCity() {
       return RiskInfoProxy.getCity();
    }
    public static String  getProvince() {
        return RiskInfoProxy.getProvince();
    }
    public static void share(Activity context,int channel,String title, String desc,
                             String imgUrl, Bitmap bitmap) {

        // Maps the plugin's channels 0, 1 and 2 to the host share codes 1, 2 and 3; any other
        // channel shares nothing.
        if (channel == 0) {
                EPAFusionState.getFusionListener()
                        .callExternalShare(context, 1, title, desc, imgUrl,
                                bitmap);
        } else if (channel == 1) {
                 EPAFusionState.getFusionListener()
                                .callExternalShare(context, 2, title, desc, imgUrl,
                                        bitmap);
            } else if (channel == 2) {
                 EPAFusionState.getFusionListener()
                                .callExternalShare(context, 3, title, desc, imgUrl,
                                        bitmap);
                }
    }
    public static boolean isAvailable(){
            // True when EPAFusionState.getFlagOne() or isLoggedIn() is true; ScanLoginHelper then
            // starts the trust login without asking the host to log in.
            return EPAFusionState.getFlagOne()|| EPAFusionState.isLoggedIn();
    }

    public static String getDeviceId(){
        return DeviceInfoUtil.getDeviceId(EPAFusionState.getContext());
    }
    public static String getUserId(){
       return EPAFusionState.getLoginAccount2();
    }
    public static String getLatitude(){
        // Coordinates are returned as String.valueOf of the risk-info values, not parsed or
        // formatted further.
        return String.valueOf(RiskInfoProxy.getLatitude());
    }
    public static String getLongitude(){
        return String.valueOf(RiskInfoProxy.getLongitude());
    }
    public static String isRooted(){
        // Root status is returned as "1" or "0" rather than a boolean.
        return DeviceInfoUtil.isRoot()?"1":"0";
    }
    public static String getImsi(){
        return DeviceInfoUtil.getDeviceIMSI(EPAFusionState.getContext());
    }
    public static String getPhoneNumber(){
        return DeviceInfoUtil.getDevicePhoneNumber(EPAFusionState.getContext());
    }
    public static String getNetType(){
        return DeviceInfoUtil.getNetType(EPAFusionState.getContext());
    }
    public static String getWifiSsid(){
        return stripQuotes(DeviceInfoUtil.getWifiSSID(EPAFusionState.getContext()));
    }
    public static String getScreenHeight(){
        return String.valueOf(DeviceInfoUtil.getScreenHeight(EPAFusionState.getContext()));
    }
    public static String getScreenWidth(){
        return String.valueOf(DeviceInfoUtil.getScreenWidth(EPAFusionState.getContext()));
    }
    public static String getMacAddress(){
        return DeviceInfoUtil.getMacAddress(EPAFusionState.getContext());
    }
    /**
     * Removes at most one leading and one trailing double quote, and null or empty input gives "".
     * Example: quote-abc-quote becomes abc, while a lone quote character becomes "", because the
     * first strip leaves an empty string that does not end with a quote.
     */
    private static String stripQuotes(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1);
        }
        if (ssid.endsWith("\"")) {
            ssid = ssid.substring(0, ssid.length()-1);
        }
        return ssid;
    }
}
