/*
 * Submits an order for UnionPay payment through the v2 unionPaySubmit endpoint and returns the
 * payment string the server sends back. getRequestBody gathers the order ids with a fixed
 * subPayChannel and a version, a risk-detection value from MMUtils for the voucher scene, the
 * device fingerprint token and client info. On retCode "0" the result carries payStr; otherwise
 * onResponsFail is told the retCode and errMsg, and the failed result holds both as a name-value
 * pair.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 银联支付新的支付方式
 */
public class UnionPayNewTask extends CartBaseTask {

    private String orderId;

    public UnionPayNewTask(String orderId) {
        super(R.string.ts_pay_statistic_cart3_module_20004);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/unionPaySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("subPayChannel", "2"));
        nameValuePairs.add(new BasicNameValuePair("version",
                ConstantUtil.getPublishDate(TSSystemProperty.OFS)));
        nameValuePairs.add(new BasicNameValuePair("orderIds", orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(),
                Collector.SCENE.VOUCHER)));
        // The token is read before updateToken is called, so this request carries the current
        // token and every body build triggers one update.
        nameValuePairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();

        nameValuePairs.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String isSuccess = json.optString("retCode");
        if ("0".equals(isSuccess)) {
            onResponsSuccess();
            String unionPayStr = json.optString("payStr");
            // optString gives an empty string when payStr is absent, so success can carry an empty
            // payment string.
            return new BasicNetResult(true, unionPayStr);
        } else {
            // Despite its name, errorCode holds the errMsg text; the code itself is the retCode
            // kept in isSuccess.
            String errorCode = json.optString("errMsg");
            onResponsFail(isSuccess, errorCode);
            // The pair's name is the retCode and its value the message, so retCode "7" with errMsg
            // "busy" gives the pair ("7", "busy").
            return new BasicNetResult(false,
                    new BasicNameValuePair(isSuccess, errorCode));
        }
    }
}
