package android.slkmedia.mediaplayer;

public class VideoView$7 implements MediaPlayer.OnBufferingUpdateListener {
    final VideoView this$0;

    VideoView$7(VideoView view) {
        this.this$0 = view;
    }

    /**
     * Passes the buffering percentage straight through; dropped without a view listener.
     */
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onBufferingUpdate(percent);
        }

    }
}
