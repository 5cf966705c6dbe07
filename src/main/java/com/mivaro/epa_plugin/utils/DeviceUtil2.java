/*
 * Reads device facts from Android: the OS release, the model, several identifiers and the
 * connected Wi-Fi network. The identifier lookups fall back in chains. getDeviceId tries
 * DeviceInfoUtil only when READ_PHONE_STATE is granted, then uses getAndroidId, which ends at a
 * fixed constant. getDeviceIdOrFallback switches to the DeviceTokenCipher token when
 * isInvalidDeviceId rejects the id and there is no Android ID. getAndroidId and getWifiBssid get
 * their Context from EPAFusionState, while getDeviceId, getDeviceIdOrFallback and getWifiInfo use
 * the Context passed in.
 */
package com.mivaro.epa_plugin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;

import java.util.regex.Pattern;

/**
 *  获取设备信息
 */
public class DeviceUtil2 {

    /**
     * 获取手机系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 机型
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        // A null or empty Build.MODEL becomes "", so callers never receive null.
        return TextUtils.isEmpty(model) ? "" : model;
    }

    /**
     * The result is never null or empty: a missing telephony id falls to getAndroidId, and that
     * method always returns a non-empty value.
     */
    public static String getDeviceId(Context context) {
        String imei = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The permission is checked by its string name. The TelephonyManager is only tested for
        // null; the id itself comes from DeviceInfoUtil.
        int permission = ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE");
        if (permission == PackageManager.PERMISSION_GRANTED && tm != null) {
            imei = DeviceInfoUtil.getDeviceId(context);
        }
        // The literal text "null" counts as missing, the same as null or "".
        if ((null == imei || "".equals(imei) || "null".equals(imei))) {
            imei = getAndroidId();
        }
        return imei;
    }

    /**
     * 获取androidId，为空时返回固定值
     */
    public static String getAndroidId() {
        // This uses the Context held by EPAFusionState, not one from a caller, even when it is
        // reached through getDeviceId(context).
        String androidId = Settings.Secure.getString(EPAFusionState.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if ((null == androidId || "".equals(androidId) || "null".equals(androidId))) {
            // The fixed value replaces a null, empty or "null" Android ID, so this method never
            // returns an empty string.
            androidId = "9774d56d682e549c";
        }
        return androidId;
    }

    /**
     * 获取deviceId, deviceId 未通过校验且 androidId 为空时改用 deviceToken
     */
    public static String getDeviceIdOrFallback(Context context) {
        // The device token is used only when isInvalidDeviceId returns true and the Android ID is
        // missing. In every other case the raw device id is returned, even if it is empty.
        String devicesId = DeviceInfoUtil.getDeviceId(context);
        if (isInvalidDeviceId(devicesId)) {
            // This Android ID lookup uses the caller's Context, unlike getAndroidId.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (null == androidId || "".equals(androidId) || "null".equals(androidId)) {
                devicesId = DeviceTokenCipher.getTicketInstance().getDeviceToken(context);
            }
        }

        return devicesId;
    }

    /**
     * 为空或为"null"时返回true；为纯数字时，仅在全为重复数字时返回true
     */
    private static boolean isInvalidDeviceId(String deviceId) {
        // Traced results: "" or "null" give true. Non-numeric text such as "abc1" gives false.
        // Digit-only ids give true only when every digit repeats ("1111" is true, "1234" is
        // false, "7" is false).
        boolean isInValid = false;
        if (null == deviceId || "".equals(deviceId) || "null".equals(deviceId)) {
            isInValid = true;
        }
        if (!TextUtils.isEmpty(deviceId)) {
            // matches() needs the whole id to be one digit repeated, 2 to 21 characters long. So a
            // run of 22 identical digits does not match and is treated as valid.
            Pattern pattern = Pattern.compile("([\\d])\\1{1,20}");
            boolean numeric = deviceId.matches("\\d+");
            if (numeric) {
                // For digit-only ids this result replaces the earlier flag. Such ids are never
                // empty, so that flag was false anyway.
                isInValid = pattern.matcher(deviceId).matches();
            }
        }
        return isInValid;
    }

    /**
     * The check passes only for text that fits an int. "-5" gives true, while "2147483648", " 5"
     * and null give false, because parseInt throws NumberFormatException in each of those cases.
     */
    public static boolean isNumeric(String str) {
        try {
            int i = Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * 由设备硬件信息生成的伪设备号："35"后接各项长度个位之和
     */
    public static String buildPseudoDeviceId() {
        // Thirteen Build fields each add their length mod 10, a value from 0 to 9. The sum
        // therefore runs from 0 to 117, and the result is "35" plus one to three digits. For
        // example, a BOARD of length 12 adds 2.
        String m_szDevIDShort = "35" + ((Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10));
        return m_szDevIDShort;
    }

    /**
     * 获取wifi的bssid
     */
    public static String getWifiBssid() {
        String[] wifiInfo = getWifiInfo(EPAFusionState.getContext());
        // getWifiInfo always returns a two-element array, so this gives the BSSID, or "" when none
        // was read.
        if (wifiInfo != null && wifiInfo.length == 2)
            return wifiInfo[1];
        else
            return "";
    }

    /**
     * 获取wifi信息
     * return wifi信息[0]ssid，[1]bssid
     */
    public static String[] getWifiInfo(Context context) {

        // Both slots start as "". They are returned unchanged for a null context, a missing
        // WifiManager or any failure.
        String[] wifiInfo = new String[]{"", ""};
        if (context == null) {
            return wifiInfo;
        }
        try {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return wifiInfo;
            }

            // Any exception in this block, including a null connection info, is logged, and the ""
            // defaults are kept.
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            final String ssid = connectionInfo.getSSID();
            final String bssid = connectionInfo.getBSSID();

            if (!TextUtils.isEmpty(ssid)) {
                wifiInfo[0] = ssid;
            }
            if (!TextUtils.isEmpty(bssid)) {
                wifiInfo[1] = bssid;
            }
        } catch (Exception e) {
            Logger.errorWithStackNoTag(e);
        }

        return wifiInfo;
    }


}
