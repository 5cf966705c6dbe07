/*
 * Chooses between a cached download URL and a network lookup for the vid. A valid cached entry for
 * the current vid and ft is played directly via UrlPlayCommand; otherwise Cid2UrlPlayCommond
 * fetches the URL.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.control.bridge.DownloadBridge;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * <p>Description: 从cid2url请求数据</p>
 *
 */

public class Cid2UrlPreloadCommond extends Command {
    public Cid2UrlPreloadCommond(ControlCore controlCore) {
        super(controlCore);
    }


    @Override
    public void execute() {

        // With an empty vid, neither the cache path nor the network path runs.
        if (TextUtils.isEmpty(mControlCore.getPlayInfo().getVid())) {
            LogUtils.error("Cid2UrlPreloadCommond cid为空");
            return;
        }
        // 优先使用已下载的缓存url播放
        DownloadBridge downloadBridge = DownloadBridge.getInstance();

        // The cache lookup takes both the vid and the current ft.
        CidInfo cidInfo = downloadBridge.getValidCidInfo(mControlCore.getPlayInfo().getVid(),mControlCore.getPlayInfo().getFt());

        // Entry, video and URL must all be present; any gap falls back to the network request.
        if (cidInfo!=null&&cidInfo.video!=null&&!TextUtils.isEmpty(cidInfo.video.url)) {
            LogUtils.error("Cid2UrlPreloadCommond: 使用缓存url播放");
            if (mControlCore.getPlayInfo() != null) {
                mControlCore.getPlayInfo().setUrl(cidInfo.video.url);
            }
            action(new UrlPlayCommand(mControlCore));
        } else {
            LogUtils.error("Cid2UrlPreloadCommond: 调用Cid2UrlPlayCommond");
            action(new Cid2UrlPlayCommond(mControlCore));
        }

    }


}
