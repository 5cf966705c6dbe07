package com.mivaro.epa_plugin.webview.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import com.mivaro.epa_plugin.webview.EfwInfo
import com.mivaro.epa_plugin.webview.common.parseJsEnum
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils

import org.json.JSONException
import org.json.JSONObject

object EfwJsUtils {

    /**
     * 判断是否支持JS接口
     */
    @Throws(JSONException::class)
    fun checkJsApi(cbFunc: String?, jsonObject: JSONObject?): String {
        val jsApiList = jsonObject?.optJSONArray("jsApiList")
        // 初始为空
        var jsResult = ""

        if (!TextUtils.isEmpty(cbFunc) && jsApiList != null && jsApiList.length() > 0) {
            val jsApiMap = HashMap<String, Boolean>()
            for (i in jsApiList.length() - 1 downTo 0) {
                // 当前jsApi是否支持的结果
                val ret = parseJsEnum(jsApiList.getString(i)) != null
                jsApiMap[jsApiList.getString(i)] = ret
            }
            val jsApiMapJson = JSONObject(jsApiMap)

            val resultMap = HashMap<String, Any>()
            // 放入checkResult
            resultMap["checkResult"] = jsApiMapJson
            resultMap["errMsg"] = ""
            // 知己的结果拼接成JSON字符串
            val jsResultJson = JSONObject(resultMap)
            // H5最终接收的字符串结果
            jsResult = "javascript:" + cbFunc + "('" + jsResultJson.toString() + "')"
        }

        return jsResult
    }

    /**
     * 获取支付页面Bundle传参
     *
     * @param jsonObject js 返回的数据
     */
    @Throws(JSONException::class)
    fun getSdkBundle(jsonObject: JSONObject?): Bundle {
        val bundle = Bundle()
        if (jsonObject == null) return bundle
        var isCustomCount = false
        if (jsonObject.has("orderInfo")) {
            val orderInfo = jsonObject.getString("orderInfo") // 传的orderInfo字符串
            bundle.putString("orderInfo", orderInfo)
            isCustomCount = false
        } else if (jsonObject.has("authInfo")) {

            //这里是用户个人信息的参数
            val authInfo = jsonObject.getString("authInfo")
            isCustomCount = true
            bundle.putString("orderInfo", authInfo) // 传的orderInfo字符串
        }
        if (!isCustomCount) {
            // 常规支付 易付宝支付
            bundle.putString("AccountType", "易付宝钱包")
        }

        if (jsonObject.has("appId")) {
            val appId = jsonObject.getString("appId")
            bundle.putString("appId", appId)
        }
        if (jsonObject.has("busiessType")) {
            val busiessType = jsonObject.getString("busiessType")
            bundle.putString("businessType", busiessType)
        }

        return bundle
    }


    /**
     * 获取充值Bundle
     *
     * @param value 充值金额
     */
    fun getRechargeBundle(value: String): Bundle {
        val bundle = Bundle()
        var orderInfo = ""
        orderInfo += "orderName=充值订单"
        orderInfo += "&rechargeAmount=$value"

        bundle.putString("orderInfo", orderInfo)

        return bundle
    }

    /**
     * 携宁指纹验证
     */
    fun callBioAuthenticateInit(token: String, activity: Activity, callBack: (String) -> Unit) {
        val isReg = FpProxyUtils.getInstance().checkUserStatus(token) == FpProxyUtils.UserStatus.FP_REGISTERED;
        val deviceId = DeviceUtils.getImei(activity)
        if(!TextUtils.isEmpty(deviceId)&&isReg){
            FpProxyUtils.getInstance().veriyFpPay(FpProxyUtils.SourceType.SN_ANDROID, EfwInfo.version, activity, null, deviceId, token, object : FpProxyUtils.VerifyFpPayListener {
                override fun callBack(verifyFpPayResult: FpProxyUtils.VerifyFpPayResult?, ifaaMessage: String?, errorMsg: String?) {
                    var status = "1"
                    var errorCode = ""
                    var message = ""
                    when (verifyFpPayResult) {
                        FpProxyUtils.VerifyFpPayResult.SUCCESS -> {
                            status = "0"
                            message = ifaaMessage!!
                        }
                        FpProxyUtils.VerifyFpPayResult.CANCEL -> {
                            status = "2"
                        }
                        FpProxyUtils.VerifyFpPayResult.RESULT_NO_MATCH -> {
                            errorCode = "snfbioAuthNotMatch"
                        }
                        else -> {
                        }
                    }
                    val map = HashMap<String, String>()
                    map["status"] = status
                    map["errorCode"] = errorCode
                    map["message"] = Base64.encodeToString(message.toByteArray(), Base64.NO_WRAP)
                    map["ifaaVersion"] = FpProxyUtils.getInstance().ifaaVersion
                    val result = JSONObject(map)
                    callBack.invoke(result.toString())
                }

            })
        }else{
            val map = HashMap<String, String>()
            map["status"] = "1"
            map["errorCode"] = ""
            map["message"] = ""
            map["ifaaVersion"] = FpProxyUtils.getInstance().ifaaVersion
            val result = JSONObject(map)
            callBack.invoke(result.toString())
        }
    }

}
