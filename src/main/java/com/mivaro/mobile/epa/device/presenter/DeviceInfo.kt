/*
 * Gathers a snapshot of app, session, account, device, network, location and sensor attributes
 * into one JSON object wrapped under "sysdata". Session and account fields come from
 * Tracker.baseData(), while hardware and system values come from DeviceUtil and the fenshen
 * helpers. For province, city, coordinates and IP, private helpers prefer values already stored on
 * Tracker.baseData(). They fall back to live lookups only when the stored value is empty.
 */
package com.mivaro.mobile.epa.device.presenter

import android.content.Context
import com.mivaro.mobile.epa.device.Tracker
import com.mivaro.mobile.epa.device.util.DeviceUtil
import com.mivaro.mobile.epa.device.util.LocationUtil
import com.mivaro.mobile.epa.report.util.fenshen.CameraUtil
import com.mivaro.mobile.epa.report.util.fenshen.FenShenRecog
import com.mivaro.mobile.epa.report.util.fenshen.SystemUtil
import org.json.JSONObject

object DeviceInfo {

    /**
     * 获取系统数据
     */
    fun getInfo(context: Context): JSONObject {
        val deviceInfo = JSONObject()
        // One try covers every put, so an exception from any getter stops filling at that point.
        // The partial object is still returned under "sysdata", and the error is only printed.
        try {
            deviceInfo.put("clnt_tp", "android")//客户端类型
            deviceInfo.put("appid", Tracker.baseData().appKey)//应用编号
            deviceInfo.put("sid", Tracker.baseData().sessionId)//会话编号
            deviceInfo.put("early_version", Tracker.baseData().previousVersionName)
            deviceInfo.put("ad_id", Tracker.baseData().adId)//广告编号
            deviceInfo.put("utm", Tracker.baseData().utmParameter)//UTM编号
            deviceInfo.put("os", DeviceUtil.getSystemName())//操作系统
            deviceInfo.put("mod", DeviceUtil.getDeviceModel())//设备型号
            deviceInfo.put("vid", DeviceUtil.getDeviceId(context))//设备唯一标识
            deviceInfo.put("imei", DeviceUtil.getImei(context))//手机串号
            deviceInfo.put("bid", DeviceUtil.getPackageName(context))//包名、BundleID
            deviceInfo.put("apnm", DeviceUtil.getAppName(context))//应用名称
            deviceInfo.put("apv", DeviceUtil.getAppVersionName(context))//版本号
            deviceInfo.put("abv", DeviceUtil.getAppVersionCode(context))//编译版本号
            deviceInfo.put("dl_chan", DeviceUtil.getChannel(context))//应用下载渠道
            deviceInfo.put("d_ip", getIp())//设备IP
            deviceInfo.put("loc_prov", getProvince(context))//常住行政省份
            deviceInfo.put("loc_city", getCity(context))//常住行政城市
            deviceInfo.put("carrier", DeviceUtil.getSimOperatorName(context))//运营商
            deviceInfo.put("sr", DeviceUtil.getScreenResolution(context))//屏幕长宽尺寸
            deviceInfo.put("t_raw", DeviceUtil.getTotalMemory(context))//总内存
            deviceInfo.put("t_row", DeviceUtil.getSDTotalSize(context))//总硬盘
            deviceInfo.put("sut", DeviceUtil.getSystemUpTime())//系统启动时间
            deviceInfo.put("cpu_mod", DeviceUtil.getCpuName())//CPU的型号
            deviceInfo.put("loc_mod", DeviceUtil.getLocalModel(context))//终端型号
            deviceInfo.put("root", DeviceUtil.isRoot())//是否root
            deviceInfo.put("loc", getLngAndLat(context))//经纬度
            // Login type derives from loginId: empty or null gives "G" and anything else gives
            // "R", while "login_nm" carries the loginId itself.
            deviceInfo.put(
                "login_tp",
                if (android.text.TextUtils.isEmpty(Tracker.baseData().loginId)) "G" else "R"
            )//登录方式
            deviceInfo.put("login_nm", Tracker.baseData().loginId)//登录昵称
            deviceInfo.put("uid", Tracker.baseData().accountNo)//会员编号
            deviceInfo.put("nt", DeviceUtil.getNetworkType(context))//联网方式
            deviceInfo.put("a_raw", DeviceUtil.getAvailMemory(context))//可用内存
            deviceInfo.put("a_row", DeviceUtil.getSDFreeSize(context))//可用硬盘
            deviceInfo.put("cpu_use", DeviceUtil.getCpuRate())//cpu使用率
            deviceInfo.put("cpu_freq", DeviceUtil.getCpuFrequency())//cpu频率
            deviceInfo.put("batl", DeviceUtil.getBattery(context))//获取当前电量
            deviceInfo.put("ssid", DeviceUtil.getSSID(context))//当前wifi名称
            deviceInfo.put("bssid", DeviceUtil.getBSSID(context))//连接wifi的mac 地址
            deviceInfo.put("gyro", DeviceUtil.getSensorXYZ())//陀螺仪
            // The clone check receives this app's own package name and null as its third argument.
            deviceInfo.put("clone", FenShenRecog.check(context, DeviceUtil.getPackageName(context), null))//分身
            deviceInfo.put("fpr", Tracker.baseData().supportFingerprint)//是否支持指纹
            deviceInfo.put("cam", CameraUtil.cameraIsCanUse(context))//相机使用情况
            deviceInfo.put(
                "ebuy_installed",
                SystemUtil.checkAppInstalled(context)
            )//是否安装了易购
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bizData = JSONObject()
        bizData.put("sysdata", deviceInfo)
        return bizData
    }

    /**
     * 省
     */
    private fun getProvince(context: Context): String {
        // A stored provinceName wins whenever it is non-empty; LocationUtil is queried only when
        // it is null or "".
        if (!android.text.TextUtils.isEmpty(Tracker.baseData().provinceName))
            return Tracker.baseData().provinceName
        return LocationUtil.getProvince(context)
    }

    /**
     * 市
     */
    private fun getCity(context: Context): String {
        // City follows the same rule as province: a non-empty stored cityName first, otherwise
        // LocationUtil.getCity.
        if (!android.text.TextUtils.isEmpty(Tracker.baseData().cityName))
            return Tracker.baseData().cityName
        return LocationUtil.getCity(context)
    }

    /**
     * 经纬度
     */
    private fun getLngAndLat(context: Context): String {
        // Only longitude is tested, so stored coordinates are joined as "lng,lat" even when
        // latitude is empty. For example, "118.8" and "32.0" give "118.8,32.0".
        if (!android.text.TextUtils.isEmpty(Tracker.baseData().longitude))
            return Tracker.baseData().longitude + "," + Tracker.baseData().latitude
        return LocationUtil.getLngAndLat(context)
    }

    /**
     * IP地址
     */
    private fun getIp(): String {
        // ConfigPresenter fills deviceIp from the config response's clientIp. Once a non-empty
        // value is stored, that address is reported instead of DeviceUtil.getHostIP().
        if (!android.text.TextUtils.isEmpty(Tracker.baseData().deviceIp))
            return Tracker.baseData().deviceIp
        return DeviceUtil.getHostIP()
    }
}
