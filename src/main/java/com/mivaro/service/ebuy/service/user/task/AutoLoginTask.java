/*
 * Sends an encrypted auto-login request to the passport login endpoint and turns the JSON reply
 * into a success or failure result. The request body is built from the login channel, a stored
 * location, a security-check service URL, a risk detection parameter and the app version. A
 * redirect during the request sets isRedirect, and both the response handler and the error handler
 * then report success, so the flag only counts if onRedirect runs before them. On failure with a
 * recognised error code, a verification URL and failure type are saved to preferences. When a
 * switch is on, stored login cookies are also uploaded as statistics data.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserServiceApplication;
import com.mivaro.service.ebuy.service.user.util.CookieKeeper;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动登入
 */
public class AutoLoginTask extends SuningJsonTask{
	
	/**
	 * Preference keys read in getRequestBody for the longitude and latitude sent together as
	 * lotAndLat.
	 */
	public static final String LOCATION_CITY_LONGITUDE = "initialLocationCityLongitude";
	public static final String LOCATION_CITY_LATITUDE = "initialLocationCityLatitude";

	/**
	 * When null or empty, getRequestBody sends a fixed default channel code instead.
	 */
	private String mLoginChannel;

	/**
	 * Stays true for the rest of this instance's life once onRedirect sets it.
	 */
	private boolean isRedirect = false;
	/**
	 * Used only to read the login log switch when the login fails.
	 */
	private Context context;
	
	public AutoLoginTask(Context mContext){
		this.context = mContext;
	}
	
	/**
	 * 设置登录渠道
	 * @param channel
	 */
	public void setLoginChannel(String channel) {
		// Must be called before the request body is built, or the default channel is sent.
		mLoginChannel = channel;
	}
	
	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
	}
	
	@Override
	public boolean onRedirect(String redirectUrl) {
		SuningLog.i("AutoLoginTask onRedirect " + redirectUrl);
		// Recorded so that a redirected login counts as success even when the final reply does not
		// say so.
		isRedirect = true;
		return super.onRedirect(redirectUrl);
	}
	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("jsonViewType", "true"));
		// TextUtils.isEmpty covers both null and "".
		if (TextUtils.isEmpty(mLoginChannel)){
			nvps.add(new BasicNameValuePair("loginChannel", "208000202003"));
		}else{
			nvps.add(new BasicNameValuePair("loginChannel", mLoginChannel));
		}

		nvps.add(new BasicNameValuePair("client", "app"));
		
		// Longitude comes first, then latitude, joined by a comma. For example, 118.7 and 32.0
		// give "118.7,32.0". Each value defaults to "0.0" when not stored, giving "0.0,0.0".
		String location = SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_LONGITUDE, "0.0") + "," +
								SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_LATITUDE, "0.0");
		
		nvps.add(new BasicNameValuePair("lotAndLat", location));
		
		// The security-check auth URL gets a member auth endpoint appended, unencoded, as its
		// targetUrl. In the "sit" environment the endpoint path has an extra msi-web prefix.
		StringBuilder service = new StringBuilder();
		service.append(SuningUrl.AQ_SUNING_COM);
		service.append("asc/auth?targetUrl=");
		if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)){
			service.append(SuningUrl.MY_API_SUNING_COM);
			service.append("msi-web/api/member/myAuth.do");
		}else{
			service.append(SuningUrl.MY_API_SUNING_COM);
			service.append("api/member/myAuth.do");
		}
		nvps.add(new BasicNameValuePair("service", service.toString()));
		
		 // Risk detection parameter, collected for the REGISTER scene.
		 nvps.add(new BasicNameValuePair("detect", MMUtils.getMMParam(UserServiceApplication.getApplication(),
		 Collector.SCENE.REGISTER)));

		// appVersion is left out, not sent empty, when the base application or its device_info
		// service is missing.
		if (UserServiceApplication.getSNBaseAplication() != null && UserServiceApplication.getSNBaseAplication().getService("device_info") != null) {
			DeviceInfoService deviceInfoService = (DeviceInfoService) UserServiceApplication.getSNBaseAplication().getService("device_info");
			nvps.add(new BasicNameValuePair("appVersion", deviceInfoService.versionName));
		}
		
		nvps.add(new BasicNameValuePair("terminal", "MOBILE"));
 		return nvps;
	}

	@Override
	public boolean encryptRequestBody() {
		// Tells the base task to encrypt the body built above before sending it.
		return true;
	}
	
	@Override
	public SuningNetResult onNetResponse(JSONObject response) {
		SuningLog.i("AutoLoginTask response " + response);
		// The opt getters return false or "" for missing keys, so an absent field never throws.
		boolean success = response.optBoolean("success");
		String code = response.optString("code");
		String errorCode = response.optString("errorCode");
		String snapshotId = response.optString("snapshotId");

		// Stays "-1" unless code is "1" and data holds a first element with a status.
		String status = "-1";// 默认值
		if ("1".equals(code)) {
			try {
				JSONArray dataList = response.optJSONArray("data");
				if (dataList != null && dataList.length() > 0) {
					// getJSONObject throws if the first element is not an object. The exception is
					// only logged, and status keeps its default.
					JSONObject dataFirst = dataList.getJSONObject(0);
					status = dataFirst.optString("status");
				}
			} catch (JSONException e) {
				SuningLog.d("autologintask", e.getMessage());
			}
		}
		// Any one of three signals counts as success: first data status "1", success true, or an
		// earlier redirect.
		if ("1".equals(status) ||  success || isRedirect){
			return new BasicNetResult(true, null);
		}
		else {
			// Without an errorCode, nothing is stored, and the code goes straight to the optional
			// log upload and a plain failure.
			if(!TextUtils.isEmpty(errorCode)){
			    //登录返回了错误码
                String securePrefix = "";// 验证地址
                int failType = 1;// 失败分类
                // Each recognised code maps to its own verification page prefix. lockedBySelf is
                // the only code that gives failType 2; the others give 1.
                if ("highRiskAccount".equalsIgnoreCase(errorCode)
                        || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
                    securePrefix = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
                    failType = 1;
                } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {// 非常用设备
                    securePrefix = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=";
                    failType = 1;
                } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
                    securePrefix = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=";
                    failType = 1;
                } else if ("lockedBySelf".equalsIgnoreCase(errorCode)) {
                    securePrefix = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=";
                    failType = 2;// 自主锁定
                }
                // An unrecognised errorCode leaves the prefix empty. The method then returns
                // failure at once, skipping both the preference writes and the log upload.
                if (TextUtils.isEmpty(securePrefix)) {
                    return new BasicNetResult(false);
                }
                // snapshotId is appended as the ticket. When it is missing it is "", so the URL
                // ends in "ticket=".
                String secureUrl = securePrefix + snapshotId;
                // Saved under the keys sucureType and sucureUrl exactly as spelled here; code that
                // reads them must use the same keys.
                SuningSP.getInstance().putPreferencesVal("sucureType", failType);
                SuningSP.getInstance().putPreferencesVal("sucureUrl", secureUrl);
			}
			// The upload runs only when the SW_LOGIN_LOG switch is "1"; the default "0" leaves it
			// off.
			String loginCTSwitch = SwitchManager.getInstance(context).getSwitchValue("SW_LOGIN_LOG", "0");
			if("1".equals(loginCTSwitch)){
				setLoginCloudyData();
			}
			return new BasicNetResult(false);
		}
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		SuningLog.i("AutoLoginTask .......isRedirect " + isRedirect);
		// A redirect turns a network error into success, matching onNetResponse.
		if (isRedirect){
			return new BasicNetResult(true, null);
		}
		return new BasicNetResult(error.getMessage());
	}
	/**
	 * Reads the stored login cookies and sends them as custom statistics data under
	 * AUTOLOGIN_Android. Nothing is sent when no idrme value is found.
	 */
	private void setLoginCloudyData(){
		String id_r_me = "";
		String tgc = "";
		String authId = "";
		Bundle bundle = null;
		
		String newIdCookie = SuningSP.getInstance().getPreferencesVal("idrmeNewCookie", "");
		// Cookies are read only when the idrmeNewCookie preference is non-empty; otherwise bundle
		// stays null.
		if (!TextUtils.isEmpty(newIdCookie)) {
			bundle = CookieKeeper.getCookiesNew();
		}
		
		if(bundle != null){
			id_r_me = bundle.getString("idrme");
			tgc = bundle.getString("tgc");
			authId = bundle.getString("authId");
			// Logs only whether each value is present, never the values themselves.
			SuningLog.i("---cookieLogin","upload cloudy trace id_rm_me present: " + !TextUtils.isEmpty(id_r_me)
					+ "; tgc present: " + !TextUtils.isEmpty(tgc) + "; authId present: " + !TextUtils.isEmpty(authId));
		}
		
		// Only idrme is checked. tgc and authId are sent as they are, even if null or empty.
		if(!TextUtils.isEmpty(id_r_me)){
			 HashMap<String, String> map = new HashMap<String, String>();
	         map.put("ids_r_me", id_r_me);
	         map.put("TGC", tgc);
	         map.put("authId", authId);
	         CloudytraceStatisticsProcessor.setCustomData("AUTOLOGIN_Android", "AUTOLOGIN", map, true);
		}
	}
}
