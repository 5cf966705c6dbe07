/*
 * Turns payment-code strings into Bitmaps and post-processes them. The two encoders run ZXing to
 * get a BitMatrix, then copy it row by row into an ARGB pixel array, using BLACK for set modules
 * and CODE_BG_COLOR for the rest. createProcessBitmap then centres a watermark on a code image,
 * and zoomBitmap rescales it using screen density. Empty or null input yields null (or "" for the
 * code string) instead of an exception.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.QRCodeWriter
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.ResUtil
import com.mivaro.mobile.epa.paymentcode.R
import com.mivaro.mobile.epa.paymentcode.encode.PayCodeThreeJNI
import java.util.HashMap

/**
 * 支付码生成通用bitmap工具类
 *
 */
object PaymentBitmapUtil {
    private val TAG = "PaymentBitmapUtil"
    private val QRCODE_COLOR = 0xF8F8F8

    /**
     * ARGB ints: -1 has every bit set (opaque white), and -0x1000000 is 0xFF000000 (opaque black).
     */
    private var CODE_BG_COLOR = -0x1
    private var BLACK = -0x1000000

    /**
     * Returns true as soon as any char is above 0xFF, i.e. outside the Latin-1 range; "ABC123"
     * gives false, and a string holding a CJK character gives true.
     */
    private fun isUTF8(msg: CharSequence): Boolean {
        var result = false
        for (i in 0..msg.length - 1) {
            if (msg[i].toInt() > 0xff) {
                result = true
                break
            }
        }
        return result
    }

    fun createPaymentCodeByID(id: String, time: String, key: String): String {
        if (TextUtils.isEmpty(id)) {
            return ""
        }
        // The native generator takes (time, id, key), which is a different order from this
        // method's parameters.
        var generatorCode = PayCodeThreeJNI()
        // The returned code is always the generator's output with "8" in front.
        val pCode = "8" + generatorCode.createpaycode(time, id, key)
        return pCode
    }

    fun createBarCodeBitmap(data: String, width: Int, height: Int): Bitmap? {
        if (TextUtils.isEmpty(data)) {
            return null
        }
        val hints = HashMap<EncodeHintType, Any>()
        // Hints are only filled for text with chars above 0xFF; otherwise the map stays empty and
        // ZXing uses its defaults.
        if (isUTF8(data)) {
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8")
            hints.put(EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H)
        }

        var bit = MultiFormatWriter().encode(data, BarcodeFormat.CODE_128, width, height, hints)

        // The pixel array is row-major: with width 200, module (x=5, y=2) lands at index 2*200+5 =
        // 405.
        val pixels = IntArray(width * height)
        for (y in 0..height - 1) {
            val offset = y * width
            for (x in 0..width - 1) {
                //根据颜色 具象化图片
                pixels[offset + x] = if (bit.get(x, y)) BLACK else CODE_BG_COLOR
            }
        }
        // ARGB_8888 keeps the full alpha byte of both colours.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    fun createQRCodeBitmap(data: String, width: Int, height: Int): Bitmap? {
        if (TextUtils.isEmpty(data)) {
            return null
        }
        val hints = HashMap<EncodeHintType, Any>()
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8")
        hints.put(EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H)
        // MARGIN 0 means the writer adds no quiet zone, so the modules reach the bitmap edges.
        hints.put(EncodeHintType.MARGIN, 0)

        var bit = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height, hints)

        val pixels = IntArray(width * height)
        for (y in 0..height - 1) {
            val offset = y * width
            for (x in 0..width - 1) {
                //根据颜色 具象化图片
                pixels[offset + x] = if (bit.get(x, y)) BLACK else CODE_BG_COLOR
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap

    }

    /**
     * Returns a new bitmap the size of src with src drawn at the origin and watermark centred on
     * top; neither input is changed.
     */
    fun createProcessBitmap(src: Bitmap?, watermark: Bitmap?): Bitmap? {
        if (src == null || watermark == null) {
            return null
        }
        val w = src.getWidth()
        val h = src.getHeight()
        val ww = watermark.getWidth()
        val wh = watermark.getHeight()
        // create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
        val newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)//创建一个新的和SRC长度，宽度都一样的bitmap
        val cv = Canvas(newb)
        // draw src into
        val paint = Paint()
        paint.setColor(ResUtil.getColor(EpaKitsApplication.getInstance(), R.color.color_3399FF))

        cv.drawBitmap(src, 0f, 0f, paint)//在 0，0坐标开始画入src
        // draw watermark into
        cv.drawBitmap(watermark, (w / 2 - ww / 2).toFloat(), (h / 2 - wh / 2).toFloat(), paint)//在src的中间位置画入watermark
        //save all clip
        cv.save(Canvas.ALL_SAVE_FLAG)//保存画的图片
        //restore
        cv.restore()

        return newb
    }

    fun zoomBitmap(src: Bitmap?, destWidth: Int, destHeigth: Int): Bitmap? {
        if (src == null) {
            return null
        }
        // 得到原始的位图宽度与高度
        val w = src.width
        val h = src.height
        //得到当前设备的屏幕密度,图片的缩放和拉伸都会导致图片的锯齿状
        val dm = EpaKitsApplication.getInstance().resources.displayMetrics
        // 计算缩放比例
        val scaleWidth = destWidth.toFloat() / w * (dm.density / 3)
        val scaleHeight = destHeigth.toFloat() / h * (dm.density / 3)
        val m = Matrix()

        // 按照固定大小对图片进行缩放,第一个参数是x的缩放，第二个是y轴的收拾你，
        m.postScale(scaleWidth, scaleHeight)

        //已经得到了我们需要的图片
        return Bitmap.createBitmap(src, 0, 0, w, h, m, true)
    }
}
