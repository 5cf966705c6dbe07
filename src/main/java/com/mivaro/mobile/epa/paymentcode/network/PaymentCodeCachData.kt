/*
 * Holds one process-wide PaymentMethodModel from the business query; it stays null until code
 * assigns it.
 */
package com.mivaro.mobile.epa.paymentcode.network

import com.meituan.robust.ChangeQuickRedirect
import com.mivaro.mobile.epa.paymentcode.main.PaymentMethodModel

object PaymentCodeCachData {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    //业务查询的缓存数据
    var paymentMethodModel: PaymentMethodModel? = null


}
