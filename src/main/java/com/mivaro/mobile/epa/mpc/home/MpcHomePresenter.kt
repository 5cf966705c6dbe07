/*
 * Issues the home screen's network calls. Each one builds a JSON body and URL-encodes it as the
 * data query parameter; three of the four encrypt the body with EpaEncrypt.pbeLocalEncrypt first.
 * Each then queues an uncached MpcNetworkRequest tagged with TAG. Responses arrive as NetworkBean,
 * where only response code "0000" counts as success, and results reach the caller's lambda,
 * wrapped in MpcHomeModel where a model is returned.
 */
package com.mivaro.mobile.epa.mpc.home

import android.text.TextUtils

import com.android.volley.Response
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.network.MpcNetworkRequest

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

/**
 * Tag attached to every request this file queues.
 */
private const val TAG = "MpcHomePresenter"

/**
 * <p>
 *获取二维码数据的接口
 */

fun sendQrCodeRequest(cityNo:String,callBack : (isSucceed:Boolean,result:MpcHomeModel?,error:String) -> Unit) {
    val baseUrl = MpcNetworkConfig.instance.ftis2TradeUrl + "metroService/generateQRCode.do?"
    val reqData = JSONObject()
    reqData.put("cityNo", MpcInfo.cityCode)
    reqData.put("channel", MpcInfo.channel.toString())
    // UTF-8 URL encoding keeps any reserved characters in the encrypted text intact inside the
    // query string.
    val url = baseUrl + "data=" + URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(reqData.toString()), "UTF-8")
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(MpcNetworkRequest(url, Response.Listener<NetworkBean> { bean ->
        if("0000".equals(bean.getResponseCode())){
            callBack(true, MpcHomeModel(bean.result), "")
        } else {
            callBack(false,null,bean.responseMsg)
        }
    }, Response.ErrorListener { e ->
        callBack(false,null,VolleyErrorHelper.getMessage(e))
    }),TAG)
}

/**
 * <p>
 *获取取消二维码请求的接口
 */
fun sendCancelRequest(callBack : (isSucceed:Boolean,error:String)->Unit) {
    // Sends only the city code. Success carries no data, so the callback gets just a flag and an
    // error string that is empty on success.
    val baseUrl = MpcNetworkConfig.instance.ftis2TradeUrl + "metroService/cancelMetroCodeByUser.do?"
    val reqData = JSONObject()
    reqData.put("cityNo", MpcInfo.cityCode)
    val url = baseUrl + "data=" + URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(reqData.toString()), "UTF-8")
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(MpcNetworkRequest(url, Response.Listener<NetworkBean> { bean ->
        if("0000".equals(bean.getResponseCode())){
            callBack(true,"")
        } else {
            callBack(false,bean.responseMsg)
        }
    }, Response.ErrorListener { e ->
        callBack(false,VolleyErrorHelper.getMessage(e))
    }),TAG)
}

/**
 * <p>
 *获取营销图的接口
 */
fun sendMaketRequest(callBack: (imagUrl: String,linkUrl : String,jumpName : String) -> Unit) {
    val baseUrl = MpcNetworkConfig.instance.ftis2TradeUrl + "marketing/mrssLayeringRecommend.do?"
    val reqData = JSONObject()
    reqData.put("reqSysCode","FTPSS")
    // A fresh 32-character hex value is generated on every call, because the dashes of the UUID
    // are removed.
    reqData.put("reqNo",UUID.randomUUID().toString().replace("-",""))
    reqData.put("channel","APP")
    reqData.put("sceneCode","SC20181207170831003003")
    reqData.put("version",MpcInfo.version)
    // This body is URL-encoded without the encryption step the other requests use.
    val url = baseUrl + "data=" + URLEncoder.encode(reqData.toString(), "UTF-8")
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(MpcNetworkRequest(url, Response.Listener<NetworkBean> { bean ->
        if("0000".equals(bean.getResponseCode())){
            try {
                val array = bean.result.optJSONArray("holeContentList")
                if(array!=null && array.length()>0) {
                    val imagUrl = array.getJSONObject(0).optString("pictureUrl")
                    val linkUrl = array.getJSONObject(0).optString("activityUrl")
                    val jumpName = array.getJSONObject(0).optString("activityName")
                    if(!TextUtils.isEmpty(imagUrl) && !TextUtils.isEmpty(linkUrl)){
                        callBack(imagUrl,linkUrl,jumpName)
                    }
                }
            }catch (e:Exception){

            }
        }
    }, null),TAG)
}

/**
 * <p>
 *获取用户信息接口
 */
@Throws(UnsupportedEncodingException::class, JSONException::class)
fun requestUserStatus(callBack: (isSucceed:Boolean, result:MpcHomeModel?, error:String) -> Unit ) {
    val baseUrl = MpcNetworkConfig.instance.ftis2TradeUrl + "trip/getOpenCityListByUserNo?"
    val reqData = JSONObject()
    reqData.put("cityNo",  MpcInfo.cityCode)
    reqData.put("cityName", "南京市")
    reqData.put("channel", MpcInfo.channel.toString())
    reqData.put("versionNo", "1.0.0")
    // The declared exceptions can only be raised here while building the URL, before anything is
    // queued, since response handling runs later in the listeners.
    val url = baseUrl+"data=" + URLEncoder.encode(EpaEncrypt.pbeLocalEncrypt(reqData.toString()), "UTF-8")
    VolleyRequestController.getInstance().addToRequestQueueWithoutCache(MpcNetworkRequest(url, Response.Listener<NetworkBean> { bean ->
        if("0000".equals(bean.getResponseCode())){
            callBack(true,  MpcHomeModel(bean.result), "")
        } else {
            callBack(false,null,bean.responseMsg)
        }
    }, Response.ErrorListener { e ->
        callBack(false, null, VolleyErrorHelper.getMessage(e))
    }),TAG)
}
