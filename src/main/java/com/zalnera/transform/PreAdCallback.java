/*
 * Forwards pre-roll ad events from the player to the status listener held by BaseAdCallBack, and
 * asks the view to preload the main video shortly before the ad countdown ends. Listener calls are
 * skipped when no listener is set.
 */
package com.zalnera.transform;

import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.control.bridge.adModel.AdCountDownMsg;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class PreAdCallback extends BaseAdCallBack {

    private static final String TAG = "snbridge#PreAdCallback::";

    /**
     * The view goes to the base class; statusListener and pptvView used below are fields from it.
     */
    public PreAdCallback(PPTVView pptvView) {
        super(pptvView);
    }

    @Override
    public void onShowAdView(OutAdInfo data) {
        if (statusListener != null) {
            LogUtils.error(TAG + "onAdStarted before");
            statusListener.onAdStarted();
            if (statusListener instanceof PPTVPlayerStatusListener) {
                // The PPTV subtype is always told that the ad can be closed.
                boolean canbeclose = true;
                ((PPTVPlayerStatusListener) statusListener).onAdStarted(canbeclose);
            }
            LogUtils.error(TAG + "onAdStarted after");
        }
    }

    @Override
    public void onPreCountDown(AdCountDownMsg data) {
        super.onPreCountDown(data);
        // The base handling runs first; preload then runs on each pre-countdown message whose
        // remaining time is below 10, so 9 and 8 both trigger it.
        if (data.getLeftTime() < 10) {
            if (pptvView != null) {
                //提前10秒处理
                pptvView.preLoadVideo();
            }
        }
    }

    @Override
    public void onCountDown(AdCountDownMsg data) {
        if (statusListener != null) {
            LogUtils.info(TAG + "onAdCountDown before： " + data);
            statusListener.onAdCountDown(data.getLeftTime());
            LogUtils.info(TAG + "onAdCountDown after： " + data);
        }
    }

    @Override
    public void onAdPlayerError(int what, int extra) {
        if (statusListener != null) {
            LogUtils.error(TAG + "onAdError before：what: " + what + ",extra:" + extra);
            statusListener.onAdError(what, extra);
            LogUtils.error(TAG + "onAdError after：what: " + what + ",extra:" + extra);
        }
    }

    @Override
    public void onStop() {
        if (statusListener != null) {
            LogUtils.error(TAG + "onAdFinished before");
            statusListener.onAdFinished();
            LogUtils.error(TAG + "onAdFinished after");
        }
    }
}
