/*
 * Reads the custNo value out of the WebView cookies stored for an address chosen by the current
 * Environment_Config.mNetType. getCustNo asks CookieManager for that address's cookie string and
 * scans it for an entry containing custno, while getXDPoiIdUrl supplies the address. Only
 * getCustNo goes through PatchProxy.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.text.TextUtils
import android.webkit.CookieManager

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.common.Environment_Config

/**
 * @Description 融合用工具类
 */
object MpcRongheUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 获取融合custNo
     */
    fun getCustNo(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14624, arrayOfNulls<Class<*>?>(0), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String;
        }

        var custNo = ""
        val cookieManager = CookieManager.getInstance()
        val cookiesStr = cookieManager.getCookie(getXDPoiIdUrl())
        // No cookies for that address gives an empty custNo.
        if (TextUtils.isEmpty(cookiesStr)) {
            return custNo
        }
        // Splitting on ; and dropping trailing empties turns "a=1; custno=42" into "a=1" and "
        // custno=42"; the first entry containing custno wins, and everything after its first = is
        // returned, here 42. An entry without = has indexOf -1, so the whole entry is returned.
        val cookieArray = cookiesStr.split(";".toRegex()).dropLastWhile { it.isEmpty() }
        for (cookie in cookieArray) {
            if (cookie.contains("custno")) {
                val valueStart = cookie.indexOf("=") + 1
                custNo = cookie.substring(valueStart)
                break
            }
        }
        return custNo
    }

    /**
     * 获取POIID的url
     */
    private fun getXDPoiIdUrl(): String {
        // Types are compared by identity; PRE and PREJB share one address, and any type not listed
        // falls through to the same address as PRD.
        if (Environment_Config.NetType.SIT === Environment_Config.mNetType) {
            return ""
        } else if (Environment_Config.NetType.PRE === Environment_Config.mNetType || Environment_Config.NetType.PREJB === Environment_Config.mNetType) {
            return "http://ns-pre.shop.example/"
        } else if (Environment_Config.NetType.PREXG === Environment_Config.mNetType) {
            return "http://ns-xgpre.shop.example/"
        } else if (Environment_Config.NetType.PRD === Environment_Config.mNetType) {
            return "https://ns.shop.example/"
        }
        return "https://ns.shop.example/"
    }
}
