/*
 * Saves one NV21 camera frame to external storage as a JPEG. It is a Runnable, so it can be handed
 * to an executor. The frame is compressed to JPEG through YuvImage, decoded back to a Bitmap,
 * copied and compressed again at quality 100. The file is named from the prefix, the rect and a
 * millisecond timestamp. Saving is skipped when less than 100 MB is free, and a failed write is
 * only logged.
 */
package com.mivaro.hps.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.os.StatFs;

import com.mivaro.hpscore.utils.SNLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageSaver implements Runnable {
    private static final String TAG = "com.mivaro.hps.b.c";
    private Context context;
    private byte[] data;
    private int width;
    private int height;
    private String namePrefix;
    private Rect rect;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH-mm-ss.SSS");

    public ImageSaver(Context context, byte[] data, int width, int height, String namePrefix, Rect rect) {
        this.data = data;
        this.context = context;
        this.width = width;
        this.height = height;
        this.namePrefix = namePrefix;
        this.rect = rect;
    }

    private void saveImage(byte[] data, int width, int height) {

        // Free space is measured on the external storage directory, even when the file ends up in
        // the app's external cache.
        long size = getAvailableSpaceMb();
        long minSize = 100;
        if (size < minSize) {
            SNLog.d(TAG, "SDCard剩余可用空间为" + size + "M,小于" + minSize + "M停止存图");
            return;
        }
        String filePath;
        // 判断SDCard是否存在
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            // With storage mounted, files go to an "hps" folder at its root; otherwise they go to
            // the app's external cache directory.
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "hps";
        } else {
            filePath = context.getExternalCacheDir().toString();
        }
        File dirFiles = new File(filePath);//创建文件夹
        if (!dirFiles.exists()) {
            boolean mkdirs = dirFiles.mkdirs();
            if (!mkdirs) {
                // If the folder cannot be created, falls back to the app's external cache
                // directory.
                filePath = context.getExternalCacheDir().toString();
            }
        }
        File file = new File(filePath);
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The whole frame is compressed; the rect only appears in the file name.
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, bos);
        Bitmap src = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()));
        Bitmap b = Bitmap.createBitmap(src);
        // rect is joined in its toString form, and a null rect adds the text "null".
        String pic_path = file.getPath() + "/" + namePrefix + rect + "_" + dateFormat.format(new Date()) + ".jpg";
        SNLog.d(TAG, "pic path = " + pic_path);
        try {
            FileOutputStream out = new FileOutputStream(pic_path);
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            SNLog.d(TAG, "save image failed: " + pic_path + ", " + e);
        }
    }



    @Override
    public void run() {
        saveImage(data,width,height);
    }


    /**
     * 获取SD卡剩余可用空间大小
     *
     * @return MB
     */
    public static long getAvailableSpaceMb() {
        // Free bytes are block size times available blocks, divided by 1024 twice: 51,200 blocks
        // of 4,096 bytes give 209,715,200 bytes, or 200 MB.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // 获取单个数据块的大小（Byte）
        long blockSize = statFs.getBlockSize();
        // 获取可用数据块的数量
        long availableBlocks = statFs.getAvailableBlocks();
        // 可用空间大小
        long available = blockSize * availableBlocks;
        // 以MB为单位返回
        return available / 1024 / 1024;
    }

}
