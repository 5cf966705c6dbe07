/*
 * Requests payment parameters for an order from the v2 toWxpay endpoint and wraps them in
 * WXPayResultInfo. The constructor maps the privilege argument to payFlag, which getRequestBody
 * sends with the trimmed order ids, client info, a version, appId, the device fingerprint token
 * and a voucher-scene risk-detection value. onNetResponse needs both retCode "0" and a payResult
 * object for success; otherwise it reports retCode and errMsg to onResponsFail and returns an
 * error result holding only the message.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.WXPayResultInfo;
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

public class WXPayTask extends CartBaseTask {

    private String orderId = "";

    private String payFlag = "";

    private String appId = "";

    /**
     * @param orderId order id
     */
    public WXPayTask(String orderId, String privilege, String appId) {
        super(R.string.ts_pay_statistic_cart3_module_20012);
        this.orderId = orderId;
        this.appId = appId;
        // Privilege "01" maps to payFlag "2" and "02" to "3"; any other value, null included,
        // gives "1", so payFlag always ends as one of those three.
        if ("01".equals(privilege)) {
            payFlag = "2";
        } else if ("02".equals(privilege)) {
            payFlag = "3";
        } else {
            payFlag = "1";
        }
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/toWxpay.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("orderIds", orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        nameValuePairs.add(new BasicNameValuePair("payFlag", payFlag.trim()));
        // businessNo is always sent empty.
        nameValuePairs.add(new BasicNameValuePair("businessNo", ""));
        nameValuePairs.add(new BasicNameValuePair("version",
                ConstantUtil.getPublishDate(TSSystemProperty.OFS)));
        nameValuePairs.add(new BasicNameValuePair("clientType", "android"));
        nameValuePairs.add(new BasicNameValuePair("appId", appId));
        nameValuePairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // The fingerprint token is read before updateToken runs, so each body build sends the
        // current token and triggers one update.
        DeviceFpManager.updateToken();

        nameValuePairs.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(),
                Collector.SCENE.VOUCHER)));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String retCode = json.optString("retCode");
        JSONObject payResult = json.optJSONObject("payResult");
        // A retCode of "0" with no payResult object still takes the failure branch, reporting
        // retCode "0" with the errMsg text, which is empty if that field is absent.
        if ("0".equals(retCode) && payResult != null) {
            onResponsSuccess();
            return new BasicNetResult(true, new WXPayResultInfo(payResult));
        } else {
            // Despite its name, errorCode holds the errMsg text, while retCode is what goes to
            // onResponsFail as the code.
            String errorCode = json.optString("errMsg");
            onResponsFail(retCode, errorCode);
            return new BasicNetResult(errorCode);
        }
    }

    /**
     * Only delegates to the base class, so network errors get CartBaseTask's handling unchanged.
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return super.onNetErrorResponse(error);
    }

}
