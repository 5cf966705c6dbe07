/*
 * Process-wide holder that handleScanContent overwrites with each call's listener and version.
 */
package com.mivaro.epa_plugin.scan

object EfsInfo {
    var listener:EfsProxy.EfsListener? = null
    var version:String = ""
}
