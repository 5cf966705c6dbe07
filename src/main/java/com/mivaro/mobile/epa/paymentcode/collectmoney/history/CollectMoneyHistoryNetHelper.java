/*
 * Fetches one account's receipt history from the trade server for a day, a month or the overall
 * history, and passes the parsed result to a NetCallBack. Each public method builds a small JSON
 * object from the account number, the page index and, for day and month, a date string, then
 * encrypts it with EpaEncrypt.pbeLocalEncrypt and appends it as the data query parameter of its
 * own endpoint path. The request is queued through VolleyRequestController and the method returns
 * at once. The caller hears back later through the success listener, which turns the NetworkBean
 * into CollectMoneyHistoryDay, Month or Year, or through the error listener. All three methods use
 * the same failure codes, so one handler in the caller covers them all.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.history;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryDay;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryMonth;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryYear;
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.NetCallBack;
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkRequest;

import org.json.JSONObject;

/**
 * 收款码历史记录net helper
 */
public class CollectMoneyHistoryNetHelper extends NetDataHelper {
    /**
     * Hot-patch hook read by the PatchProxy.proxy calls in the three request methods. While a
     * patch claims a method, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取某天收款交易明细
     */
    public void getHistoryDay(String dateTime, final int pageIndex, final NetCallBack mCallBack) {
        // Gives a registered patch the first chance at this call. If the patch reports the call as
        // supported, nothing below runs, no request is sent and the callback is never invoked by
        // this method.
        if (PatchProxy.proxy(new Object[]{dateTime, new Integer(pageIndex), mCallBack}, this, changeQuickRedirect, false, 15283, new Class[]{String.class, Integer.TYPE, NetCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays empty if building or encrypting the JSON throws. The exception is only logged, and
        // the request still goes out with an empty data parameter.
        String encryptData = "";
        try {
            JSONObject data = new JSONObject();
            data.put("userNo", ExchangeRmdNumUtil.getUser().getAccountNo());
            // A null date is sent as an empty string. The page index is sent as text, so 2 becomes
            // "2".
            data.put("dateTime", dateTime == null ? "" : dateTime);
            data.put("pageIndex", "" + pageIndex);
            // The whole JSON text is encrypted as one string, and the result is concatenated into
            // the URL as is, with no URL encoding in this method.
            encryptData = EpaEncrypt.pbeLocalEncrypt(data.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Trade-server base URL from Environment_Config plus the day endpoint. The month and
        // history methods differ from this one only in this path, in the fields they send and in
        // the model they build.
        String Url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "receiptCode/dayReciver?data=" + encryptData;
        PaymentNetworkRequest networkRequest = new PaymentNetworkRequest(Url, new Response.Listener<NetworkBean>() {
            // Each anonymous listener has its own hook, so a patch can replace a listener callback
            // apart from the outer method.
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(NetworkBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15286, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure codes used by this listener: -0x01 for a null bean, -0x02 for a bean
                // with no result object, and -0x03 if anything in the try block throws. None of
                // them carries a message.
                if (data == null) {
                    mCallBack.onFailure("-0x01", null);
                    return;
                }
                JSONObject body = data.result;
                if (body == null) {
                    mCallBack.onFailure("-0x02", null);
                    return;
                }
                try {
                    String responsecode = data.getResponseCode();
                    // Only the code "0000" counts as success, and then the whole result object
                    // goes to the model constructor. Any other code, including null, is forwarded
                    // together with the server's message.
                    if ("0000".equals(responsecode)) {
                        mCallBack.onSuccess(new CollectMoneyHistoryDay(body));
                    } else {
                        mCallBack.onFailure(data.getResponseCode(), data.getResponseMsg());
                    }
                } catch (Exception e) {
                    // Also reached if the caller's own onSuccess throws, so an exception raised
                    // inside onSuccess ends in a second call, this time to onFailure with -0x03.
                    mCallBack.onFailure("-0x03", null);
                }
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15287, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport errors pass a null code, which sets them apart from the server codes
                // and the negative hex codes above. The message is Volley's, or an empty string
                // when no error object is given.
                mCallBack.onFailure(null, error != null ? error.getMessage() : "");
            }
        });
        // Queues the request with this helper as the second argument. The method returns before
        // any response arrives, and the result reaches the caller only through one of the two
        // listeners above.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(networkRequest, this);
    }

    /**
     * 获取某月收款交易明细
     */
    public void getHistoryMonth(String dateTime, final int pageIndex, final NetCallBack mCallBack) {
        if (PatchProxy.proxy(new Object[]{dateTime, new Integer(pageIndex), mCallBack}, this, changeQuickRedirect, false, 15284, new Class[]{String.class, Integer.TYPE, NetCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String encryptData = "";
        try {
            JSONObject data = new JSONObject();
            data.put("userNo", ExchangeRmdNumUtil.getUser().getAccountNo());
            // Same payload as the day request. Here the date string selects which month the server
            // returns.
            data.put("dateTime", dateTime == null ? "" : dateTime);
            data.put("pageIndex", "" + pageIndex);
            encryptData = EpaEncrypt.pbeLocalEncrypt(data.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Month endpoint. The response handling below matches the day request except for the model
        // built on success.
        String Url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "receiptCode/monthReciver?data=" + encryptData;
        PaymentNetworkRequest networkRequest = new PaymentNetworkRequest(Url, new Response.Listener<NetworkBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(NetworkBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15288, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (data == null) {
                    mCallBack.onFailure("-0x01", null);
                    return;
                }
                JSONObject body = data.result;
                if (body == null) {
                    mCallBack.onFailure("-0x02", null);
                    return;
                }
                try {
                    String responsecode = data.getResponseCode();
                    if ("0000".equals(responsecode)) {
                        // On success the month model is built, with its daysStatis entries.
                        mCallBack.onSuccess(new CollectMoneyHistoryMonth(body));
                    } else {
                        mCallBack.onFailure(data.getResponseCode(), data.getResponseMsg());
                    }
                } catch (Exception e) {
                    mCallBack.onFailure("-0x03", null);
                }
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15289, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                mCallBack.onFailure(null, error != null ? error.getMessage() : "");
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(networkRequest, this);
    }

    /**
     * 获取某年收款交易明细
     */
    public void getHistory(final int pageIndex, final NetCallBack mCallBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex), mCallBack}, this, changeQuickRedirect, false, 15285, new Class[]{Integer.TYPE, NetCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String encryptData = "";
        try {
            JSONObject data = new JSONObject();
            // No dateTime is sent for this request; only the account number and page index are
            // encrypted.
            data.put("userNo", ExchangeRmdNumUtil.getUser().getAccountNo());
            data.put("pageIndex", "" + pageIndex);
            encryptData = EpaEncrypt.pbeLocalEncrypt(data.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // History endpoint. On success the result object is parsed into CollectMoneyHistoryYear
        // and its monthStatis list.
        String Url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "receiptCode/historyReciver?data=" + encryptData;
        PaymentNetworkRequest networkRequest = new PaymentNetworkRequest(Url, new Response.Listener<NetworkBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(NetworkBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15290, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (data == null) {
                    mCallBack.onFailure("-0x01", null);
                    return;
                }
                JSONObject body = data.result;
                if (body == null) {
                    mCallBack.onFailure("-0x02", null);
                    return;
                }
                try {
                    String responsecode = data.getResponseCode();
                    if ("0000".equals(responsecode)) {
                        mCallBack.onSuccess(new CollectMoneyHistoryYear(body));
                    } else {
                        mCallBack.onFailure(data.getResponseCode(), data.getResponseMsg());
                    }
                } catch (Exception e) {
                    mCallBack.onFailure("-0x03", null);
                }
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15291, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                mCallBack.onFailure(null, error != null ? error.getMessage() : "");
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(networkRequest, this);
    }

    /**
     * Does nothing. Failures of the requests above reach callers through their own anonymous
     * ErrorListener instances, not through this method.
     */
    public void onErrorResponse(VolleyError error) {
    }
}
