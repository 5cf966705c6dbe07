/*
 * Volley request that uploads a multipart form and parses the JSON reply into a NetworkBean. The
 * constructor turns the parameter map into an HttpEntity once: strings become UTF-8 text parts and
 * byte arrays become file parts. getBody serializes that entity and getBodyContentType reports its
 * multipart content type, so both use the same boundary. Parsing and UOM handling follow
 * NetworkBeanRequest, except that no sign check is made and deliverResponse calls the stored
 * listener itself. Custom headers replace Volley's defaults only after setHeaders has been called.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.util.UomUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * upload files request
 */
public class NetworkUploadRequest extends Request<NetworkBean> {

    /**
     * Passed to every PatchProxy.proxy call here; a supported result from that call is returned in
     * place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 接口url */
    private String mUrl;
    /** UOM信息 */
    protected UomBean mUomBean;
    /**
     * Set by the UOM constructor or setUomObject, even when the bean is null, and passed to
     * UomUtil.uomHandle on delivery.
     */
    private boolean mUomFlag;
    /** 响应回调 */
    protected Response.Listener mListener;
    /** 请求头 */
    private HashMap<String, String> mHeadersMap;
    /** 表单 */
    private HttpEntity mEntity;

    /**
     * 构造函数
     *
     * @param method        请求方式
     * @param url           请求地址
     * @param params        请求参数
     * @param maxNumRetries 重试次数
     * @param uomBean       UOM信息
     * @param listener      监听
     * @param errorListener 监听错误
     */
    public NetworkUploadRequest(int method, String url, Map<String, Object> params, int maxNumRetries,
                                UomBean uomBean, Response.Listener<NetworkBean> listener, Response.ErrorListener errorListener) {
        // Lets the other constructor build the form, then marks the request for UOM handling.
        this(method, url, params, maxNumRetries, listener, errorListener);
        mUomBean = uomBean;
        mUomFlag = true;
    }

    /**
     * 构造函数
     *
     * @param method        请求方式
     * @param url           请求地址
     * @param params        请求参数
     * @param maxNumRetries 重试次数
     * @param listener      监听
     * @param errorListener 监听错误
     */
    public NetworkUploadRequest(int method, String url, Map<String, Object> params, int maxNumRetries,
                                Response.Listener<NetworkBean> listener, Response.ErrorListener errorListener) {
        // Volley's Request keeps only the error listener, so the success listener is stored here
        // and called in deliverResponse.
        super(method, url, errorListener);
        mListener = listener;
        mUrl = url;

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // params must not be null. Parts are added in the map's iteration order.
        Iterator it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Object bean = params.get(key);
            // Values that are neither String nor byte[], including null, are left out of the form
            // without notice.
            if (bean instanceof String) {
                // String parts are declared text/plain with the UTF-8 charset.
                StringBody stringBody = new StringBody((String) bean, ContentType.create("text/plain", Consts.UTF_8));
                builder.addPart(key, stringBody);
            } else if (bean instanceof byte[]) {
                // Byte arrays become a file part whose file name is the key plus ".png": key
                // "avatar" gives "avatar.png", whatever the bytes hold.
                ByteArrayBody byteArrayBody = new ByteArrayBody((byte[]) bean, key + ".png");
                builder.addPart(key, byteArrayBody);
            }
        }
        // The entity is fixed here; changing the map after construction does not change the
        // upload.
        mEntity = builder.build();
        // Allows maxNumRetries extra attempts after the first, each with a 15000 ms timeout and no
        // backoff growth; the POST shortcuts pass 0, so they send once.
        setRetryPolicy(new DefaultRetryPolicy(15000, maxNumRetries, 1.0F));
    }

    /**
     * POST
     *
     * @param url           url
     * @param params        params
     * @param uomBean       invoke service uom info
     * @param listener      response listener
     * @param errorListener error listener
     */
    public NetworkUploadRequest(String url, Map<String, Object> params, UomBean uomBean
            , Response.Listener<NetworkBean> listener, Response.ErrorListener errorListener) {
        this(Request.Method.POST, url, params, 0, uomBean, listener, errorListener);
    }

    /**
     * POST
     *
     * @param url           url
     * @param params        params
     * @param listener      response listener
     * @param errorListener error listener
     */
    public NetworkUploadRequest(String url, Map<String, Object> params
            , Response.Listener<NetworkBean> listener, Response.ErrorListener errorListener) {
        this(Request.Method.POST, url, params, 0, listener, errorListener);
    }

    /**
     * set Invoke of service UOM info
     *
     * @param uomBean uom info
     */
    public void setUomObject(UomBean uomBean) {
        mUomBean = uomBean;
        // Passing null still turns the UOM flag on.
        mUomFlag = true;
    }

    @Override
    public Response<NetworkBean> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10416,
                new Class[]{NetworkResponse.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        try {
            // A response header named passport.login.flag stops parsing and yields a success bean
            // with responseCode "5015" and responseMsg "passport.login.flag", as in
            // NetworkBeanRequest.
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                if ("passport.login.flag".equals(entry.getKey())) {
                    LogUtils.d("volley network result", "passport.login.flag");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("responseCode", "5015");
                    params.put("responseMsg", "passport.login.flag");
                    JSONObject jsonObject = new JSONObject(params);
                    NetworkBean bean = new NetworkBean(jsonObject);
                    return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
                }
            }
            // The charset comes from Content-Type and falls back to UTF-8.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtils.d("volley network result", jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            // The whole reply becomes the bean; no sign-interface check is made here.
            NetworkBean bean = new NetworkBean(jsonObject);
            return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset or non-JSON text, including an empty body, reaches the error
            // listener as a ParseError.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public void deliverResponse(NetworkBean response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10417,
                new Class[]{NetworkBean.class}, void.class).isSupported) {
            return;
        }
        // The listener receives the response even when it is null; only UOM handling is skipped
        // for null.
        if (mListener != null) {
            mListener.onResponse(response);
        }
        if (null == response) {
            return;
        }
        // The same UOM hand-off as NetworkBeanRequest, made for every non-null response.
        UomUtil.uomHandle(mUomFlag, mUrl, mUomBean, response.getResponseCode(), response.getResponseMsg());
    }

    /**
     * get headers of request
     *
     * @return launch service headers
     * @throws AuthFailureError auth failure
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10418, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Until setHeaders is called, Volley's default headers are sent; no uniqueFlag header is
        // added by this class.
        if (mHeadersMap == null) {
            return super.getHeaders();
        } else {
            return mHeadersMap;
        }
    }

    /**
     * set headers
     *
     * @param headers headers info
     */
    public void setHeaders(Map<String, String> headers) {
        if (PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 10419, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // Headers accumulate over calls, and later values replace earlier ones for the same key.
        if (mHeadersMap == null) {
            mHeadersMap = new HashMap<>();
        }
        mHeadersMap.putAll(headers);
    }

    /**
     * get body
     *
     * @return content bytes
     * @throws AuthFailureError auth failure
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10420, new Class[0],
                byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Without an entity the request has no body.
        if (mEntity == null) {
            return null;
        }
        try {
            // Each call encodes the full form, file bytes included, into a new in-memory array.
            mEntity.writeTo(bos);
            return bos.toByteArray();
        } catch (IOException e) {
            // A write failure is only printed, and null is returned as the body.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10421, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reports the entity's multipart content type, whose boundary matches the bytes getBody
        // writes.
        return mEntity != null ? mEntity.getContentType().getValue() : null;
    }
}
