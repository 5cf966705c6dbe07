/*
 * Posts an access token with device, app and risk parameters to an endpoint that logs in an
 * existing phone account or registers a new one. How the reply is read depends on whether a
 * redirect happened: onRedirect sets the redirected flag before the final response reaches
 * onNetResponse, and only then is the body treated as a login result. On success, the account is
 * PBE-encoded into preferences and the custno and custLevel cookies are copied. A non-redirected
 * reply is reported and returned as a failure carrying its code.
 */
package com.mivaro.mobile.ebuy.member.newlogin.task;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.net.HttpCookie;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机号码存在则自动登录，不存在则注册
 */

public class TokenRegLoginTask extends SuningJsonTask {
    private String accessToken;
    private String account;
    /**
     * Set by onRedirect and not cleared anywhere in this class; it alone decides which way
     * onNetResponse reads the body.
     */
    private boolean redirected = false;

    public TokenRegLoginTask(String accessToken, String account) {
        this.accessToken = accessToken;
        this.account = account;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "smsLogin/checkTokenRegAndLogin.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // A null or empty token is sent as ""; a non-empty one is URL-decoded first, so "a%2Bb" is
        // sent as "a+b".
        params.add(new BasicNameValuePair("acessToken", TextUtils.isEmpty(accessToken) ? "" : URLDecoder.decode(accessToken)));
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("rememberMe", "true"));
        params.add(new BasicNameValuePair("createChannel", "208000202003"));

        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("appCode", "YOUR_APP_CODE"));
        String versionName = LoginApplication.getInstance().getDeviceInfoService().versionName;
        params.add(new BasicNameValuePair("appVersion", versionName));
        params.add(new BasicNameValuePair("apiVersion", "2.2"));
        // The risk parameter is collected for the REGISTER scene.
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER)));
        params.add(new BasicNameValuePair("terminal", "MOBILE"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // 发生重定向时才是登录结果
        if (redirected) {
            // optBoolean gives false when "success" is missing, so the outcome then rests on
            // status alone.
            boolean success = jsonObject.optBoolean("success");
            // Stays "-1" unless code is "1" and data is a non-empty array whose first element is
            // an object; {"code":"1","data":[{"status":"1"}]} gives "1", while a non-object first
            // element throws and is reset to "-1".
            String status = "-1";
            if ("1".equals(jsonObject.optString("code"))) {
                try {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        JSONObject data = dataArray.getJSONObject(0);
                        status = data.optString("status");
                    }
                } catch (Exception e) {
                    status = "-1";
                }
            }
            // Either a true success flag or a status of "1" counts as a login; on failure the
            // whole reply is returned as the result data.
            if ("1".equals(status) || success) {
                saveAccount(account);
                // Read from the caller's cookie store; each value is stored only when the cookie
                // and its value are non-null, so an absent cookie leaves the previous preference
                // in place.
                HttpCookie custNum = SuningCaller.getInstance().getCookie("custno");
                HttpCookie custLevel = SuningCaller.getInstance().getCookie("custLevel");
                if (custNum != null && custNum.getValue() != null) {
                    SuningSP.getInstance().putPreferencesVal("logonCustnum", custNum.getValue());
                }
                if (custLevel != null && custLevel.getValue() != null) {
                    SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevel.getValue());
                }
                return new BasicNetResult(true);
            } else {
                return new BasicNetResult(false, jsonObject);
            }
        }

        // Without a redirect the reply is treated as a failure, reported together with the screen
        // class name, and its code becomes the result data.
        String code = jsonObject.optString("code");
        LoginUtil.reportWithJson("会员线-登录-手机号码存在自动登录不存在就注册接口", "Login-ndxdl-20002", "手机号码存在自动登录不存在就注册接口失败", "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginSecondActivity", jsonObject);
        return new BasicNetResult(false, code);
    }

    @Override
    public boolean onRedirect(String newUrl) {
        // Set before delegating so the response that follows is parsed as the login result; the
        // super call decides whether the redirect is followed.
        redirected = true;
        return super.onRedirect(newUrl);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {

        return new BasicNetResult(false);
    }

    /**
     * Receives the account given to the constructor. An empty one clears both stored account keys;
     * otherwise both keys get the same PBE-encoded value of the key prefix joined with the
     * account.
     */
    private void saveAccount(String password) {
        if (TextUtils.isEmpty(password)) {
            SuningSP.getInstance().putPreferencesVal("loginEntryAccount", "");
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
        } else {
            try {
                String sContentLoginAccount = PBECoder.encode("YOUR_PBE_KEY", "YOUR_PBE_KEY" + password);
                SuningSP.getInstance().putPreferencesVal("loginEntryAccount", sContentLoginAccount);
                SuningSP.getInstance().putPreferencesVal("logonNewAccount", sContentLoginAccount);
            } catch (Exception e) {
            }
        }
    }

}
