/*
 * Requests signing parameters with a fixed set of request fields and turns the JSON reply into a
 * BasicNetResult. A retCode of "0" yields a success result carrying the signParam string. Any
 * other reply is reported through BusyStatisticHelper with the raw response text, and the result
 * is built from errMsg. A network failure is mapped to a result built from the error's message.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.query;

import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AliPaySignTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // optString returns an empty string for a missing key, so a reply without retCode falls
        // into the failure branch, and a success may still carry an empty signParam.
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        String signParam = response.optString("signParam");
        // Only the exact text "0" counts as success, and optString also turns a numeric 0 in the
        // JSON into "0".
        if ("0".equals(retCode)) {
            return new BasicNetResult(true, signParam);
        } else {
            // The failure is reported before the result is returned, tagged with the fixed
            // activity name from getActivityClassName.
            BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-支付宝签约接口", "msi-huiyuanma-20001", response.toString(), this, getActivityClassName());
            // Uses the single-argument constructor with errMsg, which may be empty when the reply
            // has no errMsg.
            return new BasicNetResult(errMsg);
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestBody = new ArrayList<>();
        // Every request sends the same seven constant pairs, and none of them depends on the
        // caller or the device.
        requestBody.add(new BasicNameValuePair("signScene", "INDUSTRY|APPSTORE"));
        requestBody.add(new BasicNameValuePair("signId", "GENERAL_WITHHOLDING_P"));
        requestBody.add(new BasicNameValuePair("appId", "YOUR_ALIPAY_APP_ID"));
        requestBody.add(new BasicNameValuePair("merchantId", "1230000109"));
        requestBody.add(new BasicNameValuePair("clientType", "android"));
        requestBody.add(new BasicNameValuePair("businessType", "34"));
        requestBody.add(new BasicNameValuePair("returnUrl", "shopapp://m.shop.example/index?adTypeCode=1218"));
        return requestBody;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/aliPaySign.do";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.getMessage());
    }

    /**
     * Passed only to the failure report as the screen the call is attributed to.
     */
    private String getActivityClassName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.membercode.ui.PayManageActivity";
    }
}
