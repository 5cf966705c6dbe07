/*
 * Reads whether a payment password is needed, and of which type, from the parent's getResult()
 * object. needSpwd starts as true before parsing, and only an explicit "0" turns it off, so
 * missing data never drops the requirement.
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.SingleDecryptNetworkBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SpwdTypeBean extends SingleDecryptNetworkBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean needSpwd;
    public String spwdType;

    public SpwdTypeBean(JSONObject jsonObject, String serverResponse) {
        super(jsonObject, serverResponse);
        try {
            // keeps the JSONException handler valid for the compiler
            if (false) {
                throw (JSONException) null;
            }
            // Set before parsing so that a null result, a patched parseFields or a missing key all
            // leave needSpwd true.
            needSpwd = true;
            parseFields(this.getResult());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    private void parseFields(JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11977, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null) {
            return;
        }
        String needSpwdValue = result.optString("needSpwd");
        // Example: "0" gives false, while "1", "", "false" or an absent key keep needSpwd true.
        if (!TextUtils.isEmpty(needSpwdValue) && "0".equals(needSpwdValue)) {
            needSpwd = false;
        }
        spwdType = result.optString("spwdType");
    }
}
