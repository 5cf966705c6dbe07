/*
 * Requests the bank list for a pay order and turns the reply into data for the caller's listener.
 * sendBankListRequest serializes payOrderId, orderType and merchantOrderIds to JSON, encrypts it
 * and posts it through the shared Volley queue, with bankListListener as the success callback.
 * That listener flattens the "depositBank" and "creditBank" sections into pipe-separated strings,
 * which become the response's responseData. It also collects the "creditLimit" and "depositLimit"
 * sections into BankInfo lists, which become its data. setBankList must be called before a reply
 * arrives, because every outcome ends in a call on mBankList, which receives either the filled
 * CashierBean or null.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BankInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：发送银行卡本地请求
 */
public class BankListNetHelper extends NetDataHelper {

    /**
     * Static hook read by PatchProxy.proxy; when an installed patch reports the call as supported,
     * the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BankListNetHelper() {

    }

    /**
     * Receives the parsed CashierBean, or null when the reply is null, has a response code other
     * than "0000", or hits a JSON error while parsing.
     */
    private NetDataListener<CashierBean> mBankList;

    public void setBankList(NetDataListener<CashierBean> bankList) {
        this.mBankList = bankList;
    }

    private static final String TAG = BankListNetHelper.class.getSimpleName();

    /**
     * Volley success callback for sendBankListRequest. letters and lettersLength are read once
     * from the string array resource when this listener is created, and their order sets the order
     * of groups in every output.
     */
    private Response.Listener<CashierBean> bankListListener = new Response.Listener<CashierBean>() {
        private String[] letters = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_uppercase_letters);
        private int lettersLength = letters.length;
        // Set when a JSON error has already sent null to the listener for the current response.
        private boolean jsonError;
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response},this, changeQuickRedirect,false,22266,
                    new Class[]{CashierBean.class},Void.TYPE).isSupported){
                return;
            }
            // A null reply goes straight to the listener as null, with no parsing.
            if (response == null) {
                mBankList.onUpdate(null);
                return;
            }
            // Only code "0000" is parsed; any other code is logged and null is sent. jsonError is
            // reset here so that an error from an earlier reply does not suppress this one.
            if ("0000".equals(response.getResponseCode())) {
                jsonError = false;
                Map<String, String> maps = new HashMap<String, String>();
                JSONObject data = response.getJsonObject();
                // depositBank and creditBank both point at the same maps object, so both sections
                // land in one map; their keys differ, so neither overwrites the other.
                Map<String, String> depositBank = maps;
                onBankResponse(depositBank, data, "depositBank", "depositCardUrl", "depositDayLimt", "depositSingleLimit");
                Map<String, String> creditBank = maps;
                onBankResponse(creditBank, data, "creditBank", "creditCardUrl", "creditDayLimt", "creditSingleLimit");

                // responseData is set before the limit sections are parsed, so it is set even if a
                // later JSON error sends null.
                response.setResponseData(maps);

                Map<String, Object> mapRecomond = new HashMap<String, Object>();
                onRecommondBankResponse(mapRecomond, data, "creditLimit");
                onRecommondBankResponse(mapRecomond, data, "depositLimit");
                response.setData(mapRecomond);
                // If either helper hit a JSONException, the listener has already been given null
                // once, so the filled response is not sent as well.
                if (!jsonError) {
                    mBankList.onUpdate(response);
                }

            } else {
                LogUtils.d(TAG, "success false");
                mBankList.onUpdate(null);
            }
        }

        // Builds one flat list of BankInfo for payLimitKey, walking groups in letters order and
        // banks in array order, and stores it under that same key. Nothing is stored when the key
        // is missing or its value is not a JSON object. Groups whose name is not in letters are
        // ignored.
        private void onRecommondBankResponse(Map<String, Object> map, JSONObject data, String payLimitKey) {
            if (PatchProxy.proxy(new Object[]{map,data,payLimitKey},this, changeQuickRedirect,false,22267,
                    new Class[]{Map.class, JSONObject.class, String.class},Void.TYPE).isSupported){
                return;
            }
            if (data.has(payLimitKey)) {
                JSONObject depositObject;
                try {
                    if (data.get(payLimitKey) instanceof JSONObject) {
                        depositObject = data.getJSONObject(payLimitKey);
                        ArrayList<BankInfo> bankInfoList = new ArrayList<>();
                        for (int i = 0; i < lettersLength; i++) {
                            if (depositObject.has(letters[i])) {
                                JSONArray bank = depositObject.getJSONArray(letters[i]);
                                for (int j = 0; j < bank.length(); j++) {
                                    // Each element is turned back into JSON text and parsed by
                                    // fastjson into a BankInfo.
                                    BankInfo bankInfo = JSON.parseObject(bank.get(j).toString(), BankInfo.class);
                                    bankInfoList.add(bankInfo);
                                }
                            }
                        }
                        map.put(payLimitKey, bankInfoList);
                    }

                } catch (JSONException e) {
                    LogUtils.d(TAG, "json error");
                    // Only the first JSON error of a reply reaches the listener; later ones just
                    // keep the flag set. Banks already collected for this key are dropped, because
                    // the put above is skipped.
                    if (!jsonError) {
                        mBankList.onUpdate(null);
                    }
                    jsonError = true;
                }

            }
        }

        // Flattens one bank section into four parallel strings, for names, icon URLs, day limits
        // and single limits, and stores them under the four given keys. For each group present,
        // the group name comes first, then one entry per bank, each followed by "|". Example: if
        // letters held "A" and "B" and the section were {"A":[b1,b2],"B":[b3]}, the name string
        // would be "A|n1|n2|B|n3|". A null field is written as the text "null".
        private void onBankResponse(Map<String, String> map, JSONObject data, String bankKey, String bankUrlKey, String bankDayLimitKey, String bankSingleLimitKey) {
            if (PatchProxy.proxy(new Object[]{map,data,bankKey,bankUrlKey,bankDayLimitKey,bankSingleLimitKey},this, changeQuickRedirect,false,22268,
                    new Class[]{Map.class, JSONObject.class, String.class, String.class, String.class, String.class},Void.TYPE).isSupported){
                return;
            }
            LogUtils.d("bankList ", bankKey);
            if (data.has(bankKey)) {
                JSONObject depositObject;
                try {
                    if (data.get(bankKey) instanceof JSONObject) {
                        depositObject = data.getJSONObject(bankKey);
                        StringBuffer bankName = new StringBuffer();
                        StringBuffer bankCardUrl = new StringBuffer();
                        StringBuilder bankDayLimit = new StringBuilder();
                        StringBuilder bankSingleLimit = new StringBuilder();
                        for (int i = 0; i < lettersLength; i++) {
                            if (depositObject.has(letters[i])) {
                                bankName.append(letters[i] + "|");
                                bankCardUrl.append(letters[i] + "|");
                                bankDayLimit.append(letters[i] + "|");
                                bankSingleLimit.append(letters[i] + "|");
                                JSONArray bank = depositObject.getJSONArray(letters[i]);
                                for (int j = 0; j < bank.length(); j++) {
                                    BankInfo bankInfo = JSON.parseObject(bank.get(j).toString(), BankInfo.class);
                                    bankName.append(bankInfo.getBankRescName() + "|");
                                    bankCardUrl.append(bankInfo.getBankIconUrl() + "|");
                                    bankDayLimit.append(bankInfo.getDayLimit() + "|");
                                    bankSingleLimit.append(bankInfo.getSingleLimit() + "|");
                                }
                            }
                        }
                        LogUtils.d(TAG, bankName.toString());
                        // The four strings are stored only after the whole section parses; an
                        // exception part way through leaves none of them in the map.
                        map.put(bankKey, bankName.toString());
                        LogUtils.d(TAG, bankCardUrl.toString());
                        map.put(bankUrlKey, bankCardUrl.toString());
                        map.put(bankDayLimitKey, bankDayLimit.toString());
                        map.put(bankSingleLimitKey, bankSingleLimit.toString());

                    }

                } catch (JSONException e) {
                    LogUtils.d(TAG, "json error");
                    if (!jsonError) {
                        mBankList.onUpdate(null);
                    }
                    jsonError = true;
                }

            }
        }
    };

    /**
     * Posts the bank list query. The reply is handled by bankListListener, and errors go to this
     * helper, which is passed as the Volley error listener.
     */
    public void sendBankListRequest(String payOrderIdParam, String orderTypeParam, String[] merchantOrderIdsParam) {
        if (PatchProxy.proxy(new Object[]{payOrderIdParam,orderTypeParam,merchantOrderIdsParam},this, changeQuickRedirect,false,22265,
                new Class[]{String.class, String.class, String[].class},Void.TYPE).isSupported){
            return;
        }
        String payOrderId = payOrderIdParam;
        String orderType = orderTypeParam;
        String[] merchantOrderIds = merchantOrderIdsParam;
        StringBuffer data = new StringBuffer();
        data.append(ConfigNetwork.getInstance().sdkServiceUrl);
        data.append("card/queryBankList.do?");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("payOrderId", payOrderId);
        param.put("orderType", orderType);
        param.put("merchantOrderIds", merchantOrderIds);
        // fastjson writes merchantOrderIds as a JSON array and, by default, leaves out entries
        // whose value is null.
        String jsonParam = JSON.toJSONString(param);
        // Logs the URL followed by the plaintext JSON, before it is encrypted.
        LogUtils.d(data.toString() + jsonParam);

        //加密
        Map<String, String> params = new HashMap<String, String>();
        // Only the encrypted form is sent: symEncrypt encrypts the JSON, getSymMap fills params
        // from the result, and params is handed to CashierBeanRequest as its parameter map.
        String pBEParam = SdkEncrypt.symEncrypt(jsonParam);
        SdkEncrypt.getSymMap(params, pBEParam);

        CashierBeanRequest cashierRequest = new CashierBeanRequest(Method.POST,
                data.toString(), params, bankListListener, this);
        VolleyRequestController.getInstance().addToRequestQueue(cashierRequest);
    }
}
