/*
 * Collects playback statistics by turning player callbacks into writes on the record builders and
 * snStatsBase inherited from SNStatsAbs, and into heartbeat events sent through
 * SNStatsHeartBeat.onEvent. A typical session runs from onRequestPlayInfoStart to onPlayInfo,
 * which caches playInfo and restarts the start timer. Next comes onPlayerStrPrepared, which stamps
 * timeUrlComplete and restarts the rolling SDK mark, then onInfo and onStateChange events, then
 * onStartIndeed, which stamps realPlayTime. A session ends in onError, onCompletion or the stopped
 * state, and these finish the record through playComplete. Durations are
 * SystemClock.elapsedRealtime stamps saved by one callback and subtracted by a later one, so a
 * skipped callback leaves a stamp at 0 and changes the derived value.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.status.ConfirmChoiceStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmContinueStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlaySource;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.DRMStatisticsInfo;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.errorcode.SNStatsCodeHelper;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.HeartBeatAction;
import com.mivaro.oneplayer.commonutils.snstatistics.heartbeat.SNStatsHeartBeat;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 播放器的数据统计
 * 1: 播放
 * 2：心跳
 * 3：播放结束
 * 4：播放异常
 * <p>
 * 此类只负责统计播放过程中的信息等
 */
public class SNStatsIPlayerImp extends SNStatsAbs implements IPlayerCallBack {
    /**
     * 视频的Play方法调起到获取到视频头数据的耗时
     */
    private long videoPlayConsuming = 0;
    /**
     * 侦听播放器SDK的重要事件的时间点
     */
    private long time_point_player_sdk = 0;
    /**
     * Cached by onPlayInfo and read later by onFtChanged for the new vvid, by onPlayerStrPrepared
     * for the streaming time, and by onStartAndShowIndeed for the api mode flag; it stays null
     * until onPlayInfo passes a non-null value.
     */
    private PlayInfo playInfo;
    /**
     * Elapsed-realtime stamp written by onRequestPlayInfoStart and subtracted in onPlayInfo to
     * give the stream request to callback time; it stays 0 until onRequestPlayInfoStart runs.
     */
    private long timeBetweenStreamReq = 0;

    /**
     * Package-private, so only classes in this package can create the instance that receives the
     * player callbacks.
     */
    SNStatsIPlayerImp() {
    }

    /**
     * Dispatches on the info code in what; extra carries the value for the download speed,
     * bitrate, stuck data, first frame time and first frame size cases. Codes without a case fall
     * through the switch with no effect, and every path returns false.
     */
    @Override
    public boolean onInfo(int what, int extra) {
        switch (what) {
            // Opens a buffer interval that the matching 402 closes. While snStatsBase reports a
            // format change in progress, a second stamp is also taken so the 402 can time the
            // buffering caused by the bitrate switch.
            case 401:
                bufferStartTime = SystemClock.elapsedRealtime();
                if (snStatsBase != null && snStatsBase.isChangeFt) {
                    bufferChangeFt = SystemClock.elapsedRealtime();
                }
                //缓冲开始
                SNStatsHeartBeat.onEvent(HeartBeatAction.HB_BUFFER_START, builder);
                break;
            // Closes the interval opened by 401 and sorts it into one of three kinds. A buffer
            // after a seek counts as drag buffering. Otherwise, a buffer over 500 ms counts as a
            // stall in the play buffer and over counters, and a shorter one counts only in the
            // under counters. Example: 401 at 10,000 ms and 402 at 10,800 ms with no seek gives
            // 800 and takes the stall branch; a 402 at 10,300 gives 300 and takes the under
            // branch.
            case 402:
                // With no earlier 401 the start stamp is 0, so classification and totals are
                // skipped, but the flags below are still cleared and HB_BUFFER_END is still sent.
                if (bufferStartTime > 0) {
                    if (snStatsBase != null && snStatsBase.isSeek) {
                        // 拖动后卡顿
                        if (builder != null) {
                            builder.setDragCount();
                            builder.setDragBufferTime(SystemClock.elapsedRealtime() - bufferStartTime);
                        }
                        if (dacBuilder != null) {
                            dacBuilder.setDraggingCount();
                            dacBuilder.setDraggingBufferTime((int) (SystemClock.elapsedRealtime() - bufferStartTime));
                        }
                    } else if ((SystemClock.elapsedRealtime() - bufferStartTime) > 500L) {
                        // 卡顿
                        long bufferTime = SystemClock.elapsedRealtime() - bufferStartTime;
                        // 统计
                        if (builder != null) {
                            builder.setPlayBufferCount();
                            builder.setPlayBufferTime(bufferTime);
                            builder.setOverpbc();
                            builder.setOverpbt(bufferTime);
                        }
                        if (dacBuilder != null) {
                            dacBuilder.setPlayingBufferCount();
                            dacBuilder.setPlayingBufferTime(bufferTime);
                            // The buffer position is the time since realPlayTime, which
                            // onStartIndeed stamps when rendering starts.
                            dacBuilder.setBufferPosition((int) (SystemClock.elapsedRealtime() - snStatsBase.realPlayTime));
                        }
                    } else {
                        // 轻微卡顿
                        if (builder != null) {
                            long bufferTime = SystemClock.elapsedRealtime() - bufferStartTime;
                            builder.setUnderpbc();
                            builder.setUnderpbt(bufferTime);
                        }
                    }
                }
                if (builder != null && bufferStartTime > 0) {
                    // Added after the classification branches, so every 402 with an open buffer
                    // start adds to the totals.
                    // This includes seek buffers and the short stalls of 500 ms or less.
                    builder.total_buffer_time += SystemClock.elapsedRealtime() - bufferStartTime;
                    builder.total_buffer_count += 1;
                }
                // The bitrate buffer time needs three things: the change flag on snStatsBase,
                // isRealChangeFt set by onFtChanged, and the bufferChangeFt stamp taken at the
                // 401. Missing any one skips it.
                if (builder != null && snStatsBase != null && snStatsBase.isChangeFt) {
                    if (isRealChangeFt && bufferChangeFt > 0) {
                        builder.setBitrateBufferTime(SystemClock.elapsedRealtime() - bufferChangeFt);
                    }
                }
                // Clears every marker so each 401/402 pair is measured on its own. The seek and
                // format change flags are consumed by this single buffer end, so a later stall is
                // not counted as a drag or switch buffer.
                bufferStartTime = 0;
                bufferChangeFt = 0;
                isRealChangeFt = false;
                if (snStatsBase != null) {
                    snStatsBase.isSeek = false;
                    snStatsBase.isChangeFt = false;
                }
                //缓冲结束
                SNStatsHeartBeat.onEvent(HeartBeatAction.HB_BUFFER_END, builder);
                break;
            //下载速度
            case 1000:
                if (dacBuilder != null) {
                    // The speed arrives in extra and is stored unchanged; onStarted can also write
                    // this field from the p2p download speed.
                    dacBuilder.setAverageDownloadSpeed(extra);
                }
                break;
            //码率变化
            case 501:
                // The same bitrate goes to builder as a string and to dacBuilder as an int.
                if (builder != null) {
                    builder.setBitRatio(String.valueOf(extra));
                }
                if (dacBuilder != null) {
                    dacBuilder.setBitratio(extra);
                }
                break;
            //首帧下载时间
            case 403:
                if (startBuilder != null) {
                    // The first frame download time is taken as given in extra, not measured here.
                    startBuilder.setSdk_firstFrameDownloadTime(extra);
                }
                break;
            //开始计时播放器SDK的事件
            case 301:
                // Starts the rolling SDK mark. Each of the cases 600, 601, 602, 603, 604, 605 and
                // 606 records the time since the mark and then moves the mark to now, so each
                // field holds the gap between two consecutive events. Example: 301 at 1,000 ms and
                // 600 at 1,250 ms give 250; a 601 at 1,400 ms then gives 150. onPlayerStrPrepared
                // and state 1 of onStateChange also reset this mark.
                time_point_player_sdk = SystemClock.elapsedRealtime();
                break;
            //卡顿数据
            case 504:
                if (builder != null) {
                    // extra is passed through as the stuck data value.
                    builder.setStuckData(extra);
                }
                break;
            case 600:
                if (builder != null) {
                    builder.sdk_playerPrepareConsuming = SystemClock.elapsedRealtime() - time_point_player_sdk;
                }
                time_point_player_sdk = SystemClock.elapsedRealtime();
                break;
            case 601:
                if (builder != null) {
                    builder.sdk_playerMediaSeverResponsConsuming = SystemClock.elapsedRealtime() - time_point_player_sdk;
                }
                time_point_player_sdk = SystemClock.elapsedRealtime();
                break;
            case 604:
                if (builder != null) {
                    builder.sdk_playerGotFirstPackageConsuming = SystemClock.elapsedRealtime() - time_point_player_sdk;
                }
                time_point_player_sdk = SystemClock.elapsedRealtime();
                break;
            case 602:
                // Saves a separate stamp that case 603 subtracts to time the span from the play
                // request to the first packet. startBuilder gets the wall-clock time as an
                // absolute point, while durations use elapsed realtime.
                videoPlayConsuming = SystemClock.elapsedRealtime();
                if (startBuilder != null) {
                    startBuilder.setSdk_playerRequestServerTime(System.currentTimeMillis());
                }
                if (builder != null) {
                    builder.sdk_playerRrepareDownloadMediaDataConsuming = SystemClock.elapsedRealtime() - time_point_player_sdk;
                }
                time_point_player_sdk = SystemClock.elapsedRealtime();
                break;
            //收到视频的第一帧的耗时
            case 603:
                if (startBuilder != null) {
                    startBuilder.setSdk_firstFrameDownloadSize(extra);
                    // Only timed when a 602 was seen earlier. The stamp is never cleared, so a
                    // later 603 measures from the most recent 602.
                    if (videoPlayConsuming > 0) {
                        startBuilder.setSdk_videoPlayConsuming(SystemClock.elapsedRealtime() - videoPlayConsuming);
                    }
                    startBuilder.setSdk_playerGotFirstPacketTime(System.currentTimeMillis());
                }
                if (builder != null && videoPlayConsuming > 0) {
                    builder.setSdk_videoPlayConsuming(SystemClock.elapsedRealtime() - videoPlayConsuming);
                }
                if (builder != null) {
                    // Same rolling-mark pattern as the other SDK cases: the gap since the previous
                    // event, then the mark moves to now.
                    builder.sdk_playerGotFirstFrameConsuming = SystemClock.elapsedRealtime() - time_point_player_sdk;
                }
                time_point_player_sdk = SystemClock.elapsedRealtime();
                if (dacBuilder != null) {
                    // 渲染中
                    dacBuilder.setPlayerStatus("60");
                }
                // The HB_PLAY heartbeat is sent when the first frame arrives, not when state 4
                // reports playing.
                SNStatsHeartBeat.onEvent(HeartBeatAction.HB_PLAY, builder);
                break;
            case 605:
                if (builder != null) {
                    builder.sdk_playerDNSResolvedConsumign = SystemClock.elapsedRealtime() - time_point_player_sdk;
                }
                time_point_player_sdk = SystemClock.elapsedRealtime();
                break;
            case 606:
                if (builder != null) {
                    builder.sdk_playerAnalyzedStreamerInfoCosuming = SystemClock.elapsedRealtime() - time_point_player_sdk;
                }
                time_point_player_sdk = SystemClock.elapsedRealtime();
                break;
        }

        return false;
    }

    @Override
    public boolean onError(ArrayList<ErrMsg> errMsgs) {
        LogUtils.error("SNStats  统计播放出错 SNStatsIPlayerImp ===== onError"
                + " time:" + System.currentTimeMillis() + "；从起播开始的时间间隔：" + (SystemClock.elapsedRealtime() - (snStatsBase == null ? 0 : snStatsBase.timePushPlayBtn)));
        LogUtils.error("SNStats  播放出错errMsgs:" + errMsgs);
        if (errMsgs != null && !errMsgs.isEmpty()) {
            //来源的优先级高低
            int[] errSort = {3, 2, 1, 4, 5, 0};
            ErrMsg maxErrMsg = null;
            for (ErrMsg errMsg : errMsgs) {
                if (errMsg != null) {
                    if (startBuilder != null && builder != null) {
                        SNStatsCodeHelper.setStartPlayParams(errMsg.getWhat(), startBuilder, builder);
                    }
                    if (maxErrMsg == null) {
                        maxErrMsg = errMsg;
                    } else {
                        //判断来源的优先级
                        int max_level = 0;
                        int current_level = 0;
                        for (int j = 0; j < errSort.length; j++) {
                            if (errSort[j] == errMsg.getSource()) {
                                max_level = j;
                            }
                            if (errSort[j] == maxErrMsg.getSource()) {
                                current_level = j;
                            }
                        }
                        // The test is strict, so on equal levels the earlier message stays.
                        // Example: sources 3 then 7 both rank 0, and the first message is kept.
                        if (max_level > current_level) {
                            maxErrMsg = errMsg;
                        }
                    }
                }
            }

            if (maxErrMsg != null) {
                setErrorCodeInfo(maxErrMsg.getWhat(), maxErrMsg.getSource());
            }
        }

        if (builder != null) {
            // Stop reason "2" marks an error end; onCompletion writes "0" and the stopped state
            // writes "1".
            builder.setPlayStopReason("2");
        }
        if (dacBuilder != null) {
            dacBuilder.setPlayStopReason(2);
            // The failure duration counts from realPlayTime, which onStartIndeed stamps.
            dacBuilder.setPlayfailureduration((int) (SystemClock.elapsedRealtime() - snStatsBase.realPlayTime));
        }
        // The error, end and end-video heartbeats go out before playComplete finishes the record.
        SNStatsHeartBeat.onEvent(HeartBeatAction.HB_PLAY_ERROR, builder);
        SNStatsHeartBeat.onEvent(HeartBeatAction.HB_END, builder);
        SNStatsHeartBeat.onEvent(HeartBeatAction.HB_END_VIDEO, builder);
        playComplete();
        return false;
    }

    /**
     * The callbacks from here through onVideoLoop have empty bodies and record nothing.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onGrabDisPlayShot(boolean success) {

    }

    @Override
    public void onSkipTitlesOrTrailers(int skipType, boolean skiped) {

    }

    @Override
    public void onPrepareTimeout() {

    }

    @Override
    public void onRecordSuccess() {

    }

    @Override
    public void onRecordFail(int errcode) {

    }

    @Override
    public void onVideoLoop() {

    }

    @Override
    public void onPlayRate(float playRate) {
        // The switch heartbeat is sent before the new speed is written to builder, and the
        // heartbeat timer on snStatsBase is adjusted next.
        SNStatsHeartBeat.onEvent(HeartBeatAction.HB_PV_SWITCH, builder);
        if (snStatsBase != null) {
            snStatsBase.changePlayRateHBT();
        }
        if (builder != null) {
            // The rate is stored as text formatted to two digits by ParseUtil.
            builder.setPlayspeed(ParseUtil.parseFloatToStringWith2Digit(playRate));
        }
    }

    @Override
    public void onCarrierStatusChanged(ConfirmStatus currentStatus) {
        LogUtils.debug("SNStats  统计-->运营商触发  onCarrierStatusChanged:" + currentStatus);
        if (builder == null || currentStatus == null) {
            return;
        }
        if (currentStatus instanceof ConfirmChoiceStatus) {
            // 运营商选择
            builder.setMr4("1");
            SNStatsHeartBeat.onEvent(HeartBeatAction.HB_OREQSDK, builder);
            SNStatsHeartBeat.onEvent(HeartBeatAction.HB_ORETSDK, builder);
            isShowCarrierChoice = true;
            // 运营商鉴权耗时
            builder.sdk_mrConsuming = SystemClock.elapsedRealtime() - builder.timePushPlayBtn;
        } else if (currentStatus instanceof ConfirmContinueStatus) {
            // 继续播放
            if (builder.sdk_mrConsuming <= 0) {
                builder.sdk_mrConsuming = SystemClock.elapsedRealtime() - builder.timePushPlayBtn;
            }
            // After a choice, the start timers on snStatsBase and builder restart at the continue
            // point, so later start-up durations leave out the time the user spent choosing.
            // Without a prompt, the request heartbeat is sent here because the choice branch did
            // not send it.
            if (isShowCarrierChoice) {
                // 选择后继续播放，重新开始计时
                isShowCarrierChoice = false;
                if (snStatsBase != null) {
                    snStatsBase.timePushPlayBtn = SystemClock.elapsedRealtime();
                    snStatsBase.timeCarrierContinue = SystemClock.elapsedRealtime();
                }
                builder.timePushPlayBtn = SystemClock.elapsedRealtime();
                builder.time_point_carrierContinue = SystemClock.elapsedRealtime();
            } else {
                SNStatsHeartBeat.onEvent(HeartBeatAction.HB_OREQSDK, builder);
            }
            SNStatsHeartBeat.onEvent(HeartBeatAction.HB_ORESSDK, builder);
        }
    }

    /**
     * The callbacks from here through onDownloadVideoPlay have empty bodies and record nothing.
     */
    @Override
    public void onStatisticInfo(Map<String, String> timeParma, Map<String, String> p2pParam, int ft) {

    }

    @Override
    public void onRealBufferDuration(int mseBufferLength, int mseNativeBufferLength, int mseCacheLength) {

    }

    @Override
    public void onMaxBufferComplete(int mseCacheLength) {

    }

    @Override
    public void onFullBufferComplete() {

    }

    @Override
    public void onDownloadVideoPlay() {

    }

    @Override
    public void onCompletion(PlaySource source) {
        LogUtils.debug("SNStats  统计播放完成 SNStatsIPlayerImp ===== onCompletion"
                + " time:" + System.currentTimeMillis() + "；从起播开始的时间间隔：" + (SystemClock.elapsedRealtime() - (snStatsBase == null ? 0 : snStatsBase.timePushPlayBtn)));
        if (builder != null) {
            builder.setPlayStopReason("0");
        }
        playComplete();
    }

    @Override
    public void onPrepared() {
        LogUtils.debug("SNStats 统计播放器准备好了 SNStatsIPlayerImp ===== onPrepared"
                + " time:" + System.currentTimeMillis() + "；从起播开始的时间间隔：" + (SystemClock.elapsedRealtime() - (snStatsBase == null ? 0 : snStatsBase.timePushPlayBtn)));
        if (builder != null) {
            builder.time_point_onPrepared = SystemClock.elapsedRealtime();
            if (snStatsBase == null || snStatsBase.timePushPlayBtn <= 0) {
                //时间没有获取到
                builder.setProgramShowConsuming((long) (((Math.random() + 0.1d) * 1000d)));
            } else {
                // When a carrier continue came after the press stamp, timing starts at the
                // continue. Example: press at 2,000 ms, continue at 6,000 ms and prepared at 6,700
                // ms give 700 instead of 4,700.
                if (snStatsBase.timeCarrierContinue > 0 && snStatsBase.timeCarrierContinue > snStatsBase.timePushPlayBtn) {
                    //进行过运营商 并且 通过了
                    builder.setProgramShowConsuming(SystemClock.elapsedRealtime() - snStatsBase.timeCarrierContinue);
                } else {
                    builder.setProgramShowConsuming(SystemClock.elapsedRealtime() - snStatsBase.timePushPlayBtn);
                }
            }
        }
    }

    @Override
    public void onStarted(PlaySource source, Map<String, String> p2pPrePlay) {
        LogUtils.debug("SNStats 统计播放器开始播放 SNStatsIPlayerImp ===== onStarted time:" + System.currentTimeMillis());
        int decodemode = source == null ? 0 : source.getDecodeType(); //解码类型
        // -1 时取设置中的解码类型
        if (decodemode == -1) {
            // A decode setting of 0 maps to 2 and any other value maps to 1.
            decodemode = SettingConfig.PlayerInfo.getVideoDecodeType(mContext) == 0 ? 2 : 1;
        }
        if (builder != null) {
            builder.setDecodeMode("" + decodemode); //解码方式
        }
        if (dacBuilder != null) {
            dacBuilder.setDecodemode(decodemode);
        }
        if (dacOnlineBuilder != null) {
            dacOnlineBuilder.setDecodemode("" + decodemode);
        }
        int playerType = source == null ? 0 : source.getPlayerType();
        // -1 时取设置中的基础播放器类型
        if (playerType == -1) {
            // A base player setting of 1 maps to 1 and any other value maps to 2.
            playerType = SettingConfig.PlayerInfo.getBasePlayerType(mContext) == 1 ? 1 : 2;
        }
        if (builder != null) {
            // builder gets "1" for type 2 and "0" for type 1. Any other type, such as 0 from a
            // null source, leaves the player type unset. dacBuilder gets 1 for type 2 and 0 for
            // anything else.
            if (playerType == 2) {
                builder.setPlayerType("1");
            } else if (playerType == 1) {
                builder.setPlayerType("0");
            }
        }
        if (dacBuilder != null) {
            dacBuilder.setPlayertype(playerType == 2 ? 1 : 0);
        }
        if (dacBuilder != null && p2pPrePlay != null) {
            String downLoadSpeed = p2pPrePlay.get("downLoadSpeed");
            if (!TextUtils.isEmpty(downLoadSpeed)) {
                dacBuilder.setAverageDownloadSpeed(ParseUtil.parseInt(downLoadSpeed));
            }
        }
        if (builder != null && p2pPrePlay != null) {
            String downLoadSpeed = p2pPrePlay.get("downLoadSpeed");
            if (!TextUtils.isEmpty(downLoadSpeed)) {
                builder.setAvgDownloadSpeed(downLoadSpeed);
            }
            // A missing or empty key leaves its timestamp at 0.
            long p2pStartTime = 0;
            long p2pEndTime = 0;
            long receive_connect_time_utc = 0;
            long request_cdn_time_utc = 0;
            long response_cdn_time_utc = 0;
            long send_data_time_utc = 0;
            String p2pBeginTime_string = p2pPrePlay.get("p2pBeginTime");
            if (!TextUtils.isEmpty(p2pBeginTime_string)) {
                p2pStartTime = ParseUtil.parseLong(p2pBeginTime_string);
            }
            String p2pEndTime_string = p2pPrePlay.get("p2pEndTime");
            if (!TextUtils.isEmpty(p2pEndTime_string)) {
                p2pEndTime = ParseUtil.parseLong(p2pEndTime_string);
            }
            String receive_connect_time_utc_string = p2pPrePlay.get("receive_connect_time_utc");
            if (!TextUtils.isEmpty(receive_connect_time_utc_string)) {
                receive_connect_time_utc = ParseUtil.parseLong(receive_connect_time_utc_string);
            }
            String request_cdn_time_utc_string = p2pPrePlay.get("request_cdn_time_utc");
            if (!TextUtils.isEmpty(request_cdn_time_utc_string)) {
                request_cdn_time_utc = ParseUtil.parseLong(request_cdn_time_utc_string);
            }
            String response_cdn_time_utc_string = p2pPrePlay.get("response_cdn_time_utc");
            if (!TextUtils.isEmpty(response_cdn_time_utc_string)) {
                response_cdn_time_utc = ParseUtil.parseLong(response_cdn_time_utc_string);
            }
            String send_data_time_utc_string = p2pPrePlay.get("send_data_time_utc");
            if (!TextUtils.isEmpty(send_data_time_utc_string)) {
                send_data_time_utc = ParseUtil.parseLong(send_data_time_utc_string);
            }
            // Each duration is the difference between two adjacent timestamps. Example:
            // p2pBeginTime 1,000 and p2pEndTime 1,350 give 350. Because missing keys count as 0, a
            // difference with only one side present equals that value or its negation.
            builder.sdk_p2pGotDataConsuming = p2pEndTime - p2pStartTime;
            builder.sdk_peerPrepareCousming = request_cdn_time_utc - receive_connect_time_utc;
            builder.sdk_peerResponsCDNConsuming = response_cdn_time_utc - request_cdn_time_utc;
            builder.sdk_peerGotDataConsuming = send_data_time_utc - response_cdn_time_utc;
        }
        // startBuilder gets the raw timestamps rather than differences, and the download speed as
        // an int.
        if (startBuilder != null && p2pPrePlay != null) {
            String p2pBeginTime_string = p2pPrePlay.get("p2pBeginTime");
            if (!TextUtils.isEmpty(p2pBeginTime_string)) {
                startBuilder.setSdk_p2PGotRequestTime(ParseUtil.parseLong(p2pBeginTime_string));
            }
            String p2pEndTime_string = p2pPrePlay.get("p2pEndTime");
            if (!TextUtils.isEmpty(p2pEndTime_string)) {
                startBuilder.setSdk_p2PSendFirstPacketTime(ParseUtil.parseLong(p2pEndTime_string));
            }
            String downLoadSpeed = p2pPrePlay.get("downLoadSpeed");
            if (!TextUtils.isEmpty(downLoadSpeed)) {
                startBuilder.setDownloadSpeed(ParseUtil.parseInt(downLoadSpeed));
            }
            String receive_connect_time_utc_string = p2pPrePlay.get("receive_connect_time_utc");
            if (!TextUtils.isEmpty(receive_connect_time_utc_string)) {
                startBuilder.setSdk_peerReceiveConnectTime(ParseUtil.parseLong(receive_connect_time_utc_string));
            }
            String request_cdn_time_utc_string = p2pPrePlay.get("request_cdn_time_utc");
            if (!TextUtils.isEmpty(request_cdn_time_utc_string)) {
                startBuilder.setSdk_peerRequestCdnTime(ParseUtil.parseLong(request_cdn_time_utc_string));
            }
            String response_cdn_time_utc_string = p2pPrePlay.get("response_cdn_time_utc");
            if (!TextUtils.isEmpty(response_cdn_time_utc_string)) {
                startBuilder.setSdk_peerResponseCdnTime(ParseUtil.parseLong(response_cdn_time_utc_string));
            }
            String send_data_time_utc_string = p2pPrePlay.get("send_data_time_utc");
            if (!TextUtils.isEmpty(send_data_time_utc_string)) {
                startBuilder.setSdk_peerSendDataTime(ParseUtil.parseLong(send_data_time_utc_string));
            }
        }
    }

    @Override
    public void onFtChanged(final int playerFt) {
        LogUtils.error("SNStats 统计 --》 切换码流了 SNStatsIPlayerImp ===== onFtChanged ft:" + playerFt);
        isRealChangeFt = true;
        if (builder != null) {
            builder.setFt(String.valueOf(playerFt));
            builder.setFtNow(playerFt < 0 ? "" : String.valueOf(playerFt));
            builder.setLastvvid(builder.getPlayId());
            if (playInfo != null) {
                builder.setPlayId(playInfo.getVvid());
            }
            builder.setVvidtype1("1");
        }
        if (dacBuilder != null) {
            if (playInfo != null) {
                dacBuilder.setVvid(playInfo.getVvid());
            }
            dacBuilder.setBitratio(playerFt);
        }
        if (dacOnlineBuilder != null) {
            if (playInfo != null) {
                dacOnlineBuilder.setVvid(playInfo.getVvid());
            }
        }
        if (snStatsBase != null) {
            // Restarting the press stamp makes onPrepared and onStartIndeed measure from the
            // switch. The DRM fields are copied again from the shared DRMStatisticsInfo instance.
            snStatsBase.timePushPlayBtn = SystemClock.elapsedRealtime();
            snStatsBase.drm = DRMStatisticsInfo.drmStatisticsInfo.drm;
            snStatsBase.drmErrorCode = DRMStatisticsInfo.drmStatisticsInfo.drmErrorCode;
            snStatsBase.drmLicense = DRMStatisticsInfo.drmStatisticsInfo.drmLicense;
            snStatsBase.drmTransaction = DRMStatisticsInfo.drmStatisticsInfo.drmTransaction;
        }
        SNStatsHeartBeat.onEvent(HeartBeatAction.HB_BITSWITCH_S, builder);
    }

    @Override
    public void onFtChangedFail() {
        //切码流失败
        SNStatsHeartBeat.onEvent(HeartBeatAction.HB_BITSWITCH_F, builder);
    }

    // 一次播放最终的播放码率
    @Override
    public void onFtFinalPlay(int playerFt) {
        // Clears isNeedTSaveData, which the stopped state sets for play type "1". It writes the
        // final ft the same way onFtChanged does, but leaves the play id unchanged.
        LogUtils.error("SNStats 统计 --》 得到最终的播放码率 SNStatsIPlayerImp ===== onFtFinalPlay ft:" + playerFt);
        if (snStatsBase != null) {
            if (snStatsBase.isNeedTSaveData) {
                snStatsBase.isNeedTSaveData = false;
            }
        }
        if (builder != null) {
            builder.setFt(String.valueOf(playerFt));
            builder.setFtNow(playerFt < 0 ? "" : String.valueOf(playerFt));
        }
        if(dacBuilder != null){
            dacBuilder.setBitratio(playerFt);
        }
    }


    @Override
    public void onRequestPlayInfoStart() {
        // Stamps the start of the stream request for onPlayInfo and moves the player status to
        // "30".
        timeBetweenStreamReq = SystemClock.elapsedRealtime();
        if (dacBuilder != null) {
            dacBuilder.setPlayerStatus("30");
        }
    }

    @Override
    public void onPlayInfo(BoxPlayInfo boxPlayInfo, PlayInfo playInfo) {
        LogUtils.debug("SNStats 统计 --》 返回了BoxPlayInfo SNStatsIPlayerImp ===== onPlayInfo"
                + " time:" + (System.currentTimeMillis()) + "；从起播开始的时间间隔：" + (SystemClock.elapsedRealtime() - (snStatsBase == null ? 0 : snStatsBase.timePushPlayBtn)) + ";"
                + "playInfo:" + (playInfo == null ? "" : playInfo.toString()));
        if (snStatsBase != null) {
            snStatsBase.timePushPlayBtn = SystemClock.elapsedRealtime();
        }
        if (this.builder != null) {
            this.builder.timePushPlayBtn = SystemClock.elapsedRealtime();
            if (playInfo != null) {
                // The response and parse times are copied from the play info's start-play
                // statistics; the same response time also feeds playre and startBuilder below.
                this.builder.playResponseConsuming = playInfo.getStatisticsStartPlay().playResponseConsuming;
                this.builder.playInfoAnalyzedConsuming = playInfo.getStatisticsStartPlay().playInfoAnalyzedConsuming;
            }
            this.builder.time_point_boxPlay_complete = SystemClock.elapsedRealtime();
        }
        this.playInfo = playInfo;
        if (builder != null && playInfo != null) {
            builder.setPlaySource(playInfo.getViewFrom());
            // For live play the video id is written only when the vid is non-empty, so an earlier
            // id survives; for on-demand play it is always written.
            if (playInfo.isLive()) {
                if (!TextUtils.isEmpty(playInfo.getVid())) {
                    builder.setVideoId(playInfo.getVid());
                }
            } else {
                builder.setVideoId(playInfo.getVid());
            }
            builder.setPreviousId(GlobalConfig.getPreviousID());
            builder.setPlayModeType(playInfo.isAudioMode() ? "1" : "0");
            builder.setFt(String.valueOf(playInfo.getFt()));
            builder.setFtNow(playInfo.getFt() < 0 ? "" : String.valueOf(playInfo.getFt()));
            builder.setMobileResponseTime(String.valueOf(playInfo.getCarrierShowTime()));
            builder.setPlayre(playInfo.getStatisticsStartPlay().playResponseConsuming + "");
            builder.setMr3(playInfo.getCarrierBeginToContinueTime() + "");
            builder.setMr4(playInfo.isCarrierChoice() ? "1" : "2");
            builder.setMr5(playInfo.getCarrierChoiceToContinueTime() + "");
            builder.setSetId(playInfo.getSid());
            builder.setSetName(playInfo.getsName());
            builder.setCategoryName(playInfo.getsName());
            builder.setPlayId(playInfo.getVvid());
            builder.setTokenId(playInfo.getTokenId());
            builder.setProgramNature(playInfo.getProgramNature());
        }
        if (startBuilder != null && playInfo != null) {
            startBuilder.setSdk_error_data(playInfo.getVvid(), "", "");
            startBuilder.setPlayFt(playInfo.getFt());
            startBuilder.setSdk_streamSdkConsuming(playInfo.getStatisticsStartPlay().playResponseConsuming);
            startBuilder.setMerge_asConsuming(0L, playInfo.getStatisticsStartPlay().playResponseConsuming);
        }
        if (dacBuilder != null && playInfo != null) {
            if (playInfo.isLive()) {
                // Interface type "4" marks live and "3" marks on-demand.
                dacBuilder.setInterfaceType("4");
            } else {
                dacBuilder.setInterfaceType("3");
            }
            dacBuilder.setSource(ParseUtil.parseInt(playInfo.getViewFrom()));
            // A terminal category of 0 is not written, so dacBuilder keeps its current value.
            if (playInfo.getTerminalCategory() != 0) {
                dacBuilder.setTerminalCategory(playInfo.getTerminalCategory());
            }
            dacBuilder.setVvid(playInfo.getVvid());
            dacBuilder.setTokenid(playInfo.getTokenId());
            dacBuilder.setPushid(ParseUtil.parseInt(playInfo.getPushId()));
            dacBuilder.setRefurl(playInfo.getUrl());
            dacBuilder.setPlaymode2(playInfo.isAudioMode() ? 1 : 0);
            dacBuilder.setPvid(GlobalConfig.getPreviousID());
            dacBuilder.setPassportid(playInfo.getUsername());
        }
        if (dacOnlineBuilder != null && playInfo != null) {
            dacOnlineBuilder.setLiveondemand(playInfo.isLive() ? "2" : "0");
            dacOnlineBuilder.setVvid(playInfo.getVvid());
            dacOnlineBuilder.setUsername(playInfo.getUsername());
        }
        if (playInfo != null) {
            GlobalConfig.setPreviousID(playInfo.getVid());
            String url = playInfo.getUrl();
            // The URL and the request-to-callback time are recorded only for a non-empty URL; the
            // player string later overwrites the play mode and protocol.
            if (!TextUtils.isEmpty(url)) {
                if (builder != null) {
                    builder.setPlayMode(url);
                    builder.setPlayProtocol(url);
                }
                if (dacBuilder != null) {
                    dacBuilder.setPlaymode(url);
                    dacBuilder.setPlayProtocol(url);
                    //请求流地址到回调的耗时
                    dacBuilder.setTimeBetweenReqStreamAndCallBack(String.valueOf((SystemClock.elapsedRealtime() - timeBetweenStreamReq)));
                }
            }
        }
        // With no box information the play info fields above stay and nothing else is written.
        if (boxPlayInfo == null) {
            return;
        }
        if (dacBuilder != null) {
            dacBuilder.setChannelID((int) boxPlayInfo.getChannelID());
            dacBuilder.setChannelChineseName(boxPlayInfo.getProgramName());
            dacBuilder.setChannelCatID((int) boxPlayInfo.getTopID());
            dacBuilder.setSiriesid((int) boxPlayInfo.getCollectionID());
        }
        if (dacOnlineBuilder != null) {
            dacOnlineBuilder.setChannelid(boxPlayInfo.getChannelID() + "");
            dacOnlineBuilder.setChannelname(boxPlayInfo.getProgramName() + "");
            dacOnlineBuilder.setCategoryid((int) boxPlayInfo.getCollectionID());
        }
        if (this.builder != null) {
            this.builder.setVideoCate(boxPlayInfo.getTopID() + "");
            this.builder.setBaikeId(boxPlayInfo.getTopID() + "");
            this.builder.setSeriesId(boxPlayInfo.getCollectionID() + "");
            this.builder.setCharge(boxPlayInfo.isNeedToPay() ? "1" : "0");
            this.builder.setChannelName(boxPlayInfo.getProgramName());
            this.builder.setChannelChineseName(boxPlayInfo.getProgramName());
        }
        if (boxPlayInfo != null && boxPlayInfo.getData() != null && boxPlayInfo.getData().getProgram() != null) {
            BoxPlayInfo.DataBean.ProgramBean programBean = boxPlayInfo.getData().getProgram();
            if (dacBuilder != null) {
                dacBuilder.setZTname(programBean.getNm());
                dacBuilder.setType((int) programBean.getTbcId());
            }

            // vt chooses what the ids mean. For 3, play type is "2", the program id becomes the
            // video id and the name the video name. For 4, play type is "1", the media id becomes
            // the video id and the program id the section id. The stopped state checks for this
            // "1". Any other value sets only the video name.
            long playType = programBean.getVt();
            if (playType == 3) {
                if (this.builder != null) {
                    long id = programBean.getId();
                    // Ids of 0 or less are skipped, so the earlier video id stays.
                    if (id > 0) {
                        this.builder.setVideoId(id + "");
                    }
                    this.builder.setPlayType("2");
                    this.builder.setVideoName(programBean.getNm());
                }
            } else if (playType == 4) {
                if (this.builder != null) {
                    this.builder.setPlayType("1");
                    long id = programBean.getMedia() == null ? 0 : programBean.getMedia().getId();
                    if (id > 0) {
                        this.builder.setVideoId(id + "");
                    }
                    this.builder.setSectionId(programBean.getId() + "");
                    this.builder.setSectionIdOnline(programBean.getId() + "");
                    this.builder.setSectionName(programBean.getNm());
                }
                if (dacBuilder != null) {
                    dacBuilder.setSectionid((int) programBean.getId());
                }
                if (dacOnlineBuilder != null) {
                    dacOnlineBuilder.setSectionid((int) programBean.getId());
                }
            } else {
                if (this.builder != null) {
                    this.builder.setVideoName(programBean.getNm());//视频名称
                }
            }
            // The duration is written only when both the media and its resource info exist.
            if (programBean.getMedia() == null || programBean.getMedia().getResourceInfo() == null) {
                return;
            }
            if (this.builder != null) {
                this.builder.setVideoSecond(programBean.getMedia().getDuration() + "");
            }
            if (dacBuilder != null) {
                dacBuilder.setVideoSecond(programBean.getMedia().getDuration() + "");
            }
        }
    }


    @Override
    public void onBoxplaySuccess() {
    }

    @Override
    public void onPlayerStrPrepared(BoxPlayInfo boxPlayInfo, Map<String, String> mobileParam, String playerStr, long time) {
        //播放串拼接完成
        LogUtils.debug("SNStats 统计 --》 拼串完成 SNStatsIPlayerImp ===== onPlayerStrPrepared"
                + " time:" + (System.currentTimeMillis()) + "；从起播开始的时间间隔：" + (SystemClock.elapsedRealtime() - (snStatsBase == null ? 0 : snStatsBase.timePushPlayBtn)) + ";"
                + "playInfo:" + (boxPlayInfo == null ? "" : boxPlayInfo.resourceJsonStr) + ";"
                + "playStr:" + playerStr);
        if (builder != null) {
            builder.time_point_urlParams_Complete = SystemClock.elapsedRealtime();
            // The streaming time comes from the playInfo cached by onPlayInfo, so it is skipped
            // when that call has not supplied one.
            if (playInfo != null && playInfo.getStatisticsStartPlay() != null) {
                builder.sdk_streamingConsuming = playInfo.getStatisticsStartPlay().sdk_streamingConsuming;
            }
        }
        if (!TextUtils.isEmpty(playerStr)) {
            if (dacBuilder != null) {
                dacBuilder.setPlaymode(playerStr);
            }
            if (builder != null) {
                builder.setPlayMode(playerStr);
                builder.setPlayProtocol(playerStr);
                builder.setMobileServer(playerStr);
                // Uri.parse gives the scheme, host and last path segment; any of these can be null
                // for a string that is not a URL.
                Uri parse = Uri.parse(playerStr);
                builder.setUrlscheme(parse.getScheme());
                builder.setUrlhost(parse.getHost());
                String lastPathSegment = parse.getLastPathSegment();
                builder.setUrlfilename(lastPathSegment);
                // The extension is the text after the last dot. Example: "a.mp4" gives "mp4", and
                // "a.b.mp4" gives "mp4".
                if (!TextUtils.isEmpty(lastPathSegment) && lastPathSegment.contains(".")) {
                    String[] split = lastPathSegment.split("\\.");
                    if (split.length > 1) {
                        builder.setUrlext(split[split.length - 1]);
                    }
                }
                if (playerStr.startsWith("http")) {
                    // 本地地址视为本地内容源
                    if (playerStr.startsWith("http://127.0.0.1")) {
                        builder.setContentsource("0");
                    } else {
                        builder.setContentsource("1");
                    }
                }
            }


        }
        // These writes match onPlayInfo, so the box fields are filled whichever of the two
        // callbacks carries the box information.
        if (boxPlayInfo != null) {
            if (dacBuilder != null) {
                dacBuilder.setChannelID((int) boxPlayInfo.getChannelID());
                dacBuilder.setChannelChineseName(boxPlayInfo.getProgramName());
                dacBuilder.setChannelCatID((int) boxPlayInfo.getTopID());
                dacBuilder.setSiriesid((int) boxPlayInfo.getCollectionID());
            }
            if (dacOnlineBuilder != null) {
                dacOnlineBuilder.setChannelid(boxPlayInfo.getChannelID() + "");
                dacOnlineBuilder.setChannelname(boxPlayInfo.getProgramName() + "");
                dacOnlineBuilder.setCategoryid((int) boxPlayInfo.getCollectionID());
            }
            if (this.builder != null) {
                this.builder.setVideoCate(boxPlayInfo.getTopID() + "");
                this.builder.setBaikeId(boxPlayInfo.getTopID() + "");
                this.builder.setSeriesId(boxPlayInfo.getCollectionID() + "");
                this.builder.setCharge(boxPlayInfo.isNeedToPay() ? "1" : "0");
                this.builder.setChannelName(boxPlayInfo.getProgramName());
                this.builder.setChannelChineseName(boxPlayInfo.getProgramName());
            }
        }
        if (boxPlayInfo != null && boxPlayInfo.getData() != null && boxPlayInfo.getData().getProgram() != null) {
            BoxPlayInfo.DataBean.ProgramBean programBean = boxPlayInfo.getData().getProgram();
            if (dacBuilder != null) {
                dacBuilder.setZTname(programBean.getNm());
                dacBuilder.setType((int) programBean.getTbcId());
            }

            long playType = programBean.getVt();
            if (playType == 3) {
                if (this.builder != null) {
                    long id = programBean.getId();
                    if (id > 0) {
                        this.builder.setVideoId(id + "");
                    }
                    this.builder.setPlayType("2");
                    this.builder.setVideoName(programBean.getNm());
                }
            } else if (playType == 4) {
                if (this.builder != null) {
                    this.builder.setPlayType("1");
                    long id = programBean.getMedia() == null ? 0 : programBean.getMedia().getId();
                    if (id > 0) {
                        this.builder.setVideoId(id + "");
                    }
                    this.builder.setSectionId(programBean.getId() + "");
                    this.builder.setSectionIdOnline(programBean.getId() + "");
                    this.builder.setSectionName(programBean.getNm());
                }
                if (dacBuilder != null) {
                    dacBuilder.setSectionid((int) programBean.getId());
                }
                if (dacOnlineBuilder != null) {
                    dacOnlineBuilder.setSectionid((int) programBean.getId());
                }
            } else {
                if (this.builder != null) {
                    this.builder.setVideoName(programBean.getNm());//视频名称
                }
            }
            if (programBean.getMedia() != null && programBean.getMedia().getResourceInfo() != null) {
                if (this.builder != null) {
                    this.builder.setVideoSecond(programBean.getMedia().getDuration() + "");
                }
                if (dacBuilder != null) {
                    dacBuilder.setVideoSecond(programBean.getMedia().getDuration() + "");
                }
                //通过返回的接口，获取当前播放码率类型
                BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean resourceInfoBean = programBean.getMedia().getResourceInfo();
                //返回开始播放的码率类型信息
                if (!TextUtils.isEmpty(playerStr) && programBean.getMedia() != null && programBean.getMedia().getDtList() != null && programBean.getMedia().getDtList().size() > 0) {
                    Uri playUri = Uri.parse(playerStr);
                    String mt = getUrlStrParam(playUri, "mt");
                    List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean> dtList = programBean.getMedia().getDtList();
                    for (BoxPlayInfo.DataBean.ProgramBean.MediaBean.DtBean dtBean : dtList) {
                        if (dtBean != null && dtBean.getMt() != null && dtBean.getMt().equals(mt)) {
                            //当前播放的码率类型
                            if (builder != null) {
                                builder.setPlayReturnBWType(String.valueOf(dtBean.getBwt()));
                                builder.setBandwidthSchedulingType(String.valueOf(dtBean.getBwt()));
                                builder.setBwt(String.valueOf(dtBean.getBwt()));
                                builder.setCdnIp(dtBean.getSh());
                            }
                            if (dacBuilder != null) {
                                dacBuilder.setBwtype(dtBean.getBwt());
                            }
                        }
                    }
                }
                // The file name is the rid of the first item whose ft equals the ft query
                // parameter, parsed as an int; the break stops at that first match.
                if (!TextUtils.isEmpty(playerStr) && resourceInfoBean.getItem() != null && resourceInfoBean.getItem().size() > 0) {
                    Uri playUri = Uri.parse(playerStr);
                    String ft = getUrlStrParam(playUri, "ft");
                    int ft_int = ParseUtil.parseInt(ft);
                    List<BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean> items = resourceInfoBean.getItem();
                    if (items != null && items.size() > 0) {
                        for (BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean itemBean : items) {
                            if (itemBean != null && itemBean.getFt() == ft_int) {
                                //用于dac记录文件地址
                                if (dacBuilder != null) {
                                    dacBuilder.setMP4FileName(itemBean.getRid());
                                }
                                if (builder != null) {
                                    builder.setMp4FileName(itemBean.getRid());
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Carrier values are read from the keys r1 to r7 of mobileParam; dacBuilder parses r1, r3
        // and r4 as ints and stores r2 as text.
        if (mobileParam != null) {
            if (builder != null) {
                //运营商状态
                builder.setMobileStatus(mobileParam.get("r1"));
                //运营商生效方式
                builder.setMobileOrderFetch(mobileParam.get("r3"));
                //运营商播放来源
                builder.setMobilePlaySource(mobileParam.get("r4"));
                //mr6
                builder.setCarrierType(mobileParam.get("r6"));
                //mr7
                builder.setMobileOrderFetch(mobileParam.get("r7"));
            }
            if (dacBuilder != null) {
                dacBuilder.setMobileStatus(ParseUtil.parseInt(mobileParam.get("r1")));
                dacBuilder.setMobileNum(mobileParam.get("r2"));
                dacBuilder.setMobileOrderFetch(ParseUtil.parseInt(mobileParam.get("r3")));
                dacBuilder.setMobilePlaySource(ParseUtil.parseInt(mobileParam.get("r4")));
            }
        }
        if (builder != null) {
            // timeUrlComplete on snStatsBase is the stamp onStartIndeed uses for the play delay.
            builder.timeUrlComplete = SystemClock.elapsedRealtime();
        }
        if (snStatsBase != null) {
            snStatsBase.timeUrlComplete = SystemClock.elapsedRealtime();
            if (builder != null) {
                builder.setIsPlaySuccess("1");
                //赋值解析的DRM类型
                snStatsBase.drm = DRMStatisticsInfo.drmStatisticsInfo.drm;
                // Only the DRM value "dashInterTrust" marks a DRM play and sets player type "4",
                // replacing the type written by onStarted.
                if (!TextUtils.isEmpty(snStatsBase.drm) && snStatsBase.drm.equals("dashInterTrust")) {
                    builder.setDrmPlay("1");
                    builder.setPlayerType("4");//DRM播放
                }
            }
        }
        if (dacBuilder != null) {
            dacBuilder.setPlayerStatus("40");
            if (!TextUtils.isEmpty(playerStr)) {
                Uri playUri = Uri.parse(playerStr);
                // The sh query parameter of the player string is stored as playsh.
                String playsh = getUrlStrParam(playUri, "sh");
                dacBuilder.setPlaysh(playsh);
            }

        }
        time_point_player_sdk = SystemClock.elapsedRealtime();
    }

    @Override
    public void onStateChange(int statusCode) {
        switch (statusCode) {
            case 1:
                LogUtils.debug("SNStats onStateChange " + "STATE_INITIALIZE");
                // Initialisation restarts the rolling SDK mark and stamps
                // sdk_p2pFirstFrameConsuming, which state 3 and MediaSdkInvoker measure from.
                time_point_player_sdk = SystemClock.elapsedRealtime();
                sdk_p2pFirstFrameConsuming = SystemClock.elapsedRealtime();
                //数据统计 --》 播放器加载
                if (builder != null) {
                    builder.setIsPlaySuccess("2");
                }
                if (dacBuilder != null) {
                    dacBuilder.setPlayerStatus("10");
                }
                SNStatsHeartBeat.onEvent(HeartBeatAction.HB_INIT, builder);
                break;
            case 3:
                // 准备完成，可以开始播放
                LogUtils.debug("SNStats onStateChange " + "STATE_PREPARED");
                //数据统计 --》 准备完成
                if (builder != null) {
                    builder.setStatus("1");

                    builder.setIsPlaySuccess("1");
                    // The render time is measured from the rolling mark, which by now holds the
                    // time of the last SDK event handled in onInfo, or of initialisation if none
                    // came.
                    builder.sdk_playerFirstFrameRenderConsuming = SystemClock.elapsedRealtime() - time_point_player_sdk;
                }
                if (dacBuilder != null) {
                    dacBuilder.setTimeInitPlayerUI(String.valueOf((SystemClock.elapsedRealtime() - sdk_p2pFirstFrameConsuming)));
                }
                break;
            case 4:
                //已经开始播放
                LogUtils.debug("SNStats onStateChange " + "STATE_PLAYING ");
                //数据统计 --》 开始播放
                if (builder != null) {
                    builder.setStatus("4");
                    builder.setIsPlaySuccess("1");
                    // Opens a playing segment. Pause, stop and completion each pass the time since
                    // this stamp to the play time setters and then move the stamp to now. Example:
                    // playing at 20,000 ms and paused at 50,000 ms pass 30,000.
                    builder.timeWithoutStop = SystemClock.elapsedRealtime();
                }
                // 心跳统计 --》心跳开始统计
                if (snStatsBase != null) {
                    // Playing and heartbeat statistics on snStatsBase start only when state 4
                    // arrives.
                    snStatsBase.setPlayingStats();
                    snStatsBase.setHeartBeatStats();
                }
                break;
            case 5:
                LogUtils.debug("SNStats onStateChange " + "STATE_PAUSED");
                //数据统计 --》 停止心跳
                if (builder != null) {
                    builder.setStatus("3");
                    builder.setPlayTimeEffective(SystemClock.elapsedRealtime() - builder.timeWithoutStop);
                    builder.setPlayTime(SystemClock.elapsedRealtime() - builder.timeWithoutStop);
                    builder.timeWithoutStop = SystemClock.elapsedRealtime();
                    if (snStatsBase != null) {
                        snStatsBase.pauseHBT();
                    }
                    // The background check runs on a new thread after a one second sleep, so the
                    // calling thread is not held. If the app is not in the foreground and a video
                    // id exists, play status goes to "6" for onPlayPause and back to "1". An
                    // interrupted sleep is logged and the check runs at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            //先判断 是否在后台
                            if (mContext == null) {
                                return;
                            }
                            boolean runningForeground = isRunningForeground(mContext);
                            if (runningForeground) {
                                return;
                            }
                            if (builder == null) {
                                return;
                            }
                            String videoId = builder.getVideoId();
                            if (TextUtils.isEmpty(videoId)) {
                                return;
                            }
                            if (snStatsBase == null) {
                                return;
                            }
                            builder.setPlayStatus("6");
                            snStatsBase.onPlayPause();
                            builder.setPlayStatus("1");
                        }
                    }).start();


                }
                if (dacBuilder != null) {
                    // Pause sets dac stop reason 1; stop sets 0.
                    dacBuilder.setPlayStopReason(1);
                }
                break;
            case 6:
                LogUtils.debug("SNStats onStateChange " + "STATE_STOPED");
                //数据统计 --》 停止播放
                if (builder != null) {
                    // Stop reason "1" marks a user stop. The segment is closed, and for play type
                    // "1" (vt 4) isNeedTSaveData is raised until onFtFinalPlay clears it.
                    // Heartbeats pause and playComplete finishes the record, all only when builder
                    // exists.
                    builder.setPlayStopReason("1");
                    builder.setStatus("5");
                    builder.setPlayTimeEffective(SystemClock.elapsedRealtime() - builder.timeWithoutStop);
                    builder.setPlayTime(SystemClock.elapsedRealtime() - builder.timeWithoutStop);
                    builder.timeWithoutStop = SystemClock.elapsedRealtime();
                    String playType = builder.getPlayType();
                    //用户手动 停止 取消播放 退出播放器 提前准备吐切片
                    if (!TextUtils.isEmpty(playType) && playType.equals("1")) {
                        if (snStatsBase != null && !snStatsBase.isNeedTSaveData) {
                            snStatsBase.isNeedTSaveData = true;
                        }
                    }

                    if (snStatsBase != null) {
                        snStatsBase.pauseHBT();
                    }
                    playComplete();
                }
                if (dacBuilder != null) {
                    dacBuilder.setPlayStopReason(0);
                }
                break;
            case 7:
                //播放完成
                LogUtils.debug("SNStats onStateChange " + "STATE_PLAY_COMPLETED");
                if (builder != null) {
                    builder.setStatus("5");
                    builder.setPlayTimeEffective(SystemClock.elapsedRealtime() - builder.timeWithoutStop);
                    builder.setPlayTime(SystemClock.elapsedRealtime() - builder.timeWithoutStop);
                    builder.timeWithoutStop = SystemClock.elapsedRealtime();
                }
                // 播放完，结束心跳统计
                if (snStatsBase != null) {
                    // Completion removes the heartbeat statistics and sends the end heartbeats;
                    // the record is finished by onCompletion, not here.
                    snStatsBase.removeHeartBeatStats();
                }
                //添加心跳的结束状态
                SNStatsHeartBeat.onEvent(HeartBeatAction.HB_END, builder);
                SNStatsHeartBeat.onEvent(HeartBeatAction.HB_END_VIDEO, builder);
                break;
            //缓冲中
            case 8:
                if (builder != null) {
                    // States 8 and 9 only set the status: "2" while buffering and "4" once a seek
                    // completes.
                    builder.setStatus("2");
                }
                break;
            //拖动完成
            case 9:
                if (builder != null) {
                    builder.setStatus("4");
                }
                break;
        }
    }


    @Override
    public void onGotFirstKeyFrame(int currentTime, SNStatsStartPlayParams params) {
    }

    @Override
    public void onStartIndeed() {
        LogUtils.error("SNStats 统计 --》 开始渲染 SNStatsIPlayerImp ===== onStartIndeed"
                + " time:" + System.currentTimeMillis() + "；从起播开始的时间间隔：" + (SystemClock.elapsedRealtime() - (snStatsBase == null ? 0 : snStatsBase.timePushPlayBtn)));
        if (snStatsBase != null) {
            snStatsBase.realPlayTime = SystemClock.elapsedRealtime();
        }
        if (builder != null) {
            builder.realPlayTime = SystemClock.elapsedRealtime();

            builder.setPlayStatus("1");
            if (snStatsBase != null && snStatsBase.timeUrlComplete > 0) {
                long playDelay;
                if ((playDelay = SystemClock.elapsedRealtime() - snStatsBase.timeUrlComplete) > 0) {
                    builder.setStartPlayTime(String.valueOf(playDelay));
                    builder.setPlayDelay(playDelay);
                }
            }
        }
        if (dacBuilder != null) {
            if (snStatsBase != null && snStatsBase.timePushPlayBtn > 0) {
                // Integer division gives whole seconds. Example: 3,750 ms gives 3, while the line
                // below stores the full "3750".
                dacBuilder.setTimeBetweenStartAndPlay((int) ((SystemClock.elapsedRealtime() - snStatsBase.timePushPlayBtn) / 1000));
                dacBuilder.setTimePlayStart(String.valueOf((SystemClock.elapsedRealtime() - snStatsBase.timePushPlayBtn)));
            }
            if (snStatsBase != null && snStatsBase.timeUrlComplete > 0) {
                dacBuilder.setTimeBetweenUrlAndStart(String.valueOf((SystemClock.elapsedRealtime() - snStatsBase.timeUrlComplete)));
            }
        }
        if (dacOnlineBuilder != null) {
            if (snStatsBase != null && snStatsBase.timeUrlComplete > 0) {
                dacOnlineBuilder.setLt(String.valueOf(SystemClock.elapsedRealtime() - snStatsBase.timeUrlComplete));
                dacOnlineBuilder.setLt("1");
            }
        }
        if (dacBuilder != null) {
            dacBuilder.setIsSuccess(1);
            dacBuilder.setIsPlay(1);
            dacBuilder.setErrorcode(0);
        }
    }


    @Override
    public void onStartAndShowIndeed() {
        LogUtils.error("SNStats 统计 --》 开始播放并渲染展示出来了 SNStatsIPlayerImp ===== onStartAndShowIndeed"
                + " time:" + System.currentTimeMillis());
        if (builder != null) {
            builder.setIsPlaySuccess("1");
            if (playInfo != null) {
                //apiMod 只赋值，不处理
                builder.setApimode(playInfo.isApiModEnable() ? 1 : 0);
            }
        }
        if (snStatsBase != null) {
            snStatsBase.onPlayStart();
        }

    }

    /**
     * Inner class, so it reads the enclosing instance's builders and stamps. invoke ignores id and
     * content and writes the time since the sdk_p2pFirstFrameConsuming stamp, taken at state 1, to
     * startBuilder and builder.
     */
    class MediaSdkInvoker {

        public void invoke(int id, String content) {
            if (startBuilder != null) {
                startBuilder.setSdk_p2pFirstFrameConsuming(SystemClock.elapsedRealtime() - sdk_p2pFirstFrameConsuming);
            }
            if (builder != null) {
                builder.setSdk_p2pFirstFrameConsuming(SystemClock.elapsedRealtime() - sdk_p2pFirstFrameConsuming);
            }
        }
    }

}
