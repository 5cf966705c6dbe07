/*
 * Builds and reads the one-key login POST to app/oauthLogin.do as a StatisticJsonTask whose hooks
 * are called by the base class. The constructor stores the token, operator flag, detect value and
 * status ticket, and precomputes an MD5 sign. setLoginOrRegFlag can add one optional field,
 * getRequestBody assembles the form pairs, and onNetResponse turns the JSON reply into a
 * BasicNetResult. On success it copies the custno and custLevel cookies into preferences and
 * reports success. On failure it reports a coded error unless the code is AOL7001 or AOL7002.
 */
package com.mivaro.mobile.ebuy.member.newlogin.oauth;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.LoginConfig;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewOauthLoginRequest extends StatisticJsonTask{
	private String token;
	private String operFlag;
	/**
	 * MD5 of token + operFlag + an environment salt. It stays null when the token is empty, which
	 * does no harm because getRequestBody sends sign only alongside a non-empty token.
	 */
	private String sign;
	private String detect;
	private String loginOrRegFlag;
	private String statusTicket;
	public NewOauthLoginRequest(String token, String operFlag, String detect, String statusTicket) {
		this.operFlag = operFlag;
		this.detect = detect;
		this.token = token;
		this.statusTicket = statusTicket;
		// Only a non-empty token is signed. The salt is chosen by comparing the environment to
		// "prd" case-insensitively, and an exception from the hash call leaves sign as "" instead
		// of failing construction.
		if(!TextUtils.isEmpty(token)){
			try {
				if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
					sign = SNEncryptionUtil.getMD5Str(token + operFlag + "YOUR_PRD_SIGN_SALT");
				}else{
					sign = SNEncryptionUtil.getMD5Str(token + operFlag + "YOUR_TEST_SIGN_SALT");
				}
			}catch (Exception e){
				sign = "";
			}
		}
	}

	/**
	 * A network-level error becomes a failed result whose data is an empty string, so callers get
	 * the same false flag as a rejected login but no response JSON to inspect.
	 */
	@Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        return new BasicNetResult(false, "");
    }

    /**
     * Must be called before the body is built, because getRequestBody reads this field then and
     * omits it when null or empty.
     */
    public void setLoginOrRegFlag(String loginOrRegFlag) {
        this.loginOrRegFlag = loginOrRegFlag;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        DeviceInfoService deviceInfo = LoginApplication.getInstance().getDeviceInfoService();
        // Sent as an empty appVersion when the device info service is not available.
        String versionName = "";
        if (deviceInfo != null) {
            versionName = deviceInfo.versionName;
        }
		// token, sign and loginFlag travel together, so a request built with an empty token can
		// still carry a statusTicket and the remaining fields without any signature.
		if(!TextUtils.isEmpty(token)){
			pairs.add(new BasicNameValuePair("token", token));
			pairs.add(new BasicNameValuePair("sign", sign));
			pairs.add(new BasicNameValuePair("loginFlag", "1"));
		}
		if(!TextUtils.isEmpty(statusTicket)){
			pairs.add(new BasicNameValuePair("statusTicket", statusTicket));
		}
		pairs.add(new BasicNameValuePair("operFlag", operFlag));
		pairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
		pairs.add(new BasicNameValuePair("detect", detect));
		pairs.add(new BasicNameValuePair("terminal", "android"));
        pairs.add(new BasicNameValuePair("appVersion", versionName));
        pairs.add(new BasicNameValuePair("appCode", "YOUR_APP_CODE"));
        // A LoginConfig value replaces the default only when non-empty; TextUtils.isEmpty treats
        // null and "" alike, so both fall back to the default.
        String defaultChannel = "208000202003";
        if (!TextUtils.isEmpty(LoginConfig.channel)) {
            defaultChannel = LoginConfig.channel;
        }
        pairs.add(new BasicNameValuePair("channel", defaultChannel));
        String defaultCustSource = "257000000610";
        if (!TextUtils.isEmpty(LoginConfig.custSource)) {
            defaultCustSource = LoginConfig.custSource;
        }
        pairs.add(new BasicNameValuePair("custSource", defaultCustSource));
        // store and branch have no defaults and are left out entirely when unset.
        if (!TextUtils.isEmpty(LoginConfig.store)) {
            pairs.add(new BasicNameValuePair("store", LoginConfig.store));
        }
        if (!TextUtils.isEmpty(LoginConfig.branch)) {
            pairs.add(new BasicNameValuePair("branch", LoginConfig.branch));
        }
        pairs.add(new BasicNameValuePair("eppSecondFlag", "100000000010"));
		pairs.add(new BasicNameValuePair("apiVersion", "2.1"));
        if (!TextUtils.isEmpty(loginOrRegFlag)) {
            pairs.add(new BasicNameValuePair("loginOrRegFlag", loginOrRegFlag));
        }
        return pairs;
    }

	@Override
	public String getUrl() {
		return SuningUrl.REG_SUNING_COM + "app/oauthLogin.do";
	}

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        boolean success = response.optBoolean("success");
        boolean dfpTokenExpired = response.optBoolean("dfpTokenExpired");
        String code = response.optString("code");
        // status is parsed only when code is "1", from the first element of the data array; a
        // missing or empty array, or a non-object element that makes getJSONObject throw, leaves
        // it at "-1".
        String status = "-1";
        if ("1".equals(code)) {
            try {
                JSONArray dataArray = response.optJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    status = dataArray.getJSONObject(0).optString("status");
                }
            } catch (Exception ex) {
                status = "-1";
            }
        }
        // Either signal is enough: code "1" with data [{"status":"1"}] passes even with success
        // false, and success true passes with any code.
        if ("1".equals(status) || success) {
            // get custnum
            HttpCookie customerCookie = SuningCaller.getInstance().getCookie("custno");
            HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");
            String cookieInfo = "custno cookie " + customerCookie + " custLevelCookie " + custLevelCookie;
            if (customerCookie != null && customerCookie.getValue() != null) {
                SuningSP.getInstance().putPreferencesVal(
                        "logonCustnum",
                        customerCookie.getValue());
            }
            // get customer level
            if (custLevelCookie != null && custLevelCookie.getValue() != null) {
                SuningSP.getInstance().putPreferencesVal(
                        "logonCustLevel", custLevelCookie.getValue());
            }
            // The cookies are read before reporting, so preferences already hold the customer
            // number and level when the caller sees success.
            this.reportSuccess();
            // On success the result data is a Boolean carrying the dfpTokenExpired flag (false
            // when absent).
            return new BasicNetResult(true, Boolean.valueOf(dfpTokenExpired));
        } else {
            String error_code = "";
            String desc = "";
            // Any operFlag other than "CMCC", null included, is labelled with the ctcc error
            // prefix.
            if ("CMCC".equals(operFlag)) {
                error_code = "Login-yjdlcmcc-20004-" + code;
                desc = "移动使用token登录失败" + response.toString();
            }else {
                error_code = "Login-yjdlctcc-20004-" + code;
                desc = "电信使用token登录失败" + response.toString();
            }
            // AOL7001 and AOL7002 are still returned as failures; they are only kept out of
            // failure reporting.
            if (!TextUtils.equals("AOL7001", code) && !TextUtils.equals("AOL7002", code)) {
                reportFailureRaw(error_code, desc);
            }
            // The whole response object is handed back so the caller can read the code and message
            // itself.
            return new BasicNetResult(false, response);
        }
    }


    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.login.common.task.SecretFreeNewOauthLoginTask";
    }

    @Override
    public String getTitle() {
        return "会员线-一键登录-登录";
    }

	@Override
	public int getMethod() {
		return METHOD_POST;
	}

}
