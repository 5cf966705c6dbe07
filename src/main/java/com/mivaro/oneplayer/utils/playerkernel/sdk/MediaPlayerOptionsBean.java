/*
 * Plain bag of options handed to PlayerKernelWrapper.initialize, with no behaviour of its own.
 * Each field keeps its Java default of 0, false or null until the caller sets it.
 */
package com.mivaro.oneplayer.utils.playerkernel.sdk;

/**
 * 播放器新核心参数配置
 * <p>
 * OnePlayer
 */

public class MediaPlayerOptionsBean {
    public int videoDecodeMode;
    public int audioRenderMode;
    public boolean enableAsyncDNSResolver;
    public int mediaPlayerMode;
    public int recordMode;
    public String backupDir;
    public String identifyMediaFileDir;
    public String http_proxy;
    public int renderStartBufferTimeMs;
    public boolean isUseNewPrivateMediaPlayerCore;
    public boolean isAccurateSeek;
    public boolean isLoadMediaStreamer;
    public int appType;
    public int externalRenderMode;
}
