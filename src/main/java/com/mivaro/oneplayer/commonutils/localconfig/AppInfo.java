/*
 * Plain holder for one host application's registration values, which GlobalConfig stores keyed by
 * appId. Only paramIllegal holds logic: it logs most fields and reports the object as invalid when
 * appId or appVerName is null or empty. toString builds a similar one-line dump, but its field set
 * differs: it adds terminalCategory and cdnJumpType and drops adPreloadEnable, and scenes appears
 * in neither dump.
 */
package com.mivaro.oneplayer.commonutils.localconfig;

import android.text.TextUtils;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;

public class AppInfo {
    private String appId;
    private String appPlt;
    private String appVerName;
    @Deprecated
    private String adPlatfrom;
    private String mipChannel;
    private String platform;
    private String channel;
    private String appVerCode;
    private String contCoprChl;
    /**
     * False unless set, so GlobalConfig.isAdPreloadEnable reports false for apps that never enable
     * it.
     */
    private boolean adPreloadEnable;

    private String cdnJumpType;
    private String terminalCategory;
    /**
     * Held by reference; GlobalConfig.setScenes appends to this same list, so a list handed to
     * setScenes here can grow later.
     */
    private ArrayList<String> scenes;

    public void setTerminalCategory(String terminalCategory) {
        this.terminalCategory = terminalCategory;
    }

    public String getTerminalCategory() {
        return terminalCategory;
    }
    public void setCdnJumpType(String cdnJumpType) {
        this.cdnJumpType = cdnJumpType;
    }

    public String getCdnJumpType() {
        return cdnJumpType;
    }
    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setScenes(ArrayList<String> scenes) {
        this.scenes = scenes;
    }

    public ArrayList<String> getScenes() {
        return scenes;
    }

    public boolean isAdPreloadEnable() {
        return adPreloadEnable;
    }

    public void setAdPreloadEnable(boolean adPreloadEnable) {
        this.adPreloadEnable = adPreloadEnable;
    }
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppPlt() {
        return appPlt;
    }

    public void setAppPlt(String appPlt) {
        this.appPlt = appPlt;
    }

    public String getAdPlatfrom() {
        return adPlatfrom;
    }

    public void setAdPlatfrom(String adPlatfrom) {
        this.adPlatfrom = adPlatfrom;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public String getAppVerCode() {
        return appVerCode;
    }

    public void setAppVerCode(String appVerCode) {
        this.appVerCode = appVerCode;
    }

    public String getContCoprChl() {
        return contCoprChl;
    }

    public void setContCoprChl(String contCoprChl) {
        this.contCoprChl = contCoprChl;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMipChannel() {
        return mipChannel;
    }

    public void setMipChannel(String mipChannel) {
        this.mipChannel = mipChannel;
    }

    /**
     * True means invalid. Example: appId "a" with appVerName "" returns true, while appId "a" with
     * appVerName "1.0" returns false; the other fields are logged but never checked.
     */
    public boolean paramIllegal() {
        LogUtils.error(" appInfo: " + " appId: " + appId + " appPlt: " + appPlt + " appVerName: " + appVerName + " adPlatfrom: " + adPlatfrom + " mipChannel: " +
                mipChannel + " platform: " + platform + " channel: " + channel + " appVerCode: " + appVerCode + " contCoprChl: " + contCoprChl + " adPreloadEnable： " + adPreloadEnable);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appVerName)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Meant for logs; null fields print as "null".
     */
    @Override
    public String toString() {
        return " appInfo: " +
                " appId: " + appId +
                " appPlt: " + appPlt +
                " appVerName: " + appVerName +
                " adPlatfrom: " + adPlatfrom +
                " mipChannel: " + mipChannel +
                " platform: " + platform +
                " channel: " + channel +
                " appVerCode: " + appVerCode +
                " contCoprChl: " + contCoprChl +
                " terminalCategory: " + terminalCategory +
                " cdnJumpType: " + cdnJumpType;
    }
}
