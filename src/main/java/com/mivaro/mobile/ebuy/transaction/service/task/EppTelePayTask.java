/*
 * Sends a GET request for a single order id and reduces the reply to a yes/no result: retCode "0"
 * succeeds, and any other code fails with errMsg as its message. Network errors give a plain
 * unsuccessful result with no message. Unlike the submit task, it calls neither the success hook
 * nor the failure hook.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Name: EppTelePayTask.java
 */
public class EppTelePayTask extends CartBaseTask {

    private String orderId;

    public EppTelePayTask(String orderId) {
        // Passes -1 where other tasks pass a string resource id.
        super(-1);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/eppTelePay.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // 参数
        List<NameValuePair> params = new ArrayList<>();
        // trim() removes surrounding whitespace and throws NullPointerException if the task was
        // built with a null orderId.
        params.add(new BasicNameValuePair("orderIds", orderId.trim()));
        params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String code = jsonObject.optString("retCode");
        if ("0".equals(code)) {
            return new BasicNetResult(true);
        } else {
            return new BasicNetResult(jsonObject.optString("errMsg"));
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Every network error becomes the same unsuccessful result, so the error details do not
        // reach the caller.
        return new BasicNetResult(false);
    }

}
