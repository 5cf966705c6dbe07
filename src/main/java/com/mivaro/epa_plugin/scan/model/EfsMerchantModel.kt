/*
 * Holds the merchant, goods and code fields read once from a JSON object at construction, each an
 * empty string when its key is absent.
 */
package com.mivaro.epa_plugin.scan.model

import java.io.Serializable

import org.json.JSONObject

class EfsMerchantModel(jsonObject: JSONObject) : Serializable {
    val merchantNo = jsonObject.optString("merchantNo")
    val merchantShopName = jsonObject.optString("merchantShopName")
    val goodsName = jsonObject.optString("goodsName")
    val goodsCode = jsonObject.optString("goodsCode")
    val goodsAmount = jsonObject.optString("goodsAmount")
    val receivablesCode = jsonObject.optString("receivablesCode")

    val codeType = jsonObject.optString("codeType")

    /**
     * Not read from the JSON; it is filled in later and sent as orderAmount by
     * sendMerchantRequest.
     */
    var amoutMoney = ""
}
