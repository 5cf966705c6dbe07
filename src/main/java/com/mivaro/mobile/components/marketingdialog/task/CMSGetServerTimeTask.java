/*
 * Fetches the server's current time from a fixed endpoint and returns it inside a result object.
 */
package com.mivaro.mobile.components.marketingdialog.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class CMSGetServerTimeTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.F_M_SUNING_COM + "api/ct.do";
        SuningLog.e("-----CMSGetServerTimeTask----------url---" + url);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    /**
     * 解析返回
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String code = jsonObject.optString("code");
        if ("1".equals(code)) {
            long serverTimestamp = jsonObject.optLong("currentTime");
            if (serverTimestamp > 0) {
                return new BasicNetResult(true, serverTimestamp);
            } else {
                return new BasicNetResult(false, 0L);
            }
        } else {
            return new BasicNetResult(false, 0L);
        }
    }

    /**
     * The network-error result carries an empty string instead of 0L, so code reading the value
     * must not assume it is always a Long.
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false, "");
    }
}
