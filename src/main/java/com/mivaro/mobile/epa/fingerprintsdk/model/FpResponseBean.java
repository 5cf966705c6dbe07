/*
 * Response bean for the fingerprint init call. The parent constructor takes the raw JSON and the
 * second argument, and parseFields then copies the serverResponse string out of the parent's
 * getResult() object. In FpVerifyInitHelper, the second argument is the random key that the
 * request body was encrypted with.
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.SingleDecryptNetworkBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FpResponseBean extends SingleDecryptNetworkBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String serverResponse;

    public FpResponseBean(JSONObject jsonObject, String serverResponse) {
        super(jsonObject, serverResponse);
        try {
            // keeps the JSONException handler valid for the compiler
            if (false) {
                throw (JSONException) null;
            }
            parseFields(this.getResult());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    private void parseFields(JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11978, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null) {
            return;
        }
        // A null result leaves serverResponse null; a result without the key gives "", because
        // optString defaults to an empty string.
        serverResponse = result.optString("serverResponse");
    }
}
