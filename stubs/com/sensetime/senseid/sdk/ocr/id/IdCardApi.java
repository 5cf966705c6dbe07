package com.sensetime.senseid.sdk.ocr.id;

import android.content.Context;
import android.graphics.Rect;
import android.util.Size;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

import java.io.File;

/**
 * A stand-in for the SenseID OCR SDK's ID-card scanner (a native recognition engine, not part of
 * this app). init checks that the licence and model files are there and reports a missing one to
 * the listener; no frame is ever recognised.
 */
public final class IdCardApi {

    private static OnIdCardScanListener sListener;
    private static boolean sReady;
    private static boolean sRunning;
    private static int sScanMode;
    private static int sScanSide;
    private static int sKeyRequires;

    private IdCardApi() {
    }

    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret,
                            OnIdCardScanListener listener) {
        sListener = listener;
        sReady = false;
        if (licensePath == null || !new File(licensePath).isFile()) {
            notifyError(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
            return;
        }
        if (modelPath == null || !new File(modelPath).isFile()) {
            notifyError(ResultCode.STID_E_MODEL_FILE_NOT_FOUND);
            return;
        }
        // The engine that checks the licence is not here, so the licence is never accepted.
        notifyError(ResultCode.STID_E_LICENSE_INVALID);
    }

    public static void setScanOptions(int scanMode, int scanSide, int keyRequires) {
        sScanMode = scanMode;
        sScanSide = scanSide;
        sKeyRequires = keyRequires;
    }

    public static void start() {
        sRunning = sReady;
    }

    public static void inputScanImage(Context context, byte[] image, Size previewSize, Rect cardRect, int rotation) {
        // Without the engine nothing is recognised.
    }

    public static void stop() {
        sRunning = false;
    }

    public static void release() {
        sRunning = false;
        sReady = false;
        sListener = null;
    }

    private static void notifyError(ResultCode code) {
        if (sListener != null) {
            sListener.onError(null, code);
        }
    }
}
