/*
 * Uploads one image through OSSUtils and reports the outcome through OssUploadCallBack.
 * uploadImage takes the image from a File or resolves it from a Uri. It rejects a missing path, an
 * unsupported extension or a file over 10 MB, then shows a blocking progress dialog. Files over 1
 * MB can be shrunk by CompressImage, and the bytes are read by convertFile2Bytes and passed to
 * getAndUpload. The static businessType and sizeType shape every upload until clear() sets both
 * back to null.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.oss.OSSUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PayOssUploadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed unchanged as the type argument of getAndUpload; null after clear().
     */
    static String businessType;
    /**
     * Only the value "1" turns on compression of files larger than 1 MB; any other value,
     * including null, uploads the file as is.
     */
    static String sizeType;

    /**
     * Both methods are called at most once per upload. onFail receives either a local validation
     * message or the message from OSSUtils.
     */
    interface OssUploadCallBack {
        void onFail(String message);

        void onSuccess(String serverId, String path);
    }

    PayOssUploadUtil() {
    }

    /**
     * A non-null file argument wins and the uri is ignored. Each early failure calls onFail
     * synchronously and returns before the progress dialog is shown.
     */
    static void uploadImage(Activity activity, Uri uri, File file, final OssUploadCallBack ossUploadCallBack) {
        String imagePath;
        File imageFile = file;
        if (!PatchProxy.proxy(new Object[]{activity, uri, file, ossUploadCallBack}, null, changeQuickRedirect, true, 19273, new Class[]{Activity.class, Uri.class, File.class, OssUploadCallBack.class}, Void.TYPE).isSupported) {
            if (imageFile == null) {
                String path = BitmapUtil.getPath(activity, uri);
                if (path == null) {
                    ossUploadCallBack.onFail("图片文件处理异常");
                    return;
                }
                // A path resolved from the uri must end in jpg, jpeg, png or gif. The check
                // ignores case.
                String lowerPath = path.toLowerCase(Locale.ROOT);
                if (!lowerPath.endsWith("jpg") && !lowerPath.endsWith("jpeg") && !lowerPath.endsWith("png") && !lowerPath.endsWith("gif")) {
                    ossUploadCallBack.onFail("图片文件格式错误");
                    return;
                }
                imageFile = new File(path);
                imagePath = path;
            } else {
                imagePath = imageFile.getPath();
            }
            // 10485760 bytes is 10 × 1024 × 1024, so 10 MB. A file that does not exist skips this
            // check and continues to the upload.
            if (imageFile.exists() && imageFile.length() > 10485760) {
                ossUploadCallBack.onFail("图片文件太大了");
                return;
            }
            // Captured for the success callback, which reports this original path even when a
            // compressed copy was uploaded.
            final String sourcePath = imagePath;
            ProgressViewDialog.getInstance().showProgressDialog(activity);
            // The dialog stays up until one of the two OSS callbacks dismisses it.
            ProgressViewDialog.getInstance().setCannotDissmis();
            // Example: with sizeType "1", a 3 MB photo exceeds 1048576 bytes and is recompressed,
            // while a 900 KB one is sent unchanged.
            if ("1".equals(sizeType) && imageFile.length() > 1048576) {
                imageFile = CompressImage(imageFile);
            }
            ArrayList<String> fileExts = new ArrayList<>();
            fileExts.add("image.jpg");
            HashMap<String, byte[]> fileMap = new HashMap<>();
            // The single upload entry is keyed "serverId", and the success callback reads the
            // resulting id back under the same key.
            fileMap.put("serverId", convertFile2Bytes(imageFile));
            OSSUtils ossUtils = OSSUtils.getInstance();
            String type = businessType;
            OSSUtils.IOSSSuccess successCallback = new OSSUtils.IOSSSuccess() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void success(Map<String, String> map) {
                    if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 19276, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        ossUploadCallBack.onSuccess(map.get("serverId"), sourcePath);
                    }
                }
            };
            OSSUtils.IFail failCallback = new OSSUtils.IFail() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void fail(String message) {
                    if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19277, new Class[]{String.class}, Void.TYPE).isSupported) {
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        ossUploadCallBack.onFail(message);
                    }
                }
            };
            ossUtils.getAndUpload(type, fileExts, fileMap, successCallback, failCallback);
        }
    }

    static void clear() {
        businessType = null;
        sizeType = null;
    }

    /**
     * Decodes a downsampled, rotated copy and writes it as JPEG into an EPA folder on external
     * storage, keeping the source file name. On IOException it returns the input file unchanged.
     */
    private static File CompressImage(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 19274, new Class[]{File.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        int degree = BitmapUtil.readPictureDegree(file.getAbsolutePath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // reads only the image size so the sample size can be computed
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The sample size comes from the bounds read above and a 480 by 800 target; the second
        // decode then loads the reduced bitmap.
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The bitmap is rotated only when the degree read from the file is nonzero.
        if (Math.abs(degree) > 0) {
            bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "//EPA");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File outFile = new File(dir, file.getName());
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(outFile);
            // size of the decoded bitmap in MB
            float size = bitmap.getRowBytes() * bitmap.getHeight() / 1048576.0f;
            // Quality drops as the decoded bitmap grows. At 4 MB it is (int)(100 / 4) = 25, and at
            // 1 MB or less a fixed 80 is used.
            if (size > 1.0f) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100.0f / size), fileOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            }
            fileOutputStream.close();
            // The bitmap is recycled only after its JPEG has been written and the stream closed.
            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
        return outFile;
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks. It returns null for a null file or
     * when reading throws, and that null is stored in the upload map as is.
     */
    private static byte[] convertFile2Bytes(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 19275, new Class[]{File.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if (file == null) {
            return null;
        }
        byte[] bytes = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            while (true) {
                int read = fileInputStream.read(buffer);
                // read() returns -1 only at end of stream, which ends the loop.
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            fileInputStream.close();
            byteArrayOutputStream.close();
            bytes = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the input stream when an IOException skipped the close inside the try block.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }
}
