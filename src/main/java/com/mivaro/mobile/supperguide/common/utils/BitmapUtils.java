/*
 * Image helpers: one queries the media store for image folders, and the others load a local file
 * with a sample size chosen from its size on disk, recompress it as JPEG until it is at most about
 * 200 KB, and cap its longer side at 640 pixels. getBitmapShowFromSd ties these steps together by
 * calling getSimpleSize and then imageZoom, which uses zoomImage for the final scaling.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public final class BitmapUtils {


    /**
     * 查询文件夹列表
     *
     * @param mActivity
     * @return
     */
    public static Cursor queryImageFolderList(Activity mActivity) {
        ContentResolver resolver = mActivity.getContentResolver();
        String sort = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        // The unmatched parentheses pair with the ones the provider wraps around the selection, so
        // the query groups rows by folder name and the count column gives the number of images in
        // each folder; rows come newest-modified first.
        String selection = "0==0" + ") GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        String[] proj = {MediaStore.Images.Media._ID
                , MediaStore.Images.Media.DATA
                , MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                , "count(_id) as count"};
        return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                , proj, selection, null, sort);
    }

    /**
     * 把SD卡的图片显示到控件
     *
     * @param filePath
     * @return
     */
    public static Bitmap getBitmapShowFromSd(String filePath) {
        Bitmap bitmap = null;
        try {
            //  (1) 先处理出一个缩放系数
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            //返回缩放系数
            int size = getSimpleSize(filePath);
            opts.inSampleSize = size;
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, opts);
            bitmap = imageZoom(bitmap);
        } catch (Exception e) {
            SuningLog.e("", e);
            // A missing or unreadable file makes decodeFile return null, imageZoom then throws,
            // and the caller gets null.
            return null;
        }
        return bitmap;
    }


    //传进来的bitmap是缩放后的，此函数的作用是，压缩定比例的大小
    public static Bitmap imageZoom(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A first pass at quality 100 measures the size in KB, and that size decides the starting
        // quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        int sizeof_jpeg = baos.toByteArray().length / 1024;
        boolean flag = true;
        // Larger outputs start at lower quality, so 2000 KB starts at 40; outputs of 200 KB or
        // less skip recompression and keep the quality-100 bytes.
        if (sizeof_jpeg > 4100) {
            options = 6;
        } else if (sizeof_jpeg > 3000) {
            options = 10;
        } else if (sizeof_jpeg > 2850) {
            options = 20;
        } else if (sizeof_jpeg > 2500) {
            options = 30;
        } else if (sizeof_jpeg > 1880) {
            options = 40;
        } else if (sizeof_jpeg > 1400) {
            options = 50;
        } else if (sizeof_jpeg > 1000) {
            options = 60;
        } else if (sizeof_jpeg > 850) {
            options = 70;
        } else if (sizeof_jpeg > 600) {
            options = 80;
        } else if (sizeof_jpeg > 400){
            options = 90;
        } else if (sizeof_jpeg > 200){
            options = 100;
        } else {
            flag = false;
        }
        if(flag){
            // Each pass lowers quality by 10 while it is above 10 and by 2 after that, so from 40
            // it tries 40, 30, 20, 10, 8, 6, 4, 2 and 0, stopping early once the output is 200 KB
            // or less.
            do {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                sizeof_jpeg = baos.toByteArray().length / 1024;
                if (options > 10) {
                    options -= 10;
                }else {
                    options -= 2;
                }
            } while (sizeof_jpeg > 200 && options >= 0);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmaps = BitmapFactory.decodeStream(isBm, null, null);
        // The longer side is scaled to 640 with the aspect ratio kept, so 1280x960 becomes
        // 640x480.
        if (bitmaps.getWidth() > 640 || bitmaps.getHeight() > 640) {
            if (bitmaps.getWidth() > bitmaps.getHeight()) {
                double scaleWidth = (double) 640 / bitmaps.getWidth();
                bitmaps = zoomImage(bitmaps, 640, bitmaps.getHeight() * scaleWidth);
            }else{
                double scaleHeight = (double) 640 / bitmaps.getHeight();
                bitmaps = zoomImage(bitmaps, bitmaps.getWidth() * scaleHeight, 640);
            }
        }
        return bitmaps;
    }

    /**
     * @param path 图片路径
     * @return 缩放系数
     */
    public static int getSimpleSize(String path) {
        // The file length in KB picks a sample size from 1 to 6; 3000 KB gives 4, and 300 KB or
        // less gives 1, including a missing file, whose length is 0.
        int simpleSize = 1;
        File file = new File(path);
        long file_length = file.length() / 1024;
        if (file_length > 7500) {
            simpleSize = 6;
        } else if (file_length > 4800) {
            simpleSize = 5;
        } else if (file_length > 2700) {
            simpleSize = 4;
        } else if (file_length > 1200) {
            simpleSize = 3;
        } else if (file_length > 300) {
            simpleSize = 2;
        }
        return simpleSize;
    }

    /**
     * 图片缩放
     *
     * @param bgimage 原图
     * @param h 缩放后的宽
     * @param w 缩放后的高
     * @return 缩放后的图片
     */
    private static Bitmap zoomImage(Bitmap bgimage, double h, double w) {
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        // The first size argument is the target width and the second the target height, as
        // imageZoom passes them; each becomes a scale factor against the current dimensions.
        float scaleWidth = ((float) h / width);
        float scaleHeight = ((float) w / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }



    /**
     * 用本地图片加载器把 SD 卡上的图片按尺寸显示到控件，加载前先显示默认图
     */
    public static void loadImageWithImageLoaderFromSD(ImageLoaderForCamera imageLoader, android.content.Context context,
                                                      android.widget.ImageView imageView, String path, int defaultResId,
                                                      int width, int height, ImageLoadCallBack callBack) {
        // A null loader or view makes the call do nothing; otherwise the loader handles loading,
        // the default image and the callback.
        if (imageLoader == null || imageView == null) {
            return;
        }
        imageLoader.loadImage(path, imageView, defaultResId, width, height, callBack);
    }
}
