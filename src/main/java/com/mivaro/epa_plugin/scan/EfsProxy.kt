/*
 * Sends a scanned QR code to the server and routes the reply. A 0000 code is dispatched on its
 * service field to a toast, the pay SDK, a merchant screen or one of the listener's callbacks;
 * other codes become a message text. handleScanContent first stores the listener and version in
 * EfsInfo, then acts only inside the request callback, which drops null replies and replies that
 * arrive after the activity is destroyed. Branches that handle the outcome themselves return from
 * the callback early, and every other path falls through to the single dialogOpenText at the end.
 */
package com.mivaro.epa_plugin.scan

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.mivaro.epa_plugin.scan.activity.EfsMerchantActivity
import com.mivaro.epa_plugin.scan.model.EfsMerchantModel
import com.mivaro.epa_plugin.scan.net.sendPaySuccessSetting
import com.mivaro.epa_plugin.scan.net.sendScanContentRequest
import com.mivaro.epa_plugin.scan.net.sendWhiteListRequest
import com.mivaro.epa_plugin.scan.utils.dialogOpenText
import com.mivaro.epa_plugin.scan.utils.toPaySdk
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil

class EfsProxy {

    /**
     * Host callbacks that handleScanContent invokes to hand off navigation: H5 pages, face-pay
     * setup, bills and authentication.
     */
    interface EfsListener {
        fun toH5(url:String)
        fun toOpenFace(tunnelDate:String,storCode:String)
        fun toBills()
        fun toAuth()
        // 登录
        fun doLogin(callBack:(state: Boolean) -> Unit)
    }

    companion object {
        fun handleScanContent(activity: Activity, qrCode:String, version: String, listener: EfsListener) {
            // These are written before the request starts, so a later call replaces them even
            // while an earlier request is still pending.
            EfsInfo.listener = listener
            EfsInfo.version = version
            sendScanContentRequest(activity, qrCode) {
                if (it == null) return@sendScanContentRequest
                if (ActivityLifeCycleUtil.isActivityDestory(activity)) return@sendScanContentRequest
                // optString yields an empty string for a missing key, so code and msg are null
                // only when result itself is null.
                val code = it.result?.optString("ResponseCode")
                val msg = it.result?.optString("ResponseMsg")
                // 其余响应码的提示文案，统一以弹窗展示
                val errorMessage: String = when(code) {
                    "0000" -> {
                        val json = it.result?.optJSONObject("ResponseData")
                        val jsonContent = json?.optJSONObject("content")
                        // Every branch of this inner when returns from the callback, so a 0000
                        // reply never reaches the final dialog.
                        when(json?.optString("service")) {
                            "qrpospay" -> {
                                ToastUtil.showMessage("当前服务已停用，请升级支付接口。")
                                return@sendScanContentRequest
                            }
                            "qrpay" -> {
                                ToastUtil.showMessage("当前服务已停用，请升级支付接口。")
                                return@sendScanContentRequest
                            }
                            "qrPayById" -> {
                                val payOrderId = jsonContent?.optString("payOrderId")
                                // This check only catches a missing content object, because
                                // optString returns an empty string for an absent key; an empty id
                                // is still passed to the pay SDK.
                                if (payOrderId == null) { dialogOpenText(activity, "未知错误"); return@sendScanContentRequest }
                                // The result callback re-checks the activity before touching the
                                // UI. Success opens bills, and failure shows a dialog only when
                                // the message is non-empty.
                                toPaySdk(activity,"payOrderId",payOrderId){success,message->
                                    if (ActivityLifeCycleUtil.isActivityDestory(activity)) return@toPaySdk
                                    if (success) listener.toBills()
                                    else if (!TextUtils.isEmpty(message)) dialogOpenText(activity,message)
                                }
                                return@sendScanContentRequest
                            }
                            "walletPayQRcodeService" -> {
                                val huoshaOrderId = jsonContent?.optString("merchantOrderId")
                                if (huoshaOrderId == null) { dialogOpenText(activity, "未知错误"); return@sendScanContentRequest }
                                toPaySdk(activity,"merchantOrderIds",huoshaOrderId){success,message->
                                    if (ActivityLifeCycleUtil.isActivityDestory(activity)) return@toPaySdk
                                    // After a successful payment, the order id goes to
                                    // sendPaySuccessSetting. An empty reply opens bills, and a
                                    // non-empty reply is opened as an H5 url.
                                    if (success) sendPaySuccessSetting(huoshaOrderId) {
                                        if (TextUtils.isEmpty(it)) listener.toBills()
                                        else listener.toH5(it)
                                    }
                                    else if (!TextUtils.isEmpty(message)) dialogOpenText(activity,message)
                                }
                                return@sendScanContentRequest
                            }
                            "mcCode" -> {
                                // Without a content object nothing is opened and no dialog is
                                // shown.
                                if (jsonContent != null) {
                                    val model = EfsMerchantModel(jsonContent)
                                    val intent = Intent(activity, EfsMerchantActivity::class.java)
                                    // The model travels as an Intent extra, so EfsMerchantModel
                                    // must be Serializable or Parcelable for putExtra to accept
                                    // it.
                                    intent.putExtra("model", model)
                                    activity.startActivity(intent)
                                }
                                return@sendScanContentRequest
                            }
                            "advancedRealauthQRCode" -> {
                                listener.toAuth()
                                return@sendScanContentRequest
                            }
                            "scanOpenFacepay" -> {
                                val data = jsonContent?.optString("data") ?: ""
                                // A data value beginning with http or https opens as an H5 page
                                // and ends handling here.
                                if (!TextUtils.isEmpty(data) && (data.startsWith("http") || data.startsWith("https"))) {
                                    listener.toH5(data)
                                    return@sendScanContentRequest
                                }
                                // These two fields are read from ResponseData itself, not from its
                                // content object, and default to empty strings when ResponseData
                                // is absent.
                                val tunneldate = json?.optString("tunneldate") ?: ""
                                val storCode = json?.optString("storCode") ?: ""
                                listener.toOpenFace(tunneldate, storCode)
                                return@sendScanContentRequest
                            }
                            else -> {
                                val data = jsonContent?.optString("data") ?: ""
                                // Order matters here. Empty data shows the parse-failure dialog
                                // even for an http QR code. Only non-empty data lets an http code
                                // reach the whitelist check, and anything else shows the data as
                                // the dialog text.
                                when {
                                    TextUtils.isEmpty(data) -> dialogOpenText(activity, "非苏宁二维码报文内容解析失败")
                                    qrCode.startsWith("http") -> {
                                        sendWhiteListRequest(qrCode) { state,message ->
                                            if (ActivityLifeCycleUtil.isActivityDestory(activity)) return@sendWhiteListRequest
                                            if (state) {
                                                // A successful whitelist request opens the QR url as
                                                // H5 only when its message is the string "true". Any
                                                // other message shows the url in a dialog, and a
                                                // failed request toasts the message.
                                                if (message == "true") listener.toH5(qrCode)
                                                else dialogOpenText(activity,qrCode)
                                            } else ToastUtil.showMessage(message)
                                        }
                                    }
                                    else -> dialogOpenText(activity, data)
                                }
                                return@sendScanContentRequest
                            }
                        }
                    }
                    "0022" -> if (TextUtils.isEmpty(msg)) "该收款码已停用，请联系商家！" else msg!!
                    "RD01" -> {
                        // RD01 toasts and returns, so it skips the final dialog.
                        ToastUtil.showMessage("您已登录的PC账户与APP账户不一致\n请切换账号")
                        return@sendScanContentRequest
                    }
                    "E015" -> "二维码超时\n\n请刷新二维码，重新扫描"
                    "E016" -> "目前仅支持为自己的交易使用扫码支付"
                    "E017" -> "该笔订单已支付，请勿重复支付"
                    "E018" -> "非实物类商品订单不能进行扫码支付"
                    "9999" -> "未知错误"
                    else -> "$msg($code)"
                }
                // This line is reached only by codes whose branch yields a string; branches that
                // return early skip it.
                dialogOpenText(activity, errorMessage)
            }
        }
    }
}
