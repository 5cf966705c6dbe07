/*
 * Posts an order to the v1 pay submit endpoint for SDK payment. The body combines fixed literals
 * for store, catalog, language, policy and SDK flags with the order id, client info, the
 * single-pay flag, an optional coin flag, a device-fingerprint token and a risk-detection
 * parameter. A reply is a success only when isSuccess is "1" and both sdkString and eppPayVersion
 * are non-empty; the result then holds the two as a BasicNameValuePair. Otherwise errorCode and
 * errorDesc are logged and passed to onResponsFail, and errorDesc becomes the failure message.
 * EpayWapTask posts to the same path without the SDK-specific flags.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 易付通支付
 *
 */
public class EpaySdkTask extends CartBaseTask {
    /**
     * 要支付的订单号
     */
    private String orderId;
    /**
     * singlePayFlag 单品支付标志，1是单品支付，其他情况是非单品支付
     */
    private String singlePayFlag;
    /**
     * Sent only when singlePayFlag is "1"; anything but "1", null included, becomes "0".
     */
    private String coinFlag;    // 是否使用购物金 1：使用  0：不使用

    public EpaySdkTask(String orderIds, String singlePayFlag) {
        super(R.string.ts_pay_statistic_cart3_module_20001);
        this.orderId = orderIds;
        this.singlePayFlag = singlePayFlag;
    }

    public void setCoinFlag(String coinFlag) {
        this.coinFlag = coinFlag;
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
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // This parameter, newSdkFlag and sdkFlag are what separate this body from the WAP submit
        // to the same path.
        params.add(new BasicNameValuePair("supportEppPayV2", "1"));
        params.add(new BasicNameValuePair("newSdkFlag", "1"));
        // storeId, catalogId, langId, policyId and subpolicyid are fixed literals, sent unchanged
        // each time the body is built.
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("langId", "-7"));
        params.add(new BasicNameValuePair("orderId", orderId.trim()));
        params.add(new BasicNameValuePair("policyId", "11613"));
        params.add(new BasicNameValuePair("subpolicyid", "20001"));
        params.add(new BasicNameValuePair("sdkFlag", "13"));
        // paymentChannel and clientInfo both get the value of PayAssistant.getClientInfo(), which
        // is called once for each.
        params.add(new BasicNameValuePair("paymentChannel", PayAssistant
                .getClientInfo()));
        params.add(new BasicNameValuePair("clientInfo", PayAssistant
                .getClientInfo()));
        // singlePayFlag must be non-null here, because trim is called on it, just as on orderId
        // above.
        params.add(new BasicNameValuePair("singlePayFlag", singlePayFlag.trim()));
        // The coin flag is added only for single-pay requests, as "1" or, for any other coinFlag,
        // "0".
        if (!TextUtils.isEmpty(singlePayFlag) && "1".equals(singlePayFlag)) {
            params.add(new BasicNameValuePair("coinFlag", "1".equals(coinFlag) ? "1" : "0"));
        }
        // The token is captured before updateToken, so the value sent is the pre-update one;
        // reordering would send the updated token instead.
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {

        String code = json.optString("isSuccess");
        String sdkString = json.optString("sdkString");
        String version = json.optString("eppPayVersion");

        // All three checks must pass. For example, isSuccess "1" and sdkString "abc" with an empty
        // eppPayVersion still fails.
        if ("1".equals(code) && !TextUtils.isEmpty(sdkString) && !TextUtils.isEmpty(version)) {
            onResponsSuccess();
            // The pair's name is the SDK string and its value is the version, so readers of the
            // result must unpack it in that order.
            return new BasicNetResult(true, new BasicNameValuePair(sdkString, version));
        } else {
            String errorCode = json.optString("errorCode");
            String errorDesc = json.optString("errorDesc");
            SuningLog.e(this, "errorCode : " + errorCode + ", errorDesc : " + errorDesc);
            onResponsFail(errorCode, errorDesc);
            // Only errorDesc reaches the result; errorCode goes to the log and to onResponsFail.
            return new BasicNetResult(errorDesc);
        }
    }

}
