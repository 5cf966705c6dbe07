/*
 * Collects device, network and location facts and returns each set as a JSON string. getImei and
 * getSerialNumber feed getDeviceInfo, which joins them with the Android ID and encrypts the result
 * into a uuid. getImei also feeds getIdentifier, which packs it into an encrypted data field.
 * getFullDeviceInfo and getLocationInfo read mostly from DeviceInfoUtil and RiskInfoProxy. Each
 * builder swallows exceptions and returns whatever fields were put before the failure, so a caller
 * can get a partial or empty object.
 */
package com.mivaro.epa_plugin.webview.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import com.mivaro.epa_plugin.webview.EfwInfo
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy
import com.mivaro.mobile.epa.symencrypt.AESEncrypt

import org.json.JSONException
import org.json.JSONObject

/**
 * 设备相关数据工具
 */
object DeviceUtils {

    //---------基础信息获取--------
    fun getImei(context: Context): String {
        var imei = ""
        // Without the phone-state permission the result is an empty string. API 26 and above read
        // it through getPhoneIMEI, and older versions through getDeviceId.
        if (PermissionsUtils.checkPhoneStatePermission(context)) {
            imei = if (Build.VERSION.SDK_INT >= 26) {
                DeviceInfoUtil.getPhoneIMEI(context)
            } else {
                DeviceInfoUtil.getDeviceId(context)
            }
        }
        return imei
    }

    fun getSerialNumber(context: Context): String {
        var serialNumber = ""
        if (PermissionsUtils.checkPhoneStatePermission(context)) {
            // Build.getSerial is only called from API 26 up. Below that, the SIM serial number is
            // returned instead, and an empty string is returned when permission is missing.
            serialNumber = if (Build.VERSION.SDK_INT >= 26) {
                Build.getSerial()
            } else {
                DeviceInfoUtil.getDeviceSimSerialNumber(context)
            }
        }
        return serialNumber
    }

    /**
     *
     * 获取设备信息
     *
     * @return deviceInfo
     */
    fun getDeviceInfo(context: Context): String {
        val deviceInfo = JSONObject()

        val imei = getImei(context)
        val serialNumber = getSerialNumber(context)
        // The Android ID is appended directly after imei and serialNumber with no separator. When
        // permission is missing the first two are empty, so the uuid then depends on the Android
        // ID alone.
        val android_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        //生成UUID
        val uuid = AESEncrypt.encryptBase64("UUID_AES_KEY_XXX", "$imei$serialNumber$android_id")

        try {
            deviceInfo.put("vendor", Build.BRAND ?: "")
            deviceInfo.put("imei", imei)
            deviceInfo.put("model", Build.MODEL)
            deviceInfo.put("uuid", uuid)
        } catch (e: JSONException) {
        }
        return deviceInfo.toString()
    }

    /**
     * App 身份信息，根据约定的方式
     * Data=AES+Base64（
     * AES：约定密钥，
     * 字段内容：appVersion=版本号&mobileLicense=imei&channel=0&timstamp=时间戳)
     *
     * @return Identifier
     */
    fun getIdentifier(context: Context): String {
        // The plain text is a query string of appVersion, mobileLicense, channel fixed at 0 and
        // timstamp in epoch milliseconds, which is then AES-encrypted and Base64-encoded. Because
        // of the timestamp, two calls produce different data.
        val str = "appVersion=" + EfwInfo.version +
                "&mobileLicense=" + EpaEncrypt.decrypt(getImei(context), "LICENSE_KEY_XXXX") +
                "&channel=0" +
                "&timstamp=" + System.currentTimeMillis()
        val data = AESEncrypt.encryptBase64("TICKET_KEY_XXXXX", str)
        val identifier = JSONObject()
        try {
            identifier.put("data", data)
        } catch (e: JSONException) {
        }
        return identifier.toString()
    }


    /**
     * 设备信息collectUserDeviceInfo
     * clientIp        string              否           30                 客户端IP
     * deviceId        string              否           1-50               客户的设备ID
     * devAlias        string              否           1-50               客户的设备，型号
     * conType         string              否           1-50               客户终端网络
     * province        string              否           1-20               手机归属省
     * city            string              否           1-20               手机归属市
     * isRoot          string              否           1-20               1:已获得Android的root权限,0:未获得Android的root权限
     * imsi            string              否           1-20               IMSI号码
     * mobNum          string              否           1-20               电话号码
     * ssid            string              否           1-20               SSID
     * wmac            string              否           1-20               终端无线网卡地址
     */
    fun getFullDeviceInfo(context: Context): String {
        val fullDeviceInfo = JSONObject()

        val isAgreePermission = fullDeviceInfo.optBoolean("isAgreePermission", true)//未知？？？貌似一直都获取的true
        try {
            fullDeviceInfo.put("terminal", "13")
            fullDeviceInfo.put("clientIp", DeviceInfoUtil.getHostIp() ?: "")
            fullDeviceInfo.put("deviceId", DeviceInfoUtil.getDeviceId(context))
            fullDeviceInfo.put("isRoot", if (DeviceInfoUtil.isRoot()) "1" else "0")
            var wifiSsid = ""
            var wifiBssid: String
            // Index 0 holds the SSID and index 1 the BSSID. At most one leading and one trailing
            // quote is stripped from the SSID, so "Office" in quotes becomes Office.
            val wifiInfo = DeviceInfoUtil.getWifiSSIDAndBSSIDByWebview(context, isAgreePermission)
            if (!TextUtils.isEmpty(wifiInfo[0])) {
                wifiSsid = wifiInfo[0]
                if (wifiSsid.startsWith("\"")) {
                    wifiSsid = wifiSsid.substring(1)
                }
                if (wifiSsid.endsWith("\"")) {
                    wifiSsid = wifiSsid.substring(0, wifiSsid.length - 1)
                }
            }
            // The BSSID is taken as returned, even when the SSID was empty.
            wifiBssid = wifiInfo[1]
            fullDeviceInfo.put("devAlias", DeviceInfoUtil.getDeviceName())
            fullDeviceInfo.put("conType", DeviceInfoUtil.getNetType(context) ?: "")

            fullDeviceInfo.put("province", RiskInfoProxy.getProvince())
            fullDeviceInfo.put("city", RiskInfoProxy.getCity())

            // imsi, mobNum, ssid and wmac are added only when isAgreePermission holds. The same
            // flag was also passed to the Wi-Fi lookup above.
            if (isAgreePermission) {
                fullDeviceInfo.put("imsi", DeviceInfoUtil.getDeviceIMSI(context))
                fullDeviceInfo.put("mobNum", DeviceInfoUtil.getDevicePhoneNumber(context))
                fullDeviceInfo.put("ssid", wifiSsid)
                fullDeviceInfo.put("wmac", wifiBssid)
            }
        } catch (e: Exception) {
        }
        return fullDeviceInfo.toString()
    }

    /**
     *  "longitude": "", //经度
    "latitude":"",    //维度
    "province":"",    //省
    "city":"" ,        //市
    "cityCode":""     //区划

     */
    fun getLocationInfo(): String {
        val fullLocationInfo = JSONObject()
        try {
            // Longitude and latitude are converted to strings through templates, while province,
            // city and cityCode are put in as RiskInfoProxy returns them.
            fullLocationInfo.put("longitude", "${RiskInfoProxy.getLongitude()}")
            fullLocationInfo.put("latitude", "${RiskInfoProxy.getLatitude()}")
            fullLocationInfo.put("province", RiskInfoProxy.getProvince())
            fullLocationInfo.put("city", RiskInfoProxy.getCity())
            fullLocationInfo.put("cityCode", RiskInfoProxy.getCityCode())
        } catch (e: Exception) {
        }
        return fullLocationInfo.toString()
    }

}
