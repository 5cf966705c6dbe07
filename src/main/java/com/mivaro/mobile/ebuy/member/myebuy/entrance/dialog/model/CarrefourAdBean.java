/*
 * Builds the ad variant of the store dialog entry from a JSON object, copying seven image and link
 * strings and fixing its activity type to the ad flag.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.dialog.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class CarrefourAdBean extends CarreFourLBSBean {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String oneHourImg;
	private String halfDaysImg;
	private String appLink;
	private String gpsIcon;
	private String wapLink;
	private String miniLink;
	private String addressBgImg;


	/**
	 * Expects a non-null object. optString turns each absent key into an empty string rather than
	 * null, so these getters do not return null.
	 */
	public CarrefourAdBean(JSONObject optJSONObject) {
		oneHourImg = optJSONObject.optString("oneHourImg");
		halfDaysImg = optJSONObject.optString("halfDaysImg");
		appLink = optJSONObject.optString("appLink");
		gpsIcon = optJSONObject.optString("gpsIcon");
		wapLink = optJSONObject.optString("wapLink");
		miniLink = optJSONObject.optString("miniLink");
		addressBgImg = optJSONObject.optString("addressBgImg");
		setActivityType(FLAG_AD_ACTIVITY);
	}


	public String getAddressBgImg() {
		return addressBgImg;
	}

	public String getAppLink() {
		return appLink;
	}

	public String getGpsIcon() {
		return gpsIcon;
	}

	public String getHalfDaysImg() {
		return halfDaysImg;
	}

	public String getMiniLink() {
		return miniLink;
	}

	public String getOneHourImg() {
		return oneHourImg;
	}

	public String getWapLink() {
		return wapLink;
	}

}
