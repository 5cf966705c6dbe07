/*
 * Logs a member in with an account and password by posting an encrypted form to the passport login
 * address, then reads the JSON reply into a BasicNetResult. The constructor copies a LoginRequest
 * into fields and settles on one verification mode: common, slide, image or none. getRequestBody
 * later turns those fields into form pairs and adds defaults, location and device data. onStart
 * records a start time, which onNetResponse uses to report the call's duration when login
 * succeeds. On success the account is also encoded and saved, and the custno and custLevel cookie
 * values are copied into preferences.
 */
package com.mivaro.mobile.ebuy.member.logon.task;

import android.os.SystemClock;
import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.login.model.LoginRequest;
import com.mivaro.mobile.ebuy.member.login.model.VerifyInfo;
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
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号密码登录接口
 */
public class LogonTask extends SuningJsonTask {

    /**
     * Set only in the constructor, from LoginRequest getters that do not match these names:
     * version comes from getMobile, loginName from getValidateCode, password from getTicket,
     * password2 from getPassword, channel from getDeviceId and theme from getChannel.
     */
    private String  version, account, loginName, password, password2,  theme, channel;
    private String appVersion;
    /**
     * Only the fields of the chosen verification mode are filled and the rest stay null.
     * getRequestBody checks isCommonVerify before isSlideVerify and falls back to the image fields
     * when both are false.
     */
    private String imageVerifyCode, commonVerifyCode, iarVerifyCode,uuid;
    private boolean isCommonVerify;
    private boolean isSlideVerify =false;

    /**
     * Set by onStart from the elapsed-realtime clock. If onStart does not run it stays 0, and the
     * duration reported on success is then the whole elapsed-realtime reading.
     */
    private long startTime;
    private String loginPackageName = "com.mivaro.mobile.ebuy.member";
    private String loginActivityName = "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity";

    private LocationService location;

    private String slideVerifyCode;

    public LogonTask(LoginRequest loginRequest) {
        version = loginRequest.getMobile();
        account = loginRequest.getUsername();
        loginName = loginRequest.getValidateCode();
        password = loginRequest.getTicket();
        password2 = loginRequest.getPassword();
        location = loginRequest.getLocationService();
        channel = loginRequest.getDeviceId();
        theme = loginRequest.getChannel();

        appVersion = loginRequest.getSceneId();

        VerifyInfo verifyInfo = loginRequest.getVerification();
        // With no verification the request takes the image branch with an empty verifyCode and
        // uuid, the same as an unrecognised type below.
        if (verifyInfo==null){
            isCommonVerify = false;
            isSlideVerify = false;
            imageVerifyCode = "";
            uuid = "";
        }else {
            VerifyInfo.VerifyType verifyType = verifyInfo.getType();
            String challengeId = loginRequest.getVerification().getChallengeId();
            // OTHER and PUZZLE both use the common path with iarVerifyCode set to the challenge
            // id. They differ only in commonVerifyCode, which getRequestBody sends only when it
            // equals "true", so OTHER adds commonVerifyCode=true and PUZZLE leaves it out.
            if (verifyType == VerifyInfo.VerifyType.OTHER) {
                isCommonVerify = true;
                commonVerifyCode = "true";
                iarVerifyCode = challengeId;
            } else if (verifyType == VerifyInfo.VerifyType.PUZZLE) {
                isCommonVerify = true;
                commonVerifyCode = "";
                iarVerifyCode = challengeId;
            } else if (verifyType == VerifyInfo.VerifyType.SLIDE) {
                isCommonVerify = false;
                isSlideVerify = true;
                slideVerifyCode = challengeId;
            } else if (verifyType == VerifyInfo.VerifyType.IMAGE) {
                isCommonVerify = false;
                isSlideVerify = false;
                imageVerifyCode = challengeId;
                uuid = loginRequest.getVerification().getChallengeUrl();
            }else {
                isCommonVerify = false;
                isSlideVerify = false;
                imageVerifyCode = "";
                uuid = "";
            }
        }

    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> loginParams = new ArrayList<>();

        loginParams.add(new BasicNameValuePair("jsonViewType", "true"));

        // Picks the username and whether to send version. An empty version sends account alone,
        // "1.0" sends account plus version, and any other value, such as "2.0", sends loginName as
        // username plus version=2.0.
        if (TextUtils.isEmpty(version)) {
            loginParams.add(new BasicNameValuePair("username", account));
        } else if ("1.0".equals(version)) {
            loginParams.add(new BasicNameValuePair("username", account));
            loginParams.add(new BasicNameValuePair("version", version));
        } else {
            loginParams.add(new BasicNameValuePair("username", loginName));
            loginParams.add(new BasicNameValuePair("version", version));
        }

        // Only one password field is sent: password2 when it is non-empty, otherwise password,
        // which holds the request's ticket.
        if (TextUtils.isEmpty(password2)) {
            loginParams.add(new BasicNameValuePair("password", password));
        } else {
            loginParams.add(new BasicNameValuePair("password2", password2));
        }
        // Example for PUZZLE: the form gets iarVerifyCode set to the id and slideVerifyCode="",
        // but no commonVerifyCode and none of the image fields verifyCode, sceneId or uuid.
        if (isCommonVerify) {
            if("true".equals(commonVerifyCode)){
                loginParams.add(new BasicNameValuePair("commonVerifyCode", commonVerifyCode));
            }
            loginParams.add(new BasicNameValuePair("iarVerifyCode", iarVerifyCode));
            loginParams.add(new BasicNameValuePair("slideVerifyCode", ""));
        }else if (isSlideVerify){
            loginParams.add(new BasicNameValuePair("slideVerifyCode", slideVerifyCode));
            loginParams.add(new BasicNameValuePair("iarVerifyCode", ""));
        }else {
            // Turns a null imageVerifyCode into "" in the field itself, so verifyCode is never
            // sent as null.
            if(TextUtils.isEmpty(imageVerifyCode)){
                imageVerifyCode = "";
            }
            loginParams.add(new BasicNameValuePair("verifyCode", imageVerifyCode));
            loginParams.add(new BasicNameValuePair("sceneId", "logonImg"));
            loginParams.add(new BasicNameValuePair("uuid", uuid));
        }
        if (TextUtils.isEmpty(theme)) {
            loginParams.add(new BasicNameValuePair("loginTheme", "b2c"));
        } else {
            loginParams.add(new BasicNameValuePair("loginTheme", theme));
        }
        if (TextUtils.isEmpty(channel)) {
            loginParams.add(new BasicNameValuePair("loginChannel", "208000202003"));
        } else {
            loginParams.add(new BasicNameValuePair("loginChannel", channel));
        }

        loginParams.add(new BasicNameValuePair("rememberMe", "true"));
        loginParams.add(new BasicNameValuePair("rememberMeType", "app"));
        loginParams.add(new BasicNameValuePair("client", "app"));

        // Without a location service the lotAndLat2 pair is left out. With one, its value is
        // "longitude,latitude" in that order.
        if (location != null) {
            String lotAndLat = location.getLongitude() + "," + location.getLatitude();
            loginParams.add(new BasicNameValuePair("lotAndLat2", lotAndLat));
        }

        StringBuilder serviceSb = new StringBuilder();
        // The target URL is appended raw after targetUrl=, with no URL encoding. The environment
        // check ignores case, so "SIT" also adds the msi-web segment.
        serviceSb.append(SuningUrl.AQ_SUNING_COM).append("asc/auth?targetUrl=");
        //sit环境queryMemberBaseInfo接口需要加/msi-web
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            serviceSb.append(SuningUrl.MY_API_SUNING_COM).append("msi-web/api/member/queryMemberBaseInfo.do");
        } else {
            serviceSb.append(SuningUrl.MY_API_SUNING_COM).append("api/member/queryMemberBaseInfo.do");
        }
        loginParams.add(new BasicNameValuePair("service", serviceSb.toString()));

        String detect = MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.LOGIN); // 登录安全sdk，获取保护登录识别码
        loginParams.add(new BasicNameValuePair("detect", detect));
        loginParams.add(new BasicNameValuePair("appVersion",appVersion));
        loginParams.add(new BasicNameValuePair("dfptoken", DeviceFpManager.getToken()));
        loginParams.add(new BasicNameValuePair("terminal","MOBILE"));

        return loginParams;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, -2, error.getMessage());
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {

        // Login counts as successful when "success" is true, or when code is "1" and the first
        // element of data has status "1". For example, {"code":"1","data":[{"status":"1"}]} passes
        // with no success key. Missing keys read as false or empty, and any exception while
        // reading data leaves status at "-1".
        boolean success = response.optBoolean("success");
        boolean tokenFlag = response.optBoolean("dfpTokenExpired");//token失效
        String status = "-1";
        if ("1".equals(response.optString("code"))) {
            try {
                JSONArray array = response.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    status = array.getJSONObject(0).optString("status");
                }
            } catch (Exception e) {
                status = "-1";
            }
        }

        if ("1".equals(status) || success) {
            // The account is saved first. Each cookie value is then read from the shared caller
            // and stored only when the cookie exists with a non-null value, so a missing cookie
            // leaves the previously stored value in place.
            saveAccount(account);

            HttpCookie custnumCookie = SuningCaller.getInstance().getCookie("custno");
            HttpCookie custlevelCookie = SuningCaller.getInstance().getCookie("custLevel");
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("custno cookie ").append(custnumCookie).append(" custLevelCookie ").append(custlevelCookie);

            if (custnumCookie != null && custnumCookie.getValue() != null) {
                SuningSP.getInstance().putPreferencesVal("logonCustnum", custnumCookie.getValue());
            }
            if (custlevelCookie != null && custlevelCookie.getValue() != null) {
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", custlevelCookie.getValue());
            }

            // Duration is the time since onStart on the same clock: a start at 1000 ms and an end
            // at 3500 ms reports "2500".
            long endTime = SystemClock.elapsedRealtime();
            long duration = endTime - this.startTime;
            BusyStatistic.success(loginPackageName, loginActivityName, getUrl(), String.valueOf(duration), LogonTask.this);

            // The success result carries the dfpTokenExpired flag, while a failure carries the
            // whole response instead.
            return new BasicNetResult(true, tokenFlag);
        }

        return new BasicNetResult(false, response);
    }

    /**
     * 登录时调用  同步高性能耗时封装 计时 埋点开始
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(loginActivityName) && !TextUtils.isEmpty(loginPackageName)) {
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    // 记录登录用户名
    private void saveAccount(String loginAccount) {
        // An empty or null account sets both stored keys to "" rather than leaving an earlier
        // account in place.
        if (TextUtils.isEmpty(loginAccount)) {
            SuningSP.getInstance().putPreferencesVal("loginEntryAccount", "");
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
            return;
        }
        try {
            // Both keys get the same encoded value. If encoding throws, neither key is written and
            // onNetResponse carries on as a success.
            String value = PBECoder.encode("PBE_PASSWORD_PLACEHOLDER", "PBE_PASSWORD_PLACEHOLDER" + loginAccount);
            SuningSP.getInstance().putPreferencesVal("loginEntryAccount", value);
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", value);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }
}
