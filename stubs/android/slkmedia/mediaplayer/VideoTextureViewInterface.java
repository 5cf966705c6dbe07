package android.slkmedia.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;

import java.util.Map;

/**
 * Stand-in for the slkmedia player SDK's texture-view core interface (outside code).
 *
 * The core behind a VideoTextureView: it owns the player, draws into the view's SurfaceTexture
 * and reports playback events to the listener it is given.
 */
public interface VideoTextureViewInterface {
    void Setup();

    void Finalize();

    void initialize(String externalLibraryDirectory, OnNativeCrashListener listener, Context context);

    void initialize(MediaPlayer.MediaPlayerOptions options, String externalLibraryDirectory, OnNativeCrashListener listener, Context context);

    void setSurfaceTexture(SurfaceTexture surfaceTexture, int width, int height);

    void setListener(VideoViewListener listener);

    void setDataSource(String url, int type);

    void setDataSource(String url, int type, int dataCacheTimeMs);

    void setDataSource(String url, int type, int dataCacheTimeMs, int bufferingEndTimeMs);

    void setDataSource(Context context, String url, int type, int dataCacheTimeMs, Map<String, String> headers);

    void setMultiDataSource(MediaSource[] sources, int type);

    void preLoadDataSource(String url, int startPosition);

    void prepare();

    void prepareAsync();

    void prepareAsyncWithStartPos(int startPos);

    void prepareAsyncWithStartPos(int startPos, boolean isAccurateSeek);

    void start();

    void pause();

    void seekTo(int position);

    void seekTo(int position, boolean isAccurateSeek);

    void seekToSource(int sourceIndex);

    void stop(boolean blackDisplay);

    void release();

    int getCurrentPosition();

    int getDuration();

    long getDownLoadSize();

    boolean isPlaying();

    void setVolume(float volume);

    void setPlayRate(float rate);

    void setLooping(boolean looping);

    void setVariablePlayRateOn(boolean on);

    void setVideoScalingMode(int mode);

    void setVideoScaleRate(float scaleRate);

    void setVideoRotationMode(int mode);

    void setFilter(int type, String filterDir);

    void grabDisplayShot(String shotPath);

    void backWardRecordAsync(String outputPath);

    void backWardForWardRecordStart();

    void backWardForWardRecordEndAsync(String outputPath);
}
