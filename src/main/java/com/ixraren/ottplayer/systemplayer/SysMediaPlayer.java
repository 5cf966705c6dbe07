/*
 * Exposes the platform MediaPlayer through the IMediaPlayer contract by holding one MediaPlayer
 * and forwarding each call to it, with video rendered onto a Surface passed to setDisplay. Each
 * listener setter wraps the interface listener in a platform listener that reports this wrapper
 * rather than the raw MediaPlayer, and a null listener clears the platform one. Checked
 * IOExceptions from prepare and setDataSource are rethrown unchecked through sneakyThrow. Only
 * release, reset, getDuration and getCurrentPosition catch anything, so the platform's
 * IllegalStateException from calls made in the wrong state (for example start before prepare)
 * reaches the caller everywhere else.
 */
package com.ixraren.ottplayer.systemplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import com.ixraren.ottplayer.protocols.iplayer.IMediaPlayer;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.IOException;

/**
 * 使用Surface渲染的系统播放器
 */
public class SysMediaPlayer implements IMediaPlayer<String, Surface> {

    /**
     * Log tag for failure messages, shared with SysSurfaceHolderMediaPlayer.
     */
    public static final String ENGINE_TAG = "ENGINE--";

    /**
     * The player every method delegates to; it is created once in the constructor and never
     * replaced, so after release this wrapper cannot be reused.
     */
    private MediaPlayer player;

    public SysMediaPlayer() {
        player = new MediaPlayer();
    }

    /**
     * Decides whether an error is passed on to the caller's listener. It returns false only when
     * what is 1 and the manufacturer, device prefix and model prefix all match one specific
     * device; for example what 1 on any other device, or what 100 on that device, returns true.
     * Each call also logs the device fields.
     */
    private static boolean isMediaPlayerErrorNeed(int what) {
        LogUtils.i("SysMediaPlayer", "[isMediaPlayerErrorNeed][error what: " + what
                + "][device: " + Build.DEVICE
                + ", " + Build.MODEL
                + ", " + Build.MANUFACTURER
                + "]");
        return !(1 == what && "Skyworth".equals(Build.MANUFACTURER)
                && Build.DEVICE.startsWith("Hi3751")
                && Build.MODEL.startsWith("8H20_F5"));
    }

    @Override
    public void setPlaybackParam(float speed) {
        // Reads the current params and changes only the speed, so the other fields in those params
        // are written back unchanged.
        PlaybackParams playbackParams = player.getPlaybackParams();
        playbackParams.setSpeed(speed);
        player.setPlaybackParams(playbackParams);
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void prepare() {
        try {
            // Full volume is set on both channels before every prepare, so a level set earlier
            // through setVolume is overwritten at this point.
            player.setVolume(1.0F, 1.0F);//设定默认音量
            // Blocks the calling thread until the source is ready; an IOException leaves as an
            // unchecked throw, so callers must catch it without the compiler's help.
            player.prepare();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void prepareAsync() {
        player.setVolume(1.0F, 1.0F);//设定默认音量
        // Returns at once; readiness arrives later through the listener set by
        // setOnPreparedListener.
        player.prepareAsync();
    }

    @Override
    public void release() {
        try {
            // Release failures are logged, not thrown, so callers can release during teardown
            // without guarding.
            player.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e(ENGINE_TAG, "SysMediaPlayer release fail because " + e);
        }
    }

    @Override
    public void reset() {
        try {
            // As with release, an IllegalStateException here is only logged and the player is left
            // in whatever state the platform reports.
            player.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e(ENGINE_TAG, "SysMediaPlayer reset fail because " + e);
        }
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener videoSizeChangedListener) {
        if (videoSizeChangedListener == null) {
            player.setOnVideoSizeChangedListener(null);
        } else {
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // The platform passes its own MediaPlayer; forwarding SysMediaPlayer.this lets
                    // listeners call back through IMediaPlayer. The other listener setters below
                    // follow the same pattern.
                    videoSizeChangedListener.onVideoSizeChanged(SysMediaPlayer.this, width, height);
                }
            });
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener bufferingListener) {
        if (bufferingListener == null) {
            player.setOnBufferingUpdateListener(null);
        } else {
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    bufferingListener.onBufferingUpdate(SysMediaPlayer.this, percent);
                }
            });
        }
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener completionListener) {
        if (completionListener == null) {
            player.setOnCompletionListener(null);
        } else {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    completionListener.onCompletion(SysMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(final OnErrorListener errorListener) {
        if (errorListener == null) {
            player.setOnErrorListener(null);
        } else {
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    //处理设备错误
                    if (isMediaPlayerErrorNeed(what)) {
                        // Errors filtered out by isMediaPlayerErrorNeed are silently dropped.
                        errorListener.onError(SysMediaPlayer.this, what, extra);
                    }
                    // Returning true marks every error as handled, including dropped ones, so the
                    // platform does not go on to call the completion listener after an error.
                    return true;
                }
            });

        }
    }

    @Override
    public void setOnInfoListener(final OnInfoListener infoListener) {
        if (infoListener == null) {
            player.setOnInfoListener(null);
        } else {
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    infoListener.onInfo(SysMediaPlayer.this, what, extra);
                    // Returns false, unlike the SurfaceHolder variant, which returns true for info
                    // events.
                    return false;
                }
            });
        }
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener preparedListener) {
        if (preparedListener == null) {
            player.setOnPreparedListener(null);
        } else {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    preparedListener.onPrepared(SysMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener seekCompleteListener) {
        if (seekCompleteListener == null) {
            player.setOnSeekCompleteListener(null);
        } else {
            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Logs every seek completion before forwarding it.
                    LogUtils.i("SysMediaPlayer", "onSeekComplete");
                    seekCompleteListener.onSeekComplete(SysMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer player) {
        // Another SysMediaPlayer hands on the MediaPlayer it wraps. Otherwise the argument must
        // itself be a MediaPlayer, such as a SysSurfaceHolderMediaPlayer, or the cast throws
        // ClassCastException. Null passes the cast and clears the next player.
        this.player.setNextMediaPlayer(player instanceof SysMediaPlayer
                ? ((SysMediaPlayer) player).player : (MediaPlayer) player);
    }

    @Override
    public void setVolume(float volume) {
        // The single level is applied to both left and right channels.
        player.setVolume(volume, volume);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        player.setPlaybackParams(params);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public boolean isLoop() {
        return player.isLooping();
    }

    @Override
    public void setVideoScaleMode(int scaleMode) {
        // Passed straight to the platform, which expects one of its VIDEO_SCALING_MODE constants.
        player.setVideoScalingMode(scaleMode);
    }

    @Override
    public void setDataSource(String path) {
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        try {
            player.setDataSource(context, uri);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int getDuration() {
        int duration = 0;
        try {
            // The platform may report -1 when no duration is available, and that value is returned
            // as is.
            duration = player.getDuration();
            LogUtils.i("MP--", "SysMediaPlayer getDuration " + duration);
        } catch (IllegalStateException e) {
            // duration stays 0
        }
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        int position = 0;
        try {
            // Any exception, not only IllegalStateException, yields 0, for example before a data
            // source is set or after release.
            position = player.getCurrentPosition();
        } catch (Exception ignore) {
        }
        return position;
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        return player.getPlaybackParams();
    }

    @Override
    public void setDisplay(Surface surface) {
        // A null surface detaches video output on the platform player.
        player.setSurface(surface);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged; the RuntimeException return type exists only so callers can write throw
        // sneakyThrow(e), which tells the compiler the method does not continue.
        throw (T) thrown;
    }

}
