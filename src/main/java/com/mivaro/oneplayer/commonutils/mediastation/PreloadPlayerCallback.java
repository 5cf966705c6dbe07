/*
 * Listens to player events and uses the player's buffer level to start, pause and resume a preload
 * download through an IOutCallback. Only onRealBufferDuration, onFullBufferComplete and onPrepared
 * change anything; the other callbacks log a debug line or do nothing, and onInfo and onError
 * return false. The launched flag chooses between a first launchDownload and later resumeDownload
 * calls, and onPrepared clears it so the next trigger launches again. Constructing with
 * closeAutoPreload true turns off all download calls.
 */
package com.mivaro.oneplayer.commonutils.mediastation;

import android.content.Context;

import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlaySource;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class PreloadPlayerCallback implements IPlayerCallBack {

    /**
     * Low-water mark in milliseconds: once a launched preload sees less than 5 * 1000 = 5000 ms of
     * buffered media, it is paused.
     */
    private static final int DEFAULT_MINIMUM_CACHE = 5 * 1000;

    /**
     * Held weakly so this callback does not keep the Context alive; once it has been collected,
     * the buffer ceiling falls back to 20 seconds.
     */
    private final WeakReference<Context> contextRef;

    private final IOutCallback outCallback;

    /**
     * True from the first launchDownload until the next onPrepared; decides whether a trigger
     * launches or resumes, and gates pausing.
     */
    private boolean launched;

    /**
     * Fixed at construction; when true, neither buffer callback ever reaches outCallback.
     */
    private boolean closeAutoPreload;

    public PreloadPlayerCallback(IOutCallback outCallback, Context context, boolean closeAutoPreload) {
        this.outCallback = outCallback;
        this.contextRef = new WeakReference<>(context);
        this.closeAutoPreload = closeAutoPreload;
    }


    @Override
    public boolean onInfo(int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(ArrayList<ErrMsg> arrayList) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onSeekComplete() {
        LogUtils.debug("mediastation PreloadPlayerCallback：onSeekComplete");
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onCompletion(PlaySource playSource) {
        LogUtils.debug("mediastation PreloadPlayerCallback：onCompletion");
    }

    @Override
    public void onPrepared() {
        LogUtils.debug("mediastation PreloadPlayerCallback：onPrepared");
        // Clearing the flag makes the next full-buffer signal call launchDownload again instead of
        // resumeDownload.
        launched = false;
    }

    @Override
    public void onStarted(PlaySource playSource, Map<String, String> p2pPrePlay) {
        LogUtils.debug("mediastation PreloadPlayerCallback：onStarted");
    }

    @Override
    public void onFtChanged(int ft) {
    }

    @Override
    public void onFtChangedFail() {
    }

    @Override
    public void onFtFinalPlay(int ft) {
    }

    @Override
    public void onRequestPlayInfoStart() {
    }


    @Override
    public void onPlayInfo(BoxPlayInfo boxPlayInfo, PlayInfo playInfo) {
    }

    @Override
    public void onBoxplaySuccess() {
    }

    @Override
    public void onPlayerStrPrepared(BoxPlayInfo boxPlayInfo, Map<String, String> carrierMap, String playingKey, long time) {
        LogUtils.debug("mediastation PreloadPlayerCallback：onPlayerStrPrepared");
    }

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onGotFirstKeyFrame(int playSource, SNStatsStartPlayParams params) {
    }

    @Override
    public void onStartIndeed() {
        LogUtils.debug("mediastation PreloadPlayerCallback：onStartIndeed");
    }

    @Override
    public void onStartAndShowIndeed() {
        LogUtils.debug("mediastation PreloadPlayerCallback：onStartAndShowIndeed");
    }

    @Override
    public void onGrabDisPlayShot(boolean success) {
    }

    @Override
    public void onSkipTitlesOrTrailers(int type, boolean canSkip) {
    }

    @Override
    public void onPlayRate(float playRate) {
    }

    @Override
    public void onCarrierStatusChanged(ConfirmStatus confirmStatus) {
    }

    @Override
    public void onPrepareTimeout() {
    }

    @Override
    public void onRecordSuccess() {
    }

    @Override
    public void onRecordFail(int errorCode) {
    }

    @Override
    public void onVideoLoop() {
    }

    @Override
    public void onStatisticInfo(Map<String, String> bufferInfo, Map<String, String> framerateInfo, int playingSourceType) {
    }

    @Override
    public void onRealBufferDuration(int durationMs, int startPlayBufferMs, int maxBufferMs) {
        // Ceiling above which preloading may run: read from the VOD buffer setting while the
        // Context is still reachable, otherwise 20 * 1000 = 20000 ms.
        int bufferDurationMax;
        if (contextRef.get() == null) {
            bufferDurationMax = 20 * 1000;
        } else {
            bufferDurationMax = SettingConfig.PlayerInfo.getVodBufferDurationMax(contextRef.get());
        }

        if (closeAutoPreload) {
            return;
        }

        // Player buffer is full enough: start or resume preloading
        if (bufferDurationMax <= durationMs) {
            // With a 20000 ms ceiling, durationMs 25000 launches the download on the first such
            // call and resumes it on later ones; a null outCallback skips this without setting
            // launched.
            if (outCallback != null) {
                if (launched) {
                    outCallback.resumeDownload();
                } else {
                    launched = true;
                    outCallback.launchDownload();
                }
            }
        }

        // Pausing only applies after a launch, so before the first launchDownload nothing more
        // happens.
        if (!launched) {
            return;
        }

        // Player buffer is running low: pause preloading
        if (DEFAULT_MINIMUM_CACHE > durationMs) {
            // Example after a launch: durationMs 3000 is below 5000 and pauses; 12000 lies between
            // both thresholds and leaves the download as it was. The ceiling test runs first, so a
            // ceiling set below 5000 ms would let one call resume and then pause.
            if (outCallback != null) {
                outCallback.pauseDownload();
            }
        }
    }

    @Override
    public void onMaxBufferComplete(int num) {
        LogUtils.debug("mediastation PreloadPlayerCallback：onMaxBufferComplete");
    }

    @Override
    public void onFullBufferComplete() {
        LogUtils.debug("mediastation PreloadPlayerCallback：onFullBufferComplete");

        if (closeAutoPreload) {
            return;
        }

        // Same launch-or-resume choice as onRealBufferDuration, but with no buffer length test, so
        // a full-buffer event alone starts or resumes preloading.
        if (outCallback != null) {
            if (launched) {
                outCallback.resumeDownload();
            } else {
                launched = true;
                outCallback.launchDownload();
            }
        }
    }

    @Override
    public void onDownloadVideoPlay() {
        LogUtils.debug("mediastation PreloadPlayerCallback：onDownloadVideoPlay");
    }

    /**
     * Implemented by the owner of the download: launchDownload is called at most once between
     * onPrepared resets, and resumeDownload and pauseDownload only after it.
     */
    public interface IOutCallback {
        void launchDownload();
        void resumeDownload();
        void pauseDownload();
    }
}
