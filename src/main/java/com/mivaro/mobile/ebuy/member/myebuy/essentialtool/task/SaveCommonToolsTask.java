/*
 * Saves the customer's chosen tools to the server with a signed GET request, sending them as one
 * string joined by "-". A "success" status is a success with no data. Other statuses are reported
 * to the failure statistics helper under a fixed activity name and returned as a failure. Network
 * errors are plain failures.
 */
package com.mivaro.mobile.ebuy.member.myebuy.essentialtool.task;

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
import java.util.List;

import org.json.JSONObject;

/**
 * 必备工具手动保存接口
 */

public class SaveCommonToolsTask extends SuningJsonTask {

    //    服务端使用"-"连成的字符串，保存时一并提交
    private String commonTools;
    private String custNum;

    /**
     * tools must already be joined with "-", for example "3-1"; it is sent as given.
     */
    public SaveCommonToolsTask(String tools, String custNum) {
        commonTools = tools;
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject responseJSON) {
        if ("success".equals(responseJSON.optString("status"))) {
            return new BasicNetResult(true);
        } else {
            BusyStatisticHelper.reportStartAndFailure("保存必备工具接口失败", "msi-bibeigongjv-20002",
                    responseJSON.toString(), this, getActivityName());
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        // A null or empty selection is sent as "0", so the field is never blank.
        params.add(new BasicNameValuePair("commomTools", TextUtils.isEmpty(commonTools) ? "0" : commonTools));
        // Signed over custNum and commomTools in that order; the sign pair is appended after
        // signing.
        String signString = SignUtil2.createSign(params, "SIGN_SECRET_PLACEHOLDER");
        params.add(new BasicNameValuePair("sign", signString));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/saveCommomTools.do";
    }

    /**
     * A fixed name is used in failure reports because this task holds no Context.
     */
    private String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.essentialtool.ui.EssentialToolsActivity";
    }
}
