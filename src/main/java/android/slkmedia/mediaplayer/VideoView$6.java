package android.slkmedia.mediaplayer;

public class VideoView$6 implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoView this$0;

    VideoView$6(VideoView view) {
        this.this$0 = view;
    }

    /**
     * Forwards the new video width and height; dropped when no view listener is set.
     */
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onVideoSizeChanged(width, height);
        }

    }
}
