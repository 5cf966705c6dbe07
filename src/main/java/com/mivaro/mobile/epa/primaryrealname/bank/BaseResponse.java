/*
 * Reads the shared responseCode and responseMsg from a reply. Subclasses override parse, which the
 * constructor calls, to read their own keys as well.
 */
package com.mivaro.mobile.epa.primaryrealname.bank;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String responseCode;
    public String responseMsg;

    /**
     * parse runs inside this constructor, so an override runs before the subclass's field
     * initializers. A subclass field set in parse must have no initializer, or the initializer
     * overwrites it.
     */
    public BaseResponse(JSONObject jObject){
        try {
            parse(jObject);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    public void parse(JSONObject jObject) throws JSONException{
        if(PatchProxy.proxy(new Object[]{jObject}, this, changeQuickRedirect, false, 16527, new Class[]{JSONObject.class}, Void.TYPE).isSupported){
            return;
        }
        if (jObject == null){
            return;
        }
        // optString gives an empty string for an absent key, so a non-null reply never leaves
        // these two fields null.
        responseCode = jObject.optString("responseCode");
        responseMsg = jObject.optString("responseMsg");
    }
}
