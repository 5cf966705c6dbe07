/*
 * Drives Android system media players behind the IPlayer contract. Each player is kept in
 * playerMap under its MediaPlayInfo, with at most MAX_PLAYERS_INSTANCE entries, and further
 * requests wait in pendingQueue. preload, start and popAll reach prepareOrQueue, which creates a
 * player and passes it to startPreparedPlayer; that method wires the listeners, sets the data
 * source, binds the surface and prepares. onPrepared then puts the info into preparedQueue, where
 * start can pick it up and play it. Completion, errors, remove and destroy tear players down under
 * queueLock, and completion prepares the head of pendingQueue. The surface arrives through a view
 * callback that wakes threads waiting on surfaceLock. readyCount gates the ready, seek and buffer
 * events so EVENT_READY is sent once until the counter is reset.
 */
package com.ixraren.ottplayer.extend.systemplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IMediaPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.RatioTextureView;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.iplayer.SurfaceEventCallback;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ReflectUtil;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * system engine implementation
 */
public class HSystemPlayerImp extends IPlayer {
    public static int MAX_PLAYERS_INSTANCE = 1;//limits the number of concurrently prepared player instances
    /**
     * Selects prepareAsync (true) or the blocking prepare (false) at the end of
     * startPreparedPlayer.
     */
    public static boolean async = true;
    /**
     * The player that pause, resume, seek, volume and speed act on; start and startPreparedPlayer
     * assign it, and handler runnables and worker threads read it, hence volatile.
     */
    private volatile IMediaPlayer player;
    /**
     * Supplies the surface target and the host view; prepareOrQueue and startPreparedPlayer call
     * resizeView.getView() directly, so bindSurfaceView with a non-null view must come before any
     * prepare.
     */
    private IResizeModeView<SurfaceHolder> resizeView;
    /**
     * Created lazily by preload on the calling thread; getDuration and getPosition post their
     * player reads onto it, so preload has to run before either is called.
     */
    private Handler handler;
    /*sync the surface creating */
    private Object surfaceLock = new Object();
    /**
     * Serializes every multi-step change of playerMap, pendingQueue and preparedQueue across
     * prepareOrQueue, remove, the destroy thread and onPlayerCompletion.
     */
    private Object queueLock = new Object();
    /**
     * Buffered position in seconds, derived from the buffering percent and the program duration.
     */
    private int bufferedPos;
    /**
     * Last position read in whole seconds; getPosition returns it at once, while the fresh read
     * happens later on the handler.
     */
    volatile int position = 0;
    /**
     * -1 means no earlier position sample exists, so checkReadySend cannot yet compare two
     * samples; every teardown path resets it to -1.
     */
    volatile int lastPosition = -1;
    /**
     * Set by bindSurfaceView, the surface create callback, and the waits in resume and
     * startPreparedPlayer; threads waiting on surfaceLock test it after waking.
     */
    private volatile Object surface;
    /**
     * Zero means EVENT_READY has not been sent for the current playback; while zero, seek-end and
     * buffer events are suppressed.
     */
    private AtomicInteger readyCount = new AtomicInteger();
    /**
     * Infos whose player has fired onPrepared but not yet been started; start plays an info only
     * if it is listed here.
     */
    private List<MediaPlayInfo> preparedQueue = Collections.synchronizedList(new ArrayList<MediaPlayInfo>());
    /**
     * Infos that could not get a player yet; onPlayerCompletion prepares its first entry, and
     * startPreparedPlayer removes an info once it gets a player.
     */
    private List<MediaPlayInfo> pendingQueue = Collections.synchronizedList(new ArrayList<MediaPlayInfo>()); //pending queue
    /**
     * Owns each created player by its info; its size is the count compared with
     * MAX_PLAYERS_INSTANCE, and remove, destroy, errors and completion take entries out.
     */
    private ConcurrentHashMap<MediaPlayInfo, IMediaPlayer> playerMap = new ConcurrentHashMap<MediaPlayInfo, IMediaPlayer>();
    private volatile BaseStatusListener listener;
    /**
     * Receives surface lifecycle events from the bound view; it holds the host weakly, so a
     * discarded host is not kept alive by the view.
     */
    private SurfaceEventCallback surfaceCallback = new SurfaceEventCallback() {
        private WeakReference<HSystemPlayerImp> weakHost = new WeakReference<HSystemPlayerImp>(HSystemPlayerImp.this);

        @Override
        public void onChange(Object surface, int width, int height) {
            logger_d("SurfaceEventCallback", "surface-- onChanged  ,width w:" + width + ",h:" + height + ",surface:" + surface);
            if (weakHost == null || weakHost.get() == null) {
                return;
            }
            // Size updates are forwarded only when a surface, a listener and a current info all
            // exist, and the new width and height are stored on the info first.
            if (surface != null && weakHost.get().listener != null && weakHost.get().currentInfo != null) {
                weakHost.get().currentInfo.w = width;
                weakHost.get().currentInfo.h = height;
                weakHost.get().notifyEvent(EventEnu.EVENT_SURFACE_SIZE_CHANGE, weakHost.get().currentInfo);
                // Rebinds the new surface only while started or paused; a merely prepared player
                // is bound later by start or resume.
                if (weakHost.get().currentInfo.status == StatesEnu.STATUS_STARTED || weakHost.get().currentInfo.status == StatesEnu.STATUS_PAUSED) {
                    weakHost.get().player.setDisplay(surface);
                    logger_d("SurfaceEventCallback", "on surface change,do setdisplay:" + surface);
                }
            }
        }

        @Override
        public void onCreate(Object surface) {
            // The lock is held while the surface is stored so a waiter in resume or
            // startPreparedPlayer cannot miss the update between its null check and its wait.
            synchronized (surfaceLock) {
                logger_d("SurfaceEventCallback", "surface-- on create syn surface start--");
                if (weakHost == null || weakHost.get() == null) {
                    return;
                }
                weakHost.get().surface = surface;
                // Wakes one thread blocked in surfaceLock.wait, ending its 3 s wait early.
                surfaceLock.notify();
                logger_d("SurfaceEventCallback", "surface-- on create syn surface finish--");
                weakHost.get().notifyEvent(EventEnu.EVENT_SURFACE_CREATE, weakHost.get().currentInfo);
            }
        }

        @Override
        public void onDestroy(Object surface) {
            // Only forwards the event; the stored surface reference is left as it is.
            weakHost.get().notifyEvent(EventEnu.EVENT_SURFACE_DESTROY, weakHost.get().currentInfo);
            logger_d("onDestroy", "surface-- with thread" + Thread.currentThread().getId());
        }

    };

    @Override
    public void bindSurfaceView(IResizeModeView iResizeModeView) {
        this.resizeView = iResizeModeView;
        if (resizeView == null) {
            return;
        }
        this.surface = resizeView.getSurfaceTarget();
        this.resizeView.addCallback(surfaceCallback);
        logger_d("bindSurfaceView()", "sys_bindSurfaceView:" + resizeView.getView()+",hashid:"+iResizeModeView.getView().hashCode()+",groupView:"+(iResizeModeView.getView().getParent()==null?"null":iResizeModeView.getView().getParent().hashCode()));
    }

    @Override
    public void destroy(final StopType stopType) {
        logger_d("destroy()", " method invoked");
        readyCount.set(0);
        lastPosition = -1;
        Thread shutdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (queueLock) {
                    logger_d("destroy", "start destroy all the programs");
                    // Iterates over a snapshot of the keys so removing entries inside the loop
                    // cannot disturb the iteration.
                    Object[] preloadList = playerMap.keySet().toArray();
                    if (preloadList != null) {
                        logger_d("destroy()", "shutdown list size" + preloadList.length);
                        for (Object o : preloadList) {
                            logger_d("destroy()", "shutdown player for:" + ((MediaPlayInfo) o).program.url);
                            IMediaPlayer shutDownMp = playerMap.remove(o);
                            preparedQueue.remove(o);
                            // Listeners are detached before stop and release so completion or
                            // error callbacks from this player cannot fire during teardown.
                            clearPlayerListeners(shutDownMp);
                            // Only started, paused or prepared players are stopped, after
                            // reporting STOPPING with the current position; players in other
                            // states go straight to reset and release.
                            if (((MediaPlayInfo) o).status == StatesEnu.STATUS_STARTED || ((MediaPlayInfo) o).status == StatesEnu.STATUS_PAUSED || ((MediaPlayInfo) o).status == StatesEnu.STATUS_PREPARED) {
                                logger_d("destroy()", "do stop with program.status:" + ((MediaPlayInfo) o).status);
                                ((MediaPlayInfo) o).currentPos = getPosition();
                                ((MediaPlayInfo) o).status = StatesEnu.STATUS_STOPPING;
                                logger_d("remove", "on status:" + ((MediaPlayInfo) o).status);
                                notifyStatusChange(listener, ((MediaPlayInfo) o));
                                shutDownMp.stop();
                            }
                            ((MediaPlayInfo) o).status = StatesEnu.STATUS_STOPPED;
                            // A failing reset or release is logged and swallowed so the loop still
                            // tears down the remaining players and reports STOPPED.
                            try {
                                shutDownMp.reset();
                                shutDownMp.release();
                            } catch (Exception e) {
                                logger_e("destroy()", "shutdown player with exception:" + e);
                                e.printStackTrace();
                            }
                            ((MediaPlayInfo) o).stopType = stopType;
                            notifyStatusChange(listener, ((MediaPlayInfo) o));
                            logger_d("destroy()", "shutdown player finished for:" + ((MediaPlayInfo) o).program.url);
                        }
                        playerMap.clear();
                    } else {
                        logger_d("destroy()", "shutdown list null");
                    }
                    // Pending infos never got a player, so they are only marked STOPPED with the
                    // stop type and reported.
                    int size = pendingQueue.size();
                    for (int i = 0; i < size; i++) {
                        MediaPlayInfo currentProgram = pendingQueue.get(i);
                        currentProgram.status = StatesEnu.STATUS_STOPPED;
                        currentProgram.stopType = stopType;
                        logger_d("destroy()", "clear  program in pending queue task with url: " + currentProgram.program.url + ",playerId:" + currentProgram.hashCode());
                        notifyStatusChange(listener, currentProgram);
                    }
                    if (size > 0) {
                        pendingQueue.clear();
                        logger_d("destroy()", "clear pending queue task,succeed!!! ");
                    } else {
                        logger_d("destroy()", "clear pending queue task,failed!!! ,reason queue size empty ");
                    }
                }
            }

        });
        shutdownThread.start();
        try {
            shutdownThread.join(2500);
            logger_d("destroy()", "wait destroy task finishing..... ");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        logger_d("destroy()", "destroy task finished succeed!!! ");
    }

    @Override
    public int getDuration() {
        if (currentInfo == null) {
            return -1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPlaying() && currentInfo.mediaType == MediaType.VOD) {
                    if (player != null) {
                        currentInfo.duration = player.getDuration() / 1000;
                    }
                }
            }
        });
        return currentInfo.duration;
    }

    @Override
    public int getPosition() {
            if (player != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isPlaying()) {
                            position = (player.getCurrentPosition() + 999) / 1000;
                            // While no ready event has been sent, each sample feeds
                            // checkReadySend, which sends EVENT_READY when the position advances.
                            if (readyCount.get() == 0) {
                                checkReadySend(position);
                            }
                            // Updated after checkReadySend so that check compares the new sample
                            // with the previous one.
                            lastPosition = position;
                            // Only positions strictly between 0 and the duration are saved as
                            // currentPos, so a 0 or an end-of-stream reading does not overwrite
                            // the resume point.
                            if (currentInfo != null && position < currentInfo.duration && position > 0) {
                                currentInfo.currentPos = position;
                            }
                            logger_v("getPosition", "mediaPlayer value:" + position + "---status:" + currentInfo.status);
                        } else {
                            logger_v("getPosition", "mediaPlayer is not playing value:" + position + "---status:" + (currentInfo == null ? "-1" : currentInfo.status));
                        }
                    }
                });
            }
            return position;
    }

    @Override
    public int getSpeed() {
        int ret = 0;
        if (currentInfo != null) {
            if (currentInfo.isDrm) {
                return ret;
            }
            Object o = ReflectUtil.invokeStaticMethod("com.ixraren.ottplayer.utils.P2PEngineAgent", "getP2PSpeed", new Class[]{String.class}, new Object[]{currentInfo.url});
            if (o != null) {
                ret = (int) o;
            }
        }
        return ret;
    }

    @Override
    public void pause() {
        logger_d("pause()", "sys_pause() invoked! with status:" + (currentInfo == null ? "" : currentInfo.status)+",mid:"+hashCode());
        if ( player != null && currentInfo != null   && currentInfo.status == StatesEnu.STATUS_STARTED) {
            player.pause();
            currentInfo.status = StatesEnu.STATUS_PAUSED;
            notifyStatusChange(listener, currentInfo);
            lastPauseMts = (int) (System.currentTimeMillis() / 1000);
        }
    }

    @Override
    public void popAll(final MediaPlayInfo info,StopType stopType) {
        readyCount.set(0);
        lastPosition = -1;
        destroy(stopType);
        // prepare takes queueLock, so it waits while the destroy thread still holds it.
        prepare(info, new Runnable() {
            @Override
            public void run() {
                start(info);
            }
        });

    }

    @Override
    public void preload(MediaPlayInfo info,boolean forceCreate) {
        logger_d("preload()", "method invoked ");
        if (handler == null) {
            handler = new Handler();
        }
        prepareOrQueue(info, null,forceCreate);
    }

    @Override
    public void release() {
        if (player != null) {
            if (currentInfo.status != StatesEnu.STATUS_ERROR && currentInfo.status != StatesEnu.STATUS_INITIALIZED && currentInfo.status != StatesEnu.STATUS_IDLE && currentInfo.status != StatesEnu.STATUS_STOPPED && currentInfo.status != StatesEnu.STATUS_STOPPING) {
                currentInfo.status = StatesEnu.STATUS_STOPPING;
                logger_d("remove", "on status:" + currentInfo.status);
                notifyStatusChange(listener, currentInfo);
                player.stop();
                currentInfo.status = StatesEnu.STATUS_STOPPED;
                currentInfo.stopType = StopType.DESTROY;
                logger_d("release", "on status:" + currentInfo.status);
                notifyStatusChange(listener, currentInfo);
            }
            // An info already INITIALIZED is taken as having no live player to release.
            if (player != null && currentInfo.status != StatesEnu.STATUS_INITIALIZED) {
                player.release();
            }
            currentInfo.status = StatesEnu.STATUS_INITIALIZED;
            notifyStatusChange(listener, currentInfo);
            logger_d("release()", "release finish");
        }
    }

    @Override
    public void remove( final MediaPlayInfo info,StopType stopType) {
        logger_d("remove", "method invoked,with program:"+(info == null ? "null" : info.program.url));
        synchronized (queueLock) {
            printPreloadInfo();
            readyCount.set(0);
            lastPosition = -1;
            if (pendingQueue.contains(info)) {
                boolean ret = pendingQueue.remove(info);
                logger_d("remove", "removed this program :" + info.program.url + "result:" + ret + "!!");
            } else if (playerMap.keySet().contains(info)) {
                IMediaPlayer shutDownMp = playerMap.remove(info);
                preparedQueue.remove(info);
                clearPlayerListeners(shutDownMp);
                if (info.status != StatesEnu.STATUS_ERROR && info.status != StatesEnu.STATUS_INITIALIZED && info.status != StatesEnu.STATUS_IDLE && info.status != StatesEnu.STATUS_STOPPED) {
                    logger_d("remove", "stop the program:" + info.program.url);
                    info.status = StatesEnu.STATUS_STOPPING;
                    logger_d("remove", "on status:" + info.status);
                    notifyStatusChange(listener, info);
                    shutDownMp.stop();
                    // The stop type is recorded only when a stop was actually performed.
                    info.stopType = stopType;
                }
                logger_d("remove", "release the program:" + info.program.url);
                shutDownMp.reset();
                shutDownMp.release();
                logger_d("remove", "released  finished with the program:" + info.program.url);
                info.status = StatesEnu.STATUS_STOPPED;
                logger_d("remove", "on status:" + info.status);
                notifyStatusChange(listener, info);
            } else {
                logger_e("remove", "this program is invalid,abort remove action");
            }
        }
    }

    @Override
    public void reset() {
        if (player != null && currentInfo.status != StatesEnu.STATUS_IDLE && currentInfo.status != StatesEnu.STATUS_INITIALIZED) {
            player.reset();
            currentInfo.status = StatesEnu.STATUS_IDLE;
            logger_d("mediaReset()", "reset finish");
            notifyStatusChange(listener, currentInfo);
        }
    }

    @Override
    public void resume() {
        logger_d("resume()", "resume() invoked!,mid:"+hashCode()+currentInfo.status);
        if (player != null && (currentInfo.status == StatesEnu.STATUS_PAUSED || currentInfo.status == StatesEnu.STATUS_PREPARED)) {
            boolean shouldSetDisplay = false;
            synchronized (surfaceLock) {
                if (surface == null && resizeView != null) {
                    surface = resizeView.getSurfaceTarget();
                }
                if (surface == null) {
                    logger_d("resume()", "surface is not ready,waiting..." );
                    try {
                        surfaceLock.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // After the wait, whether it ended by notify or by timeout, the surface is
                    // read again from the view and marked for rebinding.
                    surface = resizeView.getSurfaceTarget();
                    shouldSetDisplay=true;
                }
                if (surface == null) {
                    logger_e("resume()", "surface create timeout with displayView:" + resizeView.hashCode() );
                    if (listener != null) {
                        logger_e("resume()", "surface create timeout throw error:138");
                        currentInfo.what = 138;
                        currentInfo.status = StatesEnu.STATUS_ERROR;
                        currentInfo.msg = "surface create timeout,please retry!";
                        notifyStatusChange(listener, currentInfo);
                    }
                    return;
                }
                logger_d("resume()", "surface is ready" );
            }
            // The display is rebound only when the surface had to be waited for; otherwise the
            // binding made at prepare or start is kept.
            if (shouldSetDisplay) {
                logger_d("resume()", "rebind surface");
                player.setDisplay(surface);
            }
            player.start();
            currentInfo.status = StatesEnu.STATUS_STARTED;
            notifyStatusChange(listener, currentInfo);
        }
    }

    @Override
    public void seekTo(int seekToTime) {
        logger_d("seekTo()", "getPos Seek to:" +TimeUtil.secToTime(seekToTime)  + ",with duration:" + getDuration() + ",seekTo:" + seekToTime);
        if (player != null) {
            updateDuration(); 
            if (seekToTime < 0 || getDuration() <= 0 || !(currentInfo.status == StatesEnu.STATUS_PREPARED || currentInfo.status == StatesEnu.STATUS_STARTED || currentInfo.status == StatesEnu.STATUS_PAUSED )) {
                logger_d("seekTo()", "Seek to:" + seekToTime + ",with duration:" + getDuration() + ",won't seek ,return");
                return ;
            }
            if (seekToTime > getDuration() && getDuration() > 0) {
                seekToTime = getDuration();
                logger_d("seekTo()", "Seek to time>totalTime:" + getDuration() + ",reset seekToTime to totaltime");
            }
            player.seekTo(seekToTime * 1000);
           // EVENT_SEEK_START, carrying the target in extra, is sent only after the ready event,
           // matching the gate on EVENT_SEEK_END.
           if(isReady()){
               currentInfo.extra = seekToTime;
               notifyEvent(EventEnu.EVENT_SEEK_START, currentInfo);
           }
        }
    }

    @Override
    public void sendCommand(int command) {
        if (command == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onPlayerCompletion(player, currentInfo);
                }
            }).start();
        }
    }

    @Override
    public void setListener(BaseStatusListener baseStatusListener) {
        this.listener = baseStatusListener;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isPlaying()) {
            PlaybackParams playbackParams = player.getPlaybackParams();
            playbackParams.setSpeed(speed);
            currentInfo.program.playbackSpeed = speed;
            player.setPlaybackParams(playbackParams);
            player.start();
            currentInfo.status = StatesEnu.STATUS_STARTED;
            currentInfo.isps = true;
            notifyStatusChange(listener, currentInfo);
        } else {
            logger_e("setPlaybackSpeed", "setPlaybackSpeed fail with status=" + (currentInfo == null ? "-1" : currentInfo.status) + " And sdkVersion=" + Build.VERSION.SDK_INT);
        }
    }

    @Override
    public void setVolume(float volumeLevel) {
        if ( player != null && isPlaying() ) {
            logger_d("setVolume","setVolume:"+volumeLevel);
            this.player.setVolume(volumeLevel);
        } else {
            logger_e("setVolume", "setVolume failed video is playing?");
        }
    }

    @Override
    public boolean start(MediaPlayInfo currentInfo) {
        if (currentInfo == null) {
            logger_e("start", "start program with program null exception");
            return false;
        }
        boolean result = false;
        logger_d("start", "start program  :" + currentInfo.program.url);
        if (playerMap.containsKey(currentInfo)) {
            logger_i("start", "start the preload program!!:" + currentInfo.program.url);
            if (preparedQueue.contains(currentInfo)) {
                preparedQueue.remove(currentInfo);
                this.currentInfo = currentInfo;
                player = playerMap.get(currentInfo);
                // The ratio is computed only for the log line.
                float ration = 1.0f;
                if (currentInfo.h != 0 && currentInfo.w != 0) {
                    ration = 1.0f * currentInfo.w / currentInfo.h;
                }
                logger_d("start()", "set surface ratio(" + currentInfo.w + ") or height(" + currentInfo.h + ") with ratio:" + ration);
                player.setDisplay(resizeView.getSurfaceTarget());
                player.start();
                logger_d("start", "on Program  started,with url:" + currentInfo.program.url);
                // Queues a duration refresh; the posted runnable checks the state when it runs,
                // after STARTED has been set below.
                getDuration();
                this.currentInfo.status = StatesEnu.STATUS_STARTED;
                this.currentInfo.isps = true;
                notifyStatusChange(this.listener, this.currentInfo);
                Program program = currentInfo.program;
                // A saved speed above 1 is applied again only for VOD programs whose source type
                // is not 1.
                if (program.playbackSpeed > 1f && currentInfo.mediaType == MediaType.VOD && program.getSourceType() != 1) {
                    setPlaybackSpeed(currentInfo.program.playbackSpeed);
                    logger_v("doPlay", "playbackSpeed is " + currentInfo.program.playbackSpeed);
                }
                // A fallback check 1.5 s after start for players that never send the
                // rendering-start info that normally triggers EVENT_READY.
                resizeView.getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkReadySend(position);
                    }
                }, 1500);
                result = true;
            } else {
                logger_e("start", "start the preload program failed,reason:this program is not prepared yet!!:" + currentInfo.program.url);
            }
        } else {
            logger_i("start", "the program is not in the preload queue,url:" + currentInfo.program.url + ",size:" + playerMap.keySet().size());
            prepare(currentInfo, null);
        }
        return result;

    }

    private void printPreloadInfo() {
        if (playerMap.isEmpty()) {
            logger_d("printPreloadInfo", "method invoked,with null preload size");
            return;
        }
        for (MediaPlayInfo p : playerMap.keySet()) {
            logger_d("printPreloadInfo", "method invoked,with program:" + p.program.url + ",hashcode:" + playerMap.get(p).hashCode());
        }
    }

    private void updateDuration() {
        // Reads the duration synchronously in seconds; it assumes a non-null player, which seekTo
        // checks before calling it.
        if (currentInfo != null) {
            currentInfo.duration = player.getDuration() / 1000;
        }
    }

    private boolean isReady() {
        return readyCount.get() > 0;
    }

    private IMediaPlayer prepare(final MediaPlayInfo info, Runnable onPreparedListener) {
        // Always requests forced creation, so the info gets a player whenever a slot is free and
        // it has none.
        return prepareOrQueue(info,onPreparedListener,true);
    }

    private IMediaPlayer prepareOrQueue(final MediaPlayInfo info, Runnable onPreparedListener,boolean forceCreateAndQueue) {
        // Queues the info when creation is not forced, when playerMap is already at
        // MAX_PLAYERS_INSTANCE, or when the info already has a player; the info is added only if
        // it is in neither collection. For example, with a limit of 1 and one player in the map, a
        // second request waits in pendingQueue until completion prepares it.
        logger_i("prepareSource()", " method invoked");
        synchronized (queueLock) {
            logger_d("prepareSource", "prepare task start with program(" + info.hashCode() + "),url:" + info.program.url);
            if (!forceCreateAndQueue || playerMap.size() >= MAX_PLAYERS_INSTANCE || playerMap.keySet().contains(info)) {
                if (!pendingQueue.contains(info) && !playerMap.keySet().contains(info)) {
                    pendingQueue.add(info);
                    logger_d("prepareSource", "can not preload now,delay this program(" + info.hashCode() + "),url:" + info.program.url);
                } else {
                    logger_i("prepareSource", "this program " + info.program.url + " is already in the pending queue,or in preloading:" + (playerMap.keySet().contains(info)));
                }
                return null;
            }
            final IMediaPlayer mediaPlayer ;
            // A RatioTextureView host gets an HSysMediaPlayer; any other view gets a
            // SysSurfaceHolderMediaPlayer.
            if (resizeView.getView() instanceof RatioTextureView) {
                mediaPlayer = new HSysMediaPlayer();
            } else {
                mediaPlayer = new SysSurfaceHolderMediaPlayer();
            }
            // Registered before startPreparedPlayer, which reads the player back through
            // playerMap.get and counts the map size in its logs.
            playerMap.put(info, mediaPlayer);
            startPreparedPlayer(info, mediaPlayer, onPreparedListener);
            return mediaPlayer;
        }
    }

    private void startPreparedPlayer(final MediaPlayInfo playInfo, final IMediaPlayer mediaPlayer, final Runnable onPreparedListener) {
        // Stores the start time in seconds in splts, takes the info off pendingQueue and makes it
        // current. It then installs all listeners before the data source is set so no callback is
        // missed. The DRM url is used when isDrm is set. Failures are reported as error 125 for
        // IOException and 146 for other prepareAsync failures.
        playInfo.splts = System.currentTimeMillis() / 1000;
        pendingQueue.remove(playInfo);
        currentInfo = playInfo;
        player = playerMap.get(playInfo);
        logger_d("prepareSource()", "player is created to load source:" + playInfo.program.url + ",playerId:" + mediaPlayer.hashCode() + ",info_hash:" + playInfo.hashCode() + ",splts:" + playInfo.splts);
        printPreloadInfo();
        mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                logger_d("onSeekComplete()", "player is seek completed for   source:" + playInfo.program.url + ",player_hashcode:" + mp.hashCode() + ",info_hash:" + playInfo.hashCode());
                // The event field is updated even before ready, but the listener is notified only
                // once readyCount is non-zero.
                playInfo.event = EventEnu.EVENT_SEEK_END;
                if (!isReady()) {
                    return;
                }
                notifyEvent(EventEnu.EVENT_SEEK_END, playInfo);
            }
        });

        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                logger_v("onInfo", "what:" + what + ",extra:" + extra + ",program(" + playInfo.hashCode() + ") ,url:" + playInfo.program.url + "ready:" + isReady());
                if (listener != null) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            // Only the first rendering start after a reset sends EVENT_READY;
                            // later ones are logged and dropped.
                            if (readyCount.get() == 0) {
                                logger_d("onEventReady", "MEDIA_EVENT_READY");
                                notifyEvent(EventEnu.EVENT_READY, playInfo);
                                readyCount.incrementAndGet();
                            } else {
                                logger_d("onEventReady", "MEDIA_currentInfo_EVENT_READY,abort notify this event( the ready counters is " + readyCount.get() + ")");
                            }
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            if (playInfo != null) {
                                playInfo.buffering = true;
                                if (isReady()) {
                                    notifyEvent(EventEnu.EVENT_BUFFER_START, playInfo);
                                }
                            }
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            // A buffer end is reported only if a buffer start was recorded and the
                            // player is ready, so each end pairs with an earlier start.
                            if (playInfo != null && playInfo.buffering && isReady()) {
                                playInfo.buffering = false;
                                notifyEvent(EventEnu.EVENT_BUFFER_END, playInfo);
                            }
                            break;
                        // For this code, extra is stored as the buffer percent and the P2P speed
                        // is sampled; unlike the other cases, the event is sent whether or not the
                        // player is ready.
                        case 710:
                            LogUtils.d("ENGINE--","EVENT_BUFFERING_PERCENT_UPDATE:"+extra);
                            playInfo.bufferingSpeed=getSpeed();
                            playInfo.bufferPercent = extra;
                            notifyEvent(EventEnu.EVENT_BUFFERING_PERCENT_UPDATE, playInfo);
                            break;
                    }
                }else{
                    logger_v("onInfo", "fail because listener is null what:" + what + ",extra:" + extra);
                }
                return false;
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                logger_e("onError", "what:" + what + ",extra:" + extra);
                // Resets the ready state, resets and releases the failed player, and reports ERROR
                // with the what and extra codes on the info.
                readyCount.set(0);
                lastPosition = -1;
                mp.reset();
                mp.release();
                // The two-argument remove drops the entry only if the info still maps to this
                // player.
                playerMap.remove(playInfo, mediaPlayer);
                preparedQueue.remove(playInfo);
                playInfo.what = what;
                playInfo.extra = extra;
                playInfo.status = StatesEnu.STATUS_ERROR;
                playInfo.msg = "system eng error";
                notifyStatusChange(listener, playInfo);
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // In loop mode the player restarts on its own, so the listeners stay attached and
                // nothing is torn down.
                if (playInfo.program.loop){
                    logger_d("onCompletion", "on player status completed with loop mode true");
                    return;
                }
                clearPlayerListeners(mp);
                logger_d("onCompletion", "on player status completed:" + playInfo.program.url);
                // A STOPPED info has already been torn down by remove or destroy.
                if (playInfo.status == StatesEnu.STATUS_STOPPED) {
                    return;
                }
                // Runs on a new thread because onPlayerCompletion waits for queueLock.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HSystemPlayerImp.this.onPlayerCompletion(mediaPlayer, playInfo);
                    }
                }).start();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                // Percent is scaled to seconds of the duration: 50 percent of a 200 s program
                // gives 100.
                bufferedPos = (int) (percent / 100.0f * playInfo.duration );
                playInfo.bufferingSpeed = getSpeed();
                if (bufferedPos != playInfo.bufferedPos) {
                    playInfo.bufferedPos = bufferedPos;
                }
            }
        });
        // Adds the info to preparedQueue, applies looping on API 23+, reports PREPARED with the
        // duration in seconds and then runs the callback, which popAll uses to start playback.
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                logger_d("prepareSource","onPrepared!"+playInfo.program.url+",hashcode:"+mp.hashCode());
                preparedQueue.add(playInfo);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mp.setLooping(playInfo.program.loop);
                }
                logger_i("prepareSource()", "mp preload success! with hashcode:" + playInfo.hashCode() + ",with url:" + playInfo.program.url + ",players.size()" + playerMap.values().size());
                playInfo.status = StatesEnu.STATUS_PREPARED;
                playInfo.duration = mp.getDuration() / 1000;
                notifyStatusChange(listener, playInfo);
                if (onPreparedListener != null) {
                    onPreparedListener.run();
                }
                // The start position, in seconds, is sought only for VOD and after the callback,
                // so a callback that started playback has its seek applied to the running player.
                if (playInfo.startPos.getValue() > 0 && playInfo.mediaType == MediaType.VOD) {
                    mediaPlayer.seekTo(playInfo.startPos.getValue() * 1000);
                    logger_i("prepareSource", "seek:" + playInfo.startPos.getValue());
                }
            }
        });

        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
                logger_d("onVideoSizeChanged()", "with width=" + width + " height=" + height);
                playInfo.w = width;
                playInfo.h = height;
            }
        });
        // PREPARING is set before the data source; the async branch prepares only while the status
        // is still PREPARING, so a data source or surface error stops prepareAsync.
        playInfo.status = StatesEnu.STATUS_PREPARING;
        notifyStatusChange(listener, playInfo);
        try {
            String sourceUrl= playInfo.isDrm ? playInfo.drmPlayUrl : playInfo.url;
            mediaPlayer.setDataSource(resizeView.getView().getContext().getApplicationContext(),Uri.parse(sourceUrl));
            // With a single instance the surface is bound before preparing; with several instances
            // binding is left to start, which sets the display when the program is played.
            if (MAX_PLAYERS_INSTANCE <= 1) {
                try {
                    // wait up to 3s for the surface to be created before binding it
                    synchronized (surfaceLock) {
                        if (surface == null && resizeView != null) {
                            surface = resizeView.getSurfaceTarget();
                        }
                        if (surface == null) {
                            logger_d("prepareSource()", "surface is not ready,waiting...");
                            surfaceLock.wait(3000);
                        }
                        if (surface == null) {
                            logger_e("prepareSource()", "surface create timeout with displayView:" + resizeView.hashCode());
                            if (listener != null) {
                                logger_e("prepareSource()", "surface create timeout throw error:138");
                                playInfo.what = 138;
                                playInfo.status = StatesEnu.STATUS_ERROR;
                                playInfo.msg = "surface create timeout,please retry!";
                                notifyStatusChange(listener, playInfo);
                            }
                        }
                        logger_d("prepareSource()", "surface is ready");
                    }
                } catch (Exception e) {
                    logger_e("prepareSource()", "sys_set data source exception,error: " + e.getMessage());
                }
                mediaPlayer.setDisplay(surface);
            }
        } catch (Exception e) {
            logger_e("prepareSource", "Exception when SetDataSource:" + e.getMessage() + ",with exception:" + e);
            // Only an IOException is reported as error 125; other exceptions are logged and the
            // status stays PREPARING, so prepareAsync is still attempted.
            if (e instanceof IOException) {
                e.printStackTrace();
                playInfo.what = 125;
                playInfo.status = StatesEnu.STATUS_ERROR;
                notifyStatusChange(listener, playInfo);
            }
        }
        logger_d("prepareSource", "preparing......");
        if (async) {
            if (playInfo.status == StatesEnu.STATUS_PREPARING ) {
                try {
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    logger_e("prepareSource", "Exception " + e + " is catched with status:" + playInfo.status + ",abort prepare async");
                    if (e instanceof IOException) {
                        e.printStackTrace();
                        playInfo.what = 125;
                        playInfo.status = StatesEnu.STATUS_ERROR;
                        notifyStatusChange(listener, playInfo);
                    } else {
                        e.printStackTrace();
                        playInfo.what = 146;
                        playInfo.status = StatesEnu.STATUS_ERROR;
                        notifyStatusChange(listener, playInfo);
                    }
                }
            } else {
                logger_e("prepareSource", "current status is invalid:" + playInfo.status + ",abort prepare async");
            }
        } else {
            try {
                // The blocking prepare stores the duration here; any failure is reported as error
                // 125.
                mediaPlayer.prepare();
                playInfo.duration = mediaPlayer.getDuration() / 1000;
                logger_d("prepareSource", "prepared......");
            } catch (Exception e) {
                logger_e("prepareSource", "IOException when prepare:" + e.getMessage() + ",url:" + playInfo.program.url);
                e.printStackTrace();
                playInfo.what = 125;
                playInfo.status = StatesEnu.STATUS_ERROR;
                notifyStatusChange(listener, playInfo);
            }
        }
    }

    private void onPlayerCompletion(IMediaPlayer mediaPlayer, MediaPlayInfo playInfo) {
        // Under queueLock, a player not yet STOPPED is stopped, released and removed from
        // playerMap, and the info is reported STOPPED with COMPLETED. The first pending info is
        // then prepared, which takes it off pendingQueue and makes it current.
        logger_d("onPlayerCompletion", "method invoked");
        synchronized (queueLock) {
            logger_d("onPlayerCompletion", "onPlayerCompletion task start,stop current player,with status:" + playInfo.status);
            readyCount.set(0);
            lastPosition = -1;
            if (playInfo.status != StatesEnu.STATUS_STOPPED) {
                mediaPlayer.stop();
                logger_d("onPlayerCompletion", "release current player");
                mediaPlayer.release();
                playInfo.status = StatesEnu.STATUS_STOPPED;
                playInfo.stopType = StopType.COMPLETED;
                playerMap.remove(playInfo);
                logger_i("onPlayerCompletion", "the program (" + playInfo.program.url + ")is completed,with player size:" + playerMap.size());
                notifyStatusChange(listener, playInfo);
            }
            MediaPlayInfo nextProgram = pendingQueue.isEmpty()?null:pendingQueue.get(0);
            if (nextProgram != null) {
                prepare(nextProgram, null);
            } else {
                logger_i("onPlayerCompletion", "pend task is empty:" + pendingQueue.isEmpty());
            }
        }
    }


    private void checkReadySend(int position) {
        // Sends EVENT_READY when the position has moved past a previous sample: lastPosition 3 and
        // position 4 sends it. With no earlier sample or no progress, getPosition runs again in 1
        // s, and its posted read calls back here while readyCount is still 0.
        if (readyCount.get() == 0) {
            if (lastPosition != -1 && position > lastPosition) {
                logger_d("checkReadySend", "send ready event without event render comes");
                notifyEvent(EventEnu.EVENT_READY, currentInfo);
                readyCount.incrementAndGet();
            } else {
                resizeView.getView().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                getPosition();
                            }
                        }, 1000
                );
            }
        }

    }

    private boolean isPlaying() {
        // Counts PREPARED and PAUSED as playing, so duration, position, volume and speed also work
        // while playback is not advancing.
        return currentInfo != null && (currentInfo.status == StatesEnu.STATUS_STARTED || currentInfo.status == StatesEnu.STATUS_PAUSED || currentInfo.status == StatesEnu.STATUS_PREPARED);
    }

    private void clearPlayerListeners(IMediaPlayer mp) {
        // Detaches every callback so a player being torn down cannot report into the shared state
        // or start the completion path.
        mp.setOnCompletionListener(null);
        mp.setOnErrorListener(null);
        mp.setOnBufferingUpdateListener(null);
        mp.setOnSeekCompleteListener(null);
        mp.setOnPreparedListener(null);
        mp.setOnInfoListener(null);
        mp.setOnVideoSizeChangedListener(null);
    }

    private void notifyEvent(int event, MediaPlayInfo playInfo) {
        // The event code is written onto the info before the listener is called, so the listener
        // reads it from the info; a null info is ignored.
        if (playInfo != null) {
            playInfo.event = event;
            notifyEventChange(listener, playInfo);
        }
    }
}
