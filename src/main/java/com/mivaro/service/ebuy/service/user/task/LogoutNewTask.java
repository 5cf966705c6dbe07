/*
 * Sends a logout request to the passport logout endpoint with a fixed storeId and the JSON view
 * flag. It always reports success: the response handler only logs the reply, and the network-error
 * handler also returns a successful result, so callers never see a logout failure from this task.
 */
package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LogoutNewTask extends SuningJsonTask {
	
	@Override
	public int getMethod() {
		return 1;
	}
	
	@Override
	public String getUrl() {
		return SuningUrl.PASSPORT_SUNING_COM + "ids/logout";
	}
	
	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("jsonViewType", "true"));
        return nvps;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject response) {
		// The reply's fields are never read; it is only logged.
		SuningLog.i("LogoutTask response "+response);
		return new BasicNetResult(true);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {		
		return new BasicNetResult(true);
	}
}
