/*
 * Fetches a keyboard switch status from the registration host, posting an AES-encoded block that
 * describes the client. getRequestBody calls buildClientInfo, encodes its JSON text with URL-safe
 * Base64 AES and sends it as the only parameter. onNetResponse hands the reply to KeyboardSwitch
 * and returns its status. Every method except getMethod first returns a PatchProxy result when one
 * is marked isSupported.
 */
package com.mivaro.mobile.ebuy.member.newlogin.rdsy;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.KeyboardSwitch;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KeyboardSwitchTask extends SuningJsonTask {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public SuningNetResult onNetResponse(JSONObject response) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 6858, new Class[] { JSONObject.class }, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}

		KeyboardSwitch keyboardSwitch = new KeyboardSwitch(response);
		// Every parsed reply is reported as success, with the KeyboardSwitch status as the
		// payload. Only onNetErrorResponse yields false.
		return new BasicNetResult(true, keyboardSwitch.getStatus());
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6857, new Class[0], List.class);
		if (patchResult.isSupported) {
			return (List) patchResult.result;
		}

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String token = null;
		// If encoding throws, token stays null and the pair is left out. The body is then an empty
		// list, not null, unlike CustomerVisitorTask.
		try {
			token = com.mivaro.mobie.ebuy.encrypt.AESUtils
					.encodeAESBase64UrlSafe(buildClientInfo());
		} catch (Exception e) {
		}
		if (token != null) {
			nameValuePairs
					.add(new BasicNameValuePair("_x_rdsy_block_", token));
		}
		return nameValuePairs;
	}

	/**
	 * Builds a JSON object with the fixed app code, the platform type and the device model from
	 * Build.MODEL, the model stored under the key "module". A put failure is swallowed, so a
	 * partly filled object can still be returned as text.
	 */
	private String buildClientInfo() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6855, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}

		JSONObject clientInfo = new JSONObject();
		try {
			clientInfo.put("appCode", "0BDBB2C325525E986D55EF50CA66D056");
			clientInfo.put("type", "ANDROID");
			clientInfo.put("module", Build.MODEL);
		} catch (Exception e) {
		}
		// An empty object still gives "{}" here, which is what gets encoded when every put fails.
		return clientInfo.toString();
	}

	@Override
	public String getUrl() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6856, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}

		return SuningUrl.REG_SUNING_COM + "app/getSwitch.do";
	}

	@Override
	public int getMethod() {
		return METHOD_POST;
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 6859, new Class[] { SuningNetError.class }, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}

		return new BasicNetResult(false);
	}
}
