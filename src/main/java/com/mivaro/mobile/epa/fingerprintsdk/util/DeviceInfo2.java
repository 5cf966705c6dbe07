/*
 * Holds client identity values in static fields and reads some device data from the platform. The
 * setters only store values. The getters for source type, package name and device ID substitute a
 * default when the stored value is empty. Brand, product and model are read from android.os.Build
 * on every call. deviceId is volatile, so an ID written by DeviceIdTask.saveDeviceId on the main
 * thread is visible to readers on other threads.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.fingerprintsdk.FpApplication;

/**
 * 客户端设备信息
 */
public class DeviceInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String authData;
    //设备ID
    private static volatile String deviceId;

    public static void setAuthData(String authData) {
        DeviceInfo2.authData = authData;
    }

    public static String getAuthData() {
        return authData;
    }


    //fp客户端通道标识
    private static String sourceType;

    /**
     * 获取fp客户端通道标识
     *
     * @return fp客户端通道标识
     */
    public static String getSourceType() {
        // A registered patch for this method replaces the lookup below with its own result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                null, changeQuickRedirect, true, 12016, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An unset or empty sourceType falls back to the result of the EPP_ANDROID enum constant.
        // The fallback is not stored, so a later setSourceType still takes effect.
        if (TextUtils.isEmpty(sourceType)) {
            // This local variable shadows the static field of the same name; only the enum
            // constant is used here.
            FpProxyUtils.SourceType sourceType = FpProxyUtils.SourceType.EPP_ANDROID;
            return sourceType.getResult();
        }
        return sourceType;
    }

    /**
     * 设置fp客户端通道标识
     *
     * @param sourceType fp客户端通道标识
     */
    public static void setSourceType(String sourceType) {
        DeviceInfo2.sourceType = sourceType;
    }

    private static String channel;

    /**
     * 获取fp渠道信息
     *
     * @return fp渠道信息
     */
    public static String getChannel() {
        return channel;
    }

    /**
     * 设置fp渠道信息
     *
     * @param channel fp渠道信息
     */
    public static void setChannel(String channel) {
        DeviceInfo2.channel = channel;
    }

    private static String packageName;

    /**
     * 获取包名
     *
     * @return 包名
     */
    public static String getPackageName2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                null, changeQuickRedirect, true, 12017, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The package name is resolved once and then cached. If no FpApplication instance exists
        // yet, the fixed fallback string is cached instead, and it stays in place even after an
        // instance appears.
        if (TextUtils.isEmpty(packageName)) {
            packageName = (FpApplication.getInstance() != null) ? FpApplication.getInstance().getPackageName() : "com.mivaro.mobile.epa";
        }
        return packageName;
    }

    /**
     * 获取客户端设备ID
     *
     * @return 客户端设备ID
     */
    public static String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                null, changeQuickRedirect, true, 12018, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty values both come back as "", so callers never receive null from the
        // unpatched path.
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        return deviceId;
    }

    /**
     * 设置客户端设备ID
     */
    public static void setDeviceId(String deviceId) {
        DeviceInfo2.deviceId = deviceId;
    }

    /**
     * 获取客户端设备品牌和产品信息
     *
     * @return 品牌和产品信息
     */
    public static String getDeviceBrandAndProduct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                null, changeQuickRedirect, true, 12019, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Brand and product are joined by one space. For example, BRAND "brandA" and PRODUCT
        // "prodB" give "brandA prodB".
        return Build.BRAND + " " + Build.PRODUCT;
    }

    /**
     * 获取客户端设备型号
     *
     * @return 设备型号
     */
    public static String getDeviceModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                null, changeQuickRedirect, true, 12020, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final String deviceModel = Build.MODEL;
        // A null or empty Build.MODEL is returned as "".
        if (TextUtils.isEmpty(deviceModel)) {
            return "";
        }
        return deviceModel;
    }
}
