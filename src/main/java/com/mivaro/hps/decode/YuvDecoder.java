/*
 * Decodes camera preview frames in YUV form, using the camera state held by the CameraHelper
 * singleton. The constructor registers a CameraManager there if none exists. setCamera stores the
 * opened camera, and getDecodeResult stores the scan rect and preview size before decoding a
 * frame. Each frame is decoded by a new reader limited to product, industrial and QR formats. The
 * result becomes an HPSResponseBean, with code "9999" when nothing is found or decoding throws.
 */
package com.mivaro.hps.decode;

import android.app.Activity;
import android.content.Context;

import com.mivaro.hps.HPSConfigure;
import com.mivaro.hps.handler.HPSDecodeCallback;
import com.mivaro.hps.handler.ViewfinderResultCallback;
import com.mivaro.hps.interfaces.HPSYUVDecodeService;
import com.mivaro.hps.params.HPSBarcodeFormat;
import com.mivaro.hps.params.HPSOpenCamera;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.hps.params.HPSYUVDecodeParams;
import com.mivaro.hps.utils.DecodeUtils;
import com.mivaro.hpscamera.CameraHelper;
import com.mivaro.hpscamera.CameraManager;
import com.mivaro.hpscamera.OpenCamera;
import com.mivaro.hpscore.BarcodeFormat;
import com.mivaro.hpscore.DecodeHintType;
import com.mivaro.hpscore.MultiFormatReader;
import com.mivaro.hpscore.Result;
import com.mivaro.hpscore.client.android.HPSDecodeFormatManager;
import com.mivaro.hpscore.client.android.StrategicManager;
import com.mivaro.hpscore.utils.SNLog;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class YuvDecoder extends BaseDecodeService implements HPSYUVDecodeService {
    CameraManager cameraManager;

    public YuvDecoder() {
        // Only when no manager is registered yet is one created; otherwise the cameraManager field
        // stays null and the shared manager in CameraHelper is used.
        if (CameraHelper.getInstance().getCameraManager() == null) {
            Context context = HPSConfigure.getInstance().getContext();
            // An Activity context is swapped for its Application, so the manager is given the
            // Application rather than the Activity itself.
            if(context instanceof Activity){
                cameraManager = new CameraManager(((Activity) context).getApplication());
            }else{
                cameraManager = new CameraManager(context);
            }
            CameraHelper.getInstance().setCameraManager(cameraManager);
        }

    }

    @Override
    public void startDecode(Context context, HPSYUVDecodeParams params, HPSDecodeCallback<String> callback) {
    }

    private Result decodeYuv(byte[] data, int width, int height) {
        Map<DecodeHintType, Object> hints;
        hints = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(HPSDecodeFormatManager.PRODUCT_FORMATS);
        decodeFormats.addAll(HPSDecodeFormatManager.INDUSTRIAL_FORMATS);
        decodeFormats.addAll(HPSDecodeFormatManager.QR_CODE_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        //解码结果点回调
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultCallback(CameraHelper.getInstance().getCameraManager()));
        //开始解析状态标识初始化
        StrategicManager.getInstance().startParser(false);
        // A new reader with these hints is built for every frame, so nothing carries over between
        // frames.
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        return DecodeUtils.decode(reader, DecodeUtils.buildLuminanceSource2(data, width, height));
    }

    @Override
    public HPSResponseBean<String> getDecodeResult(HPSYUVDecodeParams params) {
        // Stored in the CameraHelper singleton before decoding, because buildLuminanceSource2
        // reads the scan rect from there.
        CameraHelper.getInstance().setRect(params.getRect());
        CameraHelper.getInstance().setPreviewRect(params.getWidth(), params.getHeight());
        try {
            Result result = decodeYuv(params.getYuvData(), params.getWidth(), params.getHeight());
            return toResponse(result);
        } catch (Exception e) {
            SNLog.e(e.getMessage());
            return new HPSResponseBean<String>("9999", "解析失败");
        }

    }

    @Override
    public void setCamera(HPSOpenCamera openCamera) {
        if (openCamera == null) {
            CameraHelper.getInstance().setCamera(null);
        } else {
            // Copies the HPSOpenCamera fields into the camera module's OpenCamera; a null argument
            // clears the stored camera.
            CameraHelper.getInstance().setCamera(new OpenCamera(openCamera.getIndex(), openCamera.getCamera(), openCamera.getFacing(), openCamera.getOrientation()));
        }

    }

    @Override
    protected HPSResponseBean<String> toResponse(Result result) {
        if (result != null) {
            // The format is mapped by enum name, so HPSBarcodeFormat needs a constant of the same
            // name; otherwise valueOf throws IllegalArgumentException, which getDecodeResult turns
            // into the failure bean.
            return new HPSResponseBean<String>(result.getText(), HPSBarcodeFormat.valueOf(result.getBarcodeFormat().name()),
                    result.getTimestamp(), result.getRect());
        }
        // A null result, meaning nothing was decoded, gives code "9999" with the failure message.
        return new HPSResponseBean<String>("9999", "解析失败");
    }
}
