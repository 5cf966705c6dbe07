/*
 * Sends a GET to a URL the caller supplies, with no parameters of its own. Any JSON response
 * counts as success, and any network error counts as failure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import com.android.volley.Request;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.List;

import org.json.JSONObject;

public class SimpleUrlTask extends SuningJsonTask {
    private String url;

    public SimpleUrlTask(String url) {
        this.url = url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    /**
     * The content of the response is not inspected.
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
