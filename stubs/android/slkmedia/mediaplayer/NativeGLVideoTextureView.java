package android.slkmedia.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;

import java.util.Map;

/**
 * Stand-in for the slkmedia player SDK's engine-rendered texture-view core (outside code; the SDK's native engine is not in the tree).
 *
 * VideoTextureView core whose rendering is done by the media engine: it plays through one
 * MediaPlayer made by initialize, hands it the view's surface and relays its events to the
 * listener. Before initialize or after release, commands do nothing and getters return 0 or false.
 */
public class NativeGLVideoTextureView implements VideoTextureViewInterface {

    MediaPlayer mMediaPlayer = null;
    VideoViewListener mListener = null;
    SurfaceTexture mSurfaceTexture = null;
    int mSurfaceWidth = 0;
    int mSurfaceHeight = 0;
    int mVideoScalingMode = 0;
    float mVideoScaleRate = 1.0f;
    int mVideoRotationMode = 0;

    public void Setup() {
    }

    public void Finalize() {
        release();
        mListener = null;
        mSurfaceTexture = null;
    }

    public void initialize(String externalLibraryDirectory, OnNativeCrashListener listener, Context context) {
        initialize(new MediaPlayer.MediaPlayerOptions(), externalLibraryDirectory, listener, context);
    }

    public void initialize(MediaPlayer.MediaPlayerOptions options, String externalLibraryDirectory, OnNativeCrashListener listener, Context context) {
        release();
        mMediaPlayer = new MediaPlayer(options);
        attachListeners(mMediaPlayer);
        if (mSurfaceTexture != null && mSurfaceWidth > 0 && mSurfaceHeight > 0) {
            mMediaPlayer.setSurface(mSurfaceTexture);
        }
    }

    /** A 0x0 size means the surface is gone: the player then draws nowhere. */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture, int width, int height) {
        mSurfaceTexture = surfaceTexture;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surfaceTexture != null && width > 0 && height > 0 ? surfaceTexture : null);
        }
    }

    public void setListener(VideoViewListener listener) {
        mListener = listener;
    }

    /** Relays the player's events to the listener read at event time; dropped while none is set. */
    void attachListeners(MediaPlayer player) {
        VideoView.relayEvents(player, new VideoView.ListenerSource() {
            public VideoViewListener getListener() {
                return mListener;
            }
        });
    }

    public void setDataSource(String url, int type) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDataSource(url, type);
        }
    }

    public void setDataSource(String url, int type, int dataCacheTimeMs) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDataSource(url, type, dataCacheTimeMs);
        }
    }

    public void setDataSource(String url, int type, int dataCacheTimeMs, int bufferingEndTimeMs) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDataSource(url, type, dataCacheTimeMs, bufferingEndTimeMs);
        }
    }

    public void setDataSource(Context context, String url, int type, int dataCacheTimeMs, Map<String, String> headers) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDataSource(url, type, dataCacheTimeMs, headers);
        }
    }

    public void setMultiDataSource(MediaSource[] sources, int type) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setMultiDataSource(sources, type);
        }
    }

    /** The engine fetches ahead only what it is playing, so nothing is loaded in advance. */
    public void preLoadDataSource(String url, int startPosition) {
    }

    public void prepare() {
        if (mMediaPlayer != null) {
            mMediaPlayer.prepare();
        }
    }

    public void prepareAsync() {
        if (mMediaPlayer != null) {
            mMediaPlayer.prepareAsync();
        }
    }

    public void prepareAsyncWithStartPos(int startPos) {
        if (mMediaPlayer != null) {
            mMediaPlayer.prepareAsyncWithStartPos(startPos);
        }
    }

    public void prepareAsyncWithStartPos(int startPos, boolean isAccurateSeek) {
        if (mMediaPlayer != null) {
            mMediaPlayer.prepareAsyncWithStartPos(startPos, isAccurateSeek);
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    public void seekTo(int position, boolean isAccurateSeek) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position, isAccurateSeek);
        }
    }

    public void seekToSource(int sourceIndex) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekToSource(sourceIndex);
        }
    }

    public void stop(boolean blackDisplay) {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop(blackDisplay);
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    public long getDownLoadSize() {
        return mMediaPlayer != null ? mMediaPlayer.getDownLoadSize() : 0L;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void setVolume(float volume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume);
        }
    }

    public void setPlayRate(float rate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayRate(rate);
        }
    }

    public void setLooping(boolean looping) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setVariablePlayRateOn(boolean on) {
    }

    public void setVideoScalingMode(int mode) {
        mVideoScalingMode = mode;
    }

    public void setVideoScaleRate(float scaleRate) {
        mVideoScaleRate = scaleRate;
    }

    public void setVideoRotationMode(int mode) {
        mVideoRotationMode = mode;
    }

    /** Filters are drawn by the engine's GPU stage, which this build does not have. */
    public void setFilter(int type, String filterDir) {
    }

    /** Shots and recordings are taken from decoded frames, which this build does not have. */
    public void grabDisplayShot(String shotPath) {
    }

    public void backWardRecordAsync(String outputPath) {
    }

    public void backWardForWardRecordStart() {
    }

    public void backWardForWardRecordEndAsync(String outputPath) {
    }
}
