/*
 * Requests a signing URL using fixed fields plus a device token read from DeviceFpManager. Success
 * needs retCode "0" and a non-empty url, and it returns that url. Every other reply is reported
 * through BusyStatisticHelper and returns a failed result, carrying errMsg when the reply has one.
 * A network failure returns a failed result carrying the error's message.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.query;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OfflinePaySignTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        // A "0" retCode alone is not enough: an empty or missing url also leads to the failure
        // path.
        if ("0".equals(retCode)) {
            String url = response.optString("url");
            if (!TextUtils.isEmpty(url)) {
                return new BasicNetResult(true, url);
            }
        }
        // Reached both for non-zero codes and for a "0" reply without a url, so both cases are
        // reported.
        BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-易付宝签约接口", "msi-huiyuanma-20002", response.toString(), this, getActivityClassName());
        String errMsg = response.optString("errMsg");
        // An empty errMsg produces a failed result with no message at all, instead of one carrying
        // an empty string.
        if (!TextUtils.isEmpty(errMsg)) {
            return new BasicNetResult(false, errMsg);
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestBody = new ArrayList<>();
        requestBody.add(new BasicNameValuePair("signScene", "DKRE1020001"));
        requestBody.add(new BasicNameValuePair("merchantId", "RE1020"));
        requestBody.add(new BasicNameValuePair("businessType", "34"));
        requestBody.add(new BasicNameValuePair("goodsType", "201541"));
        requestBody.add(new BasicNameValuePair("terminal", "android"));
        requestBody.add(new BasicNameValuePair("sceneCode", "CSIMCDK"));
        // getToken is called each time the body is built, so each request carries the token
        // current at that moment.
        requestBody.add(new BasicNameValuePair("egoAppToken", DeviceFpManager.getToken()));
        requestBody.add(new BasicNameValuePair("fromSource", "mySuning"));
        return requestBody;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/offlinePaySign.do";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Unlike AliPaySignTask, this uses the two-argument form with an explicit false flag.
        return new BasicNetResult(false, error.getMessage());
    }

    private String getActivityClassName() {
        // Passed only to the failure report as the screen the call is attributed to.
        return "com.mivaro.mobile.ebuy.member.myebuy.membercode.ui.PayManageActivity";
    }
}
