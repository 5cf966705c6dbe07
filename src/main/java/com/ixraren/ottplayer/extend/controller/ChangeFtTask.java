/*
 * Does the background work of a definition switch, started on a new thread by
 * VideoController.changeFt. It clones the current play info and sets the target definition on the
 * clone. For VOD it resolves a new URL (through the streaming SDK when opsEnable is set, otherwise
 * from the source bean's per-definition urls after a DRM or stream check), appends the current
 * position as an encoded seek parameter, and hands the URL to the P2P engine agent with a
 * ChangeFtPlayInfoCallback keyed by its hash. For other media it posts ChangeFtStartRunnable and
 * re-requests play data with type 1. Each failure dispatches an SdkError on the clone and ends the
 * task.
 */
package com.ixraren.ottplayer.extend.controller;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.error.Type;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.streamsdk.StreamSDKUtil;
import com.ixraren.ottplayer.utils.P2PEngineAgent;
import com.ixraren.ottplayer.utils.PlayUrlUtils;

import java.net.URLEncoder;
import java.util.concurrent.TimeoutException;

public class ChangeFtTask implements Runnable {
    final VideoController controller;
    final IPlayer.Definition definition;

    ChangeFtTask(VideoController controller, IPlayer.Definition definition) {
        super();
        this.controller = controller;
        this.definition = definition;
    }

    @Override
    public void run() {
        // changeFt starts this task only for source type 0; the type is read again here because
        // currentInfo is volatile and can be replaced by onStatus on another thread.
        if (controller.currentInfo.program.getSourceType() == 0) {
            // The switch is prepared on a clone, and the clone is what the callbacks and any
            // dispatched error carry.
            MediaPlayInfo clonePlayInfo = controller.currentInfo.clone();
            controller.loggerInfo("VideoController", "changeFt", "clone the info from current info,current_hash:" + controller.currentInfo.hashCode() + ",clone_hash:" + clonePlayInfo.hashCode() + ",with clone pos:" + clonePlayInfo.currentPos + ",currentInfo pos:" + controller.currentInfo.currentPos);
            clonePlayInfo.currentFt = definition;
            if (clonePlayInfo.mediaType == MediaType.VOD) {
                // VOD restarts at the current position: with 125 s played, startPos becomes 125,
                // which later becomes the seek parameter.
                clonePlayInfo.startPos.setValue(controller.getPosition());
                PPMediaSourceBean ppMediaSourceBean = (PPMediaSourceBean) clonePlayInfo.ppMediaSourceBean;
                if (clonePlayInfo.program.opsEnable) {
                    PPStreamingSDK.UrlInfo url = new PPStreamingSDK.UrlInfo();
                    // The SDK writes the resolved address into the url field of the UrlInfo passed
                    // in, which is read on the next line.
                    StreamSDKUtil.getNextPlayUrlByMt(IPlayer.Definition.toFt(definition), ppMediaSourceBean.streamsdkInitString, ppMediaSourceBean.playXml, url);

                    clonePlayInfo.url = url.url;
                } else {
                    if (clonePlayInfo.isDrm) {
                        // Any non-zero return from the DRM URL lookup stops the switch with a
                        // data-type error dispatched on the clone.
                        long dr = controller.getRemoteHelper().getDrmPlayUrl(controller.appContext, clonePlayInfo, definition);
                        if (dr != 0) {
                            LogUtils.e("PLAYER--", "changeFt_with result " + dr + ",stop changeft and return.");
                            SdkError error = new SdkError();
                            error.code_type = Type.TYPE_DATA;
                            error.urlEnum = "S1";
                            error.code_real = 140;
                            error.msg = "\u66f4\u65b0\u64ad\u653e\u5730\u5740\u5f02\u5e38,\u8bf7\u91cd\u8bd5";
                            controller.dispatchError(clonePlayInfo, error);
                            return;
                        }
                    } else {
                        long firstRequest = 0;
                        try {
                            // getStream's return is used as a status: 0 lets the switch go on,
                            // while a timeout or a non-zero value aborts with the same error
                            // fields, differing only in the message.
                            firstRequest = PlayUrlUtils.getStream(ppMediaSourceBean.urls.get(definition));
                        } catch (TimeoutException e) {
                            e.printStackTrace();
                            LogUtils.e("PLAYER--", "changeFt with timeout exception,stop  and return.");
                            SdkError error = new SdkError();
                            error.code_type = Type.TYPE_DATA;
                            error.urlEnum = "S1";
                            error.code_real = 140;
                            error.msg = "\u66f4\u65b0\u64ad\u653e\u5730\u5740\u8d85\u65f6,\u8bf7\u91cd\u8bd5";
                            controller.dispatchError(clonePlayInfo, error);
                            return;
                        }
                        if (firstRequest != 0) {
                            LogUtils.e("PLAYER--", "changeFt_with result " + firstRequest + ",stop changeft and return.");
                            SdkError error = new SdkError();
                            error.code_type = Type.TYPE_DATA;
                            error.urlEnum = "S1";
                            error.code_real = 140;
                            error.msg = "\u66f4\u65b0\u64ad\u653e\u5730\u5740\u5f02\u5e38,\u8bf7\u91cd\u8bd5";
                            controller.dispatchError(clonePlayInfo, error);
                            return;

                        }
                    }

                    // changeFt has already checked that urls contains this definition before
                    // starting the task.
                    clonePlayInfo.url = ppMediaSourceBean.urls.get(definition).url;
                }

                // Only a positive start position adds a seek: startPos 125 appends
                // URLEncoder.encode of "&seek=125", that is "%26seek%3D125", to the URL.
                if (clonePlayInfo.startPos.getValue() > 0 && clonePlayInfo.mediaType == MediaType.VOD) {
                    String seekStr = URLEncoder.encode("&seek=" + clonePlayInfo.startPos.getValue());
                    controller.loggerDebug("VideoController", "changeFt", "pre_seekStr=" + seekStr + ",SEEK VALUE:" + clonePlayInfo.startPos.getValue());
                    clonePlayInfo.url = clonePlayInfo.url + seekStr;
                }
                // The callback's hash code is both its registration key and the id passed to
                // setPlayInfo, so the two calls must use the same callback object.
                ChangeFtPlayInfoCallback callback = new ChangeFtPlayInfoCallback(this, clonePlayInfo);
                P2PEngineAgent.addPlayInfoCallback(callback, callback.hashCode());

                P2PEngineAgent.setPlayInfo("VideoController", ppMediaSourceBean.urlType, ppMediaSourceBean.playXml, clonePlayInfo.url, callback.hashCode());
            } else {
                // For non-VOD media the start position is the distance back from the live edge:
                // duration 3600 and position 3000 give 600.
                clonePlayInfo.startPos.setValue(controller.getDuration() - controller.getPosition());
                controller.msgHandler.post(new ChangeFtStartRunnable(this, clonePlayInfo));
                // Type 1 matches the play data listener's mPlayFlag case that pops the queue with
                // CHANGE_FT on success and dispatches an error on failure.
                controller.requestPlayData2(clonePlayInfo, 1);
                controller.loggerDebug("VideoController", "changeFt", "changeFt_with url is " + controller.currentInfo.url);
            }
            controller.loggerDebug("VideoController", "changeFt", "changeFt_with url is " + clonePlayInfo.url);
        } else {
            controller.loggerDebug("VideoController", "changeFt", "changeFt_with url is " + controller.currentInfo.url);

        }
        LogUtils.d("PLAYER--", " changeFt_with currentUrl:" + controller.currentInfo.url);
    }
}
