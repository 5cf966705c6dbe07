/*
 * Adapts the player's ad callback interface into calls on a list of registered IAdStatusCallback
 * listeners. Each overridden event first runs the superclass handler, usually logs, then walks the
 * list in registration order and skips null entries. ClickMsg and AdCountDownData are converted
 * once into the bridge's AdClickMsg and AdCountDownMsg before the loop. Events with extra data
 * either drop it or reach only listeners that extend AbsAdStatusCallback, while onAdPlayerStart
 * and onAdPrepared stop at logging. Listeners are added by the constructor or setOutAdCallBack and
 * removed by clearCallBack.
 */
package com.mivaro.oneplayer.control.bridge.callbackmanager;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.model.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.commonutils.control.model.ClickMsg;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.control.bridge.AbsAdStatusCallback;
import com.mivaro.oneplayer.control.bridge.IAdStatusCallback;
import com.mivaro.oneplayer.control.bridge.adModel.AdClickMsg;
import com.mivaro.oneplayer.control.bridge.adModel.AdCountDownMsg;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 提供给外界的CallBack代理类
 */

public class AdCallBackImpl extends IAdCallBack.SimpleIAdCallBack {
    /**
     * Registered listeners in registration order; duplicates are allowed, so a listener added
     * twice receives every event twice.
     */
    private List<IAdStatusCallback> absAdStatusCallback;

    /**
     * The list is created before registering, so a null argument leaves it empty.
     */
    public AdCallBackImpl(IAdStatusCallback call) {
        absAdStatusCallback = new ArrayList<>();
        setAbsAdCallBack(call);
    }

    /**
     * Appends without looking for an existing copy; a null listener is not stored.
     */
    private void setAbsAdCallBack(IAdStatusCallback outAdCallBack) {
        if (outAdCallBack != null) {
            absAdStatusCallback.add(outAdCallBack);
        }
        LogUtils.info("setAbsAdCallBack size: " + absAdStatusCallback.size());
    }

    public void setOutAdCallBack(IAdStatusCallback outAdCallBack) {
        setAbsAdCallBack(outAdCallBack);
    }

    /**
     * Removes every entry identical (==, not equals) to the argument.
     */
    public void clearCallBack(IAdStatusCallback clearAdStatusCallback) {
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                if (absAdStatusCallback.get(i) == clearAdStatusCallback) {
                    // Decrementing i after remove re-checks the element that shifted into this
                    // slot, so adjacent duplicates are all removed: for [A, A, B] clearing A,
                    // index 0 is removed twice and the loop ends with [B].
                    absAdStatusCallback.remove(i--);
                }
            }

        }
        if (absAdStatusCallback == clearAdStatusCallback) {
            absAdStatusCallback = null;
        }
        LogUtils.info("clearCallBack size: " + absAdStatusCallback.size());

    }

    @Override
    public void onError() {
        super.onError();
        LogUtils.info("AdCallBackImpl onError");
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                if (absAdStatusCallback.get(i) != null) {
                    absAdStatusCallback.get(i).onError();
                }

            }
        }
    }

    /**
     * The AdSsaInfo argument goes only to the superclass; listeners receive a no-argument onStop.
     */
    @Override
    public void onStop(AdSsaInfo adStatInfo) {
        super.onStop(adStatInfo);
        LogUtils.info("AdCallBackImpl onStop");
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                if (absAdStatusCallback.get(i) != null) {
                    absAdStatusCallback.get(i).onStop();
                }
            }
        }
    }

    /**
     * AbsAdStatusCallback subclasses receive the OutAdInfo, while plain IAdStatusCallback
     * listeners get the no-argument onShowAdView, so every non-null listener gets exactly one of
     * the two calls.
     */
    @Override
    public void onShowAdView(OutAdInfo adInfo) {
        super.onShowAdView(adInfo);
        LogUtils.info("AdCallBackImpl onShowAdView");
        if (absAdStatusCallback != null) {

            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                IAdStatusCallback iAdStatusCallback = absAdStatusCallback.get(i);
                if (iAdStatusCallback != null) {
                    if(iAdStatusCallback instanceof AbsAdStatusCallback) {
                        ((AbsAdStatusCallback) absAdStatusCallback.get(i)).onShowAdView(adInfo);
                    } else {
                        iAdStatusCallback.onShowAdView();
                    }
                }
            }
        }
    }

    /**
     * Only the superclass handler and a log line run; no listener is notified of this event.
     */
    @Override
    public void onAdPlayerStart() {
        super.onAdPlayerStart();
        LogUtils.info("AdCallBackImpl onAdPlayerStart");
    }


    @Override
    public void preCountDown(boolean countDownShow) {
        super.preCountDown(countDownShow);
        LogUtils.info("AdCallBackImpl countDownShow");
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                if (absAdStatusCallback.get(i) != null) {
                    absAdStatusCallback.get(i).preCountDown(countDownShow);
                }
            }
        }
    }

    /**
     * The isCreative flag is not forwarded; listeners learn only that the ad player is prepared.
     */
    @Override
    public void onAdPlayerPrepared(boolean isCreative) {
        super.onAdPlayerPrepared(isCreative);
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                if (absAdStatusCallback.get(i) != null) {
                    absAdStatusCallback.get(i).onAdPlayerPrepared();
                }
            }
        }
    }

    @Override
    public void onClickAd(ClickMsg msg) {
        super.onClickAd(msg);
        LogUtils.info("AdCallBackImpl onClickAd");
        // Converted once before the loop, so all listeners share the same AdClickMsg instance and
        // a change made by one is seen by the next; a null msg becomes a null data.
        AdClickMsg data = convertMsg(msg);
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                if (absAdStatusCallback.get(i) != null) {
                    absAdStatusCallback.get(i).onClickAd(data);
                }
            }
        }
    }

    @Override
    public void onPreCountDown(AdCountDownData data) {
        super.onPreCountDown(data);
        LogUtils.info("AdCallBackImpl onPreCountDown");
        // Same single-instance conversion as onClickAd; a null data yields null for every
        // listener.
        AdCountDownMsg msg = convertMsg(data);
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                if (absAdStatusCallback.get(i) != null) {
                    absAdStatusCallback.get(i).onPreCountDown(msg);
                }
            }
        }
    }

    /**
     * Only listeners extending AbsAdStatusCallback see the preload seconds and mid-roll policy;
     * instanceof is false for null, so null entries are skipped without a separate check.
     */
    @Override
    public void onAdPolicy(int preLoadAdSec, VastMidRollAdPolicy policy) {
        super.onAdPolicy(preLoadAdSec, policy);
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                if (absAdStatusCallback.get(i) instanceof AbsAdStatusCallback) {
                    ((AbsAdStatusCallback) absAdStatusCallback.get(i)).onAdPolicy(preLoadAdSec, policy);
                }
            }
        }
    }

    @Override
    public void onCountDown(AdCountDownData data) {
        super.onCountDown(data);
        LogUtils.info("AdCallBackImpl onCountDown");
        // A fresh AdCountDownMsg is built on each tick, so a listener can keep an earlier one
        // without it being overwritten.
        AdCountDownMsg msg = convertMsg(data);
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                if (absAdStatusCallback.get(i) != null) {
                    absAdStatusCallback.get(i).onCountDown(msg);
                }
            }
        }
    }

    @Override
    public void onAdPlayerError(int what, int extra) {
        super.onAdPlayerError(what, extra);
        LogUtils.info("AdCallBackImpl onAdPlayerError");
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                // Like onAdPolicy, the error codes reach only AbsAdStatusCallback subclasses.
                if (absAdStatusCallback.get(i) != null && absAdStatusCallback.get(i) instanceof AbsAdStatusCallback) {
                    ((AbsAdStatusCallback) absAdStatusCallback.get(i)).onAdPlayerError(what, extra);
                }
            }
        }
    }

    /**
     * Logged only; not forwarded.
     */
    @Override
    public void onAdPrepared(AdSsaInfo adSsaInfo) {
        super.onAdPrepared(adSsaInfo);
        LogUtils.info("AdCallBackImpl onAdPrepared");
    }

    @Override
    public void onStatsEvent(AdStatsEvent statsEvent) {
        super.onStatsEvent(statsEvent);
        LogUtils.info("AdCallBackImpl onStatsEvent");
        if (absAdStatusCallback != null) {
            for (int i = 0; i < absAdStatusCallback.size(); i++) {
                if (absAdStatusCallback.get(i) instanceof AbsAdStatusCallback) {
                    ((AbsAdStatusCallback) absAdStatusCallback.get(i)).onStatsEvent(statsEvent);
                }
            }
        }
    }

    /**
     * Copies every field of the countdown data into a new AdCountDownMsg, or returns null for null
     * input.
     */
    private AdCountDownMsg convertMsg(AdCountDownData data) {
        if (data != null) {
            AdCountDownMsg msg = new AdCountDownMsg();
            msg.setAdTotalTime(data.getAdTotalTime());
            msg.setAdType(data.getAdType());
            msg.setLeftTime(data.getLeftTime());
            msg.setShowCountDown(data.isShowCountDown());
            msg.setTrueView(data.isTrueView());
            msg.setTrueViewLeftTime(data.getTrueViewLeftTime());
            msg.setType(data.getType());
            // Runs after setShowCountDown and writes the same field, so data.isCanShowCountDown
            // decides the final value.
            msg.setCanShowCountDown(data.isCanShowCountDown());
            msg.setMute(data.isMute());
            msg.setAdUi(data.getAdUi());
            msg.setPlayMode(data.getPlayMode());
            msg.setWebViewType(data.getWebViewType());
            return msg;
        }
        return null;
    }

    /**
     * Copies URL, ad type, deep link and the boolean flag into a new AdClickMsg; null input gives
     * null.
     */
    private AdClickMsg convertMsg(ClickMsg data) {
        if (data != null) {
            AdClickMsg msg = new AdClickMsg();
            msg.setUrl(data.getUrl());
            msg.setAdType(data.getAdType());
            msg.setDeepLink(data.getDeepLink());
            msg.setIsTencent(data.isTencent());
            return msg;
        }
        return null;
    }
}
