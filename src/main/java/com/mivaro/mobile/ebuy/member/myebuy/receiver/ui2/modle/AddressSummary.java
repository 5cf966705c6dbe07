/*
 * Reads a region's four codes and its street name from JSON, and marks the region complete when
 * all four codes are non-empty. A null object leaves every field null and complete false.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class AddressSummary {
	public static ChangeQuickRedirect changeQuickRedirect;

	public AddressSummary(JSONObject object) {
		if (object == null) {
			return;
		}

		this.stateCode = object.optString("state");
		object.optString("stateName");

		this.cityCode = object.optString("city");
		object.optString("cityName");

		this.townCode = object.optString("town");
		object.optString("townName");

		this.streetCode = object.optString("street");
		this.streetName = object.optString("streetName");
		// For example, state, city and town codes with an empty street code give false.
		this.complete = !TextUtils.isEmpty(this.stateCode)
				&& !TextUtils.isEmpty(this.cityCode)
				&& !TextUtils.isEmpty(this.townCode)
				&& !TextUtils.isEmpty(this.streetCode);
	}

	public String stateCode;
	public String cityCode;
	public String townCode;
	public String streetCode;

	public String streetName;
	public boolean complete;

	public String getStreetName() {
		return this.streetName;
	}
}
