package android.slkmedia.mediaplayer;

import android.view.View;

import java.util.Map;

/**
 * Stand-in for the slkmedia player SDK's video-view interface (outside code).
 *
 * What a video view offers its owner: the source, the playback commands and the display settings.
 */
public interface VideoViewInterface {
    void initialize();

    void initialize(MediaPlayer.MediaPlayerOptions options);

    void setDataSource(String url, int type);

    void setDataSource(String url, int type, int dataCacheTimeMs);

    void setDataSource(String url, int type, int dataCacheTimeMs, int bufferingEndTimeMs);

    void setDataSource(String url, int type, int dataCacheTimeMs, Map<String, String> headers);

    void setMultiDataSource(MediaSource[] sources, int type);

    void setListener(VideoViewListener listener);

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

    void preLoadDataSource(String url);

    void preLoadDataSource(String url, int startPosition);

    void grabDisplayShot(String shotPath);

    void backWardRecordAsync(String outputPath);

    void backWardForWardRecordStart();

    void backWardForWardRecordEndAsync(String outputPath);

    View getView();
}
