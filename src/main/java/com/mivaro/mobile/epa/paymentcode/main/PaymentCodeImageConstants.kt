/*
 * Pairs the device screen's pixel size with fixed dimensions measured against a 1334 by 750
 * reference view, covering the QR code, the barcode display area and the barcode bitmap.
 */
package com.mivaro.mobile.epa.paymentcode.main

import com.meituan.robust.ChangeQuickRedirect
import com.mivaro.mobile.epa.kits.EpaKitsApplication

object PaymentCodeImageConstants { //dpi根据：1334*750

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Read once, when the object is first accessed, from the application instance's display
     * metrics; that instance must exist by then, and later screen changes never update these
     * values.
     */
    val DISLAY_HEIGHT = EpaKitsApplication.getInstance().resources.displayMetrics.heightPixels
    val DISLAY_WIDTH = EpaKitsApplication.getInstance().resources.displayMetrics.widthPixels

    //视图高度
    const val VIEW_HIGHT = 1334
    //视图宽度
    const val VIEW_WIDTH = 750

    // 二维码大小
    const val VIEW_QRCODE_SIZE = 364
    // 条形码高度
    const val VIEW_BARCODE_HEIGHT = 140
    // 条形码宽度
    const val VIEW_BARCODE_WIDTH = 600

    //生成条形码的位图高度
    const val VIEW_BARCODE_CONTENT_HEIGHT = 180
    //生成条形码的位图宽度
    const val VIEW_BARCODE_CONTENT_WIDTH = 640
}
