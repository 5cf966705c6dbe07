/*
 * Reads a reply's code and message. When the reply carries a responseMsgType object, it also
 * builds a RealNameDialogInfo from the message and that object. PrimaryRealNameRequest uses the
 * result to decide whether a reply is shown as a dialog.
 */
package com.mivaro.mobile.epa.primaryrealname.bank;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.dialog.RealNameDialogInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种提示弹窗（通用类型）
 */

public class MsgTypeResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String responseCode;//响应码
    public String responseMsg;//响应提示
    public RealNameDialogInfo msgInfo;//相关提示样式信息

    public MsgTypeResponse(JSONObject jObject){
        try {
            parse(jObject);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    public void parse(JSONObject jObject) throws JSONException{
        // A supported PatchProxy redirect means the patched code handled the call, so this body is
        // skipped.
        if(PatchProxy.proxy(new Object[]{jObject}, this, changeQuickRedirect, false, 16529, new Class[]{JSONObject.class}, Void.TYPE).isSupported){
            return;
        }
        if (jObject == null){
            return;
        }
        responseCode = jObject.optString("responseCode");
        responseMsg = jObject.optString("responseMsg");

        // optJSONObject returns null when responseMsgType is not a JSON object. So msgInfo stays
        // null both when the key is absent and when it holds some other type.
        if (jObject.has("responseMsgType")) {
            JSONObject tipsData = jObject.optJSONObject("responseMsgType");
            if(tipsData!= null){
                msgInfo = new RealNameDialogInfo(responseMsg, tipsData);
            }
        }
    }
}
