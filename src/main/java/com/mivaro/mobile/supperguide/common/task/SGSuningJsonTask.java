/*
 * Base for JSON tasks that adds app key and app type headers. On every response it logs the
 * response, reports the request and response to statistics, and checks for a store-authorization
 * failure code, posting an event when it finds one. Errors are logged and reported together with
 * the request body. Both handlers leave building the real result to subclasses such as
 * BaseSuningJsonTask.
 */
package com.mivaro.mobile.supperguide.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.common.event.AuthStoreFTEvent;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.SignUtil;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求头全局添加设置（appkey、apptype）
 */
public abstract class SGSuningJsonTask extends SuningJsonTask {

    public static final String DAS_AUTH_STORE_FT = "DAS_AUTH_STORE_FT";

    /**
     * Reused per task: it is cleared and refilled on each getHeaders call.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    public Map<String, String> getHeaders() {
        map.clear();
        map.put(SignUtil.APPKEY, SuningApplication.getInstance().getSGDeviceInfoService().getAppkey());
        map.put(SignUtil.APPTYPE, SuningApplication.getInstance().getSGDeviceInfoService().getApptype());
        return map;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningLog.i("SGSuningJsonTask", "url:" + getUrl() + " response:" + response.toString());
        StatisticsToolsUtil.apiCustomData(getUrl(), GeneralUtils.collectonToString(getRequestBody()), response,
                getClass().getSimpleName());
        StatisticsToolsUtil.setBusiExceptionData(response,getUrl(),getClass().getName());
        checkTokenFail(response);
        // Returns null; subclasses call this for its side effects and build their own result.
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.i("SGSuningJsonTask", "url:" + getUrl() + " error:" + error.statusCode);
        StatisticsToolsUtil.netErrorApiCustomData(getUrl(), GeneralUtils.collectonToString(getRequestBody()), error.toString());
        // A failed result with an empty message; subclasses may replace it.
        return new BasicNetResult(false, "");
    }


    private void checkTokenFail(JSONObject response) {
        if (null == response) {
            return;
        }
        String code = response.optString("code");
        // A code equal to DAS_AUTH_STORE_FT posts an app-wide AuthStoreFTEvent carrying the
        // server's msg; a missing code reads as an empty string and is ignored.
        if (DAS_AUTH_STORE_FT.equals(code)) {
            // 门店鉴权失败
            SuningApplication.getInstance().postEvent(new AuthStoreFTEvent(response.optString("msg")));
        }
    }

}
