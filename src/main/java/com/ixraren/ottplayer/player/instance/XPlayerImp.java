/*
 * Wraps a playlist-style video engine behind the IPlayer contract, feeding programs into one
 * concatenating media source and reporting their lifecycle to a BaseStatusListener. preload,
 * start, popAll and remove add, activate, replace and drop programs, and most public commands are
 * posted to a Handler so that they run one after another on a single looper thread. preloadList
 * holds one MediaPlayInfo per child source, in the same order, and index-based removals keep the
 * two in step. Engine callbacks move currentInfo through its states, raise buffering, ready and
 * seek events, and record load timings. The player is created only once a surface is available;
 * destroy marks it for rebuilding on the next play.
 */
package com.ixraren.ottplayer.player.instance;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.RatioSurfaceView;
import com.ixraren.ottplayer.protocols.iplayer.RatioTextureView;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.iplayer.SurfaceEventCallback;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ReflectUtil;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;
import com.ixraren.xplayer.PlaybackException;
import com.ixraren.xplayer.PlaybackParameters;
import com.ixraren.xplayer.Player;
import com.ixraren.xplayer.SeekParameters;
import com.ixraren.xplayer.SimpleXPlayer;
import com.ixraren.xplayer.Timeline;
import com.ixraren.xplayer.XPlayerFactory;
import com.ixraren.xplayer.ext.okhttp.OkHttpDataSourceFactory;
import com.ixraren.xplayer.extractor.DefaultExtractorsFactory;
import com.ixraren.xplayer.extractor.ExtractorsFactory;
import com.ixraren.xplayer.source.ConcatenatingMediaSource;
import com.ixraren.xplayer.source.ExtractorMediaSource;
import com.ixraren.xplayer.source.LoopingMediaSource;
import com.ixraren.xplayer.source.MediaPeriod;
import com.ixraren.xplayer.source.MediaSource;
import com.ixraren.xplayer.source.MediaSourceEventListener;
import com.ixraren.xplayer.source.TrackGroupArray;
import com.ixraren.xplayer.source.hls.HlsMediaSource;
import com.ixraren.xplayer.trackselection.AdaptiveTrackSelection;
import com.ixraren.xplayer.trackselection.DefaultTrackSelector;
import com.ixraren.xplayer.trackselection.TrackSelection;
import com.ixraren.xplayer.trackselection.TrackSelectionArray;
import com.ixraren.xplayer.upstream.DataSource;
import com.ixraren.xplayer.upstream.DefaultDataSourceFactory;
import com.ixraren.xplayer.util.EventLogger;
import com.ixraren.xplayer.util.Util;
import com.ixraren.xplayer.video.VideoListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * Each instance owns at most one engine player at a time. currentInfo, the program being shown, is
 * inherited state that start, popAll and preload replace.
 */
public class XPlayerImp extends IPlayer {
    /**
     * Fetched once per instance and handed to every HLS data source factory built in
     * buildMediaSource.
     */
    private OkHttpClient client = NetworksAgent.getOkHttpClient2();
    private volatile SimpleXPlayer player;
    /**
     * Last position in whole seconds; getPosition returns this cached value when the program is
     * not in a playing state.
     */
    private volatile int pos;
    private int bufferPercent;
    private volatile BaseStatusListener listener;
    /**
     * Render target shared between the view callbacks and initXplayer. Either a Surface or a
     * SurfaceHolder, and null until the view reports creation.
     */
    private volatile Object surface;
    /**
     * Monitor for the surface handoff: initXplayer waits on it and the surface onCreate callback
     * notifies it.
     */
    private Object lock = new Object();
    /**
     * Serializes destroy against the posting step of preload.
     */
    private Object playerLock = new Object();
    private MediaSourceEventListener mediaSourceEventListener;
    private Player.EventListener playEventListener;
    private VideoListener videoListener;
    private IResizeModeView<SurfaceHolder> displayView;
    /**
     * Parent of one child source per queued program. Child i always belongs to preloadList entry
     * i, so every removal here must be matched there.
     */
    private volatile ConcatenatingMediaSource mediaSource;
    /**
     * Counts ready transitions since the last reset. While it is zero, buffer, seek-start and
     * seek-end events are held back, so none are raised before the first EVENT_READY of a program.
     */
    private AtomicInteger readyCount = new AtomicInteger();
    private AtomicInteger prepareCount = new AtomicInteger();
    /**
     * Zero means the next ready state with playWhenReady may report STATUS_STARTED; set to 1 again
     * after reporting. It starts at 1 so nothing is reported before start, resume or an error
     * reset clears it.
     */
    private AtomicInteger startCount = new AtomicInteger(1);
    /**
     * Set by the list-load-complete callback and cleared once setFirstIDR has used it as the base
     * for the first key frame time.
     */
    private volatile long mediaListLoadedTime = -1;
    /**
     * Set when a child starts loading, and reset to -1 after the matching completion so that a
     * second completion is ignored.
     */
    private volatile long mediaListLoadStartTime = -1;
    public volatile long mediaFileLoadTimeMs = -1;
    public volatile long firstIDRLoadtimeMs = -1;
    /**
     * Queue of programs handed to the engine, in child order. The head is normally the one
     * playing.
     */
    private volatile LinkedList<MediaPlayInfo> preloadList = new LinkedList<>();
    /**
     * Set by destroy so that the next play builds a fresh player even though the field is still
     * non-null.
     */
    private volatile boolean destroyed;
    /**
     * Receives surface lifecycle calls from the bound view. It reaches this instance only through
     * a weak reference.
     */
    private SurfaceEventCallback surfaceEventCallback = new SurfaceEventCallback() {
        private WeakReference<XPlayerImp> weakImp = new WeakReference(XPlayerImp.this);

        // Stores the new surface under lock and wakes an initXplayer that may be blocked waiting
        // for it.
        @Override
        public void onCreate(Object surface) {
            synchronized (lock) {
                logger_d("SurfaceEventCallback", "surface-- on create syn surface start-- in Thread "
                    + Thread.currentThread().getName());
                if (weakImp.get() != null) {
                    weakImp.get().surface = surface;
                    lock.notify();
                }
                logger_d("SurfaceEventCallback", "surface-- on create syn surface finish-");
            }
        }

        // When the current program is started or paused, the engine is attached to the new surface
        // again. In every case the new width and height are copied into currentInfo and announced
        // as EVENT_SURFACE_SIZE_CHANGE.
        @Override
        public void onChange(Object surface, int w, int h) {
            logger_d("SurfaceEventCallback", "x_surfaceChanged in thread " + Thread.currentThread().getId()
                + ",width w:" + w + ",h:" + h + ",format:");
            if (weakImp.get() != null && weakImp.get().player != null && weakImp.get().currentInfo != null) {
                weakImp.get().currentInfo.w = w;
                weakImp.get().currentInfo.h = h;
                onEventCallback(EventEnu.EVENT_SURFACE_SIZE_CHANGE, currentInfo);
                if (weakImp.get().currentInfo.status == StatesEnu.STATUS_STARTED
                    || weakImp.get().currentInfo.status == StatesEnu.STATUS_PAUSED) {
                    if (surface instanceof Surface) {
                        weakImp.get().player.setVideoSurface((Surface) surface);
                        logger_d("SurfaceEventCallback", "on surface change,do setdisplay");
                    } else if (surface instanceof SurfaceHolder) {
                        weakImp.get().player.setVideoSurfaceHolder((SurfaceHolder) surface);
                        logger_d("SurfaceEventCallback", "on surface change,do setdisplay");
                    }
                }
            }
        }

        // Locks on the surface object itself before clearing the field, so a holder of that
        // monitor finishes before the reference is dropped.
        @Override
        public void onDestroy(Object surface) {
            if (weakImp != null && weakImp.get() != null && weakImp.get().surface != null) {
                synchronized (weakImp.get().surface) {//确保surface使用完成后进行移除
                    logger_d("SurfaceEventCallback", "surface-- on onDestroy syn surface start-");
                    if (weakImp.get() != null) {
                        weakImp.get().surface = null;
                    }
                    logger_d("SurfaceEventCallback", "surface-- on onDestroy syn surface finish-");
                }
            } else {
                logger_d("SurfaceEventCallback", "surface-- on onDestroy  with surface is null");
            }
            logger_d("onDestroy", "surface-- with thread" + Thread.currentThread().getId());
        }
    };
    /**
     * Bound to the looper of the thread that builds this object. Every posted command runs there
     * in the order it was posted.
     */
    private Handler xPlayerHandler = new Handler(Looper.myLooper());

    /**
     * Starts with an empty concatenating source, so the first addMediaSource takes the empty
     * branch and builds a fresh one.
     */
    public XPlayerImp() {
        mediaSource = new ConcatenatingMediaSource();
        Collections.synchronizedCollection(preloadList);
    }

    public void setListener(BaseStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Resets per-program counters, creates the engine if none exists or destroy ran, then prepares
     * and plays. The doPlayWhenReady flag decides whether playback starts at once (false from
     * preload).
     */
    private void play(final boolean doPlayWhenReady) {
        logger_d("play()", "x play() invoked info = " + currentInfo.toString());
        doCleanUp();

        // Clearing destroyed here makes the rebuild happen once per destroy.
        if (player == null || destroyed) {
            destroyed = false;
            player = initXplayer();
        }

        // initXplayer returns null on a surface timeout or an unsupported platform; in either case
        // nothing is prepared.
        if (player == null) {
            logger_e("play()", "the player instance is still null,create failed!(the surface maybe null)");
            return;
        }
        doPlay(doPlayWhenReady);
    }

    /**
     * Blocks the calling thread until a surface exists, then builds the engine with an adaptive
     * track selector and binds it to the view. It returns null when no surface appears within the
     * wait or the platform lacks TextureView support.
     */
    private SimpleXPlayer initXplayer() {
        synchronized (lock) {
            logger_d("initXplayer()", "surface start");
            // The view may already hold a usable surface even though onCreate has not fired for
            // this instance yet.
            if (surface == null && displayView != null) {
                surface = displayView.getSurfaceTarget();
            }
            if (surface == null) {
                try {
                    logger_d("initXplayer()", "surface-- is not created yet,surface is not ready,waiting...");
                    // Waits at most 3000 ms. A notify from the onCreate callback ends the wait
                    // early.
                    lock.wait(3 * 1000);
                } catch (InterruptedException e) {
                    logger_e("initXplayer()", "x_surface is not created yet,surface is not ready,waiting..finished.");
                    e.printStackTrace();
                }
            }
            // Still no surface: the listener gets STATUS_ERROR with what set to 138, and the
            // caller sees null.
            if (surface == null) {//已经等待3s
                logger_e("ENGINE--", "surface create timeout with displayView:" + displayView);
                if (listener != null && currentInfo != null) {
                    currentInfo.what = 138;
                    currentInfo.status = StatesEnu.STATUS_ERROR;
                    currentInfo.msg = "surface创建超时,请重试";
                    notifyStatusChange(listener, currentInfo);
                }
                return null;
            }
            logger_d("initXplayer()", "surface is ready");
        }
        TrackSelection.Factory videoTrackSelectionFactory =
            new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // The view's context is taken from displayView, so bindSurfaceView must have run before
        // this point.
        player = XPlayerFactory.newSimpleInstance(displayView.getView().getContext(), trackSelector);
        player.setVolume(1f);
        logger_d("initXPlayer()", "create new xplayer");
        // bind surfaceview
        if (displayView instanceof RatioTextureView) {
            // TextureView binding needs the platform level checked here; below it, no player is
            // returned.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                logger_e("initXplayer", "the android platform is not support texture view, use surface view instead");
                return null;
            } else {
                player.setVideoTextureView((TextureView) displayView);
            }
        } else if (displayView instanceof RatioSurfaceView) {
            player.setVideoSurfaceView((SurfaceView) displayView);
        } else {
            // For other view types the engine is given the holder only when the stored surface is
            // a SurfaceHolder, and null otherwise.
            player.setVideoSurfaceHolder(surface instanceof SurfaceHolder ? (SurfaceHolder) surface : null);
        }
        player.addAnalyticsListener(new EventLogger(trackSelector));//enable console log
        // Seeks snap to a nearby key frame rather than the exact requested position.
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC);// seek to the closest key frame
        return player;
    }

    /**
     * Prepares the engine with the whole concatenating source and applies playWhenReady. An empty
     * URL for the current program aborts with what 145 and EVENT_DATA_ERROR.
     */
    private void doPlay(boolean doPlayWhenReady) {
        String url;
        if (currentInfo.isDrm) {
            url = currentInfo.drmPlayUrl;
        } else {
            url = currentInfo.url;
        }
        if (TextUtils.isEmpty(url)) {
            currentInfo.what = 145;
            onEventCallback(EventEnu.EVENT_DATA_ERROR, currentInfo);
            return;
        }
        // Listeners are attached before prepare so that the first state changes are observed.
        setPlayerStatusListener();
        resetFirstIDR();
        readyCount.set(0);
        // Prepares this.mediaSource as it is now. addMediaSource may replace the field when the
        // list was empty, so it must run first.
        player.prepare(this.mediaSource);
        // A stored speed above 1.0 is reapplied only to VOD programs whose source type is not 1.
        // For example, 1.5 on a VOD program of source type 0 is set; 1.0 is left alone.
        if (currentInfo.program.playbackSpeed > 1.0f && currentInfo.mediaType == MediaType.VOD
            && currentInfo.program.getSourceType() != 1) {
            setPlaybackSpeed(currentInfo.program.playbackSpeed);
        }
        logger_v("doPlay", "playbackSpeed is " + currentInfo.program.playbackSpeed);
        logger_d("doPlay", ",setPlayWhenReady:" + doPlayWhenReady);
        player.setPlayWhenReady(doPlayWhenReady);
    }

    /**
     * Both timings use -1 as "not measured". setFirstIDR also turns any value below -1 into -1.
     */
    private void resetFirstIDR() {
        firstIDRLoadtimeMs = -1;
        mediaFileLoadTimeMs = -1;
    }

    /**
     * Queues a program as a new child source in one of three ways. If the list is empty, it
     * becomes the only child. With popAll, every program queued after currentInfo is dropped, the
     * new one is appended, and the switch happens once it loads. Otherwise, it is appended.
     */
    private void addMediaSource(final MediaPlayInfo info, final boolean popAll) {
        logger_i("addMediaSource",
            "add program(" + info.hashCode() + ")url:" + info.program.url + ",popAll:" + popAll);
        String url;
        if (info.isDrm) {
            url = info.drmPlayUrl;
        } else {
            url = info.url;
        }
        // A new ConcatenatingMediaSource replaces the field here, so the caller must prepare the
        // engine with it afterwards, as play and popAll do.
        if (mediaSource == null || mediaSource.getSize() == 0) {
            preloadList.offer(info);
            mediaSource = new ConcatenatingMediaSource(false,
                buildMediaSource(Uri.parse(url), getExtensionStr(url), info.program.loop));
            logger_v("addMediaSource", "one add source:" + url + ",len:" + mediaSource.getSize());
            info.status = StatesEnu.STATUS_PREPARING;
            notifyStatusChange(listener, info);
        } else if (popAll) {
            // Everything after this index is discarded. When currentInfo is not in the list the
            // index is -1 and the loop below removes nothing.
            final int currentIndex = preloadList.indexOf(currentInfo);
            logger_v("addMediaSource",
                "change ft,remove all the pending programs :source_size:" + mediaSource.getSize() + ",preload_size:" + preloadList
                    .size() + ",playerWindowIndex:" + (player == null
                    ? "0"
                    : "period:" + player.getCurrentPeriodIndex() + ",window:" + player.getCurrentWindowIndex() + ",currentInfoIndex:" + currentIndex
                        + ",currentInfo:" + currentInfo.hashCode() + ",tartgetInfo:"
                        + info.hashCode()));
            if (currentIndex == -1) {
                LogUtils.e("MP--", "The info is not match,change ft abort..." + currentInfo.hashCode() + ",targetHash:" + info.hashCode());
            }
            // Walks backwards so that the indexes still to be removed stay valid. For a list of
            // size 4 with current at 1, it removes indexes 3 then 2, and each removed program is
            // reported stopped with CHANGE_FT.
            for (int i = preloadList.size() - 1; i != currentIndex && currentIndex >= 0; i--) {
                final MediaPlayInfo removeInfo = preloadList.remove(i);
                LogUtils.d("MP--", "REMOVE  INFO for:" + removeInfo.hashCode());
                removeInfo.status = StatesEnu.STATUS_STOPPED;
                removeInfo.stopType = StopType.CHANGE_FT;
                mediaSource.removeMediaSource(i);
                logger_i("addMediaSource",
                    "change ft,remove all the pending programs :source_size:" + mediaSource.getSize() + ",preload_size:"
                        + preloadList.size() + ",remove program(" + removeInfo.hashCode() + "),url:"
                        + removeInfo.program.url);
                notifyStatusChange(listener, removeInfo);
            }
            // The replacement is queued right after the current program, keeping list and child
            // order aligned.
            preloadList.offer(info);
            // Created on the calling thread's looper, which is the command thread when reached
            // through popAll.
            Handler h = new Handler();
            final MediaSource target =
                buildMediaSource(Uri.parse(url), getExtensionStr(url), info.program.loop);
            // One-shot listener that performs the actual switch once the replacement has loaded
            // data; the other callbacks only log.
            mediaSourceEventListener = new MediaSourceEventListener() {
                @Override
                public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                    MediaLoadData mediaLoadData) {
                    logger_v("MediaSourceEvent", "onLoadStarted,windowIndex" + windowIndex + ",url:" + loadEventInfo.dataSpec.uri);
                }

                @Override
                public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                    LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                    logger_v("MediaSourceEvent", "onLoadCompleted :window index:" + windowIndex + ",type:" + mediaLoadData.dataType
                        + ",trackFormat:" + mediaLoadData.trackFormat + "data_url:" + loadEventInfo.dataSpec.uri + ",mediaSourceSize:"
                        + mediaSource.getSize() + ",preloadSize:" + preloadList.size());
                    // Reacts only when the loaded window is the replacement target, then
                    // unregisters so that later loads do nothing.
                    if (popAll && windowIndex == mediaSource.indexOf(target)) {
                        mediaSource.removeEventListener(this);
                        currentInfo.status = StatesEnu.STATUS_STOPPED;
                        currentInfo.stopType = StopType.CHANGE_FT;
                        preloadList.remove(currentInfo);
                        logger_i("MP--", "REMOVE  INFO completed:" + currentInfo.hashCode());
                        logger_i("hash_code--,drain all", "c_h:" + currentInfo.hashCode() + ",info_hash:" + info.hashCode());
                        notifyStatusChange(listener, currentInfo);
                        // Jumps to the target window at its start position scaled by 1000, the
                        // same factor getPosition divides out.
                        player.seekTo(windowIndex, info.startPos.getValue() * 1000);
                        int currentIndex = mediaSource.indexOf(target);
                        // Removes the child just before the target, which is the old current
                        // program now marked stopped.
                        mediaSource.removeMediaSource(currentIndex - 1);
                        info.status = StatesEnu.STATUS_PREPARED;
                        info.splts = System.currentTimeMillis() / 1000;
                        info.event = EventEnu.EVENT_LOAD_COMP;
                        // EVENT_LOAD_COMP reaches the listener 3000 ms later, through the command
                        // handler.
                        xPlayerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyEventChange(listener, info);
                            }
                        }, 3000);
                        logger_i("hash_code--",
                            "i_h:" + info.hashCode() + ",medisSoueceSize:" + mediaSource.getSize() + ",preloadSize:" + preloadList.size());
                    }
                }

                @Override
                public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                    LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                    logger_e("MediaSourceEvent",
                        "onLoadError,windowIndex:" + windowIndex + ",url:" + loadEventInfo.dataSpec.uri + ",wasCanceled:" + wasCanceled);
                }

                @Override
                public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                    LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                    logger_d("MediaSourceEvent",
                        "onLoadCanceled,on media source prepared:" + windowIndex + ",url:" + loadEventInfo.dataSpec.uri + ",preloadListSize:"
                            + preloadList.size());
                }

                @Override
                public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
                    logger_d("MediaSourceEvent", "onReadingStarted,windowIndex:" + windowIndex);
                }

                @Override
                public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                }

                @Override
                public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                }

                @Override
                public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
                    logger_d("MediaSourceEvent", "onMediaPeriodCreated,windowIndex" + windowIndex);
                }

                @Override
                public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
                    logger_d("MediaSourceEvent", "onMediaPeriodReleased,windowIndex" + windowIndex + ",preload:" + preloadList.size());
                }
            };
            mediaSource.addEventListener(h, mediaSourceEventListener);
            mediaSource.addMediaSource(target);
            logger_v("addMediaSource", " add source,pop all,true" + url + ",len:" + mediaSource.getSize() + ",preload_size:" + preloadList.size());
        } else {//追加一条节目
            preloadList.offer(info);
            mediaSource.addMediaSource(buildMediaSource(Uri.parse(url), getExtensionStr(url), info.program.loop));
            logger_v("addMediaSource", " add source,pop all ,false" + url + ",len:" + mediaSource.getSize() + ",preload_size:" + preloadList.size());
            info.status = StatesEnu.STATUS_PREPARING;
            notifyStatusChange(listener, info);
        }
    }

    /**
     * Resets ready/prepare counters and load timings before a new prepare. It also stamps
     * lastPauseMts with the current time in seconds.
     */
    private void doCleanUp() {
        logger_d("doCleanUp()", "");
        readyCount.set(0);
        prepareCount.set(0);
        lastPauseMts = (int) (System.currentTimeMillis() / 1000);
        resetFirstIDR();
    }

    public String getExtensionStr(String url) {
        String fileName = url;
        if (url.contains("?")) {
            fileName = url.substring(0, url.lastIndexOf("?"));
        }

        return fileName;
    }

    /**
     * Only acts once a player exists. It stores the speed on the program so that doPlay can apply
     * it again on a later prepare, and it forces playback on.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        if (player != null) {
            logger_d("setPlaybackSpeed", "xPlayer set playback speed = " + speed);
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0f);
            currentInfo.program.playbackSpeed = speed;
            player.setPlaybackParameters(playbackParameters);
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                logger_d("pause()", "pause invoke");
                if (player == null) {
                    logger_d("pause()", "XPlayer pause with player  null");
                    return;
                }
                // Pausing a stopped or errored program is ignored, so its status is not
                // overwritten with PAUSED.
                if (currentInfo.status == StatesEnu.STATUS_STOPPED || currentInfo.status == StatesEnu.STATUS_ERROR) {
                    logger_d("pause()", "current program is stopped,invalid action");
                } else {
                    logger_d("pause()", "pause() setPlayWhenReady:false");
                    player.setPlayWhenReady(false);
                    currentInfo.status = StatesEnu.STATUS_PAUSED;
                    notifyStatusChange(listener, currentInfo);
                    lastPauseMts = (int) (System.currentTimeMillis() / 1000);
                }
            }
        });
    }

    /**
     * Runs on the command thread. It works whether or not a pause came first.
     */
    @Override
    public void resume() {
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                logger_d("resume()", "resume invoke");
                if (player != null) {
                    // Clearing startCount lets the next ready state report STATUS_STARTED again
                    // after a pause.
                    startCount.set(0);
                    logger_d("pause()", "pause() setPlayWhenReady:true");
                    player.setPlayWhenReady(true);
                } else {
                    logger_d("resume()", "XPlayer resume fail with player null");
                }
            }
        });
    }

    /**
     * 当前节目停止
     */
    public void stop(final StopType removeType) {

        // Posted so it runs after earlier queued commands. It does nothing without a player or
        // current program, or when the program is already initialized or stopped.
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (player == null || currentInfo == null || currentInfo.status == StatesEnu.STATUS_INITIALIZED || currentInfo.status == StatesEnu.STATUS_STOPPED) {
                    logger_d("stop()", "player is " + player + " OR status is invalid,aborting stop action,with status:" + (currentInfo == null ? "null" : currentInfo.status));
                    return;
                }
                if (currentInfo == null) {
                    return;
                }
                // Duration and position are captured before the engine stops, so the stopped
                // report carries the final values.
                currentInfo.duration = getDuration();
                currentInfo.currentPos = getPosition();
                logger_d("stop()", "stop: " + (removeType == null ? "" : removeType.name()));
                currentInfo.stopType = removeType;
                player.stop();
                currentInfo.status = StatesEnu.STATUS_STOPPED;
                notifyStatusChange(listener, currentInfo);
            }
        });
    }


    /**
     * Drops playInfo from the queue and reports it stopped; the branch depends on its state. An
     * errored program resets the queue up to it. Otherwise, if a next item exists, playback moves
     * to it paused. With nothing queued after it, everything is cleared.
     */
    @Override
    public void remove(final MediaPlayInfo playInfo, final StopType type) {
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                logger_d("remove", "invoke with stopType:" + playInfo.toString());
                if (player == null) {
                    return;
                }
                // Restarts ready counting so the next program gets its own EVENT_READY.
                readyCount.set(0);//重新开始计数
                if (playInfo.status == StatesEnu.STATUS_ERROR) {
                    logger_d("remove", "current program is on error,do reset");
                    // Removes indexes errorIndex down to 0 from both the list and the source; for
                    // errorIndex 2 it removes 2, 1, then 0. An index of -1 removes nothing.
                    int errorIndex = preloadList.indexOf(playInfo);
                    for (int i = errorIndex; i >= 0; i--) {
                        preloadList.remove(i);
                        mediaSource.removeMediaSource(i);
                    }
                    startCount.set(0);
                    resetFirstIDR();
                    // The trimmed source is prepared again but left paused until start is called.
                    player.prepare(mediaSource);
                    logger_d("remove", "playInfo error setPlayWhenReady:false");
                    player.setPlayWhenReady(false);
                    playInfo.stopType = type;
                    playInfo.status = StatesEnu.STATUS_STOPPED;
                    notifyStatusChange(listener, playInfo);
                } else if (player.hasNext()) {//有下一个资源
                    logger_d("remove", "has next setPlayWhenReady:false");
                    player.setPlayWhenReady(false);
                    int current = preloadList.indexOf(playInfo);
                    // Bails out without any status report when the list does not hold playInfo
                    // plus a successor, which would break the index pairing.
                    if (current == -1 || preloadList.size() <= (current + 1)) {
                        LogUtils.e("MP--", "preload list not match exception,with current:" + current + ",preloadlist:" + preloadList.size());
                        return;
                    }
                    MediaPlayInfo next = preloadList.get(preloadList.indexOf(playInfo) + 1);
                    player.seekTo(player.getNextWindowIndex(), next.mediaType == MediaType.VOD ? (next.startPos.getValue() * 1000) : 0);
                    // After the seek the previous window is the one being removed, so the child is
                    // taken out at that index.
                    mediaSource.removeMediaSource(player.getPreviousWindowIndex());
                    preloadList.remove(playInfo);
                    LogUtils.e("MP--", "REMOVE  INFO remove:" + playInfo.hashCode());
                    logger_d("remove()",
                        "prepare next,currentSourceSize:" + mediaSource.getSize() + ",currentWindowIndex:" + player.getCurrentWindowIndex());
                } else {
                    // Last program: the engine stops and both the list and the source are emptied
                    // together.
                    player.stop();
                    preloadList.clear();
                    mediaSource.clear();
                    logger_d("remove()", "prepare next ,reach the end");
                }
                // Reached by every branch except the early return, so the listener always hears
                // that playInfo stopped.
                playInfo.status = StatesEnu.STATUS_STOPPED;
                notifyStatusChange(listener, playInfo);
            }
        });
    }

    /**
     * Builds the engine and video listeners once and attaches them to the current player. They
     * translate engine callbacks into status changes, events and timings for currentInfo and the
     * queue.
     */
    private void setPlayerStatusListener() {

        if (playEventListener == null) {
            playEventListener = new Player.EventListener() {

                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    logger_d("onTimelineChanged()",
                        "XPlayer playStatus onTimelineChanged,windowIndex:" + player.getCurrentWindowIndex() + ",reason:" + reason);

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    logger_d("onTracksChanged()",
                        "XPlayer playStatus onTracksChanged,windowIndex:" + player.getCurrentWindowIndex());
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                // Maps the loading child back to its queued program through the shared index and
                // marks it PREPARED. An index outside the list is only logged.
                @Override
                public void onMediaSourceListLoadStart(MediaSource source, long time) {
                    logger_d("XPlayer playStatus onMediaSourceListLoadStart()", " start " + time + ",source:" + source);
                    mediaListLoadStartTime = time;
                    int index = mediaSource.indexOf(source);
                    if (index < 0 || index > preloadList.size() - 1) {
                        LogUtils.e("MP--", "exception happened,with invalid index:" + index);
                    } else {
                        preloadList.get(index).status = StatesEnu.STATUS_PREPARED;
                        notifyStatusChange(listener, preloadList.get(index));
                    }
                }

                @Override
                public void onMediaSourceListLoadComplete(long time) {
                    logger_d("XPlayer playStatus onMediaSourceListLoadComplete()", " complete " + time);
                    // Without a recorded start time, the completion cannot be timed and is
                    // skipped.
                    if (currentInfo == null || mediaListLoadStartTime == -1 || time == -1) {
                        return;
                    }
                    mediaListLoadedTime = time;
                    // Load time is the completion timestamp minus the start timestamp, e.g. 1450 -
                    // 1000 gives 450.
                    mediaFileLoadTimeMs = mediaListLoadedTime - mediaListLoadStartTime;
                    mediaListLoadStartTime = -1;
                    logger_d("onMediaSourceListLoadComplete()",
                        "limpid mediaFileLoadTime:" + currentInfo.mediaFileLoadTimeMs);

                }

                @Override
                public void onMediaSourcePreparedToDecode(MediaPeriod mediaPeriod) {
                    LogUtils.d("MP--", "ON source prepared:");
                }

                // Turns engine state codes into program states: code 2 sets buffering, code 3 ends
                // buffering and reports started and ready, and code 4 completes non-looping
                // programs.
                public void onPlayerStateChanged(boolean playWhenReady, final int playbackState) {
                    logger_d("onPlayerStateChanged", "playWhenReady = " + playWhenReady + "  playbackState = " + playbackState + ",mReady:" + readyCount
                        .get() + ",buffering:" + currentInfo.buffering);
                    switch (playbackState) {
                        // Buffering is always flagged, but EVENT_BUFFER_START is sent only after
                        // the program has been ready once, so initial loading raises no buffer
                        // event.
                        case 2:
                            if (currentInfo != null) {
                                currentInfo.buffering = true;
                            }
                            if (readyCount.get() > 0) {//has ready
                                onEventCallback(EventEnu.EVENT_BUFFER_START, currentInfo);
                            }
                            break;
                        // A non-looping program that has not already stopped is reported
                        // COMPLETED, and the whole queue and source are emptied.
                        case 4:
                            if (currentInfo.status != StatesEnu.STATUS_STOPPED && !currentInfo.program.loop) {
                                currentInfo.status = StatesEnu.STATUS_STOPPED;
                                currentInfo.stopType = StopType.COMPLETED;
                                notifyStatusChange(listener, currentInfo);
                                preloadList.clear();
                                mediaSource.clear();
                            }
                            break;
                        // A buffering flag set under code 2 is cleared here, and a buffer-end
                        // event is paired with it once the program has been ready.
                        case 3:
                            // 每一个节目都有buffer start事件,对应有buffer end 事件
                            if (currentInfo.buffering) {
                                currentInfo.buffering = false;
                                if (readyCount.get() > 0) {
                                    onEventCallback(EventEnu.EVENT_BUFFER_END, currentInfo);
                                }
                            }
                            if (playWhenReady) {
                                // STARTED is reported at most once per startCount reset and only
                                // if not already started, so repeated ready states do not repeat
                                // it.
                                if (startCount.get() == 0 && currentInfo.status != StatesEnu.STATUS_STARTED) {
                                    getDuration();
                                    currentInfo.status = StatesEnu.STATUS_STARTED;
                                    currentInfo.isps = true;
                                    startCount.incrementAndGet();
                                    notifyStatusChange(listener, currentInfo);
                                }
                                // First ready after a reset: records the start timestamp in
                                // seconds and sends EVENT_READY once.
                                if (readyCount.get() == 0) {
                                    currentInfo.splts = System.currentTimeMillis() / 1000;
                                    readyCount.incrementAndGet();
                                    onEventCallback(EventEnu.EVENT_READY, currentInfo);
                                }
                            }
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    logger_d("XPlayer playStatus onRepeatModeChanged()", "XPlayer onRepeatModeChanged");
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    logger_d("XPlayer playStatus onShuffleModeEnabledChanged()", "XPlayer onShuffleModeEnabledChanged");
                }

                // Every engine error becomes STATUS_ERROR with what set to the engine's error
                // code, as long as a listener is registered.
                @Override
                public void onPlayerError(PlaybackException error) {
                    logger_e("XPlayer playStatus onPlayerError()", "XPlayer status error with "
                        + error.getMessage() + ",witch code:" + error.errorCode);
                    if (listener != null) {
                        currentInfo.what = error.errorCode;
                        currentInfo.status = StatesEnu.STATUS_ERROR;
                        notifyStatusChange(listener, currentInfo);
                    }
                }

                // Only reason 0 is handled. The engine has moved to the next window, so the
                // finished program's child and list entry are removed and it is reported
                // COMPLETED.
                @Override
                public void onPositionDiscontinuity(int reason) {
                    logger_d("XPlayer playStatus onPositionDiscontinuity()", "XPlayer onPositionDiscontinuity:" + reason
                        + ",mediaSourceSize:" + mediaSource.getSize()
                        + ",currentWindowIndex:" + player.getCurrentWindowIndex()
                        + ",nextIndex:" + player.getNextWindowIndex()
                        + ",preloadSize:" + preloadList.size());
                    if (reason != 0) {//procedure invalid
                        logger_e("onPositionDiscontinuity()", "onPositionDiscontinuity fail with reason:" + reason);
                        return;
                    }
                    try {
                        // A looping program keeps its child and stays current.
                        if (currentInfo.program.loop) {
                            logger_d("onPositionDiscontinuity", "on a new  program started with loopmode true");
                            return;
                        }
                        logger_d("onPositionDiscontinuity", "on a new  program started setPlayWhenReady:false");
                        // The next program is held paused until start makes it current and sets
                        // playWhenReady.
                        player.setPlayWhenReady(false);
                        mediaSource.removeMediaSource(player.getPreviousWindowIndex());
                        preloadList.remove(currentInfo);
                        LogUtils.e("MP--", "REMOVE  INFO posdisc:" + currentInfo.hashCode());
                        logger_d("onPositionDiscontinuity",
                            "mediaSource_size:" + mediaSource.getSize() + ",preload_size:" + preloadList.size());
                        currentInfo.stopType = StopType.COMPLETED;
                        currentInfo.status = StatesEnu.STATUS_STOPPED;
                        notifyStatusChange(listener, currentInfo);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        logger_e("onPositionDiscontinuity", "removeMediaSource fail because IllegalArgumentException");
                    }
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    logger_d("XPlayer playStatus onPlaybackParametersChanged()",
                        "XPlayer onPlaybackParametersChanged");
                }

                // Seek-end events are withheld until the program has been ready once, matching the
                // guard on seek-start.
                @Override
                public void onSeekProcessed() {
                    logger_d("XPlayer playStatus onSeekProcessed()", "XPlayer onseekProcessed");
                    if (readyCount.get() == 0) {
                        return;
                    }
                    onEventCallback(EventEnu.EVENT_SEEK_END, currentInfo);
                }
            };
        }
        // Called from every doPlay, so the same listener object is handed to the player each time
        // it is prepared.
        player.addListener(playEventListener);
        if (videoListener == null) {
            videoListener = new VideoListener() {
            @Override
            public void onVideoSizeChanged(final int width, final int height, int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
                logger_d("onVideoSizeChanged()", "XPlayer onVideoSizeChanged with width=" + width + " height=" + height);
                if (displayView == null) {
                    return;
                }
                // Width over height, falling back to 1.0 when either is zero; 1920x1080 gives
                // about 1.78.
                float videoAspectRatio = 1.0f;
                if (height != 0 && width != 0) {
                    videoAspectRatio = (width * 1.0f) / height;
                }
                logger_d("onVideoSizeChanged()", "xplayer_invalid video width(" + width + ") "
                    + "or height(" + height + ") with ratio:" + videoAspectRatio + ",xratio:" + pixelWidthHeightRatio);
                final float finalVideoAspectRatio = videoAspectRatio;
                // Applied through the view's own post, so the aspect ratio is always changed on
                // the view's thread.
                displayView.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        displayView.setAspectRatio(finalVideoAspectRatio);
                    }
                });
            }

            @Override
            public void onRenderedFirstFrame() {
                logger_d("onRenderedFirstFrame()", "onRender first frame");
            }
        };
        }
        player.addVideoListener(videoListener);
    }

    /**
     * 首帧I帧加载完成时间
     */
    private void setFirstIDR() {
        // Copies the measured load timings into currentInfo; start calls it once the program
        // becomes current.
        if (currentInfo == null || player == null) {
            return;
        }

        long idrTs = player.getFirstIDRTs();
        // The first key frame time is measured from the list-load completion, e.g. 1500 - 1200
        // gives 300 ms. The base is then cleared so it is used only once.
        if (idrTs != -1 && mediaListLoadedTime != -1) {
            firstIDRLoadtimeMs = idrTs - mediaListLoadedTime;
            mediaListLoadedTime = -1;
        }
        currentInfo.firstIDRLoadtimeMs = (firstIDRLoadtimeMs < -1) ? -1 : firstIDRLoadtimeMs;
        currentInfo.mediaFileLoadTimeMs = mediaFileLoadTimeMs < -1 ? -1 : mediaFileLoadTimeMs;
        logger_d("setFirstIDR", "limpid firstIDRLoadtimeMs:" + currentInfo.firstIDRLoadtimeMs
            + ",mediaFileLoadTimeMs:" + mediaFileLoadTimeMs);
    }

    /**
     * Stamps the event code on the info before forwarding it, so the listener reads the event from
     * info.event.
     */
    private void onEventCallback(int event, MediaPlayInfo info) {
        logger_d("onEventCallback()", "on event:" + event);
        info.event = event;
        notifyEventChange(listener, info);
    }

    @Override
    public int getPosition() {
        String s = " current info is null";
        // The position is read from the engine only while the status counts as playing, or when a
        // looping program is completed; otherwise the cached value is returned.
        if (player != null && currentInfo != null && (isPlaying() || (currentInfo.status == StatesEnu.STATUS_COMPLETED && currentInfo.program.loop))) {
            // Milliseconds rounded up to whole seconds: 1001 ms gives 2, 1000 ms gives 1.
            pos = (int) (player.getCurrentPosition() + 999) / 1000;
            if (currentInfo.bufferedPos != player.getBufferedPosition() / 1000) {
                currentInfo.bufferedPos = (int) (player.getBufferedPosition() / 1000);
            }

            // Clamped so it never exceeds the known duration in seconds.
            if (pos > currentInfo.duration) {
                pos = currentInfo.duration;
            }
            // currentPos is updated only for values strictly between 0 and the duration, so the
            // ends do not overwrite it.
            if (currentInfo != null && pos < currentInfo.duration && pos > 0) {
                currentInfo.currentPos = pos;
            }
            logger_v("getPosition", "xPlayer getPosition value:" + pos + "---status:" + (currentInfo != null
                ? currentInfo.status
                : s) + ",bufferPercent:" + (player != null ? player.getBufferedPercentage() : "null") + ",getBufferedPosition:" + (player != null
                ? player.getBufferedPosition() : "null") + ",getContentBufferedPosition:" + (player != null ? player.getContentBufferedPosition()
                : "null") + ",getTotalBufferedDuration:" + (player != null ? player.getTotalBufferedDuration() : "null"));
            return pos;
        }
        logger_v("getPosition", "xPlayer getPosition is not playing value:" + pos + "---status:" + (currentInfo != null ? currentInfo.status : s));
        return pos;
    }

    /**
     * PREPARED, STARTED and PAUSED all count as playing for position reporting.
     */
    private boolean isPlaying() {
        return currentInfo.status == StatesEnu.STATUS_STARTED || currentInfo.status == StatesEnu.STATUS_PAUSED || currentInfo.status == StatesEnu.STATUS_PREPARED;
    }

    /**
     * Refreshes currentInfo.duration in whole seconds from the engine when a player exists,
     * truncating, so 125900 ms gives 125.
     */
    @Override
    public int getDuration() {
        if (player != null) {
            currentInfo.duration = (int) (player.getDuration() / 1000);
        }
        return currentInfo.duration;
    }

    /**
     * Takes seconds. The request is posted, and a target at or past the duration is clamped to it;
     * with a 100 s duration, 120 seeks to 100000.
     */
    @Override
    public void seekTo(final int seek) {
        logger_d("seekTo", "seekTo:" + seek + ",withDur:" + getDuration());
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    // EVENT_SEEK_START goes out only after the first ready, with the requested
                    // second carried in extra.
                    if (readyCount.get() > 0) {
                        currentInfo.extra = seek;
                        onEventCallback(EventEnu.EVENT_SEEK_START, currentInfo);
                    }
                    if (seek >= getDuration()) {
                        player.seekTo(getDuration() * 1000);
                    } else {
                        player.seekTo(seek * 1000);
                    }
                } else {
                    logger_d("seekTo", "player is null,aborting seekTo action");
                }
            }
        });
    }

    /**
     * Posted, and ignored when the status is already INITIALIZED, so a second release or one after
     * destroy does not release the engine twice.
     */
    @Override
    public void release() {
        xPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                // currentInfo is read without a null check; a program must have been set before
                // release runs.
                if (player == null || currentInfo.status == StatesEnu.STATUS_INITIALIZED) {
                    logger_d("release()", "player is null OR status is invalid,aborting release action,with action:" + (currentInfo == null ? "null" : currentInfo.status));
                    return;
                }
                logger_d("release()", "XPlayer is going to  release");
                currentInfo.status = StatesEnu.STATUS_INITIALIZED;
                player.release();
                notifyStatusChange(listener, currentInfo);
                logger_d("release()", "XPlayer is  released");
            }
        });
    }

    /**
     * No state is cleared here; destroy and release do the teardown.
     */
    @Override
    public void reset() {
        logger_d("reset()", "XPlayer reset do Nothing");
    }

    /**
     * Returns 0 for DRM programs and whenever the reflective call yields null. Otherwise it casts
     * the result of getP2PSpeed, looked up by class name, for the current URL.
     */
    @Override
    public int getSpeed() {
        int result = 0;
        if (currentInfo != null) {
            if (currentInfo.isDrm) {
                return 0;
            }
            Object speed = ReflectUtil.invokeStaticMethod("com.ixraren.ottplayer.utils"
                    + "" + ".P2PEngineAgent",
                "getP2PSpeed",
                new Class[] { String.class},
                new Object[] { currentInfo.url});
            if (speed != null) {
                result = (int) speed;
            }
        }
        return result;
    }

    /**
     * Runs on the caller's thread, under playerLock. It empties the source, detaches the player,
     * reports every queued program stopped with the given type, and posts a release.
     */
    @Override
    public void destroy(StopType type) {
        logger_d("destroy()", "destroy method invoke");
        // Set first so that a later play builds a new engine even though player stays non-null.
        destroyed = true;
        synchronized (playerLock) {
            logger_d("destroy()", "destroy task start");
            if (mediaSource != null) {
                mediaSource.removeEventListener(mediaSourceEventListener);
                mediaSource.clear();
            }
            // All surface bindings and the state listener are removed so the old player no longer
            // drives the view or this listener.
            if (player != null) {
                player.stop();
                player.setVideoSurfaceView(null);
                player.setVideoSurface(null);
                player.setVideoSurfaceHolder(null);
                player.removeListener(playEventListener);
            }
            if (preloadList != null && !preloadList.isEmpty()) {
                for (MediaPlayInfo preload : preloadList) {
                    // Programs already at status 6 are skipped, so none is notified twice.
                    if (preload.status == 6) {
                        continue;
                    }
                    preload.status = 6;
                    preload.stopType = type;
                    notifyStatusChange(listener, preload);
                }
                preloadList.clear();
            }
            // release is posted to the command thread, so it runs after this method returns.
            release();
            logger_d("destroy()", "destroy task finished");
        }
    }

    /**
     * Keeps the view for player creation, takes its current surface at once, and subscribes to its
     * lifecycle so later surface changes reach this instance.
     */
    @Override
    public void bindSurfaceView(IResizeModeView view) {
        if (view != null) {
            displayView = view;
            surface = view.getSurfaceTarget();
            view.addCallback(surfaceEventCallback);
            logger_d("bindSurfaceView()", "x_bindSurfaceView:" + view.getView()
                .hashCode() + ",groupView:" + (view.getView().getParent() == null
                ? "null"
                : view.getView().getParent().hashCode()));
        }
    }

    /**
     * Posted. The first program into an empty queue becomes current and is prepared paused; later
     * calls only append behind it.
     */
    @Override
    public void preload(final MediaPlayInfo info, final boolean instantPrepare) {
        synchronized (playerLock) {
            logger_d("preload()", "preload task start");
            xPlayerHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaSource == null || mediaSource.getSize() < 1) {
                        currentInfo = info;
                        logger_i("preload", "c_h:" + currentInfo.hashCode());
                        addMediaSource(info, false);
                        // Prepares without playing; start later sets playWhenReady and makes the
                        // program current.
                        play(false);
                    } else {
                        addMediaSource(info, false);
                    }
                }
            });
            logger_d("preload()", "preload task finished");
        }
    }

    /**
     * Ignored until a player exists; initXplayer resets the volume to 1 on each new engine.
     */
    @Override
    public void setVolume(float v) {
        if (player != null) {
            player.setVolume(v);
        }
    }

    /**
     * Does nothing when no player exists yet but still returns true. Otherwise it posts a task
     * that makes info current, resets counters and resumes playback.
     */
    @Override
    public boolean start(final MediaPlayInfo info) {
        logger_d("start", "start program(" + info.hashCode() + "):" + info.program.url);
        if (player != null) {
            xPlayerHandler.post(new Runnable() {
                @Override
                public void run() {
                    currentInfo = info;
                    logger_i("hash_code--,start,set_c", "c_h:" + currentInfo.hashCode() + ",setPlayWhenReady:true,startPos:"
                        + info.startPos.getValue());
                    // Clearing all three counters lets the new program report STARTED and
                    // EVENT_READY afresh.
                    prepareCount.set(0);
                    startCount.set(0);
                    readyCount.set(0);
                    player.setPlayWhenReady(true);
                    // seekTo posts its own task, so the jump to the start position runs after this
                    // task ends.
                    if (currentInfo.mediaType == MediaType.VOD) {
                        seekTo(currentInfo.startPos.getValue());
                    }
                    setFirstIDR();
                    logger_d("MediaSourceEvent", "on start:" + info.program.url);
                }
            });
        }
        return true;
    }

    /**
     * Replaces what is playing with info: a live program clears everything and starts fresh, while
     * VOD keeps the current program until the replacement loads.
     */
    @Override
    public void popAll(final MediaPlayInfo info, final StopType stopType) {
        logger_v("popAll", "replace all with new program(" + info.hashCode() + "),url:" + info.program.url);
        if (mediaSource != null) {
            // EVENT_LOAD_START is sent at once on the caller's thread, before the switch is
            // queued.
            info.event = EventEnu.EVENT_LOAD_START;
            notifyEventChange(listener, info);
            xPlayerHandler.post(new Runnable() {
                @Override
                public void run() {
                    logger_v("popAll", ",setPlayWhenReady:true");
                    player.setPlayWhenReady(true);
                    // The old program is reported stopped, and both the list and the source are
                    // emptied in step, so addMediaSource then takes its empty-list branch and
                    // builds a new source.
                    if (info.mediaType == MediaType.LIVE) {//直播切台
                        currentInfo.status = StatesEnu.STATUS_STOPPED;
                        notifyStatusChange(listener, currentInfo);
                        mediaSource.clear();
                        preloadList.clear();
                        addMediaSource(info, false);
                        // currentInfo changes only after the queue is rebuilt, and the new source
                        // is prepared right away.
                        currentInfo = info;
                        player.prepare(mediaSource);
                        info.event = EventEnu.EVENT_LOAD_COMP;
                        notifyEventChange(listener, info);
                    } else {//点播改变清晰度
                        addMediaSource(info, true);
                    }
                }
            });
        } else {
            logger_e("popAll",
                "replace all with new program(" + info.hashCode() + "),url:" + info.program.url + ",exception:" + "media source null or a replace "
                    + "action is in progress");
        }
    }

    @Override
    public void sendCommand(int command) {

    }

    /**
     * Infers the content type from overrideExtension with a leading dot, or from the URI when it
     * is empty. Type 2 gets an OkHttp-backed HLS source and type 3 an extractor source; looping
     * programs are wrapped in a LoopingMediaSource.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension,
        boolean loop) {
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
            : Util.inferContentType("." + overrideExtension);
        logger_d("buildMediaSource", "loop:" + loop);
        switch (type) {
            case 2:
                DataSource.Factory dataSourceFactory = new OkHttpDataSourceFactory(client, "demo-x-player");
                HlsMediaSource m3u8_hls_source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                return loop ? new LoopingMediaSource(m3u8_hls_source) : m3u8_hls_source;
            // The data source is built from the bound view's application context, so a view must
            // be bound.
            case 3:
                DataSource.Factory otherSourceFactory = new DefaultDataSourceFactory(displayView.
                    getView().getContext().getApplicationContext(), "demo-x-player");
                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                ExtractorMediaSource src = new ExtractorMediaSource.Factory(otherSourceFactory)
                    .setExtractorsFactory(extractorsFactory)
                    .createMediaSource(uri);
                return loop ? new LoopingMediaSource(src) : src;
            // Any other type throws, and the exception propagates out of addMediaSource.
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * A null listener or info is only logged. Otherwise the listener receives the info's current
     * status together with the info.
     */
    @Override
    protected void notifyStatusChange(BaseStatusListener listener, MediaPlayInfo info) {
        if (listener == null || info == null) {
            logger_e("notifyStatusChange", new StringBuilder("exception:" + (listener == null ? "listener is null"
                : info == null ? "info is null" : "")).toString());
        } else {
            logger_d("notifyStatusChange", "on program (" + info.hashCode() + ")" + StatesEnu.getName(info.status)
                + "，url:" + info.program.url + ","
                + "preloadSize:" + (preloadList != null ? "" + preloadList.size() : "null") + ",sourceSize:"
                + (mediaSource != null ? "" + (mediaSource.getSize()) : "null"));
            listener.onStatus(info.status, info);
        }
    }

    /**
     * Same null guard as notifyStatusChange. The listener receives info.event, which callers set
     * just before calling.
     */
    @Override
    protected void notifyEventChange(BaseStatusListener listener, MediaPlayInfo info) {
        if (listener == null || info == null) {
            logger_e("notifyEventChange", new StringBuilder("exception:" + (listener == null ? "listener is null"
                : info == null ? "info is null" : "")).toString());
        } else {
            logger_d("notifyEventChange", "on program (" + info.hashCode() + ")" + EventEnu.getName(info.event) + "，url:" + info.program.url + ","
                + "preloadSize:" + preloadList.size() + ",sourceSize:" + mediaSource.getSize() + ",bufferPos:" + info.bufferedPos);
            listener.onEvent(info.event, info);
        }
    }
}
