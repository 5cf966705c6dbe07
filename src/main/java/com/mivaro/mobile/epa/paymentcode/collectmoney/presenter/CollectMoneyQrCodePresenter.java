/*
 * Sends the receipt-code requests for multi-payer collection: fetching pending payment states,
 * marking one payment failed, and ending a collection session. Each method builds a JSON body and
 * encrypts it with pbeLocalEncrypt into a data= query parameter. It appends that parameter to a
 * server base URL and queues a PaymentNetworkRequest on the shared Volley queue. Only
 * getPayStatusList reports back, through the NetCallBack it is given. The other two pass null
 * listeners and give the caller no result.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyPayStatus;
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.NetCallBack;
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkRequest;

import org.json.JSONObject;

/**
 * 扫一扫子项目
 *
 * 收款码 Presenter层
 * 请求网络
 */

public class CollectMoneyQrCodePresenter extends NetDataHelper {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 获取付款状态列表
	 * @param version
	 * @param netCallBack
	 */
	public void getPayStatusList(String version, final NetCallBack<CollectMoneyPayStatus> netCallBack) {
		// When a hot patch handles this call, no request is built or sent.
		if (PatchProxy.proxy(new Object[]{version, netCallBack}, this, changeQuickRedirect, false, 15303, new Class[]{String.class, NetCallBack.class}, Void.TYPE).isSupported) {
			return;
		}

		// If building or encrypting the JSON throws, the exception is logged and the prefix stays
		// empty, so the request still goes out without a data parameter.
		String urlPrifix = "";
		try {
			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("version", version);
			urlPrifix = "data=" + EpaEncrypt.pbeLocalEncrypt(jsonRequest.toString());
		} catch (Exception e) {
			LogUtils.logException(e);
		}

		// Pending payments come from the trade server of the FTIS2 base, while setFailedPayment
		// uses the ftisUrl base.
		String URL = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "receiptCode/getPendingPayment?" + urlPrifix;

		PaymentNetworkRequest epaBeanRequest = new PaymentNetworkRequest(URL,
				new Response.Listener<NetworkBean>() {

					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onResponse(NetworkBean response) {
						if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15306, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
							return;
						}
						// The local codes -0x01, -0x02 and -0x03 separate three cases: a null
						// response, a missing result body, and an exception while handling the
						// result.
						if (response == null) {
							netCallBack.onFailure("-0x01", null);
							return;
						}

						JSONObject resultJson = response.result;
						if (resultJson == null) {
							netCallBack.onFailure("-0x02", null);
							return;
						}
						try {
							// Only response code 0000 counts as success. Any other code is passed
							// to the callback together with the server message.
							if ("0000".equals(response.getResponseCode())) {
								netCallBack.onSuccess(new CollectMoneyPayStatus(resultJson));
							} else {
								netCallBack.onFailure(response.getResponseCode(), response.getResponseMsg());
							}
						} catch (Exception e) {
							netCallBack.onFailure("-0x03", null);
						}
					}
				},
				new Response.ErrorListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onErrorResponse(VolleyError error) {
						if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15307, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
							return;
						}
						// Transport errors carry a null code, which sets them apart from server
						// and local codes. The message falls back to an empty string when the
						// error is null.
						netCallBack.onFailure(null, error != null ? error.getMessage() : "");
					}
				});
		VolleyRequestController.getInstance().addToRequestQueue(epaBeanRequest);
	}

	/**
	 * 将一笔付款标记为失败(service=failPayment)
	 *
	 * @param payerUserNo
	 * @param payingNo
	 * @param collectionCodeNo
	 */
	public void setFailedPayment(String payerUserNo, String payingNo, String collectionCodeNo) {
		if (PatchProxy.proxy(new Object[]{payerUserNo,payingNo,collectionCodeNo}, this, changeQuickRedirect, false, 15304, new Class[]{String.class,String.class,String.class}, Void.TYPE).isSupported) {
			return;
		}

		String urlPrifix = "";
		try {
			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("payerUserNo", payerUserNo);//付款方的会员账号
			jsonRequest.put("payingNo", payingNo);//多人付款的流水号
			// The collectionCodeNo argument is sent under the key receUserNo, the same key that
			// exitQrCodePayment uses.
			jsonRequest.put("receUserNo", collectionCodeNo);//收款码生成方的会员账号
			urlPrifix = "data=" + EpaEncrypt.pbeLocalEncrypt(jsonRequest.toString());
		} catch (Exception e) {
			LogUtils.logException(e);
		}

		String URL = Environment_Config.getInstance().ftisUrl + "paymentOrder/collectionCode.do?service=failPayment&" + urlPrifix;
		// No listeners are passed, so this method tells the caller nothing about whether the
		// server accepted the request.
		PaymentNetworkRequest epaBeanRequest = new PaymentNetworkRequest(URL, null, null);
		VolleyRequestController.getInstance().addToRequestQueue(epaBeanRequest);
	}

	/**
	 * 收款方结束收款
	 *
	 * @param receUserNo
	 */
	public void exitQrCodePayment(String receUserNo) {
		if (PatchProxy.proxy(new Object[]{receUserNo}, this, changeQuickRedirect, false, 15305, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		String urlPrifix = "";
		try {
			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("receUserNo", receUserNo);//收款方的会员账号
			urlPrifix = "data=" + EpaEncrypt.pbeLocalEncrypt(jsonRequest.toString());
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		// The session is ended on the same FTIS2 trade base as the pending-payment query.
		String URL = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "receiptCode/exitReceiver?" + urlPrifix;

		PaymentNetworkRequest epaBeanRequest = new PaymentNetworkRequest(URL, null, null);
		VolleyRequestController.getInstance().addToRequestQueue(epaBeanRequest);
	}


	/**
	 * Left empty: getPayStatusList handles errors through its own ErrorListener, and the other
	 * requests pass none.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {

	}

}
