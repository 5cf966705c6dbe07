/*
 * Returns the response body as raw bytes instead of parsed text. It overrides the NetworkResponse
 * parse step of SuningRequest, keeping the login-header check but skipping charset decoding, the
 * HttpModifier response rewrite and the task recorder hooks.
 */
package com.mivaro.mobile.ebuy.snsdk.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.NotLoginError;
import com.mivaro.mobile.ebuy.snsdk.net.modify.HttpModifier;

import java.util.Map;

import org.json.JSONException;

public class SuningByteArrayRequest extends SuningRequest<byte[]> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SuningByteArrayRequest(int method, String url, String requestBodyText, HttpModifier modifier, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBodyText, modifier, listener, errorListener);
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8974,
                new Class[]{NetworkResponse.class}, Response.class);
        if (result.isSupported) {
            return (Response<byte[]>) result.result;
        }
        Map<String, String> headers = response.headers;
        // A login flag in the headers turns the response into a NotLoginError before any data is
        // delivered.
        NotLoginError loginResult = catchNotLoginError(headers);
        if (loginResult != null) {
            return Response.error(loginResult);
        }
        // Bytes are passed through exactly as received, with cache metadata taken from the
        // response headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    @Deprecated
    public byte[] parseNetworkResponse(String responseText) throws JSONException {
        // The byte override above never calls this string parser; it only satisfies the abstract
        // method with an empty array.
        return new byte[0];
    }
}
