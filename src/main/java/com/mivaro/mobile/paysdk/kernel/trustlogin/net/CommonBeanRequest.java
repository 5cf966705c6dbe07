/*
 * Volley request that delivers the reply body as a decoded string rather than as parsed JSON.
 * Every constructor funnels into the first one: a name-value list is URL-encoded into a GET query,
 * and a map is joined into a plain key=value body. Each request gets a 10-second timeout with no
 * retries. setFormRequest only changes the declared body content type, and parseNetworkResponse
 * turns the bytes into the success string or a ParseError.
 */
package com.mivaro.mobile.paysdk.kernel.trustlogin.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**通用请求，返回字符串结果
 */
public class CommonBeanRequest extends JsonRequest<String> {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * False keeps JsonRequest's default content type; it has to be set before Volley reads the
	 * body content type to take effect.
	 */
	private boolean isFormRequest = false;

	public CommonBeanRequest(int method, String url, String requestBody, Response.Listener<String> listener,
							 Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
		// DefaultRetryPolicy(10000, 0, 1.0f) means a 10,000 ms timeout and zero retries, so one
		// timeout goes straight to the error listener.
		setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
	}

	public CommonBeanRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

		// GET with an empty body string.
		this(Method.GET, url, "", listener, errorListener);

	}

	/**
	 * 构建get请求需要携带参数
	 */
	public CommonBeanRequest(String url, List<NameValuePair> params, Response.Listener<String> observers,
							 Response.ErrorListener errorListener) {
		// The query is built in a static helper because this() must be the first statement; params
		// sysCode=epp and mode=restrict give url + "?sysCode=epp&mode=restrict".
		this(urlBuilder(url,params), observers, errorListener);
	}

	/**
	 * 构建携带请求体的请求
	 */
	public CommonBeanRequest(int method, String url, Map<String, String> params, Response.Listener<String> observers,
							 Response.ErrorListener errorListener) {
		// A null or empty map gives a null body.
		this(method,url, paramstoString(params), observers, errorListener);
	}


	public void setFormRequest(boolean isFormRequest) {
		this.isFormRequest = isFormRequest;
	}

	/**
	 * 表单请求时使用表单编码类型
	 */
	@Override
	public String getBodyContentType() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18539, new Class[]{}, String.class);
		if(proxyResult.isSupported){
			return (String) proxyResult.result;
		}
		// Only the header changes; the body is whatever string was passed in, so form callers
		// supply key=value text themselves.
		if(isFormRequest){
			return "application/x-www-form-urlencoded; charset=utf-8";
		}else{
			return super.getBodyContentType();
		}

	}

	private static String paramstoString(Map<String, String> params){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 18540, new Class[]{Map.class}, String.class);
		if(proxyResult.isSupported){
			return (String) proxyResult.result;
		}
		// Keys and values are appended without URL encoding in the map's iteration order, e.g.
		// {a=1, b=x y} becomes "a=1&b=x y"; '&' goes only between entries.
		if (params != null && params.size() > 0) {
			StringBuilder encodedParams = new StringBuilder();
			Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<String, String> entry = iter.next();
				encodedParams.append(entry.getKey());
				encodedParams.append('=');
				encodedParams.append(entry.getValue());
				if(iter.hasNext()){
					encodedParams.append('&');
				}
			}
			return encodedParams.toString();
		}
		return null;
	}

	private static String urlBuilder(String url,List<NameValuePair> params){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url,params}, null, changeQuickRedirect, true, 18541, new Class[]{String.class,List.class}, String.class);
		if(proxyResult.isSupported){
			return (String) proxyResult.result;
		}
		// URLEncodedUtils.format encodes names and values as UTF-8 and joins pairs with '&'; "?"
		// is appended even for an empty list, leaving a trailing "?".
		return new StringBuilder(url).append("?").append(URLEncodedUtils.format(params, "UTF-8")).toString();
	}

	@Override
	public Response<String> parseNetworkResponse(NetworkResponse response) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18542, new Class[]{NetworkResponse.class}, Response.class);
		if(proxyResult.isSupported){
			return (Response) proxyResult.result;
		}
		try {
			// Decodes using the charset from the Content-Type header, with UTF-8 when the header
			// names none.
			String jsonData = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// The full decoded body is written to the debug log.
			LogUtils.d("CommonBeanRequest", jsonData);
			// Cache metadata is derived from the response headers, so Volley caching follows what
			// the server sends.
			return Response.success(jsonData, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Reached when the charset named in Content-Type is unknown; Volley routes the
			// ParseError to the error listener.
			return Response.error(new ParseError(e));
		}

	}

}
