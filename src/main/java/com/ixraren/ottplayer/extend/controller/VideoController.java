/*
 * Controls playback of main programs and their pre-roll ad programs through a program manager.
 * prepare registers each main program in pendingTasks with a PendingTask and starts a remote
 * play-data request, plus an ad request when asked. The play data listener and the ad callbacks
 * (or prepare itself when no ad is fetched) each call onProgramReady; once two signals have
 * arrived and play info is present, the ad infos and then the main info are offered to the program
 * manager. onStatus keeps currentInfo and currentSourceBean on the playing item, and
 * computePosition and getDuration use them to derive live positions and durations from server,
 * start and local offset times. Definition switches, live seeks and background resumes re-request
 * play data with a type flag, and message-controller notices are posted to msgHandler.
 */
package com.ixraren.ottplayer.extend.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.DataService;
import com.ixraren.ottplayer.ad.entity.AdParam;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.ad.fresh.FreshAdControl;
import com.ixraren.ottplayer.ad.fresh.IFreshAdControl;
import com.ixraren.ottplayer.ad.utils.DataCommon;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.error.Type;
import com.ixraren.ottplayer.extend.systemplayer.HPlayerAgent;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.ResizeMode;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;
import com.ixraren.ottplayer.protocols.utils.encryputils.UserInfoEncryptUtils;
import com.ixraren.ottplayer.server.RemoteDataHelper;
import com.ixraren.ottplayer.utils.P2PEngineAgent;
import com.mivaro.ottstatistics.StatisticsTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoController extends BaseVideoController {
    /**
     * Maps each prepared program to its pending state: a PendingTask for source type 0, or the
     * MediaPlayInfo itself for other types, so each reader casts according to the source type.
     */
    private volatile HashMap<Program, Object> pendingTasks = new HashMap<>();
    /**
     * Ad programs from a pre-roll response, keyed by the main program they precede; an ad's index
     * in its list is the index used with adControl for countdowns and finish reports.
     */
    private volatile HashMap<Program, List<Program>> adProgramsMap = new HashMap<>();

    protected volatile IFreshAdControl adControl;


    /**
     * The program last passed to prepare; ad callbacks and getPendingInfo use it as their
     * pendingTasks key.
     */
    private volatile Program currentProgram;
    /**
     * Info of the item last reported started or errored by onStatus; package-private so the
     * change-definition classes can read it.
     */
    volatile MediaPlayInfo currentInfo;
    private volatile PPMediaSourceBean currentSourceBean;
    /**
     * Live start timestamp in seconds, set from splts plus localTimeOffset when live playback
     * starts at startPos 0; it is the base of the live duration and position arithmetic.
     */
    private volatile long livePlayStartTs = 0;
    /**
     * Last position from computePosition, in seconds; it is reported to the passageway times 1000,
     * and resume adds it to the background time.
     */
    private volatile int currentPos;
    /**
     * Set by a surface-destroy event together with backgroundStartTime; resume uses both to move a
     * live source-0 program forward by the time spent in the background.
     */
    private boolean inBackground;
    private long backgroundStartTime;


    private SeekHandler seekHandler = new SeekHandler(this);
    private RemoteDataHelper remoteHelper;
    /**
     * Receives play-data results. mPlayFlag 0 is the initial request from prepare; 1, 2 and 3 are
     * re-requests whose success pops the queue with CHANGE_FT, CHANGE_ENGINE or LIVE_SHIFT
     * respectively.
     */
    private RemoteDataHelper.PlayDataListener playDataListener = new RemoteDataHelper.PlayDataListener() {
        @Override
        public void onPeerCallback(int remaining_stream_time, String peerAddress, MediaPlayInfo ppmediaPlayInfo, int mPlayFlag) {
            VideoController.this.dispatchPeerInfo(remaining_stream_time, ppmediaPlayInfo);
        }

        @Override
        public void onPlayInfoError(MediaPlayInfo mediaPlayInfo, SdkError error, int mPlayFlag) {
            loggerError("VideoController", "onPlayInfoError\uff08\uff09", error.getErrorCode() + ",msg:" + error.getErrorMsg());
            // For the initial request the program is also dropped from pendingTasks, so any later
            // ready signal for it is ignored by onProgramReady.
            if (mPlayFlag == 0) {
                VideoController.this.dispatchError(mediaPlayInfo, error);
                pendingTasks.remove(mediaPlayInfo.program);
            } else {
                VideoController.this.dispatchError(mediaPlayInfo, error);
            }
        }

        @Override
        public void onPlayInfoSuccess(boolean success, String name, final MediaPlayInfo playInfo, int mPlayFlag) {
            if (mPlayFlag == 0) {
                // main task
                if (success) {
                    // onDataPrepared fires before the pending check, so listeners hear about the
                    // data even for a program that is no longer pending.
                    if (playStatusListener != null) {
                        playStatusListener.onDataPrepared(playInfo);
                    }

                    // A program removed or stopped while its data was loading is no longer in
                    // pendingTasks, and its result is dropped.
                    if (pendingTasks.get(playInfo.program) != null) {
                        ((PendingTask) pendingTasks.get(playInfo.program)).playInfo = playInfo;
                        msgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (messageController != null) {
                                    messageController.onInfoSuccess(playInfo.program, playInfo);
                                }
                            }
                        });
                        // This is one of the two readiness signals; the other comes from the ad
                        // path in prepare or from an ad callback.
                        onProgramReady(playInfo.program);


                    } else {
                        LogUtils.e("PLAYER--", "startPlay failed!!! url set info  true ,while  this program  is not in the pending task yet,with id:" + playInfo.program.hashCode() + " ,abort playing action");

                    }


                } else {
                    // A failed initial request is reported only while the program is still
                    // pending, and then the entry is removed.
                    if (pendingTasks.get(playInfo.program) != null) {
                        LogUtils.e("PLAYER--", "startPlay failed!!! msg:" + name + ",code:" + "" + ",stop startPlay and return.");
                        SdkError error = new SdkError();
                        error.code_type = Type.TYPE_DATA;
                        error.urlEnum = "S1";
                        error.code_real = 140;
                        error.msg = name;
                        VideoController.this.dispatchError(playInfo, error);
                        pendingTasks.remove(playInfo.program);
                    } else {
                        LogUtils.e("PLAYER--", "startPlay failed!!! msg:" + name + ",code:" + "" + ",this program with id:" + playInfo.program.hashCode() + " is already be removed.");

                    }
                }

            } else if (mPlayFlag == 1 || mPlayFlag == 2 || mPlayFlag == 3) {
                if (success) {
                    if (playStatusListener != null) {
                        playStatusListener.onDataPrepared(playInfo);
                    }
                    loggerDebug("VideoController", "onPlayInfoSuccess", "setPlayInfoSuccess:type=" + mPlayFlag);
                    // popAll is given the new info and a stop type chosen from the flag: 1 gives
                    // CHANGE_FT, 2 CHANGE_ENGINE and anything else here (3) LIVE_SHIFT.
                    programManager.popAll(playInfo, mPlayFlag == 1 ? IPlayer.StopType.CHANGE_FT : mPlayFlag == 2 ? IPlayer.StopType.CHANGE_ENGINE : IPlayer.StopType.LIVE_SHIFT);
                } else {
                    loggerDebug("VideoController", "onPlayInfoSuccess", "Failed,with reason:setPlayInfoFailed:type=" + mPlayFlag);
                    SdkError error = new SdkError();
                    error.code_type = Type.TYPE_DATA;
                    error.urlEnum = "S1";
                    error.code_real = 140;
                    error.msg = name;
                    VideoController.this.dispatchError(playInfo, error);
                }


            }
        }
    };


    /**
     * When nothing has started yet or an ad is current, sends the main program's play info to the
     * message controller if the data has arrived; stop and remove call it.
     */
    private void sendPendingInfo() {
        if (currentInfo == null || currentInfo.program.getSourceType() == 1) {
            final MediaPlayInfo finalInfo = getPendingInfo();
            if (finalInfo != null) {
                if (messageController != null) {
                    messageController.notifyMediaStart(finalInfo);
                }
            }

        }
    }

    /**
     * Validates the request on the calling thread, reporting each rejection to
     * resolutionChangeListener with code 147, or through dispatchError with code 133 for a
     * definition the user may not watch. A valid request sets resolutionChanging and runs
     * ChangeFtTask on a new thread; non-source-0 programs are only logged.
     */
    @Override
    public void changeFt(final IPlayer.Definition definition) {
        loggerDebug("VideoController", "changeFt(final IPlayer.Definition " + definition + "," + definition.ordinal() + ")", "method invoked");
        if (resolutionChangeListener != null) {
            resolutionChangeListener.onVideoResolutionChanging();
        }
        if (currentInfo == null) {
            loggerError("VideoController", "changeFt", "this action is not in the correct status(current media info is null),abort ");
            if (resolutionChangeListener != null) {
                SdkError error = new SdkError();
                error.code_type = Type.TYPE_DATA;
                error.code_real = 147;
                error.urlEnum = "S0";
                error.msg = "currentInfo is null ";
                // currentInfo is null at this point, so the listener receives a null info along
                // with the error.
                resolutionChangeListener.onVideoResolutionChanged(currentInfo, error);
            }
            return;
        }
        if (currentInfo.program.getSourceType() == 0) {

            if (currentInfo.ppMediaSourceBean == null || ((PPMediaSourceBean) currentInfo.ppMediaSourceBean).urls == null) {
                loggerError("VideoController", "changeFt", "change ft failed,reason: " + ((currentInfo.ppMediaSourceBean == null) ? " play obj is null" : (((PPMediaSourceBean) currentInfo.ppMediaSourceBean).urls == null) ? "urls is null" : " "));
                if (resolutionChangeListener != null) {
                    SdkError error = new SdkError();
                    error.code_type = Type.TYPE_DATA;
                    error.code_real = 147;
                    error.urlEnum = "S0";
                    error.msg = "not pp resource";
                    resolutionChangeListener.onVideoResolutionChanged(currentInfo, error);
                }

                return;
            }
            if (!((PPMediaSourceBean) currentInfo.ppMediaSourceBean).urls.containsKey(definition)) {
                loggerError("VideoController", "changeFt", "change ft failed ,this program doesn't have this  steam,fts:" + ((PPMediaSourceBean) currentInfo.ppMediaSourceBean).urls.toString());
                if (resolutionChangeListener != null) {
                    SdkError error = new SdkError();
                    error.code_type = Type.TYPE_DATA;
                    error.code_real = 147;
                    error.urlEnum = "S0";
                    error.msg = "switch ft is not exit";
                    resolutionChangeListener.onVideoResolutionChanged(currentInfo, error);
                }

                return;
            }
            if (currentInfo.currentFt == definition) {
                loggerError("VideoController", "changeFt", "change ft failed ,the current ft is what you wanted");
                if (resolutionChangeListener != null) {
                    SdkError error = new SdkError();
                    error.code_type = Type.TYPE_DATA;
                    error.code_real = 147;
                    error.urlEnum = "S0";
                    error.msg = "switch ft is current ft";
                    resolutionChangeListener.onVideoResolutionChanged(currentInfo, error);
                }

                return;
            }

            // An unwatchable definition is reported as a playback error rather than to
            // resolutionChangeListener, and onVideoResolutionChanging has already been sent.
            if (!((PPMediaSourceBean) currentInfo.ppMediaSourceBean).urls.get(definition).isWatchable()) {
                SdkError error = new SdkError();
                error.code_type = Type.TYPE_DATA;
                error.code_real = 133;
                error.urlEnum = "P1";
                error.msg = "\u5f53\u524d\u7528\u6237\u65e0\u6cd5\u89c2\u770b\u8be5\u6e05\u6670\u5ea6\u89c6\u9891";
                dispatchError(currentInfo, error);
                return;
            }
            resolutionChanging = true;
            new Thread(new ChangeFtTask(this, definition)).start();
        } else {
            loggerError("VideoController", "changeFt", "invalid action");
        }
    }

    @Override
    public void changeEngine(int engineType) {

    }


    /**
     * Index 1 selects full fill; any other index, including 0 or a negative value, selects fit.
     */
    @Override
    public void changeScale(int index) {
        loggerDebug("VideoController", "changeScale(int index)", "method invoked");
        if (resizeModeView != null) {
            loggerDebug("VideoController", "changeScale(int index)", "[changeScale(" + index + ")]");
            if (index != 1) {
                resizeModeView.setResizeMode(ResizeMode.RESIZE_MODE_FIT);
            } else {
                resizeModeView.setResizeMode(ResizeMode.RESIZE_MODE_FULL_FILL);
            }
        } else {
            loggerDebug("VideoController", "changeScale(int index)", "changeScale fail because disPlayView is empty");
        }

    }

    @Override
    public void command(int whatCommand) {
        programManager.command(whatCommand);
    }

    @Override
    public void doVideoStart(MediaPlayInfo playInfo) {
        loggerDebug("VideoController", "doVideoStart", "method invoke");
        programManager.doStart(playInfo);
    }

    @Override
    public VastAdInfo getCurrentAdInfo() {
        if (adControl != null) {
            return adControl.getCurrentAdInfo();
        } else return null;
    }

    /**
     * For live source-0 programs with a source bean, derives the duration in seconds from the wall
     * clock, live start, server time and local offset, and stores it in currentInfo.duration;
     * otherwise it takes the program manager's duration.
     */
    @Override
    public int getDuration() {
        if (currentInfo != null) {
            if (currentInfo.program.getSourceType() == 0 && currentInfo.mediaType == MediaType.LIVE && currentSourceBean != null) {
                // First case: no start time, or a start time after the server time. With startTime
                // 0, now 10000, livePlayStartTs 9000 and localTimeOffset 5, the result is 10000 -
                // 9000 + (5 + 7200) = 8205.
                if ((currentSourceBean.startTime > 0 && currentSourceBean.startTime > currentSourceBean.svrTime) || currentSourceBean.startTime == 0) {
                    if (currentSourceBean.startTime == 0) {
                        currentInfo.duration = (int) (System.currentTimeMillis() / 1000 - livePlayStartTs+ (currentSourceBean.localTimeOffset+7200));
                        loggerVerbose("VideoController", "getDur", "live_:" + currentInfo.duration + "realTs:" + livePlayStartTs);
                    } else {
                        // startTime 2000, svrTime 1500, livePlayStartTs 1900, offset 0 and now
                        // 1600 give 100 + 100 + 7200 = 7400.
                        currentInfo.duration = (int) (currentSourceBean.startTime - livePlayStartTs + (currentSourceBean.localTimeOffset + System.currentTimeMillis() / 1000 - currentSourceBean.svrTime) + 7200);
                        loggerVerbose("VideoController", "getDur", "live:" + currentInfo.duration);
                    }

                } else {
                    // Start time at or before the server time: elapsed server time since start
                    // plus local time since the server time, e.g. startTime 1000, svrTime 1500,
                    // offset 0 and now 1600 give 500 + 100 = 600.
                    currentInfo.duration = (int) ((currentSourceBean.svrTime - currentSourceBean.startTime) + (currentSourceBean.localTimeOffset + System.currentTimeMillis() / 1000 - currentSourceBean.svrTime));
                    loggerVerbose("VideoController", "getDur", "live:" + currentInfo.duration);
                }

            } else {
                currentInfo.duration = programManager.getDuration();
            }
            return currentInfo.duration;
        }
        return programManager.getDuration();
    }

    /**
     * Recomputes on every call instead of returning the cached currentPos, so each call also
     * refreshes the position sent to the passageway.
     */
    @Override
    public int getPosition() {

        return computePosition();
    }


    @Override
    public int getSpeed() {
        if (programManager != null) {
            return programManager.getSpeed();
        } else {
            loggerError("VideoController", "getSpeed", "programManager is null");
        }
        return 0;
    }

    @Override
    public void onAdCountDownFinish() {
        super.onAdCountDownFinish();
        loggerDebug("VideoController", "onAdCountDownFinish", "onAdCountDownFinish");
        // A live main program is offered only when the ad countdown ends, because onProgramReady
        // withholds live main infos that have ads.
        if (!pendingTasks.isEmpty() && pendingTasks.get(currentProgram) != null && ((PendingTask) pendingTasks.get(currentProgram)).playInfo != null && ((PendingTask) pendingTasks.get(currentProgram)).playInfo.mediaType == MediaType.LIVE) {
            loggerDebug("VideoController", "onAdCountDownFinish", "offer");
            programManager.offer(((PendingTask) pendingTasks.get(currentProgram)).playInfo);
        }
    }

    @Override
    public void onAdNonExistent() {
        super.onAdNonExistent();
        // A missing ad still counts as a readiness signal, so the main program is not left waiting
        // for a second signal.
        onProgramReady(currentProgram);

    }

    @Override
    public void onAdRequestError(AdStatisticsFields adErrorBean) {
        loggerDebug("VideoController", "onAdRequestError", "--AdStatisticsFields:" + adErrorBean);
        super.onAdRequestError(adErrorBean);
        // A failed ad request also counts as a readiness signal.
        onProgramReady(currentProgram);
    }

    @Override
    public void onAdRequestSuccess(String adPosition, LinkedHashMap<Program, FreshAdBean> pptvProgramAdDataLinkedHashMap) {
        loggerDebug("VideoController", "onAdRequestSuccess", "--map size: " + pptvProgramAdDataLinkedHashMap.size());
        super.onAdRequestSuccess(adPosition, pptvProgramAdDataLinkedHashMap);
        // Only pre-roll responses create ad programs; other positions are handled by the
        // superclass alone.
        if (adPosition.equals(AdPosition.VAST_PREROLL_AD)) {
            List<Program> preparePrograms = new ArrayList<>();
            Program adProgram;
            for (Map.Entry<Program, FreshAdBean> entry : pptvProgramAdDataLinkedHashMap.entrySet()) {
                adProgram = entry.getKey();
                // Ad programs take the main program's sourceHashcode, so remove can find the main
                // program's PendingTask from an ad through findProgramByHash.
                adProgram.sourceHashcode = currentProgram.sourceHashcode;
                preparePrograms.add(adProgram);
            }
            adProgramsMap.put(currentProgram, preparePrograms);

            List<MediaPlayInfo> adInfos = new ArrayList<>();
            for (Program program : preparePrograms) {
                MediaPlayInfo adInfo = new MediaPlayInfo();
                adInfo.program = program;
                adInfo.url = program.url;
                adInfo.extraInfo = pptvProgramAdDataLinkedHashMap.get(program);
                adInfos.add(adInfo);
            }
            // Ad infos attach only while the main program is still pending; onProgramReady offers
            // them ahead of the main info.
            if (pendingTasks.containsKey(currentProgram)) {
                ((PendingTask) pendingTasks.get(currentProgram)).adInfos = adInfos;
            }
            onProgramReady(currentProgram);
        }
    }

    @Override
    public void onEvent(int event, MediaPlayInfo info) {
        loggerInfo("VideoController", "onEvent:", "event:" + EventEnu.getName(event) + ",program:" + info.program.url);
        super.onEvent(event, info);
        // Buffering events of source-0 programs are passed to setP2PStatus as status 201.
        if ((event == EventEnu.EVENT_BUFFER_START || event == EventEnu.EVENT_BUFFER_END) && info.program.getSourceType() == 0) {
            getRemoteHelper().setP2PStatus(201, info);
        }
        // Surface destruction starts the background clock that resume uses for live catch-up.
        if (event == EventEnu.EVENT_SURFACE_DESTROY) {
            inBackground = true;
            backgroundStartTime = System.currentTimeMillis();
        }


    }

    @Override
    public void onLocalAdCountDownFinish() {
        super.onLocalAdCountDownFinish();
        loggerDebug("VideoController", "onLocalAdCountDownFinish", "onLocalAdCountDownFinish");
        if (programManager == null || currentInfo == null) {
            return;
        }
        // When the local countdown ends, the current info is removed from the program manager.
        programManager.remove(currentInfo);

    }

    @Override
    public void onStatus(int stat, MediaPlayInfo info) {
        loggerInfo("VideoController", "onStatus:", "status:" + StatesEnu.getName(stat) + ",program:" + info.program.url);
        if (info.program.getSourceType() == 0) {
            getRemoteHelper().setP2PStatus(stat, info);
        }
        // The position is computed with the previous info before currentInfo and currentSourceBean
        // are switched to the one just started.
        if (stat == StatesEnu.STATUS_STARTED) {
            computePosition();
            this.currentInfo = info;
            currentSourceBean = info.ppMediaSourceBean == null ? null : (PPMediaSourceBean) info.ppMediaSourceBean;
            // Ads with url type 1 start their countdown once here at position 0, using their index
            // in the current program's ad list; url type 0 ads are counted down per tick in
            // tickClock.
            if (currentInfo.program.getSourceType() == 1 && currentInfo.program.getUrlType() == 1) {
                int index = adProgramsMap.get(currentProgram).indexOf(currentInfo.program);
                adControl.countDown(adControl.getAdInfoWithIndex(index), 0, index,  0);
            }
            // The live start is captured only for playback from the live edge (startPos 0);
            // shifted starts keep the earlier value, which the shift arithmetic relies on.
            if (currentSourceBean != null && currentInfo.mediaType == MediaType.LIVE && currentInfo.startPos.getValue() == 0) {
                livePlayStartTs = info.splts + currentSourceBean.localTimeOffset;
                loggerDebug("VideoController", "onStatus", "set firstZalneRaPlayTs:" + livePlayStartTs);
            }

        }
        if (stat == StatesEnu.STATUS_STOPPED) {
            // A source-0 stream's M3U8 connection is closed on stop, except for a live stop caused
            // by surface destruction, the case resume later restarts.
            if ((info.program.getSourceType() == 0 && (info.stopType != IPlayer.StopType.ON_SURFACE_WINDOW_DESTROY || info.mediaType != MediaType.LIVE))) {
                P2PEngineAgent.closeM3U8Connection(info.url);
            }
            // Ad stops report the ad's index to adControl, except stops caused by surface
            // destruction.
            if (info.program.getSourceType() == 1 && adProgramsMap != null && adProgramsMap.get(currentProgram) != null && adControl != null && info.stopType != IPlayer.StopType.ON_SURFACE_WINDOW_DESTROY) {
                List<Program> programs = adProgramsMap.get(currentProgram);
                int index = programs.indexOf(info.program);
                adControl.onCurrentAdFinish(index);
            }
            LogUtils.flush();
        }
        // An ad error removes that ad from the program manager; a main program error is kept as
        // currentInfo and dispatched as an engine error tagged E0 or E1 by the default engine.
        if (stat == StatesEnu.STATUS_ERROR) {
            this.currentInfo = info;
            if (info.program.getSourceType() == 0) {
                P2PEngineAgent.closeM3U8Connection(info.url);
            }
            if (info.program.getSourceType() == 1) {
                loggerError("VideoController", "onStatus", "this ad is on error,skip to next program");
                programManager.remove(info);
            } else {
                loggerError("VideoController", "onStatus", "this program  is on error,suspend and throw an error code to wait the user to action" + info.toString());

                SdkError error = new SdkError();
                error.code_type = Type.TYPE_ENG;
                error.urlEnum = HPlayerAgent.getDefaultEngine() == 0 ? "E0" : "E1";
                error.code_real = info.what;
                // Integer.MIN_VALUE marks the absence of an extra code and gives an empty
                // code_extra.
                error.code_extra = info.extra != Integer.MIN_VALUE ? (info.extra + "") : "";
                error.msg = info.msg;
                dispatchError(info, error);

            }
        }
        super.onStatus(stat, info);
    }

    @Override
    public void pause(boolean requestPauseAd) {
        if (currentInfo == null) {
            loggerWarn("VideoController", "pause", "pause fail because currentInfo is null or urlType is picture");
            return;
        }
        if (currentInfo.program.getUrlType() == 1) {//if imageAd pause countDown
            adControl.pauseLocalCountDown(true);
            loggerDebug("VideoController", "pause", "pause imageAd success");
        }

        // A pause ad is requested only for source-0 programs and only when the caller asks for it.
        if (currentInfo.program.getSourceType() == 0 && requestPauseAd) {
            requestPauseAd();
        }
        loggerVerbose("VideoController", "pause", "pause success");
        super.pause(requestPauseAd);
    }

    /**
     * Returns false for an empty url. Otherwise it records the program as current, starts the
     * program manager and sets up pending state. Source-0 programs get a PendingTask that needs
     * two ready signals (the ad path and the play data); other programs are queued at once as
     * their own play info. Either way a new-program notice is posted.
     */
    @Override
    public boolean prepare(final Program source, boolean autoFetchAd) {
        if (TextUtils.isEmpty(source.url)) return false;
        loggerDebug("VideoController", "prepare", "method invoked!,with program url:" + source.url + ",requestAd:" + autoFetchAd + ",startOffset:" + source.startOffset + ",hashcode:" + source.hashCode()
                + ",defaultFt:" + DataConfig.defaultFt + ",disPlayView:" + resizeModeView.getView().hashCode()
                + ",params:" + UserInfoEncryptUtils.encryptUserInfo(source.videoParams));
        // The program's own hash becomes its sourceHashcode and is copied to its ads, giving
        // remove a common key.
        source.sourceHashcode = source.hashCode();
        this.currentProgram = source;
        programManager.start();
        final MediaPlayInfo playInfo;
        if (source.getSourceType() == 0) {
            // The entry is added before the ad and play-data requests so that their callbacks find
            // it.
            pendingTasks.put(source, new PendingTask());
            if (autoFetchAd) {
                if (adControl != null) {
                    // Any previous ad control is released before a new one is made for this
                    // program.
                    adControl.releaseAdControl();
                }
                AdParam adParam = buildAdParam(source, initParams, AdPosition.VAST_PREROLL_AD, source.vvid, currentProgram.url);
                adControl = new FreshAdControl(appContext, this);
                adControl.requestAd(adParam, AdPosition.VAST_PREROLL_AD, 0);
            } else {
                onProgramReady(source);
            }
            // vid comes from the program url, then initParams, then videoParams; later putAll
            // calls overwrite earlier keys, so either map can replace vid.
            HashMap<String, String> params = new HashMap<>();
            params.put("vid", source.url);
            if (initParams != null && !initParams.isEmpty()) {
                params.putAll(initParams);
            }
            if (source.videoParams != null && !source.videoParams.isEmpty()) {
                params.putAll(source.videoParams);
            }
            playInfo = new MediaPlayInfo();
            playInfo.program = source;
            getRemoteHelper().requestPlayData(playInfo, params, 0);
        } else {
            playInfo = new MediaPlayInfo();
            playInfo.program = source;
            playInfo.url = source.url;
            // Programs that are not source 0 are stored as their own play info and offered
            // immediately, with no ad or data request.
            pendingTasks.put(source, playInfo);
            programManager.offer(playInfo);
        }
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {
                    messageController.onNewProgramOffered(playInfo);
                }
            }
        });
        return true;
    }

    /**
     * Releases the ad control, remote helper and listener references, then posts a final release
     * notice to the message thread, which quits that thread after sending it. The M3U8 connection
     * of a current source-0 stream is closed and the agent callbacks are reset on the calling
     * thread; the P2P engine is stopped only when releaseEngine is true.
     */
    @Override
    public void releaseController(boolean releaseEngine) {

        loggerDebug("VideoController", "[releaseController]", "releaseController");
        super.releaseController(releaseEngine);
        if (adControl != null) {
            adControl.releaseAdControl();
        }
        adControl = null;
        adProgramsMap = null;
        seekHandler = null;
        if (remoteHelper != null) {
            remoteHelper.releaseRemoteHelper();
        }

        playDataListener = null;
        remoteHelper = null;
        // The notice is queued behind messages already posted, and the thread quits from inside
        // it, so later posts are not handled.
        if (msgThread != null && msgHandler != null) {
            msgHandler.post(new Runnable() {
                @Override
                public void run () {
                    if (messageController != null) {
                        // A current main info gets onRelease and is cleared; otherwise (no info,
                        // or an ad playing) the current program is reported released.
                        if (currentInfo != null && currentInfo.program.getSourceType() != 1) {
                            messageController.onRelease(currentInfo);
                            currentInfo = null;
                        } else {
                            messageController.notifyProgramRelease(currentProgram);
                        }
                    }
                    msgThread.quit();
                }
            });
        }

        if (currentInfo != null && currentInfo.program.getSourceType() == 0 && !TextUtils.isEmpty(currentInfo.url)) {
            P2PEngineAgent.closeM3U8Connection(currentInfo.url);
        }
        P2PEngineAgent.addPeerInfoCallback(null, -1);
        P2PEngineAgent.addPlayInfoCallback(null, -1);

        if (releaseEngine) {
            P2PEngineAgent.stopP2PEngine(null);
        }
    }

    /**
     * Finds the pending entry through the program's sourceHashcode, which ad programs share with
     * their main program. Removing a main program (type 0) removes its ads, its play info and its
     * pending entry; removing an ad (type 1) removes only that ad's info; type 2 removes the
     * stored play info. It then sends any pending main info and returns true whenever the program
     * and state are present, even if nothing was found.
     */
    @Override
    public boolean remove(Program program) {
        if (program == null) {
            loggerError("VideoController", "remove()", "method invoked fail program  is null");
            return false;
        }
        loggerDebug("VideoController", "remove()", "method invoked program:" + program.sourceHashcode + " url:" + program.url);
        if (programManager == null || pendingTasks == null) {
            loggerDebug("VideoController", "remove()", "remove fail with programManager:" + ( programManager ==null?"null":programManager) + " fail with pendingTask.size:" + (pendingTasks ==null?"null":(""+pendingTasks.size())));
            return false;
        }
        PendingTask pendingTask;
        Program pendingProgram = findProgramByHash(program.sourceHashcode);
        if (program.getSourceType() == 0 || program.getSourceType() == 1) {
            pendingTask = null;
            // The cast fails if the hash leads to an entry that is not a PendingTask; the error is
            // logged and pendingTask stays null.
            try {
                pendingTask = (PendingTask) pendingTasks.get(pendingProgram);

            } catch (Exception e) {
                e.printStackTrace();
                loggerError("VideoController", "remove()", "cast PPMediaAdEvent fail with program sourceType:" + program.getSourceType());
            }

            if (program.getSourceType() == 0) {
                // An image ad that is currently showing is shut down before its main program is
                // removed.
                if (adControl != null && currentInfo != null && currentInfo.program.getUrlType() == 1 && currentInfo.program.getSourceType() == 1) {
                    adControl.shutDownAd();
                }

                if (pendingTask != null && pendingTask.adInfos != null) {
                    List<MediaPlayInfo> adInfos = pendingTask.adInfos;
                    for (MediaPlayInfo info : adInfos) {
                        programManager.remove(info);
                    }
                }
                if (adProgramsMap != null) {
                    adProgramsMap.remove(program);
                }
                if (pendingTask != null && pendingTask.playInfo != null) {
                    programManager.remove(pendingTask.playInfo);
                }

                pendingTasks.remove(pendingProgram);
            } else {
                if (pendingTask != null && pendingTask.adInfos != null) {
                    List<MediaPlayInfo> adInfos = pendingTask.adInfos;
                    for (MediaPlayInfo info : adInfos) {
                        // Ad infos are matched by program identity, and only the first match is
                        // removed.
                        if (info.program == program) {
                            programManager.remove(info);
                            break;
                        }
                    }
                }
            }
        } else if (program.getSourceType() == 2 && pendingProgram != null) {
            MediaPlayInfo info = (MediaPlayInfo) pendingTasks.get(pendingProgram);
            if (info != null) {
                programManager.remove(info);
            }
        }
        sendPendingInfo();
        return true;
    }

    /**
     * An image ad resumes its local countdown; a live source-0 program back from the background is
     * re-requested with type 3 at a shifted start; anything else is resumed by the program
     * manager.
     */
    @Override
    public void resume() {
        if (currentInfo == null) {
            loggerWarn("VideoController", "resume", "resume fail because currentInfo is null or urlType is picture");
            return;
        }

        if (currentInfo.program.getUrlType() == 1) {
            adControl.pauseLocalCountDown(false);
            loggerDebug("VideoController", "resume", "resume imageAd success");

        } else if (currentInfo.mediaType == MediaType.LIVE && currentInfo.program.getSourceType() == 0 && inBackground) {
            inBackground = false;
            // The shift grows by the background time plus the last position: 30 s away, currentPos
            // 100 and startPos 20 give 30 + 100 + 20 = 150.
            int realsecond = (int) ((System.currentTimeMillis() - backgroundStartTime) / 1000);
            int second = realsecond + currentInfo.currentPos;
            currentInfo.startPos.setValue(second + currentInfo.startPos.getValue());
            currentInfo.program.startOffset = currentInfo.startPos.getValue();
            currentInfo.stopType = null;
            loggerDebug("VideoController", "resume", "resume background player task with backgroundtime:" + realsecond + ",realshifttime:" + currentInfo.startPos.getValue());
            requestPlayData2(currentInfo, 3);
        } else {
            programManager.resume();
            loggerVerbose("VideoController", "resume", "resume finished");
        }

    }


    /**
     * Live source-0 seeks are debounced: each call cancels the queued 1002 message and schedules a
     * new one 200 ms later, so only the last seek in a burst reaches liveSeek.
     */
    @Override
    public void seekTo(int second) {
        loggerDebug("VideoController", "seekTo", "method invoked ");
        if (currentInfo != null) {
            if (currentInfo.program.getSourceType() == 0 && currentInfo.mediaType == MediaType.LIVE) {
                seekHandler.removeMessages(1002);
                Message msg = Message.obtain();
                msg.what = 1002;
                msg.arg1 = second;
                seekHandler.sendMessageDelayed(msg, 200);
            } else {
                programManager.seek(second);
            }
        } else {
            loggerError("VideoController", "seek()", "current info is null,something wrong");
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Speed changes apply only to VOD programs that are not ads.
        if (currentInfo != null && programManager != null && currentInfo.program.getSourceType() != 1 && currentInfo.mediaType == MediaType.VOD) {
            programManager.setPlaybackSpeed(speed);
        } else {
            loggerWarn("VideoController", "setPlaybackSpeed()", "setPlaybackSpeed fail with currentInfo:" + (currentInfo == null ? "null" : (currentInfo.program.getSourceType() + ":" + currentInfo.mediaType)) + ",programManager:" + programManager);
        }
    }

    @Override
    public void showPauseAd(boolean show) {
        loggerDebug("VideoController", "showPauseAd", "method invoked ");
        if (currentInfo == null || currentInfo.program.getSourceType() != 0) {
            loggerWarn("VideoController", "showPauseAd", "request pauseAd fail because current program is null or not pptv program");
            return;
        }

        if (show) {
            if (adControl != null) {
                adControl.sendPauseDAC(0);
            }
        } else {
            if (adControl != null) {
                adControl.sendPauseDAC(1);
            }
        }
    }


    /**
     * Sends any pending main info before pendingTasks is cleared, since sendPendingInfo reads from
     * it, then drops the ad control.
     */
    @Override
    public void stop() {
        loggerDebug("VideoController", "stop()", "method invoked ");

        sendPendingInfo();
        pendingTasks.clear();
        if (adControl != null) {
            adControl.releaseAdControl();
            adControl = null;
        }

        super.stop();
    }

    /**
     * On each tick, drives the countdown of a started or paused url-type-0 ad at its index in
     * adProgramsMap, then refreshes the position; it returns true in every case.
     */
    @Override
    protected boolean tickClock(int tick) {
        if (currentInfo != null && currentInfo.program.getSourceType() == 1 && currentInfo.program.getUrlType() == 0) {
            if (adControl != null && (currentInfo.status == StatesEnu.STATUS_STARTED || currentInfo.status == StatesEnu.STATUS_PAUSED)) {
                List<Program> programs = adProgramsMap.get(currentProgram);
                if (programs != null && programs.size() > 0) {
                    int index = programs.indexOf(currentInfo.program);
                    adControl.countDown(adControl.getAdInfoWithIndex(index), getPosition(), index, tick);
                }
            }
        }
        if (currentInfo != null && (currentInfo.status == StatesEnu.STATUS_STARTED || currentInfo.status == StatesEnu.STATUS_PAUSED)) {
            computePosition();
        }
        return true;
    }

    /**
     * Reads the engine position, reports it in milliseconds to the passageway, and for source-0
     * programs converts it to program time. Live results are capped at currentInfo.duration; for
     * VOD a missing duration is filled in first and the result capped at it. Other sources return
     * the engine position unchanged.
     */
    private int computePosition() {
        if (currentInfo != null && currentInfo.program.getSourceType() == 0 && currentSourceBean != null) {
            currentPos = programManager.getPosition();
            getRemoteHelper().getPassageway().setPlayCurrentPos(VideoController.class.getSimpleName(), currentInfo.url, currentPos * 1000);
            if (currentInfo.mediaType == MediaType.LIVE) {
                if ((currentSourceBean.startTime > 0 && currentSourceBean.startTime > currentSourceBean.svrTime) || currentSourceBean.startTime == 0) {
                    // Same start-time case as getDuration's first branch: splts 9000,
                    // livePlayStartTs 9000, engine position 50, startOffset 0 and startPos 0 give
                    // 0 + 7200 + 50 = 7250.
                    long currentMediaPlayerPosition = (currentInfo.splts - livePlayStartTs + 7200) + currentPos;
                    currentPos = (int) currentMediaPlayerPosition - currentInfo.program.startOffset - currentInfo.startPos.getValue();

                    loggerVerbose("VideoController", "getPosition", "live finish\uff0cpos:" + TimeUtil.secToTime(currentPos) + ",pos:" + currentPos + ",splts:" + currentInfo.splts + ",mp_local:" + (currentSourceBean.svrTime - livePlayStartTs) + "(" + currentSourceBean.svrTime + "," + livePlayStartTs + "),mp_server:" + 7200 + ",nowDur:" + getDuration() + ",starTs:" + currentSourceBean.startTime);
                } else {
                    // Time from start to live start, plus engine time since live start, minus the
                    // shift: startTime 1000, livePlayStartTs 1500, splts 1500, engine 30 and
                    // startPos 0 give 500 + 30 = 530.
                    currentPos = (int) ((livePlayStartTs - currentSourceBean.startTime) + (currentInfo.splts - livePlayStartTs + currentPos) - currentInfo.startPos.getValue());
                    loggerVerbose("VideoController", "getPosition", "live\uff0cpos:" + TimeUtil.secToTime(currentPos) + ",currentpos:" + currentPos + ",currentDur:" + currentInfo.duration + ",mp_local:" + (currentSourceBean.svrTime - livePlayStartTs)+",mp_server:"+(livePlayStartTs - currentSourceBean.startTime) + ",nowDur:" + getDuration() + ",shift:" + currentInfo.startPos.getValue() + ",pend cost:" + (currentInfo.splts + currentSourceBean.localTimeOffset - currentSourceBean.svrTime)+",getPos:"+programManager.getPosition());

                }

                if (currentPos > currentInfo.duration) {
                    currentPos = currentInfo.duration;
                }
                return currentPos;
            } else {
                // A duration of 0 or less is fetched once through getDuration and then kept.
                currentInfo.duration = (currentInfo.duration > 0) ? currentInfo.duration : getDuration();
                if (currentPos > currentInfo.duration) {
                    currentPos = currentInfo.duration;
                }

                return currentPos;
            }
        } else {
            // Positions of non-source-0 programs are not capped.
            currentPos = programManager.getPosition();
            loggerDebug("VideoController", "getPosition", "not PPTV source currentPos:" + currentPos);
            return currentPos;

        }
    }

    /**
     * Created on first use and bound to playDataListener, so every play-data result from it goes
     * to that listener.
     */
    final RemoteDataHelper getRemoteHelper() {
        if (remoteHelper == null) {
            remoteHelper = new RemoteDataHelper(appContext, playDataListener);
        }
        return remoteHelper;
    }

    /**
     * Reuses an existing ad control, otherwise creates one, and requests a pause ad for the
     * current program.
     */
    private void requestPauseAd() {
        if (adControl == null) {
            adControl = new FreshAdControl(appContext, this);
        }
        AdParam adParam = buildAdParam(currentInfo.program, initParams, AdPosition.VAST_PAUSE_AD, currentInfo.program.vvid, currentInfo.program.url);
        adControl.requestAd(adParam, AdPosition.VAST_PAUSE_AD, 0);
    }


    /**
     * Counts readiness signals per pending program. At exactly 2, with play info present, it
     * offers the ad infos first, then the main info unless it is live with ads, in which case
     * onAdCountDownFinish offers it. A third signal, or a second one without play info, offers
     * nothing.
     */
    private void onProgramReady(Program program) {
        if (program != null && pendingTasks.containsKey(program)) {
            PendingTask task = (PendingTask) pendingTasks.get(program);
            int val = task.readyCount.incrementAndGet();
            loggerDebug("VideoController", "onPPMediaAdEvent", "onPPMediaAdEvent with success program is " + (program != null ? (program.url + " val:" + val) : "null"));
            if (val == 2 && task.playInfo != null) {
                if (task != null && task.adInfos != null) {
                    programManager.offer(task.adInfos);
                }
                if (task.adInfos == null || task.adInfos.isEmpty() || task.playInfo.mediaType != MediaType.LIVE) {
                    programManager.offer(task.playInfo);
                } else {
                    loggerDebug("VideoController", "onPPMediaAdEvent", "this program is live,should not preload in case of program delay ");
                }

            }
        } else {
            loggerWarn("VideoController", "onPPMediaAdEvent", "onPPMediaAdEvent fail with program is " + (program != null ? program.url : "null"));
        }
    }


    /**
     * Turns a user position into a shift back from the live edge: duration 3600 and user position
     * 3000 give 600, and 0 gives 0. The clone is re-requested with type 3 and the message
     * controller is told about the seek.
     */
    private void liveSeek(final int _userpos) {
        final MediaPlayInfo seekInfo = currentInfo.clone();
        seekInfo.stopType = null;
        int pos = (_userpos == 0) ? 0 : getDuration() - _userpos;
        seekInfo.startPos.setValue(pos);
        seekInfo.program.startOffset = pos;
        loggerDebug("VideoController", "liveSeek", "seek with offset:" + pos + ",user pos:" + _userpos + ",currentDur:" + getDuration());
        requestPlayData2(seekInfo, 3);
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (messageController != null) {
                    messageController.onLiveSeek(seekInfo, currentInfo);
                }

            }
        });

    }


    /**
     * Builds the ad request from the program's videoParams and initParams, with the fixed live
     * total time from DataCommon. It also sets static DataService fields (version, channel,
     * platform and user), so each call changes them for every later ad request.
     */
    private AdParam buildAdParam(Program program, HashMap<String, String> initParams, String adPosition, String vid, String url) {

        long totalTime = DataCommon.DETAIL_LIVE_TOTALTIME;
        HashMap<String, String> videoParams = program.videoParams != null ? program.videoParams : new HashMap<String, String>();
        AdParam adParam = new AdParam(adPosition, vid, "", videoParams.get("cateId"), totalTime);

        // The vid argument is replaced by the vid from the statistics system data.
        adParam.vid = StatisticsTools.getSystemData().get("vid");
        if (videoParams.containsKey("media_type") && !TextUtils.isEmpty(videoParams.get("media_type"))) {
            adParam.mediaType = videoParams.get("media_type");
        }
        adParam.setChid(url);
        adParam.setClid(videoParams.get("cateId"));
        // Media type 0 gives section 0 and type 1 uses the program url; other values leave
        // sectionId as AdParam set it.
        if (adParam.mediaType.equals("0")) {
            adParam.sectionId = "0";
        } else if (adParam.mediaType.equals("1")) {
            adParam.sectionId = program.url;
        }
        adParam.appid = initParams.get("appid");
        DataService.sdkVer = "6.0.1.95_beta2-OTTPLAYER-HW-RELEASE";
        DataService.setChannel(initParams.get("app_channel_id"));
        DataService.setPlatForm(initParams.get("ad_platform"));
        DataService.username = videoParams.get("username");
        DataService.userkind = videoParams.get("userType") != null ? videoParams.get("userType") : "0";
        return adParam;
    }

    /**
     * Unlike in prepare, vid is put last, so it always comes from the program url. The type values
     * used here, 1 and 3, match the listener's mPlayFlag cases for CHANGE_FT and LIVE_SHIFT.
     */
    void requestPlayData2(MediaPlayInfo info, int type) {

        HashMap<String, String> params = new HashMap<>();
        if (initParams != null && !initParams.isEmpty()) {
            params.putAll(initParams);
        }
        if (info.program.videoParams != null && !info.program.videoParams.isEmpty()) {
            params.putAll(info.program.videoParams);
        }
        params.put("vid", info.program.url);
        getRemoteHelper().requestPlayData(info, params, type);
    }


    /**
     * Returns the main play info of currentProgram once it has arrived; null when the current
     * program is not source 0 or nothing is pending.
     */
    private MediaPlayInfo getPendingInfo() {
        if (currentProgram != null && currentProgram.getSourceType() == 0 && pendingTasks != null && pendingTasks.size() > 0) {
            PendingTask task = (PendingTask) pendingTasks.get(currentProgram);
            return task != null ? task.playInfo : null;
        }
        return null;
    }

    /**
     * Scans the pending keys in turn and returns the first one with the hash, or null.
     */
    private Program findProgramByHash(int hash) {
        if (pendingTasks.size() > 0) {
            Iterator iterator = pendingTasks.keySet().iterator();
            while (iterator.hasNext()) {
                Program program = (Program) iterator.next();
                if (hash == program.sourceHashcode) return program;
            }
        }
        return null;
    }

    /**
     * Readiness state of one main program: play info from the remote request, ad infos from the
     * pre-roll response, and readyCount, which onProgramReady increments once per signal.
     */
    private static class PendingTask {
        MediaPlayInfo playInfo;
        List<MediaPlayInfo> adInfos;
        AtomicInteger readyCount = new AtomicInteger(0);
    }

    /**
     * Holds the controller weakly so queued seek messages do not keep it alive; messages other
     * than 1002, or those arriving after the controller is gone, are ignored.
     */
    private static class SeekHandler extends Handler {
        private WeakReference<VideoController> controllerRef;

        public SeekHandler(VideoController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002 && controllerRef != null && controllerRef.get() != null) {
                controllerRef.get().liveSeek(msg.arg1);
            }
        }
    }
}
