/*
 * Sends a parameterless GET to the URL given at construction and reduces the outcome to a bare
 * flag: any JSON reply counts as success with its content dropped, and a network error gives
 * failure with an empty message.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.List;

import org.json.JSONObject;

public class GenericUrlTask extends SuningJsonTask {

    private String url;

    public GenericUrlTask(String url) {
        this.url = url;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Null stands for no parameters, so nothing beyond the constructor URL is sent.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false, "");
    }

}
