/*
 * Collects device, app, location, session and user values that Gson writes under short JSON keys.
 * toString renders the whole object as JSON text through JSONUtil.
 */
package com.mivaro.sastatistics.tools.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mivaro.sastatistics.tools.JSONUtil;

import java.util.Map;

public class SysData {

    @SerializedName("ad_id")
    public String adId;

    @SerializedName("apnm")
    public String appName;

    @SerializedName("apv")
    public String appVersion;

    @SerializedName("carrier")
    public String carrier;

    @SerializedName("clnt_tp")
    public String clientType;

    @SerializedName("nt")
    public String network;

    /**
     * The key oss fills os while the key os fills osVersion, so the two names cross over.
     */
    @SerializedName("oss")
    public String os;

    @SerializedName("os")
    public String osVersion;

    @SerializedName("loc")
    public String latLng;

    @SerializedName("loc_prov")
    public String locationProvince;

    @SerializedName("loc_city")
    public String locationCity;

    /**
     * Transient, so Gson leaves it out of the JSON and it exists in memory only.
     */
    public transient long logId;

    @SerializedName("mod")
    public String model;

    /**
     * Its entries are written as a nested JSON object under ext.
     */
    @SerializedName("ext")
    public Map<String, String> extend;//扩展字段

    @SerializedName("sr")
    public String screenResolution; //屏幕分辨率

    @SerializedName("sid")
    public String sessionId;

    @SerializedName("uid")
    public String memberId;

    @SerializedName("vid")
    public String visitorId;

    @SerializedName("resv_3")
    public String reservedField3;

    @SerializedName("resv_5")
    public String reservedField5;

    @SerializedName("early_version")
    public String earlyVersion;//先前版本

    @SerializedName("dl_ip")
    public String downloadIp;//下载时IP

    @SerializedName("dl_chan")
    public String downloadChannel;//下载渠道

    @SerializedName("origin_dl_chan")
    public String originalDownloadChannel;//最先下载渠道

    @SerializedName("login_tp")
    public String loginType;

    @SerializedName("login_nm")
    public String loginUserName;

    @SerializedName("utm")
    public String utmParameter; //营销活动参数

    @SerializedName("rvid")
    public String ranvid; //随机id

    /**
     * Falls back to "" when JSONUtil returns null or an empty string, so this method never returns
     * null.
     */
    @Override
    public String toString() {
        String jsonSysData = JSONUtil.toJson(this);
        if (TextUtils.isEmpty(jsonSysData)) {
            return "";
        }
        return jsonSysData;
    }
}
