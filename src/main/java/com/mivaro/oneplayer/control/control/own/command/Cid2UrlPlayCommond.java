/*
 * Turns the play info's vid into a playable URL through a network play request, then hands off to
 * URL playback. On a non-empty response it stores the URL on the play info and runs
 * UrlPlayCommand. An empty URL or an error ends the chain with nothing further run.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.PPIUtils;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.mediastation.utils.GetUrlPlayRequestHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class Cid2UrlPlayCommond extends Command {
    public Cid2UrlPlayCommond(ControlCore controlCore) {
        super(controlCore);
    }


    @Override
    public void execute() {
        if(mControlCore==null||mControlCore.getPlayInfo()==null)
        {
            return;
        }

        // The vid is the request key; without it nothing is requested.
        if (TextUtils.isEmpty(mControlCore.getPlayInfo().getVid())) {
            LogUtils.error("Cid2UrlPlayCommond: cid为空");
            return;
        }
        // 通过play接口用cid获取播放url
        GetUrlPlayRequestHelper.requestPlayInterface(mControlCore.getContext(), mControlCore.getPlayInfo().getVid(), PPIUtils.getPPI(mControlCore.getContext()), mControlCore.getPlayInfo().getFt(), new GetUrlPlayRequestHelper.Callback() {
            @Override
            public void onResponse(String url) {
                // The callback runs after execute has returned, so the play info is checked again
                // before the URL is written.
                if(!TextUtils.isEmpty(url)) {
                    LogUtils.error("Cid2UrlPlayCommond: play接口获取url成功");
                    LogUtils.debug("Cid2UrlPlayCommond url:" + url);
                    if (mControlCore.getPlayInfo() != null) {
                        mControlCore.getPlayInfo().setUrl(url);
                    }
                    action(new UrlPlayCommand(mControlCore));
                }
            }

            // Errors stop the chain here, and no further command runs.
            @Override
            public void onError(String errorMsg) {
            }
        });



    }




}
