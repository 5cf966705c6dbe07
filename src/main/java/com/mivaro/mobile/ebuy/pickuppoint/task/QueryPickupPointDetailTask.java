/*
 * Fetches one pickup point's details by store code with a GET and returns the "data" object itself
 * as the result payload, without parsing it into a model. It succeeds only when "data" is a
 * non-empty JSON object. A null body, a missing or empty "data", or a network error gives a failed
 * result with no payload, and no statistics are reported.
 */
package com.mivaro.mobile.ebuy.pickuppoint.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class QueryPickupPointDetailTask extends SuningJsonTask {
    private String appCode = "basic";
    private String storeCode = "";

    public QueryPickupPointDetailTask(String storeCode) {
        // The store code is used as given: it is not encoded, and string concatenation renders a
        // null as "null" in the URL.
        this.storeCode = storeCode;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.ANYTIME_SUNING_COM + "atms-web/pickUpPoint/queryPickupPointDetail.do" +
                "?appCode=" + appCode + "&storeCode=" + storeCode;
        SuningLog.e("----QueryPickupPointDetailTask------>>" + url);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // A data object with no keys counts as failure; for example, {"data":{}} returns a failed
        // result.
        if (json != null && json.optJSONObject("data") != null && json.optJSONObject("data").length() > 0) {
            return new BasicNetResult(true, json.optJSONObject("data"));
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error returns a failed result with no payload.
        return new BasicNetResult(false);
    }
}
