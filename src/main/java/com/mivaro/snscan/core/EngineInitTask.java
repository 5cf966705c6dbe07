/*
 * Runs engine setup as a task: it copies the model assets first and starts the native engine only
 * if that copy succeeded. The result code is stored in the engine's shared initSuccess field and
 * sent to the listener in both cases.
 */
package com.mivaro.snscan.core;

import app.qr.util.QrLog;

import android.content.Context;

/**
 * @desc: 引擎初始化任务
 */
public class EngineInitTask implements Runnable {

    final OcrSdkEngine engine;
    final Context context;
    final InternalSdkListener listener;

    EngineInitTask(OcrSdkEngine engine, Context context, InternalSdkListener listener) {

        this.engine = engine;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {

        if (!engine.writeModel(context)) {
            QrLog.error(OcrSdkEngine.TAG, "Models写入失败");
            // A model write failure is reported as 1, the same value releaseEngine leaves behind.
            // The native engine is not started in this case.
            engine.initSuccess = 1;
            listener.onInitResponse(engine.initSuccess);
            return;
        }
        engine.initSuccess = engine.qrDecoder.initEngine(engine.ocrModelPath, engine.isDebug);
        listener.onInitResponse(engine.initSuccess);
    }
}
