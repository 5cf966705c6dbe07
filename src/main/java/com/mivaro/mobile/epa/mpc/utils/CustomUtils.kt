/*
 * Builds a statistics payload from the page, module and element ids, plus an optional ad id and
 * URL-encoded text. It then passes the payload to the custom statistics proxy under the given
 * event name.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.text.TextUtils

import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy

import java.net.URLEncoder
import java.util.HashMap

object CustomUtils {
    val EVENT_COMCLICK = "comclick"
    val EVENT_EXPOSURE = "exposure"

    fun doStatisticEvent(eventName: String, pageid: String, modid: String, eleid: String, adid: String?, text: String?) {
        val map = HashMap<String, String?>()
        map["pageid"] = pageid
        map["modid"] = modid
        map["eleid"] = eleid
        if (!TextUtils.isEmpty(adid)) {
            map["adid"] = adid
        }
        if (!TextUtils.isEmpty(text)) {
            // If UTF-8 encoding throws, the raw text is stored instead.
            var encodeText = text
            try {
                encodeText = URLEncoder.encode(text, "UTF-8")
            } catch (e: java.lang.Exception) {
                // fall back to the unencoded text
            }
            map["text"] = encodeText
        }
        // The three ids are always put, so the size is at least three and the event is always
        // sent.
        if (map.size > 0) {
            CustomStatisticsProxy.setCustomEvent(eventName, map)
        }
    }
}
