/*
 * Holds one cookie as plain strings and converts among a header-style string, an Apache HttpClient
 * Cookie and a BasicClientCookie2, formatting and parsing the expiry through ZLNetworkUtil.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.ZLNetworkUtil;

import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

public class SNICookieStr {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String value;
    public String domain;
    public String path;
    /**
     * Kept as text; toCookie parses it back into a Date and drops it if that fails.
     */
    public String expiry;

    public SNICookieStr() {
    }

    public SNICookieStr(String cookieStr) {
        // cookieStr must be non-null. Each ';' segment is one attribute, so "sid=a=b; Path=/;
        // HttpOnly" gives name sid, value a=b and path /, and HttpOnly is ignored.
        String[] datas = cookieStr.split(";");
        if (datas != null) {
            for (int i = 0; i < datas.length; i++) {
                // split only at the first '=' so values containing '=' stay whole
                String[] dataSplit = datas[i].trim().split("=", 2);
                // Empty segments, such as the one between ';;', are skipped.
                if (!TextUtils.isEmpty(dataSplit[0])) {
                    String keyStrL = dataSplit[0].trim().toLowerCase();
                    String valueStr = "";
                    if (dataSplit.length > 1) {
                        valueStr = dataSplit[1].trim();
                    }
                    // Attribute names match case-insensitively, and a segment without '=' gets an
                    // empty value.
                    if ("domain".equals(keyStrL)) {
                        domain = valueStr;
                        continue;
                    } else if ("expires".equals(keyStrL)) {
                        expiry = valueStr;
                        continue;
                    } else if ("path".equals(keyStrL)) {
                        path = valueStr;
                        continue;
                    } else {
                        // Only the first segment supplies name and value; if that segment is an
                        // attribute such as path, name and value stay null.
                        if (i == 0) {
                            name = dataSplit[0].trim();
                            value = valueStr;
                        }
                    }
                }
            }
        }
    }

    public SNICookieStr(Cookie cookie) {
        // A null cookie leaves every field null, and expiry also stays null when the cookie has no
        // expiry date.
        if (cookie != null) {
            name = cookie.getName();
            value = cookie.getValue();
            domain = cookie.getDomain();
            path = cookie.getPath();
            if (cookie.getExpiryDate() != null) {
                expiry = ZLNetworkUtil.formatCookieGMTDateToStr(cookie.getExpiryDate());
            }
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18962, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Produces name=...;value=..., then domain, path and expiry only when non-null; a null
        // name or value prints as the text null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("name=");
        buffer.append(name);
        buffer.append(";");
        buffer.append("value=");
        buffer.append(value);
        if (domain != null) {
            buffer.append(";");
            buffer.append("domain=");
            buffer.append(domain);
        }
        if (path != null) {
            buffer.append(";");
            buffer.append("path=");
            buffer.append(path);
        }
        if (expiry != null) {
            buffer.append(";");
            buffer.append("expiry=");
            buffer.append(expiry);
        }
        return buffer.toString();
    }

    public BasicClientCookie2 toCookie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18963, new Class[0], BasicClientCookie2.class);
        if (result.isSupported) {
            return (BasicClientCookie2) result.result;
        }
        // An empty domain, path or expiry is left unset on the result.
        BasicClientCookie2 basicClientCookie = new BasicClientCookie2(name, value);
        if (!TextUtils.isEmpty(domain)) {
            basicClientCookie.setDomain(domain);
        }
        if (!TextUtils.isEmpty(path)) {
            basicClientCookie.setPath(path);
        }
        if (!TextUtils.isEmpty(expiry)) {
            // An expiry string that ZLNetworkUtil returns no Date for leaves the cookie without an
            // expiry.
            Date date = ZLNetworkUtil.formatCookieGMTStrToDate(expiry);
            if (date != null) {
                basicClientCookie.setExpiryDate(date);
            }
        }
        return basicClientCookie;
    }
}
