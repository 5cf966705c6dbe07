/*
 * Loads bitmaps from a URL or a local file path and rescales them. returnBitmap turns the string
 * into a URL with buildURL and opens a connection. It switches to an HTTP proxy when NetUtils
 * reports one for the current network type, then reads the whole body through readStream and
 * decodes the bytes. buildURL and both openConnection helpers log failures and return null instead
 * of throwing. scale uses isEmptyBitmap to reject null or zero-sized input.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * 返回指定地址的bitmap对像
     *
     * @param url 图片地址
     * @param preferredConfigRgb565 是否按RGB_565解码
     * @return 解码后的bitmap，失败时为null
     */
    public static Bitmap returnBitmap(String url, boolean preferredConfigRgb565) {

        // These options reach BitmapFactory only on the RGB_565 decode below; the other decode
        // uses default options.
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inDither = false;
        bfOptions.inPurgeable = true;
        bfOptions.inTempStorage = new byte[12 * 1024];
        if (preferredConfigRgb565) {
            bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bmp = null;
        // A malformed URL gives null here, so the method returns null without any network access.
        URL myFileUrl = buildURL(url);
        if (myFileUrl == null) {
            return bmp;
        }
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            conn = HttpUrlConnectionUtils.openConnection(myFileUrl);

            String netType = NetUtils.getNetType(SuningApplication.getInstance());

            String strProxy = NetUtils.getProxyStr(netType);
            // A non-null proxy string replaces the first connection with one routed through that
            // host on fixed port 80; a null string keeps the direct connection.
            if (strProxy != null) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(strProxy, 80));
                conn = openConnection(myFileUrl,proxy);
            }

            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // The whole response body is held in memory before decoding; if the data cannot be
            // decoded, BitmapFactory returns null.
            byte[] data = readStream(is);
            if (preferredConfigRgb565) {
                bmp = BitmapFactory.decodeByteArray(data, 0, data.length, bfOptions);
            } else {
                bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (IOException e) {
            SuningLog.e("IOException", e.getMessage());
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (NoClassDefFoundError e) {
            SuningLog.e(TAG, e);
        } finally {
            // Runs on every exit path, so the stream and the connection are released even when
            // reading or decoding fails.
            try {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                SuningLog.e("IOException", e.getMessage());
            }
        }
        return bmp;
    }


    /**
     * Copies in 1024-byte chunks until read returns -1, then closes both streams, so the caller's
     * stream is already closed on return; an empty stream yields a zero-length array and read
     * errors propagate.
     */
    public static byte[] readStream(InputStream inStream) throws Exception{
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while( (len=inStream.read(buffer)) != -1){
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    public static URL buildURL(String strUrl) {
        URL url = null;
        try {
            url = new URL(strUrl);
        } catch (MalformedURLException e) {
            SuningLog.e("HttpUrlConnectionUtils buildURL", e);
        }
        return url;
    }

    /**
     * Opens without a proxy; an IOException is logged and null is returned, so callers must check
     * the result.
     */
    public static HttpURLConnection openConnection(URL url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            SuningLog.e("HttpUrlConnectionUtils openConnection", e);
        }
        return connection;
    }

    public static HttpURLConnection openConnection(URL url, Proxy proxy) {
        HttpURLConnection connection = null;
        try {
            // Same as the single-argument version, but routes the connection through the given
            // proxy.
            connection = (HttpURLConnection) url.openConnection(proxy);
        } catch (IOException e) {
            SuningLog.e("HttpUrlConnectionUtils openConnection", e);
        }
        return connection;
    }
    /**
     * 读取sd中的文件
     *
     * @param filePath 文件路径
     * @return 解码后的bitmap，失败时为null
     */
    public static Bitmap getBitmapFromSd(String filePath) {
        Bitmap bm = null;
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inDither = false;
        bfOptions.inPurgeable = true;
        bfOptions.inTempStorage = new byte[12 * 1024];
        bfOptions.inInputShareable = true;
        // A missing file is logged and gives null; decoding through the file descriptor uses the
        // options set above.
        File file = new File(filePath);
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
            bm = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
        } catch (FileNotFoundException e) {
            SuningLog.e("FileNotFoundException", e.getMessage());
        } catch (IOException e) {
            SuningLog.e("IOException", e.getMessage());
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    SuningLog.e("IOException", e.getMessage());
                }
            }
        }
        return bm;
    }

    /**
     * 等比或不等比的缩放
     *
     * @param src 原图
     * @param dstWidth 目标宽度
     * @param dstHeight 目标高度
     * @return 缩放后的bitmap，原图为空时为null
     */
    public static Bitmap scale(Bitmap src, int dstWidth, int dstHeight) {
        return scale(src, dstWidth, dstHeight, false);
    }

    /**
     * 等比或不等比的缩放
     *
     * @param src 原图
     * @param dstWidth 目标宽度
     * @param dstHeight 目标高度
     * @param isRecycleSrc 是否回收原图
     * @return 缩放后的bitmap，原图为空时为null
     */
    public static Bitmap scale(Bitmap src, int dstWidth, int dstHeight, boolean isRecycleSrc) {
        if(isEmptyBitmap(src)) {
            return null;
        } else {
            // The target size need not keep the source's aspect ratio, and the true flag turns on
            // filtering while scaling.
            Bitmap dst = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
            // The source is recycled only on request, only if not already recycled, and only when
            // distinct from the result, because createScaledBitmap can return the same instance
            // when the size is unchanged.
            if(isRecycleSrc && !src.isRecycled() && dst != src) {
                src.recycle();
            }
            return dst;
        }
    }

    /**
     * 判断是否是空Bitmap
     *
     * @param src 待判断的bitmap
     * @return 为null或宽高为0时返回true
     */
    private static boolean isEmptyBitmap(Bitmap src) {
        // Zero width or zero height counts as empty just as null does, so scale returns null for
        // all three cases.
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }
}
