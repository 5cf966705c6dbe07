/*
 * Holds the timing data for one playback's statistics: stage timestamps, per-stage durations,
 * buffer totals and heartbeat lengths, mostly as public fields with light accessors. The stage-gap
 * getters subtract two recorded timestamps and return 0 unless both are set and in order. The
 * duration getters pass a stored value through only when it lies between 0 and 60000 and report 0
 * otherwise. resetData is package-private and is extended along the subclass chain. It restarts
 * the clock-based start times and zeroes the rest, so one instance can be reused for the next
 * playback.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import android.os.SystemClock;

/**
 * Base of the params chain: StatsOtherParams extends it and calls this resetData through super, so
 * these fields are cleared whenever a subclass is reset.
 */
public class StatsBaseCommonParams {

    //心跳时间
    private long hbPlayTime;

    //广告心跳时间
    private long hbAdPlayTime;

    //以下计时起点取开机以来的时间，重置时刷新
    public long timeWithoutStop = SystemClock.elapsedRealtime();

    /**
     * Read from the same clock as timeWithoutStop at construction but held separately, so each
     * start time can be restarted without moving the others; resetData reads the clock again for
     * each one.
     */
    public long realPlayTime = SystemClock.elapsedRealtime();

    public long timePushPlayBtn = SystemClock.elapsedRealtime();

    public long timeUrlComplete = SystemClock.elapsedRealtime();

    //起播各阶段的时间点，0 表示未记录
    public long time_point_start = 0;
    /**
     * The stage-gap getters below pair these points in order: start→boxPlay_complete,
     * boxPlay_complete→carrierContinue or →urlParams_Complete, urlParams_Complete→adShow or
     * →onPrepared, and start→onPrepared.
     */
    public long time_point_boxPlay_complete = 0;
    public long time_point_carrierContinue = 0;
    public long time_point_urlParams_Complete = 0;
    public long time_point_adShow = 0;
    public long time_point_onPrepared = 0;

    //缓冲总时长
    public long total_buffer_time = 0;

    //缓冲总次数
    public long total_buffer_count = 0;

    //解析播放资源信息耗时
    public long playInfoAnalyzedConsuming;

    //MR调度耗时
    public long sdk_mrConsuming;

    //流服务解析耗时
    public long sdk_streamingConsuming;
    //播放器内核prepare耗时
    public long sdk_playerPrepareConsuming;

    //内核prepare详情
    public long sdk_playerDNSResolvedConsumign;
    public long sdk_playerMediaSeverResponsConsuming;
    public long sdk_playerAnalyzedStreamerInfoCosuming;
    public long sdk_playerRrepareDownloadMediaDataConsuming;
    public long sdk_playerGotFirstPackageConsuming;
    public long sdk_playerGotFirstFrameConsuming;
    public long sdk_playerFirstFrameRenderConsuming;

    //缓冲最小阈值数据读取花费时长
    public long minimumBufferDataConsuming;

    //p2p与服务端交互
    //p2p获取到第一个数据块时间
    public long sdk_p2pGotDataConsuming;
    //peer准备阶段耗时
    public long sdk_peerPrepareCousming;
    //peer向服务端申请链接的耗时
    public long sdk_peerResponsCDNConsuming;
    //p2p p2sp分片分块传输耗时
    public long sdk_peerGotDataConsuming;

    /**
     * 心跳时长
     */
    public long getHbPlayTime() {
        // Returned exactly as stored: unlike the ad heartbeat, no bound is applied on write or
        // read.
        return hbPlayTime;
    }

    public void setHbPlayTime(long hbPlayTime) {
        this.hbPlayTime = hbPlayTime;
    }

    public long getHbAdPlayTime() {
        return hbAdPlayTime;
    }

    public void setHbAdPlayTime(long hbAdPlayTime) {
        // Values over 5 minutes (300000 ms) are stored as 75000 instead; e.g. 400000 stores 75000,
        // while exactly 300000 stores 300000. Negative values pass through unchanged.
        this.hbAdPlayTime = hbAdPlayTime > 5 * 60 * 1000 ? 75 * 1000 : hbAdPlayTime;
    }

    /**
     * 起播开始到盒子播放完成的耗时
     */
    public long getTime_start_to_boxPlay() {
        // Both points must be non-zero and the end strictly later; e.g. start 1000 and box 1500
        // give 500, while box 900, box equal to start, or either point still 0 gives 0.
        if (time_point_start > 0 && time_point_boxPlay_complete > 0 && time_point_boxPlay_complete > time_point_start) {
            return (time_point_boxPlay_complete - time_point_start);
        } else {
            return 0;
        }
    }

    /**
     * 盒子播放完成到运营商继续播放的耗时
     */
    public long getTime_boxPlay_to_carrierContinue() {
        // Same rule, measured from the box-play point; a carrierContinue point recorded before
        // boxPlay_complete yields 0 rather than a negative value.
        if (time_point_boxPlay_complete > 0 && time_point_carrierContinue > 0 && time_point_carrierContinue > time_point_boxPlay_complete) {
            return (time_point_carrierContinue - time_point_boxPlay_complete);
        } else {
            return 0;
        }
    }

    /**
     * 盒子播放完成到播放参数准备完成的耗时
     */
    public long getTime_boxPlay_to_urlParams_Complete() {
        // Shares its start point with the carrierContinue gap, so both can be non-zero for one
        // playback; e.g. box 1500 and url 2300 give 800.
        if (time_point_boxPlay_complete > 0 && time_point_urlParams_Complete > 0 && time_point_urlParams_Complete > time_point_boxPlay_complete) {
            return (time_point_urlParams_Complete - time_point_boxPlay_complete);
        } else {
            return 0;
        }
    }

    /**
     * 播放参数准备完成到广告展示的耗时
     */
    public long getTime_urlComplete_to_adShow() {
        if (time_point_urlParams_Complete > 0 && time_point_adShow > 0 && time_point_adShow > time_point_urlParams_Complete) {
            return (time_point_adShow - time_point_urlParams_Complete);
        } else {
            return 0;
        }
    }


    /**
     * 播放参数准备完成到onPrepared的耗时
     */
    public long getTime_urlComplete_to_onPrepared() {
        // Measured from urlParams_Complete: with start 1000, url 2300 and onPrepared 4000 this
        // gives 1700, while the start-to-onPrepared gap below gives 3000.
        if (time_point_urlParams_Complete > 0 && time_point_onPrepared > 0 && time_point_onPrepared > time_point_urlParams_Complete) {
            return (time_point_onPrepared - time_point_urlParams_Complete);
        } else {
            return 0;
        }
    }

    /**
     * 起播开始到onPrepared的耗时
     */
    public long getTime_start_to_onPrepared() {
        if (time_point_start > 0 && time_point_onPrepared > 0 && time_point_onPrepared > time_point_start) {
            return (time_point_onPrepared - time_point_start);
        } else {
            return 0;
        }
    }

    //播放响应耗时
    public long playResponseConsuming = 0;

    /**
     * 播放请求响应时长
     */
    public long getPlayResponseConsuming() {
        // Accepts only 0 to 60000 inclusive; anything outside, such as 61000 or -5, is reported as
        // 0 while the field keeps the raw value.
        return (playResponseConsuming >= 0 && playResponseConsuming <= 60 * 1000) ? playResponseConsuming : 0;
    }


    /**
     * Same 0–60000 window as the response time; each duration getter below repeats the check for
     * its own field, so a new duration field needs its own copy.
     */
    public long getPlayInfoAnalyzedConsuming() {
        return (playInfoAnalyzedConsuming >= 0 && playInfoAnalyzedConsuming <= 60 * 1000) ? playInfoAnalyzedConsuming : 0;
    }


    public long getSdk_mrConsuming() {
        return (sdk_mrConsuming >= 0 && sdk_mrConsuming <= 60 * 1000) ? sdk_mrConsuming : 0;
    }


    public long getSdk_streamingConsuming() {
        return (sdk_streamingConsuming >= 0 && sdk_streamingConsuming <= 60 * 1000) ? sdk_streamingConsuming : 0;
    }


    public long getSdk_playerPrepareConsuming() {
        return (sdk_playerPrepareConsuming >= 0 && sdk_playerPrepareConsuming <= 60 * 1000) ? sdk_playerPrepareConsuming : 0;
    }


    public long getSdk_playerDNSResolvedConsumign() {
        return (sdk_playerDNSResolvedConsumign >= 0 && sdk_playerDNSResolvedConsumign <= 60 * 1000) ? sdk_playerDNSResolvedConsumign : 0;
    }


    public long getSdk_playerMediaSeverResponsConsuming() {
        return (sdk_playerMediaSeverResponsConsuming >= 0 && sdk_playerMediaSeverResponsConsuming <= 60 * 1000) ? sdk_playerMediaSeverResponsConsuming : 0;
    }


    public long getSdk_playerAnalyzedStreamerInfoCosuming() {
        return (sdk_playerAnalyzedStreamerInfoCosuming >= 0 && sdk_playerAnalyzedStreamerInfoCosuming <= 60 * 1000) ? sdk_playerAnalyzedStreamerInfoCosuming : 0;
    }


    public long getSdk_playerRrepareDownloadMediaDataConsuming() {
        return (sdk_playerRrepareDownloadMediaDataConsuming >= 0 && sdk_playerRrepareDownloadMediaDataConsuming <= 60 * 1000) ? sdk_playerRrepareDownloadMediaDataConsuming : 0;
    }


    public long getSdk_playerGotFirstPackageConsuming() {
        return (sdk_playerGotFirstPackageConsuming >= 0 && sdk_playerGotFirstPackageConsuming <= 60 * 1000) ? sdk_playerGotFirstPackageConsuming : 0;
    }


    public long getSdk_playerGotFirstFrameConsuming() {
        return (sdk_playerGotFirstFrameConsuming >= 0 && sdk_playerGotFirstFrameConsuming <= 60 * 1000) ? sdk_playerGotFirstFrameConsuming : 0;
    }


    public long getSdk_playerFirstFrameRenderConsuming() {
        return (sdk_playerFirstFrameRenderConsuming >= 0 && sdk_playerFirstFrameRenderConsuming <= 60 * 1000) ? sdk_playerFirstFrameRenderConsuming : 0;
    }


    public long getMinimumBufferDataConsuming() {
        return (minimumBufferDataConsuming >= 0 && minimumBufferDataConsuming <= 60 * 1000) ? minimumBufferDataConsuming : 0;
    }


    public long getSdk_p2pGotDataConsuming() {
        return (sdk_p2pGotDataConsuming >= 0 && sdk_p2pGotDataConsuming <= 60 * 1000) ? sdk_p2pGotDataConsuming : 0;
    }


    public long getSdk_peerPrepareCousming() {
        return (sdk_peerPrepareCousming >= 0 && sdk_peerPrepareCousming <= 60 * 1000) ? sdk_peerPrepareCousming : 0;
    }


    public long getSdk_peerResponsCDNConsuming() {
        return (sdk_peerResponsCDNConsuming >= 0 && sdk_peerResponsCDNConsuming <= 60 * 1000) ? sdk_peerResponsCDNConsuming : 0;
    }


    public long getSdk_peerGotDataConsuming() {
        return (sdk_peerGotDataConsuming >= 0 && sdk_peerGotDataConsuming <= 60 * 1000) ? sdk_peerGotDataConsuming : 0;
    }

    /**
     * Each of the four start times gets its own fresh elapsedRealtime read. Every heartbeat, stage
     * point, duration and buffer total goes back to 0, so a reused instance carries nothing over
     * from the previous playback.
     */
    void resetData() {
        timeWithoutStop = SystemClock.elapsedRealtime();
        realPlayTime = SystemClock.elapsedRealtime();
        timePushPlayBtn = SystemClock.elapsedRealtime();
        timeUrlComplete = SystemClock.elapsedRealtime();
        hbPlayTime = 0;
        hbAdPlayTime = 0;
        time_point_start = 0;
        playResponseConsuming = 0;
        playInfoAnalyzedConsuming = 0;
        sdk_mrConsuming = 0;

        sdk_streamingConsuming = 0;
        sdk_playerPrepareConsuming = 0;
        sdk_playerDNSResolvedConsumign = 0;
        sdk_playerMediaSeverResponsConsuming = 0;
        sdk_playerAnalyzedStreamerInfoCosuming = 0;
        sdk_playerRrepareDownloadMediaDataConsuming = 0;
        sdk_playerGotFirstPackageConsuming = 0;
        sdk_playerGotFirstFrameConsuming = 0;
        sdk_playerFirstFrameRenderConsuming = 0;
        minimumBufferDataConsuming = 0;
        sdk_p2pGotDataConsuming = 0;
        sdk_peerPrepareCousming = 0;
        sdk_peerResponsCDNConsuming = 0;
        sdk_peerGotDataConsuming = 0;
        time_point_boxPlay_complete = 0;
        time_point_carrierContinue = 0;
        time_point_urlParams_Complete = 0;
        time_point_adShow = 0;
        time_point_onPrepared = 0;

        // These buffer totals are separate from the buffer counters in StatsBaseParams, which are
        // cleared by that class's own reset.
        total_buffer_time = 0;
        total_buffer_count = 0;
    }


}
