/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ixraren.xplayer.source.ConcatenatingMediaSource;
import com.ixraren.xplayer.source.MediaPeriod;
import com.ixraren.xplayer.source.MediaSource;
import com.ixraren.xplayer.source.TrackGroupArray;
import com.ixraren.xplayer.trackselection.DefaultTrackSelector;
import com.ixraren.xplayer.trackselection.TrackSelectionArray;
import com.ixraren.xplayer.video.VideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in player. It decodes nothing: it checks each window's address, keeps the state and a
 * playback clock (each window lasts {@link #STAND_IN_DURATION_MS}), and reports to its listeners
 * on the main looper as the engine does: buffering then ready on prepare, ready on play/pause,
 * a period transition when a window ends and another follows, ended after the last window (a
 * looping window starts over), an error for an address it cannot play.
 */
public class SimpleXPlayer implements Player {
    /** Nominal length of a window whose length the stand-in cannot know. */
    public static final long STAND_IN_DURATION_MS = 30 * 1000;
    public static final int STAND_IN_VIDEO_WIDTH = 1280;
    public static final int STAND_IN_VIDEO_HEIGHT = 720;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();

    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    /** Position (ms) at clockStart; the clock runs while ready and playWhenReady. */
    private long basePositionMs;
    private long clockStart = -1;
    private float speed = 1f;
    private float volume = 1f;
    private long firstIdrTs = -1;
    private Object surface;

    private final Runnable endOfWindow = new Runnable() {
        @Override
        public void run() {
            onWindowEnd();
        }
    };

    SimpleXPlayer(Context context, DefaultTrackSelector trackSelector) {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        this.surface = holder;
    }

    public void setVideoSurfaceView(SurfaceView view) {
        this.surface = view;
    }

    public void setVideoTextureView(TextureView view) {
        this.surface = view;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void setSeekParameters(SeekParameters seekParameters) {
    }

    public synchronized void setPlaybackParameters(final PlaybackParameters parameters) {
        basePositionMs = getCurrentPosition();
        if (clockStart >= 0) {
            clockStart = SystemClock.elapsedRealtime();
        }
        speed = parameters.speed <= 0 ? 1f : parameters.speed;
        scheduleEnd();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    l.onPlaybackParametersChanged(parameters);
                }
            }
        });
    }

    public synchronized void prepare(MediaSource mediaSource) {
        source = mediaSource;
        windowIndex = 0;
        basePositionMs = 0;
        clockStart = -1;
        state = STATE_BUFFERING;
        handler.removeCallbacks(endOfWindow);
        final boolean pwr = playWhenReady;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    l.onTimelineChanged(new Timeline(windowCount()), null, 0);
                    l.onPlayerStateChanged(pwr, STATE_BUFFERING);
                }
                loadWindow();
            }
        });
    }

    /** Checks the current window's address and, when it can be played, becomes ready. */
    private void loadWindow() {
        MediaSource window = windowSource(windowIndex);
        long now = SystemClock.elapsedRealtime();
        for (Player.EventListener l : listeners) {
            l.onMediaSourceListLoadStart(window, now);
        }
        PlaybackException error = check(window);
        if (error != null) {
            synchronized (this) {
                state = STATE_IDLE;
                clockStart = -1;
            }
            for (Player.EventListener l : listeners) {
                l.onPlayerError(error);
            }
            return;
        }
        for (Player.EventListener l : listeners) {
            l.onMediaSourceListLoadComplete(now);
            l.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
            l.onMediaSourcePreparedToDecode(new MediaPeriod(window));
        }
        boolean pwr;
        synchronized (this) {
            if (state != STATE_BUFFERING) {
                return;
            }
            state = STATE_READY;
            firstIdrTs = SystemClock.elapsedRealtime();
            pwr = playWhenReady;
            if (pwr) {
                clockStart = SystemClock.elapsedRealtime();
                scheduleEnd();
            }
        }
        for (VideoListener v : videoListeners) {
            v.onVideoSizeChanged(STAND_IN_VIDEO_WIDTH, STAND_IN_VIDEO_HEIGHT, 0, 1f);
            v.onRenderedFirstFrame();
        }
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(pwr, STATE_READY);
        }
    }

    static PlaybackException check(MediaSource window) {
        Uri uri = window == null ? null : window.getUri();
        if (uri == null || uri.toString().length() == 0) {
            return new PlaybackException("no media", PlaybackException.ERROR_CODE_IO_BAD_SOURCE);
        }
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("rtsp") || scheme.equals("content") || scheme.equals("asset"))) {
            return new PlaybackException("unsupported scheme: " + scheme, PlaybackException.ERROR_CODE_UNSUPPORTED_SCHEME);
        }
        return null;
    }

    public void setPlayWhenReady(boolean play) {
        final int s;
        synchronized (this) {
            if (play == playWhenReady) {
                return;
            }
            playWhenReady = play;
            s = state;
            if (state == STATE_READY) {
                if (play) {
                    clockStart = SystemClock.elapsedRealtime();
                    scheduleEnd();
                } else {
                    basePositionMs = getCurrentPosition();
                    clockStart = -1;
                    handler.removeCallbacks(endOfWindow);
                }
            }
        }
        if (s == STATE_READY) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Player.EventListener l : listeners) {
                        l.onPlayerStateChanged(play, STATE_READY);
                    }
                }
            });
        }
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public synchronized int getPlaybackState() {
        return state;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfWindow);
        if (clockStart < 0 || state != STATE_READY) {
            return;
        }
        long left = (long) ((STAND_IN_DURATION_MS - basePositionMs) / speed);
        handler.postDelayed(endOfWindow, Math.max(0, left));
    }

    private void onWindowEnd() {
        MediaSource window;
        boolean next;
        synchronized (this) {
            if (state != STATE_READY || clockStart < 0) {
                return;
            }
            window = windowSource(windowIndex);
            basePositionMs = 0;
            clockStart = SystemClock.elapsedRealtime();
            if (window != null && window.isLooping()) {
                scheduleEnd();
                return;
            }
            next = windowIndex + 1 < windowCount();
            if (next) {
                windowIndex++;
                scheduleEnd();
            } else {
                basePositionMs = STAND_IN_DURATION_MS;
                clockStart = -1;
                state = STATE_ENDED;
            }
        }
        for (Player.EventListener l : listeners) {
            if (next) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            } else {
                l.onPlayerStateChanged(playWhenReady, STATE_ENDED);
            }
        }
    }

    public void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    public void seekTo(int window, long positionMs) {
        final boolean windowChanged;
        synchronized (this) {
            windowChanged = window != windowIndex;
            windowIndex = Math.max(0, window);
            basePositionMs = Math.max(0, Math.min(positionMs, STAND_IN_DURATION_MS));
            if (state == STATE_ENDED) {
                state = STATE_READY;
            }
            clockStart = state == STATE_READY && playWhenReady ? SystemClock.elapsedRealtime() : -1;
            scheduleEnd();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    if (windowChanged) {
                        l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                    }
                    l.onSeekProcessed();
                }
            }
        });
    }

    public void stop() {
        final boolean pwr;
        synchronized (this) {
            handler.removeCallbacks(endOfWindow);
            if (state == STATE_IDLE) {
                return;
            }
            basePositionMs = getCurrentPosition();
            clockStart = -1;
            state = STATE_IDLE;
            pwr = playWhenReady;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    l.onPlayerStateChanged(pwr, STATE_IDLE);
                }
            }
        });
    }

    public synchronized void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        state = STATE_IDLE;
        clockStart = -1;
        source = null;
        surface = null;
    }

    private int windowCount() {
        if (source instanceof ConcatenatingMediaSource) {
            return ((ConcatenatingMediaSource) source).getSize();
        }
        return source == null ? 0 : 1;
    }

    private MediaSource windowSource(int index) {
        if (source instanceof ConcatenatingMediaSource) {
            return ((ConcatenatingMediaSource) source).getMediaSource(index);
        }
        return index == 0 ? source : null;
    }

    public synchronized int getCurrentWindowIndex() {
        return windowIndex;
    }

    public synchronized int getCurrentPeriodIndex() {
        return windowIndex;
    }

    public synchronized boolean hasNext() {
        return windowIndex + 1 < windowCount();
    }

    /** -1 when there is none. */
    public synchronized int getNextWindowIndex() {
        return hasNext() ? windowIndex + 1 : -1;
    }

    /** -1 when there is none. */
    public synchronized int getPreviousWindowIndex() {
        return windowIndex > 0 ? windowIndex - 1 : -1;
    }

    public synchronized long getCurrentPosition() {
        long pos = basePositionMs;
        if (clockStart >= 0) {
            pos += (long) ((SystemClock.elapsedRealtime() - clockStart) * speed);
        }
        return Math.min(pos, STAND_IN_DURATION_MS);
    }

    /** The window's length, once it is ready; until then 0. */
    public synchronized long getDuration() {
        return state == STATE_READY || state == STATE_ENDED ? STAND_IN_DURATION_MS : 0;
    }

    /** The stand-in has nothing to buffer: all that is ready is buffered. */
    public synchronized long getBufferedPosition() {
        return getDuration();
    }

    public synchronized long getContentBufferedPosition() {
        return getBufferedPosition();
    }

    public synchronized long getTotalBufferedDuration() {
        return Math.max(0, getBufferedPosition() - getCurrentPosition());
    }

    public synchronized int getBufferedPercentage() {
        long duration = getDuration();
        return duration == 0 ? 0 : (int) (getBufferedPosition() * 100 / duration);
    }

    /** When the first frame was ready (elapsedRealtime ms), or -1. */
    public synchronized long getFirstIDRTs() {
        return firstIdrTs;
    }
}
