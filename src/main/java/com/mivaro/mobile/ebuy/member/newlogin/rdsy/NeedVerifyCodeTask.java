/*
 * Asks the passport host whether logging in with a given username needs a verification code. The
 * constructor stores the username and fixes the version; getRequestBody then builds the form from
 * that state plus device data, a risk-collection parameter and a device-fingerprint token. The
 * base task posts it with the header from getHeaders. encryptRequestBody and encryptResponseBody
 * both return true, asking the base task to encrypt the body and the reply. onNetResponse wraps
 * any parsed reply in NeedVerifyCodeNewModel, leaving the actual answer to that model.
 */
package com.mivaro.mobile.ebuy.member.newlogin.rdsy;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.NeedVerifyCodeNewModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NeedVerifyCodeTask extends SuningJsonTask {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Optional; a null or empty username is simply left out of the request body.
	 */
	private String username;

	private String version;

	public NeedVerifyCodeTask(String username) {
		this.username = username;
		// Because the version is fixed here, its emptiness check in getRequestBody only matters if
		// this assignment changes.
		this.version = "3.0";
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject response) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 6863, new Class[] { JSONObject.class }, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}
		// Success is reported for every parsed reply; whether a code is needed has to be read from
		// the model.
		return new BasicNetResult(true, new NeedVerifyCodeNewModel(response));
	}

	@Override
	public Map<String, String> getHeaders() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6861, new Class[0], Map.class);
		if (patchResult.isSupported) {
			return (Map) patchResult.result;
		}

		// A new map is built on each call, holding only this one header.
		HashMap<String, String> l_header = new HashMap<String, String>();
		l_header.put("X-Requested-With", "XMLHttpRequest");
		return l_header;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6862, new Class[0], List.class);
		if (patchResult.isSupported) {
			return (List) patchResult.result;
		}

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Fetched from the LoginApplication singleton before the pairs are built; only its
		// versionName is used, for appVersion.
		DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
		// Pairs go out in the order added; loginTheme, loginChannel and terminal are constants in
		// this code.
		nameValuePairs.add(new BasicNameValuePair("loginTheme", "b2c"));
		if (!TextUtils.isEmpty(version)) {
			nameValuePairs.add(new BasicNameValuePair("version", version));
		}
		if (!TextUtils.isEmpty(username)) {
			nameValuePairs.add(new BasicNameValuePair("username", username));
		}
		nameValuePairs.add(new BasicNameValuePair("loginChannel", "208000202003"));
		// detect carries the risk parameter collected for the REGISTER scene, the same scene
		// SmsLoginCheckTask uses.
		nameValuePairs.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER)));
		nameValuePairs.add(new BasicNameValuePair("appVersion", deviceInfoService.versionName));
		// The fingerprint token is added without a check, so whatever DeviceFpManager returns,
		// including null, is sent.
		nameValuePairs.add(new BasicNameValuePair("dfptoken", DeviceFpManager.getToken()));
		nameValuePairs.add(new BasicNameValuePair("terminal", "MOBILE"));
		return nameValuePairs;
	}

	@Override
	public String getUrl() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6860, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}

		String url = SuningUrl.PASSPORT_SUNING_COM + "ids/needVerifyCode";
		return url;
	}

	@Override
	public int getMethod() {
		return METHOD_POST;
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
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 6864, new Class[] { SuningNetError.class }, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}

		return new BasicNetResult(false);
	}
}
