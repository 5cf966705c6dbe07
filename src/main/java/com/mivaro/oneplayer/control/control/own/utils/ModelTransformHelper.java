/*
 * Converts the ad module's click, countdown, ad-info and SSA statistics objects into the model
 * classes of the control.model package. Each method copies fields one by one through getters and
 * setters. Each returns null for null input and otherwise builds a new object. The click and
 * countdown converters also stamp the caller's adType onto the result, since that value is taken
 * from the parameter rather than from the source.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.model.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.AdStatInfo;
import com.mivaro.oneplayer.commonutils.control.model.ClickMsg;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;

public class ModelTransformHelper {

    /**
     * Both ClickMsg classes share a simple name, so the input type is written fully qualified and
     * the imported one is the output.
     */
    public static ClickMsg transformClickMsg(com.mivaro.oneplayer.ad.common.clickrule.ClickMsg clickMsg, int adType) {

        if (clickMsg == null) {
            return null;
        }

        // Only the url, deep link and one boolean flag are copied from the source; adType comes
        // from the parameter.
        ClickMsg outClickMsg = new ClickMsg();
        outClickMsg.setAdType(adType);
        outClickMsg.setUrl(clickMsg.getUrl());
        outClickMsg.setDeepLink(clickMsg.getDeepLink());
        outClickMsg.setIsTencent(clickMsg.isTencent());

        return outClickMsg;
    }

    /**
     * As with ClickMsg, the input countdown type is fully qualified because the imported
     * AdCountDownData is the output type.
     */
    public static AdCountDownData transformAdCountDownData(com.mivaro.oneplayer.ad.common.countdown.AdCountDownData countDownData, int adType) {

        if (countDownData == null) {
            return null;
        }

        AdCountDownData adCountDownData = new AdCountDownData();

        // adType is the one field not copied from countDownData; the other eleven are copied
        // unchanged.
        adCountDownData.setAdType(adType);
        adCountDownData.setType(countDownData.getType());
        adCountDownData.setTrueView(countDownData.isTrueView());
        adCountDownData.setAdTotalTime(countDownData.getAdTotalTime());
        adCountDownData.setLeftTime(countDownData.getLeftTime());
        adCountDownData.setTrueViewLeftTime(countDownData.getTrueViewLeftTime());
        adCountDownData.setShowCountDown(countDownData.isShowCountDown());
        adCountDownData.setMute(countDownData.isMute());
        adCountDownData.setCanShowCountDown(countDownData.isCanShowCountDown());
        adCountDownData.setAdUi(countDownData.getAdUi());
        adCountDownData.setPlayMode(countDownData.getPlayMode());
        adCountDownData.setWebViewType(countDownData.getWebViewType());

        return adCountDownData;
    }

    /**
     * Takes no adType, so the result's ad type is left unset.
     */
    public static AdStatInfo transformAdStatInfo(AdSsaInfo adSSAInfo) {

        if (adSSAInfo == null) {
            return null;
        }

        AdStatInfo adStatInfo = new AdStatInfo();

        // Copies nine statistics fields, covering cache play, completion, request and failure
        // reasons, timing and material download error.
        adStatInfo.setFirstAdCachePlay(adSSAInfo.isFirstAdCachePlay());
        adStatInfo.setAllAdPlayed(adSSAInfo.isAllAdPlayed());
        adStatInfo.setAdRequestFailReason(adSSAInfo.getAdRequestFailReason());
        adStatInfo.setAdNotPlayCompleteReason(adSSAInfo.getAdNotPlayCompleteReason());
        adStatInfo.setAdApiRequestTime(adSSAInfo.getAdApiRequestTime());
        adStatInfo.setFirstAdLoadTime(adSSAInfo.getFirstAdLoadTime());
        adStatInfo.setFirstAdPlayLoadTime(adSSAInfo.getFirstAdPlayLoadTime());
        adStatInfo.setMaterialDownLoadError(adSSAInfo.getMaterialDownLoadError());
        adStatInfo.setRequestAd(adSSAInfo.isRequestAd());

        return adStatInfo;
    }

    /**
     * Takes no adType parameter, so the result carries none.
     */
    public static OutAdInfo transformAdInfo(AdInfo adInfo) {

        if (adInfo == null) {
            return null;
        }

        OutAdInfo outAdInfo = new OutAdInfo();

        // Twelve fields are copied, covering mute, timing and position, index, creative, UI and
        // play modes, and display flags.
        outAdInfo.setMute(adInfo.isMute());
        outAdInfo.setTotalTime(adInfo.getTotalTime());
        outAdInfo.setAdIndex(adInfo.getAdIndex());
        outAdInfo.setCreative(adInfo.getCreative());
        outAdInfo.setCurPos(adInfo.getCurPos());
        outAdInfo.setDuration(adInfo.getDuration());
        outAdInfo.setAdUi(adInfo.getAdUi());
        outAdInfo.setPlayMode(adInfo.getPlayMode());
        outAdInfo.setWebViewType(adInfo.getWebViewType());
        outAdInfo.setVideoMode(adInfo.isVideoMode());
        outAdInfo.setHideAll(adInfo.isHideAll());
        outAdInfo.setHuYu(adInfo.isHuYu());

        return outAdInfo;
    }
}
