/*
 * Describes one cached video: its url, an identify key, status, size and timestamp, plus an
 * optional back link to the CidInfo that created it.
 */
package com.mivaro.oneplayer.commonutils.mediastation.model;

public class Video {
    public String url;
    public long timestamp;
    public String identify;
    public int status;
    public long fileSize;
    public CidInfo bindCidInfo;

    public Video() {
    }

    public Video(CidInfo info) {
        this.bindCidInfo = info;
    }

    /**
     * Copies every field except bindCidInfo, so this video stays bound to its own CidInfo after an
     * update.
     */
    public void valueUpdated(Video upgradeVideo) {
        url = upgradeVideo.url;
        timestamp = upgradeVideo.timestamp;
        identify = upgradeVideo.identify;
        status = upgradeVideo.status;
        fileSize = upgradeVideo.fileSize;
    }

    /**
     * The identify value serves as the key; CidInfo.obtain sets it to the MD5 of the url.
     */
    public String getUniqueKey() {
        return identify;
    }

    @Override
    public String toString() {
        return "Video{" +
                "url='" + url + '\'' +
                ", timestamp=" + timestamp +
                ", identify='" + identify + '\'' +
                ", status=" + status +
                ", fileSize=" + fileSize +
                '}';
    }
}
