/*
 * Fetches, names, caches and re-encodes remote images for the app, using the SDK base class's
 * helpers. Each method first offers its arguments to PatchProxy through changeQuickRedirect and
 * returns the proxy's result when it reports isSupported, running its own body only otherwise.
 * returnBitmap opens an HTTP connection, collects the body with readStream and decodes it.
 * cacheImage joins getImageName, returnBitmap and FilesUtils to store a JPEG under the network
 * cache directory. The GIF helpers move raw bytes between a NetConnector, files and memory, and
 * the getImageCompressUrl pair appends a convert query parameter when the imageCompress switch is
 * "1".
 */
package com.mivaro.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.net.BaseNetConnector;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetConnector;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.Paths;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * SDK实现图片的辅助类封装
 */
public class SuningImageUtil extends com.mivaro.mobile.ebuy.snsdk.util.SuningImageUtil {
    /**
     * Shared redirect hook read by every method below; while no patch supplies a result, the plain
     * method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bitmap returnBitmap(String url, boolean rgb565) {
        // Boolean arguments are boxed as a Byte of 1 or 0 for the proxy call, and the Class array
        // describes the real parameter types.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Byte(rgb565 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 32928, new Class[]{String.class, Boolean.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // These options reach the decoder only on the rgb565 path; the other path decodes with
        // default settings.
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inDither = false;
        bfOptions.inPurgeable = true;
        // A 12 KB scratch buffer that the decoder can use in place of allocating its own.
        bfOptions.inTempStorage = new byte[12 * 1024];
        if (rgb565) {
            bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            // A task URL filter, when one is configured, may swap in a different URL before the
            // connection is opened.
            SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
            if (urlFilter != null) {
                myFileUrl = urlFilter.performFiltering(myFileUrl);
            }
        } catch (MalformedURLException e) {
            // myFileUrl stays null here, so the download block is skipped and null is returned.
            SuningLog.e("SuningImageUtil MalformedURLException", e);
        }
        if (null != myFileUrl) {
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            try {
                conn = (HttpURLConnection) SNInstrumentation.openConnection(myFileUrl);
                conn.setDoInput(true);
                conn.connect();
                inputStream = conn.getInputStream();
                // readStream closes inputStream itself; the later close in finally repeats it on
                // an already closed stream.
                byte[] data = readStream(inputStream);
                if (rgb565) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, bfOptions);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            } catch (Throwable e) {
                SuningLog.e("returnBitmapFail", e);
                bitmap = null;
            } finally {
                try {
                    if (null != inputStream) {
                        inputStream.close();
                    }
                    if (null != conn) {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    SuningLog.e("IOException", e.getMessage());
                }
            }
        }
        return bitmap;
    }


    /**
     * 下载出错时 返回null的数组
     */
    public static byte[] returnGifByte(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32929, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // A fresh BaseNetConnector is built on every call; the overload below lets the caller
        // supply one instead.
        NetConnector module = new BaseNetConnector();
        NetResult result  = module.connect(url);
        // Null is returned both when connect yields no result and when the result reports failure,
        // so callers cannot tell those cases apart.
        if (null != result && result.isSuccess()) {
            return result.data;
        }
        return null;
    }

    /**
     * 下载出错时 返回null的数组
     */
    public static byte[] returnGifByte(BaseNetConnector dm, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dm, url}, null, changeQuickRedirect, true, 32930, new Class[]{BaseNetConnector.class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        NetConnector module = dm;
        NetResult result  = module.connect(url);
        if (null != result && result.isSuccess()) {
            return result.data;
        }
        return null;
    }
    /**
     * 文件缓存
     * @param strFileName
     * @param myByte
     */
    public static void saveGif(String strFileName, byte[] myByte) {
        if (PatchProxy.proxy(new Object[]{strFileName, myByte}, null, changeQuickRedirect, true, 32931, new Class[]{String.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream fos = null;
        try {
            File myFile = new File(strFileName);
            // FileOutputStream truncates any existing file, so an earlier cached copy is
            // overwritten, and a failure to open or write is only logged, never thrown.
            fos = new FileOutputStream(myFile);
            fos.write(myByte);
        } catch (FileNotFoundException e) {
            SuningLog.e(e.getMessage());

        } catch (Exception e) {
            SuningLog.e(e.getMessage());

        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1, then closes both streams, so the
     * caller's stream is always closed once this method returns normally.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inStream}, null, changeQuickRedirect, true, 32932, new Class[]{InputStream.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }


    /**
     * @param imagePath path where the pic was saved
     * @return byte[] the gif's byte array
     */
    public static byte[] toGifArray(String imagePath) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 32933, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // A missing file throws FileNotFoundException, whereas a failure while reading is logged
        // and yields null.
        File f = new File(imagePath);
        if (!f.exists()) {
            throw new FileNotFoundException(imagePath);
        }

        // The output buffer starts at the file's length, so a full read needs no regrowth.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) f.length());
        BufferedInputStream in = null;
        int buf_size = 1024;
        try {
            in = new BufferedInputStream(new FileInputStream(f));
            byte[] buffer = new byte[buf_size];
            int len;
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            SuningLog.e("SuningImageUtil", e);
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                SuningLog.e("SuningImageUtil", e);
            }
            bos.close();
        }

    }

    private static String getImageName(String url, boolean addSuffix) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Byte(addSuffix ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 32934, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String name = "";
        String[] array = url.trim().split("/");
        int len = array.length;
        if (len > 4) {
            name = new StringBuffer().append(array[len - 3]).append("_").append(array[len - 2]).append("_").append(array[len - 1]).toString();
        } else if (len > 3) {
            name = new StringBuffer().append(array[len - 2]).append("_").append(array[len - 1]).toString();
        } else {
            name = url;
            SuningLog.e("SuningImageUtil", "illegal url:" + url);
        }
        name = name.toLowerCase(Locale.ENGLISH);
        int suffixPos = name.indexOf("?");
        // A "?" at index 0 is left in place, because only a position above 0 moves the query.
        if (suffixPos > 0) {
            String suffix = name.substring(suffixPos + 1);
            name = new StringBuffer().append(suffix).append("_").append(name.substring(0, suffixPos)).toString();
        }
        if (!addSuffix) {
            int pos = -1;
            // indexOf finds the first ".jpg" or ".png", so a match earlier in the name cuts
            // everything after it, and a match at index 0 leaves the name unchanged.
            if (name.contains(".jpg")) {
                pos = name.indexOf(".jpg");
            } else if (name.contains(".png")) {
                pos = name.indexOf(".png");
            } else {
                SuningLog.w("SuningImageUtil", "illegal image name:" + name);
            }
            if (pos > 0) {
                name = name.substring(0, pos);
            }
        }
        // Spaces, newlines and carriage returns are removed so the name can be used as a single
        // file name.
        if (name.contains(" ")) {
            name = name.replaceAll(" ", "");
        }
        if (name.contains("\n")) {
            name = name.replaceAll("\n", "");
        }
        if (name.contains("\r")) {
            name = name.replaceAll("\r", "");
        }

        return name;
    }

    public static String getImageName(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32935, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getImageName(url, false);
    }

    public static String cacheImage(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32936, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without an SD card the empty string is returned instead of a path.
        if (!FilesUtils.isExistSdCard()) {
            return "";
        }
        // 1.下载图片
        String imageName = getImageName(url, true);
        String imagePath = Paths.networkCacheDirectory() + File.separator + imageName;
        // Downloading happens only when no file exists at that path yet, so repeat calls reuse the
        // cached file.
        if (!FilesUtils.isExsitPic(imagePath)) {
            Bitmap bitmap = SuningImageUtil.returnBitmap(url, false);
            try {
                FilesUtils.saveMyBitmap(imagePath, bitmap, true, Bitmap.CompressFormat.JPEG);
                SuningLog.d("---dm---", "save Dm bitmap Sucess!");
                // The bitmap is recycled only after saving succeeds; if saveMyBitmap throws, this
                // step is skipped.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException io) {
                SuningLog.d("---dm---", "save Dm bitmap error " + io);
            } catch (Exception e) {
                SuningLog.d("---dm---", "download Dm bitmap error " + e);
            }
        }
        // The path is returned whether or not a new file was written.
        return imagePath;

    }

    /**
     * 获取图片压缩后的路径
     */
    public static String getImageCompressUrl(String url, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 32937, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(url)) {
            // "1" is passed as the fallback value for the imageCompress switch.
            String imageCompress = SwitchManager.getInstance(Module.getApplication()).getSwitchValue("imageCompress", "1");
            // Urls that already contain "convert=" are left as they are, so the parameter is never
            // appended twice.
            if ("1".equals(imageCompress) && !url.contains("convert=")) {
                String preStr = "";
                if (width > 0 && height > 0) {
                    preStr = width + "w_" + height + "h_";
                }
                // When the url already has a query, "&" joins the new parameter to it; otherwise
                // "?" starts a new query.
                if (url.contains("?")) {
                    url += "&";
                } else {
                    url += "?";
                }
                url += "convert=" + preStr + "0e_85Q.webp";
            }
        }
        return url;
    }

    /**
     * 获取图片压缩后的路径
     */
    public static String getImageCompressUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32938, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(url)) {
            String imageCompress = SwitchManager.getInstance(Module.getApplication()).getSwitchValue("imageCompress", "1");
            // Unlike the sized overload, urls containing ".gif" are returned unchanged here.
            if ("1".equals(imageCompress) && !url.contains(".gif") && !url.contains("convert=")) {
                String preStr = "";
                if (url.contains("?")) {
                    url += "&";
                } else {
                    url += "?";
                }
                url += "convert=" + preStr + "85Q.webp";
            }
        }
        return url;
    }

}
