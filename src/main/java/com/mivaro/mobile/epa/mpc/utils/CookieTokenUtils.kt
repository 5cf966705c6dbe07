/*
 * Checks the shared request controller's cookie store for a login token. The check passes once two
 * non-empty, unexpired cookies named EPPTGC or ids_epp_r_me are found.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.text.TextUtils

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController

import java.util.ArrayList
import java.util.Date

import org.apache.http.cookie.Cookie

object CookieTokenUtils {
    val TAG = "CookieTokenUtils"
    fun checkToken(): Boolean {
        val cs = VolleyRequestController.getInstance().cookieStore
        // The store's cookies are copied into a new list before they are counted.
        val cookies = ArrayList(cs.cookies)
        val tokenNum = getMatchedCookieNum(cookies)
        return tokenNum >= 2
    }

    private fun getMatchedCookieNum(cookies: List<Cookie>): Int {
        var num = 0

        for (element in cookies) {
            if ("EPPTGC" == element.name || "ids_epp_r_me" == element.name) {
                if (!TextUtils.isEmpty(element.value) && !element.isExpired(Date())) {
                    num++
                }
            }
            // Two matches from any mix of the two names end the loop, including two cookies that
            // share one name.
            if (num >= 2) break
        }

        return num
    }
}
