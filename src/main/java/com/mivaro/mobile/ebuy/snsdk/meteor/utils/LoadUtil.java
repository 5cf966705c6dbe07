/*
 * Helpers for image loading: normalising image URLs, telling gifs and local paths apart, reading
 * raw bytes from a file or a raw resource, reading screen and view sizes, and decoding bytes into
 * a Drawable. A resource id travels as its decimal string: resIdToUrl produces it and
 * drawableToByteArray parses it back. Screen width and height sit in static fields that are filled
 * lazily on first request. Failures are logged when logging is enabled and surface as null or
 * false rather than as exceptions.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * 加载工具类
 */
public class LoadUtil {

    private static final String TAG = "LoadUtil";

    private static final int SIZE_ORIGINAL = -100;


    /**
     * Lazily filled caches shared by getDisplayWidth and getDisplayHeight; once set they are
     * returned for the rest of the process, and the Context passed to later calls is not
     * consulted.
     */
    private static Integer mDisplayWidth, mDisplayHeight;


    /**
     * 以//开头的URL添加http头
     *
     * @param url
     */
    public static String httpFilter(String url) {

        if(!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "http:"+ url;
        }

        return url;
    }

    /**
     * 判断图片的url是否为gif图
     *
     * @param url 图片的url
     * @return 判断结果
     */
    public static boolean isGif(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Local paths are judged by their suffix only; Locale.ENGLISH keeps the lower-casing
            // independent of the device locale.
            if(isFile(url)) {
                return url.toLowerCase(Locale.ENGLISH).endsWith(".gif");
            } else {
                try {
                    URL tempUrl = new URL(url);
                    String path = tempUrl.getPath().toLowerCase(Locale.ENGLISH);
                    return path.endsWith(".gif");
                } catch (MalformedURLException e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e(TAG + " : isGif", e);
                    }
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否是本地文件
     *
     * @param filePath
     */
    public static boolean isFile(String filePath) {

        if (!TextUtils.isEmpty(filePath)) {
            // Only absolute paths count; a relative path or a URL returns false.
            return filePath.startsWith("/");
        }

        return false;
    }

    /**
     * 将资源id转换成url
     *
     * @param resId 资源id
     * @return 完整路径url
     */
    public static String resIdToUrl(int resId) {
        // Encodes the id as its decimal string, e.g. 42 becomes "42", which drawableToByteArray
        // later parses back with Integer.parseInt.
        return "" + resId;
    }

    /**
     * 将文件转为byte[]
     *
     * @param filePath 文件路径
     * @return byte[]
     */
    public static byte[] fileToByteArray(String filePath) {

        File file = new File(filePath);
        // A missing file yields null without opening anything.
        if (file.exists()) {
            FileInputStream fis = null;
            ByteArrayOutputStream baops = null;
            try {
                fis = new FileInputStream(file);
                baops = new ByteArrayOutputStream();
                int size = 8 * 1024;
                byte[] buffer = new byte[size];
                int len;
                // Copies in 8 KB chunks until read reports end of stream with -1.
                while ((len = fis.read(buffer)) != -1) {
                    baops.write(buffer, 0, len);
                }
                baops.flush();
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("LoadUtil : fileToByteArray", e);
                }
                // Any read failure returns null, and the finally block still closes both streams.
                return null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
                if (baops != null) {
                    try {
                        baops.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here
            // after the finally block.
            if (baops != null) {
                return baops.toByteArray();
            }
        }

        return null;
    }

    /**
     * drawable转byte[]
     *
     * @param resources     app的Resources对象
     * @param resIdString 资源路径
     * @return byte[]
     */
    public static byte[] drawableToByteArray(Resources resources, String resIdString) {
        InputStream is = null;
        ByteArrayOutputStream baops = null;
        try {
            // A non-numeric string throws NumberFormatException and an unknown id makes
            // openRawResource throw; both are caught below and give null.
            int resId = Integer.parseInt(resIdString);
            is = resources.openRawResource(resId);
            baops = new ByteArrayOutputStream();
            int size = 8 * 1024;
            byte[] buffer = new byte[size];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baops.write(buffer, 0, len);
            }
            baops.flush();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("LoadUtil : drawableToByteArray", e);
            }
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (baops != null) {
                try {
                    baops.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (baops != null) {
            return baops.toByteArray();
        }
        return null;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static Integer getDisplayWidth(Context context) {
        // The first call queries the default display's size in pixels and caches it.
        if (mDisplayWidth == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mDisplayWidth = size.x;

        }
        return mDisplayWidth;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static Integer getDisplayHeight(Context context) {
        if (mDisplayHeight == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mDisplayHeight = size.y;
        }
        return mDisplayHeight;
    }

    /**
     * 获取view的宽度
     *
     * @param view 视图
     * @return 视图的宽度
     */
    public static int getViewWidth(View view) {
        int viewWidth = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // This is the size requested in the layout parameters, not the measured size: it can
            // be MATCH_PARENT (-1) or WRAP_CONTENT (-2), and it is 0 when the view has no
            // LayoutParams.
            viewWidth = layoutParams.width;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "view width = " + viewWidth);
        }
        return viewWidth;
    }

    /**
     * 获取view的高度
     *
     * @param view 视图
     * @return 视图的高度
     */
    public static int getViewHeight(View view) {
        int viewHeight = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            viewHeight = layoutParams.height;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "view heigth = " + viewHeight);
        }
        return viewHeight;
    }


    /**
     * 把图片数据解码为可显示的 Drawable：gif 在支持时为动图，否则为首帧位图；数据为空或无法解码时为null
     */
    public static android.graphics.drawable.Drawable getGifDrawable(Resources resources, byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // From API 28, ImageDecoder can return an animated drawable for gif data; if it throws,
        // control falls through to the bitmap path below.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            try {
                android.graphics.ImageDecoder.Source source = android.graphics.ImageDecoder.createSource(
                        java.nio.ByteBuffer.wrap(data));
                return android.graphics.ImageDecoder.decodeDrawable(source);
            } catch (IOException | RuntimeException e) {
                SuningLog.e("LoadUtil", "decode gif failed: " + e);
            }
        }
        // BitmapFactory decodes a single still image, which is the first frame for a gif, and
        // returns null for data it cannot decode.
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(resources, bitmap);
    }
}
