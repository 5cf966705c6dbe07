/*
 * Holds one cookie's fields and converts between a Set-Cookie-style string, java.net.HttpCookie
 * and Apache's Cookie. Each constructor fills the public fields from its source and defaults path
 * to "/"; the to-methods build a string or a new cookie object from those fields. Expiry is kept
 * as the raw text it arrived in. toCookie and toHttpCookie parse that text by trying three
 * TimeUtil formats in turn, combine it with maxAge to set the lifetime, and write default value
 * and path back into this object.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.TimeUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;

import java.net.HttpCookie;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

public class EpaHurlCookieStr {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String ATTRIBUTE_HTTPONLY = "HttpOnly";

	public String name;
	public String value;
	public String domain;
	public String expiry;
	public String path;
	/**
	 * -1 means no max-age was given; only values above zero are written out or used for the
	 * lifetime.
	 */
	public long maxAge = -1;
	public boolean isSecure;
	public boolean isHttpOnly;

	public EpaHurlCookieStr() {
	}

	/**
	 * cookieStr must not be null. Segments are split on ';' and then on the first '=', so a value
	 * may itself contain '=', and attribute keys match case-insensitively. For example, "sid=a=b;
	 * Path=/x; HttpOnly" gives name "sid", value "a=b", path "/x" and isHttpOnly true.
	 */
	public EpaHurlCookieStr(String cookieStr) {
		String[] datas = cookieStr.split(";");
		if (datas != null) {
			for (int i = 0; i < datas.length; i++) {
				String[] dataSplit = datas[i].trim().split("=", 2);
				// Empty segments, such as those from ";;", are skipped.
				if (!TextUtils.isEmpty(dataSplit[0])) {
					String keyStrL = dataSplit[0].trim().toLowerCase();
					String valueStr = "";
					if (dataSplit.length > 1) {
						valueStr = dataSplit[1].trim();
					}
					if ("domain".equals(keyStrL)) {
						domain = valueStr;
					} else if ("expires".equals(keyStrL)) {
						expiry = valueStr;
					} else if ("path".equals(keyStrL)) {
						path = valueStr;
					} else if ("max-age".equals(keyStrL)) {
						// A non-numeric max-age throws NumberFormatException out of the
						// constructor.
						maxAge = Long.parseLong(valueStr);
					} else if ("secure".equals(keyStrL)) {
						isSecure = true;
					} else if ("httponly".equals(keyStrL)) {
						isHttpOnly = true;
					} else if (i == 0) {// 第一个为name，value
						name = dataSplit[0].trim();
						value = valueStr;
					}

				}
			}
			if(TextUtils.isEmpty(path)){
				path = "/";
			}
		}
	}

	public EpaHurlCookieStr(HttpCookie cookie) {
		if (cookie != null) {
			name = cookie.getName();
			value = cookie.getValue();
			domain = cookie.getDomain();
			path = cookie.getPath();
			// HttpCookie reports -1 when it has no max-age, which matches this class's default.
			maxAge = cookie.getMaxAge();
			if(TextUtils.isEmpty(path)){
				path = "/";
			}
			isSecure = cookie.getSecure();
		}
	}

	public EpaHurlCookieStr(Cookie cookie) {
		if (cookie != null) {
			name = cookie.getName();
			value = cookie.getValue();
			domain = cookie.getDomain();
			path = cookie.getPath();
			if(TextUtils.isEmpty(path)){
				path = "/";
			}
			// Only a non-null expiry date is formatted into text; maxAge stays at -1 for cookies
			// built this way.
			if(cookie.getExpiryDate() != null){
				expiry = TimeUtil.formatCookieGMTDateToStr(cookie.getExpiryDate());
			}
			isSecure = cookie.isSecure();
		}
	}

	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10395,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// This debug form labels every field, including name and value, and writes the expiry
		// under the key "expiry".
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
		if (maxAge > 0) {
			buffer.append(";");
			buffer.append("max-age=");
			buffer.append(maxAge);
		}
		if (expiry != null) {
			buffer.append(";");
			buffer.append("expiry=");
			buffer.append(expiry);
		}
		if (isSecure) {
			buffer.append(";");
			buffer.append("secure");
		}
		if (isHttpOnly) {
			buffer.append(";");
			buffer.append(ATTRIBUTE_HTTPONLY);
		}
		LogUtils.d("CookieStr   " + buffer);
		return buffer.toString();
	}

	public String toCookieStr() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10396,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// This header form returns "" for an empty name. Path is always written, as "/" when
		// empty, and Max-Age only when positive; name sid, value 1 and maxAge 60 give
		// "sid=1;Path=/;Max-Age=60".
		if (TextUtils.isEmpty(name)) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(name);
		buffer.append("=");
		buffer.append(value);
		if (domain != null) {
			buffer.append(";");
			buffer.append("Domain=");
			buffer.append(domain);
		}
		if (TextUtils.isEmpty(path)) {
			buffer.append(";");
			buffer.append("Path=");
			buffer.append("/");
		} else {
			buffer.append(";");
			buffer.append("Path=");
			buffer.append(path);
		}
		if (maxAge > 0) {
			buffer.append(";");
			buffer.append("Max-Age=");
			buffer.append(maxAge);
		}
		if (expiry != null) {
			buffer.append(";");
			buffer.append("Expires=");
			buffer.append(expiry);
		}
		if (isSecure) {
			buffer.append(";");
			buffer.append("secure");
		}
		if (isHttpOnly) {
			buffer.append(";");
			buffer.append(ATTRIBUTE_HTTPONLY);
		}
		LogUtils.d("CookieStr   " + buffer);
		return buffer.toString();
	}

	
	
	public BasicClientCookie2 toCookie() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10397,
				new Class[0], BasicClientCookie2.class);
		if (result.isSupported) {
			return (BasicClientCookie2) result.result;
		}
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		// The empty value and path are filled in on this object itself, not only on the returned
		// cookie.
		if (TextUtils.isEmpty(value)) {
			value = "";
		}
		BasicClientCookie2 cookie = new BasicClientCookie2(name, value);
		if (!TextUtils.isEmpty(domain)) {
			cookie.setDomain(domain);
		}
		if (TextUtils.isEmpty(path)) {
			path = "/";
		}
		cookie.setPath(path);
		if (!TextUtils.isEmpty(expiry)) {
			// The formats are tried in this order and the first non-null date is used; if none
			// parses, the cookie gets no expiry date.
			Date date = TimeUtil.formatFtisCookieGMTStrToDate(expiry);
			if(date ==null){
				date = TimeUtil.formatOkHttpCookieGMTStrToDate(expiry);
			}
			if(date ==null){
				date = TimeUtil.formatCookieGMTStrToDate(expiry);
			}
			if (date != null) {
				LogUtils.i("CookieStr", "name:" + name);
				LogUtils.i("CookieStr", "date.before(new Date()):" + date.before(new Date()));
				LogUtils.i("CookieStr", "maxAge:" + maxAge);
				// An expiry already in the past is replaced by now plus maxAge when maxAge is
				// positive; for maxAge 3600 the new date is 3,600,000 ms after the current time.
				// Otherwise the parsed date is kept, even if it has already passed.
				if (date.before(new Date()) && maxAge > 0) {
					Date newExpiryDate = new Date(System.currentTimeMillis() + (maxAge * 1000l));
					cookie.setExpiryDate(newExpiryDate);
				} else {
					cookie.setExpiryDate(date);
				}
			}
		}
		cookie.setSecure(isSecure);
		// Stored as the attribute text "true" or "false".
		cookie.setAttribute(ATTRIBUTE_HTTPONLY, String.valueOf(isHttpOnly));
		return cookie;
	}

	public HttpCookie toHttpCookie() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10398,
				new Class[0], HttpCookie.class);
		if (result.isSupported) {
			return (HttpCookie) result.result;
		}
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		if (TextUtils.isEmpty(value)) {
			value = "";
		}
		// The HttpCookie constructor throws IllegalArgumentException for names it rejects, and
		// that exception is not caught here.
		HttpCookie cookie = new HttpCookie(name, value);
		if (!TextUtils.isEmpty(domain)) {
			cookie.setDomain(domain);
		}
		if (TextUtils.isEmpty(path)) {
			path = "/";
		}
		cookie.setPath(path);
		cookie.setSecure(isSecure);
		// A positive maxAge takes precedence; expiry is consulted only when maxAge is zero or
		// negative. If expiry then fails to parse, the max-age keeps HttpCookie's default.
		if (maxAge > 0) {
			cookie.setMaxAge(maxAge);
		} else if (!TextUtils.isEmpty(expiry)) {
			Date date = TimeUtil.formatFtisCookieGMTStrToDate(expiry);
			if(date ==null){
				date = TimeUtil.formatOkHttpCookieGMTStrToDate(expiry);
			}
			if(date ==null){
				date = TimeUtil.formatCookieGMTStrToDate(expiry);
			}
			if (date != null) {
				// Both times are whole seconds, and "now" is the synced server time rather than
				// the device clock. With an expiry at 10,000 s and a server time of 9,400 s the
				// cookie gets max-age 600; an expiry at or before the server time gives 0.
				long expiryStr = date.getTime() / 1000;
				long currentTime = SyncServerTimeUtil.getSyncServerTime().getTime() / 1000;
				if(expiryStr > currentTime){
					cookie.setMaxAge(expiryStr-currentTime);// 仅为未过期的cookie设置剩余有效秒数
				} else {
					cookie.setMaxAge(0);
				}
			}
		}
		return cookie;
	}
}
