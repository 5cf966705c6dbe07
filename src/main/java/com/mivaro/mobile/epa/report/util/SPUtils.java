/*
 * Stores and reads primitive settings in one private SharedPreferences file, so every key from
 * every caller shares one namespace. Each put opens its own editor and commits it at once, and
 * each get reads the same file and falls back to the caller's default when the key is absent.
 */
package com.mivaro.mobile.epa.report.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    /**
     * Name of the preferences file; changing it leaves values saved under the old name unread.
     */
    private static final String SNREPORT_SP = "__SNREPORT_config";

    public static SharedPreferences getSNAgentSP(Context context) {
        return context.getSharedPreferences(SNREPORT_SP, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sp = getSNAgentSP(context);
        return sp.edit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread, and its success result is dropped
        // here. Every put method follows this pattern, so saving several values in one write means
        // using getEditor directly and committing once.
        editor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = getSNAgentSP(context);
        return sp.getString(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = getSNAgentSP(context);
        return sp.getLong(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = getSNAgentSP(context);
        return sp.getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = getSNAgentSP(context);
        return sp.getBoolean(key, defValue);
    }
}
