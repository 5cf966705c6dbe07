/*
 * Chooses how to start playback of the current video. It looks up a cached cid entry for the play
 * info's vid and ft, then either passes control to a normal PlayCommand or puts the cached entry's
 * video URL into the play info and runs a UrlPlayCommand.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.control.bridge.DownloadBridge;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class CidPreloadPlayCommond extends Command {

    public CidPreloadPlayCommond(ControlCore mControlCore) {
        super(mControlCore);
    }

    @Override
    public void execute() {
        // Both play info and player manager must be present; otherwise nothing happens, not even
        // the flow-state change below.
        if (mControlCore == null || mControlCore.getPlayInfo() == null || mControlCore.getPlayerManager() == null) {
            return;
        }
        mControlCore.getFlowManage().setAndGoPreStart(false);
        DownloadBridge downloadBridge = DownloadBridge.getInstance();
        //查找可用的cid缓存
        PlayInfo playInfo = mControlCore.getPlayInfo();
        CidInfo cidInfo = downloadBridge.getValidCidInfo(playInfo.getVid(), playInfo.getFt());
        // Null means no usable cache entry for this vid and ft pair.
        if (cidInfo == null) {
            LogUtils.error("CidPreloadPlayCommond 进入PlayCommand");
            action(new PlayCommand(mControlCore));
        } else {
            LogUtils.error("CidPreloadPlayCommond 使用url播放");
            if (mControlCore.getPlayInfo() != null) {
                mControlCore.getPlayInfo().setUrl(cidInfo.video.url);
            }
            action(new UrlPlayCommand(mControlCore));
        }
    }
}
