/*
 * Produces offline metro payment codes and renders hex code strings as QR bitmaps.
 * createOfflineCode stamps the user data with the server-synced time and has MpcPaymentCode build
 * a code from the metro data and private key. It then logs the inputs and the result to
 * MpcStatisticUtil. createQRCodeBitmap turns a hex string into bytes, maps them one-to-one to
 * ISO-8859-1 characters, encodes them with ZXing and paints the module matrix into an ARGB bitmap.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.graphics.Bitmap
import android.text.TextUtils

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil
import com.mivaro.mobile.epa.kits.utils.RSAandPBECoderUtil
import com.mivaro.mobile.epa.kits.utils.TimeUtil
import com.mivaro.mobile.epa.mpc.encode.MpcPaymentCode
import com.mivaro.mobile.epa.mpc.home.MpcHomeOfflineModel

import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

object MpcBitmapUtil {
    /**
     * Opaque white background and opaque black modules, as ARGB ints.
     */
    private var CODE_BG_COLOR = -0x1
    private var BLACK = -0x1000000

    private fun isUTF8(msg: CharSequence): Boolean {
        var b = false
        for (i in 0 until msg.length) {
            if (msg[i].toInt() > 255) {
                b = true
                break
            }
        }
        return b
    }

    fun createOfflineCode(data: MpcHomeOfflineModel): String? {
        val timeSDF = SimpleDateFormat("yyMMddHHmmss", Locale.CHINESE)
        val systemDate = SyncServerTimeUtil.getSyncServerTime()
        val coder = MpcPaymentCode()
        // The formatted yyMMddHHmmss timestamp sits between the fixed start and end parts, so
        // codes made in different seconds differ.
        val userData = data.userDataStart + TimeUtil.formatDateToChineseTimeZone(timeSDF, systemDate) + data.userDataEnd
        val code = coder.createMpcCode(data.metroData, userData, data.privateKey)
        val statisticsSDF = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        val time = statisticsSDF.format(systemDate)
        val statisticsData = HashMap<String, String?>()
        statisticsData["emodule"] = "地铁码离线生成"
        statisticsData["time"] = time

        statisticsData["userData"] = userData
        statisticsData["metroData"] = data.metroData
        // A null code is logged as an empty string but still returned as null.
        statisticsData["code"] = code ?: ""
        MpcStatisticUtil.setData(statisticsData as Map<String, Any>)
        return code

    }

    fun createQRCodeBitmap(data: String?, width: Int, height: Int): Bitmap? {
        if (TextUtils.isEmpty(data))
            return null
        val epResult = RSAandPBECoderUtil.hex2byte(data) ?: return null

        // ISO-8859-1 maps each byte from 0 to 255 to one char, so with the matching CHARACTER_SET
        // hint the QR payload carries the exact bytes.
        val iso8859Data = try {
            String(epResult, Charsets.ISO_8859_1)
        } catch (e: UnsupportedEncodingException) {
            return null
        }
        val hints = HashMap<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "iso8859-1"
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        // Highest error correction and no quiet-zone margin.
        hints[EncodeHintType.MARGIN] = 0

        val writer = QRCodeWriter()
        val bit: BitMatrix
        bit = writer.encode(iso8859Data, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height)
        for (h in 0 until height) {
            val offset = h * width
            for (w in 0 until width) {
                // BitMatrix is indexed (x, y), so w is the column and h the row within the
                // row-major pixel array.
                pixels[offset + w] = if (bit.get(w, h)) BLACK else CODE_BG_COLOR
            }
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
