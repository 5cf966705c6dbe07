/*
 * Describes one pickup site read from JSON: region codes and names, the site's code, name and
 * address, its coordinates, phone and opening hours. It serves as an AddressOption and, being
 * Parcelable, can pass between Android components. The JSON constructor fills every field except
 * selected, which starts false. writeToParcel and the private Parcel constructor must handle
 * fields in the same order, ending with selected as one byte. getLatLng turns the stored
 * coordinate strings into a LatLng and uses 0 for any value that is missing or cannot be parsed.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressOption;
import com.mivaro.mobile.module.BaseModule;

import org.json.JSONObject;

public class PickUpSite implements AddressOption, Parcelable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Android looks up this field by name to rebuild instances, so it must stay public, static and
	 * named CREATOR.
	 */
	public static final Parcelable.Creator<PickUpSite> CREATOR = new Parcelable.Creator<PickUpSite>() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public PickUpSite createFromParcel(Parcel parcel) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 5962, new Class[]{Parcel.class}, PickUpSite.class);
			if (proxy.isSupported) {
				return (PickUpSite) proxy.result;
			}
			// Delegates to the private constructor, which reads the fields in the order
			// writeToParcel wrote them.
			return new PickUpSite(parcel);
		}

		@Override
		public PickUpSite[] newArray(int size) {
			return new PickUpSite[size];
		}
	};
	// 地址拼装的 省市区街道
	public String stateCode;
	public String cityCode;
	public String townCode;
	//省，显示用
	public String stateName;
	//市显 示用
	public String cityName;
	//区显示用
	public String townName;
	// 自提占拼装用
	public String takeCode;
	public String takeName;
	public String takeAddress;
	public String takeAddressType;
	// 门店坐标
	public String longitude;
	public String latitude;
	public String distance;

	public String phoneNum;
	public String store;
	// 门店营业时间
	public String startTime;
	public String endTime;

	public boolean selected;

	@Override
	public boolean isSelected() {
		return this.selected;
	}

	@Override
	public String getCode() {
		// Returns an empty string for every site; takeCode is not exposed through this method.
		return "";
	}

	@Override
	public int getType() {
		return 5;
	}

	@Override
	public String getDisplayText() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5959, new Class[0], String.class);
		if (proxy.isSupported) return (String) proxy.result;
		// Fills the string resource's placeholders with takeName and then takeAddress.
		return BaseModule.getApplication().getString(R.string.myebuy_address_self_pick_address_pick, this.takeName, this.takeAddress);
	}

	public LatLng getLatLng() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5960, new Class[0], LatLng.class);
		if (proxy.isSupported) return (LatLng) proxy.result;
		// Latitude goes first, as LatLng expects; for example, "31.2" and "abc" give (31.2, 0.0).
		double lat = this.parseCoordinate(this.latitude);
		double lng = this.parseCoordinate(this.longitude);
		return new LatLng(lat, lng);
	}

	private double parseCoordinate(String param) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 5958, new Class[]{String.class}, double.class);
		if (proxy.isSupported) return (Double) proxy.result;
		// Empty or null text returns 0 without any attempt to parse.
		if (TextUtils.isEmpty(param))
			return 0;
		else {
			// A malformed number such as "12,5" gives 0.0, the same as a missing one.
			try {
				return Double.parseDouble(param);
			} catch (NumberFormatException e) {
				e.getMessage();
				return 0.0D;
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 5961, new Class[]{Parcel.class, int.class}, void.class);
		if (!proxy.isSupported) {

			// This order must match the Parcel constructor field for field, so a new field has to
			// go in the same place in both methods.
			parcel.writeString(this.stateCode);
			parcel.writeString(this.stateName);
			parcel.writeString(this.cityCode);
			parcel.writeString(this.cityName);
			parcel.writeString(this.townCode);
			parcel.writeString(this.townName);
			parcel.writeString(this.takeCode);
			parcel.writeString(this.takeName);
			parcel.writeString(this.takeAddress);
			parcel.writeString(this.store);
			parcel.writeString(this.takeAddressType);
			parcel.writeString(this.distance);
			parcel.writeString(this.longitude);
			parcel.writeString(this.latitude);
			parcel.writeString(this.phoneNum);
			parcel.writeString(this.startTime);
			parcel.writeString(this.endTime);
			// selected is stored as one byte, 1 or 0, and must stay the last value written.
			parcel.writeByte((byte) (this.selected ? 1 : 0));
		}
	}

	/**
	 * object must not be null; selected does not come from JSON and stays false.
	 */
	public PickUpSite(JSONObject object) {
		this.stateCode = object.optString("state");
		this.stateName = object.optString("stateName");
		this.cityCode = object.optString("city");
		this.cityName = object.optString("cityName");
		this.townCode = object.optString("town");
		this.townName = object.optString("townName");
		this.distance = object.optString("distance");
		this.takeCode = object.optString("takeCode");
		this.takeName = object.optString("takeName");
		this.takeAddress = object.optString("takeAddress");
		this.store = object.optString("store");
		this.takeAddressType = object.optString("takeAddressType");
		this.longitude = object.optString("longitude");
		this.latitude = object.optString("latitude");
		this.phoneNum = object.optString("phoneNum");
		this.startTime = object.optString("startTime");
		this.endTime = object.optString("endTime");
	}

	private PickUpSite(Parcel parcel) {
		this.stateCode = parcel.readString();
		this.stateName = parcel.readString();
		this.cityCode = parcel.readString();
		this.cityName = parcel.readString();
		this.townCode = parcel.readString();
		this.townName = parcel.readString();
		this.takeCode = parcel.readString();
		this.takeName = parcel.readString();
		this.takeAddress = parcel.readString();
		this.store = parcel.readString();
		this.takeAddressType = parcel.readString();
		this.distance = parcel.readString();
		this.longitude = parcel.readString();
		this.latitude = parcel.readString();
		this.phoneNum = parcel.readString();
		this.startTime = parcel.readString();
		this.endTime = parcel.readString();
		// Any nonzero byte reads back as true.
		this.selected = parcel.readByte() != 0;
	}
}
