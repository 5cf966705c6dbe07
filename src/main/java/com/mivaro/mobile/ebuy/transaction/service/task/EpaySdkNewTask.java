/*
 * Submits orders to the v2 SDK pay endpoint with a POST request. The body carries the order ids,
 * client info, the single-pay flag, a coin flag on single-pay requests only, a device-fingerprint
 * token and a risk-detection parameter built for the VOUCHER scene. A reply counts as a success
 * only when retCode is "0" and payStr is non-empty, and the payStr text becomes the result
 * payload. In every other case errMsg is logged, passed to onResponsFail along with retCode, and
 * used as the failure message. The one-argument constructor fixes singlePayFlag at "0", so
 * setCoinFlag has no effect for tasks built that way.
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
 * 易付通支付 新接口
 *
 */
public class EpaySdkNewTask extends CartBaseTask {
    /**
     * 要支付的订单号
     */
    private String orderId;
    /**
     * singlePayFlag   0:购物车的全选  ，1：购物车的单选
     */
    private String singlePayFlag;
    /**
     * This is read only in getRequestBody and only when singlePayFlag is "1". Any value but "1",
     * null included, is sent as "0".
     */
    private String coinFlag;    // 是否使用购物金 1：使用  0：不使用

    public EpaySdkNewTask(String orderIds, String singlePayFlag) {
        super(R.string.ts_pay_statistic_cart3_module_20002);
        this.orderId = orderIds;
        this.singlePayFlag = singlePayFlag;
    }

    /**
     * singlePayFlag is "0" here, so a coinFlag parameter is never added for this task.
     */
    public EpaySdkNewTask(String orderIds) {
        super(R.string.ts_pay_statistic_cart3_module_20002);
        this.orderId = orderIds;
        this.singlePayFlag = "0";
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
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/sdkPaySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // orderId and singlePayFlag must be non-null because trim is called on both.
        params.add(new BasicNameValuePair("orderIds", orderId.trim()));
        params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        params.add(new BasicNameValuePair("singlePayFlag", singlePayFlag.trim()));
        // With singlePayFlag "1", a coinFlag of "1" is sent as "1", while null or "0" is sent as
        // "0". With singlePayFlag "0" the parameter is omitted.
        if (!TextUtils.isEmpty(singlePayFlag) && "1".equals(singlePayFlag)) {
            params.add(new BasicNameValuePair("coinFlag", "1".equals(coinFlag) ? "1" : "0"));
        }
        // The token is read before updateToken runs, so the request carries the value held before
        // the update; swapping these two lines would change which token is sent.
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String retCode = json.optString("retCode");
        String sdkString = json.optString("payStr");
        // retCode "0" with an empty payStr still takes the failure branch, where errMsg may also
        // be empty.
        if ("0".equals(retCode) && !TextUtils.isEmpty(sdkString)) {
            onResponsSuccess();
            return new BasicNetResult(true, sdkString);
        } else {
            String errMsg = json.optString("errMsg");
            SuningLog.e(this, "errMsg : " + errMsg);
            onResponsFail(retCode, errMsg);
            // The failure result carries errMsg as its message; retCode reaches only
            // onResponsFail.
            return new BasicNetResult(errMsg);
        }
    }

}
