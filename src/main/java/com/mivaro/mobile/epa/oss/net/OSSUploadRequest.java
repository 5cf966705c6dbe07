/*
 * Uploads byte arrays as one multipart PUT request and parses the JSON reply into a BasicBean. The
 * constructor turns each map entry into a part of a single MultipartEntity. getBody and
 * getBodyContentType both read that same entity, so the boundary in the header matches the bytes
 * sent. The three header values given at construction are sent through getHeaders. Successful
 * replies go to the listener, which may be null.
 */
package com.mivaro.mobile.epa.oss.net;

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
import com.mivaro.mobile.epa.oss.model.BasicBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley的请求类型，支持文件上传
 */
public class OSSUploadRequest extends Request<BasicBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once in the constructor. getBody serializes it again on every call.
     */
    MultipartEntity entity = new MultipartEntity();
    private Response.Listener listener;
    /**
     * Sent as the life-cycle header. authorization and authorDate become the Authorization and
     * Date headers.
     */
    private String period;
    private String authorization;
    private String authorDate;


    public OSSUploadRequest(String url, Map<String, byte[]> mapByte, String period, String authorization, String authorDate,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        // The method is always PUT, and errors are routed to errorListener by the base Request.
        super(Request.Method.PUT, url, errorListener);
        this.listener = listener;
        this.period = period;
        this.authorization = authorization;
        this.authorDate = authorDate;
        Iterator<String> keys = mapByte.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = (Object) mapByte.get(key);
            // The map key serves as both the part name and the file name of each part.
            entity.addPart(key, new ByteArrayBody((byte[]) value, key));
        }
        // Timeout is 15000 ms with one retry.
        setRetryPolicy(new DefaultRetryPolicy(15*1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Response<BasicBean> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15096, new Class[]{NetworkResponse.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        try {
            // Uses the charset from Content-Type, or UTF-8 when none is given.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A reply that is not a JSON object ends in a ParseError, and nothing is reported to
            // statistics here.
            JSONObject jData = new JSONObject(json);
            BasicBean basicBean = new BasicBean(jData);
            return Response.success(basicBean,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public void deliverResponse(BasicBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 15097, new Class[]{BasicBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener, a successful reply is dropped without a callback.
        if (listener != null) {
            listener.onResponse(bean);
        }
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15098, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The whole multipart body is built in memory, so the memory used grows with the total
            // size of the parts.
            entity.writeTo(bos);
        } catch (IOException e) {
            e.printStackTrace();
            // The trace is printed and a null body is returned.
            return null;
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15099, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Taken from the entity, so it carries the multipart boundary that writeTo uses in
        // getBody.
        return entity.getContentType().getValue();
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15100, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A new map is built on every call and replaces the default headers. Values are stored as
        // given at construction, null included.
        Map<String, String> headerArgument = new HashMap<>();
        headerArgument.put("life-cycle", period);
        headerArgument.put("Authorization", authorization);
        headerArgument.put("Date", authorDate);
        return headerArgument;
    }
}
