/*
 * Null-tolerant string helpers for comparing, trimming EditText input, stripping whitespace,
 * masking through FunctionUtil, and converting dp to pixels.
 */
package com.mivaro.mobile.epa.verifypayment.util;

import android.content.Context;
import android.widget.EditText;

import com.mivaro.mobile.epa.kits.utils.FunctionUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * [字符串相关的工具类]
 */

public class VpStringUtils {

    /**
     * A null s1 always gives false, even when s2 is null as well.
     */
    public static boolean equals(String s1, String s2) {
        boolean result = false;
        if (s1 != null && s1.equals(s2)) {
            result = true;
        }
        return result;
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        boolean result = false;
        if (s1 != null && s1.equalsIgnoreCase(s2)) {
            result = true;
        }
        return result;
    }

    /**
     * 获取输入框中去除首尾空白的文本
     */
    public static String getText(EditText editText) {
        String result = "";
        if (editText != null) {
            result = editText.getText().toString().trim();
        }
        return result;
    }

    /**
     * Compiled once and shared; replaceAll with it removes all whitespace, so "a b\tc" becomes
     * "abc".
     */
    static Pattern p = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * 去除字符串中的空格、回车、换行符、制表符
     */
    public static String cleanString(String str) {
        String ret = "";
        if (str != null) {
            Matcher m = p.matcher(str);
            ret = m.replaceAll("");
        }
        return ret;
    }

    /**
     * maskPhone is an alias of getFormatPhoneNumber, which hands the work to
     * FunctionUtil.getFormatLogonId.
     */
    public static String maskPhone(String phoneStr) {
        return getFormatPhoneNumber(phoneStr);
    }

    public static String maskName(String name) {
        return FunctionUtil.getFormatUserName(name);
    }

    public static String getFormatPhoneNumber(String phoneNumber) {
        return FunctionUtil.getFormatLogonId(phoneNumber);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // A null context gives 0 pixels.
        if (null == context) {
            return 0;
        }

        // 密度
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only null and the empty string count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.equals("")) {
            return true;
        }
        return false;
    }
}
