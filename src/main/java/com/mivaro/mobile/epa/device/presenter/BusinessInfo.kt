/*
 * Builds the JSON payloads for business tracking records. Each method stamps the current time
 * under "ct" and adds its own fields, with null strings sent as empty strings. It then wraps the
 * inner object under one key that names the record kind, such as "biz_launch" or "biz_pg". Several
 * records also read the page sequence from Tracker.baseData(), so "sec" holds whatever the tracker
 * stores at call time. TrackPresenter forwards to these methods one to one.
 */
package com.mivaro.mobile.epa.device.presenter

import com.mivaro.mobile.epa.device.Tracker
import com.mivaro.mobile.epa.device.util.DeviceUtil
import org.json.JSONObject

object BusinessInfo {

    /**
     * 启动信息
     */
    fun getLaunchInfo(): JSONObject {
        val biz = JSONObject()
        biz.put("ct", DeviceUtil.getCurrentTimeStr())
        // Both times are read from Tracker.baseData(), so they are only as current as the values
        // the tracker last stored; DeviceUtil.timeFormat turns them into strings.
        biz.put("apst", DeviceUtil.timeFormat(Tracker.baseData().appStartTime))
        biz.put("apet", DeviceUtil.timeFormat(Tracker.baseData().appEndTime))
        val bizData = JSONObject()
        bizData.put("biz_launch", biz)
        return bizData
    }

    /**
     * 注册信息
     *
     * @param registration 注册内容
     */
    fun getRegisterInfo(registration: String?): JSONObject {
        val biz = JSONObject()
        biz.put("ct", DeviceUtil.getCurrentTimeStr())
        biz.put("sec", Tracker.baseData().pageSequence)
        // A null registration is sent as an empty string rather than leaving the key out, so "reg"
        // is always present in the record.
        biz.put("reg", registration ?: "")
        val bizData = JSONObject()
        bizData.put("biz_reg", biz)
        return bizData
    }

    /**
     * 事件信息
     *
     * @param tag      标签
     * @param detail   内容
     */
    fun getEventInfo(tag: String?, detail: String?): JSONObject {
        val biz = JSONObject()
        biz.put("ct", DeviceUtil.getCurrentTimeStr())
        biz.put("evn", tag ?: "")
        biz.put("evd", detail ?: "")
        val bizData = JSONObject()
        bizData.put("biz_ce", biz)
        return bizData
    }

    /**
     * 订单信息
     *
     * @param orderId     订单号
     * @param productCode 商品编号
     */
    fun getOrderInfo(orderId: String?, productCode: String?): JSONObject {
        val biz = JSONObject()
        biz.put("ct", DeviceUtil.getCurrentTimeStr())
        biz.put("sec", Tracker.baseData().pageSequence)
        biz.put("order_id", orderId ?: "")
        biz.put("item_id", productCode ?: "")
        val bizData = JSONObject()
        bizData.put("biz_order", biz)
        return bizData
    }

    /**
     * 页面跟踪
     *
     * @param pageName     页面名称
     * @param fromPageName 来自页面
     * @param pageInTime   进入时间
     * @param pageOutTime  退出时间
     * @param url          页面链接
     * @param abTest       页面test
     */
    fun getPageInfo(
        pageName: String?, fromPageName: String?,
        pageInTime: Long, pageOutTime: Long, url: String?, abTest: String?
    ): JSONObject {
        val biz = JSONObject()
        biz.put("ct", DeviceUtil.getCurrentTimeStr())
        biz.put("sec", Tracker.baseData().pageSequence)
        biz.put("pg_nm", pageName ?: "")
        // A non-positive time is replaced by the current time, e.g. pageInTime = 0 makes "it" the
        // moment of this call. The two fallbacks read the clock separately, so "it" and "ot" can
        // differ slightly when both times are missing.
        biz.put("it", DeviceUtil.timeFormat(if (pageInTime > 0) pageInTime else DeviceUtil.getCurrentTime()))
        biz.put("ot", DeviceUtil.timeFormat(if (pageOutTime > 0) pageOutTime else DeviceUtil.getCurrentTime()))
        biz.put("fpg_nm", fromPageName ?: "")
        val bizData = JSONObject()
        bizData.put("biz_pg", biz)
        return bizData
    }

    /**
     * 页面跟踪
     *
     * @param pageName        页面名称
     * @param fromPageName    来自页面
     * @param pageInTime      进入时间
     * @param pageOutTime     退出时间
     * @param url             页面链接
     * @param abTest          页面test
     * @param newFromPageName 变更后来自页面
     * @param newPageName     变更后页面名称
     */
    fun getPageInfo(
        pageName: String?, fromPageName: String?,
        pageInTime: Long, pageOutTime: Long, url: String?, abTest: String?,
        newFromPageName: String?, newPageName: String?
    ): JSONObject {
        val biz = JSONObject()
        biz.put("ct", DeviceUtil.getCurrentTimeStr())
        biz.put("sec", Tracker.baseData().pageSequence)
        biz.put("pg_nm", pageName ?: "")
        biz.put("it", DeviceUtil.timeFormat(if (pageInTime > 0) pageInTime else DeviceUtil.getCurrentTime()))
        biz.put("ot", DeviceUtil.timeFormat(if (pageOutTime > 0) pageOutTime else DeviceUtil.getCurrentTime()))
        biz.put("fpg_nm", fromPageName ?: "")
        // Same record as the six-argument overload under the same "biz_pg" key, plus the changed
        // page and source page as "n_pg_nm" and "n_fpg_nm", both defaulting to "".
        biz.put("n_pg_nm", newPageName ?: "")
        biz.put("n_fpg_nm", newFromPageName ?: "")
        val bizData = JSONObject()
        bizData.put("biz_pg", biz)
        return bizData
    }

}
