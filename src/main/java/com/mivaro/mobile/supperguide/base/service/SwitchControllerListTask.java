/*
 * Requests the switch list from the PSC base URL plus "switch/getList.tk" with an empty parameter
 * list. The response JSON object is parsed whole into a SwitchVoList, which is wrapped in a
 * successful BasicNetResult. A null parse result, any parse exception or a network error gives an
 * unsuccessful result with no data.
 */
package com.mivaro.mobile.supperguide.base.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * desc  获取开关列表网络请求。
 */

public class SwitchControllerListTask extends SGSuningJsonTask {
    private static final String TAG = SwitchControllerListTask.class.getSimpleName();

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        StringBuffer stringBuffer = new StringBuffer(SuningUrl.PSC_BASE_COLLECTION_URL);
        stringBuffer.append("switch/getList.tk");
        return stringBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.e(TAG, "onNetResponse: " + jsonObject);
        // Lets the base task handle the response first; its return value is discarded.
        super.onNetResponse(jsonObject);
        SuningNetResult result;
        try {
            Gson gson = new GsonBuilder().create();
            // Parses the whole response object, so SwitchVoList must map the top-level fields; a
            // type mismatch throws and is caught below.
            SwitchVoList bean = gson.fromJson(jsonObject.toString(), SwitchVoList.class);
            if (bean != null) {
                result = new BasicNetResult(true, bean);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during parsing is turned into a failed result instead of reaching the
            // caller.
            result = new BasicNetResult(false);
        }

        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Every network error is reported as plain failure, with no error detail in the result.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false);
    }
}
