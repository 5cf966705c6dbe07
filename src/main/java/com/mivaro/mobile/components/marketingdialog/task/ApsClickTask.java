/*
 * Sends a request to a caller-supplied click-report URL with no parameters. Any parsed reply maps
 * to a true result, and any network error maps to false.
 */
package com.mivaro.mobile.components.marketingdialog.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.List;

import org.json.JSONObject;

/**
 * 上报点击数倍网类
 */

public class ApsClickTask extends SuningJsonTask {

    private String pidUrl;

    /**
     * The URL is used exactly as given, so any query parameters must already be in it.
     */
    public ApsClickTask(String pidUrl) {
        this.pidUrl = pidUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return pidUrl;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    /**
     * The reply body is ignored; reaching this callback alone counts as success.
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }

}
