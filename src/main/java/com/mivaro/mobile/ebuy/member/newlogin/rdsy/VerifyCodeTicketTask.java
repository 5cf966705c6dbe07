/*
 * Requests a verification-code ticket from the passport host, optionally for a given username.
 * getRequestBody sends the username only when it is non-empty, so the no-argument constructor
 * produces an empty body. The request and the reply are both marked for encryption by the base
 * task. onNetResponse returns a true result with the ticket only when the reply says result is
 * "true" and holds a non-empty ticket.
 */
package com.mivaro.mobile.ebuy.member.newlogin.rdsy;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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

public class VerifyCodeTicketTask extends SuningJsonTask {
	public static ChangeQuickRedirect changeQuickRedirect;

	private String username;
	/**
	 * Leaves username null, which getRequestBody treats as absent.
	 */
	public VerifyCodeTicketTask(){
	}
	public VerifyCodeTicketTask(String username) {
		this.username = username;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject response) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 6853, new Class[] { JSONObject.class }, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}
		boolean success = false;
		String ticket = "";
		// A null response skips all checks and gives a false result.
		if (response != null) {
			// result is read through optString. A JSON boolean true therefore also matches as
			// "true", while a missing key gives "" and fails.
			if ("true".equals(response.optString("result"))){
				success = true;
				ticket =  response.optString("ticket");
				// A true result without a ticket still counts as failure. For example,
				// {"result":"true"} yields false, while {"result":"true","ticket":"x"} yields true
				// with "x".
				if(TextUtils.isEmpty(ticket))
			      success = false;
			}		
		}
		// On failure the ticket is dropped, and only false reaches the caller.
		return success ? new BasicNetResult(true, ticket) : new BasicNetResult(false);
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6852, new Class[0], List.class);
		if (patchResult.isSupported) {
			return (List) patchResult.result;
		}

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Empty is checked rather than just null, so "" is also omitted and the body stays an
		// empty list.
		if(!TextUtils.isEmpty(username)){
		   nameValuePairs.add(new BasicNameValuePair("username", username));
		}
		return nameValuePairs;

	}

	@Override
	public String getUrl() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6851, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}

		String url = SuningUrl.PASSPORT_SUNING_COM + "ids/iarVerifyCodeTicket";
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
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 6854, new Class[] { SuningNetError.class }, SuningNetResult.class);
		if (patchResult.isSupported) {
			return (SuningNetResult) patchResult.result;
		}

		return new BasicNetResult(false);
	}
}
