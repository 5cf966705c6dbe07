package com.mivaro.mobile.epa.mpc.request

import com.mivaro.mobile.epa.mpc.network.MpcNetworkConfig

/**
 * Each URL is built once, on first use of this object, from ftis2TradeUrl at that moment, so later
 * changes to it are not picked up.
 */
object RequestUrls {

    /**
     * Every URL ends in ? so RequestParams can append data= directly.
     */
    val validateChannelAndQueryOpenStsByUserNo =
        MpcNetworkConfig.getInstance().ftis2TradeUrl + "trip/validateChannelAndQueryOpenStsByUserNo?"
    val validateChannelAndQueryOpenStsByCustNo =
        MpcNetworkConfig.getInstance().ftis2TradeUrl + "trip/validateChannelAndQueryOpenStsByCustNo?"

    val verifyPayPwdRegNjMetro = MpcNetworkConfig.getInstance().ftis2TradeUrl + "trip/verifyPayPwdRegTripCode?"
    val verifyPayPwdRegNjMetroInRonghe = MpcNetworkConfig.getInstance().ftis2TradeUrl + "trip/verifyCustNoPayPwdRegTripCode?"
    val verifyBindCardRegNjMetro = MpcNetworkConfig.getInstance().ftis2TradeUrl + "trip/verifyBindCardRegTripCode?"
    val verifyBindCardRegNjMetroInRonghe = MpcNetworkConfig.getInstance().ftis2TradeUrl + "trip/verifyCustNoBindCardRegTripCode?"

    val cancelUserTripCode = MpcNetworkConfig.getInstance().ftis2TradeUrl + "trip/cancelUserTripCode?"
    val cancelCancellingUserTripCode = MpcNetworkConfig.getInstance().ftis2TradeUrl + "trip/cancelCancellingUserTripCode?"

    val generateNjMetroQrCode = MpcNetworkConfig.getInstance().ftis2TradeUrl + "trip/generateQrCode?"
    val verifyPayPwdGenerateNjMetroQrCode = MpcNetworkConfig.getInstance().ftis2TradeUrl + "trip/verifyPayPwdGenerateQrCode?"

    val queryByPlanCodeVerrify = MpcNetworkConfig.getInstance().ftis2TradeUrl+"fipcds/queryByPlanCodeVerrify?"
}
