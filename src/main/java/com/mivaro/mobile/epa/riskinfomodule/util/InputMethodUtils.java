/*
 * Reports the package name of each input method the system lists, as a JSON array string.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class InputMethodUtils {

    private static String cachedPackages;

    /**
     * Builds an array such as ["pkg.a","pkg.b"] in the order InputMethodManager returns them. Any
     * exception, such as a missing service, yields "" instead of an array string like "[]".
     */
    public static String getInputMethodPackages(Context context) {
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> inputMethodList = inputMethodManager.getInputMethodList();
            for (InputMethodInfo inputMethodInfo : inputMethodList) {
                jsonArray.put(inputMethodInfo.getPackageName());
            }
            return jsonArray.toString();
        } catch (Exception e) {
        }

        return "";
    }

    public static String getCachedPackages() {
        return cachedPackages;
    }
}
