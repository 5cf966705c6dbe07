/*
 * Loads and encodes bitmaps while limiting memory use. getOptionsBitmap decodes a byte array
 * twice: first only its bounds, then with an inSampleSize from computeSampleSize, which relies on
 * computeInitialSampleSize to keep the decoded pixel count near w*h. getBitmapFromSd decodes a
 * file through its descriptor, and convertBmpToByteArray compresses a bitmap at full quality.
 * Failures are logged through SuningLog and show up as a null result.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片的工具类，包括加载，压缩等
 */
public class SuningImageUtil {

    private static final String TAG = "SuningImageUtil";

    /**
     * 默认的压缩image像素数限制 800*800 = 640000
     */
    private static final int DEFAULT_SIZE = 640000;

    /**
     * 压缩图片工具方法
     *
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * @return computeSampleSize(获取压缩比例)
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int roundedSize;
        // Images of at most 640000 pixels are never subsampled, whatever limits are passed in.
        if (options.outWidth * options.outHeight <= DEFAULT_SIZE) {
            roundedSize = 1;
        } else {
            int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

            // Small factors round up to a power of two, so 3 becomes 4 and 5 becomes 8. Larger
            // ones round up to a multiple of 8, so 9 becomes 16.
            if (initialSize <= 8) {
                roundedSize = 1;
                while (roundedSize < initialSize) {
                    roundedSize <<= 1;
                }
            } else {
                roundedSize = (initialSize + 7) / 8 * 8;
            }
        }
        return roundedSize;
    }

    /**
     * 压缩图片工具方法
     *
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * @return computeInitialSampleSize 计算取样大小
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // lowerBound is the smallest factor that keeps w*h/factor² within maxNumOfPixels; a
        // 2000x1500 image with a limit of 480000 gives ceil(sqrt(6.25)) = 3. upperBound is the
        // largest factor that keeps both sides at least minSideLength. Passing -1 disables either
        // limit.
        double w = options.outWidth;
        double h = options.outHeight;

        // Math.sqrt(i)==i^(1/2),Math.ceil(i)==>i的直接上界，比如Math.ceil(0.002)==1.0
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        // Math.floor(i) == i的直接下界
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h
                / minSideLength));

        // When the side rule allows less shrinking than the pixel rule requires, the pixel rule
        // wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 把bitmap转换为对应格式的byte流
     *
     * @param format
     * @param bmp    图片或截屏的结果
     */
    public static byte[] convertBmpToByteArray(Bitmap.CompressFormat format, Bitmap bmp) {
        byte[] img_byte = null;
        // A recycled bitmap cannot be compressed, so null is returned for it.
        if (!bmp.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Lossless formats such as PNG ignore the quality value of 100.
            bmp.compress(format, 100, baos);
            img_byte = baos.toByteArray();
        }
        return img_byte;
    }

    public static Bitmap getBitmapFromSd(String filePath) {
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inDither = false;
        bfOptions.inPurgeable = true;
        bfOptions.inTempStorage = new byte[12 * 1024];
        bfOptions.inInputShareable = true;
        File file = new File(filePath);
        FileInputStream fs = null;
        Bitmap bmp = null;
        try {
            fs = new FileInputStream(file);
            // Decodes through the file descriptor with the options set above. A missing file or
            // I/O error leaves bmp null, and the stream is closed in finally either way.
            bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
        } catch (FileNotFoundException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("getBitmapFromSd", e);
            }
        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("getBitmapFromSd", e);
            }
        } finally {
            if (null != fs) {
                try {
                    fs.close();
                } catch (IOException e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("getBitmapFromSd", e);
                    }
                }
            }
        }
        return bmp;
    }

    /**
     * 本流程采用BitmapFactory.Options方式进行图片的加载，减少内存占用，避免OOM
     *
     * @param picArray
     * @param w
     * @param h
     * @return bitmap
     */
    public static Bitmap getOptionsBitmap(byte[] picArray, int w, int h) {
        // Stays null if either decode fails, if picArray is null, or if memory runs out, because
        // both Exception and OutOfMemoryError are caught below.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight and allocates no pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(picArray, 0, picArray.length, opts);
            // With -1 the side limit is off, so only w*h bounds the result. For w*h = 480000 and a
            // 2000x1500 image the factor is 3, rounded up to 4, giving about 500x375.
            opts.inSampleSize = computeSampleSize(opts, -1, w * h);
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(picArray, 0, picArray.length, opts);
            if (SuningLog.logEnabled && bitmap != null) {
                SuningLog.e(TAG, "bitmap width =" + bitmap.getWidth());
                SuningLog.e(TAG, "bitmap height =" + bitmap.getHeight());
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e.getMessage());
            }
        } catch (OutOfMemoryError e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
        return bitmap;
    }

}
