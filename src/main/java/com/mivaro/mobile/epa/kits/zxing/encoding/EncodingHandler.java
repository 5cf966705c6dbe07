/*
 * Turns a string into a Bitmap that is black where the code has a module and transparent
 * everywhere else. createOneQRCode makes a CODE_128 barcode and createQRCode makes a square QR
 * code, both through ZXing's MultiFormatWriter. Each method copies every set cell of the resulting
 * BitMatrix into a row-major ARGB pixel array and then into a new ARGB_8888 bitmap. Before doing
 * any of that, each method asks PatchProxy whether a patch registered in changeQuickRedirect
 * handles the call, and returns the patch's result if so.
 */
package com.mivaro.mobile.epa.kits.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

/**
 * 二维码、一维码生成
 */
public final class EncodingHandler {
    /**
     * Opaque black in ARGB: the alpha byte is ff and the colour bytes are zero.
     */
    private static final int BLACK = 0xff000000;
    /**
     * Shared patch hook that every PatchProxy.proxy call in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 一维码 创建
     */
    public static Bitmap createOneQRCode(String contents, int desiredWidth, int desiredHeight) throws Exception {
        // The int arguments are boxed because proxy takes an Object[], and the Class array gives
        // their primitive types. If isSupported is set, the patch's Bitmap is returned and no
        // encoding happens.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contents, new Integer(desiredWidth), new Integer(desiredHeight)}, null, changeQuickRedirect, true, 13252, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight);
            // The bitmap is sized from the matrix and not from desiredWidth and desiredHeight, so
            // the pixel loop and the bitmap always agree with the encoded data.
            int imgWidth = matrix.getWidth();
            int imgHeight = matrix.getHeight();
            // Entries that are never written stay 0, which is fully transparent in ARGB, so only
            // the bars are painted.
            int[] pixels = new int[imgWidth * imgHeight];
            for (int y = 0; y < imgHeight; y++) {
                 // Start of row y in the flat array. For example, with width 200 and y 3, row 3
                 // starts at index 600 and cell (x, 3) is pixels[600 + x].
                 int offset = y * imgWidth;
                 for (int x = 0; x < imgWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[offset + x] = BLACK;
                    }
                }
            }
            Bitmap bm = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
            // A stride of imgWidth matches the row layout used to fill pixels.
            bm.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
            return bm;
      }
    }
    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     *
     * @throws WriterException
     */
    public static Bitmap createQRCode(String url, int widthAndHeight)
            throws WriterException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Integer(widthAndHeight)}, null, changeQuickRedirect, true, 13253, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // UTF-8 is passed as the character-set hint so that text outside ASCII is encoded as UTF-8
        // bytes.
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatWriter writer = new MultiFormatWriter();
        // The same value is requested for width and height, so the caller asks for a square QR
        // code.
        BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The fill is the same as in createOneQRCode: set cells become opaque black and the rest
        // stay transparent.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[offset + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
