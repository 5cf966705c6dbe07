/*
 * Reads string, array and int values from a JSONObject without throwing, and returns a fixed
 * fallback when the object is null, the key is empty, the value is missing or JSON null, or the
 * read fails.
 */
package com.mivaro.mobile.epa.verifypayment.util;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON的工具类
 */
public class VpJsonUtils {

    /**
     * @desc 获取Json的String类型的值
     */
    public static String getString(JSONObject json, String key) {

        if (json == null || TextUtils.isEmpty(key)) {
            return "";
        }

        String result = "";
        try {
            // isNull is true both for an absent key and for an explicit JSON null, so both give
            // the empty string; getString also turns non-string values such as numbers into text.
            if (!json.isNull(key)) {
                result = json.getString(key);
            }
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
            result = "";
        }
        return result;
    }

    /**
     * @desc 获取Json中的array类型的值
     */
    public static JSONArray getArray(JSONObject json, String key) {

        if (json == null || TextUtils.isEmpty(key)) {
            return null;
        }

        JSONArray result = null;
        try {
            if (!json.isNull(key)) {
                result = json.getJSONArray(key);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * @desc 获取json中int类型的值
     */
    public static int getInt(JSONObject json, String key) {

        if (json == null || TextUtils.isEmpty(key)) {
            return -1;
        }

        // -1 marks a missing, null or unreadable value, so a stored -1 cannot be told apart from
        // those cases.
        int result = -1;
        try {
            if (!json.isNull(key)) {
                result = json.getInt(key);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            result = -1;
        }
        return result;
    }

}
