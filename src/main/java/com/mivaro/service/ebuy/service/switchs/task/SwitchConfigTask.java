/*
 * Fetches one switch configuration group by key, using request method 0 and a URL that embeds the
 * key and the stored config version. A response with code "0" and a data object gives a successful
 * result that carries that object. Any other response, or a network error, gives a failed result.
 * Network errors are also reported through SwBusyStatistic.
 */
package com.mivaro.service.ebuy.service.switchs.task;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwBusyStatistic;

import java.util.List;

import org.json.JSONObject;

public class SwitchConfigTask extends SuningJsonTask {
    private String mKey;

    public SwitchConfigTask(String key) {
        mKey = key;
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Builds the base host plus a path such as mpcs/switch/getConfig_home_12.html for key
        // "home" and stored version "12".
        StringBuffer switchUrl = new StringBuffer(SuningUrl.MPCS_SUNING_COM);
        switchUrl.append("mpcs/switch/getConfig_")
                .append(mKey)
                .append("_")
                .append(SuningSP.getInstance().getPreferencesVal("sp_switchconfigversion", ""))
                .append(".html");
        return switchUrl.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        String code = object.optString("code");
        if ("0".equals(code)) {
            JSONObject jsonObject = object.optJSONObject("data");
            if (jsonObject != null) {
                return new BasicNetResult(true, jsonObject);
            }
            // A code of "0" without a data object still counts as failure.
            return new BasicNetResult(false, null);
        } else {
            return new BasicNetResult(false, null);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        String errDetails = "";
        if (suningNetError != null) {
            errDetails = suningNetError.getMessage();
        }
        // getUrl() is built again here, so the reported URL carries the version held in
        // preferences at the time of the failure.
        SwBusyStatistic.fail("SwitchReq", SwitchConfigTask.class.getName(), getUrl(), "basic-switch-200005", "客户端逐条调用配置开关接口时：" + errDetails, null);
        return new BasicNetResult(false, null);
    }


}
