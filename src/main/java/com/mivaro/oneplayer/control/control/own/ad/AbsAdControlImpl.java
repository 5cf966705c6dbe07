/*
 * Wraps an ad bridge (IAdBridge) so that a subclass for one ad slot can start, pause, stop and
 * destroy it. It also relays the bridge's events back to the player. The bridge is created lazily
 * in start and started on the UI thread with this object as its IOutAction, so the on* methods
 * here are callbacks from the bridge. Most of them fan the event out to the subclass's IAdCallBack
 * list, while start, end and preload signals go to the single AdListener. The ad view is added to
 * the ControlCore container when the ad is shown, and removed when the ad finishes or is
 * destroyed.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import android.content.Context;

import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IOutAction;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.clickrule.ClickMsg;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.ModelTransformHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

public abstract class AbsAdControlImpl<T extends IAdBridge> implements IAdControl, IOutAction {

    /**
     * Created on the first start and set to null by destroy. While it is null, the queries below
     * return false or null and the commands do nothing.
     */
    protected T mAdBridge;

    protected ControlCore mControlCore;

    /**
     * Replaced on every start and on resume(AdListener). It receives the start, end,
     * preload-complete and last-ad-will-end signals; the callback list gets the other events.
     */
    protected IAdControl.AdListener mAdListener;

    protected IOutInfoProvider mOutInfoProvider;

    public AbsAdControlImpl(ControlCore controlCore, IOutInfoProvider outInfoProvider) {
        mControlCore = controlCore;
        mOutInfoProvider = outInfoProvider;
    }

    @Override
    public void onAdPolicy(int timeCountDown, VastMidRollAdPolicy vastMidRollAdPolicy) {
        // getAdCallBacks is called again for the loop, and null entries are skipped.
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                if (adCallBack == null) {
                    continue;
                }
                adCallBack.onAdPolicy(timeCountDown, vastMidRollAdPolicy);
            }
        }
    }

    @Override
    public void start(AdParam adParam, IAdControl.AdListener adListener) {
        // Returns before touching the listener or the bridge when the core has no context, so the
        // previous listener stays in place.
        final Context context = mControlCore.getContext();
        if (context == null)
            return;
        mAdListener = adListener;
        // An existing bridge is reused across starts; only destroy clears it.
        if (mAdBridge == null)
            mAdBridge = createAdBridge();
        // The bridge start is posted to the UI thread, and mAdBridge is checked again inside the
        // runnable because destroy may have set it to null before the runnable runs.
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mAdBridge != null) {
                    // Passes this object as the IOutAction so bridge events come back here. The
                    // subclass player controller is built here too, and its error callback fans
                    // each what/extra pair out to the ad callbacks.
                    mAdBridge.start(context, adParam, AbsAdControlImpl.this, createAdPlayerController(new AdPlayerController.OutCallback() {
                        @Override
                        public void onAdPlayerError(int what, int extra) {
                            if (getAdCallBacks() != null) {
                                for(IAdCallBack adCallBack : getAdCallBacks()) {
                                    if (adCallBack == null) {
                                        continue;
                                    }
                                    adCallBack.onAdPlayerError(what, extra);
                                }
                            }
                        }
                    }), mOutInfoProvider);
                }
            }
        });
    }

    @Override
    public void pause() {
        if (mAdBridge != null) {
            mAdBridge.pause();
        }
    }

    @Override
    public void resume() {
        if (mAdBridge != null) {
            mAdBridge.resume();
        }
    }

    @Override
    public void resume(IAdControl.AdListener adListener) {
        // The listener is swapped before resuming, so events from the resumed ad reach the new
        // listener.
        mAdListener = adListener;
        resume();
    }

    @Override
    public void stop(int type) {
        // The subclass player is released before the bridge stops; onStop then runs directly, and
        // only when a bridge exists.
        releasePlayerControl();
        if (mAdBridge != null) {
            mAdBridge.stop(type);
            onStop();
        }
    }

    @Override
    public void destroy(int type) {
        releasePlayerControl();
        if (mAdBridge != null) {
            // The view is removed before the bridge is destroyed and set to null, because
            // removeAdView finds the view through mAdBridge; the next start then builds a fresh
            // bridge.
            removeAdView();
            mAdBridge.destroy(type);
            mAdBridge = null;
        }
    }

    @Override
    public boolean isAvailable() {
        if (mAdBridge != null) {
            return mAdBridge.isAvailable();
        }
        return false;
    }

    @Override
    public boolean needDispatchNextClickEvent(boolean trackInvoked, int actionType) {
        if (mAdBridge != null) {
            return mAdBridge.needDispatchNextClickEvent(trackInvoked, actionType);
        }
        return false;
    }

    @Override
    public AdSsaInfo getAdSsaInfo() {
        if (mAdBridge != null) {
            return mAdBridge.getAdSsaInfo();
        }
        return null;
    }


    @Override
    public void performClickAd() {
        if (mAdBridge != null && mAdBridge.getAdView() != null) {
            mAdBridge.getAdView().performClick();
        }
    }

    @Override
    public boolean isAdFinish() {
        if (mAdBridge != null) {
            return mAdBridge.isAdFinish();
        }
        return false;
    }

    @Override
    public boolean isAdPaused() {
        if (mAdBridge != null) {
            return mAdBridge.isAdPaused();
        }
        return false;
    }

    @Override
    public void skipAd() {
        if (mAdBridge != null) {
            mAdBridge.skipAd();
        }
    }

    @Override
    public void onStop() {
        LogUtils.error("AbsAdControlImpl onStop() " + getAdType());
        // With no core, neither the callbacks nor the flow state can be reached.
        if (mControlCore == null)
            return;
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                adCallBack.onStop(getAdSsaInfo());
            }
        }
        FlowManage flowManage = mControlCore.getFlowManage();
        // adFinish is skipped while the main flow is paused, stopped or destroyed, so onAdEnd does
        // not fire in those states.
        if (!flowManage.isCurrentPause() && !flowManage.isCurrentStop() && !flowManage.isCurrentDestroy()) {
            adFinish();
        }
    }

    @Override
    public void onAdApiPreLoadComplete() {
        if (mAdListener != null) {
            mAdListener.onAdApiPreLoadComplete();
        }
    }


    @Override
    public void onError() {
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                adCallBack.onError();
            }
        }
    }

    @Override
    public void onShowAdView(AdInfo adInfo) {
        if (mAdListener != null) {
            mAdListener.onAdStart();
        }
        // Stamps the AdInfo with the core's current position and duration before it is transformed
        // for the callbacks.
        if (adInfo != null && mControlCore != null) {
            adInfo.setCurPos(mControlCore.getCurrentPosition());
            adInfo.setDuration(mControlCore.getDuration());
        }
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                adCallBack.onShowAdView(ModelTransformHelper.transformAdInfo(adInfo));
            }
        }
        addAdView();
    }

    @Override
    public void onAdPlayerStart() {
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                adCallBack.onAdPlayerStart();
            }
        }
    }

    @Override
    public void preCountDown(boolean hasPreCountDown) {
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                adCallBack.preCountDown(hasPreCountDown);
            }
        }
    }

    @Override
    public void onAdPlayerPrepared(boolean result) {
        if (getAdCallBacks() != null) {
            for (IAdCallBack adCallBack : getAdCallBacks()) {
                adCallBack.onAdPlayerPrepared(result);
            }
        }
        // If the main flow is already paused when the ad player is ready, the ad is paused at
        // once.
        if (mControlCore != null && mControlCore.getFlowManage() != null && mControlCore.getFlowManage().isCurrentPause()) {
            mAdBridge.pause();
        }
    }

    @Override
    public void onClickAd(ClickMsg clickMsg) {
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                // The click message is converted with this slot's ad type.
                adCallBack.onClickAd(ModelTransformHelper.transformClickMsg(clickMsg, getAdType()));
            }
        }
    }

    @Override
    public void onPreCountDown(AdCountDownData adCountDownData) {
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                adCallBack.onPreCountDown(ModelTransformHelper.transformAdCountDownData(adCountDownData, getAdType()));
            }
        }
    }

    @Override
    public void onCountDown(AdCountDownData adCountDownData) {
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                adCallBack.onCountDown(ModelTransformHelper.transformAdCountDownData(adCountDownData, getAdType()));
            }
        }
    }

    @Override
    public void onAdPrepared() {
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                adCallBack.onAdPrepared(getAdSsaInfo());
            }
        }
    }

    @Override
    public void onLastAdWillEnd() {
        if (mAdListener != null) {
            mAdListener.onLastAdWillEnd();
        }
    }

    @Override
    public void onStatsEvent(AdStatsEvent adStatsEvent) {
        if (getAdCallBacks() != null) {
            for(IAdCallBack adCallBack : getAdCallBacks()) {
                adCallBack.onStatsEvent(adStatsEvent);
            }
        }
    }

    /**
     * Shared end path: tells the listener, then releases the slot's player and detaches the ad
     * view.
     */
    protected void adFinish() {
        if (mAdListener != null) {
            mAdListener.onAdEnd();
        }
        releasePlayerControl();
        removeAdView();
    }

    protected void addAdView() {
        if (mAdBridge != null && mAdBridge.getAdView() != null) {
            // A view without a parent is added to the container. A view that is already attached,
            // or that has no container to go into, is only brought to the front.
            if ((mAdBridge.getAdView().getParent() == null && mControlCore != null && mControlCore.getContainer() != null)) {
                mControlCore.getContainer().addView(mAdBridge.getAdView());
            } else {
                if (mAdBridge.getAdView() != null) {
                    mAdBridge.getAdView().bringToFront();
                }
            }
        }
    }

    protected void removeAdView() {
        if (mControlCore != null && mControlCore.getContainer() != null && mAdBridge != null) {
            mControlCore.getContainer().removeView(mAdBridge.getAdView());
        }
    }

    /**
     * Called from start only when no bridge exists, so it runs once per bridge lifetime.
     */
    protected abstract T createAdBridge();

    /**
     * May return null; every caller checks for this before iterating.
     */
    protected abstract List<IAdCallBack> getAdCallBacks();

    /**
     * Called on stop, destroy and adFinish, so it must cope with no player being present.
     */
    protected abstract void releasePlayerControl();

    protected abstract int getAdType();

    /**
     * May return null, in which case the bridge receives a null player controller.
     */
    protected abstract IOutPlayerController createAdPlayerController(AdPlayerController.OutCallback outCallback);

}
