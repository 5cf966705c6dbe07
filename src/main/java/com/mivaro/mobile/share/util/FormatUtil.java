/*
 * Formats millisecond timestamps into month-day-time strings in several layouts, and extracts
 * pieces from page URL strings. These pieces are the part before "?", the query after it, the text
 * after "target=", and the last eight characters, which serve as a union code. concatUnion
 * combines these steps: it takes the union code from the target page through getPageUnion and
 * appends it to a share URL as a union query parameter. Every method first offers the call to
 * PatchProxy through the shared changeQuickRedirect field.
 */
package com.mivaro.mobile.share.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: FormatUtil
 * @Description:格式化工具类
 */
public class FormatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDateToString(long milSecond) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milSecond)}, null, changeQuickRedirect, true, 23356, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Date date = new Date(milSecond);
        // A new SimpleDateFormat is built per call, using the default time zone and locale; the
        // output is two lines, month and day first and then time with seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日\nHH:mm:ss");
        return sdf.format(date);
    }

    public static String getDateToString2(long milSecond) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milSecond)}, null, changeQuickRedirect, true, 23357, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Date date = new Date(milSecond);
        // Single line with month, day, hours and minutes, no seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        return sdf.format(date);
    }

    public static String getDateToString3(long milSecond) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milSecond)}, null, changeQuickRedirect, true, 23358, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Date date = new Date(milSecond);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        return sdf.format(date);
    }

    public static String getDateToString4(long milSecond) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milSecond)}, null, changeQuickRedirect, true, 23359, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Date date = new Date(milSecond);
        // Characters other than ASCII letters, including the Chinese suffix, are copied literally
        // by SimpleDateFormat, so the suffix appears after the minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm 结束");
        return sdf.format(date);
    }

    public static String getDateToStringNew(long milSecond) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(milSecond)}, null, changeQuickRedirect, true, 23360, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Date date = new Date(milSecond);
        // Same layout as getDateToString3 except for the trailing space in the output.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm:ss ");
        return sdf.format(date);
    }

    public static String getPage(String pageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageUrl}, null, changeQuickRedirect, true, 23361, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            // The check index > 0 means a string that starts with "?" is returned whole: "a/b?x=1"
            // gives "a/b", "?x=1" gives "?x=1". Null or empty input gives "".
            int index = pageUrl.indexOf("?");
            if (index > 0) {
                return pageUrl.substring(0, index);
            }
            return pageUrl;
        }
        return "";
    }

    public static String getPageSecene(String pageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageUrl}, null, changeQuickRedirect, true, 23362, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            int index = pageUrl.indexOf("?");
            // The query is returned only when "?" is neither first nor last: "p?x=1" gives "x=1",
            // while "p?" comes back unchanged. Null or empty input is returned as passed, not as
            // "".
            if (index > 0 && index < pageUrl.length() - 1) {
                return pageUrl.substring(index + 1);
            }
            return pageUrl;
        }
        return pageUrl;
    }

    public static String getTargetPage(String pageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageUrl}, null, changeQuickRedirect, true, 23363, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            // Adding 7 skips the seven characters of "target=": "a?target=home&x=1" gives
            // "home&x=1", keeping any later parameters. A string that begins with "target=" is
            // returned whole.
            int index = pageUrl.indexOf("target=");
            if (index > 0) {
                return pageUrl.substring(index + 7);
            }
            return pageUrl;
        }
        return "";
    }

    public static String getPageUnion(String pageUrl) {
        int startIndex;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageUrl}, null, changeQuickRedirect, true, 23364, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Keeps the last eight characters only when the length exceeds 8: "abcdefghij" gives
        // startIndex 2 and "cdefghij". Strings of eight or fewer characters, null or empty, give
        // "".
        if (!TextUtils.isEmpty(pageUrl) && (startIndex = pageUrl.length() - 8) > 0) {
            return pageUrl.substring(startIndex);
        }
        return "";
    }

    public static String concatUnion(String shareUrl, String targerPage) {
        String union = "";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareUrl, targerPage}, null, changeQuickRedirect, true, 23365, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The union code is computed even when shareUrl is empty, and an empty code still appends
        // "union=" with no value.
        String union2 = getPageUnion(targerPage);
        if (!TextUtils.isEmpty(shareUrl)) {
            // Appends with "&" when a query already exists, otherwise starts one: "s.html" with
            // code "cdefghij" gives "s.html?union=cdefghij". A null or empty shareUrl yields "".
            if (shareUrl.contains("?")) {
                union = shareUrl + "&union=" + union2;
            } else {
                union = shareUrl + "?union=" + union2;
            }
        }
        return union;
    }
}
