/*
 * Requests a web payment string for orders from the v2 WAP submit endpoint with a GET request that
 * carries only the order ids and client info. When retCode is "0" it unescapes payStr and returns
 * it as the success payload. Any other retCode logs errMsg and reports a failure with an empty
 * error code. Unlike the SDK tasks, this one sends no device token, risk parameter or flags.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 网页易付通支付
 *
 */
public class EpayWapNewTask extends CartBaseTask {
    /** 订单号 */
    private String orderId;
    /**
     * orderIds must be non-null, because getRequestBody trims it.
     */
    public EpayWapNewTask(String orderIds){
        super(R.string.bps_emodule_confirm_pay_wap);
        this.orderId = orderIds;
    }
    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/wapPaySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderIds", orderId.trim()));
        params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String code = json.optString("retCode");
        // Only "0" succeeds. An empty or missing payStr still counts as a success and returns ""
        // as the payload.
        if ("0".equals(code)){
            onResponsSuccess();
            // HTML quotes are restored first, then every backslash is removed. For example,
            // {\&quot;a\&quot;:1} becomes {"a":1}. Backslashes that belong to the data are dropped
            // too.
            String wapPayStr = json.optString("payStr").replace("&quot;", "\"").replace("\\", "");
            // The full unescaped payment string is written to the info log.
            SuningLog.i(this, "wapPayStr : " + wapPayStr);
            return new BasicNetResult(true, wapPayStr);
        }else {
            String errMsg = json.optString("errMsg");
            SuningLog.e(this, "errMsg : " + errMsg);
            // The reply's retCode is not forwarded, so every failure is reported with an empty
            // code and errMsg as its message.
            onResponsFail("", errMsg);
            return new BasicNetResult(errMsg);
        }
    }

}
