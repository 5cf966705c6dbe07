/*
 * Holds one address from a server response as state, city, town and street codes and names, and
 * turns the names into one display string. parse reads each code and name from the addressInfoDto
 * object with optString and then calls buildFullAddress, so the display text follows the last
 * successful parse. parse writes the state code into stateCodeValue; stateCode changes only
 * through setStateCode.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class AddressDetail {
	public static ChangeQuickRedirect changeQuickRedirect;

	private String townCode;
	private String townName;

	private String streetCode;
	private String streetName;

	/**
	 * Created empty in the constructor and rebuilt in place by buildFullAddress, so anyone holding
	 * this builder sees each rebuild.
	 */
	public StringBuilder fullAddress;
	private String cityCode;
	private String cityName;
	private String stateCode;
	private String stateName;
	/**
	 * Gets the "state" code from parse, while stateCode keeps whatever setStateCode last set.
	 */
	private String stateCodeValue;

	public AddressDetail() {
		this.fullAddress = new StringBuilder();
	}

	/** The server's message that came with this address. */
	private String msg;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/** The address as shown to the user: state, city, town and street joined by parse. */
	public String getDisplayAddress() {
		return this.fullAddress.toString();
	}

	public void setStateCode(String param) {
		this.stateCode = param;
	}

	public String getCityCode() {
		return this.cityCode;
	}

	public String getCityName() {
		return this.cityName;
	}

	public String getStateCode() {
		return this.stateCode;
	}

	public String getStateCodeValue() {
		return this.stateCodeValue;
	}

	public String getStateName() {
		return this.stateName;
	}

	public String getStreetCode() {
		return this.streetCode;
	}

	public String getTownCode() {
		return this.townCode;
	}

	public String getStreetName() {
		return this.streetName;
	}

	public String getTownName() {
		return this.townName;
	}

	public void parse(JSONObject object) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5966, new Class[]{JSONObject.class}, void.class);
		if (proxy.isSupported) return;
		// A null object, or one without addressInfoDto, leaves every field and the display text as
		// they were.
		if (object == null) {
			return;
		}

		JSONObject info = object.optJSONObject("addressInfoDto");
		if (info == null) {
			return;
		}

		this.stateCodeValue = info.optString("state");
		this.stateName = info.optString("stateName");

		this.cityCode = info.optString("city");
		this.cityName = info.optString("cityName");

		this.townCode = info.optString("town");
		this.townName = info.optString("townName");

		this.streetCode = info.optString("street");
		this.streetName = info.optString("streetName");
		// Called after all names are read; for example, names A, B, C and D give "ABCD".
		this.buildFullAddress();
	}

	public void buildFullAddress() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5967, new Class[0], void.class);
		if (proxy.isSupported) {
			return;
		}
		// Clearing first lets a second call replace the text instead of appending to it.
		this.fullAddress.setLength(0);
		this.fullAddress.append(this.stateName);
		this.fullAddress.append(this.cityName);
		this.fullAddress.append(this.townName);
		this.fullAddress.append(this.streetName);
	}
}
