/*
 * Requests an interest-free offer by activity id and key with a GET call, and turns the reply into
 * an InterestFreeModel. Unlike the coupon tasks, it sends no verification codes. The body holds
 * only fixed channel, app and terminal values plus device tokens. Success is judged by a
 * four-character response code. getUrl, getRequestBody and onNetResponse each defer to a supported
 * Robust patch result first.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.model.InterestFreeModel;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetInterestFreeTask extends CouponServiceTask {

	public static ChangeQuickRedirect changeQuickRedirect;
	private final String actId;
	private final String key;

	/**
	 * emoduleName is passed straight to the parent. actId and key are added to the body later
	 * without any empty check.
	 */
	public GetInterestFreeTask(int emoduleName, String actId, String key) {
		super(emoduleName);
		this.actId = actId;
		this.key = key;
	}

	@Override
	public int getMethod() {
		return METHOD_GET;
	}

	@Override
	public String getUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10065, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

			return SuningUrl.QUAN_SUNING_COM + "lqzx_financial.do";

	}

	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10066, new Class[0], List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}

		List<NameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("actId", actId));
		list.add(new BasicNameValuePair("key", key));
		list.add(new BasicNameValuePair("channel", "2"));
		// dfpToken and pcToken are looked up afresh each time the body is built.
		list.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
		list.add(new BasicNameValuePair("appType", "02"));
		list.add(new BasicNameValuePair("pcToken", OdinManager.getOdin(Module.getApplication())));
		list.add(new BasicNameValuePair("terminalType", "APP_ANDROID"));
		return list;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject jsonObject) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10067, new Class[]{JSONObject.class}, SuningNetResult.class);
		if (proxyResult.isSupported) {
			return (SuningNetResult) proxyResult.result;
		}

		InterestFreeModel couponFreeModel = new InterestFreeModel(jsonObject);
		// Success requires the response code "0000" exactly; "0" or a missing code both take the
		// failure branch.
		if ("0000".equals(couponFreeModel.getResponseCode())) {
			// The model's isSuccess is set to the literal "0" instead of the response code. This
			// is the same value the coupon tasks store on success.
			couponFreeModel.setIsSuccess("0");
			couponFreeModel.setMsg(couponFreeModel.getResponseMsg());
			onResponsSuccess();
		} else {
			couponFreeModel.setErrorCode(couponFreeModel.getResponseCode());
			couponFreeModel.setErrorDesc(couponFreeModel.getResponseMsg());
			onResponsFail(couponFreeModel.getResponseCode(), couponFreeModel.getResponseMsg());
		}
		// The result is always marked successful; callers tell the outcomes apart through the
		// model's fields.
		return new BasicNetResult(true,couponFreeModel);
	}
}
