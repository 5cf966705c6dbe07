/*
 * Subclasses android.media.MediaPlayer itself and implements IMediaPlayer with a String path
 * source and a SurfaceHolder display, so one object is both the adapter and the native player.
 * Most overrides call super inside a try that logs, and often prints, the failure and then returns
 * normally. prepare and setDataSource instead rethrow IOException unchecked through sneakyThrow,
 * and the position and duration getters return 0 when the player refuses. Error callbacks pass
 * through the same device filter that HSysMediaPlayer uses.
 */
package com.ixraren.ottplayer.extend.systemplayer;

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
 * 功能：直接使用系统原生播放器类
 */
public class SysSurfaceHolderMediaPlayer extends MediaPlayer implements IMediaPlayer<String, SurfaceHolder> {

    public SysSurfaceHolderMediaPlayer() {
        super();
    }

    @Override
    public int getCurrentPosition() {
        // Both catches leave value at 0, so a position read that the player rejects yields 0
        // rather than an exception.
        int value = 0;
        try {
            value = super.getCurrentPosition();
        } catch (IllegalStateException ex) {
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public int getDuration() {
        // Same rule as getCurrentPosition: any exception yields a duration of 0.
        int value = 0;
        try {
            value = super.getDuration();
        } catch (IllegalStateException ex) {
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        // These getters have no try block, so any exception from MediaPlayer reaches the caller.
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
    public boolean isLoop() {
        return super.isLooping();
    }

    @Override
    public void pause() {
        // Because this overrides MediaPlayer.pause, code that holds this object as a plain
        // MediaPlayer also gets the logging and swallowing behaviour.
        try {
            super.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer pause fail because " + e);
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer pause fail because " + e1);
        }
    }

    @Override
    public void prepare() {
        try {
            // Volume is reset to full on both channels before each prepare, so any setVolume made
            // before preparing is replaced by 1.0.
            super.setVolume(1.0f, 1.0f);
            super.prepare();
        } catch (IOException e) {
            // MediaPlayer.prepare declares IOException, but this override declares none to match
            // the interface, so the exception is rethrown unchanged and undeclared; a catch
            // IOException around the call is rejected by the compiler.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void prepareAsync() {
        // Same full-volume reset; prepareAsync itself is not wrapped, so a wrong-state exception
        // reaches the caller.
        super.setVolume(1.0f, 1.0f);
        super.prepareAsync();
    }

    @Override
    public void release() {
        try {
            super.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer release fail because " + e);
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer release fail because " + e1);
        }
    }

    @Override
    public void reset() {
        try {
            super.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer reset fail because " + e);
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer reset fail because " + e1);
        }
    }

    @Override
    public void seekTo(int msec) {
        try {
            // Unlike HSysMediaPlayer.seekTo, a seek in a wrong state is logged and ignored rather
            // than thrown.
            super.seekTo(msec);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer seekTo fail because " + e);
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer seekTo fail because " + e1);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        try {
            super.setLooping(looping);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer setLooping fail because " + e);
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer setLooping fail because " + e1);
        }
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer next) {
        try {
            // The cast works only if next is a MediaPlayer, such as another instance of this
            // class. Anything else throws, and the throw is logged and swallowed.
            super.setNextMediaPlayer((MediaPlayer) next);
        } catch (Exception xException) {
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer setNextMediaPlayer fail because " + xException);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final IMediaPlayer.OnBufferingUpdateListener listener) {
        if (listener == null) {
            // Pattern for every listener setter here: null clears the MediaPlayer listener;
            // otherwise an anonymous adapter passes this object as the IMediaPlayer source and
            // keeps the final listener for as long as it stays registered.
            super.setOnBufferingUpdateListener(null);
        } else {
            super.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    listener.onBufferingUpdate(SysSurfaceHolderMediaPlayer.this, percent);
                }
            });
        }
    }

    @Override
    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        if (listener == null) {
            super.setOnCompletionListener(null);
        } else {
            super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onCompletion(SysSurfaceHolderMediaPlayer.this);
                    }
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        if (listener == null) {
            super.setOnErrorListener(null);
        } else {
            super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Filtered errors never reach the caller's listener, yet the callback still
                    // returns true for them.
                    if (isMediaPlayerErrorNeed(what)) {
                        listener.onError(SysSurfaceHolderMediaPlayer.this, what, extra);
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
            super.setOnInfoListener(null);
        } else {
            super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (listener != null) {
                        listener.onInfo(SysSurfaceHolderMediaPlayer.this, what, extra);
                    }
                    // Returning true reports each info event as handled, where HSysMediaPlayer
                    // returns false for the same callback.
                    return true;
                }
            });
        }
    }

    @Override
    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        if (listener == null) {
            super.setOnPreparedListener(null);
        } else {
            super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    listener.onPrepared(SysSurfaceHolderMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnSeekCompleteListener(final IMediaPlayer.OnSeekCompleteListener listener) {
        if (listener == null) {
            super.setOnSeekCompleteListener(null);
        } else {
            super.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    listener.onSeekComplete(SysSurfaceHolderMediaPlayer.this);
                }
            });
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(final IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (listener == null) {
            super.setOnVideoSizeChangedListener(null);
        } else {
            super.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    listener.onVideoSizeChanged(SysSurfaceHolderMediaPlayer.this, width, height);
                }
            });
        }
    }

    @Override
    public void setPlaybackParam(float param) {
        /* 系统播放器没有这个setParameter系统隐藏接口，这里直接留空 */
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        try {
            // Any failure, including an IllegalArgumentException for unsupported params, only
            // prints a stack trace; nothing goes through LogUtils and the caller sees no error.
            super.setPlaybackParams(params);
        } catch (Exception xException) {
            xException.printStackTrace();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean playing) {
        // No try block; exceptions from these two setters reach the caller.
        super.setScreenOnWhilePlaying(playing);
    }

    @Override
    public void setVideoScaleMode(int mode) {
        super.setVideoScalingMode(mode);
    }

    @Override
    public void setVolume(float volume) {
        try {
            // The same value goes to both channels, and prepare and prepareAsync later reset it to
            // 1.0.
            super.setVolume(volume, volume);
        } catch (Exception play) {
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer setVolume fail because " + play);
        }
    }

    @Override
    public void start() {
        try {
            // A start in a wrong state is logged without a stack trace and returns normally, so
            // the caller gets no signal that playback did not begin.
            super.start();
        } catch (IllegalStateException e) {
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer start fail because " + e);
        } catch (Exception e1) {
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer start fail because " + e1);
        }
    }

    @Override
    public void stop() {
        try {
            super.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer stop fail because " + e);
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer stop fail because " + e1);
        }
    }

    @Override
    public void setDataSource(String path) {
        try {
            super.setDataSource(path);
        } catch (IOException e) {
            // Same undeclared rethrow as prepare; the override drops the IOException from
            // MediaPlayer.setDataSource's throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder display) {
        try {
            // Takes a SurfaceHolder through MediaPlayer.setDisplay, matching the SurfaceHolder
            // type parameter; failures are logged, not thrown.
            super.setDisplay(display);
        } catch (IllegalStateException e) {
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer setDisplay fail because " + e);
        } catch (Exception e1) {
            LogUtils.e("ENGINE--", "SysSurfaceHolderMediaPlayer setDisplay fail because " + e1);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        try {
            // Rethrows IOException undeclared, as setDataSource(String) does.
            super.setDataSource(context, uri);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

    }

    /* 针对特定机型上播放器本身报出的错误码1，不回报错误 */
    private static boolean isMediaPlayerErrorNeed(int what) {

        // Logs each error code with the device details before deciding, so dropped errors still
        // appear in the log.
        LogUtils.i("SysSurfaceHolderMediaPlayer", "[isMediaPlayerErrorNeed]" + "[error what: " + what + "]"
                + "[device: " + Build.DEVICE + ", " + android.os.Build.MODEL + ", " + android.os.Build.MANUFACTURER + "]");

        // An error is dropped only when it is code 1 and the manufacturer string, the device
        // prefix and the model prefix all match. For example, code 1 on any other device, or code
        // 100 on the matched one, returns true and is reported.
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
        // The cast to T is unchecked and erased, so the checked exception escapes as it is and the
        // method never returns; callers write throw sneakyThrow(e) so the compiler sees the branch
        // end.
        throw (T) thrown;
    }
}
