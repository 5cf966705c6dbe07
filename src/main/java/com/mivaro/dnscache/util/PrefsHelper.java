/*
 * Stores and reads single settings in the private SharedPreferences file "maahttpdns". The typed
 * accessor is chosen from the value's class name, so callers pass boxed Integer, Boolean, Float,
 * Long or String values as Object. putPref writes asynchronously with apply, and getPref picks its
 * getter from the default's type.
 */
package com.mivaro.dnscache.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 保存maa基础组件的相关配置信息
 */

public final class PrefsHelper {
    // 缓存配置项
    public static void putPref(Context c, String key, Object value) {
        if (c == null || TextUtils.isEmpty(key)) {
            return;
        }
        // value must not be null. A value of any other type is not written, though apply still
        // runs on the empty edit.
        String type = value.getClass().getSimpleName();
        Context appContext = c.getApplicationContext();
        // The file "maahttpdns" is the same one getPref reads.
        SharedPreferences sp = appContext.getSharedPreferences("maahttpdns", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    // 取配置项
    public static Object getPref(Context c, String key, Object defaultObj) {
        Object result = null;
        if (c == null || TextUtils.isEmpty(key)) {
            return defaultObj;
        }
        Context appContext = c.getApplicationContext();
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("maahttpdns", Context.MODE_PRIVATE);
        // defaultObj must not be null, and its type must match how the key was stored. An
        // unsupported type returns null rather than the default, while a null context or empty key
        // returns the default.
        String type = defaultObj.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            result = sharedPreferences.getInt(key, (Integer) defaultObj);
        } else if ("Boolean".equals(type)) {
            result = sharedPreferences.getBoolean(key, (Boolean) defaultObj);
        } else if ("Float".equals(type)) {
            result = sharedPreferences.getFloat(key, (Float) defaultObj);
        } else if ("Long".equals(type)) {
            result = sharedPreferences.getLong(key, (Long) defaultObj);
        } else if ("String".equals(type)) {
            result = sharedPreferences.getString(key, (String) defaultObj);
        }
        return result;
    }
}
