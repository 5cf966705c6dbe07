package android.slkmedia.mediaplayer;

public class GLVideoView$9 implements MediaPlayer.OnCompletionListener {
    final GLVideoView this$0;

    GLVideoView$9(GLVideoView view) {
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
