/*
 * Starts playback of locally cached segmented content. When the play info carries a non-empty
 * playlist, it asks for a local play URL, then either hands off to pre-roll ad handling or plays
 * the main video straight away. An empty playlist leaves the flow in the pre-start state with
 * nothing else done.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;

/**
 * @Description:自有 分片缓存播方统一管理打流逻辑
 */
public class LocalSegmentPlayCommand extends Command {

    public LocalSegmentPlayCommand(ControlCore controlCore) {
        super(controlCore);
    }

    @Override
    public void execute() {
        if (mControlCore == null || mControlCore.getPlayInfo() == null) {
            return;
        }
        mControlCore.getFlowManage().setAndGoPreStart(false);
        if (!TextUtils.isEmpty(mControlCore.getPlayInfo().getPlaylist())) {
            PlayHelper.getSnLocalPlayUrl(mControlCore, new Function<String, Long>() {
                @Override
                public void apply(String url, Long serialNum) {
                    // Pre-roll is used only when ads are enabled in settings and the app info
                    // provider is either absent or allows pre-roll; otherwise the pre-ad stage is
                    // traced as finished.
                    if (SettingConfig.AdInfo.isAdEnabled(mControlCore.getContext()) && (mControlCore.getAppInfoProvider() == null
                            || mControlCore.getAppInfoProvider().preAdEnable())) {
                        playWithAd(mControlCore.getBoxPlayInfo());
                    } else {
                        mControlCore.getFlowManage().tracePreAdFinish();
                        playWithNoAd();
                    }
                }
            });
        }
    }

    private void playWithNoAd() {
        if (mControlCore.getPlayerManager() != null) {
            mControlCore.getFlowManage().setAndGoPlayMainVideo();
            // Starts from the play info's seek time, and only if a player manager exists.
            mControlCore.getPlayerManager().prepare(mControlCore.getPlayInfo().getPlayStr(), mControlCore.getPlayInfo().getSeekTime());
            mControlCore.getPlayerManager().start();
        }
    }

    private void playWithAd(BoxPlayInfo boxplayInfo) {
        mControlCore.getPlayInfo().setIsPreAdPlay(true);
        PlayHelper.handlePreAd(boxplayInfo, mControlCore);
    }
}
