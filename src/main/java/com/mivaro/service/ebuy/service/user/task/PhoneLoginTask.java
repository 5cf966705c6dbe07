/*
 * Checks a phone-login access token with the registration service, then saves the customer cookies
 * and notifies an optional listener. getRequestBody URL-decodes the token and adds app version,
 * risk-detection and fingerprint data, plus appCode, terminal and createChannel when they were set
 * through the setters beforehand. onNetResponse checks the reply only when a listener is attached.
 * A non-empty code goes to phoneLoginFail; otherwise a non-empty errorCode goes to
 * autoPhoneLoginFail; otherwise the cookies are saved and autoPhoneLoginSucess is called.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserServiceApplication;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.net.HttpCookie;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PhoneLoginTask extends SuningJsonTask {
    private String acessToken;
    private String appVersion;
    private String appCode;
    private String mTerminal;
    private String createChannel;

    /**
     * Without a listener, onNetResponse skips the code and errorCode checks and the cookie saving,
     * and returns success for any reply.
     */
    private AutoPhoneLoginListener mAutoPhoneLoginListener;

    public void setAutoPhoneLoginListener(AutoPhoneLoginListener autoPhoneLoginListener) {
        this.mAutoPhoneLoginListener = autoPhoneLoginListener;
    }

    private Context mContext;

    /**
     * The context is used only as a source for appVersion, and only when it is an SNApplication
     * and no appVersion was set.
     */
    public PhoneLoginTask(Context mContext, String acessToken) {
        this.acessToken = acessToken;
        this.mContext = mContext;
    }

    public PhoneLoginTask(String acessToken) {
        this.acessToken = acessToken;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "smsLogin/checkLoginToken.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        // A null or empty token sends ""; otherwise the token is URL-decoded once, so "a%2Bb"
        // becomes "a+b".
        nvps.add(new BasicNameValuePair("acessToken", (TextUtils.isEmpty(acessToken))?"":URLDecoder.decode(acessToken)));
        nvps.add(new BasicNameValuePair("type", "2"));
        nvps.add(new BasicNameValuePair("rememberMe", "true"));
        // An explicit appVersion takes priority over the context's device info. When neither is
        // available, no appVersion pair is sent.
        if (!TextUtils.isEmpty(appVersion)) {
            nvps.add(new BasicNameValuePair("appVersion", appVersion));
        }else if (mContext!=null && (mContext instanceof SNApplication)) {
            DeviceInfoService deviceInfoService = ((SNApplication)mContext).getDeviceInfoService();
            nvps.add(new BasicNameValuePair("appVersion", deviceInfoService.versionName));
        }
        // The risk-detection parameter uses the REGISTER scene, where LoginTask uses the LOGIN
        // scene.
        nvps.add(new BasicNameValuePair("detect", MMUtils.getMMParam(UserServiceApplication.getApplication(), Collector.SCENE.REGISTER)));
        nvps.add(new BasicNameValuePair("dfptoken", DeviceFpManager.getToken()));
        // When no appCode was set, a fixed appCode is sent.
        if (TextUtils.isEmpty(appCode)) {
            nvps.add(new BasicNameValuePair("appCode", "YOUR_APP_CODE"));
        }else{
            nvps.add(new BasicNameValuePair("appCode", appCode));
        }
        // terminal and createChannel are added only when their setters supplied non-empty values.
        if (!TextUtils.isEmpty(mTerminal)) {
            nvps.add(new BasicNameValuePair("terminal", mTerminal));
        }
        if (!TextUtils.isEmpty(createChannel)) {
            nvps.add(new BasicNameValuePair("createChannel", createChannel));
        }
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.e("may", "jsonObject:" + jsonObject.toString());
        String code = jsonObject.optString("code");
        String errorCode = jsonObject.optString("errorCode");
        // code is checked before errorCode, so a reply carrying both reaches only phoneLoginFail.
        // The listener gets the full JSON, while the returned result carries no data.
        if (!TextUtils.isEmpty(code)&&mAutoPhoneLoginListener != null) {
            mAutoPhoneLoginListener.phoneLoginFail(new BasicNetResult(false, jsonObject));
            return new BasicNetResult(false);
        }
        if (!TextUtils.isEmpty(errorCode)&&mAutoPhoneLoginListener != null) {
            mAutoPhoneLoginListener.autoPhoneLoginFail(new BasicNetResult(false, jsonObject));
            return new BasicNetResult(false);
        }
        // These are the same cookie-to-preference writes as in LoginTask, done only on this
        // success path and before the listener is notified.
        if (mAutoPhoneLoginListener != null) {
            HttpCookie custNoCookie = SuningCaller.getInstance().getCookie("custno");
            HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");
            SuningLog.i("custno cookie " + custNoCookie + " custLevelCookie " + custLevelCookie);
            if (custNoCookie != null && custNoCookie.getValue() != null) {
                SuningSP.getInstance().putPreferencesVal("logonCustnum", custNoCookie.getValue());
            }
            if (custLevelCookie != null && custLevelCookie.getValue() != null) {
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevelCookie.getValue());
            }
            mAutoPhoneLoginListener.autoPhoneLoginSucess();
        }
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // A network error returns failure without calling any listener method.
        return new BasicNetResult(false);
    }


    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setTerminal(String terminal) {
        this.mTerminal = terminal;
    }

    public void setCreateChannel(String createChannel) {
        this.createChannel = createChannel;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * When a listener is set, each parsed reply triggers exactly one of these callbacks; network
     * errors trigger none.
     */
    public  interface  AutoPhoneLoginListener{

        void autoPhoneLoginSucess();
        void autoPhoneLoginFail(BasicNetResult basicNetResult);

        //快速登陆失败
        void phoneLoginFail(BasicNetResult basicNetResult);
    }
}
