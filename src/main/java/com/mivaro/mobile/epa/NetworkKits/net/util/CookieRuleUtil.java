/*
 * Checks cookie names and values, accepting only characters in the ASCII range 32 to 126. A name
 * must be non-empty, while an empty or null value passes. The checkCookie overloads combine both
 * checks for a name and value pair, an HttpCookie, or a raw cookie string read through
 * EpaHurlCookieStr. Separately, isEmptyOrNull treats the word null as empty.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.EpaHurlCookieStr;

import java.net.HttpCookie;

public class CookieRuleUtil {
    /**
     * Compared after lower-casing, so "NULL" and "Null" match too.
     */
    private static final String NULL = "null";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An empty or null name is rejected; otherwise the name is valid only when no bad character is
     * found.
     */
    public static boolean checkCookieName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 10796, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            return indexOfControlOrNonAscii(name) == -1;
        }
    }

    /**
     * Unlike names, an empty or null value is accepted.
     */
    public static boolean checkCookieValue(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 10797, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(value)) {
            return true;
        } else {
            return indexOfControlOrNonAscii(value) == -1;
        }
    }

    /**
     * The value is checked only after the name passes.
     */
    public static boolean checkCookie(String name, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value}, null, changeQuickRedirect, true, 10798, new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!checkCookieName(name)) {
            return false;
        } else {
            return checkCookieValue(value);
        }
    }

    /**
     * A null cookie fails; otherwise its name and value go through the same rules as the
     * two-string overload.
     */
    public static boolean checkCookie(HttpCookie cookie) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookie}, null, changeQuickRedirect, true, 10799, new Class[]{HttpCookie.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (cookie == null) {
            return false;
        } else {
            if (!checkCookieName(cookie.getName())) {
                return false;
            }
            return checkCookieValue(cookie.getValue());
        }
    }

    public static boolean checkCookie(String cookie) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookie}, null, changeQuickRedirect, true, 10800, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(cookie)) {
            return false;
        } else {
            // The result rests on the name and value fields that EpaHurlCookieStr takes from the
            // string.
            EpaHurlCookieStr epaHurlCookieStr = new EpaHurlCookieStr(cookie);
            return checkCookie(epaHurlCookieStr.name, epaHurlCookieStr.value);
        }
    }

    /**
     * Returns the index of the first char at or below 31 or at or above 127, or -1 if there is
     * none. For example, "a\tb" gives 1 because tab is 9, and "café" gives 3.
     */
    private static int indexOfControlOrNonAscii(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 10801, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (TextUtils.isEmpty(value)) {
            return -1;
        } else {
            int length = value.length();
            for (int i = 0; i < length; i++) {
                char c = value.charAt(i);
                if (c <= 31 || c >= 127) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * True for null, empty, or null in any letter case; " null" with a leading space stays false.
     */
    public static boolean isEmptyOrNull(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 10802, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(s)) {
            return true;
        } else {
            if (NULL.equals(s.toLowerCase())) {
                return true;
            }
            return false;
        }
    }
}
