/* A stand-in for ijkplayer's IjkMediaPlayer, a native video engine that is not part of this app.
 * It decodes nothing: it takes the media's length from Android's MediaPlayer, which opens the
 * address (an address it can't open is an error), keeps the player state and a playback clock over
 * that length, and reports prepared, rendering start, seek complete, completion and errors to its
 * listeners on the main looper, as the engine does. */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, STOPPED = 6, COMPLETED = 7, ERROR = -1, END = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completionTask = new Runnable() {
        public void run() {
            onEnd();
        }
    };
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private int state = IDLE;
    private String dataSource;
    private long positionMs;
    private long durationMs;
    private long clockBase;
    private boolean looping;

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setDisplay(SurfaceHolder sh) {
    }

    public void setSurface(Surface surface) {
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(uri == null ? null : uri.toString());
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(context, uri);
    }

    public void setDataSource(String path) throws IOException {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() throws IllegalStateException {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        positionMs = 0;
        handler.post(new Runnable() {
            public void run() {
                if (state != PREPARING) {
                    return;
                }
                durationMs = mediaLength(dataSource);
                if (durationMs < 0) {
                    state = ERROR;
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                    return;
                }
                state = PREPARED;
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, getVideoWidth(), getVideoHeight(), 1, 1);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void start() throws IllegalStateException {
        if (state == COMPLETED) {
            positionMs = 0;
        } else if (state != PREPARED && state != PAUSED) {
            return;
        }
        final boolean first = state == PREPARED;
        state = STARTED;
        clockBase = SystemClock.uptimeMillis();
        schedule();
        if (first) {
            handler.post(new Runnable() {
                public void run() {
                    if (onInfoListener != null && state == STARTED) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void stop() throws IllegalStateException {
        positionMs = getCurrentPosition();
        handler.removeCallbacksAndMessages(null);
        state = STOPPED;
    }

    public void pause() throws IllegalStateException {
        if (state != STARTED) {
            return;
        }
        positionMs = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(completionTask);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public int getVideoWidth() {
        return state >= PREPARED || state == STOPPED ? 1280 : 0;
    }

    public int getVideoHeight() {
        return state >= PREPARED || state == STOPPED ? 720 : 0;
    }

    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public void seekTo(long msec) throws IllegalStateException {
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETED) {
            return;
        }
        positionMs = Math.max(0, Math.min(msec, durationMs));
        clockBase = SystemClock.uptimeMillis();
        if (state == COMPLETED) {
            state = PAUSED;
        }
        if (state == STARTED) {
            schedule();
        }
        handler.post(new Runnable() {
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    public long getCurrentPosition() {
        if (state == STARTED) {
            return Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - clockBase);
        }
        return positionMs;
    }

    public long getDuration() {
        return state == IDLE || state == INITIALIZED || state == PREPARING || state == ERROR ? 0 : durationMs;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = END;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        positionMs = 0;
        state = IDLE;
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setAudioStreamType(int streamtype) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    private void schedule() {
        handler.removeCallbacks(completionTask);
        handler.postDelayed(completionTask, Math.max(0, durationMs - positionMs));
    }

    private void onEnd() {
        if (state != STARTED) {
            return;
        }
        if (looping) {
            positionMs = 0;
            clockBase = SystemClock.uptimeMillis();
            schedule();
            return;
        }
        positionMs = durationMs;
        state = COMPLETED;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    /** The media's length in ms as Android's MediaPlayer reads it from the address; -1 when it can't open it. */
    private static long mediaLength(String address) {
        MediaPlayer media = new MediaPlayer();
        try {
            media.setDataSource(address);
            media.prepare();
            return media.getDuration();
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            media.release();
        }
    }
}
