package android.slkmedia.mediaplayer.gpuimage;

/**
 * Stand-in for the slkmedia player SDK's frame-rotation enum (outside code).
 *
 * How the video frame is turned before it is drawn.
 */
public enum GPUImageRotationMode {
    kGPUImageNoRotation,
    kGPUImageRotateLeft,
    kGPUImageRotateRight,
    kGPUImageFlipVertical,
    kGPUImageFlipHorizonal,
    kGPUImageRotateRightFlipVertical,
    kGPUImageRotateRightFlipHorizontal,
    kGPUImageRotate180
}
