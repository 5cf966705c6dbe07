/*
 * Saves the user's card subscription choices with a GET request. The request carries selectIds,
 * unSelectIds and a sign computed from those two parameters by ValueUtils.buildSignature. A status
 * other than "success" is reported through BusyStatisticHelper and returns the server's msg. A
 * network error returns the fixed errorMessage.
 */
package com.mivaro.mobile.ebuy.member.myebuy.customcard.task;

import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ValueUtils;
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

/**
 * 我的易购/会员线——保存我的订阅
 */
public class SaveSubscribeTask extends SuningJsonTask {

    private String selectIds;
    private String unSelectIds;
    /**
     * Returned as-is for every transport failure. A server-side failure shows the server's own msg
     * instead.
     */
    String errorMessage = "啊喔，好像出错了，您稍后再试一下吧！";

    /**
     * Stores the two id strings that are sent as selectIds and unSelectIds. Call it before the
     * request body is built.
     */
    public void setSubscribeIds(String subscribeId, String selectIds, String unSelectIds) {
        this.selectIds = selectIds;
        this.unSelectIds = unSelectIds;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/saveMySubscribe.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("selectIds", selectIds));
        params.add(new BasicNameValuePair("unSelectIds", unSelectIds));
        try {
            // The signature is computed over the list as it stands here, so it covers only
            // selectIds and unSelectIds. That is why it is added after them.
            params.add(new BasicNameValuePair("sign", ValueUtils.buildSignature(params, "YOUR_SIGN_SECRET")));
        } catch (Exception e) {
        }
        return params;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(errorMessage);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // As in the card list task, a missing or different status fails, and the raw JSON is
        // reported before the msg is returned.
        if (!"success".equals(json.optString("status"))) {
            reportError(json.toString());
            return new BasicNetResult(json.optString("msg"));
        }
        return new BasicNetResult(true);
    }

    private void reportError(String json) {
        BusyStatisticHelper.reportFailure("会员线-我的易购-二级页卡片信息保存接口",
                "msi-dzye-20002", json, this, getPageClassName());
    }

    private String getPageClassName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }
}
