/*
 * Base holder for a response's code and message; the constructor parses the given JSON at once
 * through setProperties and logs a JSONException instead of throwing it.
 */
package com.mivaro.mobile.epa.ebuyredpacket.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RwBasicBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String responseCode;
    public String responseMsg;

    public RwBasicBean(JSONObject jObject) {

        try {
            // Dispatches to the most derived override of setProperties, which runs before any
            // subclass field initializers.
            setProperties(jObject);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 描述：将json格式的数据转化为bean对象
     *
     * @param jObject json数据
     * @throws JSONException 异常
     */
    public void setProperties(JSONObject jObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jObject}, this, changeQuickRedirect, false, 11428, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null object leaves both fields null; otherwise missing keys come back from optString
        // as empty strings.
        if (jObject == null) {
            return;
        }
        responseCode = jObject.optString("responseCode");
        responseMsg = jObject.optString("responseMsg");
    }

}
