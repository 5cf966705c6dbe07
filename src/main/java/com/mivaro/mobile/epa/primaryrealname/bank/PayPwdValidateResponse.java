/*
 * Copies scene, action and payPwdValidateId from a payment password check reply into a new params
 * object. Each missing key gets an empty string, so params always holds all three keys.
 */
package com.mivaro.mobile.epa.primaryrealname.bank;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码校验返回参数
 */
public class PayPwdValidateResponse extends BaseResponse{

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String sceneKey = "scene";
    private final String actionKey = "action";
    private final String payPwdValidateIdKey = "payPwdValidateId";
    /**
     * params has no initializer, so the value parse sets during the superclass constructor is
     * kept.
     */
    public JSONObject params;

    public PayPwdValidateResponse(JSONObject jObject){
        super(jObject);
    }

    @Override
    public void parse(JSONObject jObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jObject}, this, changeQuickRedirect, false, 16535, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // This override does not call super.parse, so the inherited responseCode and responseMsg
        // stay null. A null reply is treated as empty JSON, which gives three empty strings.
        params = new JSONObject();
        if (jObject == null) {
            jObject = new JSONObject();
        }
        if(jObject.has(sceneKey)){
            params.put(sceneKey,jObject.getString(sceneKey));
        }else{
            params.put(sceneKey,"");
        }

        if(jObject.has(actionKey)){
            params.put(actionKey,jObject.getString(actionKey));
        }else{
            params.put(actionKey,"");
        }

        if(jObject.has(payPwdValidateIdKey)) {
            params.put(payPwdValidateIdKey, jObject.getString(payPwdValidateIdKey));
        }else{
            params.put(payPwdValidateIdKey,"");
        }

    }

}
