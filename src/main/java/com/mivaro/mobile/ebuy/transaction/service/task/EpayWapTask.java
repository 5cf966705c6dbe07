/*
 * Posts an order to the v1 pay submit endpoint to get a web payment form. The body holds fixed
 * store, catalog, language and policy literals, the order id, client info, a device-fingerprint
 * token and a risk-detection parameter. When isSuccess is "1" it trims and unescapes punchoutForm
 * and returns it as the success payload. Otherwise errorCode and errorDesc are logged and
 * reported, and errorDesc becomes the failure message. EpaySdkTask posts to the same path, adding
 * SDK flags and single-pay handling.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 网页易付通支付
 */
public class EpayWapTask extends CartBaseTask {
	/**
	 * Must be non-null when the body is built, since it is trimmed there.
	 */
	private String orderId;

	public EpayWapTask(String orderIds) {
		super(R.string.bps_emodule_confirm_pay_wap);
		this.orderId = orderIds;
	}

	@Override
	public int getMethod() {
		// The path is the same as in EpaySdkTask, but this body omits the SDK, single-pay and coin
		// flags, which keeps the two requests apart.
		return METHOD_POST;
	}

	@Override
	public String getUrl() {
		return SuningUrl.ORDER_SUNING_COM + "mobile/v1/pay/paySubmit.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The same fixed literals as in EpaySdkTask are sent on each call.
		params.add(new BasicNameValuePair("storeId", "10052"));
		params.add(new BasicNameValuePair("catalogId", "10051"));
		params.add(new BasicNameValuePair("langId", "-7"));
		params.add(new BasicNameValuePair("orderId", orderId.trim()));
		params.add(new BasicNameValuePair("policyId", "11613"));
		params.add(new BasicNameValuePair("subpolicyid", "20001"));
		// Both parameters take the result of PayAssistant.getClientInfo(), once for each call.
		params.add(new BasicNameValuePair("paymentChannel", PayAssistant
				.getClientInfo()));
		params.add(new BasicNameValuePair("clientInfo", PayAssistant
				.getClientInfo()));
		// The token is read first and refreshed after, so this request carries the value held
		// before updateToken.
		params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();
		params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
		return params;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		String code = json.optString("isSuccess");

		// Only isSuccess "1" succeeds; a missing punchoutForm still returns "" as a successful
		// payload.
		if ("1".equals(code)) {
			onResponsSuccess();
			// The form is trimmed before unescaping. For example, " \&quot;x\&quot; " becomes "x"
			// with quotes, and all backslashes are removed.
			String wapPayStr = json.optString("punchoutForm").trim().replace("&quot;", "\"").replace("\\", "");
			SuningLog.i(this, "punchoutForm : " + wapPayStr);
			return new BasicNetResult(true, wapPayStr);
		} else {
			// errorCode goes to the log and to onResponsFail only; the result carries errorDesc.
			String errorCode = json.optString("errorCode");
			String errorDesc = json.optString("errorDesc");
			SuningLog.e(this, "errorCode : " + errorCode + ", errorDesc : " + errorDesc);
            onResponsFail(errorCode, errorDesc);
            return new BasicNetResult(errorDesc);
		}
	}

}
