/*
 * Meets the same IMediaPlayer contract as SysMediaPlayer by extending MediaPlayer directly, with
 * video rendered through a SurfaceHolder passed to setDisplay. Since the class is itself the
 * player, each super call acts on this object, there is no wrapped field, and an instance can be
 * passed as the argument of setNextMediaPlayer in either class. Listener setters wrap interface
 * listeners the same way and apply the same device-specific error filter. Unlike SysMediaPlayer,
 * pause, release, reset, seekTo, setLooping, start, stop, setDisplay, setNextMediaPlayer and
 * setPlaybackParams catch any Exception and only log or print it, while getDuration and
 * getCurrentPosition fall back to 0. The setDataSource methods and prepare still rethrow
 * IOException unchecked.
 */
package com.ixraren.ottplayer.systemplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.SurfaceHolder;

import com.ixraren.ottplayer.protocols.iplayer.IMediaPlayer;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.IOException;

/**
 * IMediaPlayer methods sharing a signature with MediaPlayer, such as start, pause and seekTo,
 * override the platform methods, so even code holding this object as a plain MediaPlayer gets the
 * exception-swallowing versions.
 */
public class SysSurfaceHolderMediaPlayer extends MediaPlayer implements IMediaPlayer<String, SurfaceHolder> {


    /**
     * Same filter as in SysMediaPlayer, logged under this class's tag: false only for what 1 on
     * the one matching device.
     */
    private static boolean isMediaPlayerErrorNeed(int what) {
        LogUtils.i("SysSurfaceHolderMediaPlayer", "[isMediaPlayerErrorNeed][error what: " + what
                + "][device: " + Build.DEVICE
                + ", " + Build.MODEL
                + ", " + Build.MANUFACTURER
                + "]");
        return !(1 == what && "Skyworth".equals(Build.MANUFACTURER)
                && Build.DEVICE.startsWith("Hi3751")
                && Build.MODEL.startsWith("8H20_F5"));
    }

    /**
     * The body is empty, so a speed passed here has no effect; speed changes go through
     * setPlaybackParams instead.
     */
    @Override
    public void setPlaybackParam(float speed) {

    }

    @Override
    public PlaybackParams getPlaybackParams() {
        // Not guarded, so a platform exception from reading the params reaches the caller.
        return super.getPlaybackParams();
    }

    @Override
    public int getVideoHeight() {
        return super.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return super.getVideoWidth();
    }

    @Override
    public void pause() {
        try {
            // A pause in an invalid state is logged instead of thrown, so the caller cannot tell
            // from here that it failed.
            super.pause();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(SysMediaPlayer.ENGINE_TAG, "SysSurfaceHolderMediaPlayer pause fail because " + e);
        }
    }

    @Override
    public void prepare() {
        try {
            // Full volume on both channels overwrites any earlier setVolume before each prepare.
            super.setVolume(1.0F, 1.0F);//设定默认音量
            super.prepare();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void prepareAsync() {
        super.setVolume(1.0F, 1.0F);//设定默认音量
        // Completes asynchronously; readiness is reported through setOnPreparedListener. Errors
        // from the platform here are not caught.
        super.prepareAsync();
    }

    @Override
    public void release() {
        try {
            // Catches any Exception, broader than SysMediaPlayer's IllegalStateException-only
            // handling.
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(SysMediaPlayer.ENGINE_TAG, "SysSurfaceHolderMediaPlayer release fail because " + e);
        }
    }

    @Override
    public void reset() {
        try {
            super.reset();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(SysMediaPlayer.ENGINE_TAG, "SysSurfaceHolderMediaPlayer reset fail because " + e);
        }
    }

    @Override
    public void seekTo(int msec) {
        try {
            // A failed seek is only logged, so the caller gets no exception to react to.
            super.seekTo(msec);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(SysMediaPlayer.ENGINE_TAG, "SysSurfaceHolderMediaPlayer seekTo fail because " + e);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        try {
            super.setLooping(looping);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(SysMediaPlayer.ENGINE_TAG, "SysSurfaceHolderMediaPlayer setLooping fail because " + e);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(final IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener) {
        if (videoSizeChangedListener == null) {
            super.setOnVideoSizeChangedListener(null);
        } else {
            super.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // Listeners receive this object, which is both the platform player and the
                    // IMediaPlayer.
                    videoSizeChangedListener.onVideoSizeChanged(SysSurfaceHolderMediaPlayer.this, width, height);
                }
            });
        }
    }


    @Override
    public void setOnBufferingUpdateListener(final IMediaPlayer.OnBufferingUpdateListener bufferingListener) {
        if (bufferingListener == null) {
            super.setOnBufferingUpdateListener(null);
        } else {
            super.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    bufferingListener.onBufferingUpdate(SysSurfaceHolderMediaPlayer.this, percent);
                }
            });
        }
    }

    @Override
    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener completionListener) {
        if (completionListener == null) {
            super.setOnCompletionListener(null);
        } else {
            super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    /* 判空防止NPE */
                    if (completionListener != null) {
                        // The same forwarding is used for buffering, prepared and seek-complete
                        // events below.
                        completionListener.onCompletion(SysSurfaceHolderMediaPlayer.this);
                    }
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(final IMediaPlayer.OnErrorListener errorListener) {
        if (errorListener == null) {
            super.setOnErrorListener(null);
        } else {
            super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    //处理设备错误
                    if (isMediaPlayerErrorNeed(what)) {
                        // Errors dropped by the filter never reach errorListener.
                        errorListener.onError(SysSurfaceHolderMediaPlayer.this, what, extra);
                    }
                    // Returning true marks each error as handled, which stops the platform from
                    // calling the completion listener afterwards.
                    return true;
                }
            });

        }
    }


    @Override
    public void setOnInfoListener(final IMediaPlayer.OnInfoListener infoListener) {
        if (infoListener == null) {
            super.setOnInfoListener(null);
        } else {
            super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    /* 判空防止NPE */
                    if (infoListener != null) {
                        infoListener.onInfo(SysSurfaceHolderMediaPlayer.this, what, extra);
                    }
                    // Returns true for every info event, unlike SysMediaPlayer, which returns
                    // false.
                    return true;
                }
            });
        }
    }

    @Override
    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener preparedListener) {
        if (preparedListener == null) {
            super.setOnPreparedListener(null);
        } else {
            super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    preparedListener.onPrepared(SysSurfaceHolderMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnSeekCompleteListener(final IMediaPlayer.OnSeekCompleteListener seekCompleteListener) {
        if (seekCompleteListener == null) {
            super.setOnSeekCompleteListener(null);
        } else {
            super.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    seekCompleteListener.onSeekComplete(SysSurfaceHolderMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer player) {
        // Any failure is only logged. This includes a ClassCastException when the
        // argument is not a MediaPlayer.
        try {
            // A SysMediaPlayer is not a MediaPlayer subclass, so passing one ends in the logged
            // failure rather than chaining; a null argument casts cleanly and clears the next
            // player.
            super.setNextMediaPlayer((MediaPlayer) player);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(SysMediaPlayer.ENGINE_TAG, "SysSurfaceHolderMediaPlayer setNextMediaPlayer fail because " + e);
        }
    }

    @Override
    public void setVolume(float volume) {
        // One level is applied to both channels; this call is not guarded.
        super.setVolume(volume, volume);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        super.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        try {
            // A rejected params object is only printed, not logged through LogUtils, and playback
            // keeps its previous params.
            super.setPlaybackParams(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void start() {
        try {
            // A start failure is logged without a stack trace, and playback simply does not begin.
            super.start();
        } catch (Exception e) {
            LogUtils.e(SysMediaPlayer.ENGINE_TAG, "SysSurfaceHolderMediaPlayer start fail because " + e);
        }
    }

    @Override
    public void stop() {
        try {
            super.stop();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(SysMediaPlayer.ENGINE_TAG, "SysSurfaceHolderMediaPlayer stop fail because " + e);
        }
    }

    @Override
    public boolean isLoop() {
        return super.isLooping();
    }

    @Override
    public void setDataSource(String path) {
        try {
            super.setDataSource(path);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }


    @Override
    public int getDuration() {
        try {
            // Any failure, such as calling before prepare, gives 0 instead of an exception.
            return super.getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            // Like getDuration, every failure maps to position 0.
            return super.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setVideoScaleMode(int scaleMode) {
        // Passed to the platform unguarded, so an invalid state or mode surfaces as an exception.
        super.setVideoScalingMode(scaleMode);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        try {
            // A null holder detaches video output; failures are logged without a stack trace.
            super.setDisplay(holder);
        } catch (Exception e) {
            LogUtils.e(SysMediaPlayer.ENGINE_TAG, "SysSurfaceHolderMediaPlayer setDisplay fail because " + e);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        try {
            super.setDataSource(context, uri);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure of T lets the checked exception escape undeclared; the RuntimeException return
        // type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
