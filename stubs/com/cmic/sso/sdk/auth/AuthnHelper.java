/*
 * Stand-in for the China Mobile one-tap login SDK (com.cmic.sso.sdk). The real SDK asks the
 * carrier network for the SIM's masked number, which this host has no access to. This stand-in
 * answers every number request with the SDK's "not available" result (no "securityphone"), so
 * callers fall back to the normal login, and reports no carrier for the network type.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    /** Result code of the SDK when the carrier cannot provide the number. */
    static final String RESULT_UNAVAILABLE = "200023";

    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    /** Asks for the masked number of the SIM; the listener hears that none is available. */
    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_UNAVAILABLE);
            result.put("desc", "false");
        } catch (JSONException e) {
            // string values only
        }
        listener.onGetTokenComplete(result);
    }

    /** The network and carrier of the device: no mobile carrier ("operatortype" 0). */
    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("networktype", "0");
            result.put("operatortype", "0");
        } catch (JSONException e) {
            // string values only
        }
        return result;
    }
}
