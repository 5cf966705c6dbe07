/*
 * Builds a POST to the passport host's ids/login path that trades a ticket and its sysCode for a
 * remembered app login, with request and response bodies both marked for encryption. The
 * constructor captures the inputs and the app version. getRequestBody assembles the form fields on
 * each call. onNetResponse maps the JSON reply to a plain success or failure result, or to a
 * separate -3 result for the not-bound case.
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

public class LoginTask2 extends SuningJsonTask {
    private String targetUrl;
    private String sysCode;
    private String ticket;
    private String appVersion;

    public LoginTask2(String targetUrl, String sysCode, String ticket) {
        this.targetUrl = targetUrl;
        this.sysCode = sysCode;
        this.ticket = ticket;
        // The device info service can be null; appVersion then stays null and the appVersion pair
        // built below carries a null value.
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
        // Fields are added in a fixed order: the first three come from the constructor and the
        // rest are constants or values read while the body is built.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("targetUrl", targetUrl));
        list.add(new BasicNameValuePair("sysCode", sysCode));
        list.add(new BasicNameValuePair("ticket", ticket));
        list.add(new BasicNameValuePair("viewType", "json"));
        list.add(new BasicNameValuePair("loginChannel", "208000202003"));
        list.add(new BasicNameValuePair("loginTheme", "b2c"));
        list.add(new BasicNameValuePair("rememberMe", "true"));
        list.add(new BasicNameValuePair("rememberMeType", "app"));
        list.add(new BasicNameValuePair("client", "app"));
        // The detect value is fetched for the login scene each time the body is built, not
        // captured once in the constructor.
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
        // A null reply is mapped to success, the same result as success=true.
        if(jsonObject==null) return new BasicNetResult(true);
        // optBoolean yields false when the field is missing or not a boolean, so such replies take
        // the failure branch.
        boolean success = jsonObject.optBoolean("success");
        String errorCode = jsonObject.optString("errorCode");
        if(success) {
            return new BasicNetResult(true);
        }else {
            // Only trustLoginUserNotBinding surfaces as a failure, returning -3 with the
            // snapshotId. Every other errorCode, or none at all, is reported as a bare failure.
            if ("trustLoginUserNotBinding".equals(errorCode)) {
                return new BasicNetResult(-3, jsonObject.optString("snapshotId"));
            } else {
                return new BasicNetResult(false);
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login" ;
    }
}
