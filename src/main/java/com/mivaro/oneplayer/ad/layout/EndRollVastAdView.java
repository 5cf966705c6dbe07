/*
 * A PreRollVastAdView subclass whose only change is that a finished download now signals the
 * buffering monitor that the video is prepared.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;

/**
 * description: 片尾
 */

public class EndRollVastAdView extends PreRollVastAdView {

    public EndRollVastAdView(Context context) {
        super(context);
    }

    /**
     * 下载完成
     */
    @Override
    protected void onAdDownloadSuccess() {
        // 片尾广告到这里需要回调一个视频加载完成的消息
        if (bufferingMonitor != null) {
            bufferingMonitor.onPrepared();
        }
    }

}
