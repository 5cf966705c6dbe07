/*
 * Fetches the list of banks for a pay order and reshapes it for the caller. sendBankListRequest
 * encrypts the order id and type, posts them to card/queryBankList.do through the shared Volley
 * queue, and bankListListener handles the reply. On a "0000" code, the listener turns the
 * deposit-card and credit-card sections, grouped by initial letter, into pipe-joined strings
 * stored as the response data, then hands the response to mBankList. Other outcomes reach
 * mBankList as null. The flag bankJsonError is shared by the two section passes of one response,
 * so a parse failure is reported once.
 */
package com.mivaro.mobile.rechargepaysdk.pay.qpayfirst.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.rechargepaysdk.pay.CashierApplication;
import com.mivaro.mobile.rechargepaysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.rechargepaysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.rechargepaysdk.pay.qpayfirst.model.BankInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求银行卡列表
 */

public class BankListNetHelper extends NetDataHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = BankListNetHelper.class.getSimpleName();
    /**
     * Receiver of every outcome; setBankList must be called before a reply arrives, because the
     * listener calls it without checking for null.
     */
    private NetDataListener<CashierBean> mBankList;

    public void setBankList(NetDataListener<CashierBean> bankList) {
        mBankList = bankList;
    }
    /**
     * Appends the endpoint to the configured service base and serializes the two parameters to a
     * JSON object. It then encrypts that text with SdkEncrypt.symEncrypt and lets getSymMap fill
     * the POST form map from the ciphertext; the helper itself is the request's last argument.
     */
    public void sendBankListRequest(String payOrderId,String orderType) {
        if (PatchProxy.proxy(new Object[]{payOrderId, orderType}, this, changeQuickRedirect, false, 23037, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer data = new StringBuffer();
        data.append(ConfigNetwork.getInstance().sdkServiceUrl);
        data.append("card/queryBankList.do?");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("payOrderId", payOrderId);
        params.put("orderType", orderType);
        String paramData = JSON.toJSONString(params);
        // Logs the address and the parameters in plain text, before encryption.
        LogUtils.d(data.toString() + paramData);
        Map<String, String> paramPairs = new HashMap<String, String>();
        String temp = SdkEncrypt.symEncrypt(paramData);
        SdkEncrypt.getSymMap(paramPairs, temp);

        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, data.toString(), paramPairs, bankListListener, this);
        VolleyRequestController.getInstance().addToRequestQueue(cashierBeanRequest);
    }

    /**
     * Its fields are set up when the helper is created, so the letter array is loaded from
     * resources once per helper.
     */
    private Response.Listener<CashierBean> bankListListener = new Response.Listener<CashierBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // The order of this array fixes the order of letter groups in every output string.
        private String[] letters = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_uppercase_letters);
        private int lettersLength = letters.length;
        // Reset at the start of each successful response and set by the first section that fails,
        // so the null update fires only once per response.
        private boolean bankJsonError;

        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23038, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (response == null) {
                mBankList.onUpdate(null);
                return;
            }
            if ("0000".equals(response.getResponseCode())) {
                Map<String, String> bankMap = new HashMap<>();
                JSONObject j = response.getJsonObject();
                bankJsonError = false;
                //储蓄卡列表
                onBankResponse(bankMap, j, "depositBank", "depositCardUrl", "depositDayLimt", "depositSingleLimit");
                //信用卡列表
                onBankResponse(bankMap, j, "creditBank", "creditCardUrl", "creditDayLimt", "creditSingleLimit");
                // The listener has already received null from the catch block, so a second update
                // is skipped.
                if (bankJsonError) {
                    return;
                }
                // The response data becomes a map of up to eight string entries, four for each
                // section present.
                response.setResponseData(bankMap);
                mBankList.onUpdate(response);
            } else {
                LogUtils.d(TAG, "success false");
                mBankList.onUpdate(null);
            }
        }

        /**
         * 拼接银行列表
         *
         * @param bankMap 银行列表Map
         * @param j       responsebody中的json
         * @param bank    银行信息key
         * @param bankurl 银行图片信息key
         */
        private void onBankResponse(Map<String, String> bankMap, JSONObject j, String bank, String bankurl, String dayLimit, String singleLimit) {
            // For each letter present in the section, appends the letter and then one entry per
            // bank to four parallel strings. For example, {"A":[bank X with icon u1, bank Y with
            // icon u2]} gives "A|X|Y|" for names and "A|u1|u2|" for icons, so the same position
            // lines up across all four strings.
            if (PatchProxy.proxy(new Object[]{bankMap, j, bank, bankurl, dayLimit, singleLimit}, this, changeQuickRedirect, false, 23039, new Class[]{Map.class, JSONObject.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d("bankList ",bank);
            // A missing section adds no keys, and the response still counts as success.
            if (j.has(bank)) {//添加没有数据时候的处理
                try {
                    // A section that is not an object, such as an empty array, is likewise skipped
                    // without error.
                    if (j.get(bank) instanceof JSONObject) {
                        JSONObject bankJson = j.getJSONObject(bank);
                        StringBuffer bankStb = new StringBuffer();
                        StringBuffer bankurlStb = new StringBuffer();
                        StringBuilder dayLimitStb = new StringBuilder();
                        StringBuilder singleLimitStb = new StringBuilder();
                        for (int i = 0; i < lettersLength; i++) {
                            if (bankJson.has(letters[i])) {
                                bankStb.append(letters[i] + "|");
                                bankurlStb.append(letters[i] + "|");
                                dayLimitStb.append(letters[i] + "|");
                                singleLimitStb.append(letters[i] + "|");
                                JSONArray jsoArray = bankJson.getJSONArray(letters[i]);
                                for (int j1 = 0; j1 < jsoArray.length(); j1++) {
                                    // A bank lacking a field contributes the text "null" to that
                                    // string, because string concatenation turns a null value into
                                    // "null".
                                    BankInfo info = JSON.parseObject(jsoArray.get(j1).toString(), BankInfo.class);
                                    bankStb.append(info.getBankRescName() + "|");
                                    bankurlStb.append(info.getBankIconUrl() + "|");
                                    dayLimitStb.append(info.getDayLimit() + "|");
                                    singleLimitStb.append(info.getSingleLimit() + "|");
                                }
                            }
                        }
                        LogUtils.d(TAG, bankStb.toString());
                        bankMap.put(bank, bankStb.toString());
                        LogUtils.d(TAG, bankurlStb.toString());
                        bankMap.put(bankurl, bankurlStb.toString());
                        // The limit keys are whatever the caller passes, such as depositDayLimt
                        // for the deposit section.
                        bankMap.put(dayLimit, dayLimitStb.toString());
                        bankMap.put(singleLimit, singleLimitStb.toString());
                    }
                } catch (JSONException e) {
                    LogUtils.d(TAG, "json error");
                    // The listener receives null once, and onResponse then returns without
                    // passing on the response.
                    if (!bankJsonError) {
                        bankJsonError = true;
                        mBankList.onUpdate(null);
                    }
                }
            }
        }
    };

}
