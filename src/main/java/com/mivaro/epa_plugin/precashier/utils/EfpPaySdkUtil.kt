/*
 * Starts payments through the SNPay SDK and maps its asynchronous result codes to a (success,
 * message) callback. Both entry points register a cashier listener on the SNPay singleton before
 * calling pay or loanPay, so the listener is in place when results arrive. SUCCESS gives true with
 * empty text, and FAILURE and ABORT give fixed messages. NEEDLOGON asks the plugin listener to log
 * in without calling back. Any other code, including null, reports the SDK's payErrorMsg when it
 * is a non-empty string, or else a generic network message.
 */
package com.mivaro.epa_plugin.precashier.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import com.mivaro.epa_plugin.precashier.EfpInfo
import com.mivaro.mobile.paysdk.pay.CashierInterface
import com.mivaro.mobile.paysdk.pay.SNPay

fun toSdkPay(activity: Activity, moduleName: String, orderInfo: String, callBack: (Boolean, String) -> Unit) {
    SNPay.getInstance().setCashierInterface(object : CashierInterface {
        override fun onCashierUpdate(code: SNPay.SDKResult?, map: MutableMap<String, Any>?) {
            when (code) {
                SNPay.SDKResult.SUCCESS -> {
                    callBack(true, "")
                }
                SNPay.SDKResult.FAILURE -> {
                    callBack(false, "付款失败")
                }
                SNPay.SDKResult.ABORT -> {
                    callBack(false, "已取消")
                }
                SNPay.SDKResult.NEEDLOGON -> {
                    // callBack is not invoked on this path.
                    EfpInfo.listener?.doLogin() {}
                }
                else -> {
                    // The as? String cast yields null for a value that is not a String, and
                    // TextUtils.isEmpty treats null as empty, so such values get the generic
                    // message.
                    if (map != null && map.containsKey("payErrorMsg") && !TextUtils.isEmpty(map["payErrorMsg"] as? String)) {
                        callBack(false, "" + map["payErrorMsg"])
                    } else {
                        callBack(false, "网络异常，请稍后再试")
                    }
                }
            }
        }

    })
    val bundle = Bundle()
    // The single order id is sent as a one-element array under merchantOrderIds.
    val orderInfos = arrayOf(orderInfo)
    bundle.putStringArray("merchantOrderIds", orderInfos)
    // An empty moduleName is left out of the bundle rather than put in blank.
    if (!TextUtils.isEmpty(moduleName)) {
        bundle.putString("moduleName", moduleName)
    }
    SNPay.getInstance().pay(bundle, activity)
}

/**
 * Uses the same result mapping as toSdkPay, but puts the raw orderInfo string under the orderInfo
 * key and starts the flow with loanPay.
 */
fun toLoanPay(activity: Activity, orderInfo: String, callBack: (Boolean, String) -> Unit) {
    SNPay.getInstance().setCashierInterface(object : CashierInterface {
        override fun onCashierUpdate(code: SNPay.SDKResult?, map: MutableMap<String, Any>?) {
            when (code) {
                SNPay.SDKResult.SUCCESS -> {
                    callBack(true, "")
                }
                SNPay.SDKResult.FAILURE -> {
                    callBack(false, "付款失败")
                }
                SNPay.SDKResult.ABORT -> {
                    callBack(false, "已取消")
                }
                SNPay.SDKResult.NEEDLOGON -> {
                    EfpInfo.listener?.doLogin() {}
                }
                else -> {
                    if (map != null && map.containsKey("payErrorMsg") && !TextUtils.isEmpty(map["payErrorMsg"] as? String)) {
                        callBack(false, "" + map["payErrorMsg"])
                    } else {
                        callBack(false, "网络异常，请稍后再试")
                    }
                }
            }
        }

    })
    val bundle = Bundle()
    bundle.putString("orderInfo", orderInfo)
    SNPay.getInstance().loanPay(bundle, activity)
}
