/*
 * Builds Volley requests that send either a form-encoded body or GET query parameters, and parses
 * each reply into a plain BasicBean. Map parameters go through paramstoString, and list parameters
 * through urlBuilder. Every constructor ends in the string-body constructor, which fixes the retry
 * policy. When a reply cannot be decoded or parsed, sn reports it to the statistics utility before
 * a ParseError is returned.
 */
package com.mivaro.mobile.epa.oss.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.SnStatisticUtils;
import com.mivaro.mobile.epa.oss.model.BasicBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley 请求，继承自 JsonRequest，对请求参数进行封装
 */
public class BasicBeanRequest extends JsonRequest<BasicBean> {


    /**
     * Charset for request.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Content type for request.
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
    public static ChangeQuickRedirect changeQuickRedirect;

    public BasicBeanRequest(int method, String url,
                            Map<String, String> postParams, Response.Listener<BasicBean> listener,
                            Response.ErrorListener errorListener) {
        // The encoded string becomes the request body. A null or empty map gives a null body.
        this(method, url,listener, errorListener,paramstoString(postParams));
    }

    public BasicBeanRequest(int method, String url,
                            Response.Listener<BasicBean> listener,
                            Response.ErrorListener errorListener,String requestBody) {
        super(method, url,requestBody, listener,
                errorListener);
        // Stored for logging here. Failure reports use getOriginUrl and getUrl rather than this
        // field.
        mUrl = url;
        LogUtils.d("url", mUrl);
        // Timeout is 30000 ms with 0 retries, so a timed-out request fails at once instead of
        // being sent again.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public BasicBeanRequest(String url, List<NameValuePair> arrayParams,
                            Response.Listener<BasicBean> listener,
                            Response.ErrorListener errorListener) {
        // The parameters are placed in the URL, so a null map is passed and the body stays null.
        this(Request.Method.GET, urlBuilder(url, arrayParams),(Map<String,String>)null,listener, errorListener);
    }

    /**
     * 将参数编码为 form 形式的请求体，参数为空时返回 null
     */
    private static String paramstoString(Map<String, String> params)
    {
        // The result is cast to String, which matches the declared return type passed to the
        // check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 15092, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (params != null && params.size() > 0)
        {
            // Despite its name, this variable holds the charset name given to URLEncoder.
            String encodedParams = "UTF-8";
            StringBuilder encodedParams_ = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with a null key or value are skipped. Each kept pair is followed by
                    // '&', so {a="1", b="x y"} gives "a=1&b=x+y&" in map iteration order. A map
                    // whose entries are all skipped gives "" rather than null.
                    if(null!=entry.getKey()&&null!=entry.getValue()) {
                        encodedParams_.append(URLEncoder.encode(entry.getKey(), encodedParams));
                        encodedParams_.append('=');
                        encodedParams_.append(URLEncoder.encode(entry.getValue(), encodedParams));
                        encodedParams_.append('&');
                        LogUtils.d("url", entry.getKey()+" = "+entry.getValue());
                    }
                }
                return encodedParams_.toString();
            } catch (UnsupportedEncodingException uee) {
                // The checked encoding exception is wrapped, so callers do not have to declare it.
                throw new RuntimeException("Encoding not supported: " + encodedParams, uee);
            }
        }
        return null;
    }

    /**
     * Returns the content type of the request body.
     */
    @Override
    public String getBodyContentType() {
        // The body built by paramstoString is form-encoded, so this type replaces the JSON type
        // that JsonRequest would send.
        return PROTOCOL_CONTENT_TYPE;
    }

    public static String urlBuilder(String url, List<NameValuePair> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params}, null, changeQuickRedirect, true, 15093, new Class[]{String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder ret = new StringBuilder();
        ret.append(url).append("?").append(URLEncodedUtils.format(params, "UTF-8"));
        return ret.toString();
    }

    @Override
    public Response<BasicBean> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15094, new Class[]{NetworkResponse.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        try {
            // The charset comes from Content-Type, with UTF-8 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            LogUtils.d("volley network result", json);
            // The body must be a JSON object. An array or plain text throws JSONException and ends
            // in a ParseError.
            JSONObject jData = new JSONObject(json);
            // Always a plain BasicBean, so only responseCode and responseMsg are parsed. The full
            // object stays available through getJSONObjectData.
            BasicBean basicBean = new BasicBean(jData);
            // Cache entries follow the reply's cache headers, as parseCacheHeaders reads them.
            return Response.success(basicBean,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // The failure is reported before the error is returned, so each parse failure produces
            // one statistics entry.
            sn("UnsupportedEncodingException", response);
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            sn("JSONException", response);
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Set once in the constructor that takes a string body, which every other constructor reaches.
     */
    private String mUrl;

    /**
     * 上报解析失败的统计信息，返回内容最多截取 45000 个字符
     */
    private void sn(String errorType, NetworkResponse response) {
        if (PatchProxy.proxy(new Object[]{errorType, response}, this, changeQuickRedirect, false, 15095, new Class[]{String.class, NetworkResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer errorDescXml = new StringBuffer();
        errorDescXml.append("response.headers.entrySet() = ");
        errorDescXml.append(response.headers.entrySet());
        errorDescXml.append("\nHttpHeaderParser.parseCharset(response.headers) = ");
        errorDescXml.append(HttpHeaderParser.parseCharset(response.headers));
        // The content is decoded with the platform default charset, not the one from the headers.
        String content = new String(response.data);
        int maxUpper = 45000;
        // The report is capped in length: a 50000-character body is cut to its first 45000
        // characters.
        if (content.length() > maxUpper) {
            content = content.substring(0, maxUpper);
        }
        // Sends the original URL and the current URL, joined by a newline.
        SnStatisticUtils.fail("ParseError", getOriginUrl() + "\n" + getUrl(), errorType, content);
    }

}
