/*
 * Sends the two add-card requests of the quick-pay flow through Volley. sendNetRequest maps a
 * request code to one of two builders. Each builder reads order fields from the Bundle, serializes
 * them with fastjson, passes the JSON through SdkEncrypt into a string form map, and queues a POST
 * to a path under the configured SDK service URL. Success goes to the observer from the base
 * builder's getRequestObserver, and failures go to one of the two handlerErrorListener overloads,
 * which differ in what the caller receives. The non-empty methods first offer the call to the
 * Robust PatchProxy and return early when a patch handles it.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.net;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * T is only the model class handed to getRequestObserver; the listeners themselves are typed to
 * CashierBean.
 */
public class QPayBankCardNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    private static final String TAG = "QPayBankCardNetHelper";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the class is initialized, so this helper does not see a later change to
     * ConfigNetwork's sdkServiceUrl.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    @Override
    public void sendNetRequest(Bundle extras, int requestContent, NetDataListener<CashierBean> listener, Class<T> clazz) {
        // Robust hook: if a loaded patch supports this method, the patch has already done the work
        // and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{extras, requestContent, listener, clazz}, this, changeQuickRedirect, false, 22274, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the two add-card codes from Strs are handled; any other requestContent returns
        // without sending anything or calling the listener.
        switch (requestContent) {
            case Strs.NETHELP_NEW_ADDCARD_CODE:
                addCardNetRequest(extras, listener, clazz);
                return;
            case Strs.NETHELP_NEW_ADDCARD_VALIDATE_CODE:
                addCardValidateNetRequest(extras, listener, clazz);
                return;
            default:
                return;
        }
    }

    @Override // com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder
    public void sendNetRequestWithErrorListener(Bundle extras, int requestContent, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
    }

    @Override // com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder
    public String sendNetRequestWithErrorListenerBySn(Bundle extras, int requestContent, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
        return null;
    }

    /**
     * Builds the first add-card request from payOrderId, orderType and merchantOrderIds. extras
     * must be non-null because getStringArray is called on it directly, and merchantOrderIds is
     * put as whatever that call returns, including null.
     */
    private void addCardNetRequest(Bundle extras, NetDataListener<CashierBean> listener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{extras, listener, clazz}, this, changeQuickRedirect, false, 22275, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("payOrderId", StringUtil.getBundleString(extras, "payOrderId", ""));
        valueMap.put("orderType", StringUtil.getBundleString(extras, "orderType", ""));
        valueMap.put("merchantOrderIds", extras.getStringArray("merchantOrderIds"));
        String req = JSON.toJSONString(valueMap);
        LogUtils.d(TAG, "addCardNetRequest request param: " + req);
        Map<String, String> cBeanValue = new HashMap<>();
        // The request body is only cBeanValue, which getSymMap fills from the symEncrypt output,
        // so the raw JSON string itself is not posted.
        String req1 = SdkEncrypt.symEncrypt(req);
        SdkEncrypt.getSymMap(cBeanValue, req1);
        // The same addCard.do URL is given to the two-argument error listener, so a failure can be
        // reported against that URL through FunctionUtils.uploadSysNetErr.
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "standardCashier/addCard.do", cBeanValue, getRequestObserver(listener, clazz), handlerErrorListener(listener, sdkServiceUrl + "standardCashier/addCard.do"));
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Builds the validate request from the three order fields of addCardNetRequest, the chosen
     * channel codes, the holder and card fields, and checkSignStatus. Absent string keys become ""
     * through getBundleString. For example, a Bundle holding only payOrderId "P1" yields orderType
     * "", name "" and checkSignStatus false.
     */
    private void addCardValidateNetRequest(Bundle extras, NetDataListener<CashierBean> listener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{extras, listener, clazz}, this, changeQuickRedirect, false, 22276, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("payOrderId", StringUtil.getBundleString(extras, "payOrderId", ""));
        valueMap.put("orderType", StringUtil.getBundleString(extras, "orderType", ""));
        valueMap.put("merchantOrderIds", extras.getStringArray("merchantOrderIds"));
        valueMap.put("rcsCode", StringUtil.getBundleString(extras, "rcsCode", ""));
        valueMap.put("providerCode", StringUtil.getBundleString(extras, "providerCode", ""));
        valueMap.put("payTypeCode", StringUtil.getBundleString(extras, "payTypeCode", ""));
        valueMap.put("payChannelCode", StringUtil.getBundleString(extras, "payChannelCode", ""));
        valueMap.put("name", StringUtil.getBundleString(extras, "name", ""));
        valueMap.put("idNo", StringUtil.getBundleString(extras, "idNo", ""));
        valueMap.put("idType", StringUtil.getBundleString(extras, "idType", ""));
        valueMap.put("cardType", StringUtil.getBundleString(extras, "cardType", ""));
        valueMap.put("cashierType", StringUtil.getBundleString(extras, "cashierType", ""));
        // The flag goes in as a Boolean so fastjson writes a JSON boolean, not a string; an absent
        // key gives false.
        valueMap.put("checkSignStatus", Boolean.valueOf(extras.getBoolean("checkSignStatus", false)));
        String req = JSON.toJSONString(valueMap);
        // The parameters carry the holder's name and ID number, so they are not logged
        LogUtils.d(TAG, "addCardValidateNetRequest request sent");
        Map<String, String> cBeanValue = new HashMap<>();
        String req1 = SdkEncrypt.symEncrypt(req);
        SdkEncrypt.getSymMap(cBeanValue, req1);
        // Uses the one-argument error listener, so a failure here is not uploaded with its URL,
        // and the listener gets a CashierBean that carries the error instead of null.
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "card/noCardAddCardValidate.do", cBeanValue, getRequestObserver(listener, clazz), handlerErrorListener(listener));
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Error handler for addCard.do. A NeedLogonError is only logged and the callback is not
     * called. Any other error is uploaded with url, shown as a toast built by VolleyErrorHelper,
     * and then reported as onUpdate(null), so the caller has to treat a null bean as a failed
     * request.
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener, final String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callbackListener, url}, this, changeQuickRedirect, false, 22277, new Class[]{NetDataListener.class, String.class}, Response.ErrorListener.class);
        if (proxy.isSupported) {
            return (Response.ErrorListener) proxy.result;
        }
        return new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.android.volley.Response.ErrorListener
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22279, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (error instanceof NeedLogonError) {
                    LogUtils.d(QPayBankCardNetHelper.TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    FunctionUtils.uploadSysNetErr(url, error);
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                // A null listener is allowed; it just gets no callback.
                NetDataListener netDataListener = callbackListener;
                if (netDataListener != null && !(error instanceof NeedLogonError)) {
                    netDataListener.onUpdate(null);
                }
            }
        };
    }

    /**
     * Error handler for the validate request. It applies the same NeedLogonError rule as the url
     * overload, but it skips uploadSysNetErr and passes the error on inside a bean so the listener
     * can inspect it.
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 22278, new Class[]{NetDataListener.class}, Response.ErrorListener.class);
        if (proxy.isSupported) {
            return (Response.ErrorListener) proxy.result;
        }
        return new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.android.volley.Response.ErrorListener
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22280, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (error instanceof NeedLogonError) {
                    LogUtils.d(QPayBankCardNetHelper.TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                NetDataListener netDataListener = callbackListener;
                if (netDataListener != null && !(error instanceof NeedLogonError)) {
                    // A fresh bean whose only field set here is the error, which lets the listener
                    // tell this failure apart from a parsed server response.
                    CashierBean response = new CashierBean();
                    response.setError(error);
                    callbackListener.onUpdate(response);
                }
            }
        };
    }
}
