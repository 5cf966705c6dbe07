/*
 * A process-wide singleton that forwards account, user-name and DNS-setting queries to an
 * IVideoManager delegate set by init, and builds the play parameter string. Until init is given a
 * non-null delegate, the queries return empty strings and false.
 */
package com.mivaro.mobile.components.media.ppvideo;

public class PPVideoManager {

    private IVideoManager mVideoManager;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PPVideoManager ppVideoManager;

    private PPVideoManager() {
    }

    public static PPVideoManager getInstance() {
        if (ppVideoManager == null) {
            synchronized (PPVideoManager.class) {
                if (ppVideoManager == null) {
                    ppVideoManager = new PPVideoManager();
                }
            }
        }
        return ppVideoManager;
    }

    public void init(IVideoManager vManager) {
        mVideoManager = vManager;
    }

    /**
     * 获取账号
     */
    public String getAccount() {
        return mVideoManager == null ? "" : mVideoManager.getAccount();
    }

    /**
     * 获取用户
     */
    public String getUserName() {
        return mVideoManager == null ? "" : mVideoManager.getUserName();
    }

    public boolean enableDnsAsync() {
        return mVideoManager != null && mVideoManager.enableDnsAsync();
    }

    public String getPlayParam(boolean isLoop) {
        String playJointParam = "";
        // The string starts empty, so the result begins with '&'. With isLoop true and async DNS
        // on it is "&islooping=1&asyncDNSResolver=1"; a false value of either formats as 0.
        playJointParam = String.format("%s&%s=%s&%s=%s", playJointParam, "islooping",
                isLoop ? "1" : 0,
                "asyncDNSResolver", enableDnsAsync() ? "1" : "0");
        return playJointParam;
    }
}
