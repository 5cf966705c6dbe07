/*
 * Turns the decoded, possibly modifier-rewritten response text from SuningRequest into a
 * JSONArray; transport, header and login handling all stay in the base class.
 */
package com.mivaro.mobile.ebuy.snsdk.net.request;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.modify.HttpModifier;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON Array Request
 */
public class SuningJsonArrayRequest extends SuningRequest<JSONArray> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SuningJsonArrayRequest(int method, String url, String requestBodyText, HttpModifier modifier,
                                  Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBodyText, modifier, listener, errorListener);
    }

    @Override
    public JSONArray parseNetworkResponse(String jsonString) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 8975,
                new Class[]{String.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // Example: "[1,2]" yields a two-element array, while "{}" or empty text throws
        // JSONException, which the base request turns into a ParseError.
        return new JSONArray(jsonString);
    }
}
