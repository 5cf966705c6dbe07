package android.slkmedia.mediaplayer;

public class VideoView$2 implements MediaPlayer.OnPreparedListener {
    final VideoView this$0;

    VideoView$2(VideoView view) {
        this.this$0 = view;
    }

    /**
     * Relays preparation to the view listener; ignored when none is set.
     */
    public void onPrepared(MediaPlayer player) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onPrepared();
        }

    }
}
