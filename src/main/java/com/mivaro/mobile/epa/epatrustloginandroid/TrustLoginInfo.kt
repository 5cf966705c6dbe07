/*
 * Keeps login settings and a listener in one shared object that any caller can read or change.
 */
package com.mivaro.mobile.epa.epatrustloginandroid

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt

/**
 * 登录参数
 */
object TrustLoginInfo {
    var appVersion = "1.0.0"
    var chanelKey = "UNKNOW"
    /**
     * Computed once, on first access to the object, and never changes after that.
     */
    val rp : String = EpaEncrypt.createRandomPass()
    var mEpaTrustLoginListener: TrustLoginProxy.EPATrustLoginListener? = null
}
