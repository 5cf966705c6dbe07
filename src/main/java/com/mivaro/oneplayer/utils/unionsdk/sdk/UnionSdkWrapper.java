/*
 * Abstract base for the union SDK bridge. Each method only writes a marker line at error level and
 * returns a neutral value: an empty string, 0 or null. A subclass must therefore override every
 * call it relies on. getPlayUrl and changeFt return StreamingResult, which is null in this base
 * class, so a caller must check for null before reading errCode or url.
 */
package com.mivaro.oneplayer.utils.unionsdk.sdk;

import android.content.Context;

import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * unionsdk方法类
 * <p>OnePlayer
 */

public abstract class UnionSdkWrapper {

    /**
     * 防盗链签名
     */
    public String antiHotlinkingSign(String type) {
        // Returns an empty signature unless overridden, and the log line shows that the base
        // method was reached.
        LogUtils.error("antiHotlinkingSign");
        return "";
    }

    /**
     * 设置监听
     */
    public void setUnionSdkListener() {
        LogUtils.error("setUnionSdkListener");
    }

    /**
     * 获取播放地址
     */
    public StreamingResult getPlayUrl(Context context, String requestInfo, String resource) {
        LogUtils.error("getPlayUrl");
        // Returns null, not an empty StreamingResult, so reading errCode or url from it without a
        // null check throws a NullPointerException.
        return null;
    }

    public void UnblockForLicense() {
        LogUtils.error("UnblockForLicense");
    }

    /**
     * 关闭直播流
     */
    public void closeStream(String serialNum) {
        LogUtils.error("closeStream");
    }

    /**
     * 无缝切换清晰度
     */
    public void changeFtSeamless(String requestInfoStr, String resourceStr, String ft, String serialNum, String seekTime,
            FtChangeCallBack callBack) {
        LogUtils.error("changeFtSeamless");
    }

    /**
     * 清晰度切换
     */
    public StreamingResult changeFt(Context context, String requestInfoStr, String resourceStr, int ft, String mt) {
        LogUtils.error("changeFt");
        // Also returns null unless overridden, just as getPlayUrl does.
        return null;
    }

    /**
     * 设置播放状态
     */
    public void setPlayerState(String playUrl, PpboxPlayStatus status) {
        LogUtils.error("setPlayerState");
    }

    public String getPPBoxPeerStartTimeStatic(int i) {
        LogUtils.error("getPPBoxPeerStartTimeStatic");
        return "";
    }

    public String getPPBoxPeerStartDataStatic(int i) {
        LogUtils.error("getPPBoxPeerStartDataStatic");
        return "";
    }

    public int getDownLoadSpeed(String playUrl) {
        LogUtils.error("getDownLoadSpeed");
        // Reports a speed of 0 for any URL.
        return 0;
    }

    /**
     * 获取预播放信息
     */
    public UnionPrePlayInfo getUnionPrePlayInfo(String playUrl) {
        LogUtils.error("getUnionPrePlayInfo");
        // Returns null unless overridden.
        return null;
    }

    public void stopDrmProxy() {
        LogUtils.error("stopDrmProxy");
    }

    public void setListenter(UnionSdkListenter unionSdkListenter) {
        LogUtils.error("stopDrmProxy");
    }

    public String getRealPlayUrl(Context context, String token, String path, IOnStatisticsResponseListener onStatisticsResponseListener,
            IOnCustomEventListener iOnCustomEventListener) {
        LogUtils.error("getRealPlayUrl");
        return "";
    }
}
