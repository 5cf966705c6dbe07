/*
 * Runs the serial play sequence. It clears any logo, fills the app version and file name into the
 * play info and opens the stream. It then passes the result through a carrier session, and only
 * when that session reports main video flow does it start either the pre-roll ad or the main
 * video. The box play info from the first stream callback is kept in a field so that the later URL
 * callback can read its format list. The network-change receiver is registered at the end of
 * execute, not inside the callbacks.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierOutPlayerControl;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * @Description:老的串行播放的命令
 */
public class OldPlayCommand extends Command {
    /**
     * Captured in the constructor from the core, so the constructor needs a non-null core.
     */
    private final PlayInfo mPlayInfo;
    /**
     * 盒子回传的数据信息
     */
    private BoxPlayInfo mBoxPlayInfo;
    private CarrierManager mCarrierManager;

    public OldPlayCommand(ControlCore controlCore) {
        super(controlCore);
        mPlayInfo = controlCore.getPlayInfo();
    }

    @Override
    public void execute() {
        LogUtils.error("control execute() 操作：老play串行播放");
        mControlCore.getFlowManage().setAndGoPreStart(false);
        if (mControlCore == null || mControlCore.getPlayInfo() == null) {
            return;
        }
        //清除已有logo
        ViewHelper.clearLogo(mControlCore);
        statistics();
        mCarrierManager = mControlCore.getCarrierManager();
        LogUtils.error("control 播放pp节目");
        PlayHelper.openStreaming(mControlCore, new Consumer<BoxPlayInfo>() {
            @Override
            public void accept(BoxPlayInfo boxPlayInfo) {
                mBoxPlayInfo = boxPlayInfo;
            }
        }, new Function<String, Long>() {
            @Override
            public void apply(String playUrl, Long serialNum) {
                // Falls back to a single format 0 when no box play info arrived before the URL
                // callback.
                int[] fts = {0};
                if (mBoxPlayInfo != null) {
                    fts = mBoxPlayInfo.getFts();
                }
                mCarrierManager.carrierSession(mControlCore.getContext(),
                        fts, mPlayInfo,
                        mControlCore.getCarrierCallBack(), false,
                        new CarrierOutPlayerControl(mControlCore, new CarrierOutPlayerControl.MainVideoFlow() {
                            @Override
                            public void onMainVideoFlow(long lastSerialNum) {
                                //拿到正片打流
                                if (SettingConfig.AdInfo.isAdEnabled(mControlCore.getContext()) &&
                                        (mControlCore.getAppInfoProvider() == null
                                                || mControlCore.getAppInfoProvider().preAdEnable())) {
                                    //需要前贴片广告,广告优先级最高，只有等到广告播放完成或者出错才会播节目
                                    playWithAd(mControlCore.getBoxPlayInfo());
                                } else {
                                    //不需要前贴片广告
                                    playWithNoAd();
                                }
                            }
                        }) {
                            // A stop from the carrier side only moves the flow to stop state 4;
                            // the player is not touched here.
                            @Override
                            public void stop() {
                                //卡片关闭更新状态
                                mControlCore.getFlowManage().setAndGoStop(4);
                            }
                        }, PlayHelper.getCarrierSourceType(mControlCore), mPlayInfo.isFromCarrier());
            }
        });
        mControlCore.registNetChangeReceiver();
    }

    private void playWithNoAd() {
        mControlCore.getFlowManage().setAndGoPlayMainVideo();
        //恢复默认状态
        mControlCore.getPlayInfo().setIsPreAdPlay(false);
        // The start position comes from PlayHelper rather than from the raw seek time used by
        // LocalSegmentPlayCommand.
        mControlCore.getPlayerManager().prepare(mControlCore.getPlayInfo().getPlayStr(), PlayHelper.getStartPosition(mControlCore));
        mControlCore.getPlayerManager().start();
    }

    private void playWithAd(BoxPlayInfo playInfo) {
        mControlCore.getPlayInfo().setIsPreAdPlay(true);
        PlayHelper.handlePreAd(playInfo, mControlCore);
    }

    private void statistics() {
        mPlayInfo.setAppVersionCode(GlobalConfig.getAppVer());
        // The file name is derived only from a non-empty URL; otherwise the previous file name
        // stays.
        if (!TextUtils.isEmpty(mPlayInfo.getUrl())) {
            mPlayInfo.setFileName(PlayHelper.getFileNameFromUrl(mPlayInfo.getUrl()));
        }
    }
}
