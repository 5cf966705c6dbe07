/*
 * Sends three form-encoded requests to the SDK service: one asks for an SMS code for a phone
 * number, one validates that code, and one submits completed user info. Each send method turns its
 * parameters into JSON with fastjson, passes the string through SdkEncrypt.symEncrypt, appends the
 * endpoint path to ConfigNetwork's sdkServiceUrl and queues a CashierBeanRequest without caching.
 * A success goes through one of three fixed Volley listeners, which forward the parsed CashierBean
 * to the NetDataListener registered for that step. Failures go through a shared error handler that
 * closes the progress view and shows a toast. The registered listeners are never told of failures.
 */
package com.mivaro.mobile.paysdk.pay.activation.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivationNetHelper extends NetDataHelper {

	/**
	 * Targets set by the caller, one per request kind; any of them may stay null, and the matching
	 * response is then discarded.
	 */
	private NetDataListener<CashierBean> smsListener;
	private NetDataListener<CashierBean> smsValidateListener;
	private NetDataListener<CashierBean> payPasswordListener;

	public void setSMSCodeListener(NetDataListener<CashierBean> listener) {
		this.smsListener = listener;
	}

	public void setValidateSMSCodeListener(NetDataListener<CashierBean> listener) {
		this.smsValidateListener = listener;
	}

	public void setPayPasswordListener(NetDataListener<CashierBean> listener) {
		this.payPasswordListener = listener;
	}

	/**
	 * Created once per helper. It reads smsListener when the response arrives, not when the
	 * request is sent, so replacing the listener between send and reply redirects the result.
	 */
	private Response.Listener<CashierBean> mSMSListener = new Response.Listener<CashierBean>() {
		@Override
		public void onResponse(CashierBean object) {
			if (smsListener != null){
				smsListener.onUpdate(object);
			}
		}
	};

	private Response.Listener<CashierBean> mValidateSMSListener = new Response.Listener<CashierBean>() {
		@Override
		public void onResponse(CashierBean object) {
			if (smsValidateListener != null){
				smsValidateListener.onUpdate(object);
			}
		}
	};

	private Response.Listener<CashierBean> mcompleteUserInfoListener = new Response.Listener<CashierBean>() {
		@Override
		public void onResponse(CashierBean object) {
			if (payPasswordListener != null){
				payPasswordListener.onUpdate(object);
			}
		}
	};

	/**
	 * The encrypted JSON goes in the "data" form field and the cipher name goes in
	 * "symmetryDecryptType".
	 */
	public void sendSMSCodeRequest(String userTel) {
		Map<String,Object> maps = new HashMap<>();
		maps.put("mobilenum", userTel);
		String requestJsonStr =  JSON.toJSONString(maps);
		LogUtils.d(requestJsonStr);
		List<NameValuePair> formparams = new ArrayList<>();
		String pbeParams = SdkEncrypt.symEncrypt(requestJsonStr);
		formparams.add(new BasicNameValuePair("data", pbeParams));
		// SM4 is named only when the switch and isEpa() are both true; any other case, such as the
		// switch on but isEpa() false, reports AES.
		if (PaySwitchUtil.isSymmetrySecretAlgorithm() && PayKernelApplication.isEpa()) {
			formparams.add(new BasicNameValuePair("symmetryDecryptType", "SM4"));
		} else {
			formparams.add(new BasicNameValuePair("symmetryDecryptType", "AES"));
		}
		StringBuffer urlString = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
		urlString.append("user/sendPhoneValidateCode.do");
		String urlStr = urlString.toString();
		CashierBeanRequest request = new CashierBeanRequest(urlStr,
				formparams, mSMSListener, handlerErrorListener());
		VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
	}

	/**
	 * Uses the same envelope as sendSMSCodeRequest, but the phone goes under "phoneNo" together
	 * with "smsCode", and the reply reaches smsValidateListener.
	 */
	public void sendValidateSmsRequest(String userTel,String smsCode) {
		Map<String,Object> maps = new HashMap<>();
		maps.put("phoneNo", userTel);
		maps.put("smsCode",smsCode);
		String requestJsonStr =  JSON.toJSONString(maps);
		List<NameValuePair> formparams = new ArrayList<>();
		String pbeParams = SdkEncrypt.symEncrypt(requestJsonStr);
		formparams.add(new BasicNameValuePair("data", pbeParams));
		if (PaySwitchUtil.isSymmetrySecretAlgorithm() && PayKernelApplication.isEpa()) {
			formparams.add(new BasicNameValuePair("symmetryDecryptType", "SM4"));
		} else {
			formparams.add(new BasicNameValuePair("symmetryDecryptType", "AES"));
		}
		StringBuffer urlString = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
		urlString.append("user/validateBindPhoneCode.do");
		String urlStr = urlString.toString();
		CashierBeanRequest request = new CashierBeanRequest(urlStr,
				formparams, mValidateSMSListener, handlerErrorListener());
		VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
	}

	/**
	 * Unlike the other two methods, the form map is built by SdkEncrypt.getSymMap from the
	 * ciphertext, and the request uses the explicit POST constructor. A null paymentInfo fails
	 * with NullPointerException at keySet(), so nothing is queued.
	 */
	public void completeUserInfo(Map<String, Object> paymentInfo) {
		String requestJsonStr =  JSON.toJSONString(paymentInfo);
		LogUtils.d("completeUserInfo request keys: " + paymentInfo.keySet());
		Map<String,String> prMap = new HashMap<>();
		String pbeParams = SdkEncrypt.symEncrypt(requestJsonStr);
		// prMap starts empty, and whatever it holds after this call is the entire POST body.
		SdkEncrypt.getSymMap(prMap, pbeParams);
		StringBuffer urlString = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
		urlString.append("user/sdkCompleteUserInfo.do");
		String urlStr = urlString.toString();
		CashierBeanRequest request = new CashierBeanRequest(Request.Method.POST, urlStr,
				prMap, mcompleteUserInfoListener, handlerErrorListener());
		VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
	}

	/**
	 * Builds a fresh listener for each request. It always dismisses the shared progress view, then
	 * shows the VolleyErrorHelper message for every error except NeedLogonError, which gets no
	 * toast.
	 */
	private Response.ErrorListener handlerErrorListener() {
		Response.ErrorListener mErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ProgressView.getInstance().dismissProgress();
				if (!(error instanceof NeedLogonError)) {
					ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
				}
			}
		};
		return mErrorListener;
	}
}
