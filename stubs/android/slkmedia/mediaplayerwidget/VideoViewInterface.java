package android.slkmedia.mediaplayerwidget;

import android.slkmedia.mediaplayer.MediaPlayer;

/**
 * Stand-in for the slkmedia player SDK's widget-package video-view interface (outside code).
 *
 * A video view with recording and clip joining on top of the plain video view calls.
 */
public interface VideoViewInterface extends android.slkmedia.mediaplayer.VideoViewInterface {
    void accurateRecordStart(String path);

    void accurateRecordStart(MediaPlayer.AccurateRecorderOptions options);

    void accurateRecordStop(boolean isSave);

    void setConcatClip(int oldUrlEndPosMs, int newUrlStartPosMs);
}
