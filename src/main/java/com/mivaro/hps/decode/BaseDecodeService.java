/*
 * Shared base for the decode services: it keeps one static, QR-only hint map whose point callback
 * discards every notification, tracks the scan status that subclasses update, and turns a raw
 * Result into an HPSResponseBean. A non-null result becomes a success bean carrying text, format,
 * timestamp and rect, and a null result becomes a failure bean with code 9999. onStart and
 * onDestroy both end the parser held by StrategicManager.
 */
package com.mivaro.hps.decode;

import android.content.Context;

import com.mivaro.hps.HPSConfigure;
import com.mivaro.hps.R;
import com.mivaro.hps.handler.HPSDecodeCallback;
import com.mivaro.hps.interfaces.DecodeService;
import com.mivaro.hps.interfaces.ScanStatues;
import com.mivaro.hps.params.HPSBarcodeFormat;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.hpscore.BarcodeFormat;
import com.mivaro.hpscore.DecodeHintType;
import com.mivaro.hpscore.Result;
import com.mivaro.hpscore.ResultCallback;
import com.mivaro.hpscore.client.android.StrategicManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 解码服务基类：提供二维码解码提示及解码结果的转换
 */
public class BaseDecodeService implements DecodeService {
    private static ResultCallback resultCallback = new SilentResultCallback();

    /**
     * Static and package-visible, so every instance and every class in this package shares this
     * one map. Static initializers run in textual order, so resultCallback above is already
     * assigned when the static block stores it.
     */
    static final Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);

    static {
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultCallback);
    }

    ScanStatues scanStatues = null;

    {
        // Every new service starts as NOINIT, which is neither SCANING nor PAUSING, so the first
        // startScan in CameraScanService takes the full camera-opening path.
        scanStatues = ScanStatues.NOINIT;
    }

    BaseDecodeService() {
    }

    protected HPSResponseBean<String> toResponse(Result rawResult) {
        return buildResponse(rawResult, R.string.hps_decode_error);
    }

    @Override
    public ScanStatues getScanStatues() {
        return scanStatues;
    }

    @Override
    public void onDestroy() {
        StrategicManager.getInstance().endParser();
    }

    @Override
    public void onStart() {
        StrategicManager.getInstance().endParser();
    }

    private HPSResponseBean<String> buildResponse(Result rawResult, int errorTipResId) {
        HPSResponseBean<String> response;
        if (rawResult != null) {
            // The format is mapped by constant name, so the core format must have a same-named
            // HPSBarcodeFormat constant.
            response = new HPSResponseBean<>(rawResult.getText(),
                    HPSBarcodeFormat.valueOf(rawResult.getBarcodeFormat().name()),
                    rawResult.getTimestamp(), rawResult.getRect());
        } else {
            // Fallback text used when no Context is configured; when one is configured, the
            // resource passed in (R.string.hps_decode_error from toResponse) replaces it.
            String text = "解析失败";
            Context context = HPSConfigure.getInstance().getContext();
            if (context != null) {
                text = context.getResources().getString(errorTipResId);
            }
            response = new HPSResponseBean<>("9999", text);
        }
        return response;
    }

    /**
     * Unlike toResponse, the failure text here is the fixed string and never the resource, and the
     * bean goes straight to the callback on both success and failure, so callback must be
     * non-null.
     */
    void deliverResult(Result rawResult, HPSDecodeCallback<String> callback) {
        HPSResponseBean<String> response;
        if (rawResult != null) {
            response = new HPSResponseBean<>(rawResult.getText(),
                    HPSBarcodeFormat.valueOf(rawResult.getBarcodeFormat().name()),
                    rawResult.getTimestamp(), rawResult.getRect());
            callback.onDecodeSuccess(response);
        } else {
            response = new HPSResponseBean<>("9999", "解析失败");
            callback.onDecodeFailed(response);
        }
    }

}
