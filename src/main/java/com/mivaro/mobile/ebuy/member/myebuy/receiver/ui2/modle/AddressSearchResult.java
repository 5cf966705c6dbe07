/*
 * Wraps a search response. It keeps msg, distance and the popup flag, and reads the other
 * top-level fields without storing them. When result exists but has no addressInfoDto, the
 * constructor fills a FallbackAddress with region codes and names read from the top-level object.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class AddressSearchResult {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * object must not be null, because it is read before any check.
	 */
	public AddressSearchResult(JSONObject object) {
		object.optString("status");
		object.optString("code");
		this.msg = object.optString("msg");
		object.optString("address");
		object.optString("poiName");
		object.optString("addrNum");
		this.distance = object.optString("distance");
		this.popup = object.optString("popup");

		JSONObject result = object.optJSONObject("result");
		// Without a result object, addressInfo stays null.
		if (result == null) {
			return;
		}

		if (result.optJSONObject("addressInfoDto") == null) {
			this.addressInfo = new FallbackAddress();
			this.addressInfo.stateCode = object.optString("state");
			this.addressInfo.stateName = object.optString("stateName");

			this.addressInfo.cityCode = object.optString("city");
			this.addressInfo.cityName = object.optString("cityName");

			this.addressInfo.townCode = object.optString("town");
			this.addressInfo.townName = object.optString("townName");
			this.addressInfo.streetCode = object.optString("street");
			this.addressInfo.streetName = object.optString("streetName");
		}

	}

	private String distance;
	private String msg;
	private String popup;

	public String getDistance() {
		return this.distance;
	}

	public String getMsg() {
		return this.msg;
	}

	private AddressSearchResult.FallbackAddress addressInfo;

	public boolean isPopup() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5968, new Class[0], boolean.class);
		// Only the exact string "1" counts as a popup; "true" or a missing value gives false.
		return proxy.isSupported ? (Boolean) proxy.result : TextUtils.equals("1", this.popup);
	}

	public static class FallbackAddress {
		public String streetCode;
		public String streetName;
		public String townCode;
		public String townName;
		public String cityCode;
		public String cityName;
		public String stateCode;
		public String stateName;
	}
}
