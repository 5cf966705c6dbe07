/*
 * Carries the response code and message shared by tracking models, fills them from a JSONObject
 * through setProperties, and reports success when the code equals "0000". Subclasses override
 * setProperties and call this version first. Both setters, isSuccess and setProperties consult
 * Robust's PatchProxy with this class's own changeQuickRedirect, and skip their normal work when
 * the call is reported as supported.
 */
package com.mivaro.mobile.epa.device.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.device.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

open class BaseTrackModel : Any {


    /**
     * 返回码
     */
    var responseCode: String = ""
    set(value) {
        if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11201, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }

        field = value
    }


    /**
     * 返回信息
     */
    var responseMsg: String = ""
    set(value) {
        if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11202, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }

        field = value
    }

    constructor() {
    }

    /** * JSONObject构造
     * @param json 数据
     */
    constructor(json: JSONObject) : this() {
        // A JSONException from setProperties is printed and dropped, leaving the object with
        // whichever of the two fields were already set.
        try {
            setProperties(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    val isSuccess: Boolean
        get() {
            val patch = PatchProxy.proxy(arrayOf(), this@BaseTrackModel, changeQuickRedirect, false, 11203, arrayOf(), java.lang.Boolean.TYPE)
            // Returns the patch's result when the call is taken over; otherwise it compares the
            // constant to responseCode, so "0000" gives true, while "0001" or the default "" gives
            // false.
            return if (patch.isSupported) patch.result as Boolean else "0000" == responseCode
        }


    /**
     * JSONObject目前处理方式
     *
     * @param json 属性
     */
    @Throws(JSONException::class)
    open fun setProperties(json: JSONObject) {
        if (PatchProxy.proxy(arrayOf(json), this, changeQuickRedirect, false, 11204, arrayOf(JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }

        responseCode = JsonUtils.getString(json, "responseCode")
        responseMsg = JsonUtils.getString(json, "responseMsg")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
