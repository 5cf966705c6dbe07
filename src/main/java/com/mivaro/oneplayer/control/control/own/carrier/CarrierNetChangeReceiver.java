/*
 * Watches connectivity broadcasts and starts a carrier session through CarrierManager when the
 * device moves onto a mobile network while content is playing. It keeps the last seen network type
 * in a flag, so only a change from non-mobile to mobile acts. The carrier manager then drives
 * playback through the CarrierOutPlayerControl built in the constructor. Its main-video callback
 * stops an active ad, closes the old stream, renews the vvid and restarts the main video from the
 * saved stop position. regist must run before broadcasts can arrive, and regist and unRegist may
 * each be called repeatedly.
 */
package com.mivaro.oneplayer.control.control.own.carrier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.List;

/**
 *<p>Description:运营商 当前网络可用
 */
public class CarrierNetChangeReceiver extends BroadcastReceiver {
    private final ControlCore mControlCore;
    private final CarrierManager mCarrierManager;
    private final CarrierOutPlayerControl mCarrierOutPlayerControl;
    /**
     * True from a successful registerReceiver in regist until the next unRegist; it keeps the same
     * receiver from being registered twice.
     */
    private boolean mHasRegist;
    /**
     * Network type seen at the last regist or broadcast; onReceive compares it with the current
     * type so that only a non-mobile to mobile change starts a carrier session.
     */
    private boolean mIsMobileNetwork;

    public CarrierNetChangeReceiver(final ControlCore controlCore) {
        this.mControlCore = controlCore;
        this.mCarrierManager = controlCore.getCarrierManager();
        // The carrier manager receives this control in onReceive and calls back into it;
        // onMainVideoFlow is the path it takes when the main video should be restarted.
        mCarrierOutPlayerControl = new CarrierOutPlayerControl(controlCore, new CarrierOutPlayerControl.MainVideoFlow() {
            @Override
            public void onMainVideoFlow(long serialNum) {
                FlowManage flowManage = CarrierNetChangeReceiver.this.mControlCore.getFlowManage();
                if (flowManage == null) {
                    return;
                }
                // 已经切换过主片播放期间则直接返回
                if (flowManage.isCurrentPlayMainVideo()) {
                    return;
                }
                // A stop not caused by the carrier, such as a user stop, must not be undone here;
                // only a carrier stop or a flow that is not stopped continues.
                if (flowManage.isCurrentStop() && !flowManage.isCurrentCarrierStop()) {
                    return;
                }
                // 停止广告防止切换重新播放
                if (!flowManage.isCurrentStop()) {
                    // Only the first available ad, in the order pre, mid, end, is stopped. After a
                    // pre-ad is stopped the code falls through to restart the main video, while
                    // stopping a mid or end ad returns here without restarting.
                    if (controlCore.getPreAdControl() != null
                            && controlCore.getPreAdControl().isAvailable()) {
                        controlCore.getPreAdControl().stop(AdErrorEnum.SWITCH_CARRIER.val());
                    } else if (controlCore.getMidAdControl() != null
                            && controlCore.getMidAdControl().isAvailable()) {
                        controlCore.getMidAdControl().stop(AdErrorEnum.SWITCH_CARRIER.val());
                        return;
                    } else if (controlCore.getEndAdControl() != null
                            && controlCore.getEndAdControl().isAvailable()) {
                        controlCore.getEndAdControl().stop(AdErrorEnum.SWITCH_CARRIER.val());
                        return;
                    }
                }
                // 关闭上一次的播放流程
                PlayHelper.closeLastStream(CarrierNetChangeReceiver.this.mControlCore, false);
                // Renews the vvid on the shared play info before startPlay prepares the new
                // stream.
                controlCore.getPlayInfo().updateVvid();
                startPlay();
            }
        });
    }

    /**
    Description: 注册网络变化接收器
    */
    public void regist() {

        // Without a core there is no context to register with.
        if (mControlCore == null) {
            return;
        }
        // Refreshed on every call, even when already registered, so the baseline for onReceive
        // matches the network at this moment; startPlay relies on this when it calls regist again.
        mIsMobileNetwork = NetworkUtils.isMobileNetwork(mControlCore.getContext());

        // The flag makes repeated calls harmless; the filter covers general connectivity changes
        // plus Wi-Fi state and Wi-Fi network changes.
        if (!mHasRegist) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            mControlCore.getContext().registerReceiver(this, filter);
            mHasRegist = true;
        }

    }

    /**
    Description: 解除注册网络变化接收器
    */
    public void unRegist() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception is ignored and the flag is cleared regardless, so a later
        // regist registers afresh.
        try {
            if (mControlCore != null && mHasRegist) {
                mControlCore.getContext().unregisterReceiver(this);
            }
        } catch (Exception e) {

        }
        mHasRegist = false;
    }

    /**
    Description: 是否注册了网络变化接收器
    */
    public boolean isRegisted() {
        return mHasRegist;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 当前网络是否是移动网络
        boolean curretnMobile = NetworkUtils.isMobileNetwork(context);
        // This acts only when the stored flag was false and the network is now mobile, and only
        // while playing.
        if (!mIsMobileNetwork && curretnMobile) {
            if (mControlCore.isPlaying()) {
                LogUtils.error(
                        "CarrierNetChangeReceiver onReceive()网络切成4g调用运营商，片子还在播放的过程中");
                // Needs both the carrier manager and box play info, whose getFts value is passed
                // to the session.
                if (mCarrierManager != null && mControlCore.getBoxPlayInfo() != null) {
                    List<IPlayerCallBack> playerCallBacks = mControlCore.getPlayerCallBacks();
                    // For a downloaded video no carrier session starts; each player callback gets
                    // onDownloadVideoPlay instead.
                    if (mControlCore.getPlayerManager() != null && mControlCore.getPlayerManager()
                            .isDownloadVideoPlaying() && playerCallBacks != null) {
                        for (IPlayerCallBack playerCallBack : playerCallBacks) {
                            playerCallBack.onDownloadVideoPlay();
                        }
                    } else {
                        // Starts the carrier session with the current play info and callbacks; the
                        // session can then call back into mCarrierOutPlayerControl to stop
                        // playback or to resume it.
                        mCarrierManager.carrierSession(mControlCore.getContext(),
                                mControlCore.getBoxPlayInfo()
                                        .getFts(),
                                mControlCore.getPlayInfo(), mControlCore.getCarrierCallBack(),
                                false, mCarrierOutPlayerControl,
                                PlayHelper.getCarrierSourceType(mControlCore));
                    }
                }
            }
        }
        // Stored after every broadcast. Wi-Fi to mobile (false, true) acts once, while a later
        // mobile to mobile broadcast (true, true) or mobile to Wi-Fi (true, false) does nothing.
        mIsMobileNetwork = curretnMobile;
    }


    /**
    Description: 开始播放
    */
    private void startPlay() {
        LogUtils.error("control startPlay() 继续播放正片");
        // The app can refuse playback, and then nothing is restarted.
        if (mControlCore.getAppInfoProvider() != null && !mControlCore.getAppInfoProvider().videoCanPlay()) {
            return;
        }

        FlowManage flowManage = mControlCore.getFlowManage();
        if (flowManage == null) {
            return;
        }


        // 动态注册网络状态的接收器
        regist();
        // 是否是由于暂停而进行切换码率进行播放
        final boolean shouldPause = flowManage.isCurrentPause();

        // shouldPause was read before this state change, so a flow that was paused is prepared
        // again but left paused instead of started.
        flowManage.setAndGoPlayMainVideo();
        // 请求码流信息后，请求播放串
        PlayHelper.callStreamForPlayInfo(mControlCore, new Consumer<BoxPlayInfo>() {
            // Two chained async steps: fetch stream info, then resolve the play string for the
            // current ft; only after both does the player get prepared.
            @Override
            public void accept(BoxPlayInfo boxPlayInfo) {
                PlayHelper.getPlayerStrFromStream(mControlCore, mControlCore.getPlayInfo().getFt(),
                        new Function<String, Long>() {
                            @Override
                            public void apply(String s, Long aLong) {
                                // Prepares from getStopPosition, the position CarrierPauseCommond
                                // saved when it stopped the main video.
                                mControlCore.getPlayerManager().prepare(mControlCore.getPlayInfo().getPlayStr(),
                                        mControlCore.getStopPosition());
                                if (!shouldPause) {
                                    mControlCore.getPlayerManager().start();
                                }
                            }
                        });
            }
        });


    }

}
