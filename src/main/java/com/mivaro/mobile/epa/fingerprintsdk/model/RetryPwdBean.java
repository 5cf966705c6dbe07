/*
 * Response bean that reads two strings out of the parent's getResult() object after the parent
 * constructor runs: serverResponse and the retry-password value. A null result leaves both fields
 * null, and any missing key becomes an empty string through optString.
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.SingleDecryptNetworkBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RetryPwdBean extends SingleDecryptNetworkBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String serverResponse;

    public String retryPwd;

    public RetryPwdBean(JSONObject jsonObject, String serverResponse) {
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
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11976, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null) {
            return;
        }
        serverResponse = result.optString("serverResponse");
        // The JSON key is all lower-case "retrypwd", so a field sent as "retryPwd" would not match
        // and retryPwd would become "".
        retryPwd = result.optString("retrypwd");
    }
}
