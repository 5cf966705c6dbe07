/*
 * Submits an order for UnionPay payment through the v1 paySubmit endpoint and returns the
 * punchoutForm text the server sends back, with its escapes removed. The POST body mixes literal
 * store, catalog, language and policy values with the trimmed order id, client info, the device
 * fingerprint token and a risk-detection value for the voucher scene. A response with isSuccess
 * "1" yields the cleaned form string; any other value reports errorCode and errorDesc to
 * onResponsFail and returns them as a name-value pair in a failed result.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnionPayTask extends CartBaseTask {

    private String orderId;

    public UnionPayTask(String orderId) {
        super(R.string.ts_pay_statistic_cart3_module_20004);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/pay/paySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // These literals go out unchanged on every request; only orderId and the values from
        // PayAssistant, DeviceFpManager and MMUtils come from outside this method.
        nameValuePairs.add(new BasicNameValuePair("storeId", "10052"));
        nameValuePairs.add(new BasicNameValuePair("catalogId", "10051"));
        nameValuePairs.add(new BasicNameValuePair("langId", "-7"));
        nameValuePairs.add(new BasicNameValuePair("orderId", orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("policyId", "11611"));
        nameValuePairs.add(new BasicNameValuePair("subpolicyid", "18003"));
        // The prepay fields and eppPayPwd are sent present but empty, with isPrepay fixed to
        // "false".
        nameValuePairs.add(new BasicNameValuePair("prepay", ""));
        nameValuePairs.add(new BasicNameValuePair("isPrepay", "false"));
        nameValuePairs.add(new BasicNameValuePair("eppPayPwd", ""));
        // getClientInfo is called twice, once for paymentChannel and once for clientInfo, so both
        // parameters get its result.
        nameValuePairs.add(new BasicNameValuePair("paymentChannel", PayAssistant.getClientInfo()));
        nameValuePairs.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        // As in the v2 task, the fingerprint token is read first and updateToken runs after, once
        // per body build.
        nameValuePairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();

        nameValuePairs.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(),
                Collector.SCENE.VOUCHER)));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Success here is keyed on isSuccess equal to "1", not on the retCode "0" used by the v2
        // endpoint.
        String isSuccess = json.optString("isSuccess");
        if ("1".equals(isSuccess)) {
            onResponsSuccess();
            // The form is trimmed, every "&quot;" becomes a double quote, and then every backslash
            // is removed. For example, a=&quot;x\/y&quot; becomes a="x/y". Because quotes are
            // restored before backslashes are stripped, \&quot; also ends as a bare quote.
            String unionPayStr = json.optString("punchoutForm").trim().replace("&quot;",
                    "\"").replace("\\", "");
            return new BasicNetResult(true, unionPayStr);
        } else {
            String errorCode = json.optString("errorCode");
            String errorDesc = json.optString("errorDesc");
            onResponsFail(errorCode, errorDesc);
            return new BasicNetResult(false,
                    new BasicNameValuePair(errorCode, errorDesc));
        }
    }

}
