/*
 * Connects the player to the ad module by forwarding each IAdBridge call to a single
 * CommonAdWrapper that is created lazily. start() must run first. Until then every action is
 * skipped and every query returns a default: not available, finished, not paused, and null views.
 * Once created, the wrapper is kept across later start() calls, and each start stops and resets it
 * before feeding in new parameters.
 */
package com.mivaro.oneplayer.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.layout.CommonAdWrapper;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class AdBrideImpl implements IAdBridge {

    private CommonAdWrapper adWrapper;
    private Context context;

    @Override
    public void start(Context context, AdParam adParam, IOutAction outAction,
                      IOutPlayerController outPlayerController, IOutInfoProvider outInfoProvider) {

        this.context = context;

        // Only these three arguments are checked; outPlayerController and outInfoProvider may be
        // null. On failure it returns before touching any existing wrapper.
        if (context == null || adParam == null || outAction == null) {
            LogUtils.error("adlog ad init params error");
            return;
        }

        // The wrapper is built once, with the context from the first valid start. Later calls
        // reuse it even when they pass a different context.
        if (adWrapper == null) {
            adWrapper = new CommonAdWrapper(context);
        }
        // The order stop, reset, init, then loadAd ends any ad left over from a previous start,
        // using the ignore reason, before the new request is loaded.
        adWrapper.stop(AdErrorEnum.VAST_REQ_IGNORE.val());
        adWrapper.reset();
        adWrapper.init(adParam, outAction, outPlayerController, outInfoProvider);
        adWrapper.loadAd();
    }

    @Override
    public void prepare() {
        if (adWrapper != null) {
            adWrapper.prepare();
        }
    }

    @Override
    public void pause() {
        if (adWrapper != null) {
            adWrapper.pause();
        }
    }

    @Override
    public void resume() {
        if (adWrapper != null) {
            adWrapper.resume();
        }
    }

    @Override
    public void stop(int reason) {
        if (adWrapper != null) {
            adWrapper.stop(reason);
        }
    }

    @Override
    public void destroy(int reason) {
        if (adWrapper != null) {
            // This uses stopAndRemove rather than stop, but the wrapper reference is kept, so a
            // later start reuses the same instance.
            adWrapper.stopAndRemove(reason);
        }
    }

    @Override
    public void skipAd() {
        if (adWrapper != null) {
            adWrapper.skipAd();
        }
    }

    @Override
    public void changeScreenType(int screenType) {
        if (adWrapper != null) {
            adWrapper.changeScreenType(screenType);
        }
    }

    @Override
    public boolean isAvailable() {
        return adWrapper != null ? adWrapper.isAvailable() : false;
    }

    @Override
    public boolean isAdFinish() {
        // With no wrapper this reports true, while isAvailable reports false.
        return adWrapper != null ? adWrapper.isAdFinish() : true;
    }

    @Override
    public boolean isAdPaused() {
        return adWrapper == null ? false : adWrapper.isAdPaused();
    }

    @Override
    public ViewGroup getAdView() {
        return adWrapper == null ? null : adWrapper.getAdView();
    }

    @Override
    public AdSsaInfo getAdSsaInfo() {
        return adWrapper == null ? null : adWrapper.getSsaInfo();
    }

    @Override
    public boolean needDispatchNextClickEvent(boolean inLocalRegion, int screenType) {
        return adWrapper == null ? false : adWrapper.needDispatchNextClickEvent(inLocalRegion, screenType);
    }

	@Override
	public boolean continueAd() {
		if(adWrapper != null){
			return adWrapper.continueAd();
		}
		return false;
	}

}
