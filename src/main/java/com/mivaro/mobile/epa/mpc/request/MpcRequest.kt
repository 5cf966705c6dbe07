/*
 * Builds and queues the SDK's HTTP calls for trip-code open status, QR code generation,
 * payment-password and bound-card registration, cancellation, order route info and activity
 * config. Each method fills a RequestParams, turns it into a URL with encryptUrl (or encodeUrl for
 * the order and plan-code queries), and wraps it in an MpcNetworkRequest with a paired success and
 * error listener that report to the caller's ResponseListener. The request is then queued through
 * VolleyRequestController without cache, under the given context. Several public methods branch on
 * MpcInfo.channel, sending any channel other than MpcChannelEpa to a Ronghe variant that adds the
 * stored custNo and targets a custNo endpoint, and QR generation passes through checkLogin first.
 */
package com.mivaro.mobile.epa.mpc.request

import android.content.Context

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig
import com.mivaro.mobile.epa.mpc.network.MpcNetworkRequest
import com.mivaro.mobile.epa.mpc.utils.CookieTokenUtils
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.OfflineCodeUtils

private const val TAG = "MpcRequest"

/**
 * MPC SDK对外提供的HTTP方法
 */
object MpcRequest {


    /**
     * 查询开通状态 (兼容融和版本)
     */
    fun requestOpenStatus(context: Context, cityNo: String, cityName: String, listener: ResponseListener) {
        // Any channel other than MpcChannelEpa is delegated whole to the Ronghe variant, so
        // nothing below runs for it and its endpoint queries by custNo instead of by user number.
        if (MpcInfo.channel != MpcUtil.MpcChannelType.MpcChannelEpa) {
            requestOpenStatusInRonghe(context, cityNo, cityName, listener)

        } else {
            // These five fields match the Ronghe variant's, which differs only by the extra custNo
            // and the endpoint.
            val params = RequestParams()
            params.put("cityNo", cityNo)
            params.put("channelId", MpcInfo.sourceChannelId)
            params.put("cityName", cityName)
            params.put("tripType", "1")
            params.put("versionNo", MpcInfo.appVersionName)

            // encryptUrl appends "data=" plus the encrypted, URL-encoded JSON; the RequestUrls
            // prefix already ends in "?", so no separator is added here.
            val url = params.encryptUrl(RequestUrls.validateChannelAndQueryOpenStsByUserNo)
            // The call returns as soon as the request is queued; results reach listener only
            // later, through these two callback objects.
            val request = MpcNetworkRequest(url, OpenStatusResponseListener<Any>(context, listener), OpenStatusErrorListener(context, listener))
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)
        }
    }

    /**
     * 查询开通状态,用于融和版本
     */
    fun requestOpenStatusInRonghe(context: Context, cityNo: String, cityName: String, listener: ResponseListener) {

        val params = RequestParams()
        params.put("cityNo", cityNo)
        params.put("channelId", MpcInfo.sourceChannelId)
        params.put("cityName", cityName)
        params.put("tripType", "1")
        params.put("versionNo", MpcInfo.appVersionName)
        // The elvis fallback keeps a missing custNo from throwing here; the custNo key is still
        // sent, unlike the other Ronghe calls, which use !!.
        params.put("custNo", OfflineCodeUtils.getLastRongheCustNo() ?: "")


        val url = params.encryptUrl(RequestUrls.validateChannelAndQueryOpenStsByCustNo)
        val request = MpcNetworkRequest(url, OpenStatusInRongheResponseListener<Any>(context, listener), OpenStatusInRongheErrorListener(context, listener))
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)

    }


    /**
     * 请求乘车码 银行卡支付
     */
    fun requestOpenQRCodeByBindCard(context: Context, cityNo: String,
                                    tripType: String, payPwdValidateId: String,
                                    scene: String, action: String, sceneSrc: String, listener: ResponseListener) {

        // Same channel split as requestOpenStatus: non-EPA channels go to
        // requestOpenQRCodeByBindCardInRonghe with identical arguments.
        if (MpcInfo.channel != MpcUtil.MpcChannelType.MpcChannelEpa) {
            requestOpenQRCodeByBindCardInRonghe(context, cityNo, tripType, payPwdValidateId, scene, action, sceneSrc, listener)
        } else {
            val params = RequestParams()
            params.put("payPwdValidateId", payPwdValidateId)
            params.put("ip", "")
            params.put("scene", scene)
            params.put("action", action)
            params.put("channelId", MpcInfo.sourceChannelId)
            params.put("versionNo", MpcInfo.appVersionName)
            params.put("cityNo", cityNo)
            params.put("terminal", "13")
            // The risk token and device id are read fresh on each call, not cached in this object.
            params.put("appToken", RiskTokenUtil.getInstance().getToken())
            params.put("equipmentNum", DeviceInfoUtil.getDeviceId(context))
            params.put("tripType", tripType)
            params.put("sceneSrc", sceneSrc)

            // The EPA path posts to the bound-card registration endpoint; the Ronghe path uses the
            // custNo variant.
            val url = params.encryptUrl(RequestUrls.verifyBindCardRegNjMetro)
            val request = MpcNetworkRequest(url, MpcRequestOpenQRCodeByBindCardResponseListener<Any>(context, listener),
                    OpenQRCodeByBindCardErrorListener(context, listener))
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)
        }
    }

    /**
     * 取消用户乘车码
     */
    fun requestCancelUserTripCode(context: Context, cityNo: String, channelId: String, listener: ResponseListener) {
        // tripType is fixed to "1" here, while requestCancelCancellingUserTripCode takes it from
        // the caller.
        val params = RequestParams()
        params.put("cityNo", cityNo)
        params.put("tripType", "1")

        val url = params.encryptUrl(RequestUrls.cancelUserTripCode)
        val request = MpcNetworkRequest(url, MpcRequestCancelUserTripCodeResponseListener<Any>(context, listener),
                MpcRequestCancelUserTripCodeErrorListener(context, listener))

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)
    }

    /**
     * 撤销正在取消中的乘车码
     */
    fun requestCancelCancellingUserTripCode(context: Context, cityNo: String, tripType: String, listener: ResponseListener) {
        // Sends only cityNo and tripType; no channel, version or device fields are added.
        val params = RequestParams()
        params.put("cityNo", cityNo)
        params.put("tripType", tripType)
        val url = params.encryptUrl(RequestUrls.cancelCancellingUserTripCode)
        val request = MpcNetworkRequest(url, MpcRequestCancelCancellingResponseListener<Any>(context, listener),
                MpcRequestCancelCancellingErrorListener(context, listener))
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)
    }

    /**
     * 请求乘车码和二维码
     * 判断是否登录
     */
    fun requestGenerateNjMetroQrCode(context: Context, cityNo: String, tripType: String, listener: ResponseListener) {

        // When the activity is already destroyed this returns without touching listener, so the
        // caller gets neither a result nor end().
        if(ActivityLifeCycleUtil.isActivityDestory(context)){
            return
        }

        // Nothing is sent directly here; the request can only follow from the callback object
        // built with cityNo, tripType and listener once checkLogin reports a result.
        checkLogin(context, MpcRequestGenerateNjMetroQrCodeCallback(context,cityNo,tripType,listener))

    }

    /**
     * 请求乘车码和二维码
     */
    internal fun requestGenerateNjMetroQrCodeCheckLogin(context: Context, cityNo: String, tripType: String, listener: ResponseListener) {

        // Unlike the other senders, this one hands cityNo and tripType to its success listener as
        // well as context and listener.
        val params = RequestParams()
        params.put("channelId", MpcInfo.sourceChannelId)
        params.put("versionNo", MpcInfo.appVersionName)
        params.put("ip", "")
        params.put("terminal", "13")
        params.put("appToken", RiskTokenUtil.getInstance().getToken())
        params.put("equipmentNum", DeviceInfoUtil.getDeviceId(context))
        params.put("cityNo", cityNo)
        params.put("tripType", tripType)

        // This uses MpcInfo.isEpa(), not the channel comparison used elsewhere. custNo is added only
        // when isEpa is false, and the !! throws if no custNo is stored.
        if (!MpcInfo.isEpa()) {
            params.put("custNo",OfflineCodeUtils.getLastRongheCustNo()!!) }

        val url = params.encryptUrl(RequestUrls.generateNjMetroQrCode)
        val request = MpcNetworkRequest(url,
                MpcRequestGenerateNjMetroQrCodeCheckLoginResponseListener<Any>(context,listener,cityNo,tripType),
                MpcRequestGenerateNjMetroQrCodeCheckLoginErrorListener(context,listener))
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)
    }

    /**
     * 校验支付密码并获取乘车码二维码数据(兼容融合版本)
     */
    fun requestVerifyPayPwdRegNjMetroWith(context: Context, paymentSimplepwd: String, payPwdOptType: String, cityNo: String, tripType: String, listener: ResponseListener) {

        // Non-EPA channels are delegated to the Ronghe variant, which sends the same fields plus
        // custNo.
        if (MpcInfo.channel != MpcUtil.MpcChannelType.MpcChannelEpa) {
            requestVerifyPayPwdRegNjMetroWithInRonghe(context, paymentSimplepwd, payPwdOptType, cityNo, tripType, listener)
        } else {
            val params = RequestParams()
            params.put("terminal", "13")
            params.put("terminalType", "02")
            params.put("ip", "")
            params.put("appToken", RiskTokenUtil.getInstance().getToken())
            params.put("equipmentNum", DeviceInfoUtil.getDeviceId(context))
            params.put("channelId", MpcInfo.sourceChannelId)
            params.put("versionNo", MpcInfo.appVersionName)
            // The password travels only inside the JSON that encryptUrl encrypts before it is
            // placed in the URL.
            params.put("paymentSimplepwd", paymentSimplepwd)
            params.put("payPwdOptType", payPwdOptType)
            params.put("cityNo", cityNo)
            params.put("tripType", tripType)

            val url = params.encryptUrl(RequestUrls.verifyPayPwdRegNjMetro)
            val request = MpcNetworkRequest(url,
                    VerifyPayPwdRegNjMetroWithResponseListener<Any>(context, listener),
                    VerifyPayPwdRegNjMetroErrorListener(context, listener))
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)
        }
    }

    /**
     * 校验支付密码并获取乘车码二维码数据
     */
    fun requestVerifyPayPwdGenerateNjMetroQrCode(context: Context, params: RequestParams, listener: ResponseListener) {

        // Uses the caller-built params as they are and adds no fields of its own.
        val url = params.encryptUrl(RequestUrls.verifyPayPwdGenerateNjMetroQrCode)
        val request = MpcNetworkRequest(url,
                VerifyPayPwdGenerateNjMetroQrCodeResponseListener<Any>(context, listener),
                VerifyPayPwdGenerateNjMetroQrCodeErrorListener(context, listener))
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)

    }

    /**
     * 请求订单,查询出入口信息
     */
    fun requestOrder(context: Context, goodsType: String, listener: ResponseListener) {

        // Unlike the RequestUrls constants, this URL is built from MpcNetworkConfig on every call.
        val url = MpcNetworkConfig.instance.ftis2TradeUrl + "eppsoms/queryEntryExitRouteInfo?"
        val params = RequestParams()
        params.put("goodsType", goodsType)
        params.put("channel", MpcInfo.channel)

        // encodeUrl only URL-encodes the JSON, so these fields are not encrypted.
        val requestUrl = params.encodeUrl(url)

        // The success listener here receives only listener, no context.
        val request = MpcNetworkRequest(requestUrl, OrderResponseListener<Any>(listener), OrderErrorListener(context, listener))
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)
    }

    /**
     * 请求乘车码和二维码 银行卡支付(融合版本)
     */
    fun requestOpenQRCodeByBindCardInRonghe(context: Context, cityNo: String,
                                            tripType: String, payPwdValidateId: String,
                                            scene: String, action: String, sceneSrc: String, listener: ResponseListener) {

        // Fields match the EPA branch of requestOpenQRCodeByBindCard, with custNo added last.
        val params = RequestParams()
        params.put("payPwdValidateId", payPwdValidateId)
        params.put("ip", "")
        params.put("scene", scene)
        params.put("action", action)
        params.put("channelId", MpcInfo.sourceChannelId)
        params.put("versionNo", MpcInfo.appVersionName)
        params.put("cityNo", cityNo)
        params.put("terminal", "13")
        params.put("appToken", RiskTokenUtil.getInstance().getToken())
        params.put("equipmentNum", DeviceInfoUtil.getDeviceId(context))
        params.put("tripType", tripType)
        params.put("sceneSrc", sceneSrc)
        // getLastRongheCustNo must return non-null, or the !! throws before any request is built
        // or queued.
        params.put("custNo", OfflineCodeUtils.getLastRongheCustNo()!!)

        val url = params.encryptUrl(RequestUrls.verifyBindCardRegNjMetroInRonghe)


        // The success listener is given only listener; the error listener also gets context.
        val request = MpcNetworkRequest(url, OpenQRCodeByBindCardInRongheResponseListener<Any>( listener), OpenQRCodeByBindCardInRongheErrorListener(context,  listener))
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)

    }

    /**
     * 校验支付密码并获取乘车码二维码数据(用于融合版本支付密码判断)
     */
    fun requestVerifyPayPwdRegNjMetroWithInRonghe(context: Context, paymentSimplepwd: String, payPwdOptType: String, cityNo: String, tripType: String, listener: ResponseListener) {

        // Same fields as the EPA branch of requestVerifyPayPwdRegNjMetroWith plus custNo, sent to
        // the custNo endpoint.
        val params = RequestParams()
        params.put("terminal", "13")
        params.put("terminalType", "02")
        params.put("ip", "")
        params.put("appToken", RiskTokenUtil.getInstance().getToken())
        params.put("equipmentNum", DeviceInfoUtil.getDeviceId(context))
        params.put("channelId", MpcInfo.sourceChannelId)
        params.put("versionNo", MpcInfo.appVersionName)
        params.put("paymentSimplepwd", paymentSimplepwd)
        params.put("payPwdOptType", payPwdOptType)
        params.put("cityNo", cityNo)
        params.put("tripType", tripType)
        // With no stored custNo the !! throws here, before the request is queued.
        params.put("custNo", OfflineCodeUtils.getLastRongheCustNo()!!)

        val url = params.encryptUrl(RequestUrls.verifyPayPwdRegNjMetroInRonghe)
        val request = MpcNetworkRequest(url,
                VerifyPayPwdRegNjMetroWithInRongheResponseListener<Any>(context, listener),
                VerifyPayPwdRegNjMetroWithInRongheErrorListener(context, listener))
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)


    }

    /**
     * 判断登录
     */
    private fun checkLogin(context: Context, callBack: ((Boolean,String) -> Unit)) {

        // No network short-circuits with false before any token or auto-login check.
        if(!MpcCommonUtil.isNetConnected()){
            callBack(false,"未连接网络")
            return
        }

        // EPA 渠道且 token 有效时视为已登录
        if (MpcInfo.isEpa() && CookieTokenUtils.checkToken()) {
            callBack(true, "")
            return
        }else{
            if (MpcInfo.autoLogon == null) {
                // 未设置自动登录时直接回调失败
                callBack(false,"处理失败")
            } else {
                 // callBack is handed on wrapped in MpcRequestCheckLoginCallback; in every branch
                 // above it runs before checkLogin returns.
                 MpcInfo.autoLogon?.autoLogon(context, MpcRequestCheckLoginCallback(callBack))
            }

        }
    }

    /**
     * 按计划编码查询活动配置
     */
    fun requestFipcdsQueryByPlanCodeVerrify(context: Context?, listener: ResponseListener) {
        val params = RequestParams()
        // planCode is fixed, so this method always queries the same plan.
        params.put("planCode", "momentMetroAct")
        params.put("version", MpcInfo.appVersionName)
        // The channel id is lowercased here, while the trip requests send sourceChannelId
        // unchanged.
        params.put("channel", MpcInfo.sourceChannelId.lowercase())

        // encodeUrl sends the JSON only URL-encoded, not encrypted.
        val url = params.encodeUrl(RequestUrls.queryByPlanCodeVerrify)
        val request = MpcNetworkRequest(url, MpcRequestFipcdsResponseListener<Any>(context, listener),
                MpcRequestFipcdsErrorListener(context, listener))
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, context)
    }

    /**
     * Passes the same kind of context given to addToRequestQueueWithoutCache to
     * cancelPendingRequests; a null context does nothing.
     */
    fun cancelRequest(context: Context?) {
        if (null != context) {
            VolleyRequestController.getInstance().cancelPendingRequests(context)
        }

    }
}
