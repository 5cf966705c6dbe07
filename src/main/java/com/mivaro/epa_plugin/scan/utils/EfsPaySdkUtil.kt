/*
 * Starts a payment through the SNPay SDK and reports the result to the caller as a success flag
 * plus a message. toPaySdk wraps one order id in a Bundle under the key named by type, then hands
 * it to toSDKPay. toSDKPay registers a cashier listener on the SNPay singleton before calling pay,
 * so the result of that call reaches the listener. Each SDK result is mapped to a fixed message;
 * ERROR uses the SDK's payErrorMsg when it has one.
 */
package com.mivaro.epa_plugin.scan.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import com.mivaro.mobile.paysdk.pay.CashierInterface
import com.mivaro.mobile.paysdk.pay.SNPay

internal fun toPaySdk(activity: Activity, type: String, orderId: String, callBack: (Boolean, String) -> Unit) {
    // An empty orderId, like an unknown type below, returns without ever invoking callBack.
    if (TextUtils.isEmpty(orderId)) {
        return
    }
    val bundle = Bundle()
    when (type) {
        "payOrderId" -> bundle.putString("payOrderId", orderId)
        "merchantOrderIds" -> bundle.putStringArray("merchantOrderIds", arrayOf(orderId))
        else -> return
    }
    toSDKPay(activity, bundle) { isSuccess, msg ->
        callBack(isSuccess, msg)
    }

}

internal fun toSDKPay(activity: Activity, bundle: Bundle, callBack: (Boolean, String) -> Unit) {
    try {
        SNPay.getInstance().setCashierInterface(object : CashierInterface {
            override fun onCashierUpdate(sdkResult: SNPay.SDKResult?, resultMap: Map<String, Any?>?) {
                // Once the activity is finishing, the result is dropped and callBack is not
                // called.
                if (activity.isFinishing) {
                    return
                }
                if (sdkResult != null) {
                    when (sdkResult) {
                        SNPay.SDKResult.SUCCESS -> {
                            callBack(true, "")
                            return
                        }
                        SNPay.SDKResult.FAILURE -> {
                            callBack(false, "付款失败")
                            return
                        }
                        SNPay.SDKResult.ABORT -> {
                            callBack(false, "操作已取消")
                            return
                        }
                        SNPay.SDKResult.ERROR -> {
                            // payErrorMsg is used only if it is a non-empty String; any other
                            // value falls back to the generic network message.
                            if (null != resultMap && resultMap.containsKey("payErrorMsg") && !TextUtils.isEmpty(resultMap["payErrorMsg"] as? String)) {
                                callBack(false, resultMap["payErrorMsg"].toString() + "")
                                return
                            } else {
                                callBack(false, "网络异常，请稍后再试")
                                return
                            }
                        }
                        else -> {
                        }
                    }
                }
                // A null sdkResult, or any other enum value, ends here as a failure with an empty
                // message.
                callBack(false, "")

            }
        })
        SNPay.getInstance().pay(bundle, activity)
    } catch (throwable: Throwable) {
        callBack(false, "付款失败")
    }

}
