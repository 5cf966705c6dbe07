/*
 * Asks the login status endpoint for the current status and reports success whenever any JSON
 * reply arrives, logging the reply without reading it. A network error becomes a failure result
 * that carries the error's message.
 */
package com.mivaro.service.ebuy.service.user.task;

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

public class FetchLoginStatusTask extends SuningJsonTask{
	
	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		return SuningUrl.M_SUNING_COM + "mts-web/wapdata/private/fetchStatus.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		// Returns an empty list rather than null, so the request is sent with no parameters.
		return new ArrayList<NameValuePair>();
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject response) {
		SuningLog.i("FetchLoginStatusTask response " + response);
		return new BasicNetResult(true, null);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(error.getMessage());
	}
	
}
