/*
 * Adapts an android.media.MediaPlayer held in a private field to the IMediaPlayer interface, using
 * a String path as source and a Surface as display. Playback calls forward to that player. Some of
 * them catch IllegalStateException or other exceptions and log them, while others let exceptions
 * through. prepare and setDataSource rethrow IOException unchecked through sneakyThrow. Error
 * callbacks pass through a device filter that can drop error code 1.
 */
package com.ixraren.ottplayer.extend.systemplayer;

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
 * 功能：直接使用系统原生播放器类
 */
public class HSysMediaPlayer implements IMediaPlayer<String, Surface> {
    /**
     * Assigned only in the constructor, so every call on this wrapper goes to one MediaPlayer for
     * its whole life, including after release.
     */
    private MediaPlayer mediaPlayer;

    public HSysMediaPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 instead of throwing when the player rejects the call; the catch covers every
        // Exception, not only IllegalStateException.
        int value = 0;

        try{
            value = mediaPlayer.getCurrentPosition();
        }catch (Exception e){
        }

        return value;
    }

    @Override
    public int getDuration() {
        int value = 0;

        // Only IllegalStateException is caught here, so other runtime exceptions still reach the
        // caller; on a caught one the result is 0.
        try {
            value = mediaPlayer.getDuration();
            LogUtils.i("MP--","HSysMediaPlayer getDuration "+value);
        } catch (IllegalStateException e) {
        }
        return value;
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        // No try block: an exception from the inner player reaches the caller unchanged, as with
        // the video size and looping getters below.
        return mediaPlayer.getPlaybackParams();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public boolean isLoop() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void pause() {
        try{
            // A pause in a wrong state is logged and ignored, unlike start and seekTo, which let
            // the exception reach the caller.
            mediaPlayer.pause();
        }catch (IllegalStateException e){
            LogUtils.e("ENGINE--", "HSysMediaPlayer pause fail because " + e);
        }

    }

    @Override
    public void prepare() {
        // The IOException escapes undeclared, so a caller that writes catch IOException around
        // this call is rejected by the compiler; it must catch Exception or Throwable instead.
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            // sneakyThrow never returns normally; the throw keyword here only lets the compiler
            // treat this branch as ending.
            throw sneakyThrow(e);
        }

    }

    @Override
    public void prepareAsync() {
        // Not wrapped: an IllegalStateException from a wrong state reaches the caller.
        mediaPlayer.prepareAsync();

    }

    @Override
    public void release() {
        try{
            mediaPlayer.release();
        }catch (IllegalStateException e){
            e.printStackTrace();
            LogUtils.e("ENGINE--", "HSysMediaPlayer release fail because " + e);
        }
    }

    @Override
    public void reset() {
        try{
            mediaPlayer.reset();
        }catch (IllegalStateException e){
            e.printStackTrace();
            LogUtils.e("ENGINE--", "HSysMediaPlayer reset fail because " + e);
        }

    }

    @Override
    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);

    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);

    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer next) {
        // Unwraps another HSysMediaPlayer to its inner player; any other non-null object is cast
        // to MediaPlayer, which throws ClassCastException if it is not one. A null next fails the
        // instanceof test and is passed on as null.
        mediaPlayer.setNextMediaPlayer(next instanceof HSysMediaPlayer
                ? ((HSysMediaPlayer) next).mediaPlayer : (MediaPlayer) next);
    }

    @Override
    public void setOnBufferingUpdateListener(final IMediaPlayer.OnBufferingUpdateListener listener) {

        // Pattern used by every listener setter here: null clears the inner listener, otherwise an
        // adapter forwards the call with this wrapper as the source, so callers never receive the
        // inner MediaPlayer.
        if(listener == null){
            mediaPlayer.setOnBufferingUpdateListener(null);
        }else{
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    listener.onBufferingUpdate(HSysMediaPlayer.this, percent);
                }
            });
        }

    }

    @Override
    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {

        if(listener == null){
            mediaPlayer.setOnCompletionListener(null);
        }else{
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onCompletion(HSysMediaPlayer.this);
                }
            });
        }

    }

    @Override
    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        if (listener == null) {
            mediaPlayer.setOnErrorListener(null);
        } else {
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Only errors that the device check keeps reach the caller's listener; dropped
                    // ones still count as handled through the return below.
                    if (isMediaPlayerErrorNeed(what)) {
                        listener.onError(HSysMediaPlayer.this, what, extra);
                    }

                    /* 系统播放器返回true之后，播放器就不会回调setOnCompletionListener了，所以这里返回true就可以了 */
                    return true;
                }
            });
        }
    }

    @Override
    public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        if (listener == null) {
            mediaPlayer.setOnInfoListener(null);
        } else {
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Returning false tells MediaPlayer the info was not handled, where
                    // SysSurfaceHolderMediaPlayer returns true for the same callback.
                    listener.onInfo(HSysMediaPlayer.this, what, extra);
                    return false;
                }

            });
        }
    }

    @Override
    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        if (listener == null) {
            mediaPlayer.setOnPreparedListener(null);
        } else {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    listener.onPrepared(HSysMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnSeekCompleteListener(final IMediaPlayer.OnSeekCompleteListener listener) {
        if (listener == null){
            mediaPlayer.setOnSeekCompleteListener(null);
        }else{
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    LogUtils.i("SysMediaPlayer", "onSeekComplete");
                    listener.onSeekComplete(HSysMediaPlayer.this);
                }
            });
        }

    }

    @Override
    public void setOnVideoSizeChangedListener(final IMediaPlayer.OnVideoSizeChangedListener listener) {
        if(listener == null){
            mediaPlayer.setOnVideoSizeChangedListener(null);
        }else{
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    listener.onVideoSizeChanged(HSysMediaPlayer.this, width, height);
                }
            });
        }
    }

    @Override
    public void setPlaybackParam(float param) {
        // Reads the current params and changes only the speed, so the other fields keep the values
        // just read; for example setPlaybackParam(1.5f) sets 1.5x speed and leaves the rest as
        // they were.
        PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
        playbackParams.setSpeed(param);
        mediaPlayer.setPlaybackParams(playbackParams);
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        // Replaces the whole params object, unlike setPlaybackParam, which changes only the speed.
        mediaPlayer.setPlaybackParams(params);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean playing) {
        mediaPlayer.setScreenOnWhilePlaying(playing);
    }

    @Override
    public void setVideoScaleMode(int mode) {
        mediaPlayer.setVideoScalingMode(mode);
    }

    @Override
    public void setVolume(float volume) {

        try {
            // The same volume goes to the left and right channels; any exception is logged rather
            // than thrown.
            mediaPlayer.setVolume(volume, volume);
        } catch (Exception play) {
            LogUtils.e("ENGINE--", "HSysMediaPlayer setVolume fail because " + play);
        }
    }

    @Override
    public void start() {

        // Not wrapped, so a start in an invalid state throws to the caller.
        mediaPlayer.start();
    }

    @Override
    public void stop() {

        try{
            mediaPlayer.stop();
        }catch (IllegalStateException e){
            LogUtils.e("ENGINE--", "HSysMediaPlayer stop fail because " + e);
        }
    }

    @Override
    public void setDataSource(String path) {

        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        try {
            mediaPlayer.setDataSource(context, uri);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public void setDisplay(Surface display) {

        // The Surface goes straight to setSurface rather than through a SurfaceHolder, matching
        // this class's Surface type parameter.
        mediaPlayer.setSurface(display);
    }

    /* 针对特定机型上播放器本身报出的错误码1，不回报错误 */
    private static boolean isMediaPlayerErrorNeed(int what) {

        // Every error is logged with device, model and manufacturer, whether or not it is then
        // dropped.
        LogUtils.i("HSysMediaPlayer", "[isMediaPlayerErrorNeed]" + "[error what: " + what + "]"
                + "[device: " + Build.DEVICE + ", " + android.os.Build.MODEL + ", " + android.os.Build.MANUFACTURER + "]");

        // All four conditions must hold to drop the error. For example, code 1 on another
        // manufacturer returns true and is reported, and code 100 on the matched device also
        // returns true. Only code 1 on a device whose manufacturer, device prefix and model prefix
        // all match returns false.
        if (what == 1
                && "Skyworth".equals(Build.MANUFACTURER)
                && Build.DEVICE.startsWith("Hi3751")
                && android.os.Build.MODEL.startsWith("8H20_F5")) {

            return false;
        }
        return true;
    }

    /* 将受检异常原样抛出，而不需要在方法签名中声明 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original checked exception is
        // thrown as it is.
        throw (T) thrown;
    }
}
