/*
 * Fetches a member's base information and wraps the result object in a UserInfo tagged with the
 * logon id given to the constructor. The path gains a msi-web prefix on the sit environment, the
 * response is flagged for encryption, and the request asks for the epp activation status plus four
 * level types. Success needs status equal to success and a non-null result object; otherwise the
 * result is a plain failure.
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
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryUserInfoTask extends SuningJsonTask {
	private String logonId;

	public QueryUserInfoTask(String logonId) {
		this.logonId = logonId;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		if("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)){
			return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/queryMemberBaseInfo.do";
		} else {
			return SuningUrl.MY_API_SUNING_COM + "api/member/queryMemberBaseInfo.do";
		}
	}

	@Override
	public boolean encryptResponseBody() {
		return true;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> parms = new ArrayList<NameValuePair>();

		parms.add(new BasicNameValuePair("queryEppActiveStat", "1"));
		// The four level codes are joined with hyphens into a single value, giving
		// "A1000050-A1000100-A1000080-A1000090".
		StringBuilder memberType = new StringBuilder();

		memberType.append("A1000050");
		memberType.append("-");
		memberType.append("A1000100");
		memberType.append("-");
		memberType.append("A1000080");
		memberType.append("-");
		memberType.append("A1000090");
		
		parms.add(new BasicNameValuePair("levelTypes", memberType.toString()));
		return parms;
	}

	

	@Override
	public SuningNetResult onNetResponse(JSONObject response) {
		SuningLog.i("QueryUserInfoTask response " + response);
		String status = response.optString("status");
		if ("success".equals(status)) {
			JSONObject jsonResult = response.optJSONObject("result");
			if (jsonResult != null) {
				// The logon id comes from the constructor, not from the response, and is attached
				// to the parsed UserInfo.
				return new BasicNetResult(true, new UserInfo(jsonResult, logonId));
			}
		}
		return new BasicNetResult(false);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// Transport errors return a result built from the error message rather than a boolean
		// failure.
		return new BasicNetResult(error.getMessage());
	}
}
