package android.slkmedia.mediaplayer;

/**
 * Forwards the new size first, then stores it and enables rendering. The whole step is skipped
 * when no view listener is set.
 */
public class GLVideoView$10 implements MediaPlayer.OnVideoSizeChangedListener {
    final GLVideoView this$0;

    GLVideoView$10(GLVideoView view) {
        this.this$0 = view;
    }

    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        if(this.this$0.mVideoViewListener != null) {
            this.this$0.mVideoViewListener.onVideoSizeChanged(width, height);
            // Width and height are written under one lock so readers never pair a new width with
            // an old height.
            this.this$0.mLock.lock();
            this.this$0.mVideoWidth = width;
            this.this$0.mVideoHeight = height;
            this.this$0.mLock.unlock();
            this.this$0.mMediaPlayer.enableRender(true);
        }

    }
}
