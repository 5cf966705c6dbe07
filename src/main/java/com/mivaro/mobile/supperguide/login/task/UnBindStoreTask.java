/*
 * Unbinds a store from a device by sending the constructor's device id as the only parameter to
 * the unbind path under the login base URL. It uses method code 1 where the other tasks here use
 * 0. The JSON reply is parsed as a LoginRespBean, and success holds only when parsing returns a
 * non-null bean.
 */
package com.mivaro.mobile.supperguide.login.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnBindStoreTask extends SGSuningJsonTask {
    /**
     * Kept for the task's lifetime and read each time getRequestBody builds the parameter list.
     */
    private String deviceId;

    public UnBindStoreTask(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.LOGIN_BASE_URL + "guide/authorization/unbindStore.tk";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("deviceId", deviceId));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        BasicNetResult result;
        try {
            // Any exception from parsing is caught and logged, so a malformed reply yields a
            // failed result instead of reaching the caller.
            LoginRespBean resp = GsonHelper.toType(jsonObject, LoginRespBean.class);
            if (resp != null) {
                result = new BasicNetResult(true, resp);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // A network error gives a failed result with an empty string payload.
        BasicNetResult result = new BasicNetResult(false, "");
        return result;
    }
}
