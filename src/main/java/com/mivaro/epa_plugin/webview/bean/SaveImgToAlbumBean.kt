/*
 * Holds the fields of a save-image request, read from a JSON object once in the constructor; the
 * setters are private, so values come only from that parse.
 */
package com.mivaro.epa_plugin.webview.bean

import com.mivaro.mobile.epa.kits.utils.LogUtils
import org.json.JSONException
import org.json.JSONObject

class SaveImgToAlbumBean(json: JSONObject?) {

    var scene: String? = null
        private set

    var module: String? = null
        private set

    var dataType: String? = null
        private set

    var imageName: String? = null
        private set

    var imageData: String? = null
        private set

    var showSceneCheckBox: Boolean? = false
        private set

    var showSettingCheckBox: Boolean? = false
        private set

    var callBackMethod: String? = null
        private set

    init {
        try {
            parseJson(json)
        } catch (e: JSONException) {
            LogUtils.e(e)
        }
    }

    @Throws(JSONException::class)
    private fun parseJson(json: JSONObject?) {
        // A null object leaves every field at its default: strings null, both flags false.
        json ?: return
        // optString returns an empty string for a missing key, so with a non-null object these
        // strings are never null.
        dataType = json.optString("dataType")
        imageName = json.optString("imageName")
        imageData = json.optString("imageData")
        scene = json.optString("scene")
        module = json.optString("module")
        showSceneCheckBox = json.optBoolean("showSceneCheckBox", false)
        showSettingCheckBox = json.optBoolean("showSettingCheckBox", false)
        callBackMethod = json.optString("cbFunc")
    }
}
