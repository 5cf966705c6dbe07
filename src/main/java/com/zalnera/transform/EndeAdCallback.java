/*
 * Turns post-roll ad show and stop events into onEndAdStarted and onEndAdFinished on the inherited
 * status listener. Both are delivered only when that listener is a PPTVPlayerStatusListener;
 * otherwise only the log lines run.
 */
package com.zalnera.transform;

import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * @title 尾贴广告回调
 */

public class EndeAdCallback extends BaseAdCallBack {
    private static final String TAG = "snbridge#EndeAdCallback::";

    public EndeAdCallback(PPTVView pptvView) {
        super(pptvView);
    }

    @Override
    public void onShowAdView(OutAdInfo adInfo) {
        // With no listener set, the event is ignored entirely, logging included. The adInfo
        // argument is not read.
        if (statusListener != null) {
            LogUtils.error(TAG + "onEndAdStarted before");
            if (statusListener instanceof PPTVPlayerStatusListener) {
                ((PPTVPlayerStatusListener) statusListener).onEndAdStarted();
            }
            LogUtils.error(TAG + "onEndAdStarted after");
        }
    }

    @Override
    public void onStop() {
        if (statusListener != null) {
            LogUtils.error(TAG + "onEndAdFinished before");
            if (statusListener instanceof PPTVPlayerStatusListener) {
                ((PPTVPlayerStatusListener) statusListener).onEndAdFinished();
            }
            LogUtils.error(TAG + "onEndAdFinished after");
        }
    }
}
