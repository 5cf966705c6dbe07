/*
 * Shared holder for the version and listener set by EfpProxy.start.
 */
package com.mivaro.epa_plugin.precashier

object EfpInfo {
    var version = ""
    var listener: EfpProxy.EfpListener? = null
}
