/*
 * Provides static file helpers: deleting and testing paths, summing sizes through a directory
 * tree, pulling a video thumbnail through MediaMetadataRetriever loaded by reflection, building a
 * "length_sha1" fingerprint from sampled file sections, reading a whole file into memory and
 * asking the system to play a local video. getPpFeature wraps getPPFeature, which hex-encodes its
 * digest through getFormattedText and HEX_DIGITS. Every method first passes its arguments to
 * PatchProxy with the shared changeQuickRedirect; when the result reports isSupported, that result
 * is returned and the body below is skipped.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File 操作工具类
 *
 */
public class FileUtils {
    /**
     * Shared by every method in this class; it is handed to PatchProxy.proxy at the start of each
     * call, and a supported result there replaces the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 删除文件<br>
     *
     * @param file
     * @return true：删除成功；false：删除失败
     */
    public static boolean deleteFile(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 28907, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Null or missing files give false, so delete() is only attempted on an existing path; a
        // directory that still has entries also makes delete() return false.
        if (file == null || !file.exists()) {
            return false;
        }
        return file.delete();
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean isExist(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 28908, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null or empty path returns false before a File is built, since new File with a null
        // String would throw.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 取得文件夹大小
     *
     * @param file
     * @return
     */
    public static long getFileSize(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 28909, new Class[]{File.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        long size = 0;
        // Null input gives 0 and a plain file gives its own length. A directory sums its entries,
        // recursing into subdirectories and also adding each subdirectory's own length value.
        if (file != null) {
            if (!file.isDirectory()) {
                return size + file.length();
            } else {
                File[] fileList = file.listFiles();
                if (fileList != null) {
                    for (File f : fileList) {
                        if (f.isFile()) {
                            size = size + f.length();
                        } else if (f.isDirectory()) {
                            size = size + f.length();
                            size = size + getFileSize(f);
                        }
                    }
                }
            }
        }
        return size;
    }

    /**
     * Returns null when any reflective step throws; IllegalArgumentException and other runtime
     * exceptions are dropped without logging, while the checked reflection exceptions are logged.
     */
    public static Bitmap createVideoThumbnail(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 28910, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();
            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, filePath);
            // On SDK 9 and below the frame comes from captureFrame. Newer versions try the
            // embedded cover picture first and fall back to getFrameAtTime when there is none or
            // it fails to decode.
            if (Build.VERSION.SDK_INT <= 9) {
                return (Bitmap) clazz.getMethod("captureFrame").invoke(instance, new Object[0]);
            }
            byte[] embedPic = (byte[]) clazz.getMethod("getEmbeddedPicture").invoke(instance, new Object[0]);
            if (embedPic != null) {
                Bitmap bm = BitmapFactory.decodeByteArray(embedPic, 0, embedPic.length);
                if (bm != null) {
                    return bm;
                }
            }
            return (Bitmap) clazz.getMethod("getFrameAtTime").invoke(instance, new Object[0]);
        } catch (IllegalArgumentException e) {
        } catch (RuntimeException e) {
        } catch (InstantiationException e) {
            Log.e("TAG", "createVideoThumbnail", e);
        } catch (InvocationTargetException e) {
            Log.e("TAG", "createVideoThumbnail", e);
        } catch (ClassNotFoundException e) {
            Log.e("TAG", "createVideoThumbnail", e);
        } catch (NoSuchMethodException e) {
            Log.e("TAG", "createVideoThumbnail", e);
        } catch (IllegalAccessException e) {
            Log.e("TAG", "createVideoThumbnail", e);
        } finally {
            // Runs on every path, including the early returns above, so the retriever is released
            // whenever an instance was created; failures during release are ignored.
            try {
                if (instance != null) {
                    clazz.getMethod("release").invoke(instance, new Object[0]);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Gives null instead of an exception for a null path, an I/O failure or a missing SHA1
     * algorithm; the exception is only printed.
     */
    public static String getPpFeature(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 28911, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String str = null;
        if (path != null) {
            try {
                str = getPPFeature(path);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Lowercase hex characters, indexed by a nibble value from 0 to 15 in getFormattedText.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 取文件的特征值。</br>
     * 选取文件的5段12k的内容做SHA1，再将文件大小+SHA1字符串生成为feature。
     *
     * @param filepath 文件路径
     * @return 返回文件的"[len]_[sha1]"格式
     * @throws IOException              io异常
     * @throws NoSuchAlgorithmException sha算法不存在
     */
    public static String getPPFeature(String filepath)
            throws IOException, NoSuchAlgorithmException {
        RandomAccessFile randomAccess = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filepath}, null, changeQuickRedirect, true, 28912, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            try {
                randomAccess = new RandomAccessFile(filepath, "r");
                long length = randomAccess.length();
                MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                // Files shorter than 65535 bytes are hashed whole. Larger ones hash five 12 KB
                // samples at offsets 0, length/5, 2*length/5, 3*length/5 and length-12288. For
                // length 100000 the seeks are 20000, 40000, 60000 and 87712.
                if (length < 65535) {
                    byte[] data = new byte[(int) length];
                    randomAccess.readFully(data);
                    messageDigest.update(data);
                } else {
                    byte[] sectionData = new byte[12 * 1024];
                    randomAccess.read(sectionData);
                    messageDigest.update(sectionData);
                    randomAccess.seek(length / 5);
                    randomAccess.read(sectionData);
                    messageDigest.update(sectionData);
                    randomAccess.seek(length * 2 / 5);
                    randomAccess.read(sectionData);
                    messageDigest.update(sectionData);
                    randomAccess.seek(length * 3 / 5);
                    randomAccess.read(sectionData);
                    messageDigest.update(sectionData);
                    randomAccess.seek(length - 12 * 1024);
                    randomAccess.read(sectionData);
                    messageDigest.update(sectionData);
                }
                // The decimal length comes before the 40 hex characters of the 20-byte SHA-1, so
                // files whose sampled bytes match but whose sizes differ still get different
                // features.
                return String.format("%d_%s", Long.valueOf(length), getFormattedText(messageDigest.digest()));
            } catch (IOException e) {
                throw e;
            } catch (NoSuchAlgorithmException e) {
                throw e;
            }
        } finally {
            // Closing in finally releases the file handle whether the method returns normally or
            // rethrows.
            if (randomAccess != null) {
                randomAccess.close();
            }
        }
    }

    /**
     * byte数组转字符串</br>
     *
     * @param bytes
     * @return
     */
    private static String getFormattedText(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 28913, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each byte becomes two characters, high nibble first. The & 0x0f after the shift drops
        // the sign bits, so byte -91 (0xA5) gives -6 & 0x0f = 10, which is 'a', then 5, which is
        // '5'.
        int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);
        for (int j = 0; j < len; j++) {
            buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks. Any IOException, including a missing
     * file, closes the stream if it was opened and returns null.
     */
    public static byte[] getBytesFromFile(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 28914, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        Log.i("FileUpLoad", "filePath:" + filePath);
        File file = new File(filePath);
        Log.i("FileUpLoad", "f.getName:" + file.getName());
        FileInputStream instream = null;
        try {
            instream = new FileInputStream(file);
            ByteArrayOutputStream outstream = new ByteArrayOutputStream(1000);
            byte[] tmp = new byte[1000];
            while (true) {
                int l = instream.read(tmp);
                if (l == -1) {
                    break;
                }
                outstream.write(tmp, 0, l);
            }
            instream.close();
            outstream.close();
            Log.i("FileUpLoad", outstream.toString());
            byte[] byteArray = outstream.toByteArray();
            return byteArray;
        } catch (IOException e) {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public static void playLocalVideo(String pathStr, Context context) {
        if (PatchProxy.proxy(new Object[]{pathStr, context}, null, changeQuickRedirect, true, 28915, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse("file://" + pathStr);
        intent.setDataAndType(uri, "video/*");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            SuningToast.showMessage(context, "没有可用的播放器哦~");
            e.printStackTrace();
        }
    }
}
