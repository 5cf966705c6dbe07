/*
 * Holds full endpoint prefixes, each being MpcNetworkConfig's ftis2TradeUrl plus a path ending in
 * "?", so RequestParams can append "data=" directly. As properties of an object they are computed
 * once, when RequestUrls is first used, so a later change to ftis2TradeUrl does not reach them,
 * whereas requestOrder builds its URL on every call. Each InRonghe entry points to the custNo
 * variant of its path.
 */
package com.mivaro.mobile.epa.mpc.request

import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig

object RequestUrls {

    val validateChannelAndQueryOpenStsByUserNo =
        MpcNetworkConfig.instance.ftis2TradeUrl + "trip/validateChannelAndQueryOpenStsByUserNo?"
    val validateChannelAndQueryOpenStsByCustNo =
        MpcNetworkConfig.instance.ftis2TradeUrl + "trip/validateChannelAndQueryOpenStsByCustNo?"

    val verifyPayPwdRegNjMetro = MpcNetworkConfig.instance.ftis2TradeUrl + "trip/verifyPayPwdRegTripCode?"
    val verifyPayPwdRegNjMetroInRonghe = MpcNetworkConfig.instance.ftis2TradeUrl + "trip/verifyCustNoPayPwdRegTripCode?"
    val verifyBindCardRegNjMetro = MpcNetworkConfig.instance.ftis2TradeUrl + "trip/verifyBindCardRegTripCode?"
    val verifyBindCardRegNjMetroInRonghe = MpcNetworkConfig.instance.ftis2TradeUrl + "trip/verifyCustNoBindCardRegTripCode?"

    val cancelUserTripCode = MpcNetworkConfig.instance.ftis2TradeUrl + "trip/cancelUserTripCode?"
    val cancelCancellingUserTripCode = MpcNetworkConfig.instance.ftis2TradeUrl + "trip/cancelCancellingUserTripCode?"

    val generateNjMetroQrCode = MpcNetworkConfig.instance.ftis2TradeUrl + "trip/generateQrCode?"
    val verifyPayPwdGenerateNjMetroQrCode = MpcNetworkConfig.instance.ftis2TradeUrl + "trip/verifyPayPwdGenerateQrCode?"

    val queryByPlanCodeVerrify = MpcNetworkConfig.instance.ftis2TradeUrl+"fipcds/queryByPlanCodeVerrify?"
}
