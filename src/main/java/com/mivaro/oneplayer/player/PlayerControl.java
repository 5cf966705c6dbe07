/*
 * Adapts a PlayerConfig and a player name into PlayerOptions, builds a ControlCore from them, and
 * then forwards every playback call to that core. The constructor does all the setup, so each
 * other method depends on it having run. Playback state, the view and listener delivery all live
 * in the wrapped controller, not in this class.
 */
package com.mivaro.oneplayer.player;

import android.content.Context;
import android.view.View;

import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.player.core.ControlCore;
import com.mivaro.oneplayer.player.core.PlayerOptions;

public class PlayerControl extends AbsBasePlayerController {
    /**
     * Created once in the constructor as a ControlCore. Each override passes its call and
     * arguments through to it unchanged.
     */
    private AbsBasePlayerController mControl;
    public PlayerControl(Context context, String playerName, PlayerConfig config) {
        // These defaults reach the builder as they are when config is null: -1 for player mode,
        // view, decode, fit and pp types, async DNS off, and audio manager control on.
        int playerMode = -1;
        int viewType = -1;
        int decodeType = -1;
        int fitType = -1;
        int ppType = -1;
        boolean dnsEnable = false;
        boolean controlAudioManager = true;
        // With a config present, each default is replaced. Player, view, decode and fit types are
        // read with the context; DNS, pp type and audio control are read without it.
        if (config != null) {
            playerMode = config.getPlayerType(context);
            viewType = config.getViewType(context);
            decodeType = config.getDecodeType(context);
            fitType = config.getFitType(context);
            dnsEnable = config.isEnableAsyncDNSResolver();
            ppType = config.getPpType();
            controlAudioManager = config.isControlAudioManager();
        }
        String identifyDir = "";
        // A null config leaves identifyDir at its initial value, so the builder call below never
        // receives null from this path.
        if (config != null) {
            identifyDir = config.getIdentifyMediaFileDir();
        }

        // The backup dir always comes from DirectoryManager's player log dir for this context and
        // is never taken from config. Builder calls chain, so the order of these setters does not
        // matter here.
        PlayerOptions.Builder builder = new PlayerOptions.Builder(context).playerContainer(viewType)
                .mediaPlayerMode(playerMode).videoDecodeMode(decodeType)
                .backupDir(DirectoryManager.getPlayerLogDir(context)).fitType(fitType).playerName(playerName).enableAsyncDNSResolver(dnsEnable)
                .identifyMediaFileDir(identifyDir)
                .setPpType(ppType)
                .controlAudioManager(controlAudioManager);
        // SettingConfig is queried only when context is non-null. A null context sets the render
        // start buffer time to 0 instead of passing null into SettingConfig.
        builder.setRenderStartBufferTimeMs((context != null) ? SettingConfig.PlayerInfo.getRenderStartBufferTime(context) : 0);
        PlayerOptions options = builder.build();
        // The options are built before ControlCore is created, so the core receives the fully
        // configured set in a single step.
        this.mControl = new ControlCore(context, options);
    }

    @Override
    public int getCurrentPlayState() {
        return mControl.getCurrentPlayState();
    }

    @Override
    public void preload(String url) {
        mControl.preload(url);
    }

    @Override
    public boolean isPlaying() {
        return mControl.isPlaying();
    }

    @Override
    public void setOnPlayerListener(PlayerListener listener) {
        mControl.setOnPlayerListener(listener);
    }

    @Override
    public View getView() {
        return mControl.getView();
    }

    @Override
    public void start() {
        mControl.start();
    }

    @Override
    public void stop(boolean callBack) {
        mControl.stop(callBack);
    }

    @Override
    public void pause() {
        mControl.pause();
    }

    @Override
    public void release() {
        mControl.release();
    }

    /**
     * Plays from the start of the media. The overload below adds a start position, pos, and
     * forwards it unchanged.
     */
    @Override
    public void prepareAsync(String url, int mediaPlayerMode, boolean isLowLatency) {
        mControl.prepareAsync(url, mediaPlayerMode, isLowLatency);
    }

    @Override
    public void prepareAsync(String url, int pos, int mediaPlayerMode, boolean isLowLatency) {
        mControl.prepareAsync(url, pos, mediaPlayerMode, isLowLatency);
    }

    /**
     * The value is forwarded in milliseconds, matching the ms units used by getCurrentPosition
     * callers and setConcatClip.
     */
    @Override
    public void seekTo(int msec) {
        mControl.seekTo(msec);
    }

    @Override
    public void setPlayRate(float rate) {
        mControl.setPlayRate(rate);
    }

    @Override
    public void grabDisplayShot(String path) {
        mControl.grabDisplayShot(path);
    }

    @Override
    public int getDuration() {
        return mControl.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mControl.getCurrentPosition();
    }

    @Override
    public int getVideoScalingMode() {
        return mControl.getVideoScalingMode();
    }

    @Override
    public void setVideoScalingMode(int mode) {
        mControl.setVideoScalingMode(mode);
    }

    @Override
    public void setVideoScaleRate50() {
        mControl.setVideoScaleRate50();
    }

    @Override
    public void setVideoScaleRate70() {
        mControl.setVideoScaleRate70();
    }

    @Override
    public void setVideoScaleRate(float scaleRate) {
        mControl.setVideoScaleRate(scaleRate);
    }

    @Override
    public void setVolume(float volume) {
        mControl.setVolume(volume);
    }

    @Override
    public void accurateRecordStart(String path) {
        mControl.accurateRecordStart(path);
    }

    @Override
    public void accurateRecordStart(AccurateRecorderOptions options) {
        mControl.accurateRecordStart(options);
    }

    @Override
    public void accurateRecordStop(boolean isSave) {
        mControl.accurateRecordStop(isSave);
    }

    @Override
    public void setLooping(boolean setLooping) {
        mControl.setLooping(setLooping);
    }

    /**
     * Unlike the methods above, the two setConcatClip overloads and setDataCacheTimeMs do nothing
     * when mControl is null, rather than calling through.
     */
    @Override
    public void setConcatClip(int oldUrlEndPosMs, int newUrlStartPosMs) {
        if (mControl != null) {
            mControl.setConcatClip(oldUrlEndPosMs, newUrlStartPosMs);
        }

    }

    @Override
    public void setConcatClip(int oldUrlEndPosMs, int newUrlStartPosMs, boolean startImmediate) {
        if (mControl != null) {
            mControl.setConcatClip(oldUrlEndPosMs, newUrlStartPosMs, startImmediate);
        }

    }

    @Override
    public void setDataCacheTimeMs(int cacheTimeMS) {
        if (mControl != null) {
            mControl.setDataCacheTimeMs(cacheTimeMS);
        }

    }
}
