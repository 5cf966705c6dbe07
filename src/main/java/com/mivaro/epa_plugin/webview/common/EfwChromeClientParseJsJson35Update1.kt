/*
 * Handles the login result for the liveness check. After a successful login it syncs cookies for
 * the URL held in the owner's jsonValue, then loads that URL in the WebView; a failed login
 * finishes the hosting activity.
 */
package com.mivaro.epa_plugin.webview.common

import com.mivaro.epa_plugin.webview.utils.CookieUtils
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil

import kotlin.jvm.internal.Lambda

class EfwChromeClientParseJsJson35Update1(private val owner: EfwChromeClientParseJsJson35) :
        Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        // Nothing runs once the fragment or its activity is destroyed.
        if (ActivityLifeCycleUtil.isFragmentDestory(owner.client.fragment.activity, owner.client.fragment)) {
            return
        }
        if (it) {
            CookieUtils.syncCookie(owner.client.fragment.activity, owner.jsonValue.element as String? ?: "")
            owner.webView?.loadUrl(owner.jsonValue.element as String?)
        } else {
            owner.client.fragment.activity.finish()
        }
    }
}
