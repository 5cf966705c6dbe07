package android.slkmedia.mediaplayer;

public class GLVideoView$6 implements MediaPlayer.OnPreparedListener {
    final GLVideoView this$0;

    GLVideoView$6(GLVideoView view) {
        this.this$0 = view;
    }

    /**
     * Relays preparation to the view listener; ignored when no listener is set.
     */
    public void onPrepared(MediaPlayer player) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onPrepared();
        }

    }
}
