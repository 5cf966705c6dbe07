package android.slkmedia.mediaplayer;

public class VideoView$4 implements MediaPlayer.OnInfoListener {
    final VideoView this$0;

    VideoView$4(VideoView view) {
        this.this$0 = view;
    }

    /**
     * Returns true even without a listener, so every info event counts as handled.
     */
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onInfo(what, extra);
        }

        return true;
    }
}
