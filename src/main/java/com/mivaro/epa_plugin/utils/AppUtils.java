/*
 * Static helpers with no shared state: hide the soft keyboard, mask a string around a fixed
 * marker, check for an 11-digit number starting with 1, and test for a connected active network.
 * maskSensitive picks the mask shape and passes the work to maskString.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();

    // 隐藏键盘
    public static void hideKeyboard(Activity activity) {
        // Nothing happens without a focused view that has a window token, because
        // hideSoftInputFromWindow needs that token.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) EPAFusionState.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    // 对称显示字符返回
    public static String maskSensitive(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String prefix = "";
        String posfix = "";
        if (value.indexOf("@") > 0) {
            prefix = value.substring(0, value.indexOf("@"));
            posfix = value.substring(value.indexOf("@"));
            return maskString(prefix, 2, 1, "***") + posfix;
        } else {
            prefix = value;
            // Values without an @, or with the @ at position 0, keep 3 leading and 2 trailing
            // characters. For example, "abcdefgh" becomes "abc******gh".
            return maskString(prefix, 3, 2, "******");
        }
    }

    private static String maskString(String input, int start, int end, String mark) {
        StringBuilder inputStr = new StringBuilder();
        String temp;

        int len = input.length();
        // Input shorter than start is padded with its last character, so "a" with start 2 gives
        // "aa" before the marker. maskSensitive never passes empty input, so the substrings stay
        // in range.
        if (len < start) {
            inputStr.append(input);
            int diff = start - len;
            while (diff > 0) {
                inputStr.append(input.substring(len - 1, len));
                diff--;
            }
        } else {
            temp = input.substring(0, start);
            inputStr.append(temp);
        }

        inputStr.append(mark);

        // Input shorter than end is padded in front with its first character and then appended
        // whole, so "a" with end 2 gives "aa" after the marker.
        if (len < end) {
            int tmp = end - len;
            while (tmp > 0) {
                inputStr.append(input.substring(0, 1));
                tmp--;
            }
            inputStr.append(input);
        } else {
            temp = input.substring(len - end, len);
            inputStr.append(temp);
        }

        return inputStr.toString();
    }

    // 是否是手机号
    public static boolean isValidPhone(final String phone) {
        if (phone == null) {
            return false;
        }
        // Spaces are removed first, so a number typed in spaced groups still matches the anchored
        // 11-digit pattern.
        final String phoneNew = phone.replace(" ", "");
        String temp = "^1\\d{10}$";
        Pattern p = Pattern.compile(temp);
        Matcher m = p.matcher(phoneNew);
        return m.find();
    }


    /**
     * 检查网络是否可用
     *
     * @return true可用,false不可用
     */
    public static boolean isNetworkAvailable() {
        boolean result = false;
        try {
            // Any exception from the service or network lookup is swallowed and leaves the result
            // false.
            ConnectivityManager connect = (ConnectivityManager) EpaKitsApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络连接管理的对象
            NetworkInfo info = connect.getActiveNetworkInfo();
            // 判断当前网络是否已经连接
            if (info != null && info.isConnected()) {
                String type = info.getTypeName();
                result = true;
                Logger.debugWithTag(TAG, "current  net " + type);
            }
        } catch (Exception e) {
        }

        return result;
    }
}
