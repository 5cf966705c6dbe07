/*
 * Fetches the full switch list from the F_M_SUNING_COM host with a short timeout. Success needs
 * code "1" and a non-empty data array. That array is handed to SwitchHighPfManager, which replaces
 * its in-memory map with it. Anything else, including a network error, returns a failed result
 * without being reported anywhere.
 */
package com.mivaro.service.ebuy.service.switchs.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchHighPfManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchHighPfTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public int getTimeoutMs() {
        // 200 ms by the method's name, much shorter than a normal request.
        return 200;
    }

    @Override
    public String getUrl() {

        StringBuffer switchUrl = new StringBuffer(SuningUrl.F_M_SUNING_COM);
        switchUrl.append("api/getAppSwitchs.json");
        return switchUrl.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        String code = object.optString("code");
        // Unlike the other switch tasks, success here is signalled by code "1", not "0".
        if ("1".equals(code)) {
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                // The result carries no data; callers read switches back through
                // SwitchHighPfManager.getSwitchValue.
                SwitchHighPfManager.getInstance().putSwitchPreferences(jsonArray);
                return new BasicNetResult(true, null);
            }
            return new BasicNetResult(false, null);
        } else {
            return new BasicNetResult(false, null);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false, null);
    }

}
