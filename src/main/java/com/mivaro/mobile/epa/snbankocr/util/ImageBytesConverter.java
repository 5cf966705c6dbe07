/*
 * Encodes a Bitmap as JPEG at the highest quality setting into an in-memory buffer and returns the
 * encoded bytes.
 */
package com.mivaro.mobile.epa.snbankocr.util;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;

/**
 * 图片转换类
 */
public class ImageBytesConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, null, changeQuickRedirect, true, 17024, new Class[]{Bitmap.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{bitmap}, null, changeQuickRedirect, true, 17024, new Class[]{Bitmap.class}, byte[].class);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 gives the least loss but the largest output; the whole encoded image is held
        // in memory, and a null bitmap throws here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

}
