// A stand-in for the SenseID interactive liveness SDK's InteractiveLivenessApi (a native face engine not in the tree).
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.io.File;

/**
 * A stand-in for the SenseID interactive (motion) liveness SDK, a native face engine that is not
 * part of this app. init checks that the licence and model files are there and reports the first
 * missing one to the listener, on the main thread; the engine that accepts the licence is not
 * here, so the licence is never accepted, no session starts and no frame is examined.
 */
public final class InteractiveLivenessApi {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static OnLivenessListener sListener;
    private static boolean sReady;
    private static boolean sRunning;
    private static int sDetectTimeoutSeconds;
    private static float sMinFaceDistanceRate;
    private static float sMaxFaceDistanceRate;

    private InteractiveLivenessApi() {
    }

    public static void init(Context context, String apiKey, String apiSecret, String licensePath,
                            String detectionModelPath, String alignmentModelPath,
                            String qualityModelPath, String frameSelectorModelPath,
                            OnLivenessListener listener) {
        sListener = listener;
        sReady = false;
        if (!isFile(licensePath)) {
            notifyError(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
        } else if (!isFile(detectionModelPath)) {
            notifyError(ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND);
        } else if (!isFile(alignmentModelPath)) {
            notifyError(ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND);
        } else if (!isFile(qualityModelPath)) {
            notifyError(ResultCode.STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND);
        } else if (!isFile(frameSelectorModelPath)) {
            notifyError(ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND);
        } else {
            notifyError(ResultCode.STID_E_LICENSE_INVALID);
        }
    }

    public static void setDetectTimeout(int seconds) {
        sDetectTimeoutSeconds = seconds;
    }

    public static void setFaceDistanceRate(float min, float max) {
        sMinFaceDistanceRate = min;
        sMaxFaceDistanceRate = max;
    }

    /** Starts a session with the given motions, or random ones for null; only after a good init. */
    public static void start(int[] sequences, int difficulty) {
        sRunning = sReady;
    }

    public static void inputData(byte[] image, PixelFormat format, Size imageSize, Rect region,
                                 boolean frontCamera, int rotation, BoundInfo boundInfo) {
        // Without the engine no frame is examined.
    }

    public static void cancel() {
        sRunning = false;
    }

    public static void release() {
        sRunning = false;
        sReady = false;
        sListener = null;
    }

    private static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    private static void notifyError(final ResultCode code) {
        final OnLivenessListener listener = sListener;
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            public void run() {
                if (sListener == listener) {
                    listener.onError(code);
                }
            }
        });
    }
}
