/*
 * Groups image and cookie helpers: looking up a media file path, saving a bitmap into the system
 * image store, encoding bitmaps as JPEG bytes, base64 text or a data URI, parsing file names and
 * URLs, joining cookies into one string, and picking a cache directory. geBitmaptSrcStr builds on
 * bitmap2Base64, and getImageFilePath builds on getDiskCacheDir, which in turn uses
 * getExternalCacheDir; the rest stand alone. Every method first asks PatchProxy and returns its
 * result when it is supported.
 */
package com.mivaro.mobile.ucwv.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpCookie;
import java.util.Iterator;
import java.util.List;

public class Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getBitmapPath(Activity activity, Uri uri) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity, uri}, null, changeQuickRedirect, true, 32585, new Class[]{Activity.class, Uri.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery hands the cursor's lifecycle to the activity, so the cursor is not closed
        // here.
        Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty result gives null, as does a null cursor.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        }
        return null;
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, bitmap}, null, changeQuickRedirect, true, 32586, new Class[]{Context.class, Bitmap.class}, Uri.class);
        if (patchResult.isSupported) {
            return (Uri) patchResult.result;
        }
        // insertImage returns the new content URI as a string, or null when the insert fails,
        // which is passed on as a null Uri.
        String urlString = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        if (SuningLog.logEnabled) {
            SuningLog.d(" == SuningWebViewActivity saveBitmap == urlString ", urlString);
        }
        if (urlString == null) {
            return null;
        }
        Uri uri = Uri.parse(urlString);
        return uri;
    }

    /**
     * 将图片转成 base64 字符串
     *
     * @param bitmap
     * @return
     */
    public static String bitmap2Base64(Bitmap bitmap) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 32587, new Class[]{Bitmap.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; the output is JPEG whatever the source
            // bitmap held, so transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // toByteArray still works after close, since closing a ByteArrayOutputStream has no
            // effect.
            byte[] buffer = out.toByteArray();
            // Base64.DEFAULT wraps lines, so the text contains line breaks.
            String result = Base64.encodeToString(buffer, Base64.DEFAULT);
            return result;
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("com.mivaro.mobile.ucwv.utils.Utils", e);
            }
        }
        return null;
    }

    /**
     * 获取bitmap的 base64 data 串
     *
     * @param bitmap
     * @return
     */
    public static String geBitmaptSrcStr(Bitmap bitmap, String imageType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bitmap, imageType}, null, changeQuickRedirect, true, 32588, new Class[]{Bitmap.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String bitmapStr = bitmap2Base64(bitmap);
        // Example: imageType png gives data:image/png;base64, followed by the encoded JPEG text.
        return "data:image/" + imageType + ";base64," + bitmapStr;
    }

    /**
     * 根据文件名得到文件类型
     *
     * @return 文件类型
     */
    public static String getFileType(String fileName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 32589, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (fileName != null) {
            // The extension is taken after the last dot and lower-cased: photo.JPG gives jpg and
            // archive.tar.gz gives gz, while a name without a dot, or a null name, gives an empty
            // string.
            int typeIndex = fileName.lastIndexOf(".");
            if (typeIndex != -1) {
                String fileType = fileName.substring(typeIndex + 1).toLowerCase();
                return fileType;
            }
        }
        return "";
    }

    /**
     * 获取图片名称
     *
     * @param bitmapUrl
     * @return
     */
    public static String getBitmapName(String bitmapUrl) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bitmapUrl}, null, changeQuickRedirect, true, 32590, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(bitmapUrl)) {
            return null;
        }

        String strTmp = bitmapUrl;
        // The query part is cut first, so a slash inside it is not mistaken for a path separator.
        int index_question = bitmapUrl.indexOf("?");
        if (index_question > 0) {
            strTmp = bitmapUrl.substring(0, index_question);
        }
        int index_diagonal = strTmp.lastIndexOf("/");
        if (index_diagonal < strTmp.length()) {
            strTmp = strTmp.substring(index_diagonal + 1, strTmp.length());
        }

        return strTmp;
    }

    /**
     * 将图片变成 byte[]
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmap2byteArr(Bitmap bitmap) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 32591, new Class[]{Bitmap.class}, byte[].class);
        if (patchResult.isSupported) {
            return (byte[]) patchResult.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Unlike bitmap2Base64, there is no exception handling here, so a null bitmap throws to
        // the caller.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        return data;
    }

    /**
     * 拼装 cookie 字符串
     */
    public static String getCookieStr() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32592, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        List<HttpCookie> cookieList = SuningCaller.getInstance().getCookies();
        if (cookieList == null) {
            return null;
        }
        Iterator<HttpCookie> iterator = cookieList.iterator();
        if (iterator == null) {
            return null;
        }

        StringBuilder cookieStr = new StringBuilder();
        // Each cookie becomes name=value; with no spaces and a trailing semicolon, so two cookies
        // give a=1;b=2; and an empty list gives an empty string.
        while (iterator.hasNext()) {
            HttpCookie httpCookie = iterator.next();
            cookieStr.append(httpCookie.getName());
            cookieStr.append("=");
            cookieStr.append(httpCookie.getValue());
            cookieStr.append(";");
        }
        return cookieStr.toString();
    }


    /**
     * 获取最终发送的Image文件路径
     *
     * @param context
     * @return
     */
    public static File getImageFilePath(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32593, new Class[]{Context.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        // 创建缓存目录
        File pathFile = getDiskCacheDir(context, "image");
        // The image directory sits under the cache root chosen by getDiskCacheDir and is created
        // on first use.
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        return pathFile;
    }

    /**
     * @param context
     * @param uniqueName 根据文件所属其他参数创建不同文件夹
     * @return
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, uniqueName}, null, changeQuickRedirect, true, 32594, new Class[]{Context.class, String.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        String cachePath;
        File cachePathFile;
        // External storage is used when it is mounted or when it is built in rather than
        // removable; otherwise the app's internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePathFile = getExternalCacheDir(context);
        } else {
            cachePathFile = context.getCacheDir();
        }
        File diskCacheDir = null;
        // A null root gives a null result; otherwise uniqueName is appended as a subdirectory.
        if (cachePathFile != null) {
            cachePath = cachePathFile.getPath();
            diskCacheDir = new File(cachePath + File.separator + uniqueName);
        }
        return diskCacheDir;
    }

    public static File getExternalCacheDir(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32595, new Class[]{Context.class}, File.class);
        if (patchResult.isSupported) {
            return (File) patchResult.result;
        }
        // The path is assembled by hand from the external storage root, giving for package
        // com.example a directory such as <root>/Android/data/com.example/cache/; the directory is
        // not created here.
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }
}
