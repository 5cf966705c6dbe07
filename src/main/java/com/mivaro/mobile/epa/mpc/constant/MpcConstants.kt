/*
 * Holds compile-time string constants for the metro ride-code feature: a routing key, scene and
 * action ids, the switch id and version, a log tag, and two error messages.
 */
package com.mivaro.mobile.epa.mpc.constant

object MpcConstants {

    const val ROUTER_KEY_ORDER_LIST: String = "1"

    const val SCENE_METRO: String = "metroScene" //地铁乘车码场景

    const val ACTION_METRO: String = "metroAction" //地铁乘车码场景

    const val SWITCH_METRO: String = "metro-jk" //地铁乘车码开关 id

    const val SWITCH_METRO_VERSION: String = "1.0"  //地铁乘车码开关版本

    const val TAG: String = "Mpc"

    const val FAILED : String = "处理失败"

    const val NO_NETWORK : String = "未连接网络"
}
