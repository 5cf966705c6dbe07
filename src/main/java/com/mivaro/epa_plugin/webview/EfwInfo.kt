/*
 * Process-wide holder for plugin settings and the pending launch callback.
 */
package com.mivaro.epa_plugin.webview

object EfwInfo {
    var version = ""
    var chanel = ""
    var functions: EfwProxy.EfwFunctions? = null
    var callBack: EfwProxy.EfwCallBack? = null

}
