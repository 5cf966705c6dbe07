/*
 * Fans out player events to a list of playing callbacks, calling each listener in the order it was
 * registered. Listeners are added through the constructor or setOutPlayerCallBack and removed by
 * identity through clearCallBack. Events that IPlayingCallback declares go to every non-null
 * listener. The buffering, statistics, URL, skip, loop, download and video-size events go only to
 * listeners that are AbsPlayingCallback instances and are skipped for the rest. Start and
 * completion events turn the PlaySource into a PlayCallBackInfo before they are forwarded. Each
 * listener's copy is built separately.
 */
package com.mivaro.oneplayer.control.bridge.callbackmanager;

import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlaySource;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.AbsPlayingCallback;
import com.mivaro.oneplayer.control.bridge.IPlayingCallback;
import com.mivaro.oneplayer.control.bridge.model.PlayCallBackInfo;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 播放器回调集合实现类。所有的播放器回调事件集合在这个类，然后在该类里面统一处理
 */
public class PlayerCallBackImpl extends IPlayerCallBack.SimpleIPlayerCallBack {

    //调层播放器播放统计流程回调
    private List<IPlayingCallback> absPlayingCallback = new ArrayList<IPlayingCallback>();

    /**
     * A null call is ignored, so the list starts empty and can be filled later through
     * setOutPlayerCallBack.
     */
    public PlayerCallBackImpl(IPlayingCallback call) {
        setAbsPlayingCallback(call);
    }

    /**
     * Nulls are never stored, but duplicates are not checked. Adding the same listener twice means
     * it receives every event twice.
     */
    private void setAbsPlayingCallback(IPlayingCallback outPlayerCallBack){
        if(outPlayerCallBack!=null){
            absPlayingCallback.add(outPlayerCallBack);
        }
        LogUtils.info("setAbsPlayingCallback size: "+absPlayingCallback.size());
    }

    /**
     * Can be called any number of times. Each call appends one more listener after the ones
     * already registered.
     */
    public void setOutPlayerCallBack(IPlayingCallback outPlayerCallBack) {
        setAbsPlayingCallback(outPlayerCallBack);
    }

    /**
     * Removes every entry that is the same instance as clearPlayingCallback. A null argument
     * matches nothing, since nulls are never added.
     */
    public void clearCallBack(IPlayingCallback clearPlayingCallback){
        if(absPlayingCallback!=null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if (absPlayingCallback.get(i) == clearPlayingCallback) {
                    // remove(Object) shifts the later entries left by one, so i is stepped back to
                    // check the element that moved into this slot. Example: clearing A from [A, B,
                    // A] removes index 0, giving [B, A], then i becomes 0 and checks B. At i=1 A
                    // is removed again, leaving [B].
                    absPlayingCallback.remove(clearPlayingCallback);
                    i--;
                }
            }
        }
        // Logs the remaining count at error level even when nothing was removed.
        LogUtils.error("absPlayingCallback size: "+absPlayingCallback.size());
    }

    /**
     * Only delegates to the base class. Info events are not forwarded to any listener.
     */
    @Override
    public boolean onInfo(int type, int extra) {
        return super.onInfo(type, extra);
    }

    /**
     * The same errMsg list is passed to every listener, so a change made by one listener is seen
     * by the ones after it. The base class is not called.
     */
    @Override
    public boolean onError(ArrayList<ErrMsg> errMsg) {
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    absPlayingCallback.get(i).onError(errMsg);
                }
            }
        }
        // Returns true whatever the number of listeners, including when none are registered.
        return true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height){
        super.onVideoSizeChanged(width, height);
        LogUtils.info("PlayerCallBackImpl onVideoSizeChanged");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                // Only AbsPlayingCallback listeners have onVideoSizeChanged. Plain
                // IPlayingCallback listeners are skipped without notice.
                if(absPlayingCallback.get(i)!=null&&absPlayingCallback.get(i) instanceof AbsPlayingCallback) {
                    ((AbsPlayingCallback)absPlayingCallback.get(i)).onVideoSizeChanged(width,height);
                }
            }
        }
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        LogUtils.info("PlayerCallBackImpl onSeekComplete");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    absPlayingCallback.get(i).onSeekComplete();
                }
            }
        }
    }

    @Override
    public void onCompletion(PlaySource curPlaySource) {
        super.onCompletion(curPlaySource);
        LogUtils.info("PlayerCallBackImpl onCompletion");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    // convertPlayInfo runs inside the loop, so each listener gets its own
                    // PlayCallBackInfo. A null curPlaySource reaches every listener as null.
                    absPlayingCallback.get(i).onCompletion(convertPlayInfo(curPlaySource));
                }
            }
        }
    }

    @Override
    public void onFtChanged(int preFTFeedBack) {
        super.onFtChanged(preFTFeedBack);
        LogUtils.info("PlayerCallBackImpl onFtChanged");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    absPlayingCallback.get(i).onFtChanged(preFTFeedBack);
                }
            }
        }
    }

    /**
     * Forwards the final format value after the base class has handled it. The log text here is
     * the same as in onFtChanged.
     */
    @Override
    public void onFtFinalPlay(int playingFT) {
        super.onFtFinalPlay(playingFT);
        LogUtils.info("PlayerCallBackImpl onFtChanged");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    absPlayingCallback.get(i).onFtFinalPlay(playingFT);
                }
            }
        }
    }

    @Override
    public void onStarted(PlaySource playSource, Map<String, String> stringStringMap) {
        super.onStarted(playSource, stringStringMap);
        LogUtils.info("PlayerCallBackImpl onStarted");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    // Mapped to onStartPlay. Only the converted PlaySource is forwarded. The
                    // stringStringMap argument is passed to the base class but not to listeners.
                    absPlayingCallback.get(i).onStartPlay(convertPlayInfo(playSource));
                }
            }
        }
    }

    @Override
    public void onStateChange(int state) {
        super.onStateChange(state);
        LogUtils.info("PlayerCallBackImpl onStateChange: "+state);
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    // The raw state int from the player is passed through unchanged as
                    // onStatusChanged.
                    absPlayingCallback.get(i).onStatusChanged(state);
                }
            }
        }
    }

    @Override
    public void onPlayInfo(BoxPlayInfo boxPlayInfo, PlayInfo playInfo) {
        super.onPlayInfo(boxPlayInfo, playInfo);
        LogUtils.info("PlayerCallBackImpl onPlayInfo: ");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                // PlayHelper.convertMipStreamData is called once per listener, merging boxPlayInfo
                // and playInfo into the streaming data each one receives.
                absPlayingCallback.get(i).onStreamingDataUpdate(PlayHelper.convertMipStreamData(boxPlayInfo,playInfo));
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percentage) {
        super.onBufferingUpdate(percentage);
        LogUtils.info("PlayerCallBackImpl onBufferingUpdate: ");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
               if(absPlayingCallback.get(i)!=null) {
                   // The percentage is passed through without range checks.
                   absPlayingCallback.get(i).onBufferingUpdate(percentage);
               }
            }
        }
    }

    /**
     * Unlike the overrides above, this one and the ones after it do not call the base class. The
     * event is renamed onFirstFramePrepare for listeners.
     */
    @Override
    public void onGotFirstKeyFrame(int playerType, SNStatsStartPlayParams playParams) {
        LogUtils.info("PlayerCallBackImpl onGotFirstKeyFrame: ");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    absPlayingCallback.get(i).onFirstFramePrepare(playerType, playParams);
                }
            }
        }
    }

    @Override
    public void onStartIndeed() {
        LogUtils.info("PlayerCallBackImpl onStartIndeed: ");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    absPlayingCallback.get(i).onStartIndeed();
                }
            }
        }
    }

    @Override
    public void onStartAndShowIndeed() {
        LogUtils.info("PlayerCallBackImpl onStartAndShowIndeed: ");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    absPlayingCallback.get(i).onStartAndShowIndeed();
                }
            }
        }
    }

    @Override
    public void onGrabDisPlayShot(boolean isSuccess) {
        LogUtils.info("PlayerCallBackImpl onGrabDisPlayShot:isSuccess="+isSuccess);
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null) {
                    absPlayingCallback.get(i).onGrabDisPlayShot(isSuccess);
                }
            }
        }
    }

    /**
     * PlaySource to PlayCallBackInfo
     */
    private PlayCallBackInfo convertPlayInfo(PlaySource playSource) {
        // Returning null instead of an empty object lets listeners tell "no source" apart from a
        // source with empty fields.
        if(playSource==null){
            return null;
        }
        PlayCallBackInfo callBackInfo = new PlayCallBackInfo();
        callBackInfo.setUrl(playSource.getUrl());
        // The source's cid becomes the callback id. Url, live flag, position and duration are
        // copied as they are.
        callBackInfo.setId(playSource.getCid());
        callBackInfo.setLive(playSource.isLive());
        callBackInfo.setCurrentPosition(playSource.getCurrentPosition());
        callBackInfo.setDuration(playSource.getDuration());
        return callBackInfo;
    }

    @Override
    public void onPlayerStrPrepared(BoxPlayInfo boxPlayInfo, Map<String, String> datas, String playerURL, long serialNum) {
        LogUtils.info("PlayerCallBackImpl onPlayerStrPrepared: ");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                // Only playerURL and serialNum reach listeners. boxPlayInfo and datas are only
                // received here, and the event is renamed onGotPlayerUrl.
                if(absPlayingCallback.get(i)!=null&&absPlayingCallback.get(i) instanceof AbsPlayingCallback) {
                    ((AbsPlayingCallback)absPlayingCallback.get(i)).onGotPlayerUrl(playerURL, serialNum);
                }
            }
        }
    }

    @Override
    public void onSkipTitlesOrTrailers(int titleOrTailer, boolean isSkip) {
        LogUtils.info("PlayerCallBackImpl onSkipTitlesOrTrailers: ");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                // titleOrTailer and isSkip are forwarded unchanged to AbsPlayingCallback listeners
                // only.
                if(absPlayingCallback.get(i)!=null&&absPlayingCallback.get(i) instanceof AbsPlayingCallback) {
                    ((AbsPlayingCallback)absPlayingCallback.get(i)).onSkipTitlesOrTrailers(titleOrTailer, isSkip);
                }
            }
        }
    }

    @Override
    public void onStatisticInfo(Map<String, String> datas,Map<String, String> data,int outType ) {
        // Both maps are concatenated into the log line through their toString output before being
        // forwarded.
        LogUtils.error("PlayerCallBackImpl onStatisticInfo: map:"+datas+ ",extMap:" + data+",type:"+outType );
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null&&absPlayingCallback.get(i) instanceof AbsPlayingCallback) {
                    ((AbsPlayingCallback)absPlayingCallback.get(i)).onStatisticInfo(datas,data,outType);
                }
            }
        }
    }

    @Override
    public void onRealBufferDuration(int realBufferDuration, int bufferingDuration, int maxBufferDuration) {
        // The log labels name the three values as milliseconds: real buffer, start-play buffer and
        // max buffer. They are forwarded in that same order.
        LogUtils.error("PlayerCallBackImpl onRealBufferDuration: realBufferMs:"+realBufferDuration +",startPlayBufferMs:" + bufferingDuration+",maxBufferMs:"+ maxBufferDuration );
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null&&absPlayingCallback.get(i) instanceof AbsPlayingCallback) {
                    ((AbsPlayingCallback)absPlayingCallback.get(i)).onRealBufferDuration(realBufferDuration,bufferingDuration,maxBufferDuration);
                }
            }
        }
    }

    @Override
    public void onMaxBufferComplete(int bufferingDuration) {
        // bufferingDuration is logged as the max buffer in milliseconds.
        LogUtils.error("PlayerCallBackImpl onMaxBufferComplete: maxBufferMs:" + bufferingDuration );
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null&&absPlayingCallback.get(i) instanceof AbsPlayingCallback) {
                    ((AbsPlayingCallback)absPlayingCallback.get(i)).onMaxBufferComplete(bufferingDuration);
                }
            }
        }
    }



    @Override
    public void onFullBufferComplete() {
        // Has no arguments. It only notifies AbsPlayingCallback listeners.
        LogUtils.error("PlayerCallBackImpl onFullBufferComplete)");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null&&absPlayingCallback.get(i) instanceof AbsPlayingCallback) {
                    ((AbsPlayingCallback)absPlayingCallback.get(i)).onFullBufferComplete();
                }
            }
        }
    }

    @Override
    public void onDownloadVideoPlay() {
        // Forwarded only to AbsPlayingCallback listeners. Other listeners never learn of this
        // event.
        LogUtils.error("PlayerCallBackImpl onDownloadVideoPlay)");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null&&absPlayingCallback.get(i) instanceof AbsPlayingCallback) {
                    ((AbsPlayingCallback)absPlayingCallback.get(i)).onDownloadVideoPlay();
                }
            }
        }
    }

    @Override
    public void onVideoLoop() {
        // Fires per loop of the video. The same AbsPlayingCallback-only filter applies.
        LogUtils.error("PlayerCallBackImpl onVideoLoop");
        if (absPlayingCallback != null) {
            for (int i = 0; i < absPlayingCallback.size(); i++) {
                if(absPlayingCallback.get(i)!=null&&absPlayingCallback.get(i) instanceof AbsPlayingCallback) {
                    ((AbsPlayingCallback)absPlayingCallback.get(i)).onVideoLoop();
                }
            }
        }
    }


}
