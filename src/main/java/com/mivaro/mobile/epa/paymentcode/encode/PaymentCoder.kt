package com.mivaro.mobile.epa.paymentcode.encode

import com.meituan.robust.ChangeQuickRedirect

/**
 * @desc:通过本地库生成支付码
 */
class PaymentCoder {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The library loads each time an instance is built, and repeat loads are no-ops. A load
     * failure throws here, before createpaycode can run.
     */
    init {
        System.loadLibrary("PaymentCode")
    }

    /**
     * @param datetime 时间
     * @param id       标识
     * @param paycode  支付码
     * @return paycode
     */
    external fun createpaycode(datetime: String, id: String, paycode: String): String
}
