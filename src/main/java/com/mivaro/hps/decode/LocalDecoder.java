/*
 * Decodes barcodes from a Bitmap, either blocking the caller or on the shared TaskExecutor with a
 * callback. Both entry points record the scan start time with HPSObserverManager. decodeBitmap
 * then downscales the image to a pixel budget, turns its ARGB pixels into a luminance source and
 * runs DecodeUtils.decode with one reader kept for the life of the object, retrying with a smaller
 * budget when attempts fail. pixelBudget is instance state that decodeBitmap sets before each call
 * to toLuminanceSource.
 */
package com.mivaro.hps.decode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.mivaro.hps.interfaces.HPSLocalDecodeService;
import com.mivaro.hps.params.HPSLocalDecodeParams;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.hps.utils.DecodeUtils;
import com.mivaro.hps.utils.TaskExecutor;
import com.mivaro.hpscore.MultiFormatReader;
import com.mivaro.hpscore.RGBLuminanceSource;
import com.mivaro.hpscore.Result;
import com.mivaro.hpscore.client.android.StrategicManager;
import com.mivaro.hpscore.observers.HPSObserverManager;
import com.mivaro.hpscore.utils.SNLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class LocalDecoder extends BaseDecodeService implements HPSLocalDecodeService {
    private MultiFormatReader reader;
    /**
     * Pixel-count budgets: the first attempts use 640,000 pixels and the late retries in
     * decodeBitmap use 160,000.
     */
    private int[] pixelBudgets = {640 * 1000, 400 * 400};
    private int pixelBudget;

    public LocalDecoder() {
        reader = new MultiFormatReader();
        // decodeHints is inherited from BaseDecodeService; the hints are set once here and the
        // same reader is reused for every decode.
        reader.setHints(decodeHints);
    }

    private RGBLuminanceSource toLuminanceSource(Bitmap bitmap) {
        bitmap = scaleBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        int dimen = bitmap.getWidth() * bitmap.getHeight();
        // Integer ratio of image pixels to budget: 1000x1000 against 640,000 gives 1, so an image
        // under twice the budget is left as it is, and a zero-size bitmap gives 0 and is returned
        // unchanged.
        int budget = dimen / pixelBudget;
        if (budget <= 1) {
            return bitmap;
        }
        Matrix m = new Matrix();
        // Scaling both sides by 1/sqrt(ratio) divides the pixel count by about the ratio:
        // 4000x3000 gives 12,000,000 / 640,000 = 18 and a scale of about 0.236, so about 943x707,
        // a little over budget because the ratio was truncated.
        float percent = (float) (1 / Math.sqrt(budget));
        m.postScale(percent, percent);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }


    @Override
    public void asyncDecodeWithImage(HPSLocalDecodeParams params) {
        if (params == null) {
            throw new IllegalArgumentException("参数异常");
        }
        long start = System.currentTimeMillis();
        HPSObserverManager.getInstance().setStartScanTime(start);
        HPSObserverManager.getInstance().notifyHPSStartScanTime(start);
        final DecodeTask task = new DecodeTask(params.getDecodeData());
        final HPSLocalDecodeParams decodeParams = params;
        // The task runs on the executor and delivers the result itself, so this method returns
        // without waiting for the decode to finish.
        Future<?> future = TaskExecutor.getInstance().submit(new Callable<Result>() {
            @Override
            public Result call() {
                Result result = null;
                try {
                    result = task.call();
                } finally {
                    // This sits in finally, so the callback is called even when the decode throws,
                    // and then it gets a null result.
                    deliverResult(result, decodeParams.getCallback());
                }
                return result;
            }
        });
    }


    /**
     * Wraps a bitmap so the executor job can run decodeBitmap on it.
     */
    private class DecodeTask implements Callable<Result> {
        private Bitmap bitmap;

        private DecodeTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Result call() {
            return decodeBitmap(bitmap);
        }
    }



    @Override
    public HPSResponseBean<String> syncDecodeWithImage(HPSLocalDecodeParams params) {
        if (params == null) {
            throw new IllegalArgumentException("参数异常");
        }
        long start = System.currentTimeMillis();
        HPSObserverManager.getInstance().setStartScanTime(start);
        HPSObserverManager.getInstance().notifyHPSStartScanTime(start);
        // Runs on the caller's thread, including every retry in decodeBitmap, up to eleven decode
        // attempts.
        Result result = decodeBitmap(params.getDecodeData());
        return toResponse(result);
    }

    private Result decodeBitmap(Bitmap bitmap) {
        pixelBudget = pixelBudgets[0];
        // Opens a parse session in StrategicManager, which endParser closes after the retry loop.
        StrategicManager.getInstance().startParser(true);
        RGBLuminanceSource source = toLuminanceSource(bitmap);
        Result result = DecodeUtils.decode(reader, source);
        int count = 0;
        // Counts 0 to 4 retry the same source, and counts 5 to 9 rebuild it at the second budget,
        // so 4000x3000 becomes about 462x346 (12,000,000 / 160,000 = 75, scale 1/sqrt(75)).
        while (count < 10 && result == null) {
            // after five failed attempts, retry with a smaller pixel budget
            if (count > 4) {
                pixelBudget = pixelBudgets[1];
                source = toLuminanceSource(bitmap);
            }
            SNLog.d("尝试重试解析次数 : " + StrategicManager.getInstance().getParserCount());
            result = DecodeUtils.decode(reader, source);
            count++;
        }
        StrategicManager.getInstance().endParser();
        return result;
    }
}
