/*
 * Turns ad callbacks into heartbeat events sent with the inherited builder, using the HB_ADB
 * actions; only onAdPrepared and onStop send anything, and every other callback is empty. The
 * isFirstFrameAdShow flag links the two: between stops, the first prepared ad reports a start and
 * later ones a repeated start, and onStop reports the end and clears the flag.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.model.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.ClickMsg;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.HeartBeatAction;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.SNStatsHeartBeat;

/**
 * 广告起播相关日志回调
 */

public class SNStatsEndAdImp extends SNStatsAbs implements IAdCallBack {

    /**
     * False until the first onAdPrepared after construction or after the last onStop; it picks
     * HB_ADB_START over HB_ADB_M_START.
     */
    private boolean isFirstFrameAdShow = false;
    @Override
    public void onAdPlayerError(int adKey, int errorCode) {

    }

    @Override
    public void onStop(AdSsaInfo adSsaInfo) {
        SNStatsHeartBeat.onEvent(HeartBeatAction.HB_ADB_END, builder);
        // Clearing it after the event means the next onAdPrepared sends HB_ADB_START again, e.g.
        // prepare, prepare, stop, prepare gives START, M_START, END, START.
        isFirstFrameAdShow = false;
    }

    @Override
    public void onAdPolicy(int errorCode, VastMidRollAdPolicy adPolicy) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onShowAdView(OutAdInfo outAdInfo) {

    }

    @Override
    public void onAdPlayerStart() {

    }

    @Override
    public void preCountDown(boolean isPlayError) {

    }

    @Override
    public void onClickAd(ClickMsg clickMsg) {

    }

    @Override
    public void onPreCountDown(AdCountDownData adCountDownData) {

    }

    @Override
    public void onCountDown(AdCountDownData adCountDownData) {

    }

    @Override
    public void onAdPlayerPrepared(boolean isOnAdPlayerPrepared) {

    }

    @Override
    public void onAdPrepared(AdSsaInfo adSsaInfo) {
        if(!isFirstFrameAdShow){
            isFirstFrameAdShow = true;
            SNStatsHeartBeat.onEvent(HeartBeatAction.HB_ADB_START,builder);
        }else {
            SNStatsHeartBeat.onEvent(HeartBeatAction.HB_ADB_M_START,builder);
        }
    }

    @Override
    public void onStatsEvent(AdStatsEvent adStatsEvent) {

    }
}
