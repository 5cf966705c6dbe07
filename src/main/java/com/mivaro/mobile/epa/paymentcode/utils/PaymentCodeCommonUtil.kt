/*
 * Small app-wide helpers: a package-name check, a network-connectivity check and a blank-string
 * test.
 */
package com.mivaro.mobile.epa.paymentcode.utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.mivaro.mobile.epa.kits.EpaKitsApplication

object PaymentCodeCommonUtil {
    val SNJR = "com.mivaro.mobile.epa"
    var shouldShowFacePay = true
    /**
     * 判断当前应用包名是否为SNJR
     *
     * @return true,从snjr跳入
     * false,从钱包进入
     */
    fun isInSnjr(): Boolean {
        var packageName = EpaKitsApplication.getInstance().getPackageName()
        Log.d("packageName_text", "packageName=====>" + packageName)
        // True only when the running app's package name equals SNJR exactly.
        return SNJR == packageName
    }

    /**
     * 检查网络是否连接
     */
    fun isNetConnected(): Boolean {
        val connectivity = EpaKitsApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivity.activeNetworkInfo
        // Connected only when there is an active network that also reports isConnected; no active
        // network gives false.
        if (info != null && info.isConnected)
            return true
        return false
    }

    /**
     * True for null, for "" and for strings made only of whitespace; "  \t" gives true and " a "
     * gives false.
     */
    fun isBlank(str: String?): Boolean {
        val strLen: Int
        if (str == null || str.length == 0) {
            return true
        }
        strLen = str.length
        for (i in 0..strLen - 1) {
            if (!Character.isWhitespace(str[i])) {
                return false
            }
        }
        return true
    }
}
