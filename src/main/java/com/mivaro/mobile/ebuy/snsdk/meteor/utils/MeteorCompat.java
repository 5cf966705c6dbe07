/*
 * Saves images as PNG files into a directory, either by first loading a URL through Meteor or
 * directly from a given Bitmap. The target directory is created synchronously on the calling
 * thread. Compression and writing run in an AsyncTask, and the outcome reaches SaveImageListener
 * from onPostExecute on the main thread. Success is signalled by a non-empty absolute path; each
 * failure path reports false with an empty path.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 针对Meteor的一些工具方法
 */
public class MeteorCompat {

    private static final String TAG = "MeteorCompat";

    /**
     * Callback shared by both saveImage variants; result is true exactly when savePath is
     * non-empty, and imageUrl is the empty string for the Bitmap variant.
     */
    public interface SaveImageListener {
        void onSaveImageResult(boolean result, String imageUrl, String savePath);
    }

    public static void saveImage(Context context, final String imageUrl, String saveDirPath, final SaveImageListener listener) {

        final File saveFileDir = new File(saveDirPath);
        // If the directory cannot be created, the listener is told at once on the calling thread,
        // before any load starts.
        if (!saveFileDir.exists() && !saveFileDir.mkdirs()) {
            if (listener != null) {
                listener.onSaveImageResult(false, imageUrl, "");
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG + ":saveImage", "save image, make dirs fail : " + saveDirPath);
            }
            return;
        }

        // Meteor loads the image, and saving begins only in onLoadCompleted once a bitmap is
        // available.
        Meteor.with(context).loadImage(imageUrl, new LoadListener() {

            @Override
            public void onLoadCompleted(View targetView, final ImageInfo imageInfo) {

                if (imageInfo.getBitmap() == null) {
                    if (listener != null) {
                        listener.onSaveImageResult(false, imageUrl, "");
                    }
                    return;
                }

                // Without a listener the method stops here, so no file is written.
                if (listener == null) {
                    return;
                }

                // doInBackground runs off the main thread to do the compression and file writing;
                // onPostExecute then delivers the result on the main thread.
                new AsyncTask<Bitmap, Void, String>() {

                    @Override
                    public String doInBackground(Bitmap... bitmaps) {

                        String resultPath;

                        Bitmap sourceBitmap = bitmaps[0];

                        FileOutputStream fos = null;
                        try {
                            // The file name is the text after the last '/', e.g. "//host/p/a.jpg"
                            // gives "a.jpg"; a URL with no '/' is used whole.
                            int index = imageUrl.lastIndexOf("/");
                            String imageName;
                            if (index == -1) {
                                imageName = imageUrl;
                            } else {
                                imageName = imageUrl.substring(index + 1);
                            }

                            File imageFile = new File(saveFileDir, imageName);
                            // An existing file with the same name is overwritten, and the content
                            // is PNG whatever extension the name carries.
                            fos = new FileOutputStream(imageFile);
                            sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();

                            resultPath = imageFile.getAbsolutePath();
                        } catch (Exception e) {
                            // Any failure yields an empty path, which onPostExecute reports as
                            // false.
                            resultPath = "";
                            if (SuningLog.logEnabled) {
                                SuningLog.e(TAG + ":saveImage", e);
                            }
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    if (SuningLog.logEnabled) {
                                        SuningLog.e(TAG + ":saveImage", e);
                                    }
                                }
                            }
                        }

                        return resultPath;
                    }

                    @Override
                    public void onPostExecute(String resultPath) {
                        super.onPostExecute(resultPath);

                        if (listener != null) {
                            listener.onSaveImageResult(!TextUtils.isEmpty(resultPath), imageUrl, resultPath);
                        }
                    }
                }.execute(imageInfo.getBitmap());
            }
        });
    }

    /**
     * 保存图片到本地
     * <p>
     * 保存成功时，savePath 参数的值为图片保存路径
     */
    public static void saveImage(Context context, Bitmap sourceBitmap, String saveDirPath, final String saveImageName, final SaveImageListener listener) {

        final File saveFileDir = new File(saveDirPath);
        if (!saveFileDir.exists() && !saveFileDir.mkdirs()) {
            if (listener != null) {
                listener.onSaveImageResult(false, "", "");
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG + ":saveImage", "save image, make dirs fail : " + saveDirPath);
            }
            return;
        }

        new AsyncTask<Bitmap, Void, String>() {

            @Override
            public String doInBackground(Bitmap... bitmaps) {

                String resultPath;

                Bitmap sourceBitmap = bitmaps[0];
                // A null or recycled bitmap cannot be compressed, so an empty path is returned and
                // reported as failure.
                if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                    SuningLog.e("MeteorCompat", "bitmap is null or bitmap is recycle");
                    return "";
                }
                FileOutputStream fos = null;
                try {
                    String imageName;
                    if (TextUtils.isEmpty(saveImageName)) {
                        // With no name given, the file is named after the current time in
                        // milliseconds plus ".png".
                        imageName = System.currentTimeMillis() + ".png";
                    } else {
                        imageName = saveImageName;
                    }
                    File imageFile = new File(saveFileDir, imageName);
                    fos = new FileOutputStream(imageFile);
                    sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();

                    resultPath = imageFile.getAbsolutePath();
                } catch (Exception e) {
                    resultPath = "";
                    if (SuningLog.logEnabled) {
                        SuningLog.e(TAG + ":saveImage", e);
                    }
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            if (SuningLog.logEnabled) {
                                SuningLog.e(TAG + ":saveImage", e);
                            }
                        }
                    }
                }

                return resultPath;
            }

            @Override
            public void onPostExecute(String resultPath) {
                super.onPostExecute(resultPath);

                if (listener != null) {
                    // imageUrl is reported as "" because this variant has no source URL.
                    listener.onSaveImageResult(!TextUtils.isEmpty(resultPath), "", resultPath);
                }
            }
        }.execute(sourceBitmap);
    }

}
