/*
 * Result of a play-URL or resolution-change request, carrying an error code, the stream URL and a
 * DRM flag. Until they are set, errCode is 0, url is null and drmVideo is false.
 */
package com.mivaro.oneplayer.utils.unionsdk.sdk;

/**
 * uson sdk返回类
 * <p>OnePlayer
 */

public class StreamingResult {
    private int errCode;
    private String url;
    private boolean drmVideo = false;

    public int getErrCode() {
        return errCode;
    }

    public String getUrl() {
        return url;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public boolean isDrmVideo() {
        return drmVideo;
    }

    public void setDrmVideo(boolean drmVideo) {
        this.drmVideo = drmVideo;
    }
}
