/*
 * Public mutable fields for one download. BaseDownload rejects an empty URL, save path or file
 * name, and ListDownload fills a missing name from the URL.
 */
package com.mivaro.oneplayer.commonutils.download;

/**
 * DownloadParams类
 *
 */

public class DownloadParams {
    public boolean isLimitSpeed = false; //是否限速
    public int limitSize; //限制大小，单位：k
    public String downloadUrl; // 下载链接 不可为null
    public String savePath; //保存到哪个路径
    public String fileName; //保存为什么名字

    public DownloadParams(String downloadUrl, String savePath, String fileName) {
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.fileName = fileName;
    }
}
