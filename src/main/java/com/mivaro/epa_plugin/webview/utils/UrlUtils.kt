/*
 * Extracts the real destination from a URL that may wrap it in service= and/or targetUrl=
 * parameters, then tests whether it belongs to one of the own domains. getTargetUrl unwraps and
 * decodes the target, then gets its host's last two labels from getHostDomain. Dotted IPv4 hosts
 * are kept whole. A target outside both own-domain suffixes makes getTargetUrl return the original
 * URL with "&gateway=true" appended instead.
 */
package com.mivaro.epa_plugin.webview.utils

import android.text.TextUtils

import com.mivaro.mobile.epa.kits.utils.LogUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object UrlUtils {

    /** 自有域名标识 */
    private const val SUNING_DOMAIN = ".mall.example"
    private const val CNSUNING_DOMAIN = ".cnmall.example"
    private const val COLON = ":"
    private const val SLASH = "/"
    private const val PERIOD = '.'
    /** url中targeturl参数  */
    private const val URL_TARGETURL = "targetUrl="
    /** url中service参数  */
    private const val URL_SERVICEURL = "service="

    fun getTargetUrl(url: String): String {
        var targeturl = url
        try {
            if (targeturl.contains(URL_SERVICEURL)) {
                targeturl = targeturl.substring(targeturl.lastIndexOf(URL_SERVICEURL) + URL_SERVICEURL.length)
                if (targeturl.contains("&")) {
                    targeturl = targeturl.substring(0, targeturl.indexOf("&"))
                }
                // A malformed % escape makes decode throw IllegalArgumentException, which the
                // catch below does not handle.
                targeturl = URLDecoder.decode(targeturl, "UTF-8")
                if (targeturl.contains(URL_TARGETURL)) {
                    targeturl = targeturl.substring(targeturl.lastIndexOf(URL_TARGETURL) + URL_TARGETURL.length)
                    if (targeturl.contains("&")) {
                        targeturl = targeturl.substring(0, targeturl.indexOf("&"))
                    }
                    targeturl = URLDecoder.decode(targeturl, "UTF-8")
                }
            } else if (targeturl.contains(URL_TARGETURL)) {
                targeturl = targeturl.substring(targeturl.lastIndexOf(URL_TARGETURL) + URL_TARGETURL.length)
                if (targeturl.contains("&")) {
                    targeturl = targeturl.substring(0, targeturl.indexOf("&"))
                }
                targeturl = URLDecoder.decode(targeturl, "UTF-8")
            }
            val target = getHostDomain(targeturl)
            if (!(target.contains(SUNING_DOMAIN) || target.contains(CNSUNING_DOMAIN))) {
                targeturl = "$url&gateway=true"
            }
        } catch (e: UnsupportedEncodingException) {
            LogUtils.d("WebViewUtils", "getTargetUrl decode exception")

        }

        // After an UnsupportedEncodingException, the value is whatever was built so far, and the
        // domain check is skipped.
        return targeturl
    }

    fun getHostDomain(loadUrl: String): String {
        val host = obtainHost(loadUrl)
        return if (isIpAddress(host)) {
            host
        } else getDomain(host)
    }

    private fun obtainHost(loadUrl: String): String {
        var url = loadUrl.split(SLASH.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val host: String
        if (loadUrl.contains(COLON) && url.size > 2) {
            if (url[2].contains(COLON)) {
                val childUrl = url[2].split(COLON.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                url[2] = childUrl[0]
            }
            host = url[2]
        } else {
            host = if (url.isNotEmpty()) url[0] else ""
        }
        return host
    }

    private fun isIpAddress(host: String): Boolean {
        if (!TextUtils.isEmpty(host)) {
            val ip = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$"
            return host.matches(ip.toRegex())
        }
        return false
    }

    private fun getDomain(host: String): String {
        var domain = host
        var start = 0
        // Moves start past each period until the found period is the last one. For
        // "m.shop.mall.example", start goes 2, then 7, and stops at 11, leaving "mall.example".
        while (true) {
            val periodIndex = host.indexOf(PERIOD, start)
            val lastPeriodIndex = host.lastIndexOf(PERIOD)
            if (periodIndex >= lastPeriodIndex) {
                break
            }
            start = periodIndex + 1
        }
        // A host with one period or none keeps start at 0 and is returned unchanged, without the
        // leading dot.
        if (start > 0) {
            domain = "." + host.substring(start)
        }
        return domain
    }
}
