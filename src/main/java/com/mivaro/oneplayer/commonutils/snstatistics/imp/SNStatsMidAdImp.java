/*
 * Turns ad callbacks into heartbeat events sent with the inherited builder, choosing between the
 * HB_ADMI and HB_ADM action families. onAdPlayerPrepared stores its argument in isCreative, which
 * selects the family; onAdPrepared sends a start or a repeated start, and onStop sends the end and
 * resets both flags. The other callbacks are empty, so only these three calls change what is
 * reported.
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

public class SNStatsMidAdImp extends SNStatsAbs implements IAdCallBack {
    /**
     * True from the first onAdPrepared until onStop; decides between a start and a repeated-start
     * action.
     */
    private boolean isFirstFrameAdShow = false;
    /**
     * Defaults to false, so prepared ads with no earlier onAdPlayerPrepared(true) report HB_ADM
     * actions.
     */
    private boolean isCreative = false;

    @Override
    public void onError() {

    }

    @Override
    public void onStop(AdSsaInfo adSsaInfo) {
        // The event must be sent before isCreative is cleared, or it would always report
        // HB_ADM_END. Both flags reset so the next mid-roll starts unflagged.
        SNStatsHeartBeat.onEvent(isCreative ? HeartBeatAction.HB_ADMI_END : HeartBeatAction.HB_ADM_END, builder);
        isFirstFrameAdShow = false;
        isCreative = false;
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
        // Only this callback sets the flag, and it can change between ads:
        // onAdPlayerPrepared(true), then two onAdPrepared calls and onStop, sends HB_ADMI_START,
        // HB_ADMI_M_START and HB_ADMI_END.
        isCreative = isOnAdPlayerPrepared;
    }

    @Override
    public void onAdPrepared(AdSsaInfo adSsaInfo) {
        // The first prepared ad sends the start action. Every further one before onStop sends the
        // m_start action.
        if (!isFirstFrameAdShow) {
            isFirstFrameAdShow = true;
            SNStatsHeartBeat.onEvent(isCreative ? HeartBeatAction.HB_ADMI_START : HeartBeatAction.HB_ADM_START, builder);
        } else {
            SNStatsHeartBeat.onEvent(isCreative ? HeartBeatAction.HB_ADMI_M_START : HeartBeatAction.HB_ADM_M_START, builder);
        }
    }

    @Override
    public void onStatsEvent(AdStatsEvent adStatsEvent) {

    }

    @Override
    public void onAdPlayerError(int adKey, int errorCode) {

    }

    @Override
    public void onAdPolicy(int errorCode, VastMidRollAdPolicy adPolicy) {

    }
}
