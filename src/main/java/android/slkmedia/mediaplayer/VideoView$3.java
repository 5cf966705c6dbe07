package android.slkmedia.mediaplayer;

public class VideoView$3 implements MediaPlayer.OnErrorListener {
    final VideoView this$0;

    VideoView$3(VideoView view) {
        this.this$0 = view;
    }

    public boolean onError(MediaPlayer player, int what, int extra) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onError(what, extra);
        }

        // Always reports the error as handled, whatever the listener does.
        return true;
    }
}
