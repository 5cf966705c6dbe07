/*
 * Static helpers that validate QR code requests and render them as black-and-white ARGB bitmaps,
 * optionally with a scaled logo pasted over the centre. Each public entry point checks its inputs
 * in a fixed order, returning codes 4000 to 4004, then calls one of two private renderers. The
 * encode methods run on the calling thread and report through a callback, while the create methods
 * return an HPSResponseBean. Both renderers build an EnumMap of hints defaulting to level H and
 * UTF-8, run QRCodeWriter, and map each matrix cell to one pixel. The screen check compares the
 * size with the shorter display side.
 */
package com.mivaro.hps.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.hps.handler.HPSEncodeCallback;
import com.mivaro.hps.interfaces.HPSErrorCorrectionLevel;
import com.mivaro.hps.params.HPSResponseBean;
import com.mivaro.hpscore.BarcodeFormat;
import com.mivaro.hpscore.EncodeHintType;
import com.mivaro.hpscore.WriterException;
import com.mivaro.hpscore.common.BitMatrix;
import com.mivaro.hpscore.qrcode.QRCodeWriter;
import com.mivaro.hpscore.qrcode.decoder.ErrorCorrectionLevel;
import com.mivaro.hpscore.utils.SNLog;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成类
 */
public class QrCodeEncoder {

    /**
     * 生成二维码
     *
     * @param context           android空间上下文对象
     * @param text              二维码内容
     * @param size              二维码尺寸
     * @param characterSet      二维码字符编码，默认为utf-8
     * @param errorCorrection   纠错级别
     * @param numMargin         边距
     * @param callback          回调
     */
    public static void encodeQrCode(final Context context, final String text,
                                    final int size, final String characterSet,
                                    final HPSErrorCorrectionLevel errorCorrection,
                                    final int numMargin, final HPSEncodeCallback<Bitmap> callback) {

        // Checks run in a fixed order, so an empty text reports 4000 even when size is also 0.
        if (TextUtils.isEmpty(text)) {
            if (callback != null) {
                callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                        "4000",
                        "内容不能为空"));
            }
            return;
        }

        // Only exactly 0 is rejected here; every other value goes on to the screen check.
        if (size == 0) {
            if (callback != null) {
                callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                        "4001",
                        "二维码尺寸不能为0"));
            }
            return;
        }

        // The context is first used here, to read the display dimensions.
        if (isTooLargeForScreen(context, size)) {
            if (callback != null) {
                callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                        "4003",
                        "二维码尺寸过大，已超出手机屏幕"));
            }
            return;
        }

        // Rendering happens inside the callback check, synchronously on the calling thread, so
        // with a null callback nothing is rendered.
        try {
            if (callback != null) {
                callback.onEncodeSuccess(new HPSResponseBean<Bitmap>(
                        renderQrCode(text, size, characterSet, errorCorrection,
                                numMargin)));
            }
        } catch (WriterException e) {
            // Only WriterException is caught; it is reported as 4005 and its message logged.
            callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                    "4005", e.getMessage()));
            SNLog.e(e.getMessage());
        }
    }

    /**
     * Same checks and codes as encodeQrCode, but returned directly as an HPSResponseBean.
     */
    public static HPSResponseBean<Bitmap> createQrCode(final Context context,
                                                       final String text, final int size,
                                                       final String characterSet,
                                                       final HPSErrorCorrectionLevel errorCorrection,
                                                       final int numMargin) {


        if (TextUtils.isEmpty(text)) {

            return new HPSResponseBean<Bitmap>("4000",
                    "内容不能为空");
        }

        if (size == 0) {

            return new HPSResponseBean<Bitmap>("4001",
                    "二维码尺寸不能为0");
        }

        if (isTooLargeForScreen(context, size)) {

            return new HPSResponseBean<Bitmap>("4003",
                    "二维码尺寸过大，已超出手机屏幕");
        }

        try {

            // A WriterException becomes 4005; other exceptions and errors propagate to the caller.
            return new HPSResponseBean<Bitmap>(renderQrCode(text, size,
                    characterSet, errorCorrection, numMargin));
        } catch (WriterException e) {

            SNLog.e(e.getMessage());
            return new HPSResponseBean<Bitmap>("4005",
                    e.getMessage());
        }
    }

    /**
     * 生成带图标的二维码
     *
     * @param context           Android空间上下文对象
     * @param text              二维码内容
     * @param size              二维码尺寸
     * @param logoSize          中心Logo尺寸
     * @param characterSet      二维码字符编码，默认为utf-8
     * @param errorCorrection   纠错级别
     * @param numMargin         边距
     * @param logo              中心Logo
     * @param callback          回调
     */
    public static void encodeQrCodeWithLogo(final Context context,
                                            final String text, final int size, final int logoSize,
                                            final String characterSet,
                                            final HPSErrorCorrectionLevel errorCorrection,
                                            final int numMargin, final Bitmap logo,
                                            final HPSEncodeCallback<Bitmap> callback) {

        // Validation order for logo requests: 4000 empty text, 4001 zero size, 4002 zero logo
        // size, 4003 larger than the screen, 4004 logo too large.
        if (TextUtils.isEmpty(text)) {
            if (callback != null) {
                callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                        "4000",
                        "内容不能为空"));
            }
            return;
        }

        if (size == 0) {
            if (callback != null) {
                callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                        "4001",
                        "二维码尺寸不能为0"));
            }
            return;
        }

        if (logoSize == 0) {
            if (callback != null) {
                callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                        "4002",
                        "中心Logo尺寸不能为0"));
            }
            return;
        }

        if (isTooLargeForScreen(context, size)) {
            if (callback != null) {
                callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                        "4003",
                        "二维码尺寸过大，已超出手机屏幕"));
            }
            return;
        }

        // Integer division caps logoSize at a quarter of size; e.g. size 400 allows up to 100, so
        // the pasted logo spans at most 199 of the 400 pixels on each side.
        if (logoSize > size / 4) {
            if (callback != null) {
                callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                        "4004",
                        "二维码中心图片过大"));
            }
            return;
        }

        // Unlike encodeQrCode, this also catches OutOfMemoryError as 4006 and checks the callback
        // for null on every path.
        try {
            Bitmap bitmap = renderQrCodeWithLogo(text, size, logoSize,
                    characterSet, errorCorrection, numMargin, logo);
            if (callback != null) {
                callback.onEncodeSuccess(new HPSResponseBean<Bitmap>(bitmap));
            }
        } catch (WriterException e) {
            if (callback != null) {
                callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                        "4005", e.getMessage()));
            }
        } catch (OutOfMemoryError e) {
            if (callback != null) {
                callback.onEncodeFailed(new HPSResponseBean<Bitmap>(
                        "4006", e.getMessage()));
            }
        } finally {
            // Logged whether rendering succeeded or failed.
            SNLog.i("生成二维码结束!");
        }
    }

    /**
     * Synchronous counterpart of encodeQrCodeWithLogo with the same checks and codes, returned as
     * an HPSResponseBean.
     */
    public static HPSResponseBean<Bitmap> createQrCodeWithLogo(
            final Context context, final String content, final int size,
            final int logoSize, final String characterSet,
            final HPSErrorCorrectionLevel errorCorrection,
            final int margin, final Bitmap logo) {


        if (TextUtils.isEmpty(content)) {

            return new HPSResponseBean<Bitmap>("4000",
                    "内容不能为空");
        }

        if (size == 0) {

            return new HPSResponseBean<Bitmap>("4001",
                    "二维码尺寸不能为0");
        }

        if (logoSize == 0) {

            return new HPSResponseBean<Bitmap>("4002",
                    "中心Logo尺寸不能为0");
        }

        if (isTooLargeForScreen(context, size)) {

            return new HPSResponseBean<Bitmap>("4003",
                    "二维码尺寸过大，已超出手机屏幕");
        }

        if (logoSize > size / 4) {

            return new HPSResponseBean<Bitmap>("4004",
                    "二维码中心图片过大");
        }

        try {
            Bitmap bitmap = renderQrCodeWithLogo(content, size, logoSize,
                    characterSet, errorCorrection,
                    margin, logo);
            return new HPSResponseBean<Bitmap>(bitmap);
        } catch (WriterException e) {

            return new HPSResponseBean<Bitmap>("4005",
                    e.getMessage());
        } catch (OutOfMemoryError e) {

            return new HPSResponseBean<Bitmap>("4006",
                    e.getMessage());
        } finally {
            SNLog.i("生成二维码结束!");
        }
    }

    /**
     * 生成二维码
     *
     * @param contents          二维码内容
     * @param size              二维码图片尺寸
     * @param characterSet      二维码字符编码，默认为utf-8
     * @param errorCorrection   纠错级别
     * @param numMargin         边距
     * @return Bitmap 二维码Bitmap
     * @throws WriterException 二维码生成异常
     */
    private static Bitmap renderQrCode(String contents, int size,
                                       String characterSet,
                                       HPSErrorCorrectionLevel errorCorrection, int numMargin)
            throws WriterException {

        QRCodeWriter writer = new QRCodeWriter();


        // Hints default to level H and UTF-8; a non-empty characterSet or non-null errorCorrection
        // replaces them, while the margin is always numMargin.
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(
                EncodeHintType.class);

        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, numMargin);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");


        if (!TextUtils.isEmpty(characterSet))
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);


        if (errorCorrection != null)
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);

        // The requested size serves as both sides and as the bounds of the pixel loops below.
        BitMatrix result = writer.encode(contents, BarcodeFormat.QR_CODE,
                size, size, hints);

        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (result.get(x, y)) {
                    // Set modules become opaque black and the rest opaque white, stored row-major
                    // at y * size + x.
                    pixels[y * size + x] = 0xff000000;
                } else {
                    pixels[y * size + x] = 0xffffffff;
                }
            }
        }

        // Builds the size × size bitmap straight from the array with stride size.
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, size, size, size,
                Bitmap.Config.ARGB_8888);

        return bitmap;
    }

    /**
     * 贴图生成带Logo的二维码
     *
     * @param contents        二维码内容
     * @param size            二维码图片尺寸
     * @param logoSize        中心Logo尺寸
     * @param characterSet    二维码字符编码，默认为utf-8
     * @param errorCorrection 纠错级别
     * @param numMargin       边距
     * @param logo            中心Logo图片
     * @return Bitmap 二维码Bitmap
     * @throws WriterException 二维码生成异常
     */
    private static Bitmap renderQrCodeWithLogo(String contents, int size,
                                               int logoSize, String characterSet,
                                               HPSErrorCorrectionLevel errorCorrection, int numMargin,
                                               Bitmap logo) throws WriterException {


        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(
                EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, numMargin);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");


        if (!TextUtils.isEmpty(characterSet))
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);

        if (errorCorrection != null)
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);

        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix result = writer.encode(contents, BarcodeFormat.QR_CODE,
                size, size, hints);


        // The centre comes from the matrix dimensions; e.g. a 300-wide matrix gives centre 150.
        int width = result.getWidth();
        int height = result.getHeight();
        int center_x = width / 2;
        int center_y = height / 2;


        Matrix matrix = new Matrix();
        // The logo is scaled to 2 * logoSize on each side whatever its aspect ratio; e.g. logoSize
        // 30 and a 120 × 60 logo give sx 0.5 and sy 1.0, both yielding 60.
        float sx = (float) 2 * logoSize / logo.getWidth();
        float sy = (float) 2 * logoSize / logo.getHeight();
        matrix.setScale(sx, sy);
        // Only the local parameter is reassigned to the scaled copy; the caller's reference is
        // left as it was.
        logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(),
                logo.getHeight(), matrix, false);


        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {

                // Strict bounds: with centre 150 and logoSize 30, x and y run 121 to 179 and map
                // to logo coordinates 1 to 59 of the 60-pixel copy, so its row and column 0 are
                // never drawn.
                if (x > center_x - logoSize && x < center_x + logoSize
                        && y > center_y - logoSize
                        && y < center_y + logoSize) {
                    // Logo pixels replace the modules beneath, alpha included, so transparent logo
                    // pixels stay transparent instead of showing the module.
                    pixels[y * size + x] = logo.getPixel(
                            x - center_x + logoSize, y - center_y
                                    + logoSize);
                } else {

                    if (result.get(x, y)) {
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }
                }
            }
        }
        // Unlike renderQrCode, this creates an empty bitmap first and then copies the pixels in
        // with setPixels.
        Bitmap bitmap = Bitmap.createBitmap(size, size,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /**
     * 判断二维码尺寸是否超出屏幕
     */
    private static boolean isTooLargeForScreen(Context context, int size) {
        // If the WindowManager path throws NullPointerException, the resources' display metrics
        // are tried instead.
        Point displaySize = null;
        try {
            WindowManager manager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            displaySize = new Point();
            display.getSize(displaySize);
        } catch (NullPointerException e) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm != null) {
                displaySize = new Point(dm.widthPixels, dm.heightPixels);
            }
        }

        // With no display size at all the request counts as too large, so callers fail with 4003.
        if (displaySize == null) {
            return true;
        }


        // Compares with the shorter side; e.g. a 1080 × 2340 display accepts size 1080 and rejects
        // 1081.
        if (size > Math.min(displaySize.x, displaySize.y)) {
            return true;
        } else {
            return false;
        }
    }
}
