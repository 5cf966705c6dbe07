package android.slkmedia.mediaplayer;

/**
 * Stand-in for the slkmedia player SDK's video-view listener (outside code).
 *
 * Playback events a video view reports to its owner.
 */
public interface VideoViewListener {
    void onPrepared();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onCompletion();

    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent);

    void OnSeekComplete();

    void onMediaPlayerEvent(MediaPlayer.MPMediaPlayerEvent event);
}
