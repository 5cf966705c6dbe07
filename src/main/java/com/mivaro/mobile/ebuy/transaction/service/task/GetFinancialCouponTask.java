/*
 * Claims a financial coupon through a GET request identified by an activity code and a secret key.
 * getRequestBody builds the query from several sources: the constructor values, the inherited
 * sliderToken, smsCode, vcsCode and uuid fields, and version, device and risk tokens.
 * onNetResponse wraps the reply in a ReceiveFinancialCouponModel and calls the parent's success or
 * failure hook. getUrl, getRequestBody and onNetResponse each return a supported Robust patch
 * result first.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.ReceiveFinancialCouponModel;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetFinancialCouponTask extends CouponServiceTask {

	public static ChangeQuickRedirect changeQuickRedirect;
	
	private final String activityCode;
	private final String activitySecretKey;
	private String couponGetSource;
	

	/**
	 * Only these three values are set here. The verification fields read in getRequestBody are
	 * inherited, and each is sent only if it is non-empty.
	 */
	public GetFinancialCouponTask(String activityCode,String activitySecretKey, String couponGetSource ) {
		super(R.string.ts_coupon_sdk_get_financial_coupon);
		this.activityCode = activityCode;
		this.activitySecretKey = activitySecretKey;
		this.couponGetSource = couponGetSource;
	}

	@Override
	public int getMethod() {
		return METHOD_GET;
	}

	@Override
	public String getUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10062, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return SuningUrl.QUAN_SUNING_COM + "lqzx_financialRSF.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10063, new Class[0], List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("channel", "2"));
		list.add(new BasicNameValuePair("activityCode", activityCode));
		list.add(new BasicNameValuePair("activitySecretKey", activitySecretKey));
		// couponGetSource is added without an empty check, unlike the verification codes further
		// down.
		list.add(new BasicNameValuePair("couponGetSource", couponGetSource));
		String appVersion = ApkUtil.getVersionName(Module.getApplication());
		list.add(new BasicNameValuePair("versionNo", appVersion));
		// deviceToken and pcToken both come from OdinManager.getOdin, which is called once for
		// each pair.
		String odin = OdinManager.getOdin(Module.getApplication());
		list.add(new BasicNameValuePair("deviceToken", odin));
		String mmParam = MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER);
		list.add(new BasicNameValuePair("detect", mmParam));

		// Each non-empty value among sliderToken, smsCode and vcsCode adds its own validateCode
		// pair, so several such pairs can appear.
		if (!TextUtils.isEmpty(sliderToken)) {
			list.add(new BasicNameValuePair("validateCode", sliderToken));
		}

		list.add(new BasicNameValuePair("mobileVisitWapFlag", "0"));
		list.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
		list.add(new BasicNameValuePair("appType", "02"));
		list.add(new BasicNameValuePair("pcToken", OdinManager.getOdin(Module.getApplication())));
		list.add(new BasicNameValuePair("terminalType", "APP_ANDROID"));
		
		if (!TextUtils.isEmpty(smsCode)) {
			list.add(new BasicNameValuePair("validateCode", smsCode));
		}
		if (!TextUtils.isEmpty(vcsCode)) {
			list.add(new BasicNameValuePair("validateCode", vcsCode));
			// uuid goes out only when vcsCode is also non-empty.
			if (!TextUtils.isEmpty(uuid)) {
				list.add(new BasicNameValuePair("uuid", uuid));
			}
		}
		return list;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject jsonObject) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10064, new Class[]{JSONObject.class}, SuningNetResult.class);
		if (proxyResult.isSupported) {
			return (SuningNetResult) proxyResult.result;
		}

		ReceiveFinancialCouponModel couponFreeModel = new ReceiveFinancialCouponModel(jsonObject);
		// Only a result code of exactly "0" counts as success. In that case the model's message is
		// taken from getResultMsg.
		if ("0".equals(couponFreeModel.getResultCode())) {
			couponFreeModel.setIsSuccess(couponFreeModel.getResultCode());
            couponFreeModel.setMsg(couponFreeModel.getResultMsg());
			onResponsSuccess();
		} else {
			couponFreeModel.setErrorCode(couponFreeModel.getResultCode());
			couponFreeModel.setErrorDesc(couponFreeModel.getResultMsg());
			onResponsFail(couponFreeModel.getResultCode(), couponFreeModel.getResultMsg());
		}
		// The result is marked successful whatever the code; the outcome lives in the model's
		// success or error fields.
		return new BasicNetResult(true, couponFreeModel);
	}

}
