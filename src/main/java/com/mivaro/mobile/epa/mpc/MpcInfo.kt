/*
 * A process-wide object holding mutable settings and callbacks for the mpc module: app identity,
 * channel, city values and delegates that callers assign. The is* checks compare the current
 * channel, and checkEnv decides whether the required callbacks are in place.
 */
package com.mivaro.mobile.epa.mpc

import com.mivaro.mobile.epa.kits.common.SourceConfig

import org.apache.http.client.CookieStore

/**
 * 相关信息
 */
object MpcInfo {

    var appId = "" //appid
    var appVersionName = "" //应用版本号
    var source: SourceConfig.SourceType = SourceConfig.SourceType.EPP_ANDROID
    var version = "1.0" //版本号

    var channel: MpcUtil.MpcChannelType = MpcUtil.MpcChannelType.MpcChannelEpa //渠道

    var addIcon: MpcUtil.MpcAddIcon? = null
    var cityCode = "025" //城市列表城市code
    val cityNo = "025" //当前城市City_no
    val cityName = "南京市" //当前城市名称
    var sourceChannelId = "SNJR" //渠道(渠道区分)
    val currVersion = "6.6.23"

    val mockCityNo = "021" //测试城市No
    val mockCityName = "上海市" //测试城市Name

    var pageRouter: MpcUtil.MpcPageRouterDelegate? = null


    var autoLogon: MpcUtil.MpcAutoLogon ?= null
    var h5CallBack: MpcUtil.MpcH5CallBack ? = null
    var mpcCodeListener: MpcUtil.MpcCodeListener ? = null

    /**
     * Stays null until a caller assigns one; nothing in this object creates it.
     */
    var cookieStore: CookieStore? = null

    fun isEpa() : Boolean {
        return channel == MpcUtil.MpcChannelType.MpcChannelEpa
    }

    fun isXd() : Boolean {
        return channel == MpcUtil.MpcChannelType.MpcChannelRHXD
    }

    fun isYg() : Boolean {
        return channel == MpcUtil.MpcChannelType.MpcChannelRH
    }

    /**
     * The Epa channel always passes; any other channel passes only when autoLogon, h5CallBack and
     * mpcCodeListener are all assigned, so those must be set before the check.
     */
    fun checkEnv(): Boolean{
        if(isEpa()){
            return  true
        } else{

            if(MpcInfo.autoLogon == null || MpcInfo.h5CallBack == null || MpcInfo.mpcCodeListener == null){
                return false
            }

            return true
        }
    }
}
