/*
 * String helpers for display: null-to-empty conversion, whitespace stripping, wrapping text in
 * HTML font tags, reading string resources through the application held by ServiceLocator, and
 * reading JSON fields without getting the text "null". The three getString variants at the end
 * delegate to getString2 and have no patch step of their own, though getString2's PatchProxy check
 * still runs for them. Every other method first lets a PatchProxy patch return its result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 文字格式和展示相关工具类
 */
public class TextFormatUtil {

    /**
     * Handed to every PatchProxy.proxy call in this class; it is never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String nullToEmpty(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5403, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // TextUtils.isEmpty covers both null and "", so the result is never null.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 移除特殊字符
     */
    public static String removeWhitespace(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5407, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String ret = "";
        if (null != str) {
            // A null input skips this and returns "". Because \s* matches the empty string, find()
            // always succeeds and replaceAll strips every whitespace run, so " a b\n" becomes
            // "ab". The tab, CR and LF branches are already covered by \s.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            if (m.find()) {
                ret = m.replaceAll("");
            }
        }
        return ret;
    }

    /**
     * 转成灰色html
     */
    public static String toGrayHtml(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5408, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<font color='#666666'>");
        // str goes in as is, so any markup characters in it are read as HTML; a null str appears
        // as the word null.
        sb.append(str);
        sb.append("</font>");
        return sb.toString();
    }

    /**
     * 转成加粗html
     */
    public static String toBoldHtml(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5409, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<font color='#101010'><b>");
        sb.append(str);
        sb.append("</b></font>");
        return sb.toString();
    }

    /**
     * 获取字符串(适用于没有占位符的字符串)
     *
     * @param resId
     * @return
     */
    public static String getString2(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 5404, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Resolves through the application held by ServiceLocator, so ServiceLocator must already
        // hold an application when this runs.
        return ServiceLocator.getInstance().getApplication().getResources().getString(resId);
    }

    /**
     * 获取字符串(适用于有占位符的字符串)
     *
     * @param resId
     * @param formatArgs
     * @return
     */
    public static String getFormattedString(int resId, Object... formatArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId), formatArgs}, null, changeQuickRedirect, true, 5405, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Resources.getString with arguments formats the resource like String.format, so the
        // placeholders in it must match formatArgs in count and type.
        return ServiceLocator.getInstance().getApplication().getResources().getString(resId, formatArgs);
    }

    /**
     * 为解决直接在JSONObject里面opt一个null值时会把"null"转成字符串
     */
    public static String optStringOrEmpty(JSONObject jo, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jo, key}, null, changeQuickRedirect, true, 5406, new Class[]{JSONObject.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result;
        // isNull is true both for a missing key and for JSONObject.NULL. Checking it first stops
        // optString from turning an explicit null into the text "null", so both cases give "".
        if (!jo.isNull(key)) {
            result = jo.optString(key, "");
        } else {
            result = "";
        }
        return result;
    }

    /** The string resource resId; see getString2. */
    public static String getString(int resId) {
        return getString2(resId);
    }

    public static String getString2R(int resId) {
        return getString2(resId);
    }

    public static String getResString(int resId) {
        return getString2(resId);
    }
}
