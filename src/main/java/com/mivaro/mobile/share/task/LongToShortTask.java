/*
 * Asks the server to shorten a given long string. The overrides supply a POST to the toShort.do
 * path under SuningUrl.MPBSS_SUNING_COM, with a 2-second timeout and one form field, longStr. A
 * response counts as success only when its "code" reads "0", and then the "data" string becomes
 * the result. Any other code, a null body or a network error yields a failed result with no data.
 */
package com.mivaro.mobile.share.task;

import android.text.TextUtils;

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

public class LongToShortTask extends SuningJsonTask {
    private String longStr;

    public LongToShortTask(String longStr) {
        this.longStr = longStr;
    }


    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public int getTimeoutMs() {
        // 2 * 1000 = 2000 ms.
        return 2 * 1000;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MPBSS_SUNING_COM + "mpbss-web/comm/toShort.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parms = new ArrayList<>();
        parms.add(new BasicNameValuePair("longStr", longStr));
        return parms;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json != null) {
            // optString returns "" for a missing key, which fails the check. A numeric 0 converts
            // to "0" and passes.
            String code = json.optString("code");
            if (TextUtils.equals("0", code)) {
                // Success even when "data" is absent, with an empty string as the result.
                return new BasicNetResult(true, json.optString("data"));
            }
        }

        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
