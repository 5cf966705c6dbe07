/*
 * Asks the order service which payment methods apply to an order, through a GET carrying the
 * trimmed order id, the device id from the SNPay singleton and a version from ConstantUtil. A
 * retCode of "0" wraps the whole response JSON in a QueryPayResult, and any other code returns an
 * error result with the errMsg text. Unlike the sibling payment tasks, onNetResponse calls neither
 * onResponsSuccess nor onResponsFail.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.callback.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayResult;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryPayTask extends CartBaseTask {

    private String orderId;
    private QueryPayCallback callback;

    /**
     * @param orderId order id
     *
     */
    public QueryPayTask(String orderId) {
        super(-1);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {

        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/checkPayMethod.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // trim is called on orderId when the body is built, so a null id throws
        // NullPointerException here rather than in the constructor.
        nameValuePairs.add(new BasicNameValuePair("orderIds", orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("clientType", "android"));
        // The device id is read each time the body is built, not captured at construction.
        nameValuePairs.add(new BasicNameValuePair("terminalNo", SNPay.getInstance().getDeviceId()));
        nameValuePairs.add(new BasicNameValuePair("version",
                ConstantUtil.getPublishDate(TSSystemProperty.OFS)));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String retCode = json.optString("retCode");
        if ("0".equals(retCode)) {

            // The entire response object, not a nested field, is handed to QueryPayResult.
            return new BasicNetResult(true, new QueryPayResult(json));
        } else {

            return new BasicNetResult(json.optString("errMsg"));
        }
    }

    public QueryPayCallback getCallback() {
        return callback;
    }

    public void setCallback(QueryPayCallback callback) {
        this.callback = callback;
    }
}
