package android.slkmedia.mediaplayer;

public class VideoView$5 implements MediaPlayer.OnCompletionListener {
    final VideoView this$0;

    VideoView$5(VideoView view) {
        this.this$0 = view;
    }

    /**
     * Relays playback completion to the view listener; ignored when none is set.
     */
    public void onCompletion(MediaPlayer player) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onCompletion();
        }

    }
}
