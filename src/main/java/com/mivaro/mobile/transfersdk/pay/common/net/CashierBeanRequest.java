/*
 * Transfer-SDK variant of the kernel CashierBeanRequest. Its four constructors forward their
 * arguments unchanged to the kernel class. It overrides two hooks, returning a fixed cashier name
 * and ending the SDK with a NEEDLOGON result through SDKUtils.
 */
package com.mivaro.mobile.transfersdk.pay.common.net;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;
import com.mivaro.mobile.transfersdk.pay.common.utils.SDKUtils;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class CashierBeanRequest extends com.mivaro.mobile.paysdk.kernel.utils.net.CashierBeanRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The text reads "transfer cashier session expired". Being protected and non-final, it can be
     * replaced by a subclass, and getCashierName returns whatever the field holds.
     */
    protected String cashierName = "转账收银台会话失效";

    public CashierBeanRequest(int method, String url, Map<String, String> params, Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public CashierBeanRequest(int method, String url, String postbody, Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        super(method, url, postbody, listener, errorListener);
    }

    public CashierBeanRequest(String url, Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public CashierBeanRequest(String url, List<NameValuePair> params, Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        super(url, params, listener, errorListener);
    }

    @Override
    public String getCashierName() {
        // Unlike the other methods here, this one has no patch check.
        return this.cashierName;
    }

    @Override
    public void exitSDK() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends the SDK from this request with the NEEDLOGON result.
        SDKUtils.exitSDK(SNTransferPay.SDKResult.NEEDLOGON);
    }
}
