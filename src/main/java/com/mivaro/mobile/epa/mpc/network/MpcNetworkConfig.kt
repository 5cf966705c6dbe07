/*
 * Builds, once per process, the web page addresses the payment module opens. It picks a host by
 * the current network environment, then lets the client channel swap in its own protocol pages. A
 * single lazily created instance runs setUrl from its init block. That method first fills every
 * page field from the environment's base address and then overwrites the two generic protocol
 * fields by channel. Because all values are computed on first access, later changes to the
 * environment type or channel are not reflected.
 */
package com.mivaro.mobile.epa.mpc.network

import com.mivaro.mobile.epa.kits.common.Environment_Config
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil

/**
 * Construction is private so that callers go through instance; each page field ends up holding a
 * full address made of a base plus a relative page path.
 */
class MpcNetworkConfig private constructor() {
    /**
     * Every page field starts empty and stays empty when the network type matches none of the
     * listed branches in setUrl.
     */
    var helpCenterUrl: String = ""
    var lineUrl: String = ""
    var crownUrl: String = ""
    var protocolUrl: String = ""
    var protocol1Url: String = ""
    /**
     * These six per-channel fields are filled first so that the channel step in setUrl can copy
     * one pair of them into protocolUrl and protocol1Url.
     */
    var protocolOpenJRUrl: String = ""
    var protocolOpenJR1Url: String = ""
    var protocolOpenXDUrl: String = ""
    var protocolOpenXD1Url: String = ""
    var protocolOpenYGUrl: String = ""
    var protocolOpenYG1Url: String = ""

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the empty
     * defaults above are set before setUrl fills them; moving those declarations below this block
     * would reset the addresses to empty.
     */
    init {
        setUrl(Environment_Config.mNetType)
    }

    /**
     * Read from the shared environment config during construction, after setUrl has run, and never
     * refreshed.
     */
    val ftisUrl: String = Environment_Config.getInstance().ftisUrl

    val ftis2TradeUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade)
    val ftis2BasicUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic)

    companion object {
        // Crown addresses are complete pages used as they are, unlike the client bases below,
        // which take a relative page path.
        const val CROWN_URL_SIT = "https://ride-sit.mpcpay.example/sfmssp/rideDiscount/main.htm"
        const val CROWN_URL_PRE = "https://ride-pre.mpcpay.example/sfmssp/rideDiscount/main.htm"
        const val CROWN_URL_PRD = "https://ride-prd.mpcpay.example/sfmssp/rideDiscount/main.htm"
        const val CROWN_URL_PREXG = "https://ride-prexg.mpcpay.example/sfmssp/rideDiscount/main.htm"

        // Each client base ends with a slash while the page paths have none, so plain
        // concatenation yields exactly one separator.
        const val CLIENT_URL_SIT = "https://res-sit.mpcpay.example/eppClientApp/html/"
        const val CLIENT_URL_PRE = "https://res-pre.mpcpay.example/eppClientApp/html/"
        const val CLIENT_URL_PRD = "https://res-prd.mpcpay.example/eppClientApp/html/"
        const val CLIENT_URL_PREXG = "https://res-prexg.mpcpay.example/eppClientApp/html/"

        // Kotlin's default lazy is synchronized, so concurrent first accesses still create only
        // one instance.
        val instance: MpcNetworkConfig by lazy {
            MpcNetworkConfig()
        }

        const val HELP_URL = "dist/guide.html"
        const val LINE_URL = "dist/index.html"
        const val PROTOCOL_URL = "dist/protocol.html"
        const val PROTOCOL1_URL = "dist/protocol1.html"
        const val PROTOCOL_OPEN_JR = "dist/protocol_jr.html"
        const val PROTOCOL_OPEN_JR_1 = "dist/protocol1_jr.html"
        const val PROTOCOL_OPEN_XD = "dist/protocol_xd.html"
        const val PROTOCOL_OPEN_XD_1 = "dist/protocol1_xd.html"
        const val PROTOCOL_OPEN_YG = "dist/protocol_yg.html"
        const val PROTOCOL_OPEN_YG_1 = "dist/protocol1_yg.html"
    }

    /**
     * The environment step picks one base per type. The channel step must follow it because it
     * reads the per-channel fields just assigned. Example: PRD with MpcChannelRHXD ends with
     * protocolUrl equal to CLIENT_URL_PRD plus PROTOCOL_OPEN_XD.
     */
    private fun setUrl(netType: Environment_Config.NetType) {
        when (netType) {
            Environment_Config.NetType.PRD -> {
                helpCenterUrl = CLIENT_URL_PRD + HELP_URL
                lineUrl = CLIENT_URL_PRD + LINE_URL
                crownUrl = CROWN_URL_PRD
                protocolUrl = CLIENT_URL_PRD + PROTOCOL_URL
                protocol1Url = CLIENT_URL_PRD + PROTOCOL1_URL
                protocolOpenJRUrl = CLIENT_URL_PRD + PROTOCOL_OPEN_JR
                protocolOpenJR1Url = CLIENT_URL_PRD + PROTOCOL_OPEN_JR_1
                protocolOpenXDUrl = CLIENT_URL_PRD + PROTOCOL_OPEN_XD
                protocolOpenXD1Url = CLIENT_URL_PRD + PROTOCOL_OPEN_XD_1
                protocolOpenYGUrl = CLIENT_URL_PRD + PROTOCOL_OPEN_YG
                protocolOpenYG1Url = CLIENT_URL_PRD + PROTOCOL_OPEN_YG_1
            }
            // PREJB shares the PRE hosts.
            Environment_Config.NetType.PREJB,
            Environment_Config.NetType.PRE -> {
                helpCenterUrl = CLIENT_URL_PRE + HELP_URL
                lineUrl = CLIENT_URL_PRE + LINE_URL
                crownUrl = CROWN_URL_PRE
                protocolUrl = CLIENT_URL_PRE + PROTOCOL_URL
                protocol1Url = CLIENT_URL_PRE + PROTOCOL1_URL
                protocolOpenJRUrl = CLIENT_URL_PRE + PROTOCOL_OPEN_JR
                protocolOpenJR1Url = CLIENT_URL_PRE + PROTOCOL_OPEN_JR_1
                protocolOpenXDUrl = CLIENT_URL_PRE + PROTOCOL_OPEN_XD
                protocolOpenXD1Url = CLIENT_URL_PRE + PROTOCOL_OPEN_XD_1
                protocolOpenYGUrl = CLIENT_URL_PRE + PROTOCOL_OPEN_YG
                protocolOpenYG1Url = CLIENT_URL_PRE + PROTOCOL_OPEN_YG_1
            }
            Environment_Config.NetType.PREXG -> {
                helpCenterUrl = CLIENT_URL_PREXG + HELP_URL
                lineUrl = CLIENT_URL_PREXG + LINE_URL
                crownUrl = CROWN_URL_PREXG
                protocolUrl = CLIENT_URL_PREXG + PROTOCOL_URL
                protocol1Url = CLIENT_URL_PREXG + PROTOCOL1_URL
                protocolOpenJRUrl = CLIENT_URL_PREXG + PROTOCOL_OPEN_JR
                protocolOpenJR1Url = CLIENT_URL_PREXG + PROTOCOL_OPEN_JR_1
                protocolOpenXDUrl = CLIENT_URL_PREXG + PROTOCOL_OPEN_XD
                protocolOpenXD1Url = CLIENT_URL_PREXG + PROTOCOL_OPEN_XD_1
                protocolOpenYGUrl = CLIENT_URL_PREXG + PROTOCOL_OPEN_YG
                protocolOpenYG1Url = CLIENT_URL_PREXG + PROTOCOL_OPEN_YG_1
            }
            Environment_Config.NetType.SIT -> {
                helpCenterUrl = CLIENT_URL_SIT + HELP_URL
                lineUrl = CLIENT_URL_SIT + LINE_URL
                crownUrl = CROWN_URL_SIT
                protocolUrl = CLIENT_URL_SIT + PROTOCOL_URL
                protocol1Url = CLIENT_URL_SIT + PROTOCOL1_URL
                protocolOpenJRUrl = CLIENT_URL_SIT + PROTOCOL_OPEN_JR
                protocolOpenJR1Url = CLIENT_URL_SIT + PROTOCOL_OPEN_JR_1
                protocolOpenXDUrl = CLIENT_URL_SIT + PROTOCOL_OPEN_XD
                protocolOpenXD1Url = CLIENT_URL_SIT + PROTOCOL_OPEN_XD_1
                protocolOpenYGUrl = CLIENT_URL_SIT + PROTOCOL_OPEN_YG
                protocolOpenYG1Url = CLIENT_URL_SIT + PROTOCOL_OPEN_YG_1
            }
            else -> {
            }
        }
        // The channel's own protocol pages replace the generic ones
        when (MpcInfo.channel) {
            // Channels outside these three keep the generic protocol pages of the chosen
            // environment.
            MpcUtil.MpcChannelType.MpcChannelEpa -> {
                protocolUrl = protocolOpenJRUrl
                protocol1Url = protocolOpenJR1Url
            }
            MpcUtil.MpcChannelType.MpcChannelRHXD -> {
                protocolUrl = protocolOpenXDUrl
                protocol1Url = protocolOpenXD1Url
            }
            MpcUtil.MpcChannelType.MpcChannelRH -> {
                protocolUrl = protocolOpenYGUrl
                protocol1Url = protocolOpenYG1Url
            }
            else -> {
            }
        }
    }

}
