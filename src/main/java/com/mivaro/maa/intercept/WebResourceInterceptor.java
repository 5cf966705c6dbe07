/*
 * Intercepts WebView GET requests on API 21 and above by fetching them over an HttpURLConnection
 * from a caller-supplied factory. The response is handed back as a WebResourceResponse, or null is
 * returned so the WebView loads the resource itself. Hosts are filtered through isHostAllowed
 * against global whitelist and blacklist sets. Redirects are never followed by the connection: a
 * 3xx is handed back to the WebView, turned into a small script page that navigates to the
 * Location when the URL was recorded earlier by prefetchUrl, or followed recursively up to
 * MAX_REDIRECTS hops. The static cache is the only state kept between calls.
 */
package com.mivaro.maa.intercept;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;

import com.mivaro.maa.MAAApi;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.log.SumasLog;
import com.mivaro.maa.util.RecordSet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WebResourceInterceptor {
	/**
	 * URLs recorded by prefetchUrl; interceptRequest looks in cache.items to decide whether a 3xx
	 * becomes the script redirect page.
	 */
	private static RecordSet<String> cache = new RecordSet<>();
	/** 最多跟随的重定向次数，与WebView自身的上限相同 */
	private static final int MAX_REDIRECTS = 20;

	/**
	 * Returns false whenever any of the three global switches is off, and true for every host when
	 * both lists are empty. A non-empty whitelist takes precedence and the blacklist is then
	 * ignored: with whitelist {a.com} and blacklist {b.com}, a.com passes and b.com is refused
	 * only for not being whitelisted. An exception, such as a malformed URL thrown by new URL,
	 * falls through to returning true.
	 */
	private static boolean isHostAllowed(String url) {
		if (!MAAGlobal.webviewOpen || !MAAGlobal.urlconnOpen || !MAAApi.isMAAUse()) {
			return false;
		}
		try {
			if (MAAGlobal.wvWhitelistDomainSet.isEmpty() && MAAGlobal.wvBlacklistDomainSet.isEmpty()) {
				return true;
			}
			final Set<String> whiteDomains = Collections.unmodifiableSet(MAAGlobal.wvWhitelistDomainSet);
			if (whiteDomains.isEmpty()) {
				final Set<String> blackDomains = Collections.unmodifiableSet(MAAGlobal.wvBlacklistDomainSet);

				//如果配了黑名单，并且命中黑名单，则不能被拦截
				if (!blackDomains.isEmpty()) {
					if (blackDomains.contains(new URL(url).getHost())) {
						return false;
					}
				}

			//如果配置白名单，并且当前域名未命中白名单，则不能被拦截
			} else if (!whiteDomains.contains(new URL(url).getHost())) {
				return false;
			}

			return true;
		} catch (Exception ignored) {
		}
		return true;
	}

	/**
	 * 记录url，该url遇到3xx时返回跳转用的假网页
	 *
	 * @param url 原始url
	 */
	public static void prefetchUrl(String url) {
		// Only http and https URLs are recorded, and the exact string is the key, so
		// interceptRequest matches only an identical URL.
		if (URLUtil.isNetworkUrl(url)) {
			cache.add(url);
		}
	}

	/**
	 * 拦截webview的GET请求，并处理3xx重定向
	 *
	 * @param url      请求url
	 * @param method   请求method
	 * @param headers  请求header
	 * @param factory  HttpUrlConnection产生工厂
	 * @return 非空为拦截返回， 为空放行
	 */
	public static WebResourceResponse interceptRequest(String url, String method, Map<String, String> headers,
													   MAAApi.HttpUrlConnectionFactory factory) {
		// The public entry starts the redirect count at zero.
		return interceptRequest(url, method, headers, factory, 0);
	}

	/**
	 * @param redirects 已跟随的重定向次数
	 */
	private static WebResourceResponse interceptRequest(String url, String method, Map<String, String> headers,
														MAAApi.HttpUrlConnectionFactory factory, int redirects) {
		// 仅在API 21及以上拦截
		if (Build.VERSION.SDK_INT < 21 ) {
			// The guards below each return null, which leaves the request to the WebView.
			return null;
		}
		//非网络url，不拦截
		if (!URLUtil.isNetworkUrl(url)) {
			return null;
		}
		//只拦截GET请求
		if (!"GET".equalsIgnoreCase(method)) {
			return null;
		}
		//如果host不在配置列表中，不拦截
		if (!isHostAllowed(url)) {
			return null;
		}

		// Start time, used only for the spendTime values in the debug logs.
		long time = System.currentTimeMillis();
		SumasLog.debugFormat("WvIntercept", "Intercept curUrl=%s", url);

		HttpURLConnection conn = null;
		try {
			conn = factory.build(new URL(url));
			conn.setRequestMethod(method);
			conn.setInstanceFollowRedirects(false);         //不自动跟随重定向，3xx在下面自行处理

			final Map<String, String> headerMaps = Collections.unmodifiableMap(headers);
			if (headerMaps != null) {
				for (String key : headerMaps.keySet()) {
					// Each header becomes a request property, replacing any value the factory set
					// for the same key.
					conn.setRequestProperty(key, headerMaps.get(key));
				}
			}
			conn.connect();
			final int statusCode = conn.getResponseCode();

			// Integer division groups every status from 300 to 399.
			if (statusCode / 100 == 3) {
				//配置了3xx交回系统处理时，放行给webview重新请求
				if (MAAGlobal.wv3xxBackResend) {
					SumasLog.debugFormat("WvIntercept", "3xx=%d, back to system resend, webview=%s", statusCode, url);
					conn.disconnect();
					return null;
				}

				// The header name is tried in both capitalisations before giving up.
				String newUrl = conn.getHeaderField("Location");
				if (newUrl == null) {
					newUrl = conn.getHeaderField("location");
				}

				if (TextUtils.isEmpty(newUrl)) {
					SumasLog.debugFormat("WvIntercept", "3xx=%d, but no location, webview=%s", statusCode, url);
					conn.disconnect();
					return null;
				}

				if (!newUrl.startsWith("http://") && !newUrl.startsWith("https://")) {
					final URL urlObject = new URL(url);
					newUrl = new URL(urlObject, newUrl).toString();
				}

				// Only an exactly recorded URL gets the script page; on later hops url is the
				// followed Location, so a hop matches only if that URL was recorded too.
				if(cache.items.contains(url)) {
					//换成假网页
					SumasLog.debugFormat("WvIntercept","3xx=%d, %s change to fakepage with newLocation:%s",statusCode,url,newUrl);

					// The target goes into a single-quoted script string and into HTML attribute
					// and text, so each form gets its own escaping before concatenation.
					final String jsUrl = escapeJs(newUrl);
					final String htmlUrl = escapeHtml(newUrl);
					String html = "<!DOCTYPE html><html lang='zh'><head><meta charset='utf-8'/><link rel='icon' href='data:;base64,=' /><title>Redirect...</title><script language='javascript'>setTimeout(function(){location.replace('" + jsUrl + "');},0);</script></head><body><div id='reLink' style='visibility: hidden;' >跳转到: <a href='" + htmlUrl + "'>" + htmlUrl + "</a></div><div id='loadingview' style=\"background: #000; border-radius: 10px; text-align: center; position: absolute; width: 80px; height: 80px; left: 50%; top: 50%; transform: translate(-50%,-50%); \" onclick='javascript:history.back(-1);'><img  alt='loading' style='margin:auto; margin-top: 10px; ' width='40' height='40' title='loading...' src='data:image/svg+xml;base64,PHN2ZyB3aWR0aD0iMzgiIGhlaWdodD0iMzgiIHZpZXdCb3g9IjAgMCAzOCAzOCIgeG1sbnM9Imh0dHA6Ly93d3cudzMub3JnLzIwMDAvc3ZnIiBzdHJva2U9IiNmZmYiPgogICAgPGcgZmlsbD0ibm9uZSIgZmlsbC1ydWxlPSJldmVub2RkIj4KICAgICAgICA8ZyB0cmFuc2Zvcm09InRyYW5zbGF0ZSgxIDEpIiBzdHJva2Utd2lkdGg9IjIiPgogICAgICAgICAgICA8Y2lyY2xlIHN0cm9rZS1vcGFjaXR5PSIuNSIgY3g9IjE4IiBjeT0iMTgiIHI9IjE4Ii8+CiAgICAgICAgICAgIDxwYXRoIGQ9Ik0zNiAxOGMwLTkuOTQtOC4wNi0xOC0xOC0xOCI+CiAgICAgICAgICAgICAgICA8YW5pbWF0ZVRyYW5zZm9ybQogICAgICAgICAgICAgICAgICAgIGF0dHJpYnV0ZU5hbWU9InRyYW5zZm9ybSIKICAgICAgICAgICAgICAgICAgICB0eXBlPSJyb3RhdGUiCiAgICAgICAgICAgICAgICAgICAgZnJvbT0iMCAxOCAxOCIKICAgICAgICAgICAgICAgICAgICB0bz0iMzYwIDE4IDE4IgogICAgICAgICAgICAgICAgICAgIGR1cj0iMXMiCiAgICAgICAgICAgICAgICAgICAgcmVwZWF0Q291bnQ9ImluZGVmaW5pdGUiLz4KICAgICAgICAgICAgPC9wYXRoPgogICAgICAgIDwvZz4KICAgIDwvZz4KPC9zdmc+'/><br/><a style='color: #fff; font-size: 10pt;'>加载中...</a></div>";

					// The redirect's headers are copied onto a 200 "OK" response, so the WebView
					// renders the page instead of treating it as a redirect.
					final Map<String, String> fakeHeaders = convertHeaders(conn.getHeaderFields());
					conn.disconnect();
					return new WebResourceResponse("text/html", "utf-8", HttpURLConnection.HTTP_OK,
							"OK", fakeHeaders,
							new ByteArrayInputStream(html.getBytes()));
				} else {
					// Past MAX_REDIRECTS hops (a loop or a very long chain) the request goes back to
					// the WebView, which follows redirects itself.
					if (redirects >= MAX_REDIRECTS) {
						conn.disconnect();
						return null;
					}
					//继续跟随重定向
					SumasLog.debugFormat("WvIntercept", "3xx=%d, %s continue to newLocation:%s", statusCode, url, newUrl);
					conn.disconnect();
					// Each followed hop is sent as GET with the original headers and the count
					// raised by one. Since a 3xx arriving with a count of 20 returns null, at most
					// 20 hops are followed.
					return interceptRequest(newUrl, "GET", headers, factory, redirects + 1);
				}
			}

			// Typically a value such as "text/html; charset=GBK".
			String mimeType = conn.getContentType();

			String mimeTypeNoEncoding = "";
			if (mimeType != null && !"".equals(mimeType)) {
				// "text/html; charset=GBK" gives "text/html"; a value without ';' is kept whole.
				mimeTypeNoEncoding = mimeType.contains(";") ? mimeType.split(";")[0] : mimeType;
			}

			String encode = "";
			// A charset is taken only when exactly one parameter follows the type. "text/html;
			// charset=GBK" splits into ["text/html", " charset=GBK"], then ["charset", "GBK"], so
			// encode is "GBK". With a second parameter strs has length 3 and encode stays empty.
			if (mimeType != null && !"".equals(mimeType) && mimeType.contains(";")) {
				final String[] strs = mimeType.split(";");
				final String str = strs[1];
				final String[] x = str.trim().split("=");
				if (strs.length == 2 && x[0].trim().toLowerCase().equals("charset")) {
					encode = x[1].trim();
				}
			}

			// With no type, only a Content-Length of exactly 0 is answered here, as an empty
			// text/plain body; an unknown length (-1) or a non-empty body goes back to the
			// WebView.
			if (TextUtils.isEmpty(mimeTypeNoEncoding)) {
				if (conn.getContentLength() == 0) {
					SumasLog.debug("WvIntercept", "Because content-length=0,So no mime data");
					return buildResponse("text/plain", "utf-8", conn);
				}
				SumasLog.debugFormat("WvIntercept","no mimie, back to second-request with wv:%s",url);
				conn.disconnect();
				return null;
			}

			// With a charset present, the response is built with that encoding after this branch.
			if(!TextUtils.isEmpty(encode)) {
				// 响应带charset，按该编码返回
				SumasLog.debugFormat("WvIntercept", "hookResp, spendTime=%d, url=%s", (System.currentTimeMillis() - time), url);
			} else {
				SumasLog.debugFormat("WvIntercept","hookResp, resource, spendTime=%d, url=%s",(System.currentTimeMillis()-time),url);

				//image、audio、video按二进制资源返回，不指定编码；其余按utf-8返回
				boolean allowByNet = false;
				if (mimeTypeNoEncoding.startsWith("image")) {
					allowByNet = true;
				} else if (mimeTypeNoEncoding.startsWith("audio")) {
					allowByNet = true;
				} else if (mimeTypeNoEncoding.startsWith("video")) {
					allowByNet = true;
				}
				// Image, audio and video are returned with an empty encoding since they are
				// binary.
				if(allowByNet) {
					return buildResponse(mimeTypeNoEncoding, encode, conn);
				} else {
					SumasLog.debugFormat("WvIntercept","%s, non binary res, back to second-request with wv:%s",mimeTypeNoEncoding,url);
					// Other types without a charset are still returned here, with utf-8 as their
					// declared encoding.
					return buildResponse(mimeTypeNoEncoding, "utf-8", conn);
				}
			}

			return buildResponse(mimeTypeNoEncoding, encode, conn);

		} catch (Exception e) {
			// Any failure, from the factory, connect or URL parsing, is logged and yields null so
			// the WebView loads the resource itself.
			SumasLog.errorWithStack("WvIntercept", "url=" + url, e);
			if (conn != null) {
				conn.disconnect();
			}
			return null;
		}
	}

	/**
	 * Replaces the five characters that matter in HTML text and quoted attributes; "a?x=1&y='2'"
	 * becomes "a?x=1&amp;y=&#39;2&#39;".
	 */
	private static String escapeHtml(String s) {
		final StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeJs(String s) {
		final StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| "-._~:/?#[]@!$()*+,;=%".indexOf(c) >= 0) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Flattens multi-valued headers; each later value overwrites the earlier one, so only the last
	 * value per key survives, e.g. of two Set-Cookie values only the second remains.
	 */
	private static Map<String, String> convertHeaders(final Map<String, List<String>> headers) {
		if (headers == null || headers.isEmpty()) {
			return Collections.emptyMap();
		}
		final Map<String, List<String>> headersReadOnly = Collections.unmodifiableMap(headers);
		final Map<String, String> headerMap = new HashMap<>();
		for (String key : headersReadOnly.keySet()) {
			final List<String> values = headersReadOnly.get(key);
			if (values != null){
				for (String value : values) {
					headerMap.put(key, value);
				}
			}
		}
		return headerMap;
	}

	/**
	 * Hands the connection's body stream to the WebView without closing or disconnecting, since
	 * the WebView reads it after return. WebResourceResponse rejects an empty reason phrase, so an
	 * empty or missing message is replaced with "unknown".
	 */
	private static WebResourceResponse buildResponse(String m, String encode, HttpURLConnection conn) throws IOException {
		String responseMessage = TextUtils.isEmpty(conn.getResponseMessage()) ? "unknown" : conn.getResponseMessage();
		return new WebResourceResponse(m, encode, conn.getResponseCode(),
				responseMessage, convertHeaders(conn.getHeaderFields()), conn.getInputStream());
	}

}
