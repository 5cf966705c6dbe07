/*
 * Queries, for one customer number, the ids of the tools that customer has added, using a signed
 * GET request. A "success" status returns the ids from the commomTools field as an ordered set.
 * Any other status is reported to the failure statistics helper and returned as a failure. A
 * network error is a plain failure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.essentialtool.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.util.sign.SignUtil2;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询我已添加的必备工具
 */

public class QueryCommonToolsTask extends SuningJsonTask {

    private String custNum;
    /**
     * Used only for its class name in the failure report, so it must be non-null whenever a reply
     * without success arrives.
     */
    private Context context;

    public QueryCommonToolsTask(Context context, String custNum) {
        this.context = context;
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject responseJSON) {
        if ("success".equals(responseJSON.optString("status"))) {
            String tools = responseJSON.optString("commomTools");
            return new BasicNetResult(true, parseCommonTools(tools));
        } else {
            BusyStatisticHelper.reportStartAndFailure("查询必备工具接口失败", "msi-bibeigongjv-20001",
                    responseJSON.toString(), this, context.getClass().getName());
            return new BasicNetResult(false);
        }
    }

    /**
     * Splits on "-", keeping first-seen order and dropping repeats, so "3-1-3" gives [3, 1]; an
     * empty or missing field gives null rather than an empty set.
     */
    private LinkedHashSet<String> parseCommonTools(String commonTools) {
        if (TextUtils.isEmpty(commonTools)) {
            return null;
        }
        String[] tools = commonTools.split("-");
        return new LinkedHashSet<>(Arrays.asList(tools));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        // The signature is computed over custNum alone and added afterward, so the sign pair is
        // not part of its own input.
        String signString = SignUtil2.createSign(params, "SIGN_SECRET_PLACEHOLDER");
        params.add(new BasicNameValuePair("sign", signString));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/searchCommomTools.do";
    }
}
