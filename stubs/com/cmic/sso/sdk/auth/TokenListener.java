/*
 * Stand-in for the China Mobile one-tap login SDK (com.cmic.sso.sdk): the callback that receives
 * the SDK's answer as JSON.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
