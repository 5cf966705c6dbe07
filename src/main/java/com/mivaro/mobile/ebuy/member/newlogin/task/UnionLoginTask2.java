/*
 * Logs a user in with a third-party authorization code by sending an encrypted POST to the
 * passport login endpoint and turning the JSON reply into a result. The constructor fixes the
 * provider, the title and the success code. getRequestBody builds the form. onNetResponse decides
 * whether the login succeeded, copies two cookies into preferences and reports statistics; on
 * failure it turns the reply's errorCode into text through getErrorMessage, which falls back to
 * getErrorCodeMessage. Every proxied method first asks PatchProxy and returns its result when the
 * call is supported.
 */
package com.mivaro.mobile.ebuy.member.newlogin.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.LoginErrorResult;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
	<取一>第三方登录
*/
public class UnionLoginTask2 extends StatisticJsonTask {
	/**
	 * Passed to every PatchProxy.proxy call below; when the proxy reports a call as supported,
	 * that method returns the proxy's result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**授权code*/
	private String code;
	/**应用版本号*/
	private String appVersion;
	/**授权服务提供商ID*/
	private String provider;

	/**
	 * Set once in the constructor and returned in the success result so callers can tell which
	 * provider logged in.
	 */
	private int resultCode;

	/**
	 * <取一>第三方登录方法
	 *
	 * @param code      授权code
	 * @param provider  授权服务提供商ID
	 */
	public UnionLoginTask2(String code, String provider) {
		this.code = code;
		// If the device info service is absent, appVersion stays null and is still sent as the
		// appVersion parameter.
		if (LoginApplication.getInstance().getDeviceInfoService() != null) {
			appVersion = LoginApplication.getInstance().getDeviceInfoService().versionName;
		}
		this.provider = provider;
		// A switch on a String throws NullPointerException for a null provider. For example,
		// "AppWeixinProvider" gives 301, while any unlisted value falls to default, giving 303 and
		// the zfb title.
		switch (provider) {
			case "AppQQProvider":
				setTitle(ResourceUtils.getString(R.string.login_b_nb_lhdl_qqlogin));
				resultCode = 302;
				break;
			case "AppWeixinProvider":
				setTitle(ResourceUtils.getString(R.string.login_b_nb_lhdl_wxlogin));
				resultCode = 301;
				break;
			case "EppProvider":
				setTitle(ResourceUtils.getString(R.string.login_b_nb_lhdl_yfblogin));
				resultCode = 304;
				break;
			default:
				resultCode = 303;
				setTitle(ResourceUtils.getString(R.string.login_b_nb_lhdl_zfblogin));
				break;
		}
	}

	/**
	 * 错误码对应的文字
	 *
	 * @param errorCode 错误码
	 * @return 错误码翻译
	 */
	private String getErrorCodeMessage(String errorCode) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 6992, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		String info;
		// Each comparison ignores case and the first match wins; an unmatched or null code gets
		// the generic fallback string at the end.
		if ("E4700A40".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_register_error_35);
		} else if (("E4700440".equalsIgnoreCase(errorCode)) || ("E4700456".equalsIgnoreCase(errorCode)) || ("E4700A37".equalsIgnoreCase(errorCode))) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_21);
		} else if ("E4700451".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_3);
		} else if ("E4700464".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_5);
		} else if (("E4700480".equalsIgnoreCase(errorCode)) || ("E4700487".equalsIgnoreCase(errorCode))) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_6);
		} else if (("E4700000".equalsIgnoreCase(errorCode)) || ("E4700013".equalsIgnoreCase(errorCode))) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_7);
		} else if ("E4700450".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_8);
		} else if ("E4700443".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_9);
		} else if (("E4700B02".equalsIgnoreCase(errorCode)) || ("badPassword.msg1".equalsIgnoreCase(errorCode))) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_4);
		} else if (("serviceNotAvailable".equalsIgnoreCase(errorCode)) || ("unsupportedCredentials".equalsIgnoreCase(errorCode))) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_11);
		} else if ("badPassword.msg2".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_12);
		} else if (("badVerifyCode".equalsIgnoreCase(errorCode)) || ("needVerifyCode".equalsIgnoreCase(errorCode))) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_13);
		} else if ("lockedByManual".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_14);
		} else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_19_new);
		} else if ("uncategorized".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_15);
		} else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_16);
		} else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_17);
		} else if (("sopSuspiciousLogin".equalsIgnoreCase(errorCode)) ||
				("sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode))) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_25);
		} else if ("noAliasName".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_27);
		} else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
			info = ResourceUtils.getString(R.string.login_act_logon_error_hk);
		} else {
			info = ResourceUtils.getString(R.string.login_flight_info_pay_error);
		}
		return info;
	}

	/**
	 * 错误码对应的文字
	 *
	 * @param errorCode 错误码
	 * @return 错误码翻译
	 */
	private String getErrorMessage(String errorCode) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 6991, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		String message = null;
		// Unlike the other checks, this one is case-sensitive, so "LOCKEDBYSELF" reaches
		// getErrorCodeMessage and gets the generic text there.
		if ("lockedBySelf".equals(errorCode)) {
			message = ResourceUtils.getString(R.string.login_fail_dialog_content_hint);
		} else if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
			message = "高危疑似高危账号";
		} else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
			message = "登录保护";
		} else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
			message = "恶意注册";
		} else {
			// Any code not handled here goes through the longer table in getErrorCodeMessage.
			message = getErrorCodeMessage(errorCode);
		}

		return message;
	}

	@Override
	public SuningNetResult buildErrorResult(SuningNetError errorResult) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorResult}, this, changeQuickRedirect, false, 6993, new Class[]{SuningNetError.class}, SuningNetResult.class);
		if (proxyResult.isSupported) {
			return (SuningNetResult) proxyResult.result;
		}
		// Only the network error's message is kept; there is no provider-specific handling, unlike
		// the failure path in onNetResponse.
		return new BasicNetResult(errorResult.getMessage());
	}

	@Override
	public boolean encryptRequestBody() {
		// Both flags tell the base task to encrypt the request and to decrypt the response body.
		return true;
	}

	@Override
	public boolean encryptResponseBody() {
		return true;
	}

	/**
	 * <取一>第三方登录方法
	 *
	 * @return apis  请求参数
	 */
	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6995, new Class[]{}, List.class);
		if (proxyResult.isSupported) {
			return (List<NameValuePair>) proxyResult.result;
		}
		// The parameters are added in a fixed order. The provider and code are the values passed
		// to the constructor.
		ArrayList<NameValuePair> apis = new ArrayList<>();
		apis.add(new BasicNameValuePair("oauth_provider", this.provider));
		apis.add(new BasicNameValuePair("code", this.code));
		apis.add(new BasicNameValuePair("viewType", "json"));
		apis.add(new BasicNameValuePair("rememberMe", "true"));
		apis.add(new BasicNameValuePair("rememberMeType", "app"));
		apis.add(new BasicNameValuePair("client", "app"));
		if (LoginApplication.getInstance().getLocationService() != null) {
			// The value is "longitude,latitude", for example "118.78,32.04". It is sent only when
			// a location service exists.
			String location = LoginApplication.getInstance().getLocationService().getLongitude() + "," + LoginApplication.getInstance().getLocationService().getLatitude();
			apis.add(new BasicNameValuePair("lotAndLat2", location));
		}
		StringBuilder service = new StringBuilder();
		service.append(SuningUrl.AQ_SUNING_COM);
		service.append("asc/auth?targetUrl=");
		// Only the "sit" environment, matched without regard to case, adds the extra msi-web path
		// segment to the target URL. The whole service string is appended after targetUrl= without
		// being encoded.
		if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
			service.append(SuningUrl.MY_API_SUNING_COM);
			service.append("msi-web/api/member/queryMemberBaseInfo.do");
		} else {
			service.append(SuningUrl.MY_API_SUNING_COM);
			service.append("api/member/queryMemberBaseInfo.do");
		}
		apis.add(new BasicNameValuePair("service", service.toString()));
		apis.add(new BasicNameValuePair("loginChannel", "208000202003"));
		// Risk-detection parameter for the LOGIN scene, taken from the application context.
		String detect = MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.LOGIN);
		apis.add(new BasicNameValuePair("detect", detect));
		apis.add(new BasicNameValuePair("appVersion", this.appVersion));
		apis.add(new BasicNameValuePair("terminal", "MOBILE"));
		return apis;
	}

	@Override
	public int getMethod() {
		// POST is used together with a name-value request body.
		return METHOD_POST;
	}

	@Override
	public String getUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6994, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// The result is the passport host from SuningUrl followed by "ids/login".
		String url = SuningUrl.PASSPORT_SUNING_COM + "ids/login";
		return url;
	}

	/**
	 * <取一>第三方登录方法,根据返回的数据进行内部处理
	 *
	 * @return SuningNetResult 根据返回的错误码对数据进行内部处理，并返回错误码对应的文字
	 */
	@Override
	public SuningNetResult onNetResponse(JSONObject response) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6996, new Class[]{JSONObject.class}, SuningNetResult.class);
		if (proxyResult.isSupported) {
			return (SuningNetResult) proxyResult.result;
		}
		SuningNetResult result;
		// Each missing field gets a default that cannot mean success: res_code -1, success false,
		// code "-1".
		int resCode = response.optInt("res_code", -1);
		boolean success = response.optBoolean("success", false);
		String operateType = "-1";
		String code = response.optString("code", "-1");
		// data[0].status is read only when code is "1". A missing or empty array throws inside the
		// try and is swallowed, so operateType stays "-1"; a missing status gives an empty string.
		if ("1".equals(code)) {
			try {
				JSONArray operateTypeArray = response.optJSONArray("data");
				JSONObject operateTypeObject = operateTypeArray.getJSONObject(0);
				operateType = operateTypeObject.optString("status");
			} catch (Exception ignored) {
			}
		}

		String pidErrorCode;
		String detailMessage;
		// Any one of the three signals counts as success. For example, {"res_code":0} succeeds,
		// and so does {"code":"1","data":[{"status":"1"}]}, while {"code":"1","data":[]} does not.
		if (resCode == 0 || success || "1".equals(operateType)) {
			HttpCookie custCookie = SuningCaller.getInstance().getCookie("custno");
			HttpCookie custLevel = SuningCaller.getInstance().getCookie("custLevel");
			// Each cookie is stored only when it exists and has a non-null value, so a missing
			// cookie leaves the earlier preference value in place.
			if (custCookie != null && custCookie.getValue() != null) {
				SuningSP.getInstance().putPreferencesVal("logonCustnum", custCookie.getValue());
			}
			if (custLevel != null && custLevel.getValue() != null) {
				SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevel.getValue());
			}
			reportSuccess();
			// The success result carries the provider code chosen in the constructor, such as 302
			// for QQ.
			result = new BasicNetResult(true, resultCode);
		} else {
			// A reply with an isBinding key is reported as a success statistic, but the task still
			// returns the failure result built below.
			if (response.has("isBinding")){
				reportSuccess();
			} else {
				pidErrorCode = response.optString("errorCode");
				// A non-empty errorCode is reported under a tag chosen by provider, with the
				// translated text followed by the raw reply JSON. A missing or empty errorCode
				// goes to the generic lhdl tag.
				if (!TextUtils.isEmpty(pidErrorCode)) {
					detailMessage = response.toString();
					switch (provider) {
						case "AppQQProvider":
							reportFailureRaw("Login-qqdl-20001",  getErrorMessage(pidErrorCode) + detailMessage);
							break;
						case "AppWeixinProvider":
							reportFailureRaw("Login-wxdl-20001",  getErrorMessage(pidErrorCode) + detailMessage);
							break;
						case "EppProvider":
							reportFailureRaw("Login-yfbdl-20001", getErrorMessage(pidErrorCode) + detailMessage);
							break;
						default:
							reportFailureRaw("Login-zfbdl-20001", getErrorMessage(pidErrorCode) + detailMessage);
							break;
					}
				} else {
					reportFailureRaw("Login-lhdl-10001", "接口返回的json没有errorCode这个key");
				}
			}
			// Every non-success path, including isBinding, returns failure with a LoginErrorResult
			// built from the whole reply.
			result = new BasicNetResult(false, new LoginErrorResult(response));
		}
		return result;
	}

	/**
	 * 获取当前task对应的类名
	 **/
	@Override
	public String getActivityName() {
		// Returns a fixed string that is not derived from this class's own name.
		return "com.mivaro.mobile.ebuy.member.login.unionLogin.task.UnionLoginTask";
	}

	/**
	 * 获取当前task对应的title
	 **/
	@Override
	public String getTitle() {
        // Returns an empty string whatever title the constructor passed to setTitle.
        return "";
    }
}
