/*
 * Holds the common result fields of a server reply: a response code and message parsed from a
 * JSONObject, the raw JSONObject itself, and a data payload that callers set separately. The JSON
 * constructor stores the object first and then runs setProperties, logging rather than rethrowing
 * any parsing failure, so a bean is created even from bad input.
 */
package com.mivaro.mobile.paysdk.kernel.trustlogin.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String responseCode;// 返回Code，此Code为服务端返回
    private String responseMsg;// 返回消息

    private Object data;// 返回业务数据

    private JSONObject jsonObject;

    public BasicBean() {
        super();
    }

    public BasicBean(JSONObject obj) {
        super();
        // Stored before parsing, so getJSONObjectData returns the object even when setProperties
        // fails; a bean made with the no-argument constructor returns null there.
        this.jsonObject = obj;
        try {

            setProperties(obj);

        } catch (Exception e) {
            // A null obj also lands here, since obj.has throws NullPointerException, leaving both
            // code and message null.
            LogUtils.e("BasicBean", e.toString());
        }
    }


    /**
     * 解析返回码和返回消息
     *
     * @param obj
     * @throws JSONException
     */
    public void setProperties(JSONObject obj) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 18538, new Class[]{JSONObject.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // 获取返回码
        if(obj.has("responseCode")){
            this.responseCode = obj.getString("responseCode");
        }else if(obj.has("errorCode")){
            this.responseCode = obj.getString("errorCode");
        }else if(obj.has("ResponseCode")){
            this.responseCode = obj.getString("ResponseCode");
        }

        // 获取返回消息，有些错误返回该字段
        if(obj.has("responseMsg")){
            this.responseMsg = obj.getString("responseMsg");
        }else if(obj.has("errorMsg")){
            this.responseMsg = obj.getString("errorMsg");
        }

    }

    /**
     * 获取返回的业务数据
     */
    public Object getData() {
        return data;
    }

    /**
     * 将传输数据直接传递
     *
     * @param data
     */
    public void setData(Object data) {
        this.data = data;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * @param responseMsg the responseMsg to set
     */
    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    /**
     * @return the responseMsg
     */
    public String getResponseMsg() {
        return responseMsg;
    }

    public JSONObject getJSONObjectData() {
        return jsonObject;
    }
}
