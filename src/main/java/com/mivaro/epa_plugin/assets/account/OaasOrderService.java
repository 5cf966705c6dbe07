/*
 * Fetches the detail of one order by its acquiring order id through a single shared instance.
 * queryOaasOrderDetail builds an encoded GET URL and queues it. The two listeners then pass either
 * the parsed ResponseBean or null to whatever callback is stored when the reply arrives. The
 * callback is read only when a listener fires, so it must be set before the response comes back.
 */
package com.mivaro.epa_plugin.assets.account;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.BaseRequestErrorListener;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OaasOrderService extends BaseRequestErrorListener {

	private ResultCallback2<ResponseBean> callback = null;
	private static OaasOrderService instance = null;

	private OaasOrderService() {

	}

	/**
	 * The instance is created on the first call, and every later call returns that same object, so
	 * all callers share one callback field.
	 */
	public static OaasOrderService getInstance() {
		if (instance == null) {
			instance = new OaasOrderService();
		}
		return instance;
	}

	public void setCallback(ResultCallback2<ResponseBean> callback) {
		this.callback = callback;
	}

	/**
	 * Transport failures reach the callback as null rather than as a VolleyError, so callers see
	 * failure only as a missing result.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (callback != null) {
				callback.onResult(null);
			}
		}
	};

	private Listener<ResponseBean> resultListener = new Listener<ResponseBean>() {
		@Override
		public void onResponse(ResponseBean result) {
			if (callback != null) {
				callback.onResult(result);
			}
		}
	};

	/**
	 * The payload {"acqOrderId": orderId} is passed through DataEncoder first and then URL-encoded
	 * as UTF-8. It is joined with service=queryOaasOrderDetail by buildUrl onto baseUrl +
	 * "tradeOrder/queryOaasOrder.do?". If any step throws, nothing is queued and no callback
	 * fires.
	 */
	public void queryOaasOrderDetail(String orderId) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("service", "queryOaasOrderDetail"));

			Map<String, String> data = new HashMap<>();
			data.put("acqOrderId", orderId);
			JSONObject jobj = new JSONObject(data);
			String enc = DataEncoder.encode(jobj.toString());
			String dataParam = URLEncoder.encode(enc, "utf-8");
			params.add(new BasicNameValuePair("data", dataParam));
			String url = buildUrl(
					EppUrlConfig.getInstance().baseUrl + "tradeOrder/",
					"queryOaasOrder.do?", params);

			EppJsonRequest request = new EppJsonRequest(Request.Method.GET,
					url, null, resultListener, errorListener);
			VolleyRequestController.getInstance().addToRequestQueueWithoutCache(
					request, this);
		} catch (Exception e) {
		}
	}

}
