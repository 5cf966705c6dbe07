/*
 * Base for models filled from a JSONObject: the one-argument constructor hands the object to the
 * subclass's setProperties and logs any JSONException instead of throwing, so a partly parsed
 * object is still returned.
 */
package com.mivaro.mobile.paysdk.kernel.password.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class BasicModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BasicModel() {
    }

    public BasicModel(JSONObject jsonObject) {
        try {
            // This runs inside the superclass constructor, before the subclass's field
            // initializers; a subclass field given an initializer would overwrite what
            // setProperties set.
            setProperties(jsonObject);
        } catch (JSONException e) {
            LogUtils.e(BasicModel.class,e);
        }
    }

    public String getJsonString(JSONObject jsonObject, String key) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, this, changeQuickRedirect, false, 18427, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing key yields "" rather than an exception.
        if (jsonObject.has(key)) {
            return jsonObject.getString(key);
        } else {
            return "";
        }
    }

    public abstract void setProperties(JSONObject jsonObject) throws JSONException;
}
