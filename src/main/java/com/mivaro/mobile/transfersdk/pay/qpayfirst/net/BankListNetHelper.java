/*
 * Asks the server for the bank list of a payment order and turns the reply into flat strings for
 * display. sendBankListRequest puts payOrderId into JSON, encrypts it, and queues a Volley POST.
 * bankListListener then reads the reply's depositBank and creditBank objects and groups their
 * banks under the letters from a resource array. For each category it builds one pipe-separated
 * string of names and one of icon URLs, and passes the result to mBankList. setBankList must be
 * called before any reply arrives, because the listener calls mBankList without a null check.
 */
package com.mivaro.mobile.transfersdk.pay.qpayfirst.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.transfersdk.pay.CashierApplication;
import com.mivaro.mobile.transfersdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.transfersdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.transfersdk.pay.qpayfirst.model.BankInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className : BankListNetHelper
 * @description ：获取银行列表信息
 */

public class BankListNetHelper extends NetDataHelper {
    private static final String TAG = BankListNetHelper.class.getSimpleName();

    /**
     * Receives the parsed result. It gets null when the response is null, when the code is not
     * "0000", or when JSON parsing failed.
     */
    private NetDataListener<CashierBean> mBankList;
    
    public void setBankList(NetDataListener<CashierBean> mBankList) {
		this.mBankList = mBankList;
	}
    
    private Response.Listener<CashierBean> bankListListener=new Response.Listener<CashierBean>(){
		// These initializers run when the helper is constructed, so
		// CashierApplication.getInstance() must already be available at that point. The order of
		// this array sets the order of the groups in the output strings.
		private String[] letters = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_uppercase_letters);
		private int lettersLength = letters.length;
		// Set by onBankResponse when either category throws a JSONException. It is reset before
		// each successful response is processed.
		private boolean jsonError;

		@Override
		public void onResponse(CashierBean response) {
			if (response == null) {
				mBankList.onUpdate(null);
				return;
			}
			// The literal is the receiver of equals, so a null response code falls through to the
			// failure branch instead of throwing.
			if ("0000".equals(response.getResponseCode())) {
				Map<String,String> map=new HashMap<String,String>();
				JSONObject data = response.getJsonObject();
				jsonError = false;
				onBankResponse(map, data, "depositBank", "depositCardUrl");
				onBankResponse(map, data, "creditBank", "creditCardUrl");
				// One failing category discards the whole result, even if the other category
				// parsed.
				if (jsonError) {
					mBankList.onUpdate(null);
					return;
				}
				// Replaces the response data with a map keyed depositBank, depositCardUrl,
				// creditBank and creditCardUrl. A category that is missing, or is not a JSON
				// object, adds no keys.
				response.setResponseData(map);
				mBankList.onUpdate(response);
				return;
			} else {
				LogUtils.d(TAG, "success false");
			}
			mBankList.onUpdate(null);
		}
		// Example with letters A and B: given
		// {"A":[{bankRescName:"X",bankIconUrl:"u1"},{bankRescName:"Y",bankIconUrl:"u2"}]}, the
		// name string is "A|X|Y|" and the URL string is "A|u1|u2|". A letter absent from the JSON
		// adds nothing, and JSON keys that are not in the letters array are ignored.
		private void onBankResponse(Map<String,String> map,JSONObject data,String bankType,String bankurl){
				LogUtils.d("bankList ",bankType);
			if(data.has(bankType)){
				try {
					// A value of any other type is skipped quietly, with no keys added and no
					// error flag set.
					if(data.get(bankType) instanceof JSONObject){
						JSONObject bankInfo=data.getJSONObject(bankType);
						StringBuffer bankName=new StringBuffer();
						StringBuffer bankCardUrl=new StringBuffer();
						for(int i=0;i<lettersLength;i++){
							if(bankInfo.has(letters[i])) {
								bankName.append(letters[i] + "|");
								bankCardUrl.append(letters[i] + "|");
								JSONArray bank = bankInfo.getJSONArray(letters[i]);

								for (int j = 0; j < bank.length(); j++) {
									BankInfo bankData = JSON.parseObject(bank.get(j).toString(),BankInfo.class);
									// String concatenation turns a null name or URL into the text
									// "null".
									bankName.append(bankData.getBankRescName() + "|");
									bankCardUrl.append(bankData.getBankIconUrl() + "|");
								}
							}
						}
						LogUtils.d(TAG,bankName.toString());
						map.put(bankType,bankName.toString());
						LogUtils.d(TAG,bankCardUrl.toString());
						map.put(bankurl,bankCardUrl.toString());
					}
				} catch (JSONException e) {
					LogUtils.d(TAG,"json error");
					jsonError = true;
				}
			}
		}

	};

    /**
     * 获取银行支付列表
     */
    public void sendBankListRequest(String payOrderId) {
        StringBuffer url = new StringBuffer();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl);
        // The query part stays empty, and payOrderId travels in the encrypted POST body instead.
        url.append("card/queryTransBankList.do?");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("payOrderId", payOrderId);

        String jsonParam = JSON.toJSONString(params);
        LogUtils.d(url.toString() + jsonParam);
        Map<String, String> data = new HashMap<String, String>();
        // The JSON is encrypted symmetrically, then SdkEncrypt.getSymMap fills data with the form
        // fields sent in the request.
        String pbeParam = SdkEncrypt.symEncrypt(jsonParam);
        SdkEncrypt.getSymMap(data, pbeParam);
        // Successful replies go to bankListListener. The helper itself is passed as the Volley
        // error listener.
        CashierBeanRequest mRequest = new CashierBeanRequest(Request.Method.POST, url.toString(), data, bankListListener, this);
        // Queuing is asynchronous: the method returns at once, and the reply arrives later through
        // the listeners.
        VolleyRequestController.getInstance().addToRequestQueue(mRequest);
    }

}
