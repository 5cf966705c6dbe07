/*
 * Implements the control interface the carrier manager uses to drive this player from inside a
 * carrier session. stop notifies control callbacks and runs CarrierPauseCommond. playCarrierFt and
 * carrierComplete both end in play, which either resumes an interrupted ad through
 * CarrierResumeCommand or hands off to the owner's MainVideoFlow to restart the main video. Two
 * getters report settings from player config and app info, with fixed defaults when those are
 * absent.
 */
package com.mivaro.oneplayer.control.control.own.carrier;

import com.mivaro.oneplayer.carrier.ICarrierOutPlayerControl;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.command.CarrierPauseCommond;
import com.mivaro.oneplayer.control.control.own.command.CarrierResumeCommand;
import com.mivaro.oneplayer.control.control.own.command.Invoke;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

/**
 * <p>Description: 从运营商内部进行播放的一系列调用的接口</p>
 *
 */
public class CarrierOutPlayerControl implements ICarrierOutPlayerControl {
    private ControlCore mControlCore;
    /**
     * Called by play to restart the main video; when it is null, that branch of play does nothing.
     */
    private MainVideoFlow mMainVideoFollowFlow;

    public CarrierOutPlayerControl(ControlCore mControlCore, MainVideoFlow mainVideoFollowFlow) {
        this.mControlCore = mControlCore;
        this.mMainVideoFollowFlow = mainVideoFollowFlow;
    }

    @Override
    public void stop() {
        // Callbacks are told first, then the pause command stops the flow, saves the position and
        // stops or pauses ads.
        if (mControlCore.getPlayerControlCallBacks() != null) {
            for (IPlayerControlCallBack controlCallBack : mControlCore
                    .getPlayerControlCallBacks()) {
                controlCallBack.stop();
            }
        }
        LogUtils.error("CarrierOutPlayerControl stop()");
        // 调用内部的暂停命令
        Invoke invoke = new Invoke();
        invoke.setCommand(new CarrierPauseCommond(mControlCore));
        invoke.action();

    }

    @Override
    public void playCarrierFt(int ft) {
        // The new ft is stored before the callbacks and play run, so the restarted stream is
        // requested for this ft.
        mControlCore.getPlayInfo().setFt(ft);
        changeFtCallback(ft);
        play(mControlCore.getPlayInfo().getSerialNum());

    }

    @Override
    public void carrierComplete() {
        if (mControlCore == null)
            return;
        FlowManage flowManage = mControlCore.getFlowManage();
        // 已停止且不是运营商导致的停止，则不再播放
        if (flowManage != null && flowManage.isCurrentStop()
                && !flowManage.isCurrentCarrierStop()) {
            return;
        }
        if (mControlCore.getPlayInfo() != null) {
            play(mControlCore.getPlayInfo().getSerialNum());
        }
    }

    @Override
    public boolean netChangeResponse() {
        // Defaults to true when there is no player config.
        return mControlCore.getPlayerConfig() != null ? mControlCore.getPlayerConfig()
                .isNetChangeResponse()
                : true;
    }

    @Override
    public boolean disableCarrierCheck() {
        // Defaults to false when no app info provider is set.
        return mControlCore.getAppInfoProvider() != null ? mControlCore.getAppInfoProvider()
                .disableCarrierCheck() : false;
    }

    /**
     * Description:广告在播中
     *
     */
    private boolean isAdPlaying() {
        // 平行播放时，以流程中是否在播前贴广告为准
        boolean result = false;

        // Example: in parallel play while a type-1 ad is playing, the result is the flow's pre-ad
        // flag; in every other case it is isAdPlaying(0).
        if (mControlCore.getFlowManage() != null && mControlCore.getFlowManage().isParallePlay()
                && mControlCore.isAdPlaying(1)) {
            result = mControlCore.getFlowManage().isPlayingPreAd();
        } else {
            result = mControlCore.isAdPlaying(0);
        }
        return result;
    }

    /**
     * Description: 调用播放的控制接口
     *
     */
    private void play(long serialNum) {

        // 用户主动暂停
        if (mControlCore != null && mControlCore.getFlowManage() != null
                && mControlCore.getFlowManage().isCurrentPause()) {
            return;
        }
        // 广告播放中
        if (mControlCore != null && isAdPlaying()
                && (mControlCore.getFlowManage()==null ||  !mControlCore.getFlowManage().isCurrentPause())&& !mControlCore.getFlowManage().isCurrentSwitchFt()) {
            Invoke invoke = new Invoke();
            invoke.setCommand(new CarrierResumeCommand(mControlCore));
            invoke.action();
            return;
        } else {
            // Otherwise the owner's flow restarts the main video; the serial number is passed
            // through unchanged.
            if (mMainVideoFollowFlow != null) {
                mMainVideoFollowFlow.onMainVideoFlow(serialNum);
            }
        }
    }

    /**
     * Description:向接入方回调码率修改后的信息
     *
     */
    private void changeFtCallback(int ft) {

        // Each registered player callback learns the new ft; a null list means none are told.
        List<IPlayerCallBack> callbacks = mControlCore.getPlayerCallBacks();

        if (callbacks != null) {
            for (IPlayerCallBack callBack : callbacks) {
                callBack.onFtChanged(ft);
            }
        }
    }


    /*
     * 进行播放主片走的流程被定义为可配置的
     */
    public interface MainVideoFlow {
        /**
         * Receives the play info serial number read when play was reached.
         */
        void onMainVideoFlow(long serialNum);

    }

}
