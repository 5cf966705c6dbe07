/*
 * Holds OcrCallback, whose update method reports an integer result code together with an image
 * passed as a Base64 string.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * ocr工具类
 */
public class OcrUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

   public static void ocrScanBankCard(Context context, OcrCallback callBack) {
   }

    /**
     * ocr识别回调
     */
    public interface OcrCallback {
        void update(int resultCode, String base64Image);
    }
}
