/*
 * Resumes playback after a carrier stop, choosing one action in a fixed priority order. It first
 * starts a player whose playlist is set but not yet prepared, then replays from the start if the
 * main video never began. Next it resumes or skips whichever pre, end or mid ad is available, and
 * finally resumes the main player. The app info provider decides whether an ad may resume; when it
 * refuses, the flow jumps to the main video and the ad is stopped as skipped.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.utils.ConfigUtil;

/**
 * <p>Description: 拿到码率播放播放</p>
 *
 */
public class CarrierResumeCommand extends Command {

    public CarrierResumeCommand(ControlCore controlCore) {
        super(controlCore);
    }

    @Override
    public void execute() {
        if (mControlCore == null) {
            return;
        }
        FlowManage flowManage = mControlCore.getFlowManage();
        // && binds first: this returns when there is no flow, or when the previous state was a
        // stop not caused by the carrier, such as a user stop.
        if (flowManage == null || flowManage.isPreStop() && !flowManage
                .isPreCarrierStop()) {
            return;
        }
        //播放串不为空 并且播放器还未准备好的情况下
        if (mControlCore.getPlayInfo() != null && !TextUtils
                .isEmpty(mControlCore.getPlayInfo().getPlaylist()) &&
                mControlCore.getPlayerManager() != null && !mControlCore.getPlayerManager()
                .isPrepared()
                ) {
            mControlCore.getPlayerManager().start();
            // 还未开始播放主片时，按配置选择新旧播放流程重新播放
        } else if (flowManage.isPrePreStart() && !flowManage.isCurrentPlayMainVideo()) {

            Invoke invoke = new Invoke();
            // Null-safe reads; both values feed ConfigUtil's choice between the new and old play
            // commands.
            String vid = mControlCore.getPlayInfo() == null ? null : mControlCore.getPlayInfo().getVid();
            String sectionId = mControlCore.getPlayInfo() == null ? null : mControlCore.getPlayInfo().getSectionId();
            if (ConfigUtil.isUseNewPlay(mControlCore.getContext(), mControlCore.getPlayerConfig(), vid, sectionId)) {
                invoke.setCommand(new PlayCommand(mControlCore));
            } else {
                invoke.setCommand(new OldPlayCommand(mControlCore));
            }
            invoke.action();
        }
        //判断恢复哪个广告
        else if (mControlCore.getPreAdControl() != null && mControlCore.getPreAdControl().isAvailable()) {
            // 如果可以进行恢复
            if (mControlCore.getAppInfoProvider() != null && mControlCore.getAppInfoProvider().preAdEnable()) {
                // recoverPreFlow restores the flow from before the carrier stop, and then the ad
                // resumes.
                flowManage.recoverPreFlow();
                mControlCore.getPreAdControl().resume();
            } else {
                // 不支持恢复广告播放
                flowManage.setAndGoPlayMainVideo();
                mControlCore.getPreAdControl().stop(AdErrorEnum.SKIP_AD.val());
            }

        }else if (mControlCore.getEndAdControl() != null && mControlCore.getEndAdControl()
                .isAvailable()) {
            // The end-ad permission exists only on AbsAppInfoProvider; any other provider type
            // counts as a refusal, so the end ad is skipped.
            if (mControlCore.getAppInfoProvider() != null && mControlCore.getAppInfoProvider()
            instanceof AbsAppInfoProvider&& (( AbsAppInfoProvider)mControlCore.getAppInfoProvider()).endAdEnable()) {
                flowManage.recoverPreFlow();
                mControlCore.getEndAdControl().resume();
            } else {
                flowManage.setAndGoPlayMainVideo();
                mControlCore.getEndAdControl().stop(AdErrorEnum.SKIP_AD.val());
            }
        } else if (mControlCore.getMidAdControl() != null && mControlCore.getMidAdControl()
                .isAvailable()) {
            // 如果可以进行恢复
            if (mControlCore.getAppInfoProvider() != null && mControlCore.getAppInfoProvider().midAdEnable()) {
                flowManage.recoverPreFlow();
                mControlCore.getMidAdControl().resume();
            } else {
                // 不支持恢复广告播放
                flowManage.setAndGoPlayMainVideo();
                mControlCore.getMidAdControl().stop(AdErrorEnum.SKIP_AD.val());
            }
            // 在播放主片
        } else if (mControlCore.getPlayerManager() != null) {
            // 播放主片
            flowManage.setAndGoPlayMainVideo();
            // Reached when no earlier branch matched and no ad is available; a missing player
            // manager leaves the flow unchanged.
            mControlCore.getPlayerManager().resume();
        }
    }
}
