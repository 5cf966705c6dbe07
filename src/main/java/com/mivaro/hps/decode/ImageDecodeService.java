/*
 * Decodes QR codes from still images and YUV frames, and can also attach a camera capture handler.
 * The callback-based image methods load or take a Bitmap and set the first sampling budget. A
 * TaskExecutor task then converts the bitmap into an RGB luminance source, and on the main looper
 * a decode message is posted to a LocalDecodeHandler, which reports back through onDecodeSuccess
 * or onDecodeFail. Failures retry through retryDecode until the parser count kept by
 * StrategicManager passes 10, and clearPending ends the cycle. The bean-returning methods decode
 * synchronously in decodeBitmap with the same limit and budget switch. Callback, source, handler
 * and pending bitmap are per-instance fields, so starting a second asynchronous decode replaces
 * them.
 */
package com.mivaro.hps.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.mivaro.hps.HPSConfigure;
import com.mivaro.hps.R;
import com.mivaro.hps.handler.CaptureActivityHandler;
import com.mivaro.hps.handler.HPSDecodeCallback;
import com.mivaro.hps.handler.LocalDecodeHandler;
import com.mivaro.hps.handler.ViewfinderResultCallback;
import com.mivaro.hps.interfaces.IDecodeService;
import com.mivaro.hps.params.HPSBarcodeFormat;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.hps.utils.BitmapLoader;
import com.mivaro.hps.utils.DecodeUtils;
import com.mivaro.hps.utils.TaskExecutor;
import com.mivaro.hpscamera.CameraHelper;
import com.mivaro.hpscamera.CameraManager;
import com.mivaro.hpscore.BarcodeFormat;
import com.mivaro.hpscore.DecodeHintType;
import com.mivaro.hpscore.LuminanceSource;
import com.mivaro.hpscore.MultiFormatReader;
import com.mivaro.hpscore.RGBLuminanceSource;
import com.mivaro.hpscore.Result;
import com.mivaro.hpscore.ResultCallback;
import com.mivaro.hpscore.client.android.HPSDecodeFormatManager;
import com.mivaro.hpscore.client.android.StrategicManager;
import com.mivaro.hpscore.utils.SNLog;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 
 * 本地图片扫码、解析功能
 */
public class ImageDecodeService implements IDecodeService, LocalDecodeHandler.LocalDecodeResultCallBack {
    /**
     * QR-only hints with a discarding point callback; they are handed to each LocalDecodeHandler
     * and to the synchronous reader, which is why onDecodeSuccess can label every result QR_CODE.
     */
    private static ResultCallback resultCallback = new EmptyResultCallback();
    private static final Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);

    static {
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultCallback);
    }

    private LocalDecodeHandler localDecodeHandler;
    private CaptureActivityHandler captureHandler;
    private LuminanceSource luminanceSource;
    private HPSDecodeCallback<String> decodeCallback;
    private Bitmap pendingBitmap;

    /** 采样像素阈值：首次解析用前者，多次失败后用后者 */
    private int[] pixelThresholds = new int[] {800 * 800, 400 * 400};
    /** 当前采样值 */
    private int pixelDivisor = 0;


    /**
     * Runs after each asynchronous failure. When the count is above 10, it reports 9999, ends the
     * parser and clears state. Above 5, it rebuilds the source from pendingBitmap at the 160,000
     * budget on every such retry. Otherwise it reposts the same source. For example, a count of 7
     * decodes a smaller image, and 11 gives up.
     */
    private void retryDecode() {
        int parserCount = StrategicManager.getInstance().getParserCount();
        if (parserCount > 10) {
            HPSResponseBean<String> response = new HPSResponseBean<>("9999", "解析失败");
            decodeCallback.onDecodeFailed(response);
            StrategicManager.getInstance().endParser();
            clearPending();
        } else {
            if (parserCount > 5) {
                pixelDivisor = pixelThresholds[1];
                luminanceSource = toLuminanceSource(pendingBitmap);
            }
            SNLog.d("尝试重试解析次数 : " + StrategicManager.getInstance().getParserCount());
            postDecodeMessage();
        }
    }

    @Override
    public void decodeWithCamera(SurfaceView surfaceView, Context context, Rect rect,
            HPSDecodeCallback decodeCallback) {
        // A missing callback only logs a warning, and the capture handler below is then built with
        // null.
        if (decodeCallback == null)
            SNLog.w("No HPSDecodeCallback provided");
        if (context == null) {
            if (decodeCallback != null) {
                HPSResponseBean<String> response = new HPSResponseBean<>("1001", "No Context provided");
                decodeCallback.onDecodeFailed(response);
            } else {
                SNLog.e("No Context provided");
            }
            return;
        }


        // Reuses the shared CameraManager and creates one from the application context only when
        // none exists.
        CameraManager cameraManager = CameraHelper.getInstance().getCameraManager();
        if (cameraManager == null) {
            cameraManager = new CameraManager(surfaceView.getContext().getApplicationContext());
            CameraHelper.getInstance().setCameraManager(cameraManager);
        }
        CameraHelper.getInstance().setRect(rect);
        CameraHelper.getInstance().initCamera(surfaceView, cameraManager);
        // quitDecodeWithCamera and resumeDecodeWithCamera act on the handler stored here.
        captureHandler = new CaptureActivityHandler(surfaceView.getContext(), null, null, null,
                cameraManager, decodeCallback);
    }


    @Override
    public void decodeWithImage(Uri selectedImageUri, HPSDecodeCallback<String> decodeCallback) {
        if (selectedImageUri == null) {
            if (decodeCallback != null) {
                HPSResponseBean<String> response = new HPSResponseBean<>("1003", "SelectedImageUri is null");
                decodeCallback.onDecodeFailed(response);
            } else {
                SNLog.e("SelectedImageUri is null");
            }
            return;
        }

        Context context = HPSConfigure.getInstance().getContext();
        // If loading yields no bitmap, DecodeTask reports the failure as 9999.
        Bitmap bitmap = BitmapLoader.loadSampledBitmap(context, selectedImageUri);
        startLocalDecode(bitmap, decodeCallback);
    }

    @Override
    public HPSResponseBean<String> decodeYUV(byte[] data, int width, int height) {
        // Uses its own wider format set and a viewfinder callback, unlike the QR-only image path.
        Result rawResult = decodeYuv(data, width, height);
        return toResponse(rawResult);
    }

    @Override
    public void onDecodeFail() {
        // A null source means clearPending already ran, so a failure arriving after success or
        // after giving up does not restart the cycle.
        if (decodeCallback != null && luminanceSource != null) {
            retryDecode();
        }
    }


    @Override
    public void onDecodeSuccess(Result result) {
        // Copied to a local so the null check and the call use the same reference.
        HPSDecodeCallback<String> decodeCallback = this.decodeCallback;
        if (decodeCallback == null)
            return;

        // The format is fixed to QR_CODE because the handler's hints allow only that format;
        // clearPending afterwards drops any queued decode messages.
        HPSResponseBean<String> response = new HPSResponseBean<String>(result.getText(),
                HPSBarcodeFormat.QR_CODE, result.getTimestamp(), result.getRect());
        decodeCallback.onDecodeSuccess(response);
        clearPending();
    }

    @Override
    public void quitDecodeWithCamera() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
    }

    @Override
    public void resumeDecodeWithCamera() {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 0);
        }
    }

    /**
     * Scales down by the square root of the integer ratio area/pixelDivisor. For example,
     * 2000×1500 = 3,000,000 pixels at 640,000 gives ratio 4 and scale 0.5, producing 1000×750 =
     * 750,000 pixels. Because of truncation, any area under twice the budget gives ratio 1 and is
     * returned unchanged.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int area = bitmap.getWidth() * bitmap.getHeight();
        if ((area / pixelDivisor) <= 1) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        // 按比例缩小，使像素总数接近 pixelDivisor
        matrix.postScale((float) (1 / Math.sqrt((double) (area / pixelDivisor))),
                (float) (1 / Math.sqrt((double) (area / pixelDivisor))));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }


    private void startLocalDecode(Bitmap bitmap, HPSDecodeCallback<String> decodeCallback) {
        // Each asynchronous decode starts at the 640,000 budget with a fresh handler, replacing
        // any previous one.
        pixelDivisor = pixelThresholds[0];
        localDecodeHandler = new LocalDecodeHandler(Looper.getMainLooper(), this);
        localDecodeHandler.setHints(decodeHints);
        DecodeTask task = new DecodeTask(bitmap, decodeCallback);
        TaskExecutor.getInstance().execute(task);
    }


    @Override
    public void decodeWithImage(byte[] imageData, HPSDecodeCallback<String> decodeCallback) {
        if (imageData == null || imageData.length == 0) {
            if (decodeCallback != null) {
                HPSResponseBean<String> response = new HPSResponseBean<>("1003", "Image data is null.");
                decodeCallback.onDecodeFailed(response);
            } else {
                SNLog.e("Image data is null.");
            }
        } else {
            Bitmap bitmap = BitmapLoader.decodeByteArray(imageData);
            startLocalDecode(bitmap, decodeCallback);
        }

    }


    private class DecodeTask implements Runnable {
        private Bitmap bitmap;
        private HPSDecodeCallback<String> callback;

        @Override
        public void run() {
            if (bitmap == null) {
                // A bitmap that failed to load is reported as 9999 directly from the task.
                HPSResponseBean<String> response = new HPSResponseBean<>("9999", "解析失败");
                callback.onDecodeFailed(response);
            } else {
                // The pixel conversion runs inside the task; only storing the bitmap and posting
                // the first decode message move to the main looper, so the decode state fields are
                // written on the main thread.
                final LuminanceSource source = toLuminanceSource(bitmap);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        pendingBitmap = bitmap;
                        startDecode(source, callback);
                    }
                });
            }
        }

        private DecodeTask(Bitmap bitmap, HPSDecodeCallback<String> callback) {
            this.bitmap = bitmap;
            this.callback = callback;
        }
    }


    /**
     * 基于消息队列驱动，开始解析
     */
    private void startDecode(LuminanceSource luminanceSource, HPSDecodeCallback<String> callback) {
        this.decodeCallback = callback;
        this.luminanceSource = luminanceSource;
        postDecodeMessage();
    }


    @Override
    public HPSResponseBean<String> decodeWithImage(byte[] imageData) {
        if (imageData != null && imageData.length != 0) {
            Bitmap bitmap = BitmapLoader.decodeByteArray(imageData);
            // Synchronous: decodes on the calling thread and returns the bean.
            return decodeWithImage(bitmap);
        }
        HPSResponseBean<String> response = new HPSResponseBean<>("1003", "Image data is null.");
        return response;

    }

    @Override
    public void decodeWithImage(Bitmap bitmap, HPSDecodeCallback<String> callback) {
        startLocalDecode(bitmap, callback);
    }

    private void clearPending() {
        luminanceSource = null;
        if (localDecodeHandler != null) {
            // Removing queued decode messages and dropping the handler stops the retry cycle;
            // postDecodeMessage builds a new handler if it is called again.
            localDecodeHandler.removeMessages(R.id.decode);
            localDecodeHandler = null;
        }
    }

    @Override
    public HPSResponseBean<String> decodeWithImage(Bitmap bitmap) {
        if (bitmap == null) {
            return new HPSResponseBean<>("9999", "解析失败");
        }
        Result result = decodeBitmap(bitmap);
        return toResponse(result);
    }


    @Override
    public HPSResponseBean<String> decodeWithImage(Uri selectedImageUri) {
        if (selectedImageUri == null) {
            return new HPSResponseBean<>("1003", "SelectedImageUri is null");
        }
        Context context = HPSConfigure.getInstance().getContext();
        Bitmap bitmap = BitmapLoader.loadSampledBitmap(context, selectedImageUri);
        return decodeWithImage(bitmap);
    }

    private Result decodeYuv(byte[] yuvByte, int x, int y) {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        Collection<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        formats.addAll(HPSDecodeFormatManager.PRODUCT_FORMATS);
        formats.addAll(HPSDecodeFormatManager.INDUSTRIAL_FORMATS);
        formats.addAll(HPSDecodeFormatManager.QR_CODE_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultCallback(CameraHelper.getInstance().getCameraManager()));

        StrategicManager.getInstance().startParser(false);
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        LuminanceSource luminanceSource = DecodeUtils.buildLuminanceSource2(yuvByte, x, y);
        return DecodeUtils.decode(multiFormatReader, luminanceSource);
    }

    private void postDecodeMessage() {
        // Recreates the handler if clearPending dropped it, so posting still has a target.
        if (localDecodeHandler == null) {
            localDecodeHandler = new LocalDecodeHandler(Looper.getMainLooper(), this);
            localDecodeHandler.setHints(decodeHints);
        }
        // The current source travels as the message object, so the handler decodes whichever
        // source was set when the message was built.
        Message message = Message.obtain(localDecodeHandler, R.id.decode, luminanceSource);
        localDecodeHandler.sendMessage(message);
    }


    private RGBLuminanceSource toLuminanceSource(Bitmap bitmap) {
        Bitmap newBitMap = scaleBitmap(bitmap);
        int width = newBitMap.getWidth();
        int height = newBitMap.getHeight();
        // Holds one int per pixel, width × height; for example, 1000×750 needs 750,000 ints.
        int[] pix = new int[width * height];
        newBitMap.getPixels(pix, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pix);
    }


    /**
     * 同步解析图片，失败时重试，多次失败后降低采样值
     * 
     * @param bitmap
     * @return Result
     */
    private Result decodeBitmap(Bitmap bitmap) {
        // Makes up to 11 attempts: one initial decode and at most 10 retries. Retries with index 0
        // to 4 reuse the 640,000-pixel source, and index 5 to 9 rebuild it at 160,000 pixels each
        // time. The parser is ended before returning, whether or not a result was found.
        pixelDivisor = pixelThresholds[0];
        StrategicManager.getInstance().startParser(true);
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(decodeHints);
        RGBLuminanceSource source = toLuminanceSource(bitmap);
        Result result = DecodeUtils.decode(multiFormatReader, source);
        int index = 0;
        // 尝试重试几次解析
        while (index < 10 && result == null) {
            if (index > 4) {
                pixelDivisor = pixelThresholds[1];
                source = toLuminanceSource(bitmap);
            }
            SNLog.d("尝试重试解析次数 : " + StrategicManager.getInstance().getParserCount());
            result = DecodeUtils.decode(multiFormatReader, source);
            index++;
        }
        StrategicManager.getInstance().endParser();
        return result;
    }

    /**
     * Same mapping as BaseDecodeService.toResponse but always with the fixed failure text, since
     * this class does not extend it.
     */
    private HPSResponseBean<String> toResponse(Result rawResult) {
        if (rawResult != null) {
            return new HPSResponseBean<>(rawResult.getText(),
                    HPSBarcodeFormat.valueOf(rawResult.getBarcodeFormat().name()),
                    rawResult.getTimestamp(), rawResult.getRect());
        }
        return new HPSResponseBean<>("9999", "解析失败");
    }

}
