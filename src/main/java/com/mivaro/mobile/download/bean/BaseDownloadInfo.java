/*
 * Abstract holder for the download settings that app and generic file downloads share.
 * startDownload reads each getter here and copies the value onto a new DownloadInfo, so a field
 * added here reaches the service only if it is also copied there.
 */
package com.mivaro.mobile.download.bean;

public abstract class BaseDownloadInfo {
    private String downloadFileDir;
    private int privateFileId;
    /**
     * When true, startDownload sends a warm-up status broadcast before it starts the service.
     */
    private boolean isNoticeDownloading;
    private boolean isNonWifiDownload;
    private String mobileDownloadType;//通过移动网络下载的网络类型
    private int vCode;
    private String md5;
    /**
     * Possible values for mobileDownloadType; nothing here checks that the field holds one of
     * them.
     */
    public static final String NETWORKTYPE_2G = "2G";
    public static final String NETWORKTYPE_3G = "3G";
    public static final String NETWORKTYPE_4G = "4G";

    public boolean isNonWifiDownload() {
        return isNonWifiDownload;
    }

    public void setNonWifiDownload(boolean nonWifiDownload) {
        isNonWifiDownload = nonWifiDownload;
    }

    public String getDownloadFileDir() {
        return downloadFileDir;
    }

    public boolean isNoticeDownloading() {
        return isNoticeDownloading;
    }

    public void setNoticeDownloading(boolean noticeDownloading) {
        isNoticeDownloading = noticeDownloading;
    }

    public void setDownloadFileDir(String downloadFileDir) {
        this.downloadFileDir = downloadFileDir;
    }

    public int getPrivateFileId() {
        return privateFileId;
    }

    public void setPrivateFileId(int privateFileId) {
        this.privateFileId = privateFileId;
    }

    public int getVCode() {
        return vCode;
    }

    public void setVCode(int vCode) {
        this.vCode = vCode;
    }

    public String getMobileDownloadType() {
        return mobileDownloadType;
    }

    public void setMobileDownloadType(String mobileDownloadType) {
        this.mobileDownloadType = mobileDownloadType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
