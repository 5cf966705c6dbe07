/*
 * Encodes an Android Bitmap as PNG bytes held in memory, for callers that need the image as a byte
 * array.
 */
package com.mivaro.mobile.mpaas.safekeyboard.util;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;

/**
 * Desc: Bitmap工具类
 *
 */
public class BitmapUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 转换为png格式
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 18051, new Class[]{Bitmap.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value 100, and the byte stream grows as
        // needed, so no size has to be preset.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
