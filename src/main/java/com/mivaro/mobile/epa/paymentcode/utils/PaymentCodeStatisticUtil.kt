/*
 * Builds small string-keyed maps of payment-code metrics and click details and hands them to
 * CustomStatisticsProxy, either as named custom events or as custom data under fixed tags. Timing
 * metrics come in start/success pairs keyed by an emodule label. Start reports ecost 0 with status
 * "1", success reports the measured time with status "2", and both go through setPaymentData. The
 * refresh report is sent twice: first as a "qrcode_update" event, then with emodule added as
 * custom data. Each call builds a fresh map and nothing is kept between calls.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import android.text.TextUtils
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy
import java.net.URLEncoder
import java.util.HashMap

object PaymentCodeStatisticUtil {

    /**
     * start() writes STATUS_START and success() writes STATUS_SUCCESS into the estatus field.
     */
    private const val STATUS_START = "1"
    private const val STATUS_SUCCESS = "2"
    private const val STATUS_FAIL = "3"

    /**
     * 刷新时效统计
     */
    fun uploadRefreshTime(id: String, time: String, code: String, hasNet: Boolean) {
        val map = mutableMapOf<String, String>()
        map["ifnet"] = hasNet.toString()
        // Only the last 8 characters of code and the last 10 of id are reported; shorter inputs
        // are sent as empty values rather than partial ones.
        map["code"] = if (code.length >= 8) code.substring(code.length - 8) else ""
        map["time"] = time
        map["paymentAuthId"] = if (id.length >= 10) id.substring(id.length - 10) else ""
        CustomStatisticsProxy.setCustomEvent("qrcode_update", map)

        // emodule is added only after the event call, so it is not in the map when setCustomEvent
        // receives it.
        map["emodule"] = "qrcode_update"
        setPaymentData(map)
    }

    /**
     * 开始付款统计
     */
    fun paymentCodePayStart(isSdk: Boolean) {
        if (isSdk) {
            start("收银台付款耗时")
        } else {
            start("免密付款耗时")
        }

    }

    /**
     * 成功付款统计
     */
    fun paymentCodePaySuccess(time: Long, isSdk: Boolean) {
        // Durations above 900,000 ms (15 minutes) are dropped without any report.
        if (time > 1000 * 60 * 15) { //去除异常值
            return
        }
        // Uses the same isSdk-to-label mapping as paymentCodePayStart, so a start record and its
        // success record share one emodule.
        if (isSdk) {
            success("收银台付款耗时", time)
        } else {
            success("免密付款耗时", time)
        }
    }

    /**
     * 开始显示付款码统计
     */
    fun showQRCodeStart() {
        start("生成付款码耗时")
    }

    /**
     * 成功显示付款码统计
     */
    fun showQRCodeSuccess(time: Long) {
        success("生成付款码耗时", time)
    }

    private fun start(emodule: String) {
        val map = mutableMapOf<String, Any>()
        // ecost is a Long 0 so the field has the same type as the measured time in success
        // records.
        map["ecost"] = 0L
        map["emodule"] = emodule
        map["estatus"] = STATUS_START
        setPaymentData(map)
    }

    private fun success(emodule: String, time: Long) {
        val map = mutableMapOf<String, Any>()
        map["ecost"] = time
        map["emodule"] = emodule
        map["estatus"] = STATUS_SUCCESS
        setPaymentData(map)
    }

    /**
     * Public so that uploadRefreshTime can pass its String-valued map; Map<String, Any> accepts it
     * because Kotlin's Map is covariant in its value type.
     */
    fun setPaymentData(map : Map<String, Any>) {
        CustomStatisticsProxy.setCustomData("IPCC", "SNmobile4", map, true)
    }

    /**
     * 支付码公用点击统计
     */
    fun commonClick(pageId: String, modId: String, eleId: String, text: String = ""){
        val eventDetail = HashMap<String, String>()
        // Only non-empty ids are added; if all ids and the text are empty, no event is sent.
        if (!TextUtils.isEmpty(pageId))
            eventDetail["pageid"] = pageId
        if (!TextUtils.isEmpty(modId))
            eventDetail["modid"] = modId
        if (!TextUtils.isEmpty(eleId))
            eventDetail["eleid"] = eleId
        if(!TextUtils.isEmpty(text)){
            var message = text
            try {
                // If encoding throws, the raw text is sent instead.
                message = URLEncoder.encode(text, "UTF-8")
            } catch (e: Exception) {
            }
            eventDetail["text"] = message
        }
        if(eventDetail.size > 0){
            CustomStatisticsProxy.setCustomEvent("comclick", eventDetail)
        }
    }

    /**
     * Calls with exactly three arguments resolve to this overload rather than the defaulted one.
     * It passes empty text, so no text field is added.
     */
    fun commonClick(pageId: String, modId: String, eleId: String){
        commonClick(pageId, modId, eleId, "")
    }

}
