/*
 * Base for player controllers: it owns a playback core, receives that core's status, event and ad
 * callbacks, and fans each one out twice, to the single app listener on a callback thread and to
 * registered observer modules on a message thread. A third thread runs a one-second clock whose
 * ticks restart on every STARTED status and reach the subclass through tickClock. A
 * resolution-switch flag read on the callback thread hides transient statuses from the app until
 * the new stream reports ready. Static init stores the context and parameters shared by all
 * instances; subclasses implement the playback commands.
 */
package com.ixraren.ottplayer.extend.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.ad.fresh.AdEventListener;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.app.ISWitchResolutionChangeListener;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.extend.contract.IProgramManager;
import com.ixraren.ottplayer.extend.systemplayer.HPlayerAgent;
import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.logger.LoggerBaseExport;
import com.ixraren.ottplayer.protocols.msgmodle.BaseObserverManager;
import com.ixraren.ottplayer.protocols.utils.ApplogManager;
import com.ixraren.ottplayer.protocols.utils.FileUtil;
import com.ixraren.ottplayer.protocols.utils.InfoUtils;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.service.DataServiceMgr;
import com.ixraren.ottplayer.utils.RightsUtil;
import com.ixraren.ottplayer.videoview.BaseVideoView;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 抽象类VideoController控制器的基础
 * 封装以下内容：
 * 1.基础ad事件回调
 * 2.逻辑回调
 * 3.暂停广告展示控制逻辑
 * 4.对外播控相关的控制
 * 5.线程初始化
 */
public abstract class BaseVideoController extends LoggerBaseExport implements BaseStatusListener, AdEventListener,
        Handler.Callback {
    public static final int SCALE_FIT = 0;
    public static final int SCALE_FULL = 1;
    /**
     * The application context
     */
    protected static Context appContext;
    /**
     * Parameters handed to init, shared by every controller instance and null until init runs.
     */
    protected static HashMap<String, String> initParams;
    /**
     * 播控内核的接口实例
     */
    protected IProgramManager programManager;
    /**
     * The message controller
     */
    protected SAMessageController messageController;
    /**
     * The one app listener; a later addPlayStatusListener replaces it and releaseController clears
     * it, which is why every queued callback re-checks it for null when it runs.
     */
    protected IFreshPlayStatusListener playStatusListener;
    protected ISWitchResolutionChangeListener resolutionChangeListener;
    /**
     * Each thread has its own looper: callbackThread delivers app callbacks, clockThread runs the
     * tick loop and msgThread delivers observer messages.
     */
    protected HandlerThread callbackThread;
    protected HandlerThread clockThread;
    protected HandlerThread msgThread;
    protected Handler callbackHandler;
    protected Handler clockHandler;
    protected IResizeModeView resizeModeView;
    protected Handler msgHandler;
    /**
     * While true, onStatus hides transient statuses from the app listener; onEvent clears it on
     * the callback thread at EVENT_READY, and volatile makes writes from other threads visible
     * there.
     */
    protected volatile boolean resolutionChanging = false;

    /**
     * Wires the core's status callbacks to this object, then starts the three threads;
     * clockHandler and msgHandler use this as their Handler.Callback, so plain messages sent to
     * either reach handleMessage, while callbackHandler has no callback and only runs posted
     * Runnables.
     */
    public BaseVideoController() {
        programManager = new ProgramController();
        messageController = new SAMessageController();
        programManager.setMediaStatusListener(this);
        callbackThread = new HandlerThread("callbackHandler", 0);
        callbackThread.start();
        callbackHandler = new Handler(callbackThread.getLooper());
        clockThread = new HandlerThread("clockHandler", 0);
        clockThread.start();
        clockHandler = new Handler(clockThread.getLooper(), this);
        msgThread = new HandlerThread("msgHandler", 0);
        msgThread.start();
        msgHandler = new Handler(msgThread.getLooper(), this);
    }

    /**
     * Stores context and params in static fields shared by every controller, then initialises the
     * data service with orderId and cibnUrl, the rights utility, and the app log manager with
     * vendor, debug flag, SD-card presence and formatted device info.
     */
    public static void init(Context application,
                            HashMap<String, String> params,
                            String vendor,
                            boolean debug,
                            String orderId, String cibnUrl) {
        LogUtils.d(TAG, "init method invoked");
        initParams = params;
        appContext = application;
        DataServiceMgr.init(appContext, orderId, cibnUrl);
        RightsUtil.init(appContext);
        ApplogManager.getInstance().init(vendor, debug, false, application, FileUtil.existSdCard(),
                InfoUtils.getFormattedAppLogInfo(new InfoUtils.ApplogInfo().init(application)));
        LogUtils.d(TAG, "init  finished");
    }

    /**
     * Logs the code and message, then hands the error to observers on msgThread and to the app
     * listener on callbackThread; the two run on different threads with no ordering between them,
     * and error must be non-null because it is read before posting.
     */
    protected void dispatchError(final MediaPlayInfo info, final SdkError error) {
        loggerError("BaseVideoController", "onError（）", error.getErrorCode() + ",msg:" + error.getErrorMsg());
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (messageController != null) {
                    messageController.onError(info, error);
                }
            }
        });
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != playStatusListener) {
                    playStatusListener.onError(info, error);
                }
            }
        });
        LogUtils.flush();
    }

    /**
     * Keeps one listener only, so a second call replaces the first; always returns true.
     */
    public boolean addPlayStatusListener(IFreshPlayStatusListener freshSdkListener) {
        this.playStatusListener = freshSdkListener;
        return true;
    }

    public boolean addSwitchResolutionChangeListener(ISWitchResolutionChangeListener switchResolutionChangeListener) {
        this.resolutionChangeListener = switchResolutionChangeListener;
        return true;
    }

    protected abstract boolean tickClock(int state);

    /**
     * Only what 2 is acted on, yet every message is reported handled; posted Runnables carry their
     * own callback and so never arrive here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Example: onStatus sends arg1 0 on start, tickClock(0) runs, then arg1 1 follows
            // every 1000 ms, so the loop repeats until removeMessages(2) or the clock thread
            // quits; the return value of tickClock does not stop it.
            case 2:
                // tick, then schedule the next tick one second later
                tickClock(msg.arg1);
                Message msgLogo = Message.obtain();
                msgLogo.what = 2;
                msgLogo.arg1 = 1;
                clockHandler.sendMessageDelayed(msgLogo, 1000);
        }
        return true;
    }

    @Override
    public void onAdCountDown(final int count) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != playStatusListener) {
                    playStatusListener.adCountDown(count);
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {
                    messageController.adCountDown(count);
                }
            }
        });
    }

    @Override
    public void onAdCountDownFinish() {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != playStatusListener) {
                    playStatusListener.adCountDownFinish();
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {

                    messageController.adCountDownFinish();
                }
            }
        });

    }

    @Override
    public void onLocalAdCountDownFinish() {
    }

    @Override
    public void onAdNonExistent() {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != playStatusListener) {
                    playStatusListener.adNonExistent();
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {
                    messageController.adNonExistent();
                }
            }
        });
    }

    @Override
    public void onAdRequestBegin() {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != playStatusListener) {
                    playStatusListener.adRequestBegin();
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {
                    messageController.adRequestBegin();
                }
            }
        });
    }

    @Override
    public void onAdRequestError(final AdStatisticsFields data) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != playStatusListener) {
                    playStatusListener.adRequestError(data);
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {
                    messageController.adRequestError(data);
                }
            }
        });
    }

    @Override
    public void onAdRequestSuccess(final String source, final LinkedHashMap<Program, FreshAdBean> ads) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != playStatusListener) {
                    playStatusListener.adRequestSuccess(source, ads);
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {
                    messageController.adRequestSuccess(source, ads);
                }
            }
        });
    }

    @Override
    public void onEvent(final int eventType, final MediaPlayInfo data) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // a pending resolution switch is reported once the new stream is prepared
                if (eventType == EventEnu.EVENT_READY) {
                    if (resolutionChanging) {
                        resolutionChanging = false;
                        if (null != resolutionChangeListener) {
                            resolutionChangeListener.onVideoResolutionChanged(data, null);
                        }
                    }
                }
                if (null != playStatusListener) {
                    playStatusListener.onEvent(eventType, data);
                }
            }
        });
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {
                    if (eventType == EventEnu.EVENT_READY) {
                        int type = HPlayerAgent.getDefaultEngine();
                        messageController.onReady(eventType, data, type);
                    } else {
                        messageController.onEvent(eventType, data);
                    }
                }
            }
        });
    }

    @Override
    public void onSendTracking(final AdStatisticsFields data) {
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {
                    messageController.onSendTracking(data);
                }
            }
        });
    }

    @Override
    public void onStatus(final int status, final MediaPlayInfo data) {
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {
                    messageController.onStatus(status, data);
                }
            }
        });
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // while switching resolution these statuses are not passed on
                if (resolutionChanging) {
                    if (status == StatesEnu.STATUS_IDLE || status == StatesEnu.STATUS_PREPARED || status == StatesEnu.STATUS_PREPARING || status == StatesEnu.STATUS_STOPPED) {
                        return;
                    }
                }
                if (null != playStatusListener) {
                    playStatusListener.onStatus(status, data);
                }
            }

        });
        // Removing queued ticks first keeps a single tick chain, so a second STARTED restarts the
        // chain at arg1 0 rather than adding another one.
        if (status == StatesEnu.STATUS_STARTED) {
            // restart the clock ticks
            clockHandler.removeMessages(2);
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = 0;
            clockHandler.sendMessage(msg);
        }
    }

    /**
     * 对外的控制播控入口方法,
     */
    public abstract void command(int cmd);

    public abstract void seekTo(int progress);

    public abstract void changeEngine(int type);

    public abstract void setPlaybackSpeed(float f);

    public abstract void changeFt(IPlayer.Definition definition);

    public abstract void changeScale(int scale);

    /**
     * Forwards straight to the core regardless of userTrigger.
     */
    public void pause(boolean userTrigger) {
        programManager.pause();
    }

    public void resume() {
        programManager.resume();
    }

    public abstract boolean remove(Program program);

    public abstract boolean prepare(Program program, boolean append);

    /**
     * Adds an observer module that receives the Msg objects the message controller builds for
     * callbacks routed through this class.
     */
    public void register(BaseObserverManager module) {
        loggerDebug(this.getClass().getSimpleName(),"register","register module:"+module);
        messageController.register(module);
    }

    /**
     * Releases the core, then quits the callback and clock threads so their queued posts and
     * pending ticks are dropped, and clears the app listener; msgThread is left running, so
     * observer posts still reach messageController.
     */
    public void releaseController(boolean isProgramRelease) {
        if (null != programManager) {
            programManager.releaseController();
        }
        if (null != callbackThread) {
            callbackThread.quit();
        }
        if (null != clockThread) {
            clockThread.quit();
        }
        playStatusListener = null;
    }


    /**
     * s must be non-null; its player view is kept in resizeModeView before the surface is passed
     * to the core.
     */
    public void setSurface(BaseVideoView s) {
        resizeModeView = s.getPlayerView();
        programManager.setSurface(s);
    }

    public abstract int getSpeed();

    public abstract VastAdInfo getCurrentAdInfo();

    public abstract void showPauseAd(boolean isManual);

    /**
     * Values above 1 are ignored, e.g. 1.5 returns early while 0.5 reaches the core; there is no
     * lower bound check.
     */
    public void setVolume(float volume) {
        loggerDebug("BaseVideoController","setVolume","volume:"+volume);
        if (volume > 1) {
            return;
        }
        programManager.setVolume(volume);
    }

    public abstract int getDuration();

    public void start() {
        programManager.start();
    }

    public abstract void doVideoStart(MediaPlayInfo info);

    public abstract int getPosition();

    public void stop() {
        if (null != programManager) {
            programManager.stop();
        }
    }

    /**
     * Peer info goes only to observers, as message 3011 with video_size in arg1.
     */
    protected void dispatchPeerInfo(final int video_size, final MediaPlayInfo data) {
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != messageController) {
                    messageController.onPeerInfoCallback(video_size, data);
                }
            }
        });
    }
}
