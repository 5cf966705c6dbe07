package com.mivaro.snscan.core;

import com.mivaro.snscan.entry.QBarEntry;

import java.util.ArrayList;

/**
 * @desc JNI引擎接口类.
 * @see OcrSdkEngine
 */
public class QRDecoder {

    static {
        // Loaded on first use of the class; OcrSdkEngine's constructor triggers it, so a load
        // failure surfaces there.
        System.loadLibrary("QRDecoder");
    }

    /**
     * @param modelPath 模型文件的路径地址
     * @param isDebug   debug模式标志
     * @return 0 表示初始化成功
     */
    public native int initEngine(String modelPath, boolean isDebug);

    public native ArrayList<QBarEntry> obtainMultiQBar();

    public native int processScanQR(byte[] data, int width, int height, int orientation);

    public native int releaseEngine();
}
