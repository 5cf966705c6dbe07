package android.slkmedia.mediaplayer;

/**
 * The scale rate is captured at construction and applied only when run.
 */
public class GLVideoView$4 implements Runnable {
    final GLVideoView this$0;
    final float val$scaleRate;

    GLVideoView$4(GLVideoView view, float scaleRate) {
        this.this$0 = view;
        this.val$scaleRate = scaleRate;
    }

    public void run() {
        this.this$0.mVideoScaleRate = this.val$scaleRate;
    }
}
