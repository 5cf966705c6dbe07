/*
 * Prepares the main video before start, and only when no URL is set. execute returns early if
 * there is a URL, if BoxPlayInfo has not been fetched yet, or if the main video is already
 * playing. Live programs first fetch stream info again; both paths then share play, which prepares
 * the player and, only for live, hides its view and starts it.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class PreLoadStartCommand extends Command {
    public PreLoadStartCommand(ControlCore OPlayerControl) {
        super(OPlayerControl);
    }

    @Override
    public void execute() {
        LogUtils.error("control execute() PreLoadStart");
        if (mControlCore == null || mControlCore.getPlayInfo() == null) {
            return;
        }
        // Preloading applies only when the URL is empty; when a URL is present the command does
        // nothing.
        if (!TextUtils.isEmpty(mControlCore.getPlayInfo().getUrl())) {
            return;
        }
        // Requires BoxPlayInfo to be fetched already; without it the command only logs and
        // returns.
        if (mControlCore.getBoxPlayInfo() == null) {
            LogUtils.error("control  play信息尚未获取成功，无法执行PreLoadStartCommand");
            return;
        }
        if (mControlCore.getPlayerManager().isVideoPlaying()) {
            LogUtils.error("control 正片已经在播放了，无法执行PreLoadStartCommand");
            return;
        }
        // Live programs fetch stream info again before preparing, while on-demand ones reuse what
        // the core already holds.
        if (mControlCore.isLive()) {
            livePlay();
        } else {
            play();
        }
    }

    private void play() {
        PlayHelper.getPlayerStrFromStream(mControlCore, mControlCore.getPlayInfo().getFt(),
                new Function<String, Long>() {
                    @Override
                    public void apply(String playStr, Long startPosition) {
                        mControlCore.getFlowManage().traceGotPlayStr();
                        // Prepares with the play string stored on PlayInfo, not the playStr
                        // argument passed to the callback.
                        mControlCore.getPlayerManager().prepare(mControlCore.getPlayInfo().getPlayStr(), PlayHelper.getStartPosition(mControlCore));
                        // Live streams start at once with their view hidden; on-demand content is
                        // only prepared here and waits for a later start.
                        if (mControlCore.isLive()) {
                            ViewHelper.setVisibility(false, mControlCore.getPlayerManager().getView(), mControlCore);
                            mControlCore.getPlayerManager().start();
                        }
                    }
                });
    }

    private void livePlay() {
        PlayHelper.callStreamForPlayInfo(mControlCore, new Consumer<BoxPlayInfo>() {
            @Override
            public void accept(BoxPlayInfo playInfo) {
                play();
            }
        });
    }
}
