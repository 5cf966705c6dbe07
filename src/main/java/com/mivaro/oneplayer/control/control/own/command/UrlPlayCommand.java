/*
 * Starts playback from a direct URL held in the core's play info. It moves the flow manager to
 * pre-start, and when the URL is not empty it may rewrite https to http. It then either hands off
 * to the pre-roll ad flow on the UI thread or prepares and starts the main player directly. A
 * network-change receiver is registered afterwards unless the URL starts with "file".
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * url播放命令
 */
public class UrlPlayCommand extends Command {
    public UrlPlayCommand(ControlCore core) {
        super(core);
    }

    @Override
    public void execute() {
        LogUtils.error("UrlPlayCommand execute");
        if (mControlCore == null || mControlCore.getPlayInfo() == null) {
            return;
        }

        // Runs even when the URL is empty, in which case nothing else follows.
        mControlCore.getFlowManage().setAndGoPreStart(false);
        if (!TextUtils.isEmpty(mControlCore.getPlayInfo().getUrl())) {
            PlayInfo playInfo = mControlCore.getPlayInfo();
            // 强制使用http协议
            handleForceHttpUrl(playInfo);

            // 播放，开启广告等
            play();
            // 注册网络变化广播接收器
            boolean isNetTip = true;
            // URLs starting with "file" skip the network receiver; any other URL, including http
            // and https, registers it.
            if (playInfo.getUrl().startsWith("file")) {
                isNetTip = false;
            }
            if (isNetTip) {
                mControlCore.registNetChangeReceiver();
            }
        }
    }

    /**
     * 强制使用http
     */
    private void handleForceHttpUrl(PlayInfo playInfo) {
        // 配置强制使用http时，把https链接换成http。
        if (playInfo.getUrl().startsWith("https")) {
            boolean isForce = SettingConfig.PlayerInfo.forceHttpUrl(mControlCore.getContext());
            if (isForce) {
                // Keeps everything after the scheme, so a 20-character https URL becomes a
                // 19-character http URL with the same remainder.
                String url = "http" + playInfo.getUrl().substring("https".length());
                playInfo.setUrl(url);
            }
        }
    }

    /**
     * 开启广告等
     */
    private void play() {
        if (mControlCore == null) {
            return;
        }
        // Ads play only when enabled in settings and the app info provider, if present, allows
        // pre-roll; a missing provider counts as allowing it.
        if (SettingConfig.AdInfo.isAdEnabled(mControlCore.getContext()) && (mControlCore.getAppInfoProvider() == null ||  mControlCore.getAppInfoProvider().preAdEnable())) {
            LogUtils.error("UrlPlayCommand playWithAd");
            playWithAd(mControlCore.getBoxPlayInfo());
        } else {
            LogUtils.error("UrlPlayCommand playWithNoAd");
            // 不需要广告
            playWithNoAd();
        }
    }

    /**
     * 不需要广告播放
     */
    private void playWithNoAd() {
        if (mControlCore.getPlayerManager() != null) {
            mControlCore.getFlowManage().setAndGoPlayMainVideo();
            // The play info's seek time is used as the start position, and start is called right
            // after the prepare call.
            mControlCore.getPlayerManager().prepare(mControlCore.getPlayInfo().getUrl(), mControlCore.getPlayInfo().getSeekTime());
            mControlCore.getPlayerManager().start();
        }
    }

    /**
     * 需要帖片广告，开启前贴广告播放流程
     */
    private void playWithAd(final BoxPlayInfo boxplayInfo) {
        // Pre-roll handling is posted to the UI thread, and PlayHelper.handlePreAd takes over from
        // there.
        mControlCore.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PlayHelper.handlePreAd(boxplayInfo, mControlCore);
            }
        });

    }
}
