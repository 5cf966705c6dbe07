/*
 * Sends the withdrawal requests: bank-card list, pre-withdraw check, quick-pay withdrawal submit,
 * and lookups for limit, quota and fee rate, fee detail, dialog tips, and user level and auth
 * status. Each request turns a JSON payload into a "data" parameter through DataEncoder, builds an
 * EppJsonRequest and adds it to the shared VolleyRequestController queue. Results come back in one
 * of two ways. The bank-card, check and submit requests go through private listeners that drop
 * null responses before calling a callback stored by a setter. The remaining methods hand the
 * caller's own Listener straight to the request.
 */
package com.mivaro.epa_plugin.assets.account;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.NetErrorMessages;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawService extends BaseRequestErrorListener {
	/**
	 * Null shows a fixed network-error message and returns. Any code other than "0000" shows the
	 * server's message instead. Only a successful response reaches withdrawCallback, so the
	 * callback never sees a failure.
	 */
	private Listener<ResponseBean> withdrawListener = new Listener<ResponseBean>() {
		@Override
		public void onResponse(ResponseBean response) {
			if (response == null) {
				MessageUtil.showMessage("网络异常");
				return;
			}
			if (!"0000".equals(response.getResponseCode())) {
				MessageUtil.showMessage(response.getResponseMsg());
				return;
			}
			if (withdrawCallback != null) {
				withdrawCallback.onResult(response);
			}
		}
	};

	/**
	 * Unlike the "0000"-filtering listeners, this one forwards every non-null response whatever
	 * its code, so the receiver must check the response code itself.
	 */
	private Listener<ResponseBean> quotaListener = new Listener<ResponseBean>() {
		@Override
		public void onResponse(ResponseBean response) {
			if (response == null) {
				MessageUtil.showMessage("网络异常");
				return;
			}
			if (quotaCallback != null) {
				quotaCallback.onResult(response);
			}
		}
	};

	/**
	 * Forwards every non-null response unchanged, leaving any response-code check to tipsCallback.
	 */
	private Listener<ResponseBean> tipsListener = new Listener<ResponseBean>() {
		@Override
		public void onResponse(ResponseBean response) {
			if (response == null) {
				MessageUtil.showMessage("网络异常");
				return;
			}
			if (tipsCallback != null) {
				tipsCallback.onResult(response);
			}
		}
	};

	/**
	 * Filters the same way as withdrawListener: null and non-"0000" responses show a message and
	 * stop, and only success is forwarded.
	 */
	private Listener<ResponseBean> limitListener = new Listener<ResponseBean>() {
		@Override
		public void onResponse(ResponseBean response) {
			if (response == null) {
				MessageUtil.showMessage("网络异常");
				return;
			}
			if (!"0000".equals(response.getResponseCode())) {
				MessageUtil.showMessage(response.getResponseMsg());
				return;
			}
			if (limitCallback != null) {
				limitCallback.onResult(response);
			}
		}
	};
	/**
	 * Used by requestQuickpayWithdraw. Any non-null response, including a failure code, reaches
	 * submitCallback, so the submit caller must handle server-side rejection itself.
	 */
	private Listener<ResponseBean> submitListener = new Listener<ResponseBean>() {
		@Override
		public void onResponse(ResponseBean response) {
			if (response == null) {
				MessageUtil.showMessage("网络异常");
				return;
			}
			if (submitCallback != null) {
				submitCallback.onResult(response);
			}
		}
	};
	/**
	 * Used by requestBankCardList. A non-"0000" response shows the server message and gives no
	 * callback. Transport errors instead reach bankCardErrorListener, which does call back with
	 * null.
	 */
	private Listener<ResponseBean> bankCardListListener = new Listener<ResponseBean>() {
		@Override
		public void onResponse(ResponseBean response) {
			if (response == null) {
				MessageUtil.showMessage("网络异常");
				return;
			}
			if (!"0000".equals(response.getResponseCode())) {
				MessageUtil.showMessage(response.getResponseMsg());
				return;
			}
			if (bankCardListCallback != null) {
				bankCardListCallback.onResult(response);
			}
		}
	};
	/**
	 * Shows a message derived from the VolleyError and then calls the card-list callback with
	 * null, so the caller can leave any waiting state on network failure.
	 */
	private Response.ErrorListener bankCardErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			MessageUtil.showMessage(NetErrorMessages.getErrorMessage(error));
			if (bankCardListCallback != null) {
				bankCardListCallback.onResult(null);
			}
		}
	};
	/**
	 * Used by requestCheckBeforeWithdraw. Every non-null response is forwarded regardless of its
	 * code, so the check result's code is interpreted by checkCallback.
	 */
	private Listener<ResponseBean> checkListener = new Listener<ResponseBean>() {
		@Override
		public void onResponse(ResponseBean response) {
			if (response == null) {
				MessageUtil.showMessage("网络异常");
				return;
			}
			if (checkCallback != null) {
				checkCallback.onResult(response);
			}
		}
	};
	/**
	 * On a network failure the user sees the mapped error message and checkCallback receives null.
	 */
	private Response.ErrorListener checkErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			MessageUtil.showMessage(NetErrorMessages.getErrorMessage(error));
			if (checkCallback != null) {
				checkCallback.onResult(null);
			}
		}
	};
	/**
	 * One callback per listener above. Each is read only when its listener fires, so replacing a
	 * callback while a request is in flight sends that result to the new one.
	 */
	private ResultCallback2<ResponseBean> withdrawCallback;
	private ResultCallback2<ResponseBean> submitCallback;
	private ResultCallback2<ResponseBean> bankCardListCallback;
	private ResultCallback2<ResponseBean> checkCallback;
	private ResultCallback2<ResponseBean> quotaCallback;
	private ResultCallback2<ResponseBean> tipsCallback;
	private ResultCallback2<ResponseBean> limitCallback;

	public void setBankCardListCallback(
			ResultCallback2<ResponseBean> bankCardListCallback) {
		this.bankCardListCallback = bankCardListCallback;
	}

	public void setWithdrawCallback(
			ResultCallback2<ResponseBean> withdrawCallback) {
		this.withdrawCallback = withdrawCallback;
	}

	public void setSubmitCallback(ResultCallback2<ResponseBean> submitCallback) {
		this.submitCallback = submitCallback;
	}

	/**
	 * Sends an empty JSON object as the encoded data query parameter. The result flows through
	 * bankCardListListener or bankCardErrorListener to bankCardListCallback.
	 */
	public void requestBankCardList() {
		JSONObject data = new JSONObject();
		String param = "data=" + DataEncoder.encode(data.toString());
		String url = EppUrlConfig.getInstance().ftis2SswgsUrl
				+ "queryWithdrawBankCardList?" + param;

		Logger.error("queryWithdrawBankCardList == data=" + data.toString());
		Logger.errorWithTag("queryWithdrawBankCardList", url);
		EppJsonRequest request = new EppJsonRequest(Request.Method.GET, url,
				null, bankCardListListener, bankCardErrorListener);
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}

	/**
	 * Copies each field from the bundle by key. Bundle.getString returns null for a missing key,
	 * and org.json's put with a null value leaves the key out, so absent bundle entries are simply
	 * not sent.
	 */
	public void requestQuickpayWithdraw(Bundle bundle) {
		JSONObject data = new JSONObject();
		try {
			data.put("payAmount", bundle.getString("payAmount"));
			data.put("withdrawAmount", bundle.getString("withdrawAmount"));
			data.put("poundageAmount", bundle.getString("poundageAmount"));
			data.put("userName", bundle.getString("userName"));
			data.put("userAlias", bundle.getString("userAlias"));
			data.put("remark", bundle.getString("remark"));
			data.put("cardNo", bundle.getString("cardNo"));
			data.put("bankName", bundle.getString("bankName"));
			data.put("bankCode", bundle.getString("bankCode"));
			data.put("cardHolderName", bundle.getString("cardHolderName"));

			// The token comes from the current LoginController session, not from the bundle.
			data.put("appToken",LoginController.getInstance().getSessionInfo());
			data.put("passwordType", bundle.getString("passwordType"));
			data.put("password", bundle.getString("password"));
			data.put("cellPhoneNo", bundle.getString("cellPhoneNo"));
			data.put("terminalType", "EPP_ANDROID");
			
			data.put("ifaaDeviceId", bundle.getString("ifaaDeviceId"));
			data.put("outBizNo", bundle.getString("outBizNo"));
			data.put("message", bundle.getString("message"));
			data.put("iffaVersion", bundle.getString("iffaVersion"));
			data.put("deviceId", bundle.getString("deviceId"));
			data.put("fpTerminalType", bundle.getString("fpTerminalType"));
			data.put("appId", bundle.getString("appId"));
			data.put("needUpdateAuthdata", bundle.getString("needUpdateAuthdata"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Here the JSON is URL-encoded first and then passed through DataEncoder.
			// OaasOrderService does these two steps in the opposite order. The result travels in
			// the POST body rather than in the URL.
			String param = "data=" + DataEncoder.encode(URLEncoder.encode(data.toString(), "UTF-8"));
			
			String url = EppUrlConfig.getInstance().ftis2SswgsUrl
					+ "quickpayWithdrawEmsSubmit";

			// The payload carries the password and the app token, so it is not logged.
			Logger.error("quickpayWithdrawEmsSubmit");

			// `this`, the inherited BaseRequestErrorListener, handles transport errors.
			// submitCallback is therefore called only when a response arrives, never on a network
			// failure.
			EppJsonRequest request = new EppJsonRequest(Request.Method.POST,
					url, submitListener, this, param);
			VolleyRequestController.getInstance().addToRequestQueue(request);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends cardNo, withdrawAmount and bankCode as the encoded data query parameter. The result
	 * goes through checkListener or checkErrorListener to checkCallback.
	 */
	public void requestCheckBeforeWithdraw(String cardNo, String withdrawAmount,
			String bankCode) {
		JSONObject data = new JSONObject();
		try {
			data.put("cardNo", cardNo);
			data.put("withdrawAmount", withdrawAmount);
			data.put("bankCode", bankCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String param = "data=" + DataEncoder.encode(data.toString());
		String url = EppUrlConfig.getInstance().ftis2SswgsUrl
				+ "quickpayCheckBeforeWithdraw?" + param;

		Logger.error("quickpayCheckBeforeWithdraw");
		// Only the endpoint is logged, without the data parameter that carries the card number.
		Logger.errorWithTag("quickpayCheckBeforeWithdraw",
				EppUrlConfig.getInstance().ftis2SswgsUrl + "quickpayCheckBeforeWithdraw");

		EppJsonRequest request = new EppJsonRequest(Request.Method.GET, url,
				null, checkListener, checkErrorListener);
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}

	public void setCheckCallback(ResultCallback2<ResponseBean> checkCallback) {
		this.checkCallback = checkCallback;
	}

	/**
	 * Unlike the callback-based requests, the caller's listener receives the raw response with no
	 * null or code filtering. Errors go to the inherited handler on `this`. The payload is an
	 * empty JSON object.
	 */
	public void requestWithdrawLimitAmount(Listener<ResponseBean> listener) {
		JSONObject data = new JSONObject();

		String param = "data=" + DataEncoder.encode(data.toString());
		String url = EppUrlConfig.getInstance().ftis2SswgsUrl
				+ "queryWithdrawLimitAmount?" + param;

		Logger.error("queryWithdrawLimitAmount == data=" + data.toString());
		Logger.errorWithTag("queryWithdrawLimitAmount", url);

		EppJsonRequest request = new EppJsonRequest(Request.Method.GET, url,
				null, listener, this);
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}
	
	/**
     * 查询额度上限和提现手续费费率
     * @param listener
     */
	public void requestQuotaAndBankFeeRate(Listener<ResponseBean> listener,
			String bankCode) {
		// The only field is bankCode. If the put fails, an empty object is sent instead.
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("bankCode", bankCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String param = "data=" + DataEncoder.encode(jobj.toString());
		StringBuilder url = new StringBuilder(EppUrlConfig.getInstance().ftis2SswgsUrl);
		url.append("queryQuotaAndBankFeeRate?");
		url.append(param);
		Logger.errorWithTag("queryQuotaAndBankFeeRate", url.toString());
		EppJsonRequest request = new EppJsonRequest(Request.Method.GET,
				url.toString(), null, listener, this);
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}
	
	/**
     * 查询dialog弹窗文案内容
     * @param listener
     */
	public void requestDialogTips(Listener<ResponseBean> listener) {
		// Sends an empty JSON object. The tips arrive unfiltered at the caller's listener.
		JSONObject jobj = new JSONObject();
		String param = "data=" + DataEncoder.encode(jobj.toString());
		StringBuilder url = new StringBuilder(EppUrlConfig.getInstance().ftis2SswgsUrl);
		url.append("queryDialogTips?");
		url.append(param);
		Logger.errorWithTag("queryDialogTips", url.toString());
		EppJsonRequest request = new EppJsonRequest(Request.Method.GET,
				url.toString(), null, listener, this);
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}
	
	/**
     * 关闭指定的dialog弹窗提示.
     *
     * @param listener
     * @param tipId
     */
	public void requestCloseDialogTips(Listener<ResponseBean> listener, String tipId) {
		// The tip id is sent under the key "noticeId", not "tipId".
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("noticeId", tipId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String param = "data=" + DataEncoder.encode(jobj.toString());
		StringBuilder url = new StringBuilder(EppUrlConfig.getInstance().ftis2SswgsUrl);
		url.append("closeDialogTips?");
		url.append(param);
		Logger.errorWithTag("closeDialogTips", url.toString());
		EppJsonRequest request = new EppJsonRequest(Request.Method.GET,
				url.toString(), null, listener, this);
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}
	
	/**
	 * The amount is sent as "withdrawAmount" together with bankCode. The fee breakdown comes back
	 * through the caller's listener.
	 */
	public void requestWithdrawFeeDetail(Listener<ResponseBean> listener,
		String money, String bankCode) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("withdrawAmount", money);
			jobj.put("bankCode", bankCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String param = "data=" + DataEncoder.encode(jobj.toString());
		StringBuilder url = new StringBuilder(EppUrlConfig.getInstance().ftis2SswgsUrl);
		url.append("calculateWithdrawFeeDetail?");
		url.append(param);
		Logger.errorWithTag("calculateWithdrawFeeDetail", url.toString());
		EppJsonRequest request = new EppJsonRequest(Request.Method.GET,
				url.toString(), null, listener, this);
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}
	
	/**
	 * The request goes to ftis2BasicUrl with "data=" and no value. Errors pass through a wrapper
	 * that calls errorListener only when it is non-null, so callers may pass null to ignore
	 * failures.
	 */
	public void requestUserLevel(Listener<ResponseBean> listener, Response.ErrorListener
		errorListener) {
		JSONObject jobj = new JSONObject();
		String param = "data=";
		StringBuilder url = new StringBuilder(EppUrlConfig.getInstance().ftis2BasicUrl);
		url.append("userService/openUserLevelByUserNo?");
		url.append(param);
		Logger.errorWithTag("openUserLevelByUserNo", url.toString());
		EppJsonRequest request = new EppJsonRequest(Request.Method.GET,
				url.toString(), null, listener, new Response.ErrorListener
				() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorListener != null) {
					errorListener.onErrorResponse(error);
				}
			}
		});
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}
	
	/**
	 * Same pattern as requestUserLevel against the OCR id-card status endpoint: empty data
	 * parameter, caller's listener, and errors forwarded to a possibly null errorListener.
	 */
	public void requestOcrIdCardStatus(Listener<ResponseBean> listener, Response.ErrorListener
		errorListener) {
		JSONObject jobj = new JSONObject();
		String param = "data=";
		StringBuilder url = new StringBuilder(EppUrlConfig.getInstance().ftis2BasicUrl);
		url.append("advancedRealAuth/queryOcrIdCardStatusByUserNo?");
		url.append(param);
		Logger.errorWithTag("queryOcrIdCardStatusByUserNo", url.toString());
		EppJsonRequest request = new EppJsonRequest(Request.Method.GET,
				url.toString(), null, listener, new Response.ErrorListener
				() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorListener != null) {
					errorListener.onErrorResponse(error);
				}
			}
		});
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}
	
	/**
	 * Same empty-data GET against the account-info endpoint for auth and level. Errors are
	 * forwarded to errorListener only when it is non-null.
	 */
	public void requestUserAuthAndLevel(Listener<ResponseBean> listener, Response.ErrorListener
		errorListener) {
		JSONObject jobj = new JSONObject();
		String param = "data=";
		StringBuilder url = new StringBuilder(EppUrlConfig.getInstance().ftis2BasicUrl);
		url.append("queryAccountBasicInfo/queryUserAuthAndLevelByUserNo?");
		url.append(param);
		Logger.errorWithTag("queryUserAuthAndLevelByUserNo", url.toString());
		EppJsonRequest request = new EppJsonRequest(Request.Method.GET,
				url.toString(), null, listener, new Response.ErrorListener
				() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorListener != null) {
					errorListener.onErrorResponse(error);
				}
			}
		});
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}
	
	/**
	 * Same empty-data GET for the unaudited OCR id-card application. It logs under the same tag as
	 * requestUserLevel, so the URL tells the two apart in the log.
	 */
	public void requestOcrIdCardUnauditedApply(Listener<ResponseBean> listener, Response.ErrorListener
		errorListener) {
		JSONObject jobj = new JSONObject();
		String param = "data=";
		StringBuilder url = new StringBuilder(EppUrlConfig.getInstance().ftis2BasicUrl);
		url.append("advancedRealAuth/queryOcrIdCardUnauditedApply?");
		url.append(param);
		Logger.errorWithTag("openUserLevelByUserNo", url.toString());
		EppJsonRequest request = new EppJsonRequest(Request.Method.GET,
				url.toString(), null, listener, new Response.ErrorListener
				() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorListener != null) {
					errorListener.onErrorResponse(error);
				}
			}
		});
		VolleyRequestController.getInstance().addToRequestQueue(request);
	}
}
