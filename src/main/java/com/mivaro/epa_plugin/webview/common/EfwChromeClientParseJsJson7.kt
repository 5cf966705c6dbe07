/*
 * A one-argument boolean callback that does nothing with its result.
 */
package com.mivaro.epa_plugin.webview.common

import kotlin.jvm.internal.Lambda

/**
 * @description：忽略结果的空回调
 */
object EfwChromeClientParseJsJson7 : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
    }
}
