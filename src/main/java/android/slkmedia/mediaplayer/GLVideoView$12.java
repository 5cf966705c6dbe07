package android.slkmedia.mediaplayer;

public class GLVideoView$12 implements MediaPlayer.OnSeekCompleteListener {
    final GLVideoView this$0;

    GLVideoView$12(GLVideoView view) {
        this.this$0 = view;
    }

    /**
     * Relays seek completion to the view listener; nothing happens when none is set.
     */
    public void onSeekComplete(MediaPlayer player) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.OnSeekComplete();
        }

    }
}
