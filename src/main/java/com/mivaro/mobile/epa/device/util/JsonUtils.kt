/*
 * Safe accessors for org.json objects that never throw and return a fallback instead. Each getter
 * returns its fallback when the object is null, the key is empty, or the value is JSON null. It
 * also falls back when the lookup throws, and it logs that error. The fallback is "" for strings,
 * false for booleans, null for objects and arrays, -1 for numbers, or a caller-supplied default in
 * the overloads that take one.
 */
package com.mivaro.mobile.epa.device.util

import android.text.TextUtils
import android.util.Log

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonUtils {

    fun getString(json: JSONObject?, name: String): String {
        if (json == null || TextUtils.isEmpty(name)) {
            return ""
        }
        try {
            // A missing key throws JSONException, which is logged and turned into "". A non-string
            // value such as 5 comes back as the text "5".
            return if (json.isNull(name)) "" else json.getString(name)
        } catch (e: JSONException) {
            Log.e("JsonUtils", e.message)
        }

        return ""
    }

    fun getString(json: JSONObject?, name: String, defaultValue: String): String {
        if (json == null || TextUtils.isEmpty(name)) {
            return defaultValue
        }
        try {
            // An empty string also maps to the default. For example, {"a":""} with default "x"
            // returns "x".
            return if (json.isNull(name)) defaultValue else json.getString(name).run { if (isNotEmpty()) this else defaultValue }
        } catch (e: JSONException) {
            Log.e("JsonUtils", e.message)
        }

        return defaultValue
    }

    fun getBoolean(json: JSONObject?, name: String): Boolean {
        if (json == null || TextUtils.isEmpty(name)) {
            return false
        }
        try {
            // A value that `getBoolean` cannot read as a boolean throws and returns false.
            return if (json.isNull(name)) false else json.getBoolean(name)
        } catch (e: Exception) {
            Log.e("JsonUtils", e.message)
        }

        return false
    }

    fun getObject(json: JSONObject?, name: String): JSONObject? {
        if (json == null || TextUtils.isEmpty(name)) {
            return null
        }
        try {
            return if (json.isNull(name)) null else json.getJSONObject(name)
        } catch (e: Exception) {
            Log.e("JsonUtils", e.message)
        }

        return null
    }

    fun getArray(json: JSONObject?, name: String): JSONArray? {
        if (json == null || TextUtils.isEmpty(name)) {
            return null
        }
        try {
            return if (json.isNull(name)) null else json.getJSONArray(name)
        } catch (e: Exception) {
            Log.e("JsonUtils", e.message)
        }

        return null
    }

    fun getInt(json: JSONObject?, name: String): Int {
        if (json == null || TextUtils.isEmpty(name)) {
            return -1
        }
        try {
            // The -1 fallback cannot be told apart from a stored -1, so use the overload with a
            // default when -1 is a valid value.
            return if (json.isNull(name)) -1 else json.getInt(name)
        } catch (e: Exception) {
            Log.e("JsonUtils", e.message)
        }

        return -1
    }

    fun getInt(json: JSONObject?, name: String, defaultValue: Int): Int {
        if (json == null || TextUtils.isEmpty(name)) {
            return defaultValue
        }
        try {
            // Unlike the string overload, a present value of 0 is returned as is, not replaced by
            // the default.
            return if (json.isNull(name)) defaultValue else json.getInt(name)
        } catch (e: Exception) {
            Log.e("JsonUtils", e.message)
        }

        return defaultValue
    }

    fun getLong(json: JSONObject?, name: String): Long {
        if (json == null || TextUtils.isEmpty(name)) {
            return -1
        }
        try {
            // As with `getInt`, -1 means either "absent or unreadable" or a real stored -1.
            return if (json.isNull(name)) -1 else json.getLong(name)
        } catch (e: Exception) {
            Log.e("JsonUtils", e.message)
        }

        return -1
    }

    fun getLong(json: JSONObject?, name: String, defaultValue: Long): Long {
        if (json == null || TextUtils.isEmpty(name)) {
            return defaultValue
        }
        try {
            // The default is used only for null inputs, JSON null, or a lookup error.
            return if (json.isNull(name)) defaultValue else json.getLong(name)
        } catch (e: Exception) {
            Log.e("JsonUtils", e.message)
        }

        return defaultValue
    }

}
