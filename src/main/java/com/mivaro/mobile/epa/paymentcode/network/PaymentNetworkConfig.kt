/*
 * Provides a lazily created singleton with the base URLs for the current environment. Construction
 * first runs the helpCenterUrl initializer, which sets it to "". The init block then lets setUrl
 * pick a help-center constant from Environment_Config.mNetType and copies the FTIS URLs from
 * Environment_Config. Both getInstance and the lazy factory ask PatchProxy first and return a
 * patched instance when one is supported, so the config is fixed at first access.
 */
package com.mivaro.mobile.epa.paymentcode.network

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.common.Environment_Config

/**
 * 配置各个环境的环境URL
 */
class PaymentNetworkConfig private constructor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        //帮助中心 URL SIT
        const val HELP_CENTER_URL_SIT  =  "https://helpcenter.example/fipces/help/route.htm?chnCd=all&sndCatCd="
        //帮助中心URL PRE
        const val HELP_CENTER_URL_PRE = "https://helpcenter.example/fipces/help/route.htm?chnCd=all&sndCatCd="
        //帮助中心URl PREXG
        const val HELP_CENTER_URL_PREXG = "https://helpcenter.example/fipces/help/route.htm?chnCd=all&sndCatCd="
        //帮助中心基础URL PRD
        const val HELP_CENTER_URL_PRD = "https://helpcenter.example/fipces/help/route.htm?chnCd=all&sndCatCd="

        /**
         * A supported patch result bypasses the lazy instance entirely. Otherwise the single
         * lazily built instance is returned, created on the first call.
         */
        fun getInstance(): PaymentNetworkConfig = PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,15886,arrayOf<Class<*>>(),PaymentNetworkConfig::class.java).run {
                       if(this.isSupported)
                   return@run result as PaymentNetworkConfig
            instanceLazy.value
        }

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build one
         * instance.
         */
        private val instanceLazy = lazy {
            PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,15887,arrayOf<Class<*>>(),PaymentNetworkConfig::class.java).run {
                if(this.isSupported)
                    return@run result as PaymentNetworkConfig
                PaymentNetworkConfig()
            }
          }
    }

    //帮助中心
    var helpCenterUrl:String  = ""
        set(value) =  PatchProxy.proxy(arrayOf<Any>(value),this,changeQuickRedirect,false,15884, arrayOf<Class<*>>(String::class.java),Void.TYPE).let {
            // If a patch handles the assignment, helpCenterUrl keeps whatever value it had before.
            if(it.isSupported) return@let
            field = value
        }

    val ftisUrl: String
    val ftis2TradeUrl: String
    val ftisBasicUrl: String

    /**
     * Runs after the helpCenterUrl initializer because it is declared later, so setUrl overwrites
     * the "" default instead of being reset by it.
     */
    init {
        val netType = Environment_Config.mNetType
        setUrl(netType)
        ftisUrl = Environment_Config.getInstance().ftisUrl
        ftis2TradeUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade)
        ftisBasicUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic)
    }

    /**
     * Maps PREJB and PRE to the same PRE constant. Any other NetType falls into the empty branch
     * and leaves helpCenterUrl as "".
     */
    private fun setUrl(netType: Environment_Config.NetType): Unit = PatchProxy.proxy(arrayOf<Any>(netType),this,changeQuickRedirect,false,15885, arrayOf<Class<*>>(Environment_Config.NetType::class.java),Void.TYPE).let {
        if(it.isSupported) return

        when(netType){
            Environment_Config.NetType.SIT -> helpCenterUrl = HELP_CENTER_URL_SIT
            Environment_Config.NetType.PREXG -> helpCenterUrl = HELP_CENTER_URL_PREXG
            Environment_Config.NetType.PREJB, Environment_Config.NetType.PRE -> helpCenterUrl = HELP_CENTER_URL_PRE
            Environment_Config.NetType.PRD -> helpCenterUrl = HELP_CENTER_URL_PRD
            else -> {}
        }
    }
}
