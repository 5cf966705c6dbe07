/*
 * Shared per-frame decode steps for the decoders. One method builds a luminance source from a
 * camera frame through StrategicManager; the other runs one decode of a source with a given
 * reader. On success, decode also closes the scan: it reports the time since the start time stored
 * in HPSObserverManager, clears the scan flag and tag, and ends the StrategicManager parse.
 */
package com.mivaro.hps.utils;

import android.graphics.Rect;

import com.mivaro.hps.HPSConfigure;
import com.mivaro.hpscamera.CameraHelper;
import com.mivaro.hpscore.BinaryBitmap;
import com.mivaro.hpscore.LuminanceSource;
import com.mivaro.hpscore.MultiFormatReader;
import com.mivaro.hpscore.NotFoundException;
import com.mivaro.hpscore.Result;
import com.mivaro.hpscore.client.android.StrategicManager;
import com.mivaro.hpscore.observers.HPSObserverManager;
import com.mivaro.hpscore.utils.SNLog;

public class DecodeUtils {

    public static LuminanceSource buildLuminanceSource2(byte[] data, int width, int height) {
        // The scan rect comes from the CameraHelper singleton, so it must be stored before frames
        // are decoded; the OCR flag comes from HPSConfigure.
        Rect rect = CameraHelper.getInstance().getScanRect();
        //宽小于高时视为竖屏
        boolean isPortrait = width < height;
        return StrategicManager.getInstance().buildLuminanceSource(data, width, height, rect, isPortrait, HPSConfigure.getInstance().isSupportOcr());
    }

    /**
     * 对一帧数据进行解码
     *
     * @param reader 解码引擎
     * @param source 解码数据源
     * @return 解码结果，失败时为null
     */
    public static Result decode(MultiFormatReader reader, LuminanceSource source) {
        long start = System.currentTimeMillis();
        Result result = null;
        // A null source skips decoding and returns null.
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(StrategicManager.getInstance().getBinarizer(source));
            SNLog.d("DecodeUtils一帧数据识别前准备耗时：" + (System.currentTimeMillis() - start));
            try {
                result = reader.decodeWithState(bitmap);
                SNLog.d("DecodeUtils一帧数据识别成功耗时：" + (System.currentTimeMillis() - start));
            } catch (Exception e) {
                // NotFoundException means no barcode was found in the frame and is not counted;
                // any other failure raises the StrategicManager parser count.
                if (!(e instanceof NotFoundException)) {
                    StrategicManager.getInstance().addParserCount();
                }

                SNLog.d("DecodeUtils一帧数据识别失败(" + e.getClass().getSimpleName() + ")耗时：" + (System.currentTimeMillis() - start));

            } finally {
                // Reset after every attempt, success or failure, because decodeWithState keeps
                // state in the reader, and callers such as LocalDecoder reuse one reader across
                // retries.
                reader.reset();
            }
            SNLog.d("*******************DecodeUtils**decode**end*****************************");
        }
        if (result != null) {
            long end = System.currentTimeMillis();
            // Measured from the scan start stored in HPSObserverManager by the caller, not from
            // the start of this call.
            long durtion = end - HPSObserverManager.getInstance().getStartScanTime();
            String name = result.getBarcodeFormat().name();
            HPSObserverManager.getInstance().notifyHPSEndScanTime(end, durtion, name);
            HPSObserverManager.getInstance().setIsStartScan(false);
            HPSObserverManager.getInstance().resetTag();
            StrategicManager.getInstance().endParser();
        }
        SNLog.d("**********************DecodeUtils**decode**end******************************");
        return result;
    }

}
