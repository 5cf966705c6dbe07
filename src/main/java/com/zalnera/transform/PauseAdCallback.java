/*
 * Reports pause-ad display and stop through onPauseAdView and onPauseAdFinished, called on the
 * declared listener type, so no type check is needed. The superclass handling runs first in both
 * methods, then the listener is notified.
 */
package com.zalnera.transform;

import com.zalnera.videoplayer.PPTVView;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * @title 暂停广告回调
 */

public class PauseAdCallback extends BaseAdCallBack {
    private static final String TAG = "snbridge#PauseAdCallback::";

    public PauseAdCallback(PPTVView pptvView) {
        super(pptvView);
    }

    @Override
    public void onShowAdView() {
        super.onShowAdView();
        // With no listener set, only the superclass handling runs.
        if (statusListener != null) {
            LogUtils.error(TAG + "onPauseAdView before");
            statusListener.onPauseAdView();
            LogUtils.error(TAG + "onPauseAdView after");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (statusListener != null) {
            LogUtils.error(TAG + "onPauseAdFinished before");
            statusListener.onPauseAdFinished();
            LogUtils.error(TAG + "onPauseAdFinished after");
        }
    }
}
