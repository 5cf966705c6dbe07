/*
 * Asks a customer-visitor endpoint for a redirect URL, sending only an RSA-encrypted device id.
 * The base JSON task drives the calls: getUrl and getMethod pick the endpoint and verb,
 * getRequestBody supplies the single parameter, and onNetResponse or onNetErrorResponse turns the
 * outcome into a BasicNetResult. Before running its own body, each method except getMethod asks
 * PatchProxy about the static changeQuickRedirect hook. If a result comes back marked isSupported,
 * that result is returned instead.
 */
package com.mivaro.mobile.ebuy.member.newlogin.rdsy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerVisitorTask extends SuningJsonTask {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public SuningNetResult onNetResponse(JSONObject response) {
		// The integer passed to PatchProxy identifies this method, and each method in these tasks
		// passes a different one; keep it paired with this method.
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 6849, new Class[] { JSONObject.class }, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}
		
		boolean istrue = false;
		String url = "";
		// Only a status of exactly "success" counts. optString returns an empty string for a
		// missing key, so an absent status falls through to failure.
		if ("success".equals(response.optString("status"))) {
			istrue = true;
			// skipUrl becomes the payload of the true result and may be empty if the key is
			// missing, since success is judged by status alone.
			url = response.optString("skipUrl");
		}

		return istrue ? new BasicNetResult(true, url) : new BasicNetResult(false);
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6848, new Class[0], List.class);
		if (patchResult.isSupported) {
			return (List) patchResult.result;
		}

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		try {
			// The device id is read with the flag false, then RSA-encrypted with the device-id
			// key. An exception from either step jumps to the catch block before anything is
			// added.
			BasicNameValuePair encryDeviceId = new BasicNameValuePair("encryDeviceId", SNEncryptionUtil.encryptRSA(DeviceInfoService.getCompatDeviceId(BaseModule.getApplication(), false), com.mivaro.mobile.ebuy.member.newlogin.utils.RsaKeyProvider.getDeviceIdKey()));
		
			nameValuePairs.add(encryDeviceId);
			
			return nameValuePairs;
		}catch (Exception e){
			
		}
		// Reached only when building the encrypted pair throws, so in that case the body is null
		// rather than an empty list.
		return null;
	}

	@Override
	public String getUrl() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6847, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}

		return SuningUrl.NMQS_SUNING_COM + "customer/customerVistor.do";
	}

	@Override
	public int getMethod() {
		// This task uses GET, while the other tasks in this package use POST.
		return METHOD_GET;
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 6850, new Class[] { SuningNetError.class }, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}

		// Network errors carry no payload; callers see only a false result.
		return new BasicNetResult(false);
	}
}
