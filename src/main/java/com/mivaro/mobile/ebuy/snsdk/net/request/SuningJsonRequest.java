/*
 * Turns the decoded, possibly modifier-rewritten response text from SuningRequest into a
 * JSONObject; transport, header and login handling all stay in the base class.
 */
package com.mivaro.mobile.ebuy.snsdk.net.request;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.modify.HttpModifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON Request.
 */
public class SuningJsonRequest extends SuningRequest<JSONObject> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SuningJsonRequest(int method, String url, String requestBodyText, HttpModifier modifier,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBodyText, modifier, listener, errorListener);
    }

    @Override
    public JSONObject parseNetworkResponse(String jsonString) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 8976,
                new Class[]{String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Example: "{\"a\":1}" yields an object with key a, while an array or empty text throws
        // JSONException, which the base request reports as a ParseError.
        return new JSONObject(jsonString);
    }
}
