/*
 * Adapts player engine callbacks to the app's status listener, turning error lists, stream
 * metadata and state codes into listener calls, and also calling the richer
 * PPTVPlayerStatusListener overloads when the listener is that subtype. setStatusListener must run
 * first; until then most callbacks only update play parameters or do nothing. Stream metadata from
 * onStreamingDataUpdate is written into the shared PlayParams and kept as pptvPlayInfo, which a
 * later onError reuses for source 4 errors. Progress polling on the handler starts when playback
 * really shows and is cancelled on pause, stop or error.
 */
package com.zalnera.transform;

import android.text.TextUtils;

import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.sdk.SdkErrorData;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.bean.ErrorSourceEnum;
import com.zalnera.videoplayer.bean.PlayParams;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.PlayParamManager;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.AbsPlayingCallback;
import com.mivaro.oneplayer.control.bridge.model.PlayCallBackInfo;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.BaseBitStreamItem;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.BaseStreamData;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.MipBitStreamData;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.MipStreamData;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Map;

public class PlayingCallback extends AbsPlayingCallback {

    private static final String TAG = "snbridge#PlayingCallback::";
    /**
     * Sent as the what code by onPrepareTimeout, with err 2.
     */
    public static final int ERROR_PLAYER_STARTTIMEOUT = 97001;
    /**
     * Receives every forwarded event; it is null until setStatusListener, and most callbacks check
     * it before doing anything.
     */
    private BasePlayerStatusListener statusListener;
    /**
     * Used only to start progress updates when playback shows and to stop them on pause, stop or
     * error.
     */
    private final OnePlayerHandler playerHandler;
    /**
     * When the params' s_ppType equals this value, onStreamingDataUpdate blanks the section ID and
     * takes the channel ID from the params instead of the stream data.
     */
    public static final String Play_PPYUN_Type = "phone.android.cloudplay";
    //用于透传error
    private PPTVSdkError pptvSdkError;
    /**
     * Built on each MIP stream update and cleared at the start of the next one; onError hands it
     * on with source 4 errors.
     */
    private PPTVPlayInfo pptvPlayInfo;
    private Runnable delayCallback;
    private PPTVView pptvView;

    /**
     * Source of the shared PlayParams; it may be null, which getPlayParams handles.
     */
    private PlayParamManager paramManager;

    public PlayingCallback(OnePlayerHandler playerHandler,PlayParamManager paramManager) {
        this.playerHandler = playerHandler;
        this.paramManager = paramManager;
    }

    /**
     * Must be called before callbacks arrive; the view is also used to read network state,
     * seamless resolution switching and the seek position.
     */
    public void setStatusListener(BasePlayerStatusListener statusListener, PPTVView pptvView) {
        this.statusListener = statusListener;
        this.pptvView = pptvView;
    }

    /**
     * Returns the manager's params, or a new empty PlayParams when there is no manager or it holds
     * none, so callers never get null.
     */
    private PlayParams getPlayParams(){
        PlayParams mParam = null;
        if(paramManager!=null){
            mParam = paramManager.getPlayParams();
        }
        if(mParam==null){
            mParam = new PlayParams();
        }
        return mParam;
    }

    @Override
    public void onBoxplaySuccess() {

    }

    @Override
    public void onError(ArrayList<ErrMsg> errMsg) {
        if (statusListener != null) {
            int mCorrectSdkErrCode = 0;
            boolean isBoxplayError = false;
            String errMsgStr = "";
            String playerErrMsg = "";
            int stream_error = 0;
            int player_error = 0;
            int boxplay_error = 0;
            PPTVSdkError mPlayerErr = null;
            PPTVSdkError mP2PSdkError = null;

            //区分网络错误
            if (pptvView != null && pptvView.getContext() != null && !NetworkUtils.isNetworkAvailable(pptvView.getContext())) {
                // Code 1 marks the failure as coming from lost connectivity; otherwise it stays 0,
                // and it is passed as the err argument to onError.
                mCorrectSdkErrCode = 1;
            }
            // Null entries are skipped, and when several entries share a source the last one
            // overwrites the earlier values.
            for (ErrMsg error : errMsg) {
                if (error != null) {
                    // Source 2 entries are wrapped as PLAYER_ERROR, with the extra value turned
                    // into the message text.
                    if (error.getSource() == 2) {
                        player_error = error.getWhat();
                        playerErrMsg = "" + error.getExtra();

                        mPlayerErr = new PPTVSdkError(player_error,playerErrMsg, ErrorSourceEnum.PLAYER_ERROR);
                    } else if (error.getSource() == 1) {
                        // Source 1 only supplies the stream error code, used in SdkErrorData and
                        // in the seamless switch report below.
                        stream_error = error.getWhat();
                    } else if (error.getSource() == 4) {
                        // Once a source 4 entry is seen, the branch below reports a play-info
                        // error instead of calling onError.
                        isBoxplayError = true;
                        boxplay_error = error.getWhat();
                        errMsgStr = error.getErrMsg();
                    }
                }
            }
            // The P2P error is reported as code 0 with an empty message.
            mP2PSdkError = new PPTVSdkError(0, "", ErrorSourceEnum.P2P_ERROR);
            // Error data is filled from the collected codes plus the current vvid and a
            // millisecond timestamp string.
            SdkErrorData data = new SdkErrorData();
            data.sdk_p2psdk_error_code = 0;
            data.sdk_peer_error_code = 0;
            data.sdk_player_error_code = player_error;

            data.sdk_streaming_error_code = stream_error;
            data.sdk_union_error_code = mCorrectSdkErrCode;
            data.vvid = getPlayParams().s_vvid;
            data.timestamp = System.currentTimeMillis() + "";
            data.p2psdkErrorMsg = "";
            data.playerErrorMsg = playerErrMsg;
            data.getErrorData();

            if (isBoxplayError) {
                LogUtils.error(TAG + "onPlayInfoErrorCode before：error：" + boxplay_error + ",errMsgStr:" + errMsgStr);
                // The plain listener gets the code as a string; the PPTV subtype also gets a
                // STREAMSDK_ERROR together with the last stream play info, which is null if no MIP
                // update has arrived.
                statusListener.onPlayInfoErrorCode("" + boxplay_error, errMsgStr);
                if (statusListener instanceof PPTVPlayerStatusListener) {
                    PPTVSdkError error = new PPTVSdkError(boxplay_error,errMsgStr, ErrorSourceEnum.STREAMSDK_ERROR);
                    ((PPTVPlayerStatusListener) statusListener).onPlayInfoErrorCode(error, pptvPlayInfo);
                }
                LogUtils.error(TAG + "onPlayInfoErrorCode after：error：" + boxplay_error + ",errMsgStr:" + errMsgStr);
            } else {
                int what = 0;
                int extra = 0;
                // what and extra come from the first entry whatever its source, and an empty list
                // reports 0 and 0; mPlayerErr stays null when there is no source 2 entry.
                if (errMsg.size() > 0 && errMsg.get(0) != null) {
                    ErrMsg errMsg1 = errMsg.get(0);
                    what = errMsg1.getWhat();
                    extra = errMsg1.getExtra();
                }
                LogUtils.error(TAG + "onError before：" + "err：" + mCorrectSdkErrCode + "，what：" + what + "，extra：" + extra);
                statusListener.onError(mCorrectSdkErrCode, what, extra);
                if (statusListener instanceof PPTVPlayerStatusListener) {
                    ((PPTVPlayerStatusListener) statusListener).onError(mCorrectSdkErrCode, mPlayerErr, mP2PSdkError);
                }
                LogUtils.error(TAG + "onError after：" + "err：" + mCorrectSdkErrCode + "，what：" + what + "，extra：" + extra);
            }
            // During a seamless resolution switch the failure also ends the switch, reporting the
            // stream error or, when that is 0, the source 4 code; for example stream 0 and source
            // 4 code 5 report 5.
            if (statusListener instanceof PPTVPlayerStatusListener) {
                if (pptvView != null && pptvView.isSeamlessChangeFt()) {
                    ((PPTVPlayerStatusListener) statusListener).onChangFtSeamlessEnd(pptvView.getCurrentFt(), (stream_error == 0) ? boxplay_error : stream_error);
                }
            }
        }
    }

    @Override
    public void onGrabDisPlayShot(boolean isSuccess) {

    }

    @Override
    public void onRecordSuccess() {
        // Recording results are passed on only to the PPTV listener subtype; other listeners get
        // nothing.
        if(statusListener instanceof PPTVPlayerStatusListener) {
            LogUtils.error("snbridge,onRecordSuccess before");
            ((PPTVPlayerStatusListener) statusListener).onRecordSuccess();
            LogUtils.error("snbridge,onRecordSuccess after");
        }
    }

    @Override
    public void onRecordFail(int errorCode) {
        if(statusListener instanceof PPTVPlayerStatusListener) {
            LogUtils.error("snbridge,onRecordFail before");
            ((PPTVPlayerStatusListener) statusListener).onRecordFail(errorCode);
            LogUtils.error("snbridge,onRecordFail after");
        }
    }

    @Override
    public void onStreamingDataUpdate(BaseStreamData streamData) {
        // Cleared first so that a non-MIP update, or a program that has already started, leaves no
        // error or play info from an earlier call.
        pptvSdkError = null;
        pptvPlayInfo = null;
        if (streamData instanceof MipStreamData) {
            MipStreamData mipStreamData = (MipStreamData) streamData;
            getPlayParams().delay = mipStreamData.getDelay();
            getPlayParams().svrTime = mipStreamData.getSrvTime();
            getPlayParams().s_vvid = mipStreamData.getVvid();
            getPlayParams().s_rid = mipStreamData.getRid();
            getPlayParams().sectionId = mipStreamData.getSectionID();
            getPlayParams().pt = mipStreamData.getPt();
            getPlayParams().trialWatchDuration = mipStreamData.getTrialWatchDuration();
            getPlayParams().sectionStart = mipStreamData.getProgramStartTime();
            getPlayParams().sectionEnd = mipStreamData.getProgramEndTime();

            // The list is replaced on every update and holds only MipBitStreamData items, with the
            // bitrate turned into a string and watchability into 1 or 0.
            getPlayParams().ftList = new ArrayList<>();
            ArrayList<BaseBitStreamItem> list = streamData.getBitList();
            if (list != null) {
                for (BaseBitStreamItem item : list) {
                    if (item instanceof MipBitStreamData) {
                        BoxPlay2.Channel.Item item1 = new BoxPlay2.Channel.Item();
                        if(getPlayParams().ftList!=null) {
                            getPlayParams().ftList.add(item1);
                        }
                        item1.bitrate = String.valueOf((((MipBitStreamData) item).getBitrate()));
                        item1.ft = item.getFt();
                        item1.rid = item.getRid();
                        item1.width = ((MipBitStreamData) item).getWidth();
                        item1.height = ((MipBitStreamData) item).getHeight();
                        item1.vip = ((MipBitStreamData) item).getVip();
                        item1.watch = ((MipBitStreamData) item).isWatchable() ? 1 : 0;
                        item1.protocol = (((MipBitStreamData) item).getProtocol());
                    }
                }
            }

            // The resolution list is pushed here only when onlyPlayLink is "1".
            if (statusListener instanceof PPTVPlayerStatusListener
                    && TextUtils.equals(getPlayParams().onlyPlayLink, "1")) {
                ((PPTVPlayerStatusListener) statusListener).onGetFtList(0, getPlayParams().ftList, mipStreamData.getDuration());
            }

            // A static global, so the latest vvid is visible beyond this callback instance.
            GlobalParam.sVvid = mipStreamData.getVvid();
            String cid = mipStreamData.getChannelID();
            String sectionID = mipStreamData.getSectionID();
            long sectionStart = mipStreamData.getProgramStartTime();
            long sectionEnd = mipStreamData.getProgramEndTime();
            long serverTime = mipStreamData.getSrvTime();
            int pt = mipStreamData.getPt();
            long trial_watch_duration = mipStreamData.getTrialWatchDuration();
            // Any nonzero trial duration counts as a trial.
            int isTrial = mipStreamData.getTrialWatchDuration() == 0 ? 0 : 1;
            getPlayParams().s_need_pay = pt + "";
            boolean startPlayFlag = true;
            // The start check is skipped when any of the three times is 0 or the stream is a
            // sports live; otherwise the server time must be strictly later, so server time 1000
            // against section start 1000 fails and records error 96001.
            if (!(sectionEnd == 0 || sectionStart == 0 || serverTime == 0 || getPlayParams().isSportsLive)) {
                startPlayFlag = serverTime > sectionStart;
                if (!startPlayFlag) {
                    //当播放拆条时间比当前时间大,那么就播放错误
                    pptvSdkError =new PPTVSdkError(96001, null, ErrorSourceEnum.STREAMSDK_ERROR);
                }
            }
            LogUtils.error("snbridge#serverTime =" + serverTime + "," + "sectionStart =" + sectionStart + "," + "sectionEnd =" + sectionEnd + "," + "isLiveStart =" + startPlayFlag);

            if (getPlayParams().s_ppType.equals(Play_PPYUN_Type)) {
                sectionID = "";
                cid = getPlayParams().s_cid;
            }
            if (isTrial == 1) {
                //如果是付费限制的节目就不要播放片头广告
                getPlayParams().s_isneedplayad = false;
            }
            // Built after the cloud-play override, so the listener sees the blanked section ID and
            // the params channel ID.
            pptvPlayInfo = new PPTVPlayInfo(sectionID, cid, sectionStart, sectionEnd, serverTime, getPlayParams().s_playType.getValue(), pt, isTrial, trial_watch_duration);
            if (statusListener != null) {
                // Nonzero codes get a 48 prefix unless they already have one: 301 becomes 48301,
                // 48302 stays as it is, and 0 stays 0.
                if (ParseUtil.parseInt(mipStreamData.getCode()) != 0 && !mipStreamData.getCode().startsWith("48")) {
                    mipStreamData.setCode("48" + mipStreamData.getCode());
                }
                // These three prefixed codes also tell the view it cannot play.
                if (TextUtils.equals(mipStreamData.getCode(), "48301") || TextUtils.equals(mipStreamData.getCode(), "48302") || TextUtils.equals(mipStreamData.getCode(), "48303")) {
                    if (pptvView != null) {
                        pptvView.cantPlay(false);
                    }
                }

                LogUtils.error("snbridge,PlayingCallback#onPlayInfoErrorCode:" + "code:" + mipStreamData.getCode() + ",msg:" + mipStreamData.getMsg());
                LogUtils.error(TAG + "onPlayInfoErrorCode before：error：" + mipStreamData.getCode() + ",errMsgStr:" + mipStreamData.getMsg());
                statusListener.onPlayInfoErrorCode(mipStreamData.getCode(), mipStreamData.getMsg());

                // The not-yet-started error from above takes precedence; otherwise an UNKNOWN
                // error is built from the prefixed code and the message.
                if (statusListener instanceof PPTVPlayerStatusListener) {
                    if (pptvSdkError == null) {
                        pptvSdkError = new PPTVSdkError(ParseUtil.parseInt(mipStreamData.getCode()), mipStreamData.getMsg(), ErrorSourceEnum.UNKNOWN);
                    }
                    ((PPTVPlayerStatusListener) statusListener).onPlayInfoErrorCode(pptvSdkError, pptvPlayInfo);
                }
                LogUtils.error(TAG + "onPlayInfoErrorCode after：error：" + mipStreamData.getCode() + ",errMsgStr:" + mipStreamData.getMsg());
            }
        }
    }

    @Override
    public void onStartAndShowIndeed() {
        if (statusListener != null) {
            LogUtils.error(TAG + "onLoading before：show：false");
            statusListener.onLoading(false);
            LogUtils.error(TAG + "onLoading after：show：false");
            LogUtils.error(TAG + "onStarted before：");
            statusListener.onStarted();
            LogUtils.error(TAG + "onStarted after：");
        }
        if (playerHandler != null) {
            playerHandler.progressUpdate();
        }
    }

    @Override
    public void onStatusChanged(int status) {
        if (statusListener != null) {
            statusListener.onStatus(OneplayerUtils.getTransformState(status));
            if (status == Constant.PlayState.STATE_PREPARED) {
                LogUtils.error(TAG + "onPrepared before");
                statusListener.onPrepared();
                LogUtils.error(TAG + "onPrepared after");
            } else if (status == 8) {
                LogUtils.error(TAG + "onBufferStart before");
                statusListener.onBufferStart();
                LogUtils.error(TAG + "onBufferStart after");
            } else if (status == 9) {
                LogUtils.error(TAG + "onBufferEnd before");
                statusListener.onBufferEnd();
                LogUtils.error(TAG + "onBufferEnd after");
            }
        }
        // Progress updates begun by onStartAndShowIndeed stop on pause, stop or error; other
        // states leave them running.
        if (playerHandler != null) {
            if (status == Constant.PlayState.STATE_PAUSED
                    || status == Constant.PlayState.STATE_STOPED
                    || status == Constant.PlayState.STATE_ERROR)
                playerHandler.cancelProgressUpdate();
        }
    }

    @Override
    public void onFtChanged(int ft) {
        if (statusListener != null) {

            LogUtils.error(TAG + "onResolutionChanged before：ft：" + ft);
            statusListener.onResolutionChanged(ft);
            LogUtils.error(TAG + "onResolutionChanged after：ft：" + ft);

            if(pptvView!=null) {
                LogUtils.error(TAG + "changFtEnd before：ft：" + ft);
                statusListener.changFtEnd(ft);
                if (pptvView.isSeamlessChangeFt()) {
                    if (statusListener instanceof PPTVPlayerStatusListener) {
                        ((PPTVPlayerStatusListener) statusListener).onChangFtSeamlessEnd(ft, -1);
                    }
                }
                LogUtils.error(TAG + "changFtEnd after：ft：" + ft);
            }
        }
    }

    @Override
    public void onCompletion(PlayCallBackInfo playCallBackInfo) {
        if (statusListener != null) {
            LogUtils.error(TAG + "onCompletion before");
            statusListener.onCompletion();
            LogUtils.error(TAG + "onCompletion after");
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (statusListener != null) {
            LogUtils.info(TAG + "onBufferingUpdate before：percent：" + percent);
            statusListener.onBufferingUpdate(percent);
            LogUtils.info(TAG + "onBufferingUpdate after：percent：" + percent);
        }
    }

    @Override
    public void onSeekComplete() {
        if (statusListener != null) {
            int current = 0, duration = 0;
            if (pptvView != null) {
                current = pptvView.getCurrentPosition();
                duration = (int) pptvView.getDuration();
            }
            LogUtils.error(TAG + "onSeekComplete before：current：" + (current / 1000) + "，duration：" + (duration / 1000));
            statusListener.onSeekComplete(current / 1000, duration / 1000);
            LogUtils.error(TAG + "onSeekComplete after：current：" + (current / 1000) + "，duration：" + (duration / 1000));
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (statusListener != null) {
            LogUtils.error(TAG + "onVideoSizeChanged before：width：" + width + "，height：" + height);
            statusListener.onSizeChanged(width, height);
            LogUtils.error(TAG + "onVideoSizeChanged after：width：" + width + "，height：" + height);
        }
    }

    @Override
    public void onFirstFramePrepare(int playSource, SNStatsStartPlayParams startPlayParam) {
        if (statusListener != null) {
            //统计首帧
            int key;
            if (playSource == 0) {
                key = 1;
            } else {
                key = 2;
            }
            LogUtils.error(TAG + "onGetFirstKeyFrame before：type：" + key);
            statusListener.onGetFirstKeyFrame(key);

            if (statusListener instanceof PPTVPlayerStatusListener) {
                int data1 = startPlayParam != null ? ((int) startPlayParam.getSdk_firstFrameDownloadSize()) : 0;
                int data2 = startPlayParam != null ? ((int) startPlayParam.getSdk_firstFrameDownloadTime()) : 0;

                ((PPTVPlayerStatusListener) statusListener).onGetFirstKeyFrame(key, data1, data2);
            }
            LogUtils.error(TAG + "onGetFirstKeyFrame after：type：" + key);
        }
    }

    @Override
    public void onPrepareTimeout() {
        if (statusListener != null) {
            LogUtils.error(TAG + "onError before：err：2，what：" + ERROR_PLAYER_STARTTIMEOUT + "，extra：0");
            int what = ERROR_PLAYER_STARTTIMEOUT;
            statusListener.onError(2, what, 0);
            LogUtils.error(TAG + "onError after：err：2，what：" + ERROR_PLAYER_STARTTIMEOUT + "，extra：0");

            if (statusListener instanceof PPTVPlayerStatusListener) {
                ((PPTVPlayerStatusListener) statusListener)
                        .onPlayerStartTimeout(what, "player start timeout", OneplayerUtils.getPPtvPlayInfo(getPlayParams()));
            }
        }
    }

    @Override
    public void onVideoLoop() {
        if(statusListener!=null){
            LogUtils.error(TAG + "onVideoLoop before");
            statusListener.onVideoLoop();
            LogUtils.error(TAG + "onVideoLoop after");
        }
    }

    @Override
    public void onFtFinalPlay(int ft) {
        getPlayParams().s_ft = ft;
    }

    @Override
    public void onStatisticInfo(Map<String, String> sn, Map<String, String> tr, int type) {
        if(statusListener!=null){
            LogUtils.error(TAG + "onStatisticInfo before：map：" + sn + "，extMap：" + tr + "，type：" + type);
            statusListener.onStatisticInfo(sn, tr, type);
        }
    }

    @Override
    public void onMaxBufferComplete(int maxBufferMs) {
        LogUtils.error("snbridge#PlayingCallback#onMaxBufferComplete");
        if(statusListener!=null){
            if(statusListener instanceof PPTVPlayerStatusListener){
                ((PPTVPlayerStatusListener) statusListener).onMaxBufferComplete();
            }
        }
    }

    @Override
    public void onFullBufferComplete() {
        LogUtils.error("snbridge#PlayingCallback#onFullBufferComplete");
        if(statusListener!=null){
            if(statusListener instanceof PPTVPlayerStatusListener){
                ((PPTVPlayerStatusListener) statusListener).onFullBufferComplete();
            }
        }
    }
}
