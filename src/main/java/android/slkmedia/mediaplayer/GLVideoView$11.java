package android.slkmedia.mediaplayer;

public class GLVideoView$11 implements MediaPlayer.OnBufferingUpdateListener {
    final GLVideoView this$0;

    GLVideoView$11(GLVideoView view) {
        this.this$0 = view;
    }

    /**
     * Passes the buffering percentage straight through; it is dropped when no view listener is
     * set.
     */
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onBufferingUpdate(percent);
        }

    }
}
