package android.slkmedia.mediaplayer;

public class VideoView$8 implements MediaPlayer.OnSeekCompleteListener {
    final VideoView this$0;

    VideoView$8(VideoView view) {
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
