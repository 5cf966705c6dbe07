/*
 * Answers feature-flag questions by reading named switches from SwitchManager, each defaulting to
 * "1", so a feature counts as on unless its switch holds some other value. All switch reads except
 * isProInfoEnabled get SwitchManager through the application from BaseModule. isNotZeroMode
 * instead reads the page source held by ServiceLocator. Every method except isLiveEnabled first
 * lets a PatchProxy patch supply the answer.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyKeys;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;

/**
 * 开关检测工具类
 */
public class SwitchChecker {

	/**
	 * Handed to every PatchProxy.proxy call in this class; it is never assigned here.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static boolean isProInfoEnabled(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5411, new Class[]{Context.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Uses the caller's context for SwitchManager rather than the application. The double
		// negation reduces to true only when the "proInfo" value is "1": a stored "0" gives false,
		// and an absent switch falls back to "1" and gives true.
		boolean notEnabled = !"1".equals(SwitchManager.getInstance(context).getSwitchValue("proInfo", "1"));
		return !notEnabled;
	}

	public static boolean isUncoupledEnabled() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5412, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Putting the literal first keeps this false rather than throwing if the switch manager
		// ever returns null.
		return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("Uncoupled", "1"));
	}

	public static boolean isCainierEnabled() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5413, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("cainier", "1"));
	}

	public static boolean isPoiAddressEnabled() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5415, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("poiaddress", "1"));
	}

	public static boolean isPhoneEnabled() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5414, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("enablephone", "1"));
	}


	public static boolean isPasteLabelEnabled() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5416, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("pastelabel", "1"));
	}

	public static boolean isO2oAddressEnabled() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5417, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("o2oAddress", "1"));
	}

	public static boolean isNotZeroMode() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5420, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// TextUtils.equals is null-safe, so a null page source counts as not zero and returns
		// true. Only the exact string "0" gives false.
		return !TextUtils.equals("0", ServiceLocator.getInstance().getPageSource());
	}

	public static boolean isSeparateSwitchEnabled() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5418, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("separateswitch", "1"));
	}

	public static boolean isAssociateConEnabled() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5419, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("associatecon", "1"));
	}

	/**
	 * Live entries on the guess-you-like goods: on unless the "liveSwicth" switch holds another
	 * value than "1".
	 */
	public static boolean isLiveEnabled() {
		// Unlike the other checks it has no PatchProxy step, so a patch can't replace its answer;
		// the switch name comes from MyEbuyKeys.
		return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue(MyEbuyKeys.PARAMS_GUS_FAV_LIVE_SWITCH, "1"));
	}
}
