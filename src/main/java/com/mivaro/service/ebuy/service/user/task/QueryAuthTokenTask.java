/*
 * Requests an OAuth authorization code for a client id by sending a login request whose service
 * parameter wraps an authorize URL. The body carries a fixed channel number, a risk-detection
 * parameter for the register scene, the app version when the device-info service is available, and
 * a terminal type. Both request and response bodies are flagged for encryption. onNetResponse
 * returns success with the code field only when res_code is "0"; a network error returns a result
 * built from the error message.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserServiceApplication;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryAuthTokenTask extends SuningJsonTask {
    private String mClientId;
    private Context mContext;

    public QueryAuthTokenTask(String clientId) {
        this.mClientId = clientId;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM
                + "ids/login";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("jsonViewType", "true"));
        //渠道号（固定值）
        nvps.add(new BasicNameValuePair("loginChannel","208000202003"));
        String aqUrl = SuningUrl.AQ_SUNING_COM;
        // redirect_uri is encoded once here, and the whole targetUrl is encoded again when it is
        // placed in the service value, so the redirect URI ends up encoded twice; for example ':'
        // becomes %3A here and %253A after the second pass.
        String targetUrl = SuningUrl.PASSPORT_SUNING_COM
                + "ids/oauth20/authorize_wap?client_id=" + mClientId
                + "&response_type=code&redirect_uri="
                + URLEncoder.encode(SuningUrl.PASSPORT_SUNING_COM);

        String encodedTargetUrl = URLEncoder.encode(targetUrl);
        nvps.add(new BasicNameValuePair("service", aqUrl + "asc/auth?targetUrl=" + encodedTargetUrl));
        // The detection parameter is collected for the REGISTER scene using the application
        // object, not the Context from setContext.
        nvps.add(new BasicNameValuePair("detect", MMUtils.getMMParam(UserServiceApplication.getApplication(), Collector.SCENE.REGISTER)));
        // Both null checks guard the cast below, so when the base application or the device_info
        // service is absent the request is still sent, only without appVersion.
        if (UserServiceApplication.getSNBaseAplication() != null && UserServiceApplication.getSNBaseAplication().getService("device_info") != null) {
            DeviceInfoService deviceInfoService = (DeviceInfoService) UserServiceApplication.getSNBaseAplication().getService("device_info");
            nvps.add(new BasicNameValuePair("appVersion", deviceInfoService.versionName));
        }
        nvps.add(new BasicNameValuePair("terminal", "MOBILE"));
        return nvps;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String res_code = null;
        // A null json skips parsing and falls through to a plain failure result.
        if (json != null) {
            res_code = json.optString("res_code");
            // res_code is compared as a string; a missing key gives "" from optString and counts
            // as failure, as does any non-zero value.
            if ("0".equals(res_code)) {
                String code = json.optString("code");
                return new BasicNetResult(true, code);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.getMessage());
    }
}
