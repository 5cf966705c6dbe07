/*
 * Posts a trust ticket to the same passport ids/login path as the ticket-plus-sysCode login,
 * asking for a remembered app login, with both bodies marked for encryption. Every field is fixed
 * at construction except detect, which is fetched when the body is built. The reply is judged by
 * res_code rather than by a success flag, and a not-bound error yields a -3 result carrying the
 * snapshotId.
 */
package com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.request;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrustTicketLoginTask extends SuningJsonTask {
    private String trustTicket;
    private String targetUrl;
    private String appVersion;

    public TrustTicketLoginTask(String trustTicket, String targetUrl) {
        this.trustTicket = trustTicket;
        this.targetUrl = targetUrl;
        // appVersion stays null when the device info service is absent, and the appVersion pair
        // then carries a null value.
        if(LoginApplication.getInstance().getDeviceInfoService()!=null) {
            this.appVersion = LoginApplication.getInstance().getDeviceInfoService().versionName;
        }
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Unlike the ticket login, this body sends agentType and omits sysCode, ticket and
        // loginTheme, while the loginChannel constant is the same.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("trustTicket", trustTicket));
        list.add(new BasicNameValuePair("targetUrl", targetUrl));
        list.add(new BasicNameValuePair("viewType", "json"));
        list.add(new BasicNameValuePair("agentType", "app"));
        list.add(new BasicNameValuePair("rememberMe", "true"));
        list.add(new BasicNameValuePair("rememberMeType", "app"));
        list.add(new BasicNameValuePair("loginChannel", "208000202003"));
        list.add(new BasicNameValuePair("client", "app"));
        // detect is gathered for the login scene each time the body is built.
        list.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.LOGIN)));
        list.add(new BasicNameValuePair("appVersion", appVersion));
        list.add(new BasicNameValuePair("terminal", "MOBILE"));
        return list;

    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // A null reply counts as success, the same result as res_code 1.
        if(jsonObject==null) return new BasicNetResult(true);
        String resCode = jsonObject.optString("res_code");
        String errorCode = jsonObject.optString("errorCode");
        // Success needs res_code to read exactly "1". optString also turns a numeric 1 into "1",
        // while a missing field fails.
        if("1".equals(resCode)) {
            return new BasicNetResult(true);
        }else {
            // Only trustLoginUserNotBinding surfaces as a failure, returning -3 with the
            // snapshotId. Every other res_code and errorCode is reported as a bare failure.
            if ("trustLoginUserNotBinding".equals(errorCode)) {
                return new BasicNetResult(-3, jsonObject.optString("snapshotId"));
            } else {
                return new BasicNetResult(false);
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Transport errors map to a plain failure, the same result as an unrecognised reply.
        return new BasicNetResult(false);
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login" ;
    }
}
