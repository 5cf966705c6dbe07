/*
 * Builds Volley requests whose responses are parsed into EPABean objects. The constructors either
 * encode a parameter map into a URL-encoded form body or turn a NameValuePair list into a GET
 * query string. Every request gets a 15-second timeout with no retries. Headers added with
 * setHeaders before sending are returned by getHeaders in place of Volley's defaults. On response,
 * a passport.login.flag header skips parsing and yields a login-required bean with code 5015;
 * otherwise the body is decoded and parsed as a JSON object.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * volley 用于接口查询
 */
@Deprecated
public class EpaBeanRequest extends JsonRequest<EPABean> {
	/**
	 * Every PatchProxy.proxy call in this class is given this field, and each method runs its own
	 * body only when the proxy result does not report isSupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String PROTOCOL_CHARSET = "utf-8";

	/** Content type for request. */
	private static final String PROTOCOL_CONTENT_TYPE = String
			.format("application/x-www-form-urlencoded; charset=%s",
					PROTOCOL_CHARSET);
	/**
	 * Extra headers merged in by setHeaders. It stays null until the first call, which is how
	 * getHeaders knows to fall back to the defaults.
	 */
	private HashMap<String, String> headersMap;

	public EpaBeanRequest(int method,String url, Map<String, String> newParams,
			Response.Listener<EPABean> listener,
			Response.ErrorListener errorListener) {
		// The map is encoded before super runs, so the body is fixed at construction; a null or
		// empty map gives a null body string.
		super(method, url, paramstoString(newParams), listener,
				errorListener);	
		LogUtils.d("url",url);		
		// The timeout is 15000 ms with zero retries and a backoff multiplier of 1.0, so a
		// timed-out request fails after a single attempt.
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
	}
	
	
	public EpaBeanRequest(int method,String url,Response.Listener<EPABean> listener,
			Response.ErrorListener errorListener,String postParams) {
		// postParams is used as the body exactly as given, with no encoding, so it should already
		// match the form content type returned by getBodyContentType.
		super(method, url,postParams, listener,
				errorListener);	
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
	}
	

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10389,
				new Class[0], Map.class);
		if (result.isSupported) {
			return (Map) result.result;
		}
		// Once any header has been set, only the headers from setHeaders are returned; super's
		// headers are not merged in.
		return headersMap == null ? super.getHeaders() : headersMap;
	}

	public void setHeaders(Map<String, String> headers) {
		if (PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 10390,
				new Class[]{Map.class}, void.class).isSupported) {
			return;
		}
		// Repeated calls accumulate, and for a key set twice the later value wins. headers must
		// not be null, or putAll throws.
		if (headersMap == null) {
			headersMap = new HashMap<>();
		}
		headersMap.putAll(headers);
	}

	public EpaBeanRequest(String url, Response.Listener<EPABean> listener,
			Response.ErrorListener errorListener) {
		this(Method.GET, url, null, listener, errorListener);
	}

	public EpaBeanRequest(String url, List<NameValuePair> params,
			Response.Listener<EPABean> listener,
			Response.ErrorListener errorListener) {
		this(Method.GET, urlBuilder(url, params), null, listener, errorListener);
	}

	/**
	 * 将参数转化为拼接
	 */
	private static String paramstoString(Map<String, String> newParams) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{newParams}, null, changeQuickRedirect, true, 10391,
				new Class[]{Map.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Returns null for a null or empty map, so no body string is produced.
		if (newParams != null && newParams.size() > 0) {
			String paramsEncoding = "UTF-8";
			StringBuilder encodedParams = new StringBuilder();
			try {
				Iterator<Entry<String, String>> it = newParams.entrySet().iterator();

				while (it.hasNext()) {
					Entry<String, String> entry = it.next();
					// Entries with a null key or a null value are skipped without notice.
					if (entry.getKey() != null && entry.getValue() != null) {
						encodedParams.append(URLEncoder.encode(entry.getKey(),
								paramsEncoding));
						encodedParams.append('=');
						encodedParams.append(URLEncoder.encode(entry.getValue(),
								paramsEncoding));
						// Every pair is followed by '&', so {k="a b"} encodes to "k=a+b&".
						encodedParams.append('&');
						LogUtils.d("url",entry.getKey()+" = "+entry.getValue());
					}
				}
				return encodedParams.toString();
			} catch (UnsupportedEncodingException uee) {
				// Java requires every platform to support UTF-8, so this unchecked wrap should not
				// be reached.
				throw new RuntimeException("Encoding not supported: "
						+ paramsEncoding, uee);
			}
		}
		return null;
	}

	/**
	 * 将URL 和 参数 拼接在一起
	 */
	private static String urlBuilder(String url, List<NameValuePair> params) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params}, null, changeQuickRedirect, true, 10392,
				new Class[]{String.class, List.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return url + "?" + URLEncodedUtils.format(params, "UTF-8");
	}

	
	@Override
	public Response<EPABean> parseNetworkResponse(NetworkResponse response) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10393,
				new Class[]{NetworkResponse.class}, Response.class);
		if (result.isSupported) {
			return (Response) result.result;
		}
		try {
			
			// 响应头含 passport.login.flag 时，返回需要登录的结果
			for (Entry<String, String> entry : response.headers.entrySet()) {
				// The key is compared exactly and case-sensitively, and its value is ignored. The
				// bean is returned as a success, so the listener sees code 5015 and the error
				// listener is not called.
				if (entry.getKey().equals("passport.login.flag")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("responseCode", "5015");
					map.put("responseMsg", "passport.login.flag");
					JSONObject reusltBean = new JSONObject(map);
					EPABean bean = new EPABean(reusltBean);
					bean.setIsSuccess("0");
					bean.setErrorCode("5015");
					return Response.success(
							bean,
							HttpHeaderParser.parseCacheHeaders(response));
				}
			}
			
			// The charset comes from the Content-Type header, with UTF-8 when none is
			// given.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			LogUtils.d("volley network result",jsonString);
			// A body that is not a JSON object throws JSONException, which is delivered as a
			// ParseError to the error listener.
			JSONObject reusltBean = new JSONObject(jsonString);
			EPABean bean = new EPABean(reusltBean);
			
			
			return Response.success(bean,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	@Override
	public String getBodyContentType() {
		// Matches the key=value& form produced by paramstoString.
		return PROTOCOL_CONTENT_TYPE;
	}

}
