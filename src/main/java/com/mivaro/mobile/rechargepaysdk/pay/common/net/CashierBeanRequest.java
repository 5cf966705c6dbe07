/*
 * Volley request for the recharge cashier that reuses the kernel CashierBeanRequest to send the
 * call and hand back a CashierBean, and changes only two hooks: the cashier name it reports and
 * what exitSDK does. Each constructor passes its arguments unchanged to the matching superclass
 * constructor. The request data comes from a prebuilt string, a map, a NameValuePair list, or the
 * URL alone.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay;
import com.mivaro.mobile.rechargepaysdk.pay.common.util.SDKUtils;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class CashierBeanRequest extends com.mivaro.mobile.paysdk.kernel.utils.net.CashierBeanRequest {
    /**
     * Set by the Robust patch runtime; PatchProxy.proxy reads it so that an installed patch can
     * replace exitSDK.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 收银台名称
     */
    protected String cashierName = "充值收银台会话失效";

    /**
     * @param method        请求
     * @param url           请求Url
     * @param requestObject 请求对象
     * @param listener      响应处理
     * @param errorListener 错误处理
     */
    public CashierBeanRequest(int method, String url, String requestObject,
                              Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        super(method, url, requestObject, listener, errorListener);
    }

    /**
     * @param method        请求
     * @param url           请求url
     * @param params        请求参数集合
     * @param listener      响应处理
     * @param errorListener 错误处理
     */
    public CashierBeanRequest(int method, String url, Map<String, String> params,
                              Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public CashierBeanRequest(String url, Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public CashierBeanRequest(String url, List<NameValuePair> params, Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        super(url, params, listener, errorListener);
    }

    @Override
    public String getCashierName() {
        // Returns the field rather than a constant, so a subclass can report a different name by
        // assigning cashierName.
        return cashierName;
    }

    @Override
    public void exitSDK() {
        // If a Robust patch reports that it handles this call, the patch's behaviour stands and
        // the SDK is not exited here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends the SDK through SDKUtils with the NEEDLOGON result.
        SDKUtils.exitSDK(SNRechargePay.SDKResult.NEEDLOGON);
    }
}
