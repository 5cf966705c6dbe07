/*
 * Static helpers for building and inspecting request URLs, building the User-Agent header, keeping
 * per-SDK cookie stores, choosing an HTTP proxy and formatting cookie dates. For cookies,
 * createOrUpdateCookieStore parses response cookie strings, fills a missing domain from the
 * request URL host, and merges each cookie through addOrReplaceCookie into the store that
 * getCookiesByType picks. getCookieStoreStr later reads that same store and joins the cookies
 * whose domain matches a URL host. The proxy is cached in a static field: getProxy builds it
 * lazily, and createOrUpdateProxy rebuilds it, both synchronized on the class. Every method except
 * initUA first asks PatchProxy whether a patch handles the call, and returns that result instead
 * of running its body.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.SNICookieStr;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

public class ZLNetworkUtil {
	/**
	 * Redirect slot passed to each PatchProxy.proxy call below; when it carries nothing for a
	 * method, the call reports unsupported and the method's own body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 
	 * @Title: appendParameter 
	 * @Description: 在之前的url中，对应的参数追加或替换
	 */
	public static String appendParameter(String url, String name, String value) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url, name, value}, null,
				changeQuickRedirect, true, 18894,
				new Class[]{String.class, String.class, String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// A null name or value, or a value that is blank after trimming, leaves the URL unchanged.
		if (name == null || value == null)
			return url;
		value = value.trim();
		if (value.length() == 0)
			return url;
		try {
			// The value is encoded as UTF-8 form data before any comparison, so an existing value
			// is matched against its encoded form; UTF-8 is always available on the platform, so
			// the exception is not expected.
			value = URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		char q0 = '?';
		// The search for '?' begins just after the last slash; with no slash, pLast becomes 0 and
		// the whole string is searched.
		int pLast = url.lastIndexOf('/');
		pLast++;
		// Separator for an appended pair: '&' when a query already exists, '?' when none does.
		q0 = '&';
		int q = url.indexOf('?', pLast);
		if (q == -1)
			q0 = '?';
		// q points at the '?' or '&' before each pair, and the name runs up to the next '='.
		// Example: url "a/p?x=1&y=2", name "y", value "3". The first name "x" fails, q moves to
		// the '&' at 7, then "y" matches and "2" is replaced, giving "a/p?x=1&y=3".
		while (q != -1) {
			int eql = url.indexOf('=', q + 1);
			int qp = url.indexOf('&', q + 1);
			if (eql != -1 && url.substring(q + 1, eql).equals(name)) {
				// The old value runs up to the next '&' or to the end of the URL; an equal value
				// returns the URL untouched.
				int _val_end = qp != -1 ? qp : url.length();
				String old_val = url.substring(eql + 1, _val_end);
				if (old_val.equals(value))
					return url;
				StringBuilder newurl = new StringBuilder(url);
				newurl.replace(eql + 1, _val_end, value);
				return newurl.toString();
			}
			q = qp;
		}
		// No pair has this name, so the encoded pair is appended; for example, "a/p" with name "k"
		// and value "v w" gives "a/p?k=v+w".
		return new StringBuilder(url).append(q0).append(name).append('=')
				.append(value).toString();
	}

	/**
	 * Builds a browser-style User-Agent from the Android release, default language, device model
	 * and SDK build version; exSDKVersion is appended only when it is non-empty.
	 */
	public static String getUserAgent() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18895,
				new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		if (TextUtils.isEmpty(PayKernelApplication.exSDKVersion)) {
			return "Mozilla/5.0(Linux; U; Android " + Build.VERSION.RELEASE
					+ "; " + Locale.getDefault().getLanguage() + "; "
					+ Build.MODEL
					+ ") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1; "
					+ " SDKBuildVersion/" + KernelConfig.BUILDER_VERSION;
		} else {
			return "Mozilla/5.0(Linux; U; Android " + Build.VERSION.RELEASE
					+ "; " + Locale.getDefault().getLanguage() + "; "
					+ Build.MODEL
					+ ") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1; "
					+ " SDKBuildVersion/" + KernelConfig.BUILDER_VERSION
					+ ";  exSDKVersion/" + PayKernelApplication.exSDKVersion;
		}
	}

	public static boolean hasParameter(String url, String name) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url, name}, null, changeQuickRedirect, true,
				18896, new Class[]{String.class, String.class}, boolean.class);
		if (patchResult.isSupported) {
			return (Boolean) patchResult.result;
		}
		int pLast = url.lastIndexOf('/');
		pLast++;
		// A URL ending in '/' has nothing after the last slash and reports false at once.
		if (pLast == -1 || pLast >= url.length()) {
			return false;
		}

		int q = url.indexOf('?', pLast);

		while (q != -1) {
			// q is moved past the '?' or '&' so that it points at the name; a separator as the
			// last character means no further pair. Example: "x/y?a=1&b=2" with name "b" checks
			// "a", then moves to the '&' at 7 and matches "b" at 8.
			if (++q >= url.length())
				return false;
			int eql = url.indexOf('=', q);
			if (eql == -1)
				return false;
			if (url.substring(q, eql).equals(name))
				return true;
			// Jumps to the next '&'; when none remains, q becomes -1 and the loop ends with false.
			q = url.indexOf('&', q);
		}
		return false;
	}

	public static String hostFromUrl(String url) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 18897,
				new Class[]{String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		String host = url;
		int sep = host.indexOf("://");

		if (sep != -1) {
			host = host.substring(sep + 3);
		}

		sep = host.indexOf("/");
		if (sep != -1) {
			host = host.substring(0, sep);
		}
		return host;
	}

	
	/**
	 * Assigned by initUA, which sets it only when given a non-null context; until then it stays
	 * null.
	 */
	public static String uA;
	
	
	public static void initUA(Context _context) {
		// The context only gates the assignment; nothing is read from it.
		if (_context != null) {
			uA = "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16";
		}
	}

	/**
	 * 
	 * @Title: url 
	 * @Description: 创建完整的url
	 */
	public static String url(String base, String path) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{base, path}, null, changeQuickRedirect, true,
				18898, new Class[]{String.class, String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// A null or empty path is returned as is. A path containing "://" or starting with a
		// scheme followed by ':' is already absolute and is returned unchanged.
		if (path == null || path.length() == 0)
			return path;
		if (path.contains("://") || path.matches("(?s)^[a-zA-Z][a-zA-Z0-9+-.]*:.*$"))
			return path;
		if (path.charAt(0) == '/') {
			int proto_end = base.indexOf("://") + 3;
			proto_end = base.indexOf("/", proto_end);
			if (proto_end == -1)
				return base + path;
			return base.substring(0, proto_end) + path;
		}
		int last_slash = base.lastIndexOf('/');
		while (last_slash > 0 && path.startsWith("../")) {
			last_slash = base.lastIndexOf('/', last_slash - 1);
			path = path.substring(3);
		}
		return base.substring(0, last_slash + 1) + path;
	}
	
	/**
	 * 
	 * 根据url地址，得到cookie数据
	 * 
	 * @param url
	 * @return
	 */
	public static String getCookieStoreStr(String url, SNPayCookieType scType) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url, scType}, null, changeQuickRedirect, true,
				18899, new Class[]{String.class, SNPayCookieType.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// 存储cookies
		CookieStore globalCookie = getCookiesByType(scType);
		// Returns null when no store exists for the type or the URL is empty; otherwise it returns
		// name=value pairs joined by ';' with no space, which may be an empty string.
		StringBuilder sb = null;
		if (globalCookie != null && !TextUtils.isEmpty(url)) {
			// Expired cookies are purged from the shared store before reading, so they are not
			// returned.
			globalCookie.clearExpired(new Date());
			sb = new StringBuilder();
			List<Cookie> t_cookies = globalCookie.getCookies();
			for (Cookie cookie : t_cookies) {
				// Only cookies whose domain passes match against the URL host are included.
				if (match(cookie, url)) {
					if (sb.length() != 0) {
						sb.append(";");
					}
					sb.append(cookie.getName() + "=" + cookie.getValue());
				}
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * Shared formatter for cookie expiry dates with abbreviated English day and month names and a
	 * two-digit year; SimpleDateFormat is not thread-safe, so both users lock on it.
	 */
	static SimpleDateFormat dateCookieGMT = new SimpleDateFormat(
			"EEE, dd-MMM-yy HH:mm:ss z", Locale.US);

	/**
	 * 更新最新cookie
	 * 
	 * @param cookieList
	 * @param url
	 */
	public static synchronized void createOrUpdateCookieStore(
			List<String> cookieList, String url, SNPayCookieType scType) {
		// The method is synchronized on the class, so concurrent callers merge cookies one at a
		// time.
		if (PatchProxy.proxy(new Object[]{cookieList, url, scType}, null, changeQuickRedirect, true, 18901,
				new Class[]{List.class, String.class, SNPayCookieType.class}, void.class).isSupported) {
			return;
		}
		if (getCookiesByType(scType) == null) {
			return;
		}
		CookieStore globalCookie = getCookiesByType(scType);
		// Expired entries are purged before the new cookies are merged.
		globalCookie.clearExpired(new Date());
		if (cookieList != null && !cookieList.isEmpty()) {
			for (String cs : cookieList) {
				SNICookieStr cookies = new SNICookieStr(cs);
				BasicClientCookie2 cookie = cookies.toCookie();
				// A cookie without a domain takes the request URL's host. If the URL is malformed,
				// the domain becomes null; such a cookie then merges only with same-named cookies
				// that also lack a domain, and match never selects it.
				if (TextUtils.isEmpty(cookie.getDomain())) {
					String host = null;
					try {
						URL urlu = new URL(url);
						host = urlu.getHost();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
					cookie.setDomain(host);
				}
				addOrReplaceCookie(cookie, scType);
			}
		}
	}

	/**
	 * Drops a leading '.' from the cookie domain and lowercases it, then accepts the exact host or
	 * a host ending in '.' plus the domain. Example: domain ".a.b" matches host "w.a.b" (prefix 2,
	 * char before is '.') but not "wxa.b". A malformed URL leaves the host empty.
	 */
	private static boolean match(Cookie cookie, String uriStr) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cookie, uriStr}, null, changeQuickRedirect,
				true, 18900, new Class[]{Cookie.class, String.class}, boolean.class);
		if (patchResult.isSupported) {
			return (Boolean) patchResult.result;
		}
		String host = "";
		try {
			URL uri = new URL(uriStr);
			host = uri.getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		String domain = cookie.getDomain();
		if (domain == null)
			return false;
		if (domain.startsWith(".")) {
			domain = domain.substring(1);
		}
		domain = domain.toLowerCase(Locale.ROOT);
		if (host.equals(domain))
			return true;
		if (host.endsWith(domain)) {
			int prefix = host.length() - domain.length();
			if (prefix == 0)
				return true;
			if (prefix > 1 && host.charAt(prefix - 1) == '.')
				return true;
		}
		return false;
	}

	/**
	 * add or replace cookie to CookieStore
	 * 
	 * @param newCookie
	 */
	private static void addOrReplaceCookie(Cookie newCookie,
			SNPayCookieType scType) {
		if (PatchProxy.proxy(new Object[]{newCookie, scType}, null, changeQuickRedirect, true, 18902,
				new Class[]{Cookie.class, SNPayCookieType.class}, void.class).isSupported) {
			return;
		}
		if (getCookiesByType(scType) == null) {
			return;
		}
		CookieStore globalCookie = getCookiesByType(scType);
		boolean added = true;
		String domain = newCookie.getDomain();
		List<Cookie> cookies = globalCookie.getCookies();
		if (cookies != null && !cookies.isEmpty()) {
			for (Cookie c : cookies) {
				String cname = c.getName();
				String cdomain = c.getDomain();
				if (!TextUtils.isEmpty(cname)
						&& cname.equals(newCookie.getName())) {
					if (TextUtils.isEmpty(cdomain)
							&& TextUtils.isEmpty(domain)) {
						// Stored cookies are expected to be BasicClientCookie or its subclass
						// BasicClientCookie2, since the else branch casts to BasicClientCookie.
						if (c instanceof BasicClientCookie2) {

							BasicClientCookie2 customCookie = (BasicClientCookie2) c;
							customCookie.setValue(newCookie.getValue());
							customCookie.setPath(newCookie.getPath());
							customCookie.setExpiryDate(newCookie
									.getExpiryDate());
							customCookie.setVersion(newCookie.getVersion());

						} else {
							BasicClientCookie customCookie = (BasicClientCookie) c;
							customCookie.setValue(newCookie.getValue());
							customCookie.setPath(newCookie.getPath());
							customCookie.setExpiryDate(newCookie
									.getExpiryDate());
							customCookie.setVersion(newCookie.getVersion());
						}
						// Clearing added stops the new object from also being inserted, and break
						// ends the loop at the first match.
						added = false;
						break;
					} else if (domain != null && domain.equals(cdomain)) {
						if (c instanceof BasicClientCookie2) {

							BasicClientCookie2 customCookie = (BasicClientCookie2) c;
							customCookie.setValue(newCookie.getValue());
							customCookie.setPath(newCookie.getPath());
							customCookie.setExpiryDate(newCookie
									.getExpiryDate());
							customCookie.setVersion(newCookie.getVersion());

						} else {
							BasicClientCookie customCookie = (BasicClientCookie) c;
							customCookie.setValue(newCookie.getValue());
							customCookie.setPath(newCookie.getPath());
							customCookie.setExpiryDate(newCookie
									.getExpiryDate());
							customCookie.setVersion(newCookie.getVersion());
						}
						added = false;
						break;
					}

				}
			}
		}
		if (added && !TextUtils.isEmpty(newCookie.getName())) {
			globalCookie.addCookie(newCookie);
		}
	}

	private static CookieStore getCookiesByType(SNPayCookieType scType) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{scType}, null, changeQuickRedirect, true,
				18903, new Class[]{SNPayCookieType.class}, CookieStore.class);
		if (patchResult.isSupported) {
			return (CookieStore) patchResult.result;
		}
		CookieStore store = null;
		// Maps each cookie type to its store on PayKernelApplication, and any other type falls
		// back to the pay store; a null scType throws NullPointerException from the switch.
		switch (scType) {
		case PAYSDK:
			store = PayKernelApplication.getCookies();
			break;
		case AUTHSDK:
			store = PayKernelApplication.getAuthCookieStore();
			break;
		case PWDSDK:
			store = PayKernelApplication.getPwdCookieStore();
			break;
		case UNFREEZESDK:
			// 解挂
			store = PayKernelApplication.getUnFreezeCookieStore();
			break;
		default:
			store = PayKernelApplication.getCookies();
			break;
		}

		return store;
	}

	/**
	 * Cached proxy; null until the first call to getProxy or createOrUpdateProxy.
	 */
	private static Proxy proxy;

	public static synchronized Proxy getProxy() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18904,
				new Class[0], Proxy.class);
		if (patchResult.isSupported) {
			return (Proxy) patchResult.result;
		}
		// Built lazily on first use; afterwards the cached value is returned until
		// createOrUpdateProxy runs again.
		if (proxy == null) {
			createOrUpdateProxy();
		}
		return proxy;
	}

	/**
	 * 更新proxy
	 */
	public static synchronized void createOrUpdateProxy() {
		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18905, new Class[0],
				void.class).isSupported) {
			return;
		}
		proxy = null;

		String host = DeviceInfoUtil
				.getApnProxy(PayKernelApplication.getInstance());
		// Uses the APN proxy host on port 80 when one is set, else Proxy.NO_PROXY, so after this
		// body runs, proxy is never null.
		if (!TextUtils.isEmpty(host)) {
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, 80));
		} else {
			proxy = Proxy.NO_PROXY;
		}
	}

	/**
	 * 日期转字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String formatCookieGMTDateToStr(Date date) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 18906,
				new Class[]{Date.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// A null date gives null, and a formatting error is logged and also gives null.
		if (date == null)
			return null;
		String result = null;
		try {
			synchronized (dateCookieGMT) {
				result = dateCookieGMT.format(date);
			}
		} catch (Exception e) {
			result = null;
			LogUtils.logException(e);
		}

		return result;
	}

	/**
	 * 字符串转日期
	 * 
	 * @param date
	 * @return
	 */
	public static Date formatCookieGMTStrToDate(String date) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 18907,
				new Class[]{String.class}, Date.class);
		if (patchResult.isSupported) {
			return (Date) patchResult.result;
		}

		Date result = null;
		try {
			synchronized (dateCookieGMT) {
				// parse throws on null input or on text not in the formatter's pattern; either
				// way, the exception is logged and null is returned.
				result = dateCookieGMT.parse(date);
			}
		} catch (Exception e) {
			result = null;
			LogUtils.logException(e);
		}

		return result;
	}

	public static CookieStore createCookieStore(final CookieStore cs) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cs}, null, changeQuickRedirect, true, 18908,
				new Class[]{CookieStore.class}, CookieStore.class);
		if (patchResult.isSupported) {
			return (CookieStore) patchResult.result;
		}
		// Returns a new BasicCookieStore holding copies of name, value, path, expiry, version and
		// domain; a null source, or one without cookies, gives an empty store.
		CookieStore tempCookieStore = new BasicCookieStore();
		if (cs == null) {
			return tempCookieStore;
		}
		List<Cookie> cookieList = cs.getCookies();
		if (cookieList == null || cookieList.isEmpty()) {

		} else {
			// Locking the returned list keeps other code that synchronizes on the same list from
			// changing it during the copy.
			synchronized (cookieList) {
				for (Cookie cookie : cookieList) {
					// Copies are plain BasicClientCookie even when the source was a
					// BasicClientCookie2, and attributes other than the six set here are not
					// carried over.
					BasicClientCookie newCookie = new BasicClientCookie(
							cookie.getName(), cookie.getValue());
					newCookie.setPath(cookie.getPath());
					newCookie.setExpiryDate(cookie.getExpiryDate());
					newCookie.setVersion(cookie.getVersion());
					newCookie.setDomain(cookie.getDomain());

					tempCookieStore.addCookie(newCookie);
				}
			}
		}
		return tempCookieStore;
	}

}
