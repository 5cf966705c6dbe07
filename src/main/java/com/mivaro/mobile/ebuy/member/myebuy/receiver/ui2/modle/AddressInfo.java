/*
 * Reads one receiver's contact and region details from a JSON object and reports whether enough of
 * them are present. The constructor stores status first and fills the other fields only when
 * isSuccess sees "success"; otherwise every field except statusCode stays null. The mobile number
 * arrives RSA-encrypted and is decrypted with the key from RsaKeyProvider. hasContact counts the
 * filled items and uses hasFullRegion as one of them.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.newlogin.utils.RsaKeyProvider;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import org.json.JSONObject;

public class AddressInfo {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String contactName;
	public String mobileNum;
	public String stateName;
	public String stateCode;
	public String cityCode;
	public String cityName;
	public String townCode;
	public String townName; // 区

	public String streetCode;
	public String streetName;
	public String detailAddress;
	private String statusCode;

	/**
	 * addressObj must not be null, because its status is read before any check.
	 */
	public AddressInfo(JSONObject addressObj) {
		statusCode = addressObj.optString("status");
		if (isSuccess()) {
			contactName = addressObj.optString("cntctPointName");
			mobileNum = addressObj.optString("mobileNum");
			stateName = addressObj.optString("stateName");
			stateCode = addressObj.optString("state");
			cityName = addressObj.optString("cityName");

			cityCode = addressObj.optString("city");
			townName = addressObj.optString("townName");
			townCode = addressObj.optString("town");
			streetName = addressObj.optString("streetName");
			streetCode = addressObj.optString("street");
			detailAddress = addressObj.optString("detailAddress");
			// 手机号是加密返回的
			try {
				// If decryption throws for any reason, mobileNum becomes empty rather than keeping
				// the encrypted text, so hasContact does not count it.
				mobileNum = SNEncryptionUtil.decryptRSA(mobileNum, RsaKeyProvider.getRsaKey());
			} catch (Exception e) {
				mobileNum = "";
			}
		}
	}

	// 联系人、手机号、完整省市区街道、详细地址中至少有两项
	public boolean hasContact() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5963, new Class[0], boolean.class);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		int i = 0;
		if (!TextUtils.isEmpty(contactName)) {
			i++;
		}
		if (!TextUtils.isEmpty(mobileNum)) {
			i++;
		}
		if (hasFullRegion()) {
			i++;
		}
		if (!TextUtils.isEmpty(detailAddress)) {
			i++;
		}
		// For example, a name plus a detail address with a partial region counts 2 and passes; a
		// name alone counts 1 and fails.
		return i >= 2;
	}

	// 省市区街道的code和name都不为空
	public boolean hasFullRegion() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5964, new Class[0], boolean.class);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		// A single empty value among the eight, such as a missing streetCode, makes the whole
		// region count as absent.
		return !(TextUtils.isEmpty(stateName)
				|| TextUtils.isEmpty(stateCode)
				|| TextUtils.isEmpty(cityName)
				|| TextUtils.isEmpty(cityCode)
				|| TextUtils.isEmpty(townName)
				|| TextUtils.isEmpty(townCode)
				|| TextUtils.isEmpty(streetName)
				|| TextUtils.isEmpty(streetCode));
	}

	public boolean isSuccess() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5965, new Class[0], boolean.class);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		// The match is exact and case-sensitive; a missing status reads as an empty string and
		// fails.
		return "success".equals(statusCode);
	}
}
