/*
 * Switches the current video to another ft and protocol while keeping the playback position. After
 * updating the flow manager, it returns early when ft and protocol already match. Otherwise it
 * saves the position (0 for live), stops the player for the switch, and writes the new ft,
 * protocol and a fresh vvid into the shared PlayInfo. A matching downloaded file is played
 * directly. Otherwise a carrier session is opened, and its main-video callback requests a new play
 * string through PlayHelper by either the new or the old path. Each path ends in startPlay, which
 * prepares at the saved position and notifies listeners once prepared.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierOutPlayerControl;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;
import com.mivaro.oneplayer.control.control.own.utils.ConfigUtil;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

/**
 *切换码流命令
 */
public class SwitchQualityCommand extends Command {

    /**
     * 转码模式
     */
    private final String mProtocol;
    /**
     * 要切换到的新码流
     */
    private final int mNewFt;

    /**
     * 切码流前的播放位置,后面切码流完成后用它恢复播放位置。
     */
    private int mCurrentPosition;

    /**
     * The protocol is later compared with TextUtils.equals, so a null protocol on either side
     * compares without error.
     */
    public SwitchQualityCommand(ControlCore core, int ft, String protocol) {
        super(core);
        this.mNewFt = ft;
        this.mProtocol = protocol;
    }

    @Override
    public void execute() {
        // Needs both the core and its play info; without either, the command does nothing, not
        // even the flow update.
        if (mControlCore == null || mControlCore.getPlayInfo() == null) {
            return;
        }

        // Reports the previous and target ft to the flow manager before the duplicate and ad
        // checks, so the flow is updated even when the switch is then skipped.
        mControlCore.getFlowManage().setAndGoSwitchFt(1, mControlCore.getPlayInfo().getFt(), mNewFt);
        // 广告播放中只记录日志
        if (mControlCore.getPreAdControl() != null && mControlCore.getPreAdControl().isAvailable()) {
            LogUtils.error("control 前贴广告播放中，不能切码流");
        } else if (mControlCore.getEndAdControl() != null && mControlCore.getEndAdControl().isAvailable()) {
            LogUtils.error("control 后贴广告播放中，不能切码流");
        } else if (mControlCore.getMidAdControl() != null && mControlCore.getMidAdControl().isAvailable()) {
            LogUtils.error("control 中插广告播放中，不能切码流");
        }
        PlayInfo playInfo = mControlCore.getPlayInfo();

        // 如果切换的码流和之前一样，不做操作。
        if (playInfo.getFt() == mNewFt && TextUtils.equals(playInfo.getProtocol(), mProtocol)) {
            LogUtils.error("control 切换的码流和之前一样，不做操作。码流参数：" + mNewFt + mProtocol);
            return;
        }

        // Live streams resume at position 0; on-demand streams resume from the core's current
        // position, e.g. a position of 125000 is passed unchanged to prepare after the switch.
        if (mControlCore.isLive()) {
            mCurrentPosition = 0;
        } else {
            mCurrentPosition = mControlCore.getCurrentPosition();
        }
        if (mControlCore.getPlayerManager() != null) {
            // The player is stopped with the switch-specific stop before playInfo is changed.
            mControlCore.getPlayerManager().stopBySwitchCommand();
        }

        // 首先修改playInfo的码流转码信息
        final int lastFt = playInfo.getFt();
        // The previous ft and protocol are captured before being overwritten and are passed to
        // whichever PlayHelper path runs in the carrier callback.
        final String lastProtocol = playInfo.getProtocol();
        playInfo.setFt(mNewFt);
        playInfo.setProtocol(mProtocol);
        // The vvid is refreshed only after the new ft and protocol are in place.
        playInfo.updateVvid();

        // 已有下载文件且新码流是下载的码流时，播放下载的文件。
        if (!TextUtils.isEmpty(playInfo.getDownloadPath()) && mNewFt == playInfo.getDownloadFt()) {
            // The download is used only when a path exists and its ft equals the target, e.g.
            // download ft 2 with target 2; with target 4 the carrier session is used instead.
            startPlay(mControlCore.getPlayInfo().getDownloadPath());
        } else {
            // 运营商接口
            CarrierManager manager = mControlCore.getCarrierManager();
            // The carrier session receives the ft list from the box play info and the already
            // updated playInfo; this branch continues only when the CarrierOutPlayerControl calls
            // onMainVideoFlow.
            manager.carrierSession(mControlCore.getContext(),
                    mControlCore.getBoxPlayInfo().getFts(),
                    playInfo,
                    mControlCore.getCarrierCallBack(), true,
                    new CarrierOutPlayerControl(mControlCore,
                            new CarrierOutPlayerControl.MainVideoFlow() {
                                @Override
                                public void onMainVideoFlow(long lastSerialNum) {
                                    // The choice between the new and old stream path is made at
                                    // callback time, from the player config, vid and section id.
                                    if (ConfigUtil.isUseNewPlay(mControlCore.getContext(),
                                            mControlCore.getPlayerConfig(),
                                            playInfo.getVid(),
                                            playInfo.getSectionId())) {
                                        switchFt(lastFt, lastProtocol);
                                    } else {
                                        // 运营商回调用，旧接口切码流播放
                                        oldPlaySwitchFt(lastFt, lastProtocol);
                                    }
                                }
                            }),
                    PlayHelper.getCarrierSourceType(mControlCore));
        }
    }

    /**
     * Requests prepare at the saved position and calls start right after the prepare call;
     * listeners are notified from the prepared callback, not here. Nothing happens without a
     * player manager.
     */
    private void startPlay(String playStr) {
        if (mControlCore.getPlayerManager() != null) {
            mControlCore.getPlayerManager().prepare(playStr, mCurrentPosition, new PlayerManager.PreparedCallback() {
                @Override
                public void onPrepared() {
                    ftChangeCallback();
                }
            });
            // 开始播放
            mControlCore.getPlayerManager().start();
        }
    }


    /**
     * 切换码流，请求播放串进行播放
     */
    private void switchFt(int lastFt, String lastProtocol) {
        PlayHelper.callStreamForSwitchFt(mControlCore, lastFt, lastProtocol, new Function<BoxPlayInfo, String>() {
            @Override
            public void apply(BoxPlayInfo boxPlayInfo, String playStr) {
                // The playStr argument is not used; the play string is read back from the core's
                // play info.
                startPlay(mControlCore.getPlayInfo().getPlayStr());
            }
        });

    }

    /**
     * 运营商回调用，旧接口切码流播放
     */
    private void oldPlaySwitchFt(int lastFt, String lastProtocol) {
        PlayHelper.oldPlaySwitchFt(mControlCore, lastFt, lastProtocol, new Function<BoxPlayInfo, String>() {
            @Override
            public void apply(BoxPlayInfo boxPlayInfo, String playStr) {
                if (mControlCore.getPlayerManager() != null) {
                    startPlay(mControlCore.getPlayInfo().getPlayStr());
                }
            }
        });
    }

    /**
     * 码率切换后的回调
     */
    private void ftChangeCallback() {
        if (mControlCore != null) {
            List<IPlayerCallBack> listeners = mControlCore.getPlayerCallBacks();
            if (listeners != null) {
                // Each registered callback receives the ft read from the core's play info at
                // prepare time, which is the ft set in execute.
                for (IPlayerCallBack listener : listeners) {
                    listener.onFtChanged(mControlCore.getPlayInfo().getFt());
                }
            }
        }
    }
}
