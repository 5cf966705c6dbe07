/*
 * Sends one Volley request over HttpURLConnection and converts the reply into an Apache
 * HttpResponse. The request method builds the header map, may rewrite the URL, opens and
 * configures the connection, writes any body, reads the status, stores returned cookies and server
 * time, follows 301/302 redirects by calling itself, and finally copies the headers into the
 * response. Every method first asks PatchProxy with its own id and, when the result is supported,
 * returns the patched result instead of running its own body.
 */
package com.mivaro.mobile.epa.NetworkKits.net.network;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.EpaHttpUrlConnectionStack;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epa.NetworkKits.net.other.TimeUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.CookieUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class HttpUrlConnectionNetworkRequest implements NetworkRequest {
	private static final String TAG = "HttpUrlConnectionNetworkRequest";
	/**
	 * Static hook that PatchProxy consults; the anonymous HostnameVerifier below declares its own
	 * field with the same name.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public HttpResponse request(Request<?> request,
			Map<String, String> additionalHeaders, long requestStart,
			String uniqueFlag, EpaHttpUrlConnectionStack.UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory)
			throws IOException, AuthFailureError {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, additionalHeaders, requestStart, uniqueFlag, urlRewriter, sslSocketFactory}, this, changeQuickRedirect, false, 10629, new Class[]{Request.class, Map.class, Long.TYPE, String.class, EpaHttpUrlConnectionStack.UrlRewriter.class, SSLSocketFactory.class}, HttpResponse.class);
		if (proxyResult.isSupported) {
			return (HttpResponse)proxyResult.result;
		} else {
			String url = request.getUrl();
			// Later puts replace earlier ones, so the fixed defaults are overridden by the
			// request's own headers, then by additionalHeaders, and finally by the stored Cookie
			// string when that is added.
			HashMap map = new HashMap();
			map.put("User-Agent", EpaHttpUrlConnection.getUserAgent());
			map.put("eppUserAgent", EpaHttpUrlConnection.getUserAgent());
			map.put("eppVersion", DeviceInfoUtil.getVerName(NetKitApplication.getContext().getApplicationContext()));
			map.put("terminal", "13");
			map.put("terminalType", "EPP_ANDROID");
			map.put("et", "1");
			map.put("deviceId", DeviceInfoUtil.getDeviceId(NetKitApplication.getContext()));
			map.put("uniqueFlag", uniqueFlag);
			map.put("appToken", EpaHttpUrlConnection.getAppToken());
			map.put("networkType", this.networkType());
			map.putAll(request.getHeaders());
			map.putAll(additionalHeaders);
			if (urlRewriter != null) {
				String rewrittenUrl = urlRewriter.rewriteUrl(url);
				// A null from the rewriter stops the request with an IOException, so no connection
				// is opened.
				if (rewrittenUrl == null) {
					throw new IOException("URL blocked by rewriter: " + url);
				}
				url = rewrittenUrl;
			}
			LogUtils.i(TAG, "CookieHandler.getDefault() == null ? " + (CookieHandler.getDefault() == null));
			// The stored cookie string is sent by hand only when no process-wide CookieHandler is
			// installed.
			if (CookieHandler.getDefault() == null) {
				String cookieStr = EpaHttpUrlConnection.getCookieStoreStr(url);
				if (!TextUtils.isEmpty(cookieStr)) {
					LogUtils.d(TAG, "getCookieStoreStr: " + cookieStr.toString());
					map.put("Cookie", cookieStr);
				}
			}
			URL parsedUrl = new URL(url);
			HttpURLConnection connection = this.openConnection(parsedUrl, request, sslSocketFactory);
			// Every header has to be added before setConnectionParametersForRequest runs, because
			// it may open the output stream and write the body.
			Iterator fields = map.keySet().iterator();

			while (fields.hasNext()) {
				String field = (String) fields.next();
				connection.addRequestProperty(field, (String) map.get(field));
			}

			setConnectionParametersForRequest(connection, request);
			ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
			
			int responseCode = 0;
			try {
				// This is the call that actually sends the request and waits for the status line.
				responseCode = connection.getResponseCode();
			} catch (IOException exception) {
				// Every IOException is rethrown here; an SSLHandshakeException is logged and
				// reported first.
				if (exception instanceof SSLHandshakeException) {
					NetKitApplication.INetKitCallback callback = NetkitConfig.getConfigNetwork().getNetKitCallback();
					if(callback != null){
						callback.onMsgUpdate("NET_LOG_MODE", "SSLHandshakeException time:"+TimeUtil.currentTime());
					}
					LogUtils.logException(exception);
					// Expiry is reported on the NET_SSL_MODE channel only when a callback is
					// configured; the exception is rethrown either way.
					boolean ishandshakeException = this.checkCertificateExpiredException((SSLHandshakeException) exception);
					LogUtils.i(TAG, "isCertificateExpired:" + ishandshakeException);
					//添加SSlHandshake异常日志
					if(ishandshakeException && callback != null){
						callback.onMsgUpdate("NET_SSL_MODE", "SSLHandshakeException");
					}
					throw exception;
				}
				throw exception;
			}
			
			// -1 means the status line could not be parsed as valid HTTP.
			if (responseCode == -1) {
				throw new IOException("Could not retrieve response code from HttpUrlConnection.");
			}
			// Reads the status again for the status line; the connection reuses the response it
			// has already received.
			BasicStatusLine statusLine = new BasicStatusLine(protocolVersion, connection.getResponseCode(), connection.getResponseMessage());
			BasicHttpResponse httpResponse = new BasicHttpResponse(statusLine);
			httpResponse.setEntity(entityFromConnection(connection));
			
			// The iterator is taken now but only walked after the redirect check, so a redirected
			// reply never adds its headers here.
			Iterator headerIterator = connection.getHeaderFields().entrySet().iterator();
			// Response cookies are saved by URL and, when Set-Cookie is present, the cookie store
			// is updated before any redirect is followed.
			CookieUtil.getInstance().put(url, connection.getHeaderFields());
			List cookiesObj = connection.getHeaderFields().get("Set-Cookie");
			if (cookiesObj != null && cookiesObj.size() > 0) {
				EpaHttpUrlConnection.createOrUpdateCookieStore(cookiesObj, url);
			}
			
			/** 将服务器时间返回给App */
			if (SyncServerTimeUtil.isNeedSync()) {
				List<String> dateLists = connection.getHeaderFields().get("Date");
				if (dateLists != null && !dateLists.isEmpty()) {
					SyncServerTimeUtil.setServerTime(dateLists.get(0), url);
				}
			}
			// A non-positive request timeout falls back to 15000 ms.
			int timeoutMs = request.getTimeoutMs() > 0 ? request.getTimeoutMs() : 15000;
			// Redirects are followed only while the total time since requestStart is under the
			// timeout, which bounds a redirect loop: with the 15000 ms default, a request started
			// 16000 ms ago returns the 302 response itself.
			if ((responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
					&& SystemClock.elapsedRealtime() - requestStart < timeoutMs
					&& connection.getHeaderFields().get("Location") != null) {
				List location = connection.getHeaderFields().get("Location");
				String redirectUrl = new URL(parsedUrl, (String) location.get(0)).toString();
				connection.disconnect();
				request.setRedirectUrl(redirectUrl);
				// The recursive call reuses the original requestStart, so every hop counts against
				// the same time budget; Volley's getUrl returns the redirect URL once it is set.
				return request(request, additionalHeaders, requestStart, uniqueFlag, urlRewriter, sslSocketFactory);
			}
			
			while (headerIterator.hasNext()) {
				Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) headerIterator.next();
				if (entry.getKey() != null) {
					// Only the first value of each header is kept, and the entry with a null key,
					// which holds the status line, is skipped.
					BasicHeader h = new BasicHeader(entry.getKey(), entry.getValue().get(0));
					httpResponse.addHeader(h);
				}
			}
			return httpResponse;
		}
	}
		
	/**
	 * Returns true when the handshake failed because a certificate had expired, checking the
	 * direct cause and, when that cause is exactly a CertificateException from either package, one
	 * level further down. Classes are compared by exact name, so subclasses of the expiry
	 * exceptions are not matched.
	 */
	private boolean checkCertificateExpiredException(SSLHandshakeException e) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10630, new Class[]{SSLHandshakeException.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean)proxyResult.result;
		} else if (e == null) {
			return false;
		} else {
			Throwable cause = e.getCause();
			if (cause != null && cause.getClass() != null) {
				if (!CertificateExpiredException.class.getName().equals(cause.getClass().getName()) && 	//java/android 证书过期
						!javax.security.cert.CertificateExpiredException.class.getName().equals(cause.getClass().getName())) {//javax 证书过期
					if (CertificateException.class.getName().equals(cause.getClass().getName()) ||
							javax.security.cert.CertificateException.class.getName().equals(cause.getClass().getName())){
						//CertificateException 可能包装了证书过期异常, 需要进一步判断其cause
						Throwable temp = cause.getCause();
						if (temp == null || temp.getClass() == null){
							return false;
						}else if (CertificateExpiredException.class.getName().equals(temp.getClass().getName()) || 	//java/android 证书过期
								javax.security.cert.CertificateExpiredException.class.getName().equals(temp.getClass().getName())){//javax 证书过期
							return true;
						} else{
							return false;
						}
					}else{
						return false;
					}
				} else {
					return true;
				}
			} else {
				return false;
			}
		}
	}

	@Override
	public String networkType() {
		return "HttpUrlConnection";
	}

	/**
	 * Connect timeout is always 15000 ms, while the read timeout follows the request's timeout
	 * with the same 15000 ms fallback.
	 */
	private HttpURLConnection openConnection(URL url, Request<?> request, SSLSocketFactory sslSocketFactory) throws IOException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, request, sslSocketFactory}, this, changeQuickRedirect, false, 10631, new Class[]{URL.class, Request.class, SSLSocketFactory.class}, HttpURLConnection.class);
		if (proxyResult.isSupported) {
			return (HttpURLConnection)proxyResult.result;
		} else {
			HttpURLConnection httpUrlConnection = this.createConnection(url);
			if (httpUrlConnection == null) {
				throw new IOException("HttpURLConnection is null");
			}
			final String host = url.getHost();
			httpUrlConnection.setConnectTimeout(15000);
			httpUrlConnection.setReadTimeout((request.getTimeoutMs() > 0 ? request.getTimeoutMs() : 15000));
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setDoInput(true);
			// 0 selects the default chunk length, so a body is streamed in chunks rather than sent
			// with a fixed Content-Length.
			httpUrlConnection.setChunkedStreamingMode(0);
			// Automatic redirects are off so that request() can handle 301 and 302 itself and
			// apply its time limit.
			httpUrlConnection.setInstanceFollowRedirects(false);
			// The cast is made only for https URLs; with no socket factory, the connection keeps
			// its default factory and hostname verifier.
			if ("https".equals(url.getProtocol()) && sslSocketFactory != null) {
				((HttpsURLConnection) httpUrlConnection).setSSLSocketFactory(sslSocketFactory);
				
				((HttpsURLConnection) httpUrlConnection).setHostnameVerifier(new HostnameVerifier() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public boolean verify(String urlhost, SSLSession session) {
						PatchProxyResult verifyResult = PatchProxy.proxy(new Object[]{urlhost, session}, this, changeQuickRedirect, false, 10637, new Class[]{String.class, SSLSession.class}, Boolean.TYPE);
						if (verifyResult.isSupported) {
							return (Boolean)verifyResult.result;
						} else {
							// verify against the host of the requested URL when it is known
							HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
							String urlHost = urlhost;
							// The host is taken from the URL as it stood after any rewrite; the
							// host passed to verify is used only when that host is empty.
							if (!TextUtils.isEmpty(host)){
								urlHost = host;
							}
							return hv.verify(urlHost, session);
						}
					}
				});
			}
			return httpUrlConnection;
		}
	}

	public HttpURLConnection createConnection(URL url) throws IOException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10632, new Class[]{URL.class}, HttpURLConnection.class);
		if (proxyResult.isSupported) {
			return (HttpURLConnection)proxyResult.result;
		} else {
			Proxy proxy = EpaHttpUrlConnection.getProxy();
			// Any proxy that is not of type HTTP is ignored, and the connection is opened
			// directly.
			if (proxy != null && proxy.type() == Proxy.Type.HTTP) {
				return (HttpURLConnection) SNInstrumentation.openConnection(url,proxy);
			} else {
				return (HttpURLConnection) SNInstrumentation.openConnection(url);
			}
		}
	}

	private static HttpEntity entityFromConnection(HttpURLConnection connection) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{connection}, null, changeQuickRedirect, true, 10633, new Class[]{HttpURLConnection.class}, HttpEntity.class);
		if (proxyResult.isSupported) {
			return (HttpEntity)proxyResult.result;
		} else {
			BasicHttpEntity entity = new BasicHttpEntity();
			InputStream inputStream;
			try {
				inputStream = connection.getInputStream();
			} catch (IOException e) {
				// getInputStream throws for error statuses, so the error stream becomes the body
				// instead; it can be null when there is no body.
				inputStream = connection.getErrorStream();
			}
			entity.setContent(inputStream);
			// getContentLength gives -1 when the length is unknown, and that value is passed on
			// unchanged.
			entity.setContentLength((long) connection.getContentLength());
			entity.setContentEncoding(connection.getContentEncoding());
			entity.setContentType(connection.getContentType());
			return entity;
		}
	}

	private static String readInputStream(InputStream inputStream) throws IOException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 10634, new Class[]{InputStream.class}, String.class);
		if (proxyResult.isSupported) {
			return (String)proxyResult.result;
		} else {
			StringBuffer out = new StringBuffer();
			byte[] b = new byte[4096];

			for (int n; (n = inputStream.read(b)) != -1; ) {
				out.append(new String(b, 0, n));
			}
			return out.toString();
		}
	}

	/**
	 * Maps Volley's method codes onto HttpURLConnection verbs and writes the body for POST and
	 * PUT, so it opens and closes the output stream itself.
	 */
	static void setConnectionParametersForRequest(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
		if (PatchProxy.proxy(new Object[]{connection, request}, null, changeQuickRedirect, true, 10635, new Class[]{HttpURLConnection.class, Request.class}, Void.TYPE).isSupported) {
			return;
		} else {
			byte[] bytes;
			switch (request.getMethod()) {
				// -1 is Volley's deprecated GET-or-POST code: it becomes POST only when
				// getPostBody returns bytes, and otherwise it leaves the connection's default GET
				// in place.
				case -1:
					bytes = request.getPostBody();
					if (bytes != null) {
						connection.setDoOutput(true);
						connection.setRequestMethod("POST");
						connection.addRequestProperty("Content-Type", request.getPostBodyContentType());
						DataOutputStream out = new DataOutputStream(connection.getOutputStream());
						out.write(bytes);
						out.flush();
						out.close();
					}
					break;
				case 0:
					connection.setRequestMethod("GET");
					break;
				case 1:
					connection.setRequestMethod("POST");
					addBodyIfExists(connection, request);
					break;
				case 2:
					connection.setRequestMethod("PUT");
					addBodyIfExists(connection, request);
					break;
				case 3:
					connection.setRequestMethod("DELETE");
					break;
				default:
					throw new IllegalStateException("Unknown method type.");
			}
		}
	}

    /**
     * Without a body, no output stream is opened and no Content-Type is added, so the request goes
     * out with only the verb set.
     */
    private static void addBodyIfExists(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
		if (PatchProxy.proxy(new Object[]{connection, request}, null, changeQuickRedirect, true, 10636, new Class[]{HttpURLConnection.class, Request.class}, Void.TYPE).isSupported) {
			return;
		} else {
			byte[] body = request.getBody();
			if (body != null) {
				connection.setDoOutput(true);
				connection.addRequestProperty("Content-Type", request.getBodyContentType());
				DataOutputStream out = new DataOutputStream(connection.getOutputStream());
				out.write(body);
				out.flush();
				out.close();
			}
		}
	}
}
