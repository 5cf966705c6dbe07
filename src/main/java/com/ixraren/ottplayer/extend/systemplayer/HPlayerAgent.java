/*
 * Keeps one IPlayer engine and forwards playback calls to it, creating the engine by reflection
 * from an index: 0 selects the system-player class and any other index selects the other class.
 * The constructor builds engine 0 at once. Later, preload compares the built index with the shared
 * static defaultEngine; when they differ it destroys the current engine with CHANGE_ENGINE and
 * builds a replacement, then binds the view and preloads. Every forwarding method checks for a
 * null engine first, and most log and return a fallback (-1, false or nothing) instead of
 * throwing.
 */
package com.ixraren.ottplayer.extend.systemplayer;

import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class HPlayerAgent {
    private static final String PLAYER_TAG = "PLAYER--";

    /**
     * Volatile, so an engine assigned by setPlayer, preload or the constructor on one thread is
     * visible to calls made on another.
     */
    private volatile IPlayer player;
    /**
     * Index of the last engine buildPlayer tried; it stays -1 until a class lookup there succeeds.
     */
    private int engineIndex;
    private BaseStatusListener statusListener;
    /**
     * Static, so one value is shared by every agent; preload rebuilds any agent whose engineIndex
     * does not match it.
     */
    private static int defaultEngine;

    public static int getDefaultEngine() {
        return defaultEngine;
    }

    public HPlayerAgent() {
        // Set to -1 first so that, if the class lookup in buildPlayer fails, the index still shows
        // that no engine was built.
        engineIndex = -1;
        player = buildPlayer(0);
    }

    public void setStatusListener(BaseStatusListener baseStatusListener) {
        statusListener = baseStatusListener;
    }

    public int getPosition() {


        if (null == player) {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][getPosition()][exception with null player]");
            return -1;
        }

        return player.getPosition();
    }

    public void seek(int position) {
        if (player == null) {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][seek()][mplayer is null]");
            return;
        }
        player.seekTo(position);

    }

    public void pause() {

        if (player == null) {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][pause()][player is null]");
            return;
        }
        player.pause();

    }

    public void release() {

        // Does nothing without an engine, and unlike destroy it logs nothing in that case.
        if (player != null) {
            player.release();
        }
    }

    /**
     * Returns false only when there is no engine; with an engine it returns true whatever resume
     * does.
     */
    public boolean resume() {
        if (player != null) {
            player.resume();
        } else {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][resume()][exception with null player]");
            return false;
        }
        return true;
    }

    public void preload(MediaPlayInfo mediaPlayerInfo, IResizeModeView rmv, boolean z) {
        if (player == null) {
            player = buildPlayer(defaultEngine);
        } else if (engineIndex != defaultEngine) {
            destroy(IPlayer.StopType.CHANGE_ENGINE);
            player = buildPlayer(defaultEngine);
        }
        // Checked again because buildPlayer returns null when the class lookup or the construction
        // throws.
        if (player == null) {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][preload()][exception with null player]");
            return;
        }
        // setStatusListener only stores the listener, and it reaches the engine here; with no
        // listener stored, a newly built engine is not given one.
        if (statusListener != null) {
            player.setListener(statusListener);
        }
        // The view is bound first, so the engine already holds it when preload receives the media
        // info.
        player.bindSurfaceView(rmv);
        player.preload(mediaPlayerInfo, z);
    }

    public void setVolume(float volume) {

        if (player != null) {
            player.setVolume(volume);
        } else {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][setVolume()][exception with null player]");
        }
    }

    public int getSpeed() {
        if (player != null) {
            return player.getSpeed();
        }
        return -1;
    }

    public void sendCommand(int commandId) {
        if (player == null) {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][sendCommand()][exception with null player]");
            return;
        }
        player.sendCommand(commandId);
    }

    public boolean start(MediaPlayInfo mPlayerInfo, IResizeModeView surfaceView) {
        if (player == null) {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][start][exception happened,the player instance is null]");
            return false;
        }
        return player.start(mPlayerInfo);

    }

    /**
     * Logs a debug line tagged with this agent and the current thread.
     */
    private void logEvent(String method, String msg) {

        // hashCode serves as an agent id and the thread id shows the calling thread, so
        // interleaved calls from several agents can be told apart in the log.
        LogUtils.d(PLAYER_TAG, "[HPlayerAgent][" + method + "]" + "[" + "AID:" + hashCode() + "]" + "[" + "ThreadId:"
                + Thread.currentThread().getId() + "]" + "[" + "msg:" + msg + "]");
    }

    public void setPlayer(IPlayer mplayer) {
        logEvent("setPlayer(IPlayer mPlayer)", "method invoked");
        // Replaces the engine without destroying the old one or updating engineIndex, so the next
        // preload compares defaultEngine with the index of whichever engine buildPlayer last
        // tried.
        player = mplayer;

    }

    public IPlayer buildPlayer(int currentEngIndex) {

        logEvent("buildPlayer(int currentEngIndex)", "method invoked" + ", with engine index: " + currentEngIndex);
        IPlayer instance = null;
        try {
            Class<?> clazzService;
            // Index 0 picks the system-player class; every other value, negative ones included,
            // picks the other class.
            if (currentEngIndex == 0) {

                clazzService = Class.forName("com.ixraren.ottplayer.extend.systemplayer.HSystemPlayerImp");
            } else {

                clazzService = Class.forName("com.ixraren.ottplayer.player.instance.XPlayerImp");
            }

            // Recorded after the class lookup but before construction, so if the constructor
            // throws the index is updated while null is returned.
            engineIndex = currentEngIndex;
            // asSubclass throws ClassCastException if the loaded class is not an IPlayer; that and
            // any constructor failure are caught below and yield null.
            instance = clazzService.asSubclass(IPlayer.class).getConstructor().newInstance();
            LogUtils.d(PLAYER_TAG, "[HPlayerAgent][buildPlayer][createInstance:" + instance.hashCode() + "]");
        } catch (Exception e) {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][buildPlayer][exception:" + e.toString() + "]");
            e.printStackTrace();
        }
        return instance;
    }

    public void bindSurfaceView(IResizeModeView surfaceView) {

        if (player != null) {
            player.bindSurfaceView(surfaceView);
        }

    }

    public void setPlaybackSpeed(float speed) {
        if (player != null) {
            player.setPlaybackSpeed(speed);
        } else {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][setPlaybackSpeed()][exception with null player]");
        }
    }

    public void destroy(IPlayer.StopType type) {
        logEvent("destroy()", "method invoked");

        if (player != null) {
            player.destroy(type);
        } else {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][destroy()][exception with null player]");
        }
    }

    public void remove(MediaPlayInfo mediaPlayerInfo, IPlayer.StopType stpt) {

        if (player != null) {
            player.remove(mediaPlayerInfo, stpt);
        } else {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][remove()][exception with null player]");
        }
    }

    public int getDuration() {
        // Also returns -1 when the engine has no current media info, without asking the engine for
        // a duration.
        if (player == null || player.currentInfo == null) {
            LogUtils.e(PLAYER_TAG, "[HPlayerAgent][getDuration()][exception with null player]");
            return -1;
        } else {
            return player.getDuration();
        }
    }

}
