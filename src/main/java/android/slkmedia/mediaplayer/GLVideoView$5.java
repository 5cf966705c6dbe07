package android.slkmedia.mediaplayer;

import android.slkmedia.mediaplayer.gpuimage.GPUImageRotationMode;

/**
 * The mode is captured now and the rotation is chosen only when run.
 */
public class GLVideoView$5 implements Runnable {
    final GLVideoView this$0;
    final int val$mode;

    GLVideoView$5(GLVideoView view, int mode) {
        this.this$0 = view;
        this.val$mode = mode;
    }

    public void run() {
        // 1 selects right, 2 left and 3 a 180 degree turn. Any other value, including 0 or
        // negatives, selects no rotation.
        if(this.val$mode == 1) {
            this.this$0.rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotateRight;
        } else if(this.val$mode == 2) {
            this.this$0.rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotateLeft;
        } else if(this.val$mode == 3) {
            this.this$0.rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageRotate180;
        } else {
            this.this$0.rotationModeForWorkFilter = GPUImageRotationMode.kGPUImageNoRotation;
        }

    }
}
