/*
 * Sends a GET request with no body to the task-completion check endpoint and wraps the reply in a
 * BasicNetResult. A status of exactly success gives a successful result carrying the isReceive
 * string. Any other status, or a network error, gives a failed one.
 */
package com.mivaro.mobile.ebuy.member.myebuy.memberinfo;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 查询任务是否完成。
 */
public class TaskFinishQueryTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "msi-web/api/queryTaskExtCheckFinish.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String status = json.optString("status");
        if ("success".equals(status)) {
            // optString returns an empty string when isReceive is absent, so a successful result
            // can carry "".
            String isReceive = json.optString("isReceive");
            return new BasicNetResult(true,isReceive);
        } else {
            return new BasicNetResult(false);
        }
    }

}
