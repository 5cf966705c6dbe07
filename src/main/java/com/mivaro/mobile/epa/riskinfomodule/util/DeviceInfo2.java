/*
 * Holds process-wide device attributes in static fields that other classes write and read.
 * BatteryMonitor writes the battery percentage and SensorMonitor writes the three gyroscope axes.
 * Setters store values exactly as given. The serial, MAC, gyroscope and battery getters turn null
 * or empty into "", while getDeviceId, getPhoneModel and getOaid return the raw field, which may
 * be null. getAppCode defaults to "EPP_ANDROID" until initAppCode stores a value.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceInfo2 {
    private static String serialNumber;
    private static String deviceId;
    private static String wifiMac;
    private static int smStatus = 0;
    private static String appCode;
    /**
     * Defaults to 0; FingerprintManager.getFingerprintToken asks the SDK for a token only when
     * this is 1.
     */
    private static int dataMode = 0;
    private static String gyroX;
    private static String gyroY;
    private static String gyroZ;
    private static String batteryLevel;
    private static String phoneModel;
    private static String oaid;
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeviceInfo2() {
    }

    public static String getSerialNumber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16949, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null and "" both come back as "", so the unpatched path never returns null.
        return TextUtils.isEmpty(serialNumber) ? "" : serialNumber;
    }

    public static void setSerialNumber(String serialNumber_) {
        serialNumber = serialNumber_;
    }

    /**
     * Unlike getSerialNumber, returns the field unchanged, so the result is null until setDeviceId
     * runs.
     */
    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId_) {
        deviceId = deviceId_;
    }

    /**
     * Follows the same rule as getSerialNumber: an unset or empty MAC comes back as "".
     */
    public static String getWifiMac() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16950, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return TextUtils.isEmpty(wifiMac) ? "" : wifiMac;
    }

    public static void setWifiMac(String wifiMac_) {
        wifiMac = wifiMac_;
    }

    /**
     * Returns the stored status unchanged, 0 until setSmStatus is called.
     */
    public static int getSmStatus() {
        return smStatus;
    }

    public static void setSmStatus(int status_) {
        smStatus = status_;
    }

    public static int getDataMode() {
        return dataMode;
    }

    public static void setDataMode(int mode) {
        dataMode = mode;
    }

    public static String getPhoneModel() {
        return phoneModel;
    }

    public static void setPhoneModel(String model) {
        phoneModel = model;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String oaid_) {
        oaid = oaid_;
    }

    /**
     * Sets "EPP_ANDROID" for package com.mivaro.mobile.epa and "SN_ANDROID" for any other package.
     * A null context leaves the previous value in place.
     */
    public static void initAppCode(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16951, new Class[]{Context.class}, Void.TYPE).isSupported) {
            if (null != context) {
                StringBuilder builder;
                // The package name is compared exactly, so any other name, even one that only adds
                // to this one, gets "SN_ANDROID".
                if ("com.mivaro.mobile.epa".equals(context.getPackageName())) {
                    builder = new StringBuilder();
                    builder.append("EPP");
                    builder.append("_");
                    builder.append("ANDROID");
                    appCode = builder.toString();
                } else {
                    builder = new StringBuilder();
                    builder.append("SN");
                    builder.append("_");
                    builder.append("ANDROID");
                    appCode = builder.toString();
                }
            }
        }
    }

    public static String getAppCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16952, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String value;
        // The fallback equals the value initAppCode writes for the com.mivaro.mobile.epa package,
        // so before initialization every package sees "EPP_ANDROID".
        if (TextUtils.isEmpty(appCode)) {
            value = "EPP_ANDROID";
        } else {
            value = appCode;
        }
        return value;
    }

    public static String getGyroX() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16953, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String value;
            // Axis values arrive as String.valueOf of a float, such as "0.0123"; before the first
            // gyroscope event this returns "".
            if (TextUtils.isEmpty(gyroX)) {
                value = "";
            } else {
                value = gyroX;
            }

            return value;
        }
    }

    public static void setGyroX(String x) {
        gyroX = x;
    }

    public static String getGyroY() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16954, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String value;
            if (TextUtils.isEmpty(gyroY)) {
                value = "";
            } else {
                value = gyroY;
            }

            return value;
        }
    }

    public static void setGyroY(String y) {
        gyroY = y;
    }

    public static String getGyroZ() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16955, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String value;
            if (TextUtils.isEmpty(gyroZ)) {
                value = "";
            } else {
                value = gyroZ;
            }

            return value;
        }
    }

    public static void setGyroZ(String z) {
        gyroZ = z;
    }

    public static String getBatteryLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16956, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String value;
            // Holds a whole-number percent such as "74" once BatteryMonitor has received a
            // broadcast, and "" before that.
            if (TextUtils.isEmpty(batteryLevel)) {
                value = "";
            } else {
                value = batteryLevel;
            }

            return value;
        }
    }

    /**
     * Called from BatteryMonitor's receiver on each battery broadcast; each newer value replaces
     * the older one.
     */
    public static void setBatteryLevel(String batteryLevel_) {
        batteryLevel = batteryLevel_;
    }
}
