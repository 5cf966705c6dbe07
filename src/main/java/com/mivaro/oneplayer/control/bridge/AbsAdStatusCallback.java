/*
 * Gives empty default bodies for the ad status listener used for pre-roll, pause and end ads, so a
 * caller overrides only the events it needs, including the extra hooks for ad info, stats events,
 * ad player errors and mid-roll policy.
 */
package com.mivaro.oneplayer.control.bridge;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.control.bridge.adModel.AdClickMsg;
import com.mivaro.oneplayer.control.bridge.adModel.AdCountDownMsg;

/**
 * 片头、暂停/片尾广告回调
 */
public abstract class AbsAdStatusCallback implements IAdStatusCallback {
    @Override
    public void onError() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onShowAdView() {

    }

    /**
     * Overload of the no-argument onShowAdView that also receives the ad info; neither overload
     * calls the other, and both do nothing by default.
     */
    public void onShowAdView(OutAdInfo adInfo){}

    public void onStatsEvent(AdStatsEvent statsEvent){}

    @Override
    public void preCountDown(boolean countDownShow) {

    }

    @Override
    public void onAdPlayerPrepared() {

    }

    public void onAdPlayerError(int type, int ret){}

    @Override
    public void onClickAd(AdClickMsg clickData) {

    }

    @Override
    public void onPreCountDown(AdCountDownMsg data) {

    }

    @Override
    public void onCountDown(AdCountDownMsg data) {

    }

    /**
     * Receives a duration together with the mid-roll ad policy; ignored unless a subclass
     * overrides it.
     */
    public void onAdPolicy(int duration, VastMidRollAdPolicy policy){}


}
