package com.mivaro.mobile.epa.device.presenter

import android.content.Context
import com.mivaro.mobile.epa.device.IBasePresenter
import org.json.JSONObject

/**
 * 跟踪功能
 */
class TrackPresenter : IBasePresenter {

    /**
     * 获取系统数据
     */
    fun getSystemData(context: Context): JSONObject {
        // Each method only builds and returns a payload by delegating to DeviceInfo or
        // BusinessInfo. Sending it is left to the caller.
        return DeviceInfo.getInfo(context)
    }

    /**
     * 注册监听
     *
     * @param registration 注册内容
     */
    fun onRegister(
        registration: String?
    ): JSONObject {
        return BusinessInfo.getRegisterInfo(registration)
    }

    /**
     * 事件追踪
     *
     * @param tag    标签
     * @param detail 具体内容
     */
    fun onEvent(tag: String?, detail: String?):
            JSONObject {
        return BusinessInfo.getEventInfo(tag, detail)
    }

    /**
     * 订单信息
     *
     * @param orderId     订单号
     * @param productCode 商品编号
     */
    fun onOrder(orderId: String?, productCode: String?):
            JSONObject {
        return BusinessInfo.getOrderInfo(orderId, productCode)
    }

    /**
     * 页面跟踪
     *
     * @param pageName     页面名称
     * @param fromPageName 来自页面
     * @param pageInTime   进入时间
     * @param pageOutTime  退出时间
     * @param url          页面路径
     * @param abTest       页面test
     */
    fun onPage(
        pageName: String?, fromPageName: String?,
        pageInTime: Long, pageOutTime: Long,
        url: String?, abTest: String?
    ): JSONObject {
        // Arguments are forwarded in the same order. This form produces no n_pg_nm or n_fpg_nm
        // keys.
        return BusinessInfo.getPageInfo(pageName, fromPageName, pageInTime, pageOutTime, url, abTest)
    }

    /**
     * 页面跟踪
     *
     * @param pageName        页面名称
     * @param fromPageName    来自页面
     * @param pageInTime      进入时间
     * @param pageOutTime     退出时间
     * @param url             页面路径
     * @param abTest          页面test
     * @param newFromPageName 变更后来自页面
     * @param newPageName     变更后页面名称
     */
    fun onPage(
        pageName: String?, fromPageName: String?,
        pageInTime: Long, pageOutTime: Long,
        url: String?, abTest: String?, newFromPageName: String?, newPageName: String?
    ): JSONObject {
        // newFromPageName precedes newPageName here and in BusinessInfo. Swapping them at a call
        // site would silently mislabel the two keys.
        return BusinessInfo.getPageInfo(
            pageName,
            fromPageName,
            pageInTime,
            pageOutTime,
            url,
            abTest,
            newFromPageName,
            newPageName
        )
    }

    /**
     * 应用启动
     */
    fun onLaunch(): JSONObject {
        // The launch times come from base data, so they must be recorded before this is called.
        return BusinessInfo.getLaunchInfo()
    }

    /**
     * No state is held here, so there is nothing to release.
     */
    override fun stop() {

    }
}
