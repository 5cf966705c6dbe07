/*
 * Fetches and checks the odin value over HTTP. initOdin posts the device identifiers from
 * DeviceUtil to a binding endpoint and hands a successful reply to DataUtil.saveNewOdin, which
 * stores the result. validateOdin sends the stored value to a validation endpoint, but only when
 * one exists. mEnv and mBuildType are static and shared. Set them through Odin.setEnv and
 * Odin.setBuildType before calling init, because the URL is chosen at call time and DataUtil reads
 * the build type while saving.
 */
package com.mivaro.odin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.odin.net.CustomHttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 取odin值，参入context
 */
public class OdinUtil {
	
	/** 正式 */
	private static final String ODDINURL = "https://sset.vendor.example/sslserver/device/binding.do";
	/** pre域名*/
	private static final String ODDINURL_XGPRE = "https://ssetxgpre.vendor-test.example/sslserver/device/binding.do";
	/** sit域名*/
	private static final String ODDINURL_SIT = "https://ssetsit.vendor-test.example/sslserver/device/binding.do";
	/**sit  校验odin值的服务*/
	private static final String VALIDATEODDINURL = "http://sale.msit.vendor-test.example/mtss-web/testValidation/validateKey.do";
	
	private static String mEnv;
	private static String mBuildType;

	/**
	 * 验证odin值
	 * @param context
	 */
	public static void validateOdin(Context context) {
		final CustomHttpRequest request = new CustomHttpRequest(context);
		String odin = DataUtil.getLocalOdin(context);
		// An empty stored odin means no request is made.
		if (!TextUtils.isEmpty(odin)) {
		NameValuePair nvp = new BasicNameValuePair("key", odin);
		request.httpGetByHttpClient(getValidateUrl(), new CustomHttpRequest.DataCallback() {
					@Override
					public void onSuccess(String s) {
					}

					@Override
					public void onFail() {
					}
				}, nvp);
		}
	}
	
	/**
	 * 请求生成odin值
	 * @param context
	 */
	public static void initOdin(final Context context) {
		final CustomHttpRequest request = new CustomHttpRequest(context);
		NameValuePair nvp1 = new BasicNameValuePair("type", "Android");
		// getDeviceInfo reads the three identifiers again below; because fallback UUIDs are cached
		// per type, the combined string and the separate fields carry the same values.
		NameValuePair nvp2 = new BasicNameValuePair("odin", DeviceUtil.getDeviceInfo(context));
		NameValuePair nvp3 = new BasicNameValuePair("androidId", DeviceUtil.getAndroidID(context));
		NameValuePair nvp4 = new BasicNameValuePair("mac", DeviceUtil.getWLANMACAddress(context));
		NameValuePair nvp5 = new BasicNameValuePair("imei", DeviceUtil.getIMEI(context));
		request.httpPostByHttpClient(getOdinUrl(), new CustomHttpRequest.DataCallback() {
					@Override
					public void onSuccess(String s) {
						try {
							// A reply that fails to parse as JSON is dropped silently, and the
							// stored odin keeps its earlier value.
							DataUtil.saveNewOdin(context, s);
						} catch (JSONException e) {
						}
					}

					@Override
					public void onFail() {
					}
		      }, nvp1, nvp2, nvp3, nvp4, nvp5);
	}
	
	public static void setEnv(String env){
		mEnv = env;
	}
	public static String getEnv(){
		return mEnv;
	}
	public static void setBuildType(String env){
		mBuildType = env;
	}
	public static String getBuildType(){
		return mBuildType;
	}
	private static String getOdinUrl(){
		// The match is exact: null or empty selects production, "sit" or "pre" selects SIT, and
		// "prexg" selects the XG pre URL. Any other string, such as "sit1", also falls through to
		// production.
		if(TextUtils.isEmpty(mEnv)){
			return ODDINURL;
		} else if(mEnv.equals("sit") || mEnv.equals("pre")){
			return ODDINURL_SIT;
		} else if(mEnv.equals("prexg")){
			return ODDINURL_XGPRE;
		} else {
			return ODDINURL;
		}
	}
	
	private static String getValidateUrl(){
		// Every branch returns VALIDATEODDINURL, so mEnv does not change where validation goes.
		if(TextUtils.isEmpty(mEnv)){
			return VALIDATEODDINURL;
		} else if(mEnv.equals("sit") || mEnv.equals("pre")){
			return VALIDATEODDINURL;
		} else {
			return VALIDATEODDINURL;
		}
	}
}
