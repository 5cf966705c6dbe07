/*
 * Base class for the payment kernel's network callers. It turns parameter maps into request
 * strings (plain, RSA-encrypted, or SdkEncrypt-encrypted, then URL-encoded) and assembles URLs. It
 * also gathers platform, device and risk-control fields into a fresh map on each call, for use in
 * request bodies. As a Volley error listener it hides the shared progress view and shows a toast
 * for any failure other than NeedLogonError. Every method except the two static fields' users
 * first offers the call to PatchProxy with its own fixed id, and returns that result without
 * running the body when it is supported. Device and risk maps read process-wide state from
 * PayKernelApplication, DeviceInfoUtil and SdkPreferenceUtil, so their content depends on
 * permissions and preferences at call time.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.location.model.KernelSdkLocation;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PermissionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.RSACoder;
import com.mivaro.mobile.paysdk.kernel.utils.RSAKey;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * 网络通讯辅助类
 */
public abstract class NetDataHelper implements Response.ErrorListener {
    /**
     * Passed to each PatchProxy.proxy call below, together with that method's numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = NetDataHelper.class.getSimpleName();
    private static Map<String, Object> riskInfo = new HashMap<String, Object>();

    /**
     * 取消当前请求
     */
    public void cancelPendingRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This instance is the only argument, so the shared controller decides from this object
        // which pending requests to cancel.
        VolleyRequestController.getInstance().cancelPendingRequests(this);
    }

    /**
     * 请求错误回调
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18918, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress view is dismissed first for every error, so a failed request does not leave
        // it showing.
        ProgressView.getInstance().dismissProgress();
        // A login-required error is only logged, with no toast. Any other error shows the text
        // VolleyErrorHelper derives from it.
        if (error instanceof NeedLogonError) {
            LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
        } else {
            ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
        }

    }

    /**
     * Serialises the map with builderParam, encrypts that string with RSAKey.getPrdPublicKey(),
     * then URL-encodes the ciphertext as UTF-8 so it can sit in a query or form value.
     */
    public String builderRSAParam(Map<String, String> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18919, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String dataStr = "";
        try {
            dataStr = builderParam(data);
            dataStr = URLEncoder.encode(RSACoder.encryptByPublicKey(dataStr, RSAKey.getPrdPublicKey()), "UTF-8");
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // Any failure in building, encrypting or encoding is logged and becomes an empty
            // string, so callers must read "" as failure rather than as an empty payload.
            dataStr = "";
        }
        return dataStr;
    }

    /**
     * Same flow as builderRSAParam, but the query string goes through SdkEncrypt.symEncrypt with
     * argument 0 before URL encoding. Failures likewise yield an empty string.
     */
    public String builderPBEParam(Map<String, String> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18920, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String dataStr = "";
        try {
            dataStr = builderParam(data);
            dataStr = URLEncoder.encode(SdkEncrypt.symEncrypt(dataStr, 0), "UTF-8");
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            dataStr = "";
        }
        return dataStr;
    }

    /**
     * Joins entries as key=value pairs separated by '&', in the map's iteration order. Keys and
     * values are not URL-encoded. A null or empty map gives an empty string.
     */
    public String builderParam(Map<String, String> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18921, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String key;
        StringBuffer dataStr = new StringBuffer();
        if (data != null) {
            for (Iterator<Map.Entry<String, String>> iterator = data.entrySet()
                    .iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                key = entry.getKey();
                dataStr.append(key);
                dataStr.append("=");
                // The value is looked up again by key. A null value is appended as the text null
                // by StringBuffer.
                dataStr.append(data.get(key));
                // The separator goes only between entries: {a=1, b=2} iterated in that order
                // yields a=1&b=2, with no trailing '&'.
                if (iterator.hasNext()) {
                    dataStr.append("&");
                }
            }
        }
        return dataStr.toString();
    }

    /**
     * Concatenates host, path and the UTF-8 form-encoded params with nothing inserted between
     * them, so any '?' separator must already end path.
     */
    public String builderUrl(final String hostName, final String path, final List<NameValuePair> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hostName, path, params}, this, changeQuickRedirect, false, 18922, new Class[]{String.class, String.class, List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer(hostName);
        sb.append(path);
        // Example: host "h", path "/p?" and params x=1 and y="a b" give h/p?x=1&y=a+b.
        sb.append(URLEncodedUtils.format(params, "UTF-8"));
        // The whole URL, parameter values included, goes to the debug log.
        LogUtils.d(sb.toString());
        return sb.toString();
    }

    /**
     * Returns appId, a fixed sdkVersion of "2" and KernelConfig.BUILDER_VERSION. The bundle must
     * be non-null.
     */
    public Map<String, Object> platFormInfoMap(Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18923, new Class[]{Bundle.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // Writes the fixed default appId into the caller's bundle when it is absent, so the bundle
        // itself is changed and later readers of it see the default too.
        if (!bundle.containsKey("appId")) {
            bundle.putString("appId", "120001");
        }
        map.put("appId", bundle.getString("appId"));
        map.put("sdkVersion", "2");
        map.put("builderVersion", KernelConfig.BUILDER_VERSION);
        return map;
    }

    /**
     * Builds a new map of device identity fields on each call. The four IfaaSdkHelper-related
     * entries appear only when type 1 is supported.
     */
    public Map<String, Object> deviceInfoMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18924, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // 获取 设备信息
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("deviceId", DeviceInfoUtil.getDeviceId());
        data.put("deviceName", DeviceInfoUtil.getModel());
        data.put("deviceSysVersion", DeviceInfoUtil.getVersionSDKINT() + "");
        data.put("serialNumber", DeviceInfoUtil.getSerialNum());
        data.put("wlanMacAddress", DeviceInfoUtil.getMacAddress());
        if (IfaaSdkHelper.isSupported(1)) {
            data.put("ifaaDeviceId", IfaaSdkHelper.getIfaaDeviceIdByType(1));
            // A fresh random UUID on each call, so maps from separate calls carry different
            // ifaaOutBizNo values.
            data.put("ifaaOutBizNo", UUID.randomUUID().toString());
            data.put("ifaaVersion", KernelConfig.IFAA_VERSION);
            data.put("authType", "1");
        } else if (IfaaSdkHelper.isHardwareSupported(1)) {
            IfaaSdkHelper.retryInitIfaaDeviceIdByType(1);
        }
        return data;
    }

    /**
     * 获取设备信息，无IMEI信息
     */
    public Map<String, Object> deviceInfoNoImeiMap() {
        // Same fields as deviceInfoMap, except deviceId is always empty and there is no retry when
        // type 1 is unsupported.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18925, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // 获取 设备信息
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("deviceId", "");
        data.put("deviceName", DeviceInfoUtil.getModel());
        data.put("deviceSysVersion", DeviceInfoUtil.getVersionSDKINT() + "");
        data.put("serialNumber", DeviceInfoUtil.getSerialNum());
        data.put("wlanMacAddress", DeviceInfoUtil.getMacAddress());
        if (IfaaSdkHelper.isSupported(1)) {
            data.put("ifaaDeviceId", IfaaSdkHelper.getIfaaDeviceIdByType(1));
            data.put("ifaaOutBizNo", UUID.randomUUID().toString());
            data.put("ifaaVersion", KernelConfig.IFAA_VERSION);
            data.put("authType", "1");
        }
        return data;
    }
    /**
     * Builds the full risk-control map: network, device, app, token and sensor fields, plus
     * permission flags that also decide whether location is sent.
     */
    public Map<String, Object> riskCtlInfoMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18926, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> riskInfo = new HashMap<>();
        String network = DeviceInfoUtil.getNetworkType(PayKernelApplication.getInstance());
        // Only a network type exactly equal to "WIFI" fills ssid and wmac. Any other type, or
        // null, sends empty strings, while conType below is put as returned, null included.
        if (network != null && network.equals("WIFI")) {// wifi
            // BSSID
            riskInfo.put("ssid", DeviceInfoUtil.getConnectWifiSsid(PayKernelApplication.getInstance()));
            riskInfo.put("wmac", DeviceInfoUtil.getWifiBSSID(PayKernelApplication.getInstance()));
        } else {
            riskInfo.put("ssid", "");
            riskInfo.put("wmac", "");
        }
        riskInfo.put("conType", network);
        riskInfo.put("devAlias", DeviceInfoUtil.getPhoneInfo());
        riskInfo.put("sysVer", DeviceInfoUtil.getOsInfo());
        riskInfo.put("devId", DeviceInfoUtil.getDeviceId());
        riskInfo.put("manufacturer", DeviceInfoUtil.getManuFacturer());
        riskInfo.put("product", DeviceInfoUtil.getProduct());
        riskInfo.put("model", DeviceInfoUtil.getModel());
        riskInfo.put("brand", DeviceInfoUtil.getBrand());
        String resolution = DeviceInfoUtil.getResolution(PayKernelApplication.getInstance());
        // getResolution is read as width/height and must contain '/': "1080/2340" gives srWidth
        // "1080" and srHeight "2340".
        String width = resolution.split("/")[0];
        String height = resolution.split("/")[1];
        riskInfo.put("srWidth", width);
        riskInfo.put("srHeight", height);
        riskInfo.put("isRoot", DeviceInfoUtil.isSystemRoot() ? "1" : "0");
        // A null IMSI or phone number becomes "", so these keys are always present.
        riskInfo.put("imsi", DeviceInfoUtil.getIMSI() == null ? "" : DeviceInfoUtil.getIMSI());
        riskInfo.put("mobNum", DeviceInfoUtil.getTelNum() == null ? "" : DeviceInfoUtil.getTelNum());
        riskInfo.put("packageName", PayKernelApplication.getInstance().getPackageName());
        riskInfo.put("appVersionNo", DeviceInfoUtil.getVerName(PayKernelApplication.getInstance()));
        // 风控信息
        riskInfo.put("egoAppToken", TextUtils.isEmpty(PayKernelApplication.getDfpToken()) ? "" : PayKernelApplication.getDfpToken());
        riskInfo.put("shumeiID", TextUtils.isEmpty(PayKernelApplication.getShumeiID()) ? "" : PayKernelApplication.getShumeiID());
        // Gyroscope axes and battery level are added only when the host package name equals one
        // fixed value. Other hosts send none of these four keys.
        if (PayKernelApplication.getInstance().getPackageName().equals("com.mivaro.mobile.epa")) {
            riskInfo.put("gyrosX", PayKernelApplication.getsSensorX());// 传感器数据
            riskInfo.put("gyrosY", PayKernelApplication.getsSensorY());
            riskInfo.put("gyrosZ", PayKernelApplication.getsSensorZ());
            riskInfo.put("electricity", PayKernelApplication.getsBatteryPercent());
        }
        // 设备信息、地理位置 权限提示是否展示过
        boolean businessPermissionDeviceShow = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionDeviceShow", false);
        boolean businessPermissionLocationShow = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionLocationShow", false);
        if (PayKernelApplication.isEpa()) {
            // Only the first item of a comma-separated preference is read. A stored "1,0" gives
            // shows[0] "1", so ifAppListAuth is "0", while the default "0" gives "1". An empty
            // stored string splits to one empty item, which is not "0", so it also yields "0".
            String[] shows = SdkPreferenceUtil.getString(PayKernelApplication.getInstance(), "businessPermissionDialogShow", "0").split(",");
            boolean business_permission_program_show = false;
            if (shows != null && shows.length > 0) {
                business_permission_program_show = !"0".equals(shows[0]);
            }
            riskInfo.put("ifAppListAuth", business_permission_program_show ? "0" : "1");
        } else {
            riskInfo.put("ifAppListAuth", "0");
        }
        // 地理位置 检测状态，true 已授权，false 表示未授权
        boolean ifLocationAuth = PermissionUtils.hasSelfPermissions(PayKernelApplication.getInstance(), "android.permission.ACCESS_FINE_LOCATION");
        // 设备信息 检测状态
        boolean ifDeviceAuth = PermissionUtils.hasSelfPermissions(PayKernelApplication.getInstance(), "android.permission.READ_PHONE_STATE");
        // Flags use "0" for yes and "1" for no. A shown prompt plus a granted permission gives
        // ifDeviceAuthFirst "0" and ifDeviceAuth "0". If the prompt was never shown, the
        // permission is reported as not granted whatever its real state.
        if (businessPermissionDeviceShow) {
            riskInfo.put("ifDeviceAuthFirst", "0");// 表示产品展示过
            riskInfo.put("ifDeviceAuth", ifDeviceAuth ? "0" : "1");// 是否授予设备信息权限
        } else {
            riskInfo.put("ifDeviceAuthFirst", "1");// 表示尚未展示
            riskInfo.put("ifDeviceAuth", "1");// 未展示，未授权方式，传否
        }
        // 地理位置
        if (businessPermissionLocationShow) {
            // Location flags use the same encoding, keyed on the location prompt preference and
            // ACCESS_FINE_LOCATION.
            riskInfo.put("ifLocationAuthFirst", "0");
            riskInfo.put("ifLocationAuth", ifLocationAuth ? "0" : "1");
        } else {
            riskInfo.put("ifLocationAuthFirst", "1");
            riskInfo.put("ifLocationAuth", "1");
        }
        // popUpTimes is the size of PayKernelApplication.getToSystemTimeList(). skipFlag turns "1"
        // once that size reaches getMaxPopToSettingTimes(); for example, 3 entries against a
        // maximum of 3 gives "1", and 2 gives "0".
        riskInfo.put("popUpTimes", PayKernelApplication.getToSystemTimeList().size() + "");// 累计次数
        if (PayKernelApplication.getToSystemTimeList().size() >= PayKernelApplication.getMaxPopToSettingTimes()) {
            riskInfo.put("skipFlag", "1");// 当累计次数达到上限时表示放弃
        } else {
            riskInfo.put("skipFlag", "0");
        }
        //获取位置信息
        KernelSdkLocation kernelSdkLocation = PayKernelApplication.getLocation();
        // Coordinates, province and city are sent only when a location is cached, its prompt was
        // shown and fine location is granted. Otherwise all four are empty strings.
        if (kernelSdkLocation != null && businessPermissionLocationShow && ifLocationAuth) {
            riskInfo.put("lng", kernelSdkLocation.getLongitude() + "");
            riskInfo.put("lat", kernelSdkLocation.getLatitude() + "");
            riskInfo.put("province", kernelSdkLocation.getProvince());
            riskInfo.put("city", kernelSdkLocation.getCity());
        } else {
            riskInfo.put("lng", "");
            riskInfo.put("lat", "");
            riskInfo.put("province", "");
            riskInfo.put("city", "");
        }
        return riskInfo;
    }

    /**
     * Static variant: it passes null as the PatchProxy target. Unlike riskCtlInfoMap, it includes
     * location whenever one is cached, with no prompt or permission checks.
     */
    public static Map<String, Object> payModesDeviceInfoMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18927, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> otherInfo = new HashMap<>();
        KernelSdkLocation kernelSdkLocation = PayKernelApplication.getLocation();
        if (kernelSdkLocation != null) {
            otherInfo.put("lng", kernelSdkLocation.getLongitude() + "");
            otherInfo.put("lat", kernelSdkLocation.getLatitude() + "");
            otherInfo.put("province", kernelSdkLocation.getProvince());
            otherInfo.put("city", kernelSdkLocation.getCity());
        } else {
            otherInfo.put("lng", "");
            otherInfo.put("lat", "");
            otherInfo.put("province", "");
            otherInfo.put("city", "");
        }
        // platformType is a fixed "02". builderVersion is the same value platFormInfoMap sends.
        otherInfo.put("platformType", "02");
        otherInfo.put("builderVersion", KernelConfig.BUILDER_VERSION);
        otherInfo.put("deviceId", DeviceInfoUtil.getDeviceId());
        otherInfo.put("imsi", DeviceInfoUtil.getIMSI() == null ? "" : DeviceInfoUtil.getIMSI());
        // Same width/height split as riskCtlInfoMap, so resolution must contain '/' here too.
        String resolution = DeviceInfoUtil.getResolution(PayKernelApplication.getInstance());
        String width = resolution.split("/")[0];
        String height = resolution.split("/")[1];
        otherInfo.put("srHeight", height);
        otherInfo.put("isRoot", DeviceInfoUtil.isSystemRoot() ? "1" : "0");
        otherInfo.put("srWidth", width);
        String network = DeviceInfoUtil.getNetworkType(PayKernelApplication.getInstance());
        otherInfo.put("conType", network);
        if (network != null && network.equals("WIFI")) {
            otherInfo.put("ssid", DeviceInfoUtil.getConnectWifiSsid(PayKernelApplication.getInstance()));
            otherInfo.put("wmac", DeviceInfoUtil.getWifiBSSID(PayKernelApplication.getInstance()));
        } else {
            otherInfo.put("ssid", "");
            otherInfo.put("wmac", "");
        }
        otherInfo.put("devAlias", DeviceInfoUtil.getPhoneInfo());
        otherInfo.put("sysVer", DeviceInfoUtil.getOsInfo());
        otherInfo.put("mobNum", DeviceInfoUtil.getTelNum() == null ? "" : DeviceInfoUtil.getTelNum());
        otherInfo.put("packageName", PayKernelApplication.getInstance().getPackageName());
        otherInfo.put("appVersionNo", DeviceInfoUtil.getVerName(PayKernelApplication.getInstance()));
        otherInfo.put("egoAppToken", TextUtils.isEmpty(PayKernelApplication.getDfpToken()) ? "" : PayKernelApplication.getDfpToken());
        otherInfo.put("manufacturer", DeviceInfoUtil.getManuFacturer());
        return otherInfo;
    }

    /**
     * 风控公参
     */
    public Map<String, Object> riskCtlInfoNoImeiMap() {
        // Risk map without the device identifier. devId is always empty, location is sent whenever
        // one is cached, and none of the permission, popup or skip flags are added.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18928, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> riskInfo = new HashMap<String, Object>();
        KernelSdkLocation kernelSdkLocation = PayKernelApplication.getLocation();
        if (kernelSdkLocation != null) {
            riskInfo.put("lng", kernelSdkLocation.getLongitude() + "");
            riskInfo.put("lat", kernelSdkLocation.getLatitude() + "");
            riskInfo.put("province", kernelSdkLocation.getProvince());
            riskInfo.put("city", kernelSdkLocation.getCity());
        } else {
            riskInfo.put("lng", "");
            riskInfo.put("lat", "");
            riskInfo.put("province", "");
            riskInfo.put("city", "");
        }
        String network = DeviceInfoUtil.getNetworkType(PayKernelApplication.getInstance());
        if (network != null && network.equals("WIFI")) {// wifi
            // BSSID
            riskInfo.put("ssid", DeviceInfoUtil.getConnectWifiSsid(PayKernelApplication.getInstance()));
            riskInfo.put("wmac", DeviceInfoUtil.getWifiBSSID(PayKernelApplication.getInstance()));
        } else {
            riskInfo.put("ssid", "");
            riskInfo.put("wmac", "");
        }
        riskInfo.put("conType", network);
        riskInfo.put("devAlias", DeviceInfoUtil.getPhoneInfo());
        riskInfo.put("sysVer", DeviceInfoUtil.getOsInfo());
        riskInfo.put("devId", "");
        riskInfo.put("manufacturer", DeviceInfoUtil.getManuFacturer());
        riskInfo.put("product", DeviceInfoUtil.getProduct());
        riskInfo.put("model", DeviceInfoUtil.getModel());
        riskInfo.put("brand", DeviceInfoUtil.getBrand());
        String resolution = DeviceInfoUtil.getResolution(PayKernelApplication.getInstance());
        String width = resolution.split("/")[0];
        String height = resolution.split("/")[1];
        riskInfo.put("srWidth", width);
        riskInfo.put("srHeight", height);
        riskInfo.put("isRoot", DeviceInfoUtil.isSystemRoot() ? "1" : "0");
        riskInfo.put("imsi", DeviceInfoUtil.getIMSI() == null ? "" : DeviceInfoUtil.getIMSI());
        riskInfo.put("mobNum", DeviceInfoUtil.getTelNum() == null ? "" : DeviceInfoUtil.getTelNum());
        riskInfo.put("packageName", PayKernelApplication.getInstance().getPackageName());
        riskInfo.put("appVersionNo", DeviceInfoUtil.getVerName(PayKernelApplication.getInstance()));
        // 风控信息
        riskInfo.put("egoAppToken", TextUtils.isEmpty(PayKernelApplication.getDfpToken()) ? "" : PayKernelApplication.getDfpToken());
        riskInfo.put("shumeiID", TextUtils.isEmpty(PayKernelApplication.getShumeiID()) ? "" : PayKernelApplication.getShumeiID());
        if (PayKernelApplication.getInstance().getPackageName().equals("com.mivaro.mobile.epa")) {
            riskInfo.put("gyrosX", PayKernelApplication.getsSensorX());// 传感器数据
            riskInfo.put("gyrosY", PayKernelApplication.getsSensorY());
            riskInfo.put("gyrosZ", PayKernelApplication.getsSensorZ());
            riskInfo.put("electricity", PayKernelApplication.getsBatteryPercent());
        }
        return riskInfo;
    }
}
