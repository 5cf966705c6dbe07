/*
 * Base for response models that fill themselves from a JSONObject: the JSON constructor hands the
 * object to the subclass's setProperties. getJsonString gives subclasses a lookup that yields an
 * empty string instead of throwing when a key is absent.
 */
package com.mivaro.mobile.epa.NetworkKits.net.basic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasicModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mCode;
    public String mErrorMsg;
    public boolean isSuccess = true;

    public BasicModel() {
    }

    /**
     * setProperties runs here, before any subclass field initializers, so an initializer in a
     * subclass would overwrite what was parsed. A JSONException is only logged, leaving a partly
     * filled model.
     */
    public BasicModel(JSONObject json) {
        try {
            setProperties(json);
        } catch (JSONException e) {
            LogUtils.e(BasicModel.class, e);
        }
    }

    public String getJsonString(JSONObject json, String param) throws JSONException {
        // If a registered patch handles this call, its result is returned and the lookup below is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, param}, this, changeQuickRedirect, false, 10445, new Class[]{JSONObject.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        if (json.has(param)) {
            result = json.getString(param);
        }
        return result;
    }

    public abstract void setProperties(JSONObject json) throws JSONException;

}
