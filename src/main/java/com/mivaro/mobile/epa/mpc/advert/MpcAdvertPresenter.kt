/*
 * Builds an advert query for one or more slot keys, sends it through the shared Volley queue, and
 * reports the outcome through a single callback. A response with code 0000 is parsed into
 * MpcAdvertModel, while any other code or a network error yields null, so callers must handle
 * null.
 */
package com.mivaro.mobile.epa.mpc.advert

import android.text.TextUtils

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.network.MpcNetworkRequest

import org.json.JSONObject

private const val TAG = "MpcAdvertPresenter"

/**
 * 请求广告位
 * @param type String 广告位 多个用逗号分隔
 */
fun sendAdvertRequest(type: String,
                      callBack: (MpcAdvertModel?) -> Unit) {
    // The request data is a JSON object whose text is appended after data= in the query string,
    // with types carrying the slot keys as one string.
    var url = MpcNetworkConfig.instance.ftis2BasicUrl + "advert/getAdvertNew.do?"
    val jsonData = JSONObject()
    jsonData.put("channel", MpcInfo.channel.toString())
    jsonData.put("channelName", "SNEbuy")
    jsonData.put("types", type)
    jsonData.put("cityCode", "")
    url += ("data=" + jsonData.toString())
    val request = MpcNetworkRequest(
            url,
            Response.Listener { response ->
                if ("0000" == response.responseCode) {
                    val responseJson = response.result
                    callBack.invoke(MpcAdvertModel(responseJson))
                } else {
                    //错误码处理
                    callBack.invoke(null)
                }
            },
            Response.ErrorListener { volleyError: VolleyError? ->
                //请求错误
                callBack.invoke(null)
            })
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, TAG)
}

/**
 * 支持批量请求广告位
 * @param types 广告位列表
 */
fun sendAdvertRequest(types: ArrayList<String>,
                      callBack: (MpcAdvertModel?) -> Unit) {
    // Each key gets a trailing comma, so [metro-ad, metro-notice] becomes metro-ad,metro-notice,
    // and is sent as is; an empty list sends nothing and never calls the callback.
    var type = ""
    if (types.isNotEmpty()) {
        types.forEach {
            type += "$it,"
        }
    }
    if (!TextUtils.isEmpty(type)) {
        sendAdvertRequest(type, callBack)
    }
}
