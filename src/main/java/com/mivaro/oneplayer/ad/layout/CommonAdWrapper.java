/*
 * Picks an ad view by position id, drives its status machine, and relays the view's handler
 * messages to an IOutAction listener. init sets up the ssa and stats managers, creates or reuses
 * the view, hides it and hands it the ad data and the shared handler. After that, loadAd, prepare,
 * resume, pause, stop, skipAd and reset forward to the view and return its boolean answer; each
 * returns early when no view exists. The handler holds the wrapper through a weak reference, and
 * the listener is looked up on each message, so clearing it in reset silences later callbacks.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.IOutAction;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.clickrule.ClickMsg;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.AdStatusEnums;
import com.mivaro.oneplayer.ad.stats.AdOutStatsManager;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Description: 广告播放入口
 */
public class CommonAdWrapper {
    /**
     * Created lazily by getAdViewByPosId and kept across init calls; only stopAndRemove sets it
     * back to null.
     */
    private BaseAdView commonAdViewController;
    private Context mContext;
    private String positionId;
    private IOutAction outerAdModuleListener;
    /**
     * Never reassigned in this class, so init passes the caller's player controller through; when
     * false, the view gets null.
     */
    private boolean useOuterPlayer = true;
    /**
     * A Handler built with no arguments binds to the Looper of the thread constructing the
     * wrapper, so messages are handled there.
     */
    private Handler adViewEventHandler = new AdViewEventHandler(this);

    private static class AdViewEventHandler extends Handler {
        /**
         * Weak reference, so queued messages do not keep a discarded wrapper alive.
         */
        private WeakReference<CommonAdWrapper> commonAdWraperWeakReference = null;

        public AdViewEventHandler(CommonAdWrapper commonAdWrapper) {
            commonAdWraperWeakReference = new WeakReference<>(commonAdWrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the wrapper has been collected, late messages are dropped.
            if (commonAdWraperWeakReference == null || commonAdWraperWeakReference.get() == null) {
                return;
            }
            CommonAdWrapper commonAdWrapper = commonAdWraperWeakReference.get();
            switch (msg.what) {
                // Hides the view and calls onStop, but does not change the view's status.
                case 6: {
                    // 广告停止
                    commonAdWrapper.hideAdWrapper();
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onStop();
                    }
                    LogUtils.error("adlog debug stop ad");
                }
                break;
                // Shows the view and passes the AdInfo carried in msg.obj to onShowAdView.
                case 4: {
                    // 展示广告
                    AdInfo adInfo= (AdInfo) msg.obj;
                    LogUtils.error("adlog debug show ad:visible: "+commonAdWrapper.commonAdViewController.getVisibility());
                    commonAdWrapper.commonAdViewController.setVisibility(View.VISIBLE);
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onShowAdView(adInfo);
                        LogUtils.error("adlog debug show ad: " + adInfo.getTotalTime());
                    }
                }
                break;
                case 14: {
                    AdCountDownData adCountDownData = (AdCountDownData) msg.obj;
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onCountDown((AdCountDownData) msg.obj);
                    }
                    LogUtils.info("adlog debug onCountDown: " + adCountDownData.getLeftTime());
                }
                break;
                case 16: {
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onAdPrepared();
                    }
                    LogUtils.error("adlog debug onAdPrepared: ");
                }
                break;
                // arg1 equal to 1 becomes true, and any other value becomes false.
                case 11: {
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.preCountDown(msg.arg1 == 1);
                    }
                    LogUtils.error("adlog debug preCountDown: " + (msg.arg1 == 1));
                }
                break;
                case 13: {
                    ClickMsg clickMsg = (ClickMsg) msg.obj;
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onClickAd(clickMsg);
                    }
                    LogUtils.error("adlog debug onClickAd: " + clickMsg.getUrl());
                }
                break;
                // Goes through stop(), which hides the view only if stopAd accepts, but onStop is
                // called either way.
                case 9: {
                    // 跳过广告
                    commonAdWrapper.stop(AdErrorEnum.SKIP_AD.val());
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onStop();
                    }
                    LogUtils.error("adlog debug skip ad");
                }
                break;
                case 15: {
                    AdCountDownData adCountDownData = (AdCountDownData) msg.obj;
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onPreCountDown((AdCountDownData) msg.obj);
                    }
                    LogUtils.info("adlog debug onPreCountDown: " + adCountDownData.getLeftTime());
                }
                break;
                case 10: {
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onAdPlayerStart();
                    }
                    LogUtils.error("adlog debug onAdPlayerStart");
                }
                break;
                // msg.obj is optional. If it is null, isCreative stays false. A non-Boolean throws
                // ClassCastException, which is caught, so the value also stays false.
                case 12: {
                    boolean isCreative = false;
                    try {
                        if (msg.obj != null) {
                            isCreative = (Boolean) msg.obj;
                        }
                    } catch (Exception e) {
                        LogUtils.error("adlog debug isCreative Exception:" + e);
                        e.printStackTrace();
                    }
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onAdPlayerPrepared(isCreative);
                    }
                    LogUtils.error("adlog debug onAdPlayerPrepared");
                }
                break;
                case 17: {
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onLastAdWillEnd();
                    }
                    LogUtils.error("adlog debug onLastAdWillEnd: ");
                }
                break;
                case 18: {
                    LogUtils.error("adlog debug onAdApiPreLoadComplete: ");
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onAdApiPreLoadComplete();
                    }
                }
                break;
                case 19: {
                    LogUtils.error("adlog debug onStatsEvent: ");
                    AdStatsEvent adStatsEvent = (AdStatsEvent) msg.obj;
                    if (commonAdWrapper.outerAdModuleListener != null) {
                        commonAdWrapper.outerAdModuleListener.onStatsEvent(adStatsEvent);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    public CommonAdWrapper(Context context) {
        mContext = context;
    }

    public boolean init(AdParam adParam, IOutAction outerAdModuleListener, IOutPlayerController outerPlayerController, IOutInfoProvider outInfoProvider) {
        // Returns before touching any manager, so a null adParam leaves the wrapper unchanged.
        if (adParam == null) {
            return false;
        }
        LogUtils.info("adlog: init ad");
        LogUtils.error("adlog" + " init adParam: " + adParam.toString());

        positionId = adParam.getAdId();
        // 初始化ssa统计管理器
        AdSsaInfoManager.getAdSsaInfoManager().init();
        // 初始化统计模块
        AdStatsManager.getInstance(mContext).init(adParam.getVvid(), adParam.getAdId(), "");

        // 初始化统计适配器
        AdOutStatsManager.getInstance().init(adViewEventHandler);

        //初始化广告布局
        commonAdViewController = getAdViewByPosId(mContext, positionId);
        // An unmatched position id leaves the controller null. init then returns false and no
        // listener is stored.
        if (commonAdViewController != null) {
            // The view stays hidden until a show message, code 4, makes it visible.
            commonAdViewController.setVisibility(View.GONE);
            this.outerAdModuleListener = outerAdModuleListener;

            if (!useOuterPlayer) {
                outerPlayerController = null;
            }
            // False when the reused view is not IDLE, for example on a second init without reset.
            return commonAdViewController.setAdData(adParam, adViewEventHandler, outerPlayerController, outInfoProvider);
        }
        return false;
    }

    public boolean loadAd() {
        LogUtils.info("adlog: start to load ad");
        if (commonAdViewController == null) {
            return false;
        }

        return commonAdViewController.loadAd();
    }

    public boolean prepare() {
        if (commonAdViewController == null) {
            return false;
        }

        return commonAdViewController.prepareAd();
    }

    public boolean isAvailable() {
        if (commonAdViewController == null) {
            return false;
        }

        AdStatusEnums adStatus = commonAdViewController.getAdStatus();
        // True for any stage other than IDLE, STOP and ERROR.
        return (adStatus != AdStatusEnums.IDLE && adStatus != AdStatusEnums.STOP && adStatus != AdStatusEnums.ERROR);
    }

    public boolean isNotReady() {
        if (commonAdViewController == null) {
            return false;
        }

        AdStatusEnums adStatus = commonAdViewController.getAdStatus();
        // Relies on the numeric order of getWhat: any stage numbered below PREPAREING, plus STOP
        // and ERROR, counts as not ready; with no view the answer is false.
        return (adStatus.getWhat() < AdStatusEnums.PREPAREING.getWhat()) || (adStatus == AdStatusEnums.STOP) || (adStatus == AdStatusEnums.ERROR);
    }

    public boolean isAdFinish() {
        if (commonAdViewController == null) {
            // With no view, the ad counts as finished.
            return true;
        }

        AdStatusEnums adStatus = commonAdViewController.getAdStatus();
        return adStatus == AdStatusEnums.STOP || adStatus == AdStatusEnums.ERROR;
    }

    public boolean resume() {
        if (commonAdViewController == null) {
            return false;
        }

        return commonAdViewController.resume(false);
    }

    public boolean pause() {
        if (commonAdViewController == null) {
            return false;
        }

        return commonAdViewController.pause();
    }

    public boolean stop(int closeType) {
        LogUtils.info("adlog: stop ad");

        if (commonAdViewController == null) {
            return false;
        }

        // Hides only if stopAd accepts; unlike skipAd, it does not call onStop.
        if (commonAdViewController.stopAd(closeType)) {
            hideAdWrapper();
            return true;
        }
        return false;
    }

    /**
     * 停止广告，移除所有子视图并使commonAdViewController=null。
     * @param closeType
     */
    public void stopAndRemove(int closeType) {
        LogUtils.info("adlog: stop ad");

        if (commonAdViewController == null) {
            return ;
        }

        // When the stop is accepted, it notifies the listener, drops all child views and the
        // controller so the next init builds a new view, and destroys the ssa manager; the view is
        // not hidden here.
        if (commonAdViewController.stopAd(closeType)) {
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onStop();
            }
            commonAdViewController.removeAllViews();
            commonAdViewController = null;
            AdSsaInfoManager.getAdSsaInfoManager().destroy();
        }
    }

    public boolean skipAd() {
        LogUtils.info("adlog: skip ad");
        if (commonAdViewController == null) {
            return false;
        }

        // Stops with the skip close type, then hides and calls onStop only if the stop was
        // accepted.
        if (commonAdViewController.stopAd(AdErrorEnum.SKIP_AD.val())) {
            hideAdWrapper();
            if (outerAdModuleListener != null) {
                outerAdModuleListener.onStop();
            }
            return true;
        }
        return false;
    }

    /**
     * Assumes the controller is non-null, which every caller in this class checks first, except
     * the handler's stop case.
     */
    private void hideAdWrapper() {
        commonAdViewController.setVisibility(View.GONE);
        AdSsaInfoManager.getAdSsaInfoManager().onAdStop();
    }

    public void changeScreenType(int screenType) {
        if (commonAdViewController == null) {
            return;
        }
        commonAdViewController.changeScreenType(screenType);
    }

    /**
     * 重置广告模块并隐藏广告视图
     */
    public boolean reset() {
        LogUtils.info("adlog: reset ad module");

        if (commonAdViewController == null) {
            return false;
        }

        // The listener is dropped only after the view accepts the reset, so a refused reset keeps
        // callbacks flowing.
        if (commonAdViewController.reset()) {
            outerAdModuleListener = null;
            hideAdWrapper();
            return true;
        }
        return false;
    }

    /**
     * 重置广告模块，不隐藏广告视图
     */
    public boolean resetAndNotHide() {
        LogUtils.info("adlog: reset ad module");

        if (commonAdViewController == null) {
            return false;
        }

        // Same as reset, but the view keeps its current visibility.
        if (commonAdViewController.reset()) {
            outerAdModuleListener = null;
            return true;
        }
        return false;
    }

    private BaseAdView getAdViewByPosId(Context context, String positionId) {
        // An existing view is returned whatever the id, so a second init with a different id
        // reuses the first view type. For example, "300001" gives PreRollVastAdView only when no
        // view exists yet.
        if (commonAdViewController == null) {
            if ("300001".equals(positionId)) {
                commonAdViewController = new PreRollVastAdView(context);
            } else if ("300002".equals(positionId)) {
                commonAdViewController = new EndRollVastAdView(context);
            } else if ("300003".equals(positionId)) {
                commonAdViewController = new PauseVastAdView(context);
            } else if ("300008".equals(positionId)) {
                commonAdViewController = new MiddleRollVastAdView(context);
            }
        }

        return commonAdViewController;
    }

    public boolean isAdPaused() {
        // Null-safe: false when there is no view.
        return commonAdViewController != null && commonAdViewController.getAdStatus() == AdStatusEnums.PAUSE;
    }

    public AdSsaInfo getSsaInfo() {
        AdSsaInfo adSsaInfo = AdSsaInfoManager.getAdSsaInfoManager().getAdSsaInfo();
        return adSsaInfo;
    }

    /**
     * May be null before a successful init or after stopAndRemove.
     */
    public ViewGroup getAdView() {
        return commonAdViewController;
    }

    public boolean needDispatchNextClickEvent(boolean isClickView, int clickType) {

        if (commonAdViewController != null) {
            // Forwards only while isAvailable() holds.
            if (isAvailable()) {
                commonAdViewController.needDispatchNextClickEvent(isClickView, clickType);
            }
        }

        return false;
    }

    public boolean continueAd() {
        // Acts only on preloaded ads, finishing the step that prepareFirstMaterial held back at
        // REQUESTED.
        if (commonAdViewController != null && commonAdViewController.isPreLoad) {
            return commonAdViewController.prepareFirstMaterial();
        }
        return false;
    }

    public void preCountDown() {
        // Only a mid-roll view handles this; other view types ignore the call.
        if (commonAdViewController instanceof MiddleRollVastAdView) {
            ((MiddleRollVastAdView) commonAdViewController).preCountDown();
        }

    }

}
