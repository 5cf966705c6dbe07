/*
 * Runs on the decode thread and turns camera frames from decode messages into results. For each
 * frame, StrategicManager crops and scales it into a luminance source, MultiFormatReader decodes
 * it, and the outcome is posted to the CaptureActivityHandler as decode_succeeded, or as
 * decode_focus_rect followed by decode_failed. The takeNextFrame flag lets through one frame at a
 * time: it is cleared when decoding starts and set again only after a failure or a restart_preview
 * message. Timing and counters are also reported to HPSObserverManager and StrategicManager.
 */
package com.mivaro.hps.handler;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mivaro.hps.HPSConfigure;
import com.mivaro.hps.R;
import com.mivaro.hps.utils.ImageSaver;
import com.mivaro.hps.utils.TaskExecutor;
import com.mivaro.hpscamera.CameraHelper;
import com.mivaro.hpscore.BinaryBitmap;
import com.mivaro.hpscore.DecodeHintType;
import com.mivaro.hpscore.MultiFormatReader;
import com.mivaro.hpscore.NotFoundException;
import com.mivaro.hpscore.PlanarYUVLuminanceSource;
import com.mivaro.hpscore.Result;
import com.mivaro.hpscore.ResultCallback;
import com.mivaro.hpscore.client.android.StrategicManager;
import com.mivaro.hpscore.observers.HPSObserverManager;
import com.mivaro.hpscore.utils.SNLog;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final MultiFormatReader multiFormatReader;
    /**
     * Cleared by the quit message; every message after that is ignored.
     */
    private boolean running = true;
    private CaptureActivityHandler captureActivityHandler;
    /**
     * Static, so it is shared by all instances, and each new instance overwrites it from its own
     * hints.
     */
    private static ResultCallback resultCallback = null;
    /**
     * nanoTime of the first frame of the current attempt, where 0 means no attempt has started. It
     * is reset to 0 only on success, so the logged time covers every frame up to the one that
     * decoded.
     */
    private long start;
    private boolean takeNextFrame = true;
    /**
     * Frames decoded since the last restart_preview; used only in log output.
     */
    private int decodeTimes = 0;
    private Map<DecodeHintType, ?> hints;

    public DecodeHandler(Map<DecodeHintType, Object> hints, CaptureActivityHandler captureActivityHandler) {
        this.hints = hints;
        multiFormatReader = new MultiFormatReader();
        this.captureActivityHandler = captureActivityHandler;
        // Read from the hints under NEED_RESULT_POINT_CALLBACK; a value of another type there
        // would throw ClassCastException.
        resultCallback = (hints == null) ? null : (ResultCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

    }

    /**
     * 将裁剪后的图片存到Bundle中
     *
     * @param source 经过裁剪的扫码区域
     * @param bundle 返回给主线程的Message所携带的数据
     */
    private static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        // 先转成int数组
        int[] pixels = source.renderThumbnail();
        // 裁剪后图片的宽度，高度
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        // 创建Bitmap
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        // int数组转byte数组
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100; the JPEG bytes are decoded back into a bitmap by CaptureActivityHandler
        // under the key below.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // 将byte数组保存到bundle
        bundle.putByteArray("barcode_bitmap", bos.toByteArray());
        // For example, a source 600 wide with a thumbnail 300 wide stores 0.5, which
        // CaptureActivityHandler reads back under the same key.
        bundle.putFloat("barcode_scaled_factor", (float) width / source.getWidth());
    }

    @Override
    public void handleMessage(Message message) {
        // Once running is false, decode frames that are still queued are dropped without being
        // touched.
        if (message == null || !running) {
            return;
        }
        if (message.what == R.id.decode) {
            // The scan start time is recorded and announced only when the observer isn't already
            // marked as scanning, so later frames of the same scan keep the first time.
            if (!HPSObserverManager.getInstance().getIsStartScan()) {
                long sTst = System.currentTimeMillis();
                HPSObserverManager.getInstance().notifyHPSStartScanTime(sTst);
                HPSObserverManager.getInstance().setStartScanTime(sTst);
            }
            // 正在扫码中
            HPSObserverManager.getInstance().setIsStartScan(true);

            //开始识别为true false：定时上报不开始计时
            StrategicManager.getInstance().startParser(false);

            Object decodeObject = message.obj;
            // Frames that arrive while a result is pending, or after a success, are dropped until
            // the flag is set again.
            if (takeNextFrame) {
                takeNextFrame = false;
                decodeTimes++;
                decode((byte[]) decodeObject, message.arg1, message.arg2);
            }
        } else if (message.what == R.id.quit) {
            running = false;
            // Quits the looper of the thread running this handler, which ends the decode thread's
            // message loop.
            Looper.myLooper().quit();

            StrategicManager.getInstance().endParser();
        } else if (message.what == R.id.restart_preview) {
            // Re-arms frame intake and resets the OCR failure count and the frame counter for a
            // new scan round.
            takeNextFrame = true;
            StrategicManager.getInstance().ocrScanFailedTimesReset();

            decodeTimes = 0;
        }
    }

    private void decode(byte[] data, int width, int height) {
        SNLog.d("decode width:" + width + "  height:" + height);
        Result rawResult = null;
        long processingStart = System.currentTimeMillis();

        // 记录本次识别的起始时间，识别成功后归零
        if (start == 0) {
            start = System.nanoTime();
        }
        Rect rect = CameraHelper.getInstance().getScanRect();

        // Treated as portrait when no screen resolution is known or when width is less than
        // height; a 1080x1920 screen, for example, counts as portrait.
        boolean isPortrait = CameraHelper.getInstance().getScreenResolution() == null ||
                (CameraHelper.getInstance().getScreenResolution().x < CameraHelper.getInstance().getScreenResolution().y);

        // 根据Rect构造亮度源
        // 压缩 裁剪
        PlanarYUVLuminanceSource source = StrategicManager.getInstance().buildLuminanceSource(data, width, height, rect, isPortrait, HPSConfigure.getInstance().isSupportOcr());

        if (source != null) {
            // 根据亮度源source和裁剪框，构造二元转换器
            BinaryBitmap bitmap = new BinaryBitmap(StrategicManager.getInstance().getBinarizer(source), rect);

            SNLog.d("DecodeHandler一帧数据识别前准备耗时：" + (System.currentTimeMillis() - processingStart));

            try {
                // 解码
                if (StrategicManager.getInstance().getCodeType() == 3 && multiFormatReader.getHintsType() != 3)
                    multiFormatReader.setHintsSN(hints);
                if (StrategicManager.getInstance().getCodeType() == 0 && multiFormatReader.getHintsType() != 0)
                    multiFormatReader.setHints(hints);
                rawResult = multiFormatReader.decodeWithState(bitmap);
                //识别耗时
                SNLog.d("DecodeHandler一帧数据识别成功耗时：" + (System.currentTimeMillis() - processingStart) + "，本次是第" + decodeTimes + "帧");

            } catch (Exception re) {
                // A frame with no code found is not counted here; other decode exceptions are
                // counted, on top of the counts added on the failure path below.
                if (!(re instanceof NotFoundException)) {
                    StrategicManager.getInstance().addParserCount();

                }
                //识别耗时
                SNLog.d("DecodeHandler一帧数据识别失败(" + re.getClass().getSimpleName() + ")耗时：" + (System.currentTimeMillis() - processingStart));
            } finally {
                // Reset after every attempt, whether it succeeded or threw, so no state carries
                // over to the next frame.
                multiFormatReader.reset();
            }
            //识别完成后，保存获取的bitmap.
            if (Build.VERSION.SDK_INT >= 17 && HPSConfigure.getInstance().getSavePicSwitch()) {
                String result = rawResult == null ? "failed" : "success";
                ImageSaver imageSaver = new ImageSaver(HPSConfigure.getInstance().getContext(), data, width, height, result, source.getRect());
                TaskExecutor.getInstance().execute(imageSaver);
            }
        }

        if (rawResult != null) {
            //         解码成功后，统计解码时间
            StrategicManager.getInstance().ocrScanFailedTimesReset();
            long end = System.nanoTime();
            String time = String.valueOf(TimeUnit.NANOSECONDS.toMillis(end - start));
            Log.d(TAG, "Found barcode in " + time + " ms");
            // rawResult can be non-null only when source was non-null, so the cropped region can
            // be attached here.
            rawResult.setRect(source.getRect());
            // Zeroing start makes the next attempt time itself from its own first frame.
            start = 0;
            // Without a CaptureActivityHandler the result is dropped, and the end-of-scan report
            // below is skipped as well.
            if (captureActivityHandler != null) {
                Message message = Message.obtain(captureActivityHandler, R.id.decode_succeeded, rawResult);
                // The JPEG thumbnail is built only for an inside callback, the only case where
                // CaptureActivityHandler reads it.
                if (captureActivityHandler.isHPSDecodeInsideCallback()) {
                    Bundle bundle = new Bundle();
                    bundleThumbnail(source, bundle);
                    message.setData(bundle);
                }
                message.sendToTarget();
                //识别成功，自定义上报
                long efTime = System.currentTimeMillis();
                // Measured from the start time recorded when the first decode message of this scan
                // arrived.
                long scanTime = efTime - HPSObserverManager.getInstance().getStartScanTime();
                String scanType = rawResult.getBarcodeFormat().name();
                HPSObserverManager.getInstance().notifyHPSEndScanTime(efTime, scanTime, scanType);
                HPSObserverManager.getInstance().setIsUploadEndTime(true);
                HPSObserverManager.getInstance().resetTag();
                StrategicManager.getInstance().endParser();
            }
        } else {
            //        解码失败，传递可能的二维码区域
            if (source != null) {
                if (captureActivityHandler != null) {
                    Message message = Message.obtain(captureActivityHandler, R.id.decode_focus_rect);
                    message.obj = source.getRect();
                    message.sendToTarget();
                    StrategicManager.getInstance().addParserCount();
                }
                if (HPSConfigure.getInstance().isSupportOcr() && resultCallback != null) {
                    resultCallback.foundPossibleResultPattern(source.getRect());
                }
            }

            //超过规定次数识别不ocr
            StrategicManager.getInstance().ocrScanFailedTimesAdd();
            // Re-armed so that the frame CaptureActivityHandler requests after decode_failed is
            // decoded.
            takeNextFrame = true;
            if (captureActivityHandler != null) {
                Message message = Message.obtain(captureActivityHandler, R.id.decode_failed);
                message.sendToTarget();
                StrategicManager.getInstance().addParserCount();

            }
        }
        SNLog.d("*******************DecodeHandler**decode**end*****************************");
    }

}
