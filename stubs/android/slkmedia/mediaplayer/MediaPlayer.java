package android.slkmedia.mediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.Map;

/**
 * A stand-in for the slkmedia native media engine (a device-level decoder and renderer). It decodes
 * nothing: it checks the media address, keeps the player state and a playback clock, and reports
 * prepared, info, buffering, seek-complete, completion and errors to its listeners on the main
 * looper, as the real engine does.
 */
public class MediaPlayer {

    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_SOURCE = -1004;
    public static final int MEDIA_ERROR_ILLEGAL_STATE = -38;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    /** Nominal length of a stream whose length the stand-in cannot know. */
    public static final int STAND_IN_DURATION_MS = 30 * 1000;
    public static final int STAND_IN_VIDEO_WIDTH = 1280;
    public static final int STAND_IN_VIDEO_HEIGHT = 720;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_COMPLETED = 7;
    private static final int STATE_ERROR = -1;
    private static final int STATE_END = -2;

    public static class MediaPlayerOptions {
        public int mediaPlayerMode;
        public int recordMode;
        public int videoDecodeMode;
        public int externalRenderMode;
        public int audioRenderMode;
        public String backupDir;
        public boolean isLoadMediaStreamer;
        public boolean isAccurateSeek;
        public boolean isUseNewPrivateMediaPlayerCore;
        public String http_proxy;
        public boolean enableAsyncDNSResolver;
        public String identifyMediaFileDir;
        public int renderStartBufferTimeMs;
        public int appType;
    }

    public static class StrategyOptions {
        public String identify;
        public int reConnectTimes;
        public int bufferingEndCacheTimeMs;
        public int standardDataCacheTimeMs;
        public int maxDataCacheTimeMs;
        public boolean dynamicPlayRate;
        public int iterationTimeMs;
        public int maxToleranceAsyncDurationMs;
        public Map<String, String> headerInfo;
    }

    public static class AccurateRecorderOptions {
        public String publishUrl;
        public boolean hasVideo;
        public boolean hasAudio;
        public int publishVideoWidth;
        public int publishVideoHeight;
        public int publishBitrateKbps;
        public int publishFps;
        public int publishMaxKeyFrameIntervalMs;
    }

    public static class MPMediaPlayerEvent {
        public int type;
        public String detail;

        public MPMediaPlayerEvent(int type, String detail) {
            this.type = type;
            this.detail = detail;
        }
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer player, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer player);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer player, int width, int height);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer player, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer player);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCompletionTask = new Runnable() {
        public void run() {
            onPlaybackEnd();
        }
    };

    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnCompletionListener mOnCompletionListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;

    private int mState = STATE_IDLE;
    private MediaSource[] mSources;
    private int mSourceIndex;
    private int mDurationMs;
    /** Position at mClockBase, while started; the position itself otherwise. */
    private int mPositionMs;
    private long mClockBase;
    private float mPlayRate = 1.0f;
    private float mVolume = 1.0f;
    private boolean mLooping;
    private boolean mRenderEnabled;
    private long mDownloadSize;

    public MediaPlayer() {
    }

    public MediaPlayer(MediaPlayerOptions options) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setSurface(Object surface) {
    }

    public void setDataSource(String url, int type) {
        MediaSource source = new MediaSource();
        source.url = url;
        setMultiDataSource(new MediaSource[]{source}, type);
    }

    public void setDataSource(String url, int type, int dataCacheTimeMs) {
        setDataSource(url, type);
    }

    public void setDataSource(String url, int type, int dataCacheTimeMs, int bufferingEndTimeMs) {
        setDataSource(url, type);
    }

    public void setDataSource(String url, int type, int dataCacheTimeMs, Map<String, String> headers) {
        setDataSource(url, type);
    }

    public void setDataSource(String url, int type, StrategyOptions options) {
        setDataSource(url, type);
    }

    public void setMultiDataSource(MediaSource[] sources, int type) {
        mHandler.removeCallbacksAndMessages(null);
        mSources = sources;
        mSourceIndex = 0;
        mPositionMs = 0;
        mDurationMs = 0;
        mState = STATE_INITIALIZED;
    }

    public void prepare() {
        prepareAsyncWithStartPos(0);
    }

    public void prepareAsync() {
        prepareAsyncWithStartPos(0);
    }

    public void prepareAsyncWithStartPos(int startPosMs) {
        prepareAsyncWithStartPos(startPosMs, false);
    }

    public void prepareAsyncWithStartPos(final int startPosMs, boolean isAccurateSeek) {
        if (mState != STATE_INITIALIZED && mState != STATE_STOPPED) {
            postError(MEDIA_ERROR_ILLEGAL_STATE, mState);
            return;
        }
        if (!isPlayableSource()) {
            mState = STATE_ERROR;
            postError(MEDIA_ERROR_SOURCE, 0);
            return;
        }
        mState = STATE_PREPARING;
        mDurationMs = totalDuration();
        mPositionMs = Math.max(0, Math.min(startPosMs, mDurationMs));
        mHandler.post(new Runnable() {
            public void run() {
                if (mState != STATE_PREPARING) {
                    return;
                }
                mState = STATE_PREPARED;
                mDownloadSize = 0;
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(MediaPlayer.this, STAND_IN_VIDEO_WIDTH, STAND_IN_VIDEO_HEIGHT);
                }
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(MediaPlayer.this, 100);
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(MediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (mState == STATE_COMPLETED) {
            mPositionMs = 0;
        } else if (mState != STATE_PREPARED && mState != STATE_PAUSED) {
            return;
        }
        boolean firstStart = mState == STATE_PREPARED;
        mState = STATE_STARTED;
        mClockBase = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (firstStart) {
            mHandler.post(new Runnable() {
                public void run() {
                    if (mOnInfoListener != null && mState == STATE_STARTED) {
                        mOnInfoListener.onInfo(MediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        if (mState != STATE_STARTED) {
            return;
        }
        mPositionMs = getCurrentPosition();
        mState = STATE_PAUSED;
        mHandler.removeCallbacks(mCompletionTask);
    }

    public void stop() {
        stop(false);
    }

    public void stop(boolean blackDisplay) {
        if (mState == STATE_IDLE || mState == STATE_END) {
            return;
        }
        mPositionMs = getCurrentPosition();
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_STOPPED;
    }

    public void seekTo(int positionMs) {
        seekTo(positionMs, false);
    }

    public void seekTo(int positionMs, boolean isAccurateSeek) {
        if (mState != STATE_PREPARED && mState != STATE_STARTED && mState != STATE_PAUSED && mState != STATE_COMPLETED) {
            return;
        }
        mPositionMs = Math.max(0, Math.min(positionMs, mDurationMs));
        mClockBase = SystemClock.uptimeMillis();
        if (mState == STATE_COMPLETED) {
            mState = STATE_PAUSED;
        }
        if (mState == STATE_STARTED) {
            scheduleCompletion();
        }
        mHandler.post(new Runnable() {
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(MediaPlayer.this);
                }
            }
        });
    }

    public void seekToSource(int sourceIndex) {
        if (mSources == null || sourceIndex < 0 || sourceIndex >= mSources.length) {
            return;
        }
        int start = 0;
        for (int i = 0; i < sourceIndex; i++) {
            start += sourceDuration(mSources[i]);
        }
        mSourceIndex = sourceIndex;
        seekTo(start);
    }

    public int getCurrentPosition() {
        if (mState == STATE_STARTED) {
            long elapsed = (long) ((SystemClock.uptimeMillis() - mClockBase) * mPlayRate);
            return (int) Math.min(mDurationMs, mPositionMs + elapsed);
        }
        return mPositionMs;
    }

    public int getDuration() {
        return mDurationMs;
    }

    public long getDownLoadSize() {
        return mDownloadSize;
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setPlayRate(float rate) {
        if (rate <= 0) {
            return;
        }
        if (mState == STATE_STARTED) {
            mPositionMs = getCurrentPosition();
            mClockBase = SystemClock.uptimeMillis();
            mPlayRate = rate;
            scheduleCompletion();
        } else {
            mPlayRate = rate;
        }
    }

    public void enableRender(boolean enable) {
        mRenderEnabled = enable;
    }

    public boolean isRenderEnabled() {
        return mRenderEnabled;
    }

    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mSources = null;
        mPositionMs = 0;
        mDurationMs = 0;
        mState = STATE_IDLE;
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_END;
        mOnPreparedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnCompletionListener = null;
        mOnVideoSizeChangedListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletionTask);
        long left = (long) Math.ceil((mDurationMs - mPositionMs) / mPlayRate);
        mHandler.postDelayed(mCompletionTask, Math.max(0, left));
    }

    private void onPlaybackEnd() {
        if (mState != STATE_STARTED) {
            return;
        }
        if (mLooping) {
            mPositionMs = 0;
            mClockBase = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        mPositionMs = mDurationMs;
        mState = STATE_COMPLETED;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    private void postError(final int what, final int extra) {
        mHandler.post(new Runnable() {
            public void run() {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(MediaPlayer.this, what, extra);
                }
            }
        });
    }

    private boolean isPlayableSource() {
        if (mSources == null || mSources.length == 0) {
            return false;
        }
        for (MediaSource source : mSources) {
            if (source == null || !isPlayableAddress(source.url)) {
                return false;
            }
        }
        return true;
    }

    /** A network or content address with a host or path, or a local file that exists. */
    static boolean isPlayableAddress(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        String address = url.trim();
        int schemeEnd = address.indexOf("://");
        if (schemeEnd > 0) {
            String scheme = address.substring(0, schemeEnd).toLowerCase();
            String rest = address.substring(schemeEnd + 3);
            if (scheme.equals("file")) {
                return new File(rest).isFile();
            }
            return rest.length() > 0 && !rest.startsWith("/") && scheme.matches("[a-z][a-z0-9+.-]*");
        }
        return address.startsWith("/") && new File(address).isFile();
    }

    private int totalDuration() {
        int total = 0;
        for (MediaSource source : mSources) {
            total += sourceDuration(source);
        }
        return total;
    }

    private static int sourceDuration(MediaSource source) {
        if (source.endPos > source.startPos) {
            return (int) (source.endPos - source.startPos);
        }
        if (source.duration > 0) {
            return (int) source.duration;
        }
        return STAND_IN_DURATION_MS;
    }
}
