/*
 * Holds the parameters of one play request, with version "1" and format "json" as defaults.
 * setConfigInfo fills in the app identity and reads the channel from GlobalConfig; the other
 * fields are public and set directly by callers.
 */
package com.mivaro.oneplayer.ppstreaming.model;

import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;

/** 播放请求的信息 */
public class PlayRequestInfo {
    /** 对应CDN网站ID */
    public String sid;

    /** 接入类型 */
    public String type;

    /** 内容ID */
    public String cid;

    /** 渠道号 */
    public String channel;
    /**版本 */
    public String version = "1";
    /**格式 */
    public String format = "json";
    /**调用方 */
    public String appId;
    /** 应用版本 */
    public String appVer;
    public String appPlt;
    public String sdkVer;
    /** 包名 */
    public String pkg;
    /** 扩展参数 */
    public int extended_params;
    public String ppi;
    public String token;
    public String rf;
    /** 当前播放源提供的清晰度 */
    public String allowFt;

    /** 视频会话唯一id */
    public String vvId;

    /**
     * -1 until a caller assigns a format, the same default the play link builder uses.
     */
    public int streamFormat = -1;

    /** 加密参数 */
    public String encryptedParams;


    /**
     * The platform argument goes into appPlt. The channel is read from GlobalConfig at call time,
     * so a later channel change needs another call.
     */
    public void setConfigInfo(String platform, String appId, String appVer, String sdkVer) {
        this.appPlt = platform;
        this.appId = appId;
        this.appVer = appVer;
        this.sdkVer = sdkVer;
        this.channel = GlobalConfig.getMipChannel();
    }
}
