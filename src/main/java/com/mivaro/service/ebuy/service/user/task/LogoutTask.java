/*
 * Posts the same logout form to the passport logout endpoint, but unlike the newer variant it
 * inspects the reply. A network error is still reported as success.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.text.TextUtils;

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

public class LogoutTask extends SuningJsonTask {
	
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
		SuningLog.i("LogoutTask response "+response);
		boolean success = response.optBoolean("success");
		String errorCode = response.optString("errorCode");
		// Failure needs both conditions to hold. Example: {"success":false} with no errorCode
		// gives a successful result, while {"success":false,"errorCode":"E1"} gives a failed one.
		if (!success && !TextUtils.isEmpty(errorCode)) {
			return new BasicNetResult(false);
		}else{
			return new BasicNetResult(true);
		}
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {		
		return new BasicNetResult(true);
	}
}
