/*
 * Strips a fixed set of ASCII and full-width punctuation from a string and trims both ends; null
 * or empty input is returned unchanged.
 */
package com.mivaro.mobile.epa.statistic.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextCleaner {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String removeSpecialChars(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17433, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String regEx = "[`~!@#$%^&*()+=\\{\\}':;',\\[\\]\\\\.<>?~！￥%……*（）+【】‘；：”“’。，、？——\\\\]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        // Characters are removed before trimming, so "  a,b! " becomes "  ab " and then "ab";
        // letters, digits, '-', '_' and inner spaces stay.
        return matcher.replaceAll("").trim();
    }
}
