/*
 * Controls the pre ad, played in the control core's container by its own AdPlayerController. stop
 * records whether the close type is SWITCH_CARRIER. After telling the callbacks, onStop either
 * quietly releases the player and removes the view, or runs the full adFinish. It does either only
 * when the flow is not paused, not stopped for a non-carrier reason and not destroyed. start
 * clears the quiet flag, so each run begins on the normal path. getAdSsaInfo adds an app flag
 * taken from preAdEnable.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import com.mivaro.oneplayer.ad.AdBrideImpl;
import com.mivaro.oneplayer.ad.IAdBridge;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

/**
 * 广告控制层
 */
public class PreAdControlImpl extends AbsAdControlImpl<IAdBridge> implements IPreAdControl {


    /**
     * Written in stop and read in onStop, so a quiet stop depends on stop running before onStop.
     */
    private boolean mSilentStop = false;

    public PreAdControlImpl(ControlCore controlCore, IOutInfoProvider outInfoProvider) {
        super(controlCore, outInfoProvider);
    }

    @Override
    protected IAdBridge createAdBridge() {
        return new AdBrideImpl();
    }

    @Override
    public void start(AdParam param, IAdControl.AdListener listener) {
        // Cleared before the base start, so a carrier switch during an earlier run does not make
        // this run end quietly.
        mSilentStop = false;
        super.start(param, listener);
    }

    @Override
    protected List<IAdCallBack> getAdCallBacks() {
        return mControlCore == null ? null : mControlCore.getPreAdCallBacks();
    }

    @Override
    protected void releasePlayerControl() {
        if (mControlCore == null) {
            return;
        }
        AbsBasePlayerController pc = mControlCore.getPreAdPlayerControl();
        if (pc != null) {
            if (mControlCore.getContainer() != null) {
                mControlCore.getContainer().removeView(pc.getView());
            }
            pc.release();
            mControlCore.setPreAdPlayerControl(null);
        }
    }

    @Override
    protected IOutPlayerController createAdPlayerController(AdPlayerController.OutCallback outCallback) {
        if (mControlCore == null || mControlCore.getContainer() == null) {
            return null;
        }
        return new AdPlayerController("前贴广告", mControlCore.getContainer(), mControlCore, outCallback);
    }

    @Override
    protected int getAdType() {
        return 1;
    }

    @Override
    public boolean continueAd() {
        if (mAdBridge != null) {
            LogUtils.error("control continueAd");
            boolean re = mAdBridge.continueAd();
            // Re-pauses the ad if the main flow is paused, so resuming does not play while paused.
            // The bridge's result is still returned.
            if (mControlCore.getFlowManage().isCurrentPause()) {
                mAdBridge.pause();
            }
            return re;
        }
        return false;
    }

    @Override
    public void stop(int closeType) {
        // Any close type other than SWITCH_CARRIER sets this back to false.
        mSilentStop = closeType == AdErrorEnum.SWITCH_CARRIER.val();
        super.stop(closeType);
    }

    @Override
    public void changeScreenType(int type) {
        if (mAdBridge != null) {
            mAdBridge.changeScreenType(type);
        }
    }

    @Override
    public void onStop() {
        LogUtils.error("AbsAdControlImpl onStop() " + getAdType());
        if (mControlCore == null) {
            return;
        }
        if (getAdCallBacks() != null) {
            for (IAdCallBack callBack : getAdCallBacks()) {
                callBack.onStop(getAdSsaInfo());
            }
        }
        FlowManage flowManage = mControlCore.getFlowManage();
        // When the flow is paused, stopped for a non-carrier reason or destroyed, the callbacks
        // are told but nothing is released or finished.
        if (!flowManage.isCurrentPause() && !flowManage.isCurrentNotCarrierStop() && !flowManage.isCurrentDestroy()) {
            //切换载体时静默停止：只释放播放器并移除广告view
            if (mSilentStop) {
                releasePlayerControl();
                removeAdView();
            } else {
                adFinish();
            }
        }
    }

    @Override
    public AdSsaInfo getAdSsaInfo() {
        AdSsaInfo info = super.getAdSsaInfo();
        if (info != null) {
            // When the app's preAdEnable() returns true, the info is marked with
            // setAppTellNoAd(true). A null info from the base class is returned unchanged.
            if (mControlCore.getAppInfoProvider() != null && mControlCore.getAppInfoProvider().preAdEnable()) {
                info.setAppTellNoAd(true);
            }
        }
        return info;
    }
}
