package android.slkmedia.mediaplayer;

public class GLVideoView$8 implements MediaPlayer.OnInfoListener {
    final GLVideoView this$0;

    GLVideoView$8(GLVideoView view) {
        this.this$0 = view;
    }

    public boolean onInfo(MediaPlayer player, int what, int extra) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onInfo(what, extra);
        }

        // Always returns true, so the info event counts as handled even without a listener.
        return true;
    }
}
