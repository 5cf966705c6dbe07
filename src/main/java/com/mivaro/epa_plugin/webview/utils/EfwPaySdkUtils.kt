/*
 * Wraps several payment SDK entry points behind one callback style for the web view layer. The
 * launch methods first register a cashier listener on an SDK singleton and then start the flow.
 * That listener reduces the SDK result to a code of "success", "fail" or "cancel" plus a display
 * message. The query methods instead pass a one-off callback and return a JSON string. Every
 * public method catches any Throwable raised while registering or starting and reports it through
 * the same callback, so the caller gets an answer on either path.
 */
package com.mivaro.epa_plugin.webview.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.mivaro.mobile.paysdk.pay.SNPay
import com.mivaro.mobile.paysdk.pay.SNPayOpenAPI
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PaySdkQueryResult
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay.PaySdkFPQueryResult
import com.mivaro.mobile.rechargepaysdk.pay.CashierInterface
import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay
import com.mivaro.mobile.transfersdk.pay.SNTransferPay
import org.json.JSONObject

object EfwPaySdkUtils {

    fun toSDKPay(
        activity: Activity,
        bundle: Bundle,
        callBack: (code: String, data: String) -> Unit
    ) {
        try {
            // The listener is set before pay starts so that a result from the SDK reaches this
            // callBack. toSDKPayCashier3, toSDKPayAddBankCard and toSDKPayPenghua share this same
            // registration.
            setSNPayCallBack(callBack)
            SNPay.getInstance().pay(bundle, activity)
        } catch (e: Throwable) {
            // This only handles exceptions thrown synchronously by registration or launch. Results
            // that arrive later come through the registered listener instead.
            callBack("fail", "付款失败")
        }
    }

    fun toRechargePay(
        activity: Activity,
        bundle: Bundle,
        callBack: (code: String, data: String) -> Unit
    ) {
        try {
            // Maps each recharge result to a (code, data) pair and returns early, so callBack
            // fires once per notification. SUCCESS gives ("success", ""), FAILURE gives ("fail",
            // generic text), and ABORT gives ("cancel", cancelled text).
            SNRechargePay.getInstance().setCashierInterface(object : CashierInterface {
                override fun onCashierUpdate(
                    sdkResult: SNRechargePay.SDKResult?,
                    resultMap: MutableMap<String, Any>?
                ) {
                    // A null sdkResult skips the when entirely. Like any value not matched below,
                    // it ends at the generic failure after the block.
                    if (sdkResult != null) {
                        when (sdkResult) {
                            SNRechargePay.SDKResult.SUCCESS -> {
                                callBack("success", "")
                                return
                            }
                            SNRechargePay.SDKResult.FAILURE -> {
                                callBack("fail", "付款失败")
                                return
                            }
                            SNRechargePay.SDKResult.ABORT -> {
                                callBack("cancel", "操作已取消")
                                return

                            }
                            // A login-required result is reported as "fail" with empty data.
                            // SUCCESS also carries empty data, so callers must read the code, not
                            // the message.
                            SNRechargePay.SDKResult.NEEDLOGON -> {
                                callBack("fail", "")
                                return
                            }
                            SNRechargePay.SDKResult.ERROR -> {
                                // The SDK's own message is used only when it is a non-empty
                                // String. For example, {"payErrorMsg": "limit"} yields ("fail",
                                // "limit"), while a missing or empty entry yields the
                                // network-error text.
                                if (null != resultMap && resultMap.containsKey("payErrorMsg")) {
                                    val errorMsg: String? = resultMap["payErrorMsg"] as? String
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        callBack("fail", "" + resultMap["payErrorMsg"])
                                        return
                                    }
                                }
                                callBack("fail", "网络异常，请稍后再试")
                                return
                            }
                            else -> {

                            }
                        }

                    }
                    callBack("fail", "付款失败")
                }
            })
            // The listener must be registered before recharge runs, otherwise the outcome of this
            // flow would not reach callBack.
            SNRechargePay.getInstance().recharge(bundle, activity)
        } catch (e: Throwable) {
            callBack("fail", "付款失败")
        }
    }

    fun toTransferPay(
        activity: Activity,
        bundle: Bundle,
        callBack: (code: String, data: String) -> Unit
    ) {
        try {
            // Unlike the other two listeners, this one has no ERROR branch. Any value other than
            // the four handled here, or null, reaches the generic failure at the end.
            SNTransferPay.getInstance().setCashierInterface(object : com.mivaro.mobile.transfersdk.pay.CashierInterface {
                override fun onCashierUpdate(
                    sdkResult: SNTransferPay.SDKResult?,
                    resultMap: MutableMap<String, Any>?
                ) {
                    if (sdkResult != null) {
                        when (sdkResult) {
                            SNTransferPay.SDKResult.SUCCESS -> {
                                callBack("success", "")
                                return
                            }
                            SNTransferPay.SDKResult.FAILURE -> {
                                callBack("fail", "付款失败")
                                return
                            }
                            SNTransferPay.SDKResult.ABORT -> {
                                callBack("cancel", "操作已取消")
                                return
                            }
                            SNTransferPay.SDKResult.NEEDLOGON -> {
                                callBack("fail", "")
                                return
                            }
                            else -> {

                            }
                        }

                    }
                    callBack("fail", "付款失败")
                }
            })
            // The launch happens after the listener is set, for the same reason as in
            // toRechargePay.
            SNTransferPay.getInstance().TransferPay(bundle, activity)
        } catch (e: Throwable) {
            callBack("fail", "付款失败")
        }
    }


    /**
     * 是否支持快捷支付
     */
    fun getOneClickPayStatus(orderInfo: String, callBack: (value: String) -> Unit) {
        try {
            // The whole result object is serialized with fastjson, so the field names of
            // PaySdkFPQueryResult become the JSON keys the caller sees.
            SNPayOpenAPI.getInstance()
                .getSingleClickStatus(orderInfo, object : SNPayOpenAPI.FastPaySwitchCallback {
                    override fun onCompeleted(paySdkFPQueryResult: PaySdkFPQueryResult?) {
                        val jsonString = JSON.toJSONString(paySdkFPQueryResult)
                        callBack(jsonString)
                    }
                })
        } catch (e: Throwable) {
            // On failure the caller receives {"status":"-1"}, so "status" is the key to check on
            // both the success and failure paths.
            val obj = JSONObject()
            obj.put("status", "-1")
            val json = obj.toString()
            callBack(json)
        }
    }

    fun toSDKPayCashier3(
        activity: Activity,
        bundle: Bundle,
        callBack: (code: String, data: String) -> Unit
    ) {
        try {
            setSNPayCallBack(callBack)
            // This follows the same order as toSDKPay, with the listener set first, but starts
            // directPay instead of pay.
            SNPay.getInstance().directPay(bundle, activity)
        } catch (e: Throwable) {
            callBack("fail", "付款失败")
        }
    }

    fun toSDKPayAddBankCard(
        activity: Activity,
        bundle: Bundle,
        callBack: (code: String, data: String) -> Unit
    ) {
        try {
            setSNPayCallBack(callBack)
            // The bank-card flow reports its outcome through the same result mapping as payment,
            // including the "付款失败" text on failure.
            SNPay.getInstance().addBankCard(bundle, activity)
        } catch (e: Throwable) {
            callBack("fail", "付款失败")
        }
    }

    fun toSDKPayPenghua(
        activity: Activity,
        bundle: Bundle,
        callBack: (code: String, data: String) -> Unit
    ) {
        try {
            setSNPayCallBack(callBack)
            // This uses the same listener registration and failure mapping as the other SNPay
            // launchers.
            SNPay.getInstance().pengHuaPay(bundle, activity)
        } catch (e: Throwable) {
            callBack("fail", "付款失败")
        }
    }


    /**
     * Installs the result mapping used by all four SNPay launchers. Because the listener lives on
     * the SNPay singleton rather than in this object, it must be set right before each launch so
     * results route to that launch's callBack.
     */
    private fun setSNPayCallBack(callBack: (code: String, data: String) -> Unit) {
        SNPay.getInstance().setCashierInterface(object : com.mivaro.mobile.paysdk.pay.CashierInterface {
            override fun onCashierUpdate(
                sdkResult: SNPay.SDKResult?,
                resultMap: MutableMap<String, Any>?
            ) {
                if (sdkResult != null) {
                    when (sdkResult) {
                        SNPay.SDKResult.SUCCESS -> {
                            callBack("success", "")
                            return
                        }
                        SNPay.SDKResult.FAILURE -> {
                            callBack("fail", "付款失败")
                            return
                        }
                        SNPay.SDKResult.ABORT -> {
                            callBack("cancel", "操作已取消")
                            return
                        }
                        SNPay.SDKResult.NEEDLOGON -> {
                            callBack("fail", "")
                            return
                        }
                        SNPay.SDKResult.ERROR -> {
                            if (null != resultMap && resultMap.containsKey("payErrorMsg")) {
                                // A null or non-string payErrorMsg falls back to the generic
                                // message.
                                val errorMsg: String? = resultMap["payErrorMsg"] as? String
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    // Concatenating with "" yields the same text as errorMsg,
                                    // since this branch is reached only when the value is a
                                    // non-empty String.
                                    callBack("fail", "" + resultMap["payErrorMsg"])
                                    return
                                }
                            }
                            // This network-error text is used for ERROR whenever no usable
                            // payErrorMsg is present, including when resultMap is null.
                            callBack("fail", "网络异常，请稍后再试")
                            return
                        }
                        else -> {

                        }
                    }

                }
                // Reached for a null sdkResult and for any enum value without its own branch.
                callBack("fail", "付款失败")
            }
        })
    }

    //四版本鉴权查询推荐支付方式
    fun queryCar4RecommendPayMode(orderInfo: String, callBack: (value: String) -> Unit) {
        try {
            // Builds an envelope of responseCode, responseMsg and responseData from the query
            // result. This shape is shared with queryCar2RecommendPayMode and queryPayModes.
            SNPayOpenAPI.getInstance().queryRecommendPayModeWithAuthInfo(orderInfo,
                object : SNPayOpenAPI.RecommendPayModeCallback {
                    override fun onCompeleted(queryResult: PaySdkQueryResult?) {
                        val queryJson = JSONObject()
                        queryJson.put("responseCode", queryResult!!.status)
                        queryJson.put("responseMsg", queryResult!!.message)
                        // Empty origData becomes the string "" rather than an object. Non-empty
                        // origData must be JSON object text, because it is parsed into a nested
                        // object. For example, origData {"a":1} yields "responseData":{"a":1}.
                        queryJson.put(
                            "responseData", if (TextUtils.isEmpty(queryResult!!.origData)) ""
                            else JSONObject(queryResult!!.origData)
                        )
                        val json = queryJson.toString()
                        callBack(json)
                    }
                })
        } catch (e: Throwable) {
            // The failure envelope carries only responseCode "-1" and has no responseMsg or
            // responseData keys, so callers should not assume those keys exist.
            val obj = JSONObject()
            obj.put("responseCode", "-1")
            val json = obj.toString()
            callBack(json)
        }
    }

    //二版本鉴权查询推荐支付方式
    fun queryCar2RecommendPayMode(orderInfo: String, callBack: (value: String) -> Unit) {
        try {
            // This calls the same SDK method as queryCar4RecommendPayMode. The
            // ChoosePayModeCallback type determines which overload of
            // queryRecommendPayModeWithAuthInfo is used.
            SNPayOpenAPI.getInstance().queryRecommendPayModeWithAuthInfo(orderInfo,
                object : SNPayOpenAPI.ChoosePayModeCallback {
                    override fun onCompeleted(queryResult: PaySdkQueryResult?) {
                        val queryJson = JSONObject()
                        queryJson.put("responseCode", queryResult!!.status)
                        queryJson.put("responseMsg", queryResult!!.message)
                        queryJson.put(
                            "responseData", if (TextUtils.isEmpty(queryResult!!.origData)) ""
                            else JSONObject(queryResult!!.origData)
                        )
                        val json = queryJson.toString()
                        callBack(json)
                    }
                })
        } catch (e: Throwable) {
            val obj = JSONObject()
            obj.put("responseCode", "-1")
            val json = obj.toString()
            callBack(json)
        }
    }

    //当前支持的支付方式
    fun queryPayModes(orderInfo: String, callBack: (value: String) -> Unit) {
        try {
            // Asks the SDK for the available pay modes and returns them in the same responseCode,
            // responseMsg and responseData envelope as the recommend queries.
            SNPayOpenAPI.getInstance().getPayModesRequest(orderInfo,
                object : SNPayOpenAPI.PayModesCallback {
                    override fun onCompeleted(queryResult: PaySdkQueryResult?) {
                        val queryJson = JSONObject()
                        queryJson.put("responseCode", queryResult!!.status)
                        queryJson.put("responseMsg", queryResult!!.message)
                        queryJson.put(
                            "responseData", if (TextUtils.isEmpty(queryResult!!.origData)) ""
                            else JSONObject(queryResult!!.origData)
                        )
                        val json = queryJson.toString()
                        callBack(json)
                    }
                })
        } catch (e: Throwable) {
            // This uses the same responseCode-only failure shape as the other two queries, so one
            // parser can read all three.
            val obj = JSONObject()
            obj.put("responseCode", "-1")
            val json = obj.toString()
            callBack(json)
        }
    }

}
