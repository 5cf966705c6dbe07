/*
 * Volley request that sends an optional string body and turns the JSON reply into a NetworkBean.
 * Each instance gets a random UUID as uniqueFlag, which getHeaders sends as a header next to any
 * headers added through setHeaders. parseNetworkResponse either returns early when a
 * passport.login.flag response header is present or decodes the body, passing it through
 * CheckSignInterfaceUtil.parseData when the URL is listed as a sign interface. On delivery the
 * listener gets the bean first; then UomUtil.uomHandle receives the UOM flag, the URL, the UOM
 * info, and the bean's response code and message.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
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
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.util.CheckSignInterfaceUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.UomUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回{@link NetworkBean}的请求类
 */
public class NetworkBeanRequest extends JsonRequest<NetworkBean> {

    /**
     * Passed to every PatchProxy.proxy call here; a supported result from that call is returned in
     * place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "NetworkBeanRequest";
    /**
     * 默认请求content-type
     */
    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Resolves to "application/x-www-form-urlencoded; charset=utf-8". It is the default
     * Content-Type and the fallback when the body type is null or empty.
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);

    /**
     * Changed by setBodyType; getBodyContentType restores the default if it has been set to null
     * or empty.
     */
    private String mBodyType = PROTOCOL_CONTENT_TYPE;
    /**
     * 接口url
     */
    private String mUrl;
    /**
     * UOM信息
     */
    protected UomBean mUomBean;
    /**
     * True once a UomBean is supplied by constructor or setUomObject, even when that bean is null;
     * passed to UomUtil.uomHandle on delivery.
     */
    private boolean mUomFlag;
    /**
     * 自定义请求头
     */
    private HashMap<String, String> headersMap;
    /**
     * 请求唯一标识
     */
    private String uniqueFlag;

    /**
     * Every other constructor ends here, so every instance gets the URL copy, the retry policy and
     * a fresh uniqueFlag.
     */
    public NetworkBeanRequest(int method, String url, String requestBody, Response.Listener<NetworkBean> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        mUrl = url;
        // Sets a 15000 ms timeout, zero retries and a backoff multiplier of 1, so each request is
        // sent once and fails after the 15 s timeout.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0F));
        uniqueFlag = UUID.randomUUID().toString();
    }

    public NetworkBeanRequest(int method, String url, String requestBody, UomBean uomBean, Response.Listener<NetworkBean> listener,
                              Response.ErrorListener errorListener) {
        this(method, url, requestBody, listener, errorListener);
        mUomBean = uomBean;
        // Marks the request for UOM handling; the five-argument constructor leaves the flag false.
        mUomFlag = true;
    }

    /**
     * set Invoke of service UOM info
     *
     * @param uomBean uom info
     */
    public UomBean getUomObject() {
        return mUomBean;
    }

    public void setUomObject(UomBean uomBean) {
        mUomBean = uomBean;
        // Passing null still turns the UOM flag on.
        mUomFlag = true;
    }

    /**
     * GET请求
     *
     * @param url
     * @param listener
     * @param errorListener
     */
    public NetworkBeanRequest(String url, Response.Listener<NetworkBean> listener, Response.ErrorListener errorListener) {
        // GET with no body; the POST forms below differ only in method and body.
        this(Request.Method.GET, url, null, listener, errorListener);
    }

    public NetworkBeanRequest(String url, UomBean uomBean, Response.Listener<NetworkBean> listener,
                              Response.ErrorListener errorListener) {
        this(Request.Method.GET, url, null, uomBean, listener, errorListener);
    }

    public NetworkBeanRequest(String url, String requestBody, Response.Listener<NetworkBean> listener,
                              Response.ErrorListener errorListener) {
        this(Request.Method.POST, url, requestBody, listener, errorListener);
    }

    public NetworkBeanRequest(String url, String requestBody, UomBean uomBean, Response.Listener<NetworkBean> listener,
                              Response.ErrorListener errorListener) {
        this(Request.Method.POST, url, requestBody, uomBean, listener, errorListener);
    }

    /**
     * 获取网络请求唯一标识，自动生成
     *
     * @return 请求唯一标识
     */
    public String getUniqueFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10409, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(uniqueFlag)) {
            uniqueFlag = UUID.randomUUID().toString();
        }
        return uniqueFlag;
    }

    /**
     * 设置网络请求唯一标识
     *
     * @param uniqueFlag
     */
    public void setUniqueFlag(String uniqueFlag) {
        if (PatchProxy.proxy(new Object[]{uniqueFlag}, this, changeQuickRedirect, false, 10410,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Null or empty values are ignored, so the previous id, initially the generated UUID,
        // stays.
        if (!TextUtils.isEmpty(uniqueFlag)) {
            this.uniqueFlag = uniqueFlag;
        }
    }

    /**
     * 获取请求头参数，附带请求唯一标识
     *
     * @return 请求头
     * @throws AuthFailureError
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10411, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The map is created on first use and the same instance is returned each time, so a caller
        // writing into it changes what this request sends.
        if (headersMap == null) {
            headersMap = new HashMap<>();
        }
        // Written on every call, so a "uniqueFlag" entry passed to setHeaders is replaced by the
        // current id.
        if (!TextUtils.isEmpty(uniqueFlag)) {
            headersMap.put("uniqueFlag", uniqueFlag);
        }
        return headersMap;
    }

    /**
     * 新增请求头
     *
     * @param headers 请求头
     */
    public void setHeaders(Map<String, String> headers) {
        if (PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 10412, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        if (headersMap == null) {
            headersMap = new HashMap<>();
        }
        // Entries with existing keys are replaced; a null map throws from putAll.
        headersMap.putAll(headers);
    }

    /**
     * Content-Type
     *
     * @param bodyType Content-Type
     */
    public void setBodyType(String bodyType) {
        this.mBodyType = bodyType;
    }

    @Override
    public String getBodyContentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10413, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(mBodyType))
            mBodyType = PROTOCOL_CONTENT_TYPE;
        return mBodyType;
    }

    @Override
    public Response<NetworkBean> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10414,
                new Class[]{NetworkResponse.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        try {
            // Only the header name is checked. If any response header is named
            // passport.login.flag, the body is not read and a bean with responseCode "5015" and
            // responseMsg "passport.login.flag" is returned as a success.
            if (response.headers != null) {
                for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                    if ("passport.login.flag".equals(entry.getKey())) {
                        LogUtils.d(TAG, "volley result: passport.login.flag");

                        HashMap<String, String> params = new HashMap<>();
                        params.put("responseCode", "5015");
                        params.put("responseMsg", "passport.login.flag");
                        JSONObject jsonObject = new JSONObject(params);
                        NetworkBean bean = new NetworkBean(jsonObject);
                        return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
                    }
                }
            }

            // The charset comes from Content-Type. An empty map is passed when headers are absent,
            // so UTF-8 is used.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers != null ? response.headers : new HashMap(0), PROTOCOL_CHARSET));

            // The full URL and response text go to the debug log.
            LogUtils.d(TAG, "volley url: " + mUrl + ", result:" + jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            NetworkBean bean;
            // For URLs that CheckSignInterfaceUtil lists as sign interfaces, the bean is built
            // from what parseData returns for the whole reply, not from the reply itself.
            if (CheckSignInterfaceUtil.querySignInterface(mUrl)) {
                LogUtils.d(TAG, "check sign");
                JSONObject infoJson = CheckSignInterfaceUtil.parseData(jsonObject);
                bean = new NetworkBean(infoJson);
            } else {
                LogUtils.d(TAG, "no need to check sign");
                bean = new NetworkBean(jsonObject);
            }
            return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            LogUtils.d(TAG, je.toString());
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public void deliverResponse(NetworkBean response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10415,
                new Class[]{NetworkBean.class}, void.class).isSupported) {
            return;
        }
        // JsonRequest hands the bean to the success listener before UOM handling runs.
        super.deliverResponse(response);
        // A null bean still reaches the listener but skips logging and UOM handling.
        if (null == response) {
            return;
        }
        LogUtils.d(TAG, "deliverResponse Code: " + response.getResponseCode() + ", Msg: " + response.getResponseMsg());
        // Called for every non-null response; mUomFlag tells UomUtil whether UOM info was
        // supplied.
        UomUtil.uomHandle(mUomFlag, mUrl, mUomBean, response.getResponseCode(), response.getResponseMsg());
    }
}
