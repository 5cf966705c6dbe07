/*
 * Collects request fields in one JSONObject and turns them into a query string. encryptUrl runs
 * the JSON text through EPAEncryptProxy.pbeLocalEncrypt, while encodeUrl uses it as it is, and
 * both URL-encode the result as UTF-8 and append it after "data=" to the given prefix.
 */
package com.mivaro.mobile.epa.mpc.request

import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy

import java.net.URLEncoder

import org.json.JSONObject

/**
 * 请求参数，目的是讲参数加密
 */
class RequestParams {
    /**
     * Can be replaced whole; put and remove then act on the new object.
     */
    var jsonObject = JSONObject()
        set(value) {

            field = value
        }


    constructor() {
    }

    constructor(name: String, value: Any) {
        put(name, value)
    }

    constructor(map: Map<String, Any>?) {
        put(map)
    }

    /**
     * JSONObject.put replaces any earlier value under the same name.
     */
    fun put(name: String, value: Any) {

        jsonObject.put(name, value)
    }

    fun remove(name: String) {

        jsonObject.remove(name)
    }

    fun put(map: Map<String, Any>?) {

        if (map == null || map.isEmpty()) {
            return
        }

        for ((key, value) in map) {
            put(key, value)
        }
    }

    fun encryptUrl(preUrl: String): String {

        return preUrl + "data=" + URLEncoder.encode(EPAEncryptProxy.pbeLocalEncrypt(jsonObject.toString()), "UTF-8")

    }

    fun encodeUrl(preUrl: String): String {

        return preUrl + "data=" + URLEncoder.encode(jsonObject.toString(), "UTF-8")
    }

    override fun toString(): String {

        return jsonObject.toString()
    }
}
