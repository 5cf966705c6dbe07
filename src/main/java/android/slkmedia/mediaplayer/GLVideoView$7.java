package android.slkmedia.mediaplayer;

public class GLVideoView$7 implements MediaPlayer.OnErrorListener {
    final GLVideoView this$0;

    GLVideoView$7(GLVideoView view) {
        this.this$0 = view;
    }

    public boolean onError(MediaPlayer player, int what, int extra) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onError(what, extra);
        }

        // Always reports the error as handled, whether or not a listener exists.
        return true;
    }
}
