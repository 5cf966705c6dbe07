/*
 * Settings holder for the preload engine, carrying the Android Context plus DNS, proxy, identity,
 * cache, download and backup options. Each numeric limit starts at -1 and logBackUpDir starts as
 * an empty string.
 */
package com.mivaro.oneplayer.commonutils.mediastation.model;

import android.content.Context;

public class PreloadOptions {
    public Context context;
    public String[] dnsServers;
    public boolean enableAsyncDNSResolver;
    public String httpProxy;
    public String appid;
    public String scence;
    public int maxFileSize = -1;
    public int cacheDurationMs = -1;
    public int cacheDataSize = -1;
    public int downloadLimit = -1;
    public String backUpDir;
    public String logBackUpDir = "";
    public boolean closeAutoPreload;

    public PreloadOptions(Context context) {
        this.context = context;
    }
}
